package com.britetra.oujo.fragments.medialists

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.MainActivity
import com.google.android.material.navigation.NavigationView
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
class MangaListsFragmentTest : StandInHarness() {

    private fun MainActivity.settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    private fun MainActivity.tabs() = findViewById<TabLayout>(R.id.manga_tab_bar).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!! } }
    private fun MainActivity.open(tab: String) = tabs().first { it.text == tab }.view.performClick().also { settle() }
    private fun MainActivity.row(title: String): View {
        val lists = supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val pager = lists.requireView().findViewById<ViewPager2>(R.id.manga_list_pager)
        val recycler = lists.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView()
            .findViewById<RecyclerView>(R.id.media_recycler)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { it.text(R.id.ui_txt_media_title) == title }
    }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun mangaListsShowTabsAndRowsWithChapters() {
        val main = startSignedIn()
        main.settle()
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_mlist))
        main.settle()
        assertEquals(listOf("Reading", "Completed", "Planning", "Rereading", "Paused", "Dropped"), main.tabs().map { it.text })

        val kuroi = main.row("Kuroi Toshokan")
        assertEquals(listOf("57", "8"), listOf(kuroi.text(R.id.ui_txt_ep_count), kuroi.text(R.id.ui_txt_rating_info)))
        assertFalse(kuroi.shows(R.id.ui_txt_ep_max) || kuroi.shows(R.id.ui_txt_airing_in))
        main.open("Completed")
        val hana = main.row("Hana to Kikai")
        assertEquals(listOf("86", "86", "10"), listOf(R.id.ui_txt_ep_count, R.id.ui_txt_ep_max, R.id.ui_txt_rating_info).map { hana.text(it) })
        assertTrue(hana.shows(R.id.ui_img_favorite))
        main.open("Paused")
        val gaiden = main.row("Hoshizora no Kanata: Gaiden")
        assertEquals("30", gaiden.text(R.id.ui_txt_ep_max))
        assertTrue(gaiden.shows(R.id.ui_img_lock) && !gaiden.shows(R.id.ui_img_favorite))
    }
}
