/*
 * Pairs an integer id with a title; its string form is the title alone.
 */
package com.galdatro.filo.model

data class Compact(var id: Int = 0, var title: String = "") {
    override fun toString(): String {
        return title.toString()
    }
}
