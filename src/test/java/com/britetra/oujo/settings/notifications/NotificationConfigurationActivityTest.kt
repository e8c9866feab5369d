/*
 * Opens the notification status settings from the main screen once the lists have loaded and their
 * alarms are planned. It clicks status checkboxes, with each click toggling one status, and then
 * checks what leaving or resetting the screen stores and which alarms remain.
 */
package com.britetra.oujo.settings.notifications

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotificationConfigurationActivityTest : StandInHarness() {

    /** Signs in, waits for the alarms of the lists' load and opens the screen from Settings. */
    private fun openStatuses(alarmsAfterLoading: List<Int>): Activity {
        val main: MainActivity = startSignedIn()
        // The load plans on a background thread; it is done once it has stored what it planned.
        val stored = app.getSharedPreferences("com.britetra.oujo.prefs", Context.MODE_PRIVATE)
        waitFor("alarms after loading") { alarms == alarmsAfterLoading && stored.contains("alarm_ids") }
        return openFromSettings(main, R.id.ui_btn_notification_statuses)
    }

    private fun tap(activity: Activity, status: String) {
        val recycler = activity.findViewById<RecyclerView>(R.id.notification_configuration_recycler)
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nci_txt_status_name).text.toString() == status }
            .findViewById<View>(R.id.nci_check_visibility).performClick()
        waitFor { true }
    }

    @Test
    fun leavingStoresTheStatusesAndDropsAlarmsOfDisabledOnes() {
        val screen = openStatuses(listOf(102, 103))
        assertTrue(screen is NotificationConfigurationActivity)
        tap(screen, "Watching")
        tap(screen, "Dropped")
        // Leaving the screen stores the statuses and plans the alarms again.
        screen.finish()

        assertEquals(setOf(Status.PAUSED, Status.PLANNING, Status.REPEATING, Status.DROPPED),
            PreferenceManager.getNotificationEnabledStatuses(app).toSet())
        // Both loaded alarms are gone once Watching is off, even though Dropped is now on.
        assertEquals(emptyList<Int>(), alarms)
    }

    @Test
    fun resetRestoresTheDefaultStatusesAndTheirAlarms() {
        // With only COMPLETED enabled, loading plans no alarms.
        PreferenceManager.setNotificationEnabledStatuses(app, listOf(Status.COMPLETED))
        val screen = openStatuses(emptyList())
        tap(screen, "Dropped")

        val reset = screen.findViewById<Toolbar>(R.id.notification_configuration_toolbar).menu
            .findItem(R.id.settings_notification_configuration_menu_reset)
        assertTrue(screen.onOptionsItemSelected(reset))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the reset overrides the Dropped click. Leaving afterwards plans the default
        // statuses' alarms, 102 and 103, again.
        waitFor { true }
        screen.finish()

        assertEquals(Status.defaultNotificationEnabledStatuses(), PreferenceManager.getNotificationEnabledStatuses(app))
        assertEquals(listOf(102, 103), alarms)
    }
}
