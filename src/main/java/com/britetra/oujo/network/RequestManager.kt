/*
 * Wraps the app's GraphQL traffic: each method builds a request with QLRequestBuilder, queues it
 * on AppRequestQueue, and handles the parsed result in a callback. Results go either to a
 * caller-supplied completion or callback, or to every RequestResponseListener in a shared list
 * held by the companion object. User responses are written to DataManager and PreferenceManager
 * before completion runs. Downloaded lists are stored in DataManager, and the anime download can
 * also start airing-notification planning in the background.
 */
package com.britetra.oujo.network

import android.content.Context
import android.util.Log
import com.android.volley.toolbox.JsonObjectRequest
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Language
import com.britetra.oujo.models.Media
import com.britetra.oujo.models.ScoreFormat
import com.britetra.oujo.models.lists.AnimeList
import com.britetra.oujo.models.lists.MangaList
import com.britetra.oujo.models.user.User
import com.britetra.oujo.network.model.Callback
import com.britetra.oujo.network.model.qlmodel.QLError
import com.britetra.oujo.network.model.qlmodel.QLRequestBuilder
import com.britetra.oujo.network.mutations.media.deleteMutation
import com.britetra.oujo.network.mutations.media.favouriteMutation
import com.britetra.oujo.network.mutations.media.getMutation
import com.britetra.oujo.network.mutations.user.mutation
import com.britetra.oujo.notifications.AiringNotificationBroadcastReceiver
import com.britetra.oujo.notifications.NotificationService
import com.britetra.oujo.storage.DataManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RequestManager {

    companion object {

        /** The GraphQL API; the system property oujo.api.url points it at another server. */
        val url: String
            get() = System.getProperty("oujo.api.url") ?: "https://graphql.anilist.co"

        /**
         * Iteration over a CopyOnWriteArrayList works on a snapshot, so a listener may register or
         * unregister from inside a callback while another callback is looping.
         */
        private val listeners = CopyOnWriteArrayList<RequestResponseListener>()

        fun register(listener: RequestResponseListener) {
            // Duplicates are allowed: a listener added twice receives every event twice, and one
            // unregister call removes only one of those entries.
            listeners.add(listener)
        }

        fun unregister(listener: RequestResponseListener) {
            listeners.remove(listener)
        }

        /**
         * Completion receives null on success and a list of errors otherwise. A non-null but empty
         * error collection still takes the error path, so completion gets an empty list and no
         * user is stored.
         */
        fun confirmLogin(context: Context, completion: (List<QLError>?) -> Unit) {
            val requestUser = QLRequestBuilder(context)
                .singleObjectRequest(User.Companion) { userObject, errors ->
                    if (errors != null) {
                        completion(errors.toList())
                        return@singleObjectRequest
                    }
                    val user = userObject as? User
                    if (user == null) {
                        // A response that is not a User, including a missing one, becomes a single
                        // QLError that carries the raw object in its message.
                        completion(listOf(QLError("Response structure was invalid. Viewer was expected, instead " +
                                "response was: $userObject", 200)))
                    }
                    else {
                        // The user and the preferences are written before completion runs, so the
                        // caller can read DataManager and PreferenceManager at once.
                        DataManager.setUser(user)
                        PreferenceManager.setScoreFormat(context, user.scoreFormat)
                        PreferenceManager.saveUserId(context, user.id)
                        completion(null)
                    }
                }
            AppRequestQueue.get(context).add(requestUser)
        }

        /**
         * Works like confirmLogin but also hands the User to completion. Here an empty error
         * collection counts as no errors, so parsing goes on.
         */
        fun reloadUserData(context: Context, completion: (User?, List<QLError>?) -> Unit) {
            val requestUser = QLRequestBuilder(context)
                .singleObjectRequest(User.Companion) { userObject, errors ->
                    if (!errors.isNullOrEmpty()) {
                        completion(null, errors.toList())
                        return@singleObjectRequest
                    }
                    val user = userObject as? User
                    if (user == null) {
                        completion(null, listOf(QLError("Response structure was invalid. Viewer was expected, instead " +
                                "response was: $userObject", 200)))
                    } else {
                        DataManager.setUser(user)
                        PreferenceManager.setScoreFormat(context, user.scoreFormat)
                        PreferenceManager.saveUserId(context, user.id)
                        completion(user, null)
                    }
                }
            AppRequestQueue.get(context).add(requestUser)
        }

        fun makeAllListsRequest(context: Context) {
            // Clearing first drops the old lists before the new responses store theirs. From this
            // point until the responses arrive, DataManager holds no lists.
            DataManager.clear()
            // Only the anime request is built with sendResponse true, so allListsReceived comes
            // from the anime response, once per call.
            AppRequestQueue.get(context).add(downloadMangaListsRequest(context, false))
            AppRequestQueue.get(context).add(downloadAnimeListsRequest(context, true))
        }

        /**
         * There are three outcomes. Errors go to errorReceived(errors). Parsed objects are stored,
         * and listeners hear allListsReceived only when sendResponse is set. When there are
         * neither errors nor objects, listeners get errorReceived() with no arguments.
         */
        private fun downloadMangaListsRequest(context: Context, sendResponse: Boolean): JsonObjectRequest {
            return QLRequestBuilder(context).arrayRequest(MangaList.Companion) { mangaListObjects, errors ->
                if (errors != null) {
                    for (listener in listeners)
                        listener.errorReceived(errors)
                }
                else if (mangaListObjects != null) {
                    // filterIsInstance drops any element that is not a MangaList, so objects of
                    // the wrong type are skipped without any report.
                    mangaListObjects.filterIsInstance<MangaList>().forEach { DataManager.storeList(it) }
                    if (sendResponse) {
                        for (listener in listeners)
                            listener.allListsReceived()
                    }
                } else {
                    for (listener in listeners)
                        listener.errorReceived()
                }
            }
        }

        private fun downloadAnimeListsRequest(context: Context, sendResponse: Boolean): JsonObjectRequest {
            return QLRequestBuilder(context).arrayRequest(AnimeList.Companion) { animeListObjects, errors ->
                if (errors != null) {
                    for (listener in listeners)
                        listener.errorReceived(errors)
                } else if (animeListObjects != null) {
                    animeListObjects.filterIsInstance<AnimeList>().forEach { DataManager.storeList(it) }
                    if (sendResponse) {
                        // Planning only runs when airing notifications are enabled. It is launched
                        // without being awaited, so listeners can hear allListsReceived before
                        // planning ends. The application context is passed instead of the caller's
                        // context.
                        if (AiringNotificationBroadcastReceiver.isEnabled(context)) {
                            GlobalScope.launch { NotificationService.planAllNotifications(context.applicationContext) }
                        }
                        for (listener in listeners)
                            listener.allListsReceived()
                    }
                } else {
                    for (listener in listeners)
                        listener.errorReceived()
                }
            }
        }

        /**
         * On success nothing is sent to listeners. The only visible effect is
         * DataManager.setEntryId, which records the entry id the mutation returns for this media.
         */
        fun updateMedia(context: Context, media: Media, includeStatus: Boolean) {
            val request = QLRequestBuilder(context).mutation(media.getMutation(includeStatus)) { response, errors ->
                if (errors != null) {
                    for (listener in listeners)
                        listener.errorReceived(errors)
                }
                else {
                    // The cast needs a Long. A response that is null, or a number of another boxed
                    // type such as Int, gives null here and is reported as an invalid-structure
                    // error.
                    val newEntryId = response as? Long
                    if (newEntryId != null) {
                        DataManager.setEntryId(newEntryId, media)
                    }
                    else {
                        val error = QLError("Response structure was invalid. Media ID was expected, instead response was: $response", 200)
                        for (listener in listeners)
                            listener.errorReceived(arrayListOf(error))
                    }
                }
            }
            AppRequestQueue.get(context).add(request)
        }

        fun toggleFavourite(context: Context, media: Media) {
            // The response value is ignored, and only errors reach listeners. A successful toggle
            // is silent.
            val request = QLRequestBuilder(context).mutation(media.favouriteMutation) { _, errors ->
                if (errors != null) {
                    for (listener in listeners)
                        listener.errorReceived(errors)
                }
            }
            AppRequestQueue.get(context).add(request)
        }

        fun deleteMedia(context: Context, media: Media) {
            // A media without an entry has nothing to delete. Listeners get the error before the
            // method returns, and no request is queued.
            val entry = media.entry
            if (entry == null) {
                Log.d("RequestManager", "Couldn't find entry for Media: $media")
                val error = QLError("Couldn't find entry for Media: $media")
                for (listener in listeners)
                    listener.errorReceived(arrayListOf(error))
                return
            }
            val request = QLRequestBuilder(context).mutation(entry.deleteMutation) { response, errors ->
                if (errors != null) {
                    for (listener in listeners)
                        listener.errorReceived(errors)
                }
                else {
                    val deleted = response as? Boolean
                    // Only an explicit false counts as a failure. A true, null or non-Boolean
                    // response is treated as success and reported to no one.
                    if (deleted != null && !deleted) {
                        val error = QLError("Couldn't delete Media: $media", 200)
                        for (listener in listeners)
                            listener.errorReceived(arrayListOf(error))
                    }
                }
            }
            AppRequestQueue.get(context).add(request)
        }

        /**
         * On success listeners get userUpdated. Any new user data must be fetched separately, for
         * example through reloadUserData.
         */
        fun updateScoreFormat(context: Context, format: ScoreFormat) {
            val request = QLRequestBuilder(context).mutation(format.mutation) { _, errors ->
                if (errors != null) {
                    for (listener in listeners)
                        listener.errorReceived(errors)
                }
                else {
                    for (listener in listeners)
                        listener.userUpdated()
                }
            }
            AppRequestQueue.get(context).add(request)
        }

        /**
         * Follows the same pattern as updateScoreFormat, but sends the language's mutation
         * instead.
         */
        fun updatePreferredTitleLanguage(context: Context, language: Language) {
            val request = QLRequestBuilder(context).mutation(language.mutation) { _, errors ->
                if (errors != null) {
                    for (listener in listeners)
                        listener.errorReceived(errors)
                }
                else {
                    for (listener in listeners)
                        listener.userUpdated()
                }
            }
            AppRequestQueue.get(context).add(request)
        }
    }


    /**
     * Unlike the companion methods, this one needs an instance and reports through the given
     * Callback rather than through the listeners. It also plans notifications without checking
     * whether they are enabled.
     */
    fun updateNotifications(context: Context, callback: Callback<List<QLError>>) {
        val request = QLRequestBuilder(context).arrayRequest(AnimeList.Companion) { animeListObjects, errors ->
            if (errors != null) {
                callback.onComplete(errors.toList())
            }
            else if (animeListObjects != null) {
                animeListObjects.filterIsInstance<AnimeList>().forEach { DataManager.storeList(it) }
                // Planning is launched and not awaited, so onComplete with an empty list, which
                // means success, can run before planning has finished.
                GlobalScope.launch { NotificationService.planAllNotifications(context.applicationContext) }
                callback.onComplete(emptyList())
            } else {
                // With neither errors nor objects, the callback gets one generic QLError with code
                // 0, so it still receives a non-empty list.
                callback.onComplete(listOf(QLError("Response was invalid", 0)))
            }
        }
        AppRequestQueue.get(context).add(request)
    }
}
