/*
 * Sends the mutation of each ScoreFormat and each Language to the standIn server and reads the
 * viewer back after every send. Each stored scoreFormat or titleLanguage must equal the constant's
 * name, so any constant whose name the server doesn't store unchanged fails the loop.
 */
package com.britetra.oujo.network.mutations.user

import com.britetra.oujo.StandInHarness
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Language
import com.britetra.oujo.models.ScoreFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserMutationsTest : StandInHarness() {

    @Test
    fun everyScoreFormatAndTitleLanguageIsSaved() {
        PreferenceManager.saveAccessToken(app, standIn.issueToken())
        for (format in ScoreFormat.values()) {
            send(format.mutation)
            assertEquals(format.name, viewer().getJSONObject("mediaListOptions").getString("scoreFormat"))
        }
        for (language in Language.values()) {
            send(language.mutation)
            assertEquals(language.name, viewer().getJSONObject("options").getString("titleLanguage"))
        }
    }
}
