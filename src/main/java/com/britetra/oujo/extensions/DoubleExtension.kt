/*
 * Formats numbers with DecimalFormat. One property always shows one decimal place, and the other
 * shows one only when it is not zero.
 */
package com.britetra.oujo.extensions

import java.text.DecimalFormat

val Double.stringWithDecimal: String
    get() {
        val df = DecimalFormat("##0.0")
        return df.format(this)
    }
val Double.stringWithOptionalDecimal: String
    get() {
        // With this pattern, 7.0 formats as "7" and 7.46 as "7.5".
        val df = DecimalFormat("##0.#")
        return df.format(this)
    }
