/*
 * Callback that passes two untyped Object arguments to call.
 */
package com.galdatro.dorfaklib.domain;

public interface IDorfak2 {
    void call(Object arg1, Object arg2);
}
