package com.britetra.oujo.activities.model

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.britetra.oujo.managers.ThemeManager

/**
 * Base of every screen: applies the stored theme before the screen is built, so a theme chosen in
 * the settings shows once the activity is recreated.
 */
abstract class ThemableActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(ThemeManager.getCurrentTheme(this).id)
        super.onCreate(savedInstanceState)
    }
}
