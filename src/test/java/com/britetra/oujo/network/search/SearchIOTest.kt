/*
 * Checks how SearchIO handles overlapping and failing searches against the standIn server.
 * Listener calls are recorded in heard, and titles reads the names from SearchIO.currentResults.
 */
package com.britetra.oujo.network.search

import android.os.Looper
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.managers.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchIOTest : StandInHarness() {
    private val heard = mutableListOf<String>()
    private val listener = object : SearchIOListener {
        override fun resultsUpdated() { heard += "results" }
        override fun errorReceived() { heard += "error" }
    }

    private fun titles() = SearchIO.currentResults.map { it.name.userPreferred }

    @Test
    fun aNewerSearchCancelsTheOlderAndAFailedOneKeepsTheResults() {
        PreferenceManager.saveAccessToken(app, standIn.issueToken())
        SearchIO.searchFor("Kanata", app, listener)
        SearchIO.searchFor("Mori", app, listener)
        waitFor("an answer") { heard.isNotEmpty() }
        Thread.sleep(500) // time for the older answer, were it not cancelled
        // Runs whatever the main looper still holds, so a late answer to the Kanata search would
        // show up in heard.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one results call, so the Kanata answer never reached the listener.
        assertEquals(listOf("results"), heard)
        assertEquals(listOf("Mori no Yuubinkyoku"), titles())

        PreferenceManager.saveAccessToken(app, "expired")
        // The server refuses this token, so this search fails. The error call must leave the Mori
        // results in place.
        SearchIO.searchFor("Kanata", app, listener)
        waitFor("the error") { heard.size == 2 }
        assertEquals("error", heard[1])
        assertEquals(listOf("Mori no Yuubinkyoku"), titles())
    }
}
