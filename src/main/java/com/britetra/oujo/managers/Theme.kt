/*
 * Maps each app theme to its style resource id and resolves a stored id back to a theme,
 * defaulting to OUJO_DARK.
 */
package com.britetra.oujo.managers

import com.britetra.oujo.R

enum class Theme(val id: Int) {
    OUJO_DARK(R.style.OujoTheme_Dark),
    OUJO_LIGHT(R.style.OujoTheme_Light),
    OUJO_AMOLED_DARK(R.style.OujoTheme_AmoledDark);

    companion object {
        fun from(raw: Int): Theme = values().firstOrNull { it.id == raw } ?: OUJO_DARK
    }
}
