/*
 * Checks that the app bar's share action offers a link that follows the current navigation
 * section: the anime list, the manga list or the profile of user 4417. The share helper taps the
 * menu item, unwraps the chooser intent and returns the text inside it, and the test switches
 * sections with onNavigationItemSelected between calls.
 */
package com.britetra.oujo.fragments

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.MainActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareMenuTest : StandInHarness() {

    /** Taps the app bar's share item and returns the text the chooser offers. */
    private fun share(main: MainActivity): String {
        waitFor { true }
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.ui_app_bar_share, 0)
        // The share item starts a chooser whose EXTRA_INTENT holds the send intent, with the link
        // as its EXTRA_TEXT.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer API levels, so the warning is
        // suppressed for this read.
        @Suppress("DEPRECATION")
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun shareOffersTheAnimeListMangaListAndProfileLinks() {
        val main = startSignedIn()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        assertEquals("https://anilist.co/user/4417/animelist", share(main))
        // Moving to the manga list must change the shared link to the mangalist path.
        main.onNavigationItemSelected(menu.findItem(R.id.nav_mlist))
        assertEquals("https://anilist.co/user/4417/mangalist", share(main))
        main.onNavigationItemSelected(menu.findItem(R.id.nav_overview))
        assertEquals("https://anilist.co/user/4417", share(main))
    }
}
