/*
 * Turns a failed Volley request into a list of errors, each pairing a message with a status code.
 * A connection failure becomes a single NO_INTERNET entry. Any other failure has its response body
 * parsed as JSON, and each element of its "errors" array becomes one entry. Parsing problems
 * become a single entry that describes the failure.
 */
package com.britetra.oujo.network.model.qlmodel

import android.util.Log
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class QLError (val message: String="", val status: Int = 0) {

    enum class ErrorCode(val code:Int){
        NO_INTERNET(69),
    }

    companion object {

        private const val TAG = "QLError"

        /**
         * This serialize function is meant to parse the QL errors if the status code is not 200.
         */
        fun from(error: VolleyError?): ArrayList<QLError>{

            var errors: ArrayList<QLError> = arrayListOf()

            // Either error type yields exactly one entry with status 69, and no response body is
            // read.
            if (error is NoConnectionError || error is NetworkError){
                errors.add(QLError("Connection couldn't be established.",ErrorCode.NO_INTERNET.code))
            } else {
                try{
                    // A null error or a missing networkResponse throws NullPointerException, which
                    // is caught below and reported with the default status 0.
                    val jsonObject = JSONObject(String(error!!.networkResponse.data))
                    errors = from(jsonObject.getJSONArray("errors"))
                } catch (exception: NullPointerException){
                    Log.d(TAG, "NullPointerException caught: ${exception.message}")
                    errors = arrayListOf(QLError("Server response was invalid: ${exception.message}"))
                } catch (exception: JSONException) {
                    Log.d(TAG, "JSONException caught: ${exception.message}")
                    errors = arrayListOf(QLError("JSON error mapping failed: ${exception.message}"))
                }
            }

            return errors
        }


        private fun from (json: JSONArray): ArrayList<QLError> {
            val errors: ArrayList<QLError> = arrayListOf()

            for (i in 0 until  json.length()){
                val error = json.getJSONObject(i)
                // Each element needs a string "message" and an int "status"; a missing key throws
                // JSONException, which the caller turns into one error entry.
                errors.add(QLError(error.getString("message"), error.getInt("status")))
            }

            return errors
        }
    }
}
