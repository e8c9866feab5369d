/*
 * Tests NotificationService's alarm planning against Robolectric's AlarmManager and
 * NotificationManager shadows. Each alarm is found by its PendingIntent's request code, which
 * equals the media id. Media come either from the standIn server's lists through startSignedIn or
 * from anime, which adds them straight to DataManager, where the planning methods read them. An
 * alarm is expected only for media with a next airing episode whose status is enabled. Firing an
 * alarm posts a notification, and tapping it leads through LauncherActivity to the media's detail
 * screen.
 */
package com.britetra.oujo.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.media.MediaDetailActivity
import com.britetra.oujo.activities.startup.LauncherActivity
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Media
import com.britetra.oujo.models.Status
import com.britetra.oujo.storage.DataManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest : StandInHarness() {

    private val alarmManager get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** An anime in [status]'s list that airs its next episode in [airsIn] seconds, or never. */
    private fun anime(id: Long, status: Status, airsIn: Long?, episode: Int = 5): Media {
        val json = JSONObject("""{"id":$id,"title":{"userPreferred":"Show $id"},"synonyms":[],"genres":[],
            "description":"","coverImage":{"large":"","extraLarge":""},"favourites":0,"isFavourite":false,
            "siteUrl":"","type":"ANIME","isAdult":false,"episodes":12}""")
        // airingAt is in epoch seconds, so airsIn = 3600 puts the episode one hour from now. A
        // null airsIn leaves nextAiringEpisode out.
        airsIn?.let { json.put("nextAiringEpisode", JSONObject().put("airingAt", System.currentTimeMillis() / 1000 + it).put("episode", episode)) }
        return Media.from(json).apply {
            createEmptyEntry()
            entry!!.status = status
            // Filed in the list for its status so the planning methods find it.
            DataManager.getListBy(status, true).add(this)
        }
    }

    @Test
    fun loadedListsSetAlarmsWhoseNotificationOpensTheMedia() {
        startSignedIn()
        waitFor("alarms for 102 and 103") { alarms == listOf(102, 103) }
        val alarm = alarmManager.scheduledAlarms.first { shadowOf(it.operation).requestCode == 103 }
        val inFiveHours = System.currentTimeMillis() + 5 * 3600_000L
        // inFiveHours is taken after planning, so the trigger may lie up to a minute before it but
        // not after it.
        assertTrue(alarm.triggerAtTime in inFiveHours - 60_000..inFiveHours)

        alarmManager.fireAlarm(alarm)
        waitFor("the notification") { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Tsukiyo no Ryourinin", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Episode 19 of Tsukiyo no Ryourinin has aired", posted.extras.getString(Notification.EXTRA_TEXT))

        val tapped = shadowOf(posted.contentIntent).savedIntent
        assertEquals(LauncherActivity::class.java.name, tapped.component!!.className)
        // The launcher gets the media id as a string extra and opens the detail screen once it has
        // started.
        assertEquals("103", tapped.getStringExtra("open_after_launch"))
        val detail: AppCompatActivity = next(startSignedIn(tapped))
        assertTrue(detail is MediaDetailActivity)
        assertEquals("Tsukiyo no Ryourinin", detail.supportActionBar!!.title)
    }

    @Test
    fun planningCoversEnabledAiringMediaAndCancelsStaleAlarms() {
        val watching = anime(1, Status.CURRENT, 3600)
        anime(2, Status.CURRENT, null)
        anime(3, Status.DROPPED, 7200)
        anime(4, Status.PAUSED, 600)

        // Media 2 has no next episode and 3 is DROPPED, which isn't enabled by default, so only 1
        // and 4 get alarms.
        NotificationService.planAllNotifications(app)
        assertEquals(listOf(1, 4), alarms)
        // The trigger time is airingAt converted from seconds to milliseconds.
        assertEquals(watching.airingAt!! * 1000L,
            alarmManager.scheduledAlarms.first { shadowOf(it.operation).requestCode == 1 }.triggerAtTime)

        // The next episode changed: the alarm is set again under the same id and stays.
        DataManager.getListBy(Status.CURRENT, true).mediaList.remove(watching)
        anime(1, Status.CURRENT, 3600, episode = 6)
        NotificationService.planAllNotifications(app)
        assertEquals(listOf(1, 4), alarms)

        // Enabling only DROPPED cancels the alarms for 1 and 4 and sets one for 3. The stored
        // record of planned notifications then holds only "3".
        PreferenceManager.setNotificationEnabledStatuses(app, listOf(Status.DROPPED))
        NotificationService.planAllNotifications(app)
        assertEquals(listOf(3), alarms)
        assertEquals(listOf("3"), PreferenceManager.getLastAiringNotifications(app).map { it.id })
    }

    @Test
    fun updatesPlanOrCancelAndDeletionCancels() {
        val watching = anime(1, Status.CURRENT, 3600)
        NotificationService.planAllNotifications(app)
        val planned = anime(5, Status.PLANNING, 600)
        // PLANNING is enabled by default, so the update of a single media adds an alarm for 5 and
        // leaves 1 alone.
        NotificationService.planNotificationsAfterUpdate(planned, app)
        assertEquals(listOf(1, 5), alarms)

        DataManager.getListBy(Status.CURRENT, true).mediaList.remove(watching)
        watching.entry!!.status = Status.DROPPED
        DataManager.getListBy(Status.DROPPED, true).add(watching)
        // Media 1 is now DROPPED, which isn't enabled, so the update cancels its alarm.
        NotificationService.planNotificationsAfterUpdate(watching, app)
        assertEquals(listOf(5), alarms)

        // Deleting the media cancels its alarm.
        NotificationService.deleteNotificationAfterDeletion(planned, app)
        assertEquals(emptyList<Int>(), alarms)
    }
}
