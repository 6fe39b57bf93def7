package com.pelrelia.nav2.fragment

const val FLAG_SCROLL_INIT = 0

const val FLAG_SCROLL_TOP = 1

const val FLAG_SCROLL_POSITION = 2

/**
 * A zero flag cannot be tested with a bitwise and, so it matches only when scrollFlags is exactly
 * 0.
 */
fun hasFlag(scrollFlags: Int, flag: Int): Boolean {
    return if (flag == 0) {
        scrollFlags == flag
    } else (scrollFlags and flag) != 0
}
