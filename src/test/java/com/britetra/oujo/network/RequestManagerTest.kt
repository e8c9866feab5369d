/*
 * Checks RequestManager's login confirmation and user reload. A valid token must store the user in
 * DataManager and the score format and user id in PreferenceManager, and an unknown token must
 * yield an error list and leave the id at 0. Both calls answer through callbacks, so each test
 * waits with waitFor before asserting.
 */
package com.britetra.oujo.network

import com.britetra.oujo.StandInHarness
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Language
import com.britetra.oujo.models.ScoreFormat
import com.britetra.oujo.models.user.User
import com.britetra.oujo.network.model.qlmodel.QLError
import com.britetra.oujo.storage.DataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestManagerTest : StandInHarness() {

    @Test
    fun confirmLoginAndReloadStoreUserScoreFormatAndId() {
        PreferenceManager.saveAccessToken(app, standIn.issueToken())
        // A different user with POINT_10 is set first so the test can see confirmLogin replace it.
        DataManager.setUser(User(0, "nobody", null, "", Language.ROMAJI, ScoreFormat.POINT_10, null, null))
        // The account's format is changed to POINT_5 so that the stored format can only come from
        // the login response.
        query("mutation { UpdateUser(scoreFormat: POINT_5) { id } }")

        // Unit marks that the callback has not run yet, since a null argument means success with
        // no errors.
        var loginErrors: Any? = Unit
        RequestManager.confirmLogin(app) { loginErrors = it }
        waitFor("confirmLogin") { loginErrors != Unit }
        assertNull(loginErrors)
        assertEquals("Mikan_Tester", DataManager.getUser()!!.name)
        assertEquals(ScoreFormat.POINT_5, PreferenceManager.getScoreFormat(app))
        assertEquals(4417L, PreferenceManager.getUserId(app))

        // Changing the format again to POINT_100 shows that the reload rewrites the stored format.
        query("mutation { UpdateUser(scoreFormat: POINT_100) { id } }")
        var reloaded: Pair<User?, List<QLError>?>? = null
        RequestManager.reloadUserData(app) { user, errors -> reloaded = user to errors }
        waitFor("reloadUserData") { reloaded != null }
        assertNull(reloaded!!.second)
        // The user handed to the callback must be the very object DataManager now holds.
        assertSame(reloaded!!.first, DataManager.getUser())
        assertEquals(ScoreFormat.POINT_100, PreferenceManager.getScoreFormat(app))
    }

    @Test
    fun confirmLoginReportsAnUnknownToken() {
        PreferenceManager.saveAccessToken(app, "unknown")
        var loginErrors: Any? = Unit
        RequestManager.confirmLogin(app) { loginErrors = it }
        waitFor("confirmLogin") { loginErrors != Unit }
        // An unknown token must come back as one "Invalid token" error with status 401, and no
        // user id is saved.
        assertEquals(listOf(QLError("Invalid token", 401)), loginErrors)
        assertEquals(0L, PreferenceManager.getUserId(app))
    }
}
