/*
 * Callback with no arguments, run through its single call method.
 */
package com.galdatro.dorfaklib.domain;

public interface IDorfak0 {
    void call();
}
