/*
 * Declares private bundle argument keys for an action and a user id.
 */
package com.galdatro.filo.fragment

// argument keys
private const val ARG_PARAM1 = "action"

private const val ARG_PARAM2 = "userId"
