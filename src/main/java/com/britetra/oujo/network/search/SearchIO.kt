/*
 * Runs media searches against the GraphQL endpoint at RequestManager.url through a shared Volley
 * queue and keeps the latest results in memory. searchFor records the query and the listener,
 * cancels any search still pending under the same tag, and queues a POST request built by
 * formulateSearchRequest. When the response arrives, its media array replaces currentResults and
 * the single registered listener is told to reload. Failures reach the listener as errorReceived.
 * Screens then look items up with getMediaBy, and refresh repeats the last query while a listener
 * is still attached.
 */
package com.britetra.oujo.network.search

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Media
import com.britetra.oujo.network.AppRequestQueue
import com.britetra.oujo.network.RequestManager
import org.json.JSONObject

object SearchIO {

    private const val QUEUE_TAG = "SEARCH_REQUEST_QUEUE"

    /**
     * Only one listener is held at a time. A new search replaces it, and after removeListener,
     * responses still update the results but notify no one.
     */
    private var currentListener: SearchIOListener? = null

    /**
     * Replaced with a new list on each successful response and emptied in place by clearSearch.
     */
    var currentResults: ArrayList<Media> = ArrayList()
        private set

    /**
     * Stays empty until the first search, and refresh treats the empty string as no search made.
     */
    private var lastQuery = ""

    fun searchFor(query: String, withContext: Context, andListener: SearchIOListener) {
        currentListener = andListener
        lastQuery = query
        // Cancelling by tag drops the previous search still in flight, so a slow response for an
        // older query cannot overwrite the results of the newer one.
        AppRequestQueue.get(withContext).cancelAll(QUEUE_TAG)
        val req = formulateSearchRequest(withContext, query)
        req.tag = QUEUE_TAG
        AppRequestQueue.get(withContext).add(req)
    }

    fun removeListener() {
        currentListener = null
    }

    fun clearSearch() {
        currentResults.clear()
        currentListener?.resultsUpdated()
    }

    private fun notifyListenerOfResult() {
        currentListener?.resultsUpdated()
    }

    /**
     * JSONObject.quote wraps the user's text in quotes and escapes quotes and backslashes, so
     * input like a"b stays a single string argument. The score format is read from preferences
     * when the request is built, and the page size caps results at 50.
     */
    private fun formulateSearchRequest(context: Context, query: String): JsonObjectRequest {
        val payloadObject = JSONObject()
        payloadObject.put(
            "query",
            """
                    {
                      Page(page: 0, perPage:50) {
                        media(search: ${JSONObject.quote(query)}, sort: POPULARITY_DESC) {
                           id
                           episodes
                           chapters
                           volumes
                           title {
                               userPreferred
                               english
                               romaji
                               native
                           }
                           duration
                           favourites
                           isFavourite
                           isAdult
                           format
                           genres
                           countryOfOrigin
                           synonyms
                           siteUrl
                           averageScore
                           coverImage {
                               large
                               extraLarge
                           }
                           startDate {
                               day
                               month
                               year
                           }
                           endDate {
                               day
                               month
                               year
                           }
                           nextAiringEpisode {
                               airingAt
                               episode
                           }
                           averageScore
                           description(asHtml: true)
                           type
                           mediaListEntry {
                               id
                               progress
                               progressVolumes
                               score(format:${PreferenceManager.getScoreFormat(context)})
                               updatedAt
                               startedAt {
                                   year
                                   month
                                   day
                               }
                               completedAt {
                                   year
                                   month
                                   day
                               }           repeat
                               private
                               notes
                               status       }
                        }
                      }
                    }""".trimIndent()
        )

        // Runs on success. The listener is notified only after currentResults holds the converted
        // media array from data.Page.media, so it reads the new list.
        val responseListener = Response.Listener<JSONObject> { response ->
            val resultsArray = response.getJSONObject("data").getJSONObject("Page")
                .getJSONArray("media")
            currentResults = Media.extractMediaFrom(resultsArray)
            notifyListenerOfResult()
        }

        val errorListener = Response.ErrorListener {
            currentListener?.errorReceived()
        }

        return object : JsonObjectRequest(
            Method.POST,
            RequestManager.url,
            payloadObject,
            responseListener,
            errorListener
        ) {
            /**
             * Volley calls this when it sends the request, so the access token is read from
             * preferences at send time rather than when the request is built.
             */
            override fun getHeaders(): MutableMap<String, String> {
                val paramHeaders: MutableMap<String, String> = HashMap()
                paramHeaders["Authorization"] =
                    "Bearer " + PreferenceManager.readAccessToken(context)
                paramHeaders["Content-Type"] = "application/json"
                paramHeaders["Accept"] = "application/json"
                return paramHeaders
            }
        }
    }

    /**
     * Linear scan of the current results. Returns null when the id is absent, including after
     * clearSearch.
     */
    fun getMediaBy(mediaID: Long): Media? {
        for (media in currentResults) {
            if (media.id == mediaID) return media
        }
        return null
    }

    /**
     * Does nothing before the first search or after removeListener. clearSearch leaves lastQuery
     * set, so a refresh after clearing re-runs the old query.
     */
    fun refresh(context: Context) {
        if (lastQuery != "" && currentListener != null) {
            searchFor(lastQuery, context, currentListener!!)
        }
    }
}
