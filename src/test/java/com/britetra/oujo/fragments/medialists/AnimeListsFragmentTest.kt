/*
 * Checks the anime list screen: its six status tabs, what a row shows for progress, maximum, score
 * and airing countdown, the pinned, favourite and private marks, and that a pull to refresh loads
 * changed data. The media ids saved through PreferenceManager drive the pinned mark, and the
 * public status preference decides whether the lock mark appears.
 */
package com.britetra.oujo.fragments.medialists

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.managers.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnimeListsFragmentTest : StandInHarness() {

    @Test
    fun listsShowTabsAndRowsAndReloadOnPull() {
        // Media id 103 is saved before start so that its row shows the pinned mark; in this data
        // that row is Tsukiyo no Ryourinin, since Kaze stays unpinned.
        PreferenceManager.setSavedMediaIDs(app, arrayListOf(103L))
        val main = startSignedIn()
        main.settle()
        assertEquals(listOf("Watching", "Completed", "Planning", "Rewatching", "Paused", "Dropped"), main.tabs().map { it.text })

        val kaze = main.row("Kaze Machi Tanteidan")
        val tsukiyo = main.row("Tsukiyo no Ryourinin")
        // With its maximum hidden, Kaze shows only progress 6 and score 0.
        assertEquals(listOf("6", "0"), listOf(kaze.text(R.id.ui_txt_ep_count), kaze.text(R.id.ui_txt_rating_info)))
        assertTrue(!kaze.shows(R.id.ui_txt_ep_max) && !kaze.shows(R.id.ui_img_pinned))
        assertEquals(listOf("18", "24", "7"), listOf(R.id.ui_txt_ep_count, R.id.ui_txt_ep_max, R.id.ui_txt_rating_info).map { tsukiyo.text(it) })
        // The countdown names the next episode, 19, one past progress 18.
        assertTrue(tsukiyo.shows(R.id.ui_txt_airing_in) && tsukiyo.text(R.id.ui_txt_airing_in).startsWith("Ep 19 airs in 4h"))
        assertTrue(tsukiyo.shows(R.id.ui_img_pinned) && !tsukiyo.shows(R.id.ui_img_lock) && !tsukiyo.shows(R.id.ui_img_favorite))

        // The mutation raises entry 5003's progress from 18 to 20, so the refresh has new data to
        // show.
        query("mutation { SaveMediaListEntry(id: 5003, progress: 20) { id } }")
        val refresher = main.page().findViewById<SwipeRefreshLayout>(R.id.ui_refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresher) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the reloaded progress") { main.row("Tsukiyo no Ryourinin").text(R.id.ui_txt_ep_count) == "20" }

        main.openTab("Completed")
        assertTrue(main.row("Hoshizora no Kanata").shows(R.id.ui_img_favorite))
        main.openTab("Dropped")
        assertTrue(main.row("Yami Kagura").shows(R.id.ui_img_lock))
    }

    @Test
    fun lockIsHiddenWhenPrivateMarksAreOff() {
        // With the public status preference turned off before start, Yami Kagura must lose the
        // lock mark that it shows in the first test.
        PreferenceManager.setShouldDisplayPublicStatus(app, false)
        val main = startSignedIn()
        main.settle()
        main.openTab("Dropped")
        assertFalse(main.row("Yami Kagura").shows(R.id.ui_img_lock))
    }
}
