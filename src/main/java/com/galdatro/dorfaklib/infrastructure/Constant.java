/*
 * Holds the base server domain in a public, non-final static field that can be reassigned.
 */
package com.galdatro.dorfaklib.infrastructure;

public class Constant {
    public static String DORFAK_DOMAIN = "http://vendor.example";
}
