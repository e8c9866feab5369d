/*
 * Lists the three title languages, each with a raw name and a display label.
 */
package com.britetra.oujo.models

enum class Language(val rawName: String, private val displayed: String) {
    ENGLISH("ENGLISH", "English"),
    ROMAJI("ROMAJI", "Romaji"),
    NATIVE("NATIVE", "日本語");
}
