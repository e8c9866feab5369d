/*
 * Tests the online search screen opened from MainActivity's drawer: results for a query, adding a
 * result to a list from the editor, not saving an unchanged new entry, keeping a listed result's
 * score in the user's format, and showing the error view when a search fails. search types a query
 * and waits until every attached row's title contains it, so a list left from an earlier query is
 * not taken for the new results. entry reads the standIn server's list entry for a title, while
 * DataManager and SearchIO show the app's local state.
 */
package com.britetra.oujo.fragments

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.activities.media.MediaDetailActivity
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Status
import com.britetra.oujo.network.search.SearchIO
import com.britetra.oujo.storage.DataManager
import com.google.android.material.navigation.NavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest : StandInHarness() {

    /** Starts the app and opens Search from the drawer. */
    private fun openSearch(): MainActivity {
        val main = startSignedIn()
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_search))
        // The search view exists only once the search screen is shown, so every later lookup
        // depends on this wait.
        waitFor("the search screen") { main.findViewById<View>(R.id.ui_online_search_view) != null }
        return main
    }

    private fun title(row: View) = row.findViewById<TextView>(R.id.ui_txt_search_title).text.toString()

    /** Types [text] into the search view and returns the result rows once they match it. */
    private fun search(main: MainActivity, text: String): List<View> {
        // Passing false sets the text without submitting it, so results must come from the text
        // change alone.
        main.findViewById<SearchView>(R.id.ui_online_search_view).setQuery(text, false)
        val list = main.findViewById<RecyclerView>(R.id.ui_search_result_recycler)
        // The lambda reads the attached rows again on each call, since the list changes while
        // results arrive.
        val rows = { (0 until list.childCount).map { list.getChildAt(it) } }
        // After "Mori" is typed, any leftover "Kanata" rows fail the contains check, so the wait
        // continues until the list is replaced.
        waitFor("results for $text") { rows().isNotEmpty() && rows().all { text in title(it) } }
        return rows()
    }

    /** Taps the result row and builds the editor it opens. */
    private fun edit(main: MainActivity, row: View): MediaDetailActivity {
        row.performClick()
        return next(main)
    }

    /** The stand-in's list entry of the one media found by [title], or null. */
    private fun entry(title: String): JSONObject? =
        query("{ Page { media(search: \"$title\") { mediaListEntry { status progress repeat score } } } }")
            .getJSONObject("Page").getJSONArray("media").getJSONObject(0).optJSONObject("mediaListEntry")

    @Test
    fun searchShowsResultsAndAddsOneToAList() {
        val main = openSearch()
        val kanata = search(main, "Kanata")
        assertEquals(listOf("Hoshizora no Kanata", "Hoshizora no Kanata: Gaiden"), kanata.map(::title))
        assertEquals(listOf("Anime ", "2021 ", "Episodes: 12", "8.2/10", "Completed"),
            listOf(R.id.ui_search_type_text, R.id.ui_txt_search_year, R.id.ui_txt_ep_or_chap, R.id.ui_txt_search_rating,
                R.id.ui_search_status_indicator).map { kanata[0].findViewById<TextView>(it).text.toString() })

        // Mori no Yuubinkyoku is on no list: the editor adds it once something changed.
        val mori = search(main, "Mori").single()
        // An invisible status indicator marks a result that is on no list.
        assertEquals(View.INVISIBLE, mori.findViewById<View>(R.id.ui_search_status_indicator).visibility)
        val detail = edit(main, mori)
        // One plus on progress is the change that makes leaving the editor save a new entry,
        // expected as CURRENT with progress 1.
        detail.findViewById<View>(R.id.ui_btn_progress_plus).performClick()
        up(detail)
        waitFor("the new entry") { entry("Mori") != null }
        assertEquals("CURRENT", entry("Mori")!!.getString("status"))
        assertEquals(1, entry("Mori")!!.getInt("progress"))
        assertTrue(DataManager.getListBy(Status.CURRENT, true).getMediaList().any { it.id == 108L })
    }

    @Test
    fun anUnchangedNewEntryIsNeitherSavedNorDeletable() {
        val main = openSearch()
        val detail = edit(main, search(main, "Ame").single())
        // A result that is on no list offers no delete button.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.ui_button_delete).visibility)
        up(detail)
        // Leaving without changes stores nothing locally, leaves the search result without an
        // entry, and adds nothing on the server.
        assertNull(DataManager.getMediaBy(204))
        assertNull(SearchIO.getMediaBy(204)!!.entry)
        assertNull(entry("Ame"))
    }

    @Test
    fun aListedResultKeepsItsScoreInTheUsersFormat() {
        PreferenceManager.saveAccessToken(app, standIn.issueToken())
        // Setting POINT_100 on the server first makes the editor show the score on the 100-point
        // seek bar.
        query("mutation { UpdateUser(scoreFormat: POINT_100) { id } }")
        val main = openSearch()
        // Hoshizora no Kanata is scored 85 of 100.
        val detail = edit(main, search(main, "Kanata")[0])
        assertEquals(85, detail.findViewById<SeekBar>(R.id.ui_skbr_rating_point100_seekbar).progress)
        detail.findViewById<View>(R.id.ui_btn_repeat_plus).performClick()
        up(detail)
        waitFor("the saved repeat") { entry("Hoshizora no Kanata")!!.getInt("repeat") == 1 }
        // The save changed only repeat, and the score is expected back unchanged at 85.
        assertEquals(85, entry("Hoshizora no Kanata")!!.getInt("score"))
    }

    @Test
    fun aFailedSearchShowsTheErrorView() {
        val main = openSearch()
        search(main, "Kanata")
        // The first search shows the screen works; after the saved token is replaced, the next
        // query is expected to fail and show the error view.
        PreferenceManager.saveAccessToken(app, "expired")
        main.findViewById<SearchView>(R.id.ui_online_search_view).setQuery("Mori", false)
        waitFor("the error view") { main.findViewById<View>(R.id.ui_search_error_view).visibility == View.VISIBLE }
    }
}
