/*
 * Opens the privacy screen from MainActivity's drawer, then checks the version label and the view
 * intents started by the terms button and by each button in the drawer header.
 */
package com.britetra.oujo.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyFragmentTest : StandInHarness() {

    /**
     * Collects buttons depth-first in child order, so the list follows the header layout's order,
     * which the expected list below relies on.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun privacyShowsTheVersionAndTheTermsAndTheDrawerLinksOpen() {
        val main = startSignedIn()
        navigate(main, R.id.nav_privacy)
        // first throws when no PrivacyFragment is attached, so a failed navigation fails here.
        val privacy = main.supportFragmentManager.fragments.first { it is PrivacyFragment }.requireView()

        assertEquals("Version 1.7.2", privacy.findViewById<TextView>(R.id.ui_txt_version_label).text.toString())
        privacy.findViewById<View>(R.id.ui_btn_anilist_privacy).performClick()
        val terms = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals("https://anilist.co/terms", terms.dataString)

        val links = buttons(main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)).map { button ->
            button.performClick()
            shadowOf(main).nextStartedActivity.let { it.action to it.dataString }
        }
        assertEquals(listOf(
            Intent.ACTION_VIEW to "twitter://user?screen_name=example_dev",
            Intent.ACTION_VIEW to "https://discordapp.com/invite/example",
            Intent.ACTION_VIEW to "https://developer.example/oujo/",
            Intent.ACTION_VIEW to "https://bit.ly/example",
        ), links)
    }
}
