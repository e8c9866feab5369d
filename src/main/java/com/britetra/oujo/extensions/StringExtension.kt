/*
 * Gives String a companion property holding the no-break space character U+00A0.
 */
package com.britetra.oujo.extensions

val String.Companion.nonBreakingSpace: String
    get() = "\u00A0"
