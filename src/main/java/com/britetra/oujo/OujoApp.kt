/*
 * Keeps the Application instance in a companion field so globalContext() can reach a Context
 * anywhere. On startup it loads the ThreeTen time data, creates notification channels and
 * schedules the update worker in a background coroutine.
 */
package com.britetra.oujo

import android.app.Application
import android.content.Context
import com.britetra.oujo.notifications.NotificationService
import com.jakewharton.threetenabp.AndroidThreeTen
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OujoApp : Application() {
    companion object {
        fun globalContext(): Context {
            return OujoApp.context
        }

        private lateinit var context: Context
    }

    /**
     * Runs at construction, before onCreate; calling globalContext() before this throws
     * UninitializedPropertyAccessException.
     */
    init {
        OujoApp.context = this
    }

    override fun onCreate() {
        super.onCreate()
        AndroidThreeTen.init(this)
        NotificationService.createNotificationChannels(this)
        GlobalScope.launch {
            NotificationService.createNotificationUpdateWorker(applicationContext)
        }
    }
}
