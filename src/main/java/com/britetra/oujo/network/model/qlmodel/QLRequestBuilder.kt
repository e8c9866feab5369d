/*
 * Builds Volley POST requests that send a GraphQL query or mutation as the JSON body {"query":
 * ...}. Each request reports back through a completion callback that takes a result and an error
 * list. Every request sends a bearer Authorization header from the stored access token, plus JSON
 * Content-Type and Accept headers. The caller's QLMappable maps successful responses, while
 * mapping failures and Volley errors both become QLError lists. The methods only build requests;
 * the caller must add each one to a Volley queue for it to be sent.
 */
package com.britetra.oujo.network.model.qlmodel

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.britetra.oujo.extensions.nestedArray
import com.britetra.oujo.extensions.nestedObject
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.network.RequestManager
import org.json.JSONException
import org.json.JSONObject

/**
 * Util class for easy creation of GraphQL requests
 */
class QLRequestBuilder(val context: Context){

    companion object {
        /**
         * GraphQL server URL
         */
        private val URL get() = RequestManager.url

        /**
         * A 10000 ms initial timeout, 2 retries and backoff 0.5, so the timeout grows 10000 →
         * 15000 → 22500 ms. Only arrayRequest uses it; the other requests keep Volley's default.
         */
        private val RETRY_POLICY = DefaultRetryPolicy(
              10000,
              2,
              0.5f
        )
    }

    /**
     * Performs a request for a single object
     * @param mappable: a class that conforms to the mappable interface
     */
    fun singleObjectRequest(mappable: QLMappable<*>, completion: (result: Any?, errors: ArrayList<QLError>?)->Unit):
            JsonObjectRequest{

        val params = JSONObject()
        // The query is wrapped in braces, so mappable.query holds only the selection body; for
        // example "user { id }" is sent as "{user { id }}".
        params.put("query", "{" + mappable.query + "}")

        val successListener = Response.Listener<JSONObject> { response ->
            try {

                // Always reads the top-level "data" object and ignores responseStructure. A
                // missing "data" key throws JSONException, reported below with status 200.
                val entryObject = response.getJSONObject("data")

                // If the mappable keeps the default from(JSONObject), the result is null and
                // errors is null too.
                completion(mappable.from(entryObject), null)

            } catch (exception: JSONException) {

                completion(null, arrayListOf(QLError("JSON response mapping failed: ${exception.message}", 200)))

            }

        }

        // HTTP error statuses and connection failures both arrive here, and QLError.from converts
        // them.
        val errorListener = Response.ErrorListener { error ->
            completion(null, QLError.from(error))
        }

        return object : JsonObjectRequest(
            Method.POST, URL, params,
            successListener,
            errorListener
        ) {
            override fun getHeaders(): MutableMap<String, String> = makeDefaultParameters()

        }
    }

    /**
     * Performs a request for a array of objects
     * @param mappable: a class that conforms to the mappable interface
     */
    fun arrayRequest(mappable: QLMappable<*>, completion: (result: ArrayList<*>?, errors: ArrayList<QLError>?)->Unit):
            JsonObjectRequest{

        val params = JSONObject()
        params.put("query", "{" + mappable.query + "}")

        val successListener = Response.Listener<JSONObject> { response ->

            try {

                // Looks up the array through nestedArray using the mappable's responseStructure,
                // which defaults to "data".
                val jsonArray = response.nestedArray(mappable.responseStructure)

                if (jsonArray == null){

                    completion(null, arrayListOf(QLError("Couldn't find nested array: ${mappable.responseStructure}", 200)))
                    // Returns early so that completion runs only once.
                    return@Listener

                }

                completion(mappable.from(jsonArray), null)

            } catch (exception: JSONException) {

                completion(null, arrayListOf(QLError("JSON response mapping failed: ${exception.message}", 200)))

            }
        }

        val errorListener = Response.ErrorListener { error ->
            completion(null, QLError.from(error))
        }

        return object : JsonObjectRequest(
            Method.POST, URL, params,
            successListener,
            errorListener
        ) {
            override fun getHeaders(): Map<String, String> = makeDefaultParameters()


            override fun getRetryPolicy(): RetryPolicy {
                return RETRY_POLICY
            }
        }
    }

    /**
     * Performs a mutation
     * @param mutable: a class that conforms to the mutable interface
     */
    fun mutation(mutable: QLMutable, completion: (result: Any?, errors: ArrayList<QLError>?)->Unit): JsonObjectRequest {

        val params = JSONObject()
        // Wrapped as "mutation { ... }", so mutable.mutation holds only the operation body.
        params.put("query", "mutation { ${mutable.mutation} }")

        val successListener = Response.Listener<JSONObject> { response ->
            try {
                // With no response mapper, success is reported as true without reading the body.
                if (mutable.response == null){
                    completion(true, null)
                } else {

                    val entryObject = response.nestedObject(mutable.response!!.responseStructure)

                    if (entryObject != null){
                        completion(mutable.response!!.from(entryObject), null)
                    } else {
                        // A missing object yields false plus an error. Every mutation failure path
                        // passes false as the result rather than null.
                        completion(false, arrayListOf(QLError("Couldn't find the expected mutation response.", 200)))
                    }

                }

            } catch (exception: JSONException) {

                completion(false, arrayListOf(QLError("JSON response mapping failed: ${exception.message}", 200)))

            }

        }

        val errorListener = Response.ErrorListener { error ->
            completion(false, QLError.from(error))
        }

        return object : JsonObjectRequest(
                Method.POST, URL, params,
                successListener,
                errorListener
        ) {
            override fun getHeaders(): Map<String, String> = makeDefaultParameters()

        }
    }

    /**
     * Called from each getHeaders override, so the token is read when Volley asks for headers, not
     * when the builder is created.
     */
    private fun makeDefaultParameters(): HashMap<String, String> {

        val params = HashMap<String, String>()
        params["Authorization"] = "Bearer ${PreferenceManager.readAccessToken(context)}"
        params["Content-Type"] = "application/json"
        params["Accept"] = "application/json"

        return params
    }

}
