/*
 * Callback that passes three untyped Object arguments to call.
 */
package com.galdatro.dorfaklib.domain;

public interface IDorfak3 {
    void call(Object arg1, Object arg2, Object arg3);
}
