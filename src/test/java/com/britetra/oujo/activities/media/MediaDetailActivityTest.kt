/*
 * Exercises MediaDetailActivity, the entry editor opened from a row in MainActivity's anime or
 * manga list tabs, against the standIn server. Each test opens MainActivity, finds a tab's rows
 * with tab, taps a row with edit to get the editor, and changes its widgets. It then leaves the
 * editor with up and polls the server's stored entry through entry until the change appears.
 * waitFor is used wherever layout, list refreshes or saves may not have finished yet.
 */
package com.britetra.oujo.activities.media

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsSeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.databinding.ActivityMediaDetailBinding
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.storage.DataManager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaDetailActivityTest : StandInHarness() {

    /** Shows list tab [index] of the anime (or manga) lists by tapping it; returns its rows. */
    private fun tab(main: MainActivity, index: Int, anime: Boolean = true): RecyclerView {
        // The tab bar may not exist until MainActivity has shown its list screen, so the lookup
        // repeats inside waitFor.
        var tabs: TabLayout? = null
        waitFor("the list tabs") { tabs = main.findViewById(if (anime) R.id.tab_bar else R.id.manga_tab_bar); tabs != null }
        tabs!!.getTabAt(index)!!.view.performClick()
        // The pager has one page per tab, and its first child is the RecyclerView that ViewPager2
        // uses internally, so the tab index is also that page's adapter position.
        val pager = main.findViewById<ViewPager2>(if (anime) R.id.anime_list_pager else R.id.manga_list_pager)
        var list: RecyclerView? = null
        waitFor("list tab $index") {
            // findViewHolderForAdapterPosition returns null until the page for index is bound, so
            // the loop retries until the page and its nested media_recycler exist.
            list = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index)
                ?.itemView?.findViewById(R.id.media_recycler)
            list != null
        }
        return list!!
    }

    /**
     * Only rows currently attached as children are read, so rows scrolled out of view are not
     * included.
     */
    private fun titles(list: RecyclerView) = (0 until list.childCount)
        .map { list.getChildAt(it).findViewById<TextView>(R.id.ui_txt_media_title).text.toString() }

    /**
     * first throws NoSuchElementException when no attached row has the title, so a missing row
     * fails the test right here.
     */
    private fun row(list: RecyclerView, title: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.ui_txt_media_title).text.toString() == title }

    /** Taps the row and builds the editor it starts. */
    private fun edit(main: MainActivity, list: RecyclerView, title: String): MediaDetailActivity {
        row(list, title).performClick()
        return next(main)
    }

    /**
     * Binds the generated binding to the activity's inflated root, the first child of
     * android.R.id.content, so tests can reach widgets by binding property.
     */
    private val MediaDetailActivity.ui
        get() = ActivityMediaDetailBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    /** Taps a seek bar (or rating bar) where [value] of its max lies, as a finger would (away from the thumb). */
    private fun tapAt(bar: AbsSeekBar, value: Float) {
        // Maps value on the bar's 0..max scale to an x inside the padded track; with max 100 and
        // value 35, x lies 35% of the way along the track from paddingLeft.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * value / bar.max
        // Down and up share one timestamp and the vertical middle, so they make a single tap with
        // no movement between them.
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.height / 2f, 0))
    }

    private fun pickDate(field: TextView, year: Int, month: Int, day: Int) {
        field.performClick()
        // The cast fails the test if the click did not show a DatePickerDialog as the latest
        // dialog.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are counted from 0, so month - 1 turns a calendar month into its
        // index; 6 becomes 5.
        dialog.datePicker.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The stand-in's list entry for [mediaId], or null when there is none. */
    private fun entry(mediaId: Long, type: String = "ANIME"): JSONObject? {
        // Fetches every list of the given type and scans each list's entries for the media id,
        // returning the first match.
        val lists = query("{MediaListCollection(userId: 4417, type: $type){lists{entries{status progress progressVolumes score " +
            "private notes repeat startedAt{year month day} completedAt{year month day} media{id}}}}}")
            .getJSONObject("MediaListCollection").getJSONArray("lists")
        for (i in 0 until lists.length()) {
            val entries = lists.getJSONObject(i).getJSONArray("entries")
            for (j in 0 until entries.length())
                if (entries.getJSONObject(j).getJSONObject("media").getLong("id") == mediaId) return entries.getJSONObject(j)
        }
        // Reached only when no list holds the media, which the delete test relies on.
        return null
    }

    /**
     * JSONObject.get keeps the numbers unpadded, so a day of 5 gives "-5", not "-05", matching the
     * expected strings below.
     */
    private fun date(json: JSONObject) = "${json.get("year")}-${json.get("month")}-${json.get("day")}"

    @Test
    fun editsAnEntryFromTheListAndSavesIt() {
        val main = startSignedIn()
        val detail = edit(main, tab(main, 0), "Tsukiyo no Ryourinin")
        val editor = detail.ui
        editor.uiSpnrMediaDetailStatus.setSelection(1) // Completed
        detail.findViewById<View>(R.id.ui_btn_progress_plus).performClick()
        editor.uiCheckboxPrivate.performClick()
        editor.txtInputNotes.setText("Night food.")
        detail.findViewById<View>(R.id.ui_btn_repeat_plus).performClick()
        pickDate(editor.startDateTextfield, 2025, 1, 12)
        pickDate(editor.endDateTextfield, 2025, 6, 30)
        shadowOf(Looper.getMainLooper()).idle() // the spinner reports its selection after layout
        // The saved fields are checked only after the editor is left with up.
        up(detail)

        // Polls until the status changes on the server; the other fields are then read from the
        // same entry.
        waitFor("the saved entry") { entry(103)!!.getString("status") == "COMPLETED" }
        val saved = entry(103)!!
        assertEquals(19, saved.getInt("progress"))
        assertEquals(true, saved.getBoolean("private"))
        assertEquals("Night food.", saved.getString("notes"))
        assertEquals(1, saved.getInt("repeat"))
        assertEquals("2025-1-12", date(saved.getJSONObject("startedAt")))
        assertEquals("2025-6-30", date(saved.getJSONObject("completedAt")))
        // The row left Watching for Completed, where it shows the new progress.
        assertEquals(listOf("Kaze Machi Tanteidan"), titles(tab(main, 0)))
        // Tab 1 is where the moved row now appears, showing the raised count in its episode field.
        val completedRow = row(tab(main, 1), "Tsukiyo no Ryourinin")
        assertEquals("19", completedRow.findViewById<TextView>(R.id.ui_txt_ep_count).text.toString())
    }

    @Test
    fun savesTheScoreInEachScoreFormat() {
        // Tsukiyo no Ryourinin is scored 70 of 100; each format changes the score the last one left with its own widget.
        val scores = mapOf("POINT_100" to 35.0, "POINT_10_DECIMAL" to 7.8, "POINT_10" to 4.0, "POINT_5" to 4.0, "POINT_3" to 2.0)
        // The token is saved before the loop because each round runs query before startSignedIn.
        PreferenceManager.saveAccessToken(app, standIn.issueToken())
        for ((format, score) in scores) {
            // Changing the format on the server before each startSignedIn decides which rating
            // widget the when below has to use.
            query("mutation { UpdateUser(scoreFormat: $format) { id } }")
            val main = startSignedIn()
            val detail = edit(main, tab(main, 0), "Tsukiyo no Ryourinin")
            val ui = detail.ui
            when (format) {
                "POINT_100" -> tapAt(ui.uiSkbrRatingPoint100Seekbar, 35f)
                "POINT_10_DECIMAL" -> tapAt(ui.uiSkbrRatingPoint10decSeekbar, 78f)
                "POINT_10" -> tapAt(ui.uiSkbrRatingPoint10Seekbar, 4f)
                "POINT_5" -> tapAt(ui.uiStarBarRating, 3.5f) // the middle of the fourth star
                "POINT_3" -> ui.uiRadioRatingNeutral.performClick()
            }
            up(detail)
            // The comparison is exact on doubles, so the returned score must equal the map value
            // exactly.
            waitFor("the score in $format") { entry(103)!!.getDouble("score") == score }
        }
    }

    @Test
    fun deleteRemovesTheEntryFromTheListAndTheServer() {
        val main = startSignedIn()
        val detail = edit(main, tab(main, 0), "Kaze Machi Tanteidan")
        detail.ui.uiButtonDelete.performClick()
        // Deleting asks for confirmation first; the positive button of the latest alert dialog
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the deletion") { entry(102) == null }
        // After deleting, the editor finishes, the row leaves the Watching tab and DataManager no
        // longer holds the media.
        assertTrue(detail.isFinishing)
        assertEquals(listOf("Tsukiyo no Ryourinin"), titles(tab(main, 0)))
        assertNull(DataManager.getMediaBy(102))
    }

    @Test
    fun countsStayWithinZeroAndTheirMaximum() {
        val main = startSignedIn()
        // Tsukiyo no Ryourinin has 24 episodes: a typed 99 becomes 24, and plus stays there.
        var detail = edit(main, tab(main, 0), "Tsukiyo no Ryourinin")
        // A value above the maximum is clamped as the text is set, so the field reads 24 before
        // any save.
        detail.ui.uiTxtMediaDetailEpCount.setText("99")
        assertEquals("24", detail.ui.uiTxtMediaDetailEpCount.text.toString())
        detail.findViewById<View>(R.id.ui_btn_progress_plus).performClick()
        assertEquals("24", detail.ui.uiTxtMediaDetailEpCount.text.toString())
        up(detail)
        waitFor("progress 24") { entry(103)!!.getInt("progress") == 24 }

        // Kaze Machi Tanteidan's episodes are unknown: no upper bound, but minus stops at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // rows ignore taps for a second after one
        detail = edit(main, tab(main, 0), "Kaze Machi Tanteidan")
        // Starting at 0 checks the lower bound: minus leaves 0 instead of going to -1.
        detail.ui.uiTxtMediaDetailEpCount.setText("0")
        detail.findViewById<View>(R.id.ui_btn_progress_minus).performClick()
        assertEquals("0", detail.ui.uiTxtMediaDetailEpCount.text.toString())
        // Since the episode count is unknown, 500 plus one is accepted as 501.
        detail.ui.uiTxtMediaDetailEpCount.setText("500")
        detail.findViewById<View>(R.id.ui_btn_progress_plus).performClick()
        assertEquals("501", detail.ui.uiTxtMediaDetailEpCount.text.toString())
        up(detail)
        waitFor("progress 501") { entry(102)!!.getInt("progress") == 501 }

        // Manga volumes: Kuroi Toshokan's count is unknown, Hoshizora no Kanata: Gaiden has 5.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_mlist))
        detail = edit(main, tab(main, 0, anime = false), "Kuroi Toshokan")
        // Plus on an unknown volume count is not clamped; the wait below expects 7 on the server
        // afterwards.
        detail.findViewById<View>(R.id.ui_btn_volumes_plus).performClick()
        up(detail)
        waitFor("volumes 7") { entry(201, "MANGA")!!.getInt("progressVolumes") == 7 }
        detail = edit(main, tab(main, 4, anime = false), "Hoshizora no Kanata: Gaiden")
        // 9 is clamped to the maximum of 5, plus keeps it at 5, and minus then brings it to the
        // saved 4.
        detail.ui.uiTxtMediaDetailVolumeCount.setText("9")
        assertEquals("5", detail.ui.uiTxtMediaDetailVolumeCount.text.toString())
        detail.findViewById<View>(R.id.ui_btn_volumes_plus).performClick()
        detail.findViewById<View>(R.id.ui_btn_volumes_minus).performClick()
        up(detail)
        waitFor("volumes 4") { entry(205, "MANGA")!!.getInt("progressVolumes") == 4 }
    }
}
