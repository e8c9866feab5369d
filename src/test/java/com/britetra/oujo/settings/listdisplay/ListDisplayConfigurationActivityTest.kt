/*
 * Drives the list display settings screen, opened from the main screen's settings, by clicking the
 * visibility and order controls of rows found by list name. It checks the result on the anime tabs
 * and in the configurations stored by PreferenceManager. Configurations are stored per media type,
 * so resetting the manga screen must leave the anime configuration unchanged.
 */
package com.britetra.oujo.settings.listdisplay

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Status
import com.britetra.oujo.settings.listdisplay.models.ListDisplayConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ListDisplayConfigurationActivityTest : StandInHarness() {

    private fun row(activity: Activity, name: String): View {
        val recycler = activity.findViewById<RecyclerView>(R.id.list_display_recycler)
        // Searches only the rows the RecyclerView has laid out; first throws if no row has this
        // name.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.ldi_txt_list_name).text.toString() == name }
    }

    private fun tap(activity: Activity, name: String, id: Int) {
        row(activity, name).findViewById<View>(id).performClick()
        // The condition is always true, so this call matters only for what waitFor does before
        // checking it.
        waitFor { true }
    }

    @Test
    fun hiddenAndMovedListsShapeTheAnimeTabs() {
        val main = startSignedIn()
        val display = openFromSettings(main, R.id.ui_btn_anime_list_display)
        assertTrue(display is AnimeListDisplayConfigurationActivity)

        tap(display, "Planning", R.id.ldi_check_visibility)
        tap(display, "Paused", R.id.ldi_btn_list_order_up)
        tap(display, "Watching", R.id.ldi_btn_list_order_down)
        // The tabs checked below are expected to show the changes once the screen has finished.
        display.finish()

        navigate(main, R.id.nav_alist)
        // The default order is Watching, Completed, Planning, Rewatching, Paused, Dropped. Moving
        // Paused up swaps it with Rewatching, moving Watching down swaps it with Completed, and
        // the hidden Planning tab is left out.
        assertEquals(listOf("Completed", "Watching", "Paused", "Rewatching", "Dropped"),
            main.tabs().map { it.text.toString() })
    }

    @Test
    fun resetRestoresTheDefaultsForMangaOnly() {
        // Anime configuration with only DROPPED hidden, kept to check that the manga reset leaves
        // it alone.
        val anime = ListDisplayConfiguration.getDefaultListConfiguration().onEach { it.visible = it.status != Status.DROPPED }
        PreferenceManager.setListConfiguration(app, true, anime)
        val main = startSignedIn()
        val display = openFromSettings(main, R.id.ui_btn_manga_list_display)
        tap(display, "Reading", R.id.ldi_check_visibility)
        tap(display, "Completed", R.id.ldi_btn_list_order_up)
        assertEquals(false, row(display, "Reading").findViewById<CheckBox>(R.id.ldi_check_visibility).isChecked)

        val reset = display.findViewById<Toolbar>(R.id.list_display_toolbar).menu
            .findItem(R.id.settings_list_display_menu_reset)
        assertTrue(display.onOptionsItemSelected(reset))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        // After the dialog is confirmed, the Reading box is checked again.
        assertEquals(true, row(display, "Reading").findViewById<CheckBox>(R.id.ldi_check_visibility).isChecked)
        display.finish()

        assertEquals(ListDisplayConfiguration.getDefaultListConfiguration(), PreferenceManager.getListConfiguration(app, false))
        assertEquals(anime, PreferenceManager.getListConfiguration(app, true))
    }
}
