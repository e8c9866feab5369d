/*
 * Checks how QLError.from turns Volley failures into lists of QLError: connection failures, error
 * bodies from the server, bodies without errors, and failures with no response at all. In every
 * case shown, the result holds at least one QLError.
 */
package com.britetra.oujo.network.model.qlmodel

import com.android.volley.NetworkError
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QLErrorTest {

    /**
     * Wraps a status code and a body in a NetworkResponse so that QLError.from has a server
     * response to parse.
     */
    private fun failure(status: Int, body: String) = VolleyError(NetworkResponse(status, body.toByteArray(), emptyMap(), false))

    @Test
    fun connectionFailuresMapToNoInternet() {
        val expected = listOf(QLError("Connection couldn't be established.", 69))
        // NoConnectionError and its parent class NetworkError must give the same single error,
        // with code 69.
        assertEquals(expected, QLError.from(NoConnectionError()))
        assertEquals(expected, QLError.from(NetworkError()))
    }

    @Test
    fun serverErrorBodiesAreMapped() {
        val body = """{"errors":[{"message":"Invalid token","status":401},{"message":"Second","status":400}],"data":null}"""
        // Each entry of the errors array becomes one QLError with its message and status, in the
        // same order.
        assertEquals(listOf(QLError("Invalid token", 401), QLError("Second", 400)), QLError.from(failure(401, body)))

        // A body without an errors array still yields one QLError, whose message starts with the
        // mapping failure text.
        val noErrors = QLError.from(failure(500, """{"data":null}"""))
        assertEquals(1, noErrors.size)
        assertTrue(noErrors[0].message, noErrors[0].message.startsWith("JSON error mapping failed"))

        // A VolleyError with no response and a null error both give a single invalid-response
        // message.
        for (invalid in listOf(QLError.from(VolleyError()), QLError.from(null))) {
            assertEquals(1, invalid.size)
            assertTrue(invalid[0].message, invalid[0].message.startsWith("Server response was invalid"))
        }
    }
}
