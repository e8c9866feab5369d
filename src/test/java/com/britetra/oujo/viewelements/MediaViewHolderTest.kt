/*
 * Checks MediaViewHolder's plus and minus buttons in two ways. End to end, it clicks them on the
 * signed-in main screen and reads each change from the row, then from the server's list entry. In
 * isolation, it uses a holder inflated from media_item_view and wired to an in-memory manga, where
 * tap returns the entry's progress right after the click. The last test rebinds one holder through
 * MediaRecyclerAdapter to check that nothing from the previous media stays on the row.
 */
package com.britetra.oujo.viewelements

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.models.Media
import com.britetra.oujo.models.Status
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MediaViewHolderTest : StandInHarness() {

    private fun View.progress() = text(R.id.ui_txt_ep_count)

    /** status and progress of the stand-in's entry for [mediaId]. */
    private fun onServer(mediaId: Int): Pair<String, Int> {
        // The server groups the user's entries into one list per status, so the entry may sit in
        // any list and all lists are flattened before searching. userId must match the server's
        // user, or MediaListCollection answers with a 404 error.
        val lists = query("{ MediaListCollection(userId: 4417, type: ANIME) { lists { entries { status progress media { id } } } } }")
            .getJSONObject("MediaListCollection").getJSONArray("lists")
        val entries = (0 until lists.length()).flatMap { i -> lists.getJSONObject(i).getJSONArray("entries").let { e -> (0 until e.length()).map(e::getJSONObject) } }
        // first throws NoSuchElementException when the media has no entry on any list, so a
        // missing entry fails here instead of comparing.
        return entries.first { it.getJSONObject("media").getInt("id") == mediaId }.let { it.getString("status") to it.getInt("progress") }
    }

    @Test
    fun plusAndMinusSaveProgressAndTheLastEpisodeAsksToComplete() {
        val main = startSignedIn()
        main.settle()
        main.row("Tsukiyo no Ryourinin").findViewById<View>(R.id.ui_add_button).performClick()
        main.settle()
        assertEquals("19", main.row("Tsukiyo no Ryourinin").progress())
        // 103 is the media id the test pairs with Tsukiyo no Ryourinin. The status must stay
        // CURRENT, so a plus below the last episode changes only the progress.
        waitFor("progress 19 on the server") { onServer(103) == "CURRENT" to 19 }
        main.row("Tsukiyo no Ryourinin").findViewById<View>(R.id.ui_subtract_button).performClick()
        main.settle()
        assertEquals("18", main.row("Tsukiyo no Ryourinin").progress())
        waitFor("progress 18 on the server") { onServer(103) == "CURRENT" to 18 }

        main.openTab("Planning")
        main.row("Garasu no Tsubasa").findViewById<View>(R.id.ui_add_button).performClick()
        // Plus on the last episode of Garasu no Tsubasa opens a completion dialog. Confirming it
        // is what makes the server hold COMPLETED with progress 1, after which the row is looked
        // for on the Completed tab.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("completed on the server") { onServer(104) == "COMPLETED" to 1 }
        main.openTab("Completed")
        assertEquals("1", main.row("Garasu no Tsubasa").progress())
    }

    private fun holder(): Pair<MediaViewHolder, View> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.OujoTheme) }
        // Inflating against a FrameLayout with attachToRoot false gives the row layout params
        // without adding it to a parent.
        val view = LayoutInflater.from(activity).inflate(R.layout.media_item_view, FrameLayout(activity), false)
        return MediaViewHolder(view) to view
    }

    /**
     * With max null the JSON gets "chapters": null, a manga with no known chapter count; manga(12,
     * 11) is 11 of 12 chapters on a CURRENT entry.
     */
    private fun manga(max: Int?, progress: Int, status: Status = Status.CURRENT) = Media.from(JSONObject(
        """{"id": 990, "type": "MANGA", "isAdult": false, "title": {"userPreferred": "T"}, "synonyms": [], "genres": [],
           "description": "", "coverImage": {"large": "", "extraLarge": ""}, "favourites": 0, "isFavourite": false,
           "siteUrl": "", "chapters": $max}""")).apply { createEmptyEntry(); entry!!.progress = progress; entry!!.status = status }

    private fun tap(media: Media, button: Int): Int {
        val (holder, view) = holder()
        holder.configureAddButton(media)
        holder.configureSubtractButton(media)
        view.findViewById<View>(button).performClick()
        return media.entry!!.progress
    }

    @Test
    fun progressStaysWithinItsLimits() {
        // With no chapter count, plus stops at 9999: 9998 becomes 9999 and 9999 stays. With 12
        // chapters, 12 stays 12, and minus leaves 0 at 0, all without any dialog.
        assertEquals(9999, tap(manga(null, 9998), R.id.ui_add_button))
        assertEquals(9999, tap(manga(null, 9999), R.id.ui_add_button))
        assertEquals(12, tap(manga(12, 12), R.id.ui_add_button))
        assertEquals(0, tap(manga(12, 0), R.id.ui_subtract_button))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun completionIsAskedOnlyWhenNotCompleted() {
        // A COMPLETED entry at 11 of 12 goes to 12 with no dialog. The same tap on a CURRENT entry
        // below keeps 11 and asks first, and declining keeps both progress and status.
        assertEquals(12, tap(manga(12, 11, Status.COMPLETED), R.id.ui_add_button))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        val media = manga(12, 11)
        assertEquals(11, tap(media, R.id.ui_add_button))
        val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(11 to Status.CURRENT, media.entry!!.progress to media.entry!!.status)
    }

    @Test
    fun aRowReboundToMediaWithoutEntryDropsTheRatingAndLock() {
        val (holder, view) = holder()
        val adapter = MediaRecyclerAdapter(view.context, null)
        adapter.setMediaList(CopyOnWriteArrayList(listOf(manga(12, 3).apply { entry!!.rating = 7.0; entry!!.isPrivate = true })))
        adapter.onBindViewHolder(holder, 0)
        assertEquals("7" to true, view.text(R.id.ui_txt_rating_info) to view.shows(R.id.ui_img_lock))

        adapter.setMediaList(CopyOnWriteArrayList(listOf(manga(12, 0).apply { entry = null })))
        // Rebinding the same holder to media whose entry is null must reset the rating from "7" to
        // "0" and hide the lock.
        adapter.onBindViewHolder(holder, 0)
        assertEquals("0" to false, view.text(R.id.ui_txt_rating_info) to view.shows(R.id.ui_img_lock))
    }
}
