/*
 * Forwards theme reads and writes to PreferenceManager, keeping no state of its own.
 */
package com.britetra.oujo.managers

import android.content.Context

class ThemeManager {

    companion object {
        fun getCurrentTheme(context: Context): Theme = PreferenceManager.getCurrentTheme(context)
        fun setCurrentTheme(context: Context, theme: Theme) = PreferenceManager.setCurrentTheme(context, theme)
    }

}
