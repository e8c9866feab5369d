package com.britetra.oujo.fragments.overview

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.MainActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // room for all favourite rows below the profile header
class OverviewFragmentTest : StandInHarness() {

    private fun MainActivity.settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    private fun MainActivity.overview() {
        onNavigationItemSelected(findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_overview))
        settle()
    }
    private fun MainActivity.tabs() = findViewById<TabLayout>(R.id.overview_tab_bar).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!! } }
    private fun MainActivity.open(tab: String): View {
        tabs().first { it.text == tab }.view.performClick()
        settle()
        val host = supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val pager = host.requireView().findViewById<ViewPager2>(R.id.overview_pager)
        return host.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView()
    }
    private fun View.titles(recycler: Int) = findViewById<RecyclerView>(recycler).let { r ->
        (0 until r.childCount).map { r.getChildAt(it).findViewById<TextView>(R.id.ui_txt_media_title).text.toString() }
    }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun longPressPinsARowIntoOverview() {
        val main = startSignedIn()
        main.settle()
        val lists = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val recycler = lists.childFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.media_recycler)
        val row = { (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { it.text(R.id.ui_txt_media_title) == "Kaze Machi Tanteidan" } }
        assertTrue(row().performLongClick())
        main.settle()
        assertEquals(View.VISIBLE, row().findViewById<View>(R.id.ui_img_pinned).visibility)

        main.overview()
        assertEquals(listOf("Kaze Machi Tanteidan"), main.open("Pinned").titles(R.id.pinned_media_recycler))
    }

    @Test
    fun overviewShowsProfileFavouritesAndRefreshedStatistics() {
        val main = startSignedIn()
        main.settle()
        main.overview()
        assertEquals("Mikan_Tester", main.findViewById<View>(R.id.fragment_container).text(R.id.ui_textView))
        assertTrue(main.findViewById<View>(R.id.fragment_container).text(R.id.ui_aboutView).contains("Likes quiet shows."))
        assertEquals(listOf("Pinned", "Favorites", "Statistics"), main.tabs().map { it.text })
        assertEquals(setOf("Hoshizora no Kanata", "Sora Iro Symphony", "Hana to Kikai"),
            main.open("Favorites").titles(R.id.favorites_recycler).toSet())

        val stats = main.open("Statistics")
        assertEquals(listOf("7", "50", "4"), listOf(R.id.ui_txt_anime_stats_total_anime, R.id.ui_txt_anime_stats_episodes_seen,
            R.id.ui_txt_manga_stats_total_manga).map { stats.text(it) })
        query("mutation { SaveMediaListEntry(mediaId: 108, status: PLANNING) { id } }")
        val refresher = stats.findViewById<SwipeRefreshLayout>(R.id.ui_user_statistics_swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresher) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the refreshed count") { stats.text(R.id.ui_txt_anime_stats_total_anime) == "8" }
    }
}
