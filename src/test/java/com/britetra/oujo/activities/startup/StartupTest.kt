/*
 * Checks that signing in reaches MainActivity with the user's name in the drawer header and leaves
 * the authorized flag set.
 */
package com.britetra.oujo.activities.startup

import android.widget.TextView
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.managers.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest : StandInHarness() {

    @Test
    fun signInReachesMainWithTheUsersName() {
        // signInToMain drives the whole sign-in; the assertions below read what it left in the UI,
        // the preferences and the server.
        val main = signInToMain()
        val header = main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Mikan_Tester", header.findViewById<TextView>(R.id.ui_txt_profile_nav).text.toString())
        assertTrue(PreferenceManager.isAuthorized(app))
        // The saved token is the one the service issued: the stand-in answers with it.
        assertEquals("Mikan_Tester", query("{ Viewer { name } }").getJSONObject("Viewer").getString("name"))
    }
}
