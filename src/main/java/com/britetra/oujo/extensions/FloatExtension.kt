/*
 * Formats a Float with at most one decimal place, dropping a zero decimal.
 */
package com.britetra.oujo.extensions

import java.text.DecimalFormat

val Float.stringWithOptionalDecimal: String
    get() {
        val df = DecimalFormat("##0.#")
        return df.format(this)
    }
