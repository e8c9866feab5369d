package com.britetra.oujo.activities.startup

import android.content.Intent
import android.os.Bundle
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.activities.model.ThemableActivity
import com.britetra.oujo.databinding.ActivityLauncherBinding
import com.britetra.oujo.managers.PreferenceManager

/**
 * The app's start: a signed-out user goes to sign-in, a signed-in one to loading. The media id of
 * a tapped notification travels on to MainActivity.
 */
class LauncherActivity : ThemableActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityLauncherBinding.inflate(layoutInflater).root)

        val nextActivity = if (PreferenceManager.isAuthorized(this)) {
            DatabaseConstructorActivity::class.java
        } else {
            LoginActivity::class.java
        }
        val nextIntent = Intent(this, nextActivity)
        intent.getStringExtra(MainActivity.INTENT_EXTRA_OPEN_AFTER_LAUNCH)?.let {
            nextIntent.putExtra(MainActivity.INTENT_EXTRA_OPEN_AFTER_LAUNCH, it)
        }
        startActivity(nextIntent)
        finish()
    }
}
