/*
 * Runs UpdateWorker.doWork against the standIn server and checks the Result for four cases:
 * success, a refused token, an unreachable server and disabled notifications. work builds
 * WorkerParameters around executors that run each task inline. It then starts doWork on its own
 * thread and waits for that thread to end, which leaves the main looper free to deliver the
 * network answer that doWork waits for.
 */
package com.britetra.oujo.notifications

import android.app.NotificationManager
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.storage.DataManager
import java.util.UUID
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateWorkerTest : StandInHarness() {

    /**
     * Runs each task at once on the calling thread.
     */
    private val direct = Executor { it.run() }

    /** Runs doWork off the main thread, as WorkManager does, while the main looper delivers Volley's answer. */
    private fun work(): Result {
        val tasks = object : TaskExecutor {
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun getMainThreadExecutor() = direct
            override fun executeOnBackgroundThread(runnable: Runnable) = runnable.run()
            override fun getBackgroundExecutor() = SerialExecutor(direct)
        }
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            direct, tasks, WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
        var result: Result? = null
        // Written by the worker thread and read only after waitFor has seen that thread end.
        val thread = Thread { result = UpdateWorker(app, parameters).doWork() }.apply { start() }
        waitFor("doWork") { !thread.isAlive }
        return result!!
    }

    private fun signedIn() {
        PreferenceManager.saveAccessToken(app, standIn.issueToken())
        PreferenceManager.saveUserId(app, 4417)
    }

    @Test
    fun successReloadsTheAnimeListsAndPlansTheirAlarms() {
        signedIn()
        assertEquals(Result.success(), work())
        // The entry id of media 103 shows that the lists were reloaded from the server.
        assertEquals(5003L, DataManager.getMediaBy(103)?.entry?.entryID)
        waitFor("alarms") { alarms == listOf(102, 103) }
    }

    @Test
    fun retryWithoutConnectionFailureForOtherErrorsOrDisabledNotifications() {
        PreferenceManager.saveAccessToken(app, "not-a-token")
        PreferenceManager.saveUserId(app, 4417)
        // The server refuses this token, which is not a connection failure, so the result is
        // failure.
        assertEquals(Result.failure(), work())

        signedIn()
        // With the server stopped the request can't connect, and that yields retry.
        standIn.stop()
        assertEquals(Result.retry(), work())

        // The server is still stopped, so failure here shows that disabled notifications give
        // failure, not retry.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertEquals(Result.failure(), work())
    }
}
