/*
 * Schedules and shows airing notifications for tracked media. planAllNotifications walks the
 * stored lists whose status is enabled in preferences and sets an AlarmManager alarm for each
 * media with a known next airing time. It then cancels alarms from the previous run that were not
 * planned again, and saves the new set to preferences for the next comparison. Each alarm fires
 * AiringNotificationBroadcastReceiver, which passes the decoded notification to postNotification.
 * The airing channel from createNotificationChannels must exist before postNotification posts to
 * its id.
 */
package com.britetra.oujo.notifications

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.britetra.oujo.R
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.activities.startup.LauncherActivity
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Media
import com.britetra.oujo.models.lists.List
import com.britetra.oujo.notifications.models.AiringNotification
import com.britetra.oujo.notifications.models.Notification
import com.britetra.oujo.notifications.models.airingNotification
import com.britetra.oujo.storage.DataManager
import java.util.concurrent.TimeUnit
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object NotificationService {

    private const val WORK_TAG = "AiringNotificationUpdateWorker_V1"

    fun createNotificationChannels(context: Context) {
        val name = context.getString(R.string.notification_channel_name_airing)
        val descriptionText =
            context.getString(R.string.notification_channel_description_airing)
        // Low importance shows the notification without sound. Creating a channel that already
        // exists does not override settings the user has changed.
        val importance = NotificationManager.IMPORTANCE_LOW
        val airingChannel =
            NotificationChannel(AiringNotificationBroadcastReceiver.CHANNEL_ID, name, importance)
                .apply {
                    description = descriptionText
                    enableLights(true)
                    lightColor = context.getColor(R.color.colorAccent)
                }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(airingChannel)
    }

    fun createNotificationUpdateWorker(context: Context) {
        val workManager = WorkManager.getInstance(context)
        // Runs every 12 hours, only while the device is idle, and the first run comes no sooner
        // than an hour after enqueuing.
        val periodicUpdateRequest =
            PeriodicWorkRequest.Builder(UpdateWorker::class.java, 12, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiresDeviceIdle(true).build())
                .setInitialDelay(1, TimeUnit.HOURS)
                .build()

        // KEEP leaves an already enqueued job with this name untouched, so calling this on every
        // start does not reset its timer. A changed interval takes effect only under a new name or
        // policy.
        workManager.enqueueUniquePeriodicWork(
            WORK_TAG, ExistingPeriodicWorkPolicy.KEEP, periodicUpdateRequest
        )
    }

    fun postNotification(context: Context, notification: Notification, channel: String) {
        // Without the notification permission, the notification is dropped silently.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // CLEAR_TASK together with NEW_TASK starts LauncherActivity in a fresh task. The
        // notification id travels under MainActivity's open-after-launch extra key.
        val launcherIntent = Intent(context, LauncherActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(MainActivity.INTENT_EXTRA_OPEN_AFTER_LAUNCH, notification.id)
        }
        // Using the id as the request code keeps one PendingIntent per notification. With a shared
        // code, the existing PendingIntent and its old extras would be reused, so every
        // notification would open the same item.
        val pendingIntent = PendingIntent.getActivity(
            context, notification.id.toInt(), launcherIntent, PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setContentTitle(notification.name)
            .setContentText(notification.text)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setColor(context.getColor(R.color.colorAccent))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            // Posting again with the same id replaces the notification already shown instead of
            // adding a second one.
            notify(notification.id.hashCode(), builder.build())
        }
    }

    fun planAllNotifications(context: Context) {
        val allLists = DataManager.getAllLists(false, false, true)
        val relevantLists = allLists.filter { list ->
            PreferenceManager.getNotificationEnabledStatuses(context).contains(list.status)
        }

        val planned = ArrayList<AiringNotification>()
        relevantLists.forEach { list ->
            planned.addAll(planNotificationsFor(list, context))
        }
        // Must run before the new set is saved, because it compares against the set stored by the
        // previous run.
        cancelIrrelevantAlarms(context, planned)
        PreferenceManager.setLastAiringNotifications(context, planned)
    }

    fun planNotificationsAfterUpdate(media: Media, context: Context) {
        // Re-plans everything when the updated entry's status has notifications enabled. Otherwise
        // only this media's alarm is cancelled, and the stored set is left for the next full
        // planning to prune.
        if (PreferenceManager.getNotificationEnabledStatuses(context).contains(media.entry?.status)) {
            planAllNotifications(context)
        } else {
            cancelIfExists(context, media)
        }
    }

    fun deleteNotificationAfterDeletion(media: Media, context: Context) {
        cancelIfExists(context, media)
    }

    private fun planNotificationsFor(list: List, context: Context): kotlin.collections.List<AiringNotification> {
        // Only media flagged with a next episode are considered. Those without an airing time or a
        // notification model are dropped by mapNotNull.
        return list.mediaList.filter { it.hasNextEpisode }
            .mapNotNull { createNotificationFor(it, context) }
    }

    private fun createNotificationFor(media: Media, context: Context): AiringNotification? {
        val airingTimestamp = media.airingAt ?: return null
        val notification = media.airingNotification ?: return null

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notificationJson = Json.encodeToString(notification)
        val intent =
            Intent(context, AiringNotificationBroadcastReceiver::class.java).apply {
                putExtra("intent_key_notification_payload", notificationJson)
            }
        // airingAt is treated as seconds and multiplied into milliseconds, so 3600 becomes
        // 3,600,000. RTC does not wake the device, and setAndAllowWhileIdle may fire late but can
        // still run in Doze. With the id as the request code and FLAG_UPDATE_CURRENT, re-planning
        // the same media moves its existing alarm and refreshes its payload instead of adding
        // another alarm.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.RTC,
            airingTimestamp * 1000L,
            PendingIntent.getBroadcast(
                context,
                notification.id.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        return notification
    }

    private fun cancelIrrelevantAlarms(
        context: Context,
        currentAlarms: kotlin.collections.List<AiringNotification>
    ) {
        // Alarms are matched by id: one whose text changed was set again under the same id and
        // must not be cancelled.
        val stale = PreferenceManager.getLastAiringNotifications(context)
            .filter { old -> currentAlarms.none { it.id == old.id } }

        // Nothing to cancel on the first run, or when every earlier alarm was planned again.
        if (stale.isEmpty()) {
            return
        }

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        stale.forEach { notification ->
            val notificationJson = Json.encodeToString(notification)
            val intent =
                Intent(context, AiringNotificationBroadcastReceiver::class.java).apply {
                    putExtra("intent_key_notification_payload", notificationJson)
                }
            alarmManager.cancel(
                PendingIntent.getBroadcast(
                    context,
                    notification.id.toInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
    }

    /**
     * Looks up the alarm by media id in the stored set and does nothing if this media has none.
     * The rebuilt intent only needs the same receiver and request code to match, because
     * PendingIntent matching ignores extras.
     */
    private fun cancelIfExists(context: Context, media: Media) {
        val existing =
            PreferenceManager.getLastAiringNotifications(context).firstOrNull { it.id.toLong() == media.id }
                ?: return

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notificationJson = Json.encodeToString(existing)
        val intent =
            Intent(context, AiringNotificationBroadcastReceiver::class.java).apply {
                putExtra("intent_key_notification_payload", notificationJson)
            }
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context,
                existing.id.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
    }
}
