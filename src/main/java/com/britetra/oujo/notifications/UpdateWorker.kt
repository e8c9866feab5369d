/*
 * Runs a notification update in the background: it skips the request when airing notifications are
 * off, waits on the request's callback for its error list and turns that list into a WorkManager
 * result.
 */
package com.britetra.oujo.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.britetra.oujo.network.RequestManager
import com.britetra.oujo.network.model.awaitCallback
import com.britetra.oujo.network.model.qlmodel.QLError
import kotlinx.coroutines.runBlocking

class UpdateWorker(val context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    override fun doWork(): Result {
        if (!AiringNotificationBroadcastReceiver.isEnabled(context)) return Result.failure()

        // Worker.doWork is synchronous, so the callback-based request is awaited by blocking this
        // worker thread.
        return runBlocking {
            val errors = awaitCallback<List<QLError>> { callback ->
                RequestManager().updateNotifications(context, callback)
            }
            // A missing connection is worth another attempt; any other error is final
            when {
                errors.isEmpty() -> Result.success()
                errors.any { it.status == QLError.ErrorCode.NO_INTERNET.code } -> Result.retry()
                else -> Result.failure()
            }
        }
    }
}
