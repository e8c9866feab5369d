/*
 * Receives the alarm broadcasts set by NotificationService, decodes the airing notification
 * carried in the intent, and posts it on the airing channel. isEnabled tells callers whether such
 * notifications can be shown at all.
 */
package com.britetra.oujo.notifications

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.britetra.oujo.notifications.models.AiringNotification
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class AiringNotificationBroadcastReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Returns false when the app's notifications are turned off, or when the user has set the
         * airing channel's importance to none.
         */
        fun isEnabled(context: Context): Boolean {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return false
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            return notificationManager.getNotificationChannel(CHANNEL_ID).importance != NotificationManager.IMPORTANCE_NONE
        }

        const val CHANNEL_ID = "AIRING_NOTIFICATION_CHANNEL"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The extra key must match the one NotificationService writes when setting the alarm. If
        // the extra or the context is missing, the broadcast is ignored.
        val notification =
            intent?.getStringExtra("intent_key_notification_payload")?.let { data ->
                Json.decodeFromString<AiringNotification>(data)
            }
        if (context != null && notification != null) {
            NotificationService.postNotification(
                context, notification, CHANNEL_ID
            )
        }
    }
}
