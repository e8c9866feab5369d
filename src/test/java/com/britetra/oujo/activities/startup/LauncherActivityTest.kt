/*
 * Checks LauncherActivity's routing. With nothing saved it starts LoginActivity. With a saved
 * token and the authorized flag it starts DatabaseConstructorActivity, and that chain leads
 * MainActivity to start the entry editor for a media id passed in the launch intent.
 */
package com.britetra.oujo.activities.startup

import android.content.Intent
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.activities.media.MediaDetailActivity
import com.britetra.oujo.managers.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest : StandInHarness() {

    /** Job 1: signed out goes to sign-in; signed in goes to loading, and open_after_launch reaches the entry editor. */
    @Test
    fun launcherRoutesByAuthorizationAndCarriesOpenAfterLaunch() {
        // No token is saved yet, so this first launch acts as a signed-out user.
        val signedOut = shadowOf(open<LauncherActivity>(Intent(app, LauncherActivity::class.java))).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, signedOut.component!!.className)

        PreferenceManager.saveAccessToken(app, standIn.issueToken())
        PreferenceManager.setAuthorized(app)
        // The id goes in as a string extra; the editor is expected to receive it as the long extra
        // associated_media, 102.
        val launch = Intent(app, LauncherActivity::class.java).putExtra(MainActivity.INTENT_EXTRA_OPEN_AFTER_LAUNCH, "102")
        val loading = shadowOf(open<LauncherActivity>(launch)).nextStartedActivity
        assertEquals(DatabaseConstructorActivity::class.java.name, loading.component!!.className)

        // The loading intent is opened so that its MainActivity can be stepped to.
        val main: MainActivity = next(open(loading))
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(MediaDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(102L, detail.getLongExtra("associated_media", 0))
    }
}
