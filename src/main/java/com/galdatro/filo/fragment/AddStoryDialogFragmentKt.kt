/*
 * Holds only the argument key for a video code, private to this file.
 */
package com.galdatro.filo.fragment

private const val ARG_PARAM1 = "videoCode"
