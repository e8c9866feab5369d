/*
 * Enumerates media formats and maps each one to a readable description through an exhaustive when,
 * so adding a constant without a matching branch fails to compile.
 */
package com.britetra.oujo.models

enum class MediaFormat {
    TV,
    TV_SHORT,
    MOVIE,
    SPECIAL,
    OVA,
    ONA,
    MUSIC,
    MANGA,
    NOVEL,
    ONE_SHOT;

    /**
     * Several labels differ from the constant name. For example, TV gives "Anime", TV_SHORT gives
     * "Short" and NOVEL gives "Light Novel".
     */
    val formatDescription: String
        get() = when (this) {
            TV -> {
                "Anime"
            }
            TV_SHORT -> {
                "Short"
            }
            MOVIE -> {
                "Movie"
            }
            SPECIAL -> {
                "Special"
            }
            OVA -> {
                "OVA"
            }
            ONA -> {
                "ONA"
            }
            MUSIC -> {
                "Music Video"
            }
            MANGA -> {
                "Manga"
            }
            NOVEL -> {
                "Light Novel"
            }
            ONE_SHOT -> {
                "One Shot"
            }
        }

}
