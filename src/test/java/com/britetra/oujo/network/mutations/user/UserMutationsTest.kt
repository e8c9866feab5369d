package com.britetra.oujo.network.mutations.user

import com.britetra.oujo.StandInHarness
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Language
import com.britetra.oujo.models.ScoreFormat
import com.britetra.oujo.network.AppRequestQueue
import com.britetra.oujo.network.model.qlmodel.QLMutable
import com.britetra.oujo.network.model.qlmodel.QLRequestBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserMutationsTest : StandInHarness() {

    private fun send(mutable: QLMutable) {
        var errors: Any? = Unit
        AppRequestQueue.get(app).add(QLRequestBuilder(app).mutation(mutable) { _, e -> errors = e })
        waitFor("the mutation's answer") { errors != Unit }
        assertEquals(null, errors)
    }

    private fun viewer() = query("{ Viewer { options { titleLanguage } mediaListOptions { scoreFormat } } }").getJSONObject("Viewer")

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
