/*
 * Base for domain objects that carry an optional BrokenRule; hasError is true exactly when one is
 * set, and subclasses define validate.
 */
package com.galdatro.dorfaklib.infrastructure;

public abstract class Entity {

    private BrokenRule brokenRule;

    public BrokenRule getBrokenRule() {
        return this.brokenRule;
    }

    public boolean hasError() {
        return this.brokenRule != null;
    }

    public void setBrokenRule(BrokenRule brokenRule) {
        this.brokenRule = brokenRule;
    }
    public abstract void validate() throws Exception;
}
