/*
 * Sends QLRequestBuilder's requests through the app's request queue to the standIn server and
 * checks what reaches the completion callback when an answer can't be mapped or a mutation fails.
 * Each completion adds a (result, errors) pair to calls through record. send waits for that list
 * to fill, requires exactly one entry and removes it, so each send starts from an empty list. The
 * access token is saved before every test so that the server accepts the requests.
 */
package com.britetra.oujo.network.model.qlmodel

import com.android.volley.toolbox.JsonObjectRequest
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.user.User
import com.britetra.oujo.network.AppRequestQueue
import com.britetra.oujo.network.mutations.media.DeleteMediaMutation
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QLRequestBuilderTest : StandInHarness() {

    /**
     * Every completion call, in the order received; send takes them out one at a time.
     */
    private val calls = mutableListOf<Pair<Any?, List<QLError>?>>()
    private val record: (Any?, ArrayList<QLError>?) -> Unit = { result, errors -> calls += result to errors }
    /**
     * A getter, so each use builds a new QLRequestBuilder on the test application.
     */
    private val builder get() = QLRequestBuilder(app)

    @Before
    fun signIn() = PreferenceManager.saveAccessToken(app, standIn.issueToken())

    /** Sends [request] to the stand-in and returns the completion's one call. */
    private fun send(request: JsonObjectRequest): Pair<Any?, List<QLError>?> {
        AppRequestQueue.get(app).add(request)
        waitFor("the completion") { calls.isNotEmpty() }
        assertEquals("completion calls", 1, calls.size)
        return calls.removeAt(0)
    }

    /**
     * These mapping failures come back as exactly one error with status 200, so only the message
     * prefix tells them apart.
     */
    private fun assertOneError(prefix: String, errors: List<QLError>?) {
        assertEquals(1, errors!!.size)
        assertTrue(errors[0].message, errors[0].message.startsWith(prefix))
        assertEquals(200, errors[0].status)
    }

    @Test
    fun queryAnswersThatDoNotFitAreErrors() {
        val noArray = object : QLMappable<Any> {
            override val query = "Viewer { id }"
            override val responseStructure = "data.Viewer.lists"
        }
        // The query asks only for the viewer's id, so the path in responseStructure finds no array
        // and the result is null.
        val (lists, listErrors) = send(builder.arrayRequest(noArray, record))
        assertNull(lists)
        assertOneError("Couldn't find nested array: data.Viewer.lists", listErrors)

        // The answer lacks the user's name, which User needs.
        val partialUser = object : QLMappable<User> {
            override val query = "Viewer { id }"
            override fun from(json: JSONObject) = User.from(json)
        }
        val (user, userErrors) = send(builder.singleObjectRequest(partialUser, record))
        assertNull(user)
        assertOneError("JSON response mapping failed", userErrors)
    }

    @Test
    fun mutationFailuresAreErrors() {
        // The server answers UpdateUser, not the DeleteMediaListEntry object this mutation expects.
        val wrongAnswer = object : QLMutable {
            override val mutation = "UpdateUser(titleLanguage: ROMAJI) { id }"
            override val response = DeleteMediaMutation.Companion
        }
        assertOneError("JSON response mapping failed", send(builder.mutation(wrongAnswer, record)).second)

        // A failure reported by the server keeps the server's own status and message, and the
        // result is false rather than null.
        val (result, errors) = send(builder.mutation(DeleteMediaMutation(9999), record))
        assertEquals(false, result)
        assertEquals(listOf(QLError("No list entry with id 9999", 404)), errors)
    }
}
