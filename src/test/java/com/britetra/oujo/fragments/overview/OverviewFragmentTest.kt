/*
 * Checks the overview screen reached from the navigation drawer: a long-pressed list row appears
 * under the Pinned tab, the profile header shows the name and about text, Favorites lists the
 * favourite media, and Statistics counts change after a pull to refresh. The tall screen qualifier
 * matters because the titles helper reads only the rows the recycler has laid out. The last part
 * checks that an answer arriving after navigating away only stops the spinner.
 */
package com.britetra.oujo.fragments.overview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.MainActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // room for all favourite rows below the profile header
class OverviewFragmentTest : StandInHarness() {

    private fun MainActivity.overview() {
        onNavigationItemSelected(findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_overview))
        settle()
    }
    /** Taps the overview's tab [tab] and returns its page. */
    private fun MainActivity.overviewTab(tab: String): View {
        openTab(tab, R.id.overview_tab_bar)
        return page(R.id.overview_pager)
    }
    /**
     * Only children the RecyclerView has laid out are read, so rows placed off screen would be
     * missing from the result.
     */
    private fun View.titles(recycler: Int) = findViewById<RecyclerView>(recycler).let { r ->
        (0 until r.childCount).map { r.getChildAt(it).findViewById<TextView>(R.id.ui_txt_media_title).text.toString() }
    }

    @Test
    fun longPressPinsARowIntoOverview() {
        val main = startSignedIn()
        main.settle()
        val row = { main.row("Kaze Machi Tanteidan") }
        // performLongClick must report the press as handled, and the press pins the row so that it
        // then shows the pin mark.
        assertTrue(row().performLongClick())
        main.settle()
        assertEquals(View.VISIBLE, row().findViewById<View>(R.id.ui_img_pinned).visibility)

        main.overview()
        // The pinned row must be the only entry on the overview's Pinned tab.
        assertEquals(listOf("Kaze Machi Tanteidan"), main.overviewTab("Pinned").titles(R.id.pinned_media_recycler))
    }

    @Test
    fun overviewShowsProfileFavouritesAndRefreshedStatistics() {
        val main = startSignedIn()
        main.settle()
        main.overview()
        // The profile header sits inside the fragment container, under the name and about views.
        assertEquals("Mikan_Tester", main.findViewById<View>(R.id.fragment_container).text(R.id.ui_textView))
        assertTrue(main.findViewById<View>(R.id.fragment_container).text(R.id.ui_aboutView).contains("Likes quiet shows."))
        assertEquals(listOf("Pinned", "Favorites", "Statistics"), main.tabs(R.id.overview_tab_bar).map { it.text })
        assertEquals(setOf("Hoshizora no Kanata", "Sora Iro Symphony", "Hana to Kikai"),
            main.overviewTab("Favorites").titles(R.id.favorites_recycler).toSet())

        val stats = main.overviewTab("Statistics")
        // Before any change the statistics show 7 anime, 50 episodes seen and 4 manga.
        assertEquals(listOf("7", "50", "4"), listOf(R.id.ui_txt_anime_stats_total_anime, R.id.ui_txt_anime_stats_episodes_seen,
            R.id.ui_txt_manga_stats_total_manga).map { stats.text(it) })
        // Adding media 108 as planned must raise the anime total from 7 to 8 once the statistics
        // are refreshed.
        query("mutation { SaveMediaListEntry(mediaId: 108, status: PLANNING) { id } }")
        val refresher = stats.findViewById<SwipeRefreshLayout>(R.id.ui_user_statistics_swipe_refresh)
        // The refresh listener is read from the private mListener field so that onRefresh can be
        // called without a swipe gesture.
        val swipe = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresher) as SwipeRefreshLayout.OnRefreshListener
        swipe.onRefresh()
        waitFor("the refreshed count") { stats.text(R.id.ui_txt_anime_stats_total_anime) == "8" }

        // The answer to a refresh may come after the user has left: it only stops the spinner.
        refresher.isRefreshing = true
        swipe.onRefresh()
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_alist))
        // executePendingTransactions makes the fragment swap happen now, before that answer can
        // arrive.
        main.supportFragmentManager.executePendingTransactions()
        waitFor("the late answer") { !refresher.isRefreshing }
    }
}
