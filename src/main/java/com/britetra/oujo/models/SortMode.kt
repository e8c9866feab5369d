/*
 * Defines sort modes, each carrying an integer position equal to its declaration index.
 */
package com.britetra.oujo.models

enum class SortMode(val rawPosition: Int) {
    NAME(0), // 0
    NAME_REVERSE(1), // 1
    PROGRESS(2), // 2
    PROGRESS_REVERSE(3), // 3
    RATING(4), // 4
    RATING_REVERSE(5), // 5
    LAST_UPDATED(6), // 6
    UPCOMING_NEXT(7); // 7

    companion object {
        /**
         * Throws NoSuchElementException for any value outside 0 to 7.
         */
        fun from(findValue: Int): SortMode = SortMode.values().first { sortMode -> sortMode.rawPosition == findValue }
    }
}
