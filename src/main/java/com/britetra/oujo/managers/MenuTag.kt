/*
 * Maps raw menu tag strings to menu entries by exact match, falling back to the anime list when no
 * entry's raw string matches.
 */
package com.britetra.oujo.managers

enum class MenuTag(val raw: String) {
    OVERVIEW("OVERVIEW"), SEARCH("SEARCH"), ANIME_LIST("ANIMELIST"), MANGA_LIST("MANGA_LIST"),
    SETTINGS("SETTINGS"), PRIVACY("PRIVACY");

    companion object {
        fun from(raw: String): MenuTag {
            for (value in values()) {
                if (value.raw == raw) {
                    return value
                }
            }
            return ANIME_LIST
        }
    }
}
