/*
 * Checks searching and sorting on the anime list. Typing in the app bar search view narrows the
 * rows; when nothing matches, a notice with clickable spans offers the hits in other lists and an
 * online search. One test leaves the screen while that other-list search is still queued and
 * checks that no uncaught exception is raised, and the last test walks every sort item of the
 * menu. The helpers on MainActivity read row titles, reach the toolbar menu and type a query.
 */
package com.britetra.oujo.fragments.medialists

import android.os.Looper
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.fragments.SearchFragment
import com.britetra.oujo.fragments.medialists.spans.ListSelectionActionSpan
import com.britetra.oujo.fragments.medialists.spans.SearchActionSpan
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.SortMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaListFragmentTest : StandInHarness() {

    private fun MainActivity.titles() = rows().map { it.text(R.id.ui_txt_media_title) }
    private fun MainActivity.menu() = findViewById<Toolbar>(R.id.toolbar).menu
    /**
     * Expands the search item and sets the query without submitting it, then settles so the
     * filtering runs.
     */
    private fun MainActivity.type(text: String) {
        val item = menu().findItem(R.id.ui_app_bar_search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery(text, false)
        settle()
    }

    /** Runs [action] while every background thread of Dispatchers.Default is held, and returns
     * once the background work that [action] started has run. */
    private fun holdingBackground(action: () -> Unit) {
        // Dispatchers.Default runs one thread per processor and at least two, so launching this
        // many blocking jobs occupies every thread.
        val threads = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
        val held = CountDownLatch(threads)
        val release = CountDownLatch(1)
        repeat(threads) { GlobalScope.launch { held.countDown(); release.await() } }
        // Once every blocker has counted down, all threads are taken, so work started by action
        // can only queue.
        check(held.await(15, SECONDS))
        action()
        // Releasing the blockers lets the queued work run on the freed threads.
        release.countDown()
        // Work queued before these runs first; when all threads meet here, it has ended.
        val done = CyclicBarrier(threads + 1)
        repeat(threads) { GlobalScope.launch { done.await() } }
        // The test thread is the extra party, and it waits at most 15 seconds.
        done.await(15, SECONDS)
    }

    @Test
    fun typingNarrowsRowsAndOffersOtherListsAndOnlineSearch() {
        val main = startSignedIn()
        main.settle()
        main.type("tsuki")
        // The lower-case query "tsuki" must still match "Tsukiyo", the only hit in Watching.
        assertEquals(listOf("Tsukiyo no Ryourinin"), main.titles())

        main.type("Hoshizora")
        // No Watching row matches "Hoshizora", so the list empties and the notice points to the
        // one hit in Completed.
        assertEquals(emptyList<String>(), main.titles())
        val notice = main.page().findViewById<TextView>(R.id.ui_txt_no_entries_media_list)
        waitFor("the no-hit notice") { notice.visibility == View.VISIBLE }
        val text = notice.text as Spanned
        assertTrue(text.toString(), text.toString().startsWith("No results for \"Hoshizora\" in Watching."))
        // Exactly one span must link to another list, and its text gives the hit count and that
        // list's name.
        val other = text.getSpans(0, text.length, ListSelectionActionSpan::class.java).single()
        assertEquals("1 result found in Completed", text.substring(text.getSpanStart(other), text.getSpanEnd(other)))

        // Clicking the search span must open SearchFragment with the typed query already in its
        // search view.
        text.getSpans(0, text.length, SearchActionSpan::class.java).single().onClick(notice)
        main.settle()
        val search = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as SearchFragment
        assertEquals("Hoshizora", search.requireView().findViewById<SearchView>(R.id.ui_online_search_view).query.toString())
    }

    @Test
    fun leavingBeforeOtherListsAreSearchedIsNoCrash() {
        val main = startSignedIn()
        main.settle()
        val crashes = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // An exception thrown on another thread does not fail the test by itself, so each one is
        // collected here and the list is checked at the end.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        // Typing starts the other-list search on a held thread, and navigating away first means
        // that search can only run after the fragment has been left.
        holdingBackground {
            main.type("Hoshizora")
            navigate(main, R.id.nav_mlist)
        }
        // Idling the main looper runs anything the background work posted back.
        shadowOf(Looper.getMainLooper()).idle()
        // The earlier handler is restored before the assert, so a failing assert does not leave
        // this one installed.
        Thread.setDefaultUncaughtExceptionHandler(before)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun otherListLinkOpensThatListFiltered() {
        val main = startSignedIn()
        main.settle()
        // "Sora" matches nothing in Watching, and the one hit in another list is Sora Iro
        // Symphony.
        main.type("Sora")
        val notice = main.page().findViewById<TextView>(R.id.ui_txt_no_entries_media_list)
        waitFor("the no-hit notice") { notice.visibility == View.VISIBLE }
        val text = notice.text as Spanned
        // Clicking that link must switch to the list holding the hit, still filtered to it.
        text.getSpans(0, text.length, ListSelectionActionSpan::class.java).single().onClick(notice)
        main.settle()
        assertEquals(listOf("Sora Iro Symphony"), main.titles())
    }

    @Test
    fun eachSortItemReordersTheRowsAtOnce() {
        val main = startSignedIn()
        main.settle()
        // Watching: Kaze (progress 6, score 0, updated later, airs in 2 days),
        // Tsukiyo (progress 18, score 7, airs in 5 hours).
        val kazeFirst = listOf("Kaze Machi Tanteidan", "Tsukiyo no Ryourinin")
        // Only these four modes put Kaze first, and each of the other four must reverse the pair.
        val kazeFirstModes = setOf(SortMode.NAME, SortMode.PROGRESS, SortMode.RATING, SortMode.LAST_UPDATED)
        val menu = main.menu()
        // The menu lists the eight orders after search and share, in SortMode's order.
        for ((item, mode) in (2 until menu.size()).map { menu.getItem(it) } zip SortMode.values()) {
            // onOptionsItemSelected must report the item as handled, and the saved sort mode and
            // the row order must change without waiting for a reload.
            assertTrue(main.onOptionsItemSelected(item))
            main.settle()
            assertEquals(mode, PreferenceManager.getSortMode(app))
            // The mode name is the assertion message, so a failure names the sort that misordered
            // the rows.
            assertEquals(mode.name, if (mode in kazeFirstModes) kazeFirst else kazeFirst.reversed(), main.titles())
        }
    }
}
