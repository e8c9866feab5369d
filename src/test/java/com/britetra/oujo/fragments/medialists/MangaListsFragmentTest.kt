/*
 * Switches the main activity to the manga lists and checks the six reading tabs and what each row
 * shows: chapter progress with or without a maximum, score, and the favourite and private marks,
 * with no airing countdown. The manga tab bar and pager ids are passed to the tab and row helpers
 * so that they read the manga views.
 */
package com.britetra.oujo.fragments.medialists

import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MangaListsFragmentTest : StandInHarness() {

    @Test
    fun mangaListsShowTabsAndRowsWithChapters() {
        val main = startSignedIn()
        main.settle()
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_mlist))
        main.settle()
        assertEquals(listOf("Reading", "Completed", "Planning", "Rereading", "Paused", "Dropped"), main.tabs(R.id.manga_tab_bar).map { it.text })

        val kuroi = main.row("Kuroi Toshokan", R.id.manga_list_pager)
        // Kuroi shows progress 57 and score 8.
        assertEquals(listOf("57", "8"), listOf(kuroi.text(R.id.ui_txt_ep_count), kuroi.text(R.id.ui_txt_rating_info)))
        // It has no maximum shown and no airing line.
        assertFalse(kuroi.shows(R.id.ui_txt_ep_max) || kuroi.shows(R.id.ui_txt_airing_in))
        main.openTab("Completed", R.id.manga_tab_bar)
        val hana = main.row("Hana to Kikai", R.id.manga_list_pager)
        // In Completed, Hana shows 86 of 86 with score 10 and the favourite mark.
        assertEquals(listOf("86", "86", "10"), listOf(R.id.ui_txt_ep_count, R.id.ui_txt_ep_max, R.id.ui_txt_rating_info).map { hana.text(it) })
        assertTrue(hana.shows(R.id.ui_img_favorite))
        main.openTab("Paused", R.id.manga_tab_bar)
        val gaiden = main.row("Hoshizora no Kanata: Gaiden", R.id.manga_list_pager)
        // In Paused, Gaiden shows a maximum of 30 and is private but not a favourite.
        assertEquals("30", gaiden.text(R.id.ui_txt_ep_max))
        assertTrue(gaiden.shows(R.id.ui_img_lock) && !gaiden.shows(R.id.ui_img_favorite))
    }
}
