package com.britetra.oujo.fragments.medialists

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.managers.PreferenceManager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AnimeListsFragmentTest : StandInHarness() {

    private fun MainActivity.settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    private fun MainActivity.tabs() = findViewById<TabLayout>(R.id.tab_bar).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!! } }
    private fun MainActivity.open(tab: String) = tabs().first { it.text == tab }.view.performClick().also { settle() }
    private fun MainActivity.page(): View {
        val lists = supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val pager = lists.requireView().findViewById<ViewPager2>(R.id.anime_list_pager)
        return lists.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView()
    }
    private fun MainActivity.rows() = page().findViewById<RecyclerView>(R.id.media_recycler).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
    private fun MainActivity.row(title: String) = rows().first { it.text(R.id.ui_txt_media_title) == title }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun listsShowTabsAndRowsAndReloadOnPull() {
        PreferenceManager.setSavedMediaIDs(app, arrayListOf(103L))
        val main = startSignedIn()
        main.settle()
        assertEquals(listOf("Watching", "Completed", "Planning", "Rewatching", "Paused", "Dropped"), main.tabs().map { it.text })

        val kaze = main.row("Kaze Machi Tanteidan")
        val tsukiyo = main.row("Tsukiyo no Ryourinin")
        assertEquals(listOf("6", "0"), listOf(kaze.text(R.id.ui_txt_ep_count), kaze.text(R.id.ui_txt_rating_info)))
        assertTrue(!kaze.shows(R.id.ui_txt_ep_max) && !kaze.shows(R.id.ui_img_pinned))
        assertEquals(listOf("18", "24", "7"), listOf(R.id.ui_txt_ep_count, R.id.ui_txt_ep_max, R.id.ui_txt_rating_info).map { tsukiyo.text(it) })
        assertTrue(tsukiyo.shows(R.id.ui_txt_airing_in) && tsukiyo.text(R.id.ui_txt_airing_in).startsWith("Ep 19 airs in 4h"))
        assertTrue(tsukiyo.shows(R.id.ui_img_pinned) && !tsukiyo.shows(R.id.ui_img_lock) && !tsukiyo.shows(R.id.ui_img_favorite))

        query("mutation { SaveMediaListEntry(id: 5003, progress: 20) { id } }")
        val refresher = main.page().findViewById<SwipeRefreshLayout>(R.id.ui_refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresher) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the reloaded progress") { main.row("Tsukiyo no Ryourinin").text(R.id.ui_txt_ep_count) == "20" }

        main.open("Completed")
        assertTrue(main.row("Hoshizora no Kanata").shows(R.id.ui_img_favorite))
        main.open("Dropped")
        assertTrue(main.row("Yami Kagura").shows(R.id.ui_img_lock))
    }

    @Test
    fun lockIsHiddenWhenPrivateMarksAreOff() {
        PreferenceManager.setShouldDisplayPublicStatus(app, false)
        val main = startSignedIn()
        main.settle()
        main.open("Dropped")
        assertFalse(main.row("Yami Kagura").shows(R.id.ui_img_lock))
    }
}
