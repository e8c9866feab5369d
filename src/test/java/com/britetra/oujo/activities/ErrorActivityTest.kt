/*
 * Drives the app from the launcher to ErrorActivity with a rejected token or an unreachable
 * server, then checks what that screen shows and where Retry leads. Each test first seeds
 * preferences through startToError, which opens LauncherActivity, steps to the activity it starts,
 * then to the one that activity starts, and returns the last one for the test to read and tap.
 */
package com.britetra.oujo.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.startup.LauncherActivity
import com.britetra.oujo.managers.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest : StandInHarness() {

    /** Starts as a returning user with [token] and follows the app until the error screen. */
    private fun startToError(token: String): ErrorActivity {
        // Saving a token and setting the authorized flag makes the launcher take the
        // returning-user path through loading instead of going to sign-in.
        PreferenceManager.saveAccessToken(app, token)
        PreferenceManager.setAuthorized(app)
        val loading: Activity = next(open<LauncherActivity>(Intent(app, LauncherActivity::class.java)))
        return next(loading)
    }

    private fun explanation(error: Activity) = error.findViewById<TextView>(R.id.ui_txt_error_explanation)

    /** Job 18: a wrong token ends on the error screen; Explanation shows the server's message, Retry starts over. */
    @Test
    fun wrongTokenShowsErrorThenExplanationAndRetry() {
        val error = startToError("not-a-token")
        // The explanation starts hidden and only the Explanation button reveals it, so the text
        // check must come after the click.
        assertEquals(View.GONE, explanation(error).visibility)
        error.findViewById<View>(R.id.ui_btn_explanation).performClick()
        assertEquals(View.VISIBLE, explanation(error).visibility)
        assertTrue(explanation(error).text.toString(), explanation(error).text.contains("Invalid token"))

        error.findViewById<View>(R.id.ui_btn_retry).performClick()
        // Retry must start LauncherActivity again and finish the error screen, so the whole flow
        // restarts from the top.
        assertEquals(LauncherActivity::class.java.name, shadowOf(error).nextStartedActivity.component!!.className)
        assertTrue(error.isFinishing)
    }

    @Test
    fun serverDownShowsTheConnectionMessage() {
        val token = standIn.issueToken()
        // The token is valid when issued, so after the server stops the only failure left is the
        // connection.
        standIn.stop()
        val error = startToError(token)
        assertTrue(explanation(error).text.toString(), explanation(error).text.contains("Connection couldn't be established."))
    }
}
