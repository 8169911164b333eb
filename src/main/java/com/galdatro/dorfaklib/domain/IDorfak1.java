/*
 * Callback that passes one untyped Object argument to call.
 */
package com.galdatro.dorfaklib.domain;

public interface IDorfak1 {
    void call(Object arg1);
}
