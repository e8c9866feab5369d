/*
 * Lists score formats, each with a raw value and a display label. The companion builds the label
 * array in declaration order and maps a label back to its format.
 */
package com.britetra.oujo.models

enum class ScoreFormat(val raw: String, val displayName: String) {
    POINT_100("POINT_100", "100 Point (39/100)"),
    POINT_10_DECIMAL("POINT_10_DECIMAL", "10 Point Decimal (3.9/10)"),
    POINT_10("POINT_10", "10 Point (3/10)"),
    POINT_5("POINT_5", "5 Star (3/5)"),
    POINT_3("POINT_3", "Smiley");

    companion object {
        /**
         * Slot i holds the display name of the i-th declared constant, so array positions line up
         * with ordinals.
         */
        fun getScoreFormatNameArray(): Array<String?> = arrayOfNulls<String>(ScoreFormat.values().size).also {
            ScoreFormat.values().forEach { format ->
                it[ScoreFormat.values().indexOf(format)] = format.displayName
            }
        }

        /**
         * Matches on the display name, not the raw value, and throws NoSuchElementException when
         * no label matches.
         */
        fun by(name: String): ScoreFormat {
            return ScoreFormat.values().first { format -> format.displayName == name }
        }
    }

}
