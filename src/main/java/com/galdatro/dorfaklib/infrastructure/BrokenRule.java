package com.galdatro.dorfaklib.infrastructure;

/**
 * The error payload ("e") of a response, kept as the text the server sent.
 */
public class BrokenRule {
    private final String value;

    public BrokenRule(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
