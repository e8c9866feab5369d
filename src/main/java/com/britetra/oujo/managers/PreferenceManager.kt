/*
 * Persists the app's user settings in one private SharedPreferences file, reading and writing each
 * value through static companion methods that take a Context. Scalars are stored directly, enums
 * as an int or string code, and lists as a JSON array of per-element kotlinx JSON strings. The
 * user id and the score format are also cached in companion fields, and the no-argument
 * score-format getter relies on a Context-taking getter or setter having run first. Registered
 * PreferenceObserver instances are notified only when the sort mode is saved.
 */
package com.britetra.oujo.managers

import android.content.Context

import com.britetra.oujo.models.ScoreFormat
import com.britetra.oujo.models.SortMode
import com.britetra.oujo.models.Status
import com.britetra.oujo.models.StatusSerializer
import com.britetra.oujo.notifications.models.AiringNotification
import com.britetra.oujo.settings.listdisplay.models.ListDisplayConfiguration

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.json.JSONArray

class PreferenceManager {

    /**
     * All members are static and share one set of keys and cached fields for the whole process;
     * each accessor reopens the same preferences file by name.
     */
    companion object {
        private const val PREFS_NAME = "com.britetra.oujo.prefs"
        private const val ACCESS_TOKEN = "access_token"
        private const val USER_ID = "user_id"
        private const val AUTHORIZED = "authorized"
        private const val SORT_MODE = "sort_mode"
        private const val SHOW_PUBLIC_STATUS = "show_public_status"
        private const val BLUR_COVER_IMAGES = "blur_cover_images"
        private const val PREFERRED_MENU_ENTRY = "preferred_menu_entry_tag"
        private const val PINNED_MEDIA_IDS = "pinned_media_ids"
        private const val SELECTED_THEME = "selected_theme_id"
        private const val SCORE_FORMAT = "score_format"
        private const val ALARM_IDS = "alarm_ids"
        private const val LIST_DISPLAY_CONFIGURATION_ANIME = "list_display_configuration_anime"
        private const val LIST_DISPLAY_CONFIGURATION_MANGA = "list_display_configuration_manga"
        private const val NOTIFICATION_CONFIGURATION = "notification_configuration"
        private const val HAS_REQUESTED_PUSH_PERMISSION = "has_requested_push_permission"

        /**
         * Mirror of the stored user id, refreshed by saveUserId and getUserId; 0 until one of them
         * runs.
         */
        private var currentUserId: Long = 0L
        /**
         * Copy-on-write so observers may register or unregister from inside a sortModeChanged
         * callback without disturbing the loop in saveSortMode.
         */
        private var observers: CopyOnWriteArrayList<PreferenceObserver> = CopyOnWriteArrayList()
        /**
         * Value returned by the no-argument getScoreFormat until a Context-taking getter or setter
         * replaces it.
         */
        private var currentScoreFormat = ScoreFormat.POINT_10

        /**
         * Adds the observer once; registering the same instance twice leaves a single entry, so it
         * is notified once per change.
         */
        fun register(observer: PreferenceObserver) {
            if(!observers.contains(observer)) observers.add(observer)
        }

        fun unregister(observer: PreferenceObserver) {
            observers.remove(observer)
        }

        /**
         * apply() updates the in-memory preferences at once and writes to disk in the background,
         * so a following read in this process sees the new token; every setter here works the same
         * way.
         */
        fun saveAccessToken(context: Context, token: String) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ACCESS_TOKEN, token).apply()
        }

        /**
         * Returns the literal NONE when no token has been saved.
         */
        fun readAccessToken(context: Context): String = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(ACCESS_TOKEN, "NONE")!!

        fun setAuthorized(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(AUTHORIZED, true).apply()

        fun setUnauthorized(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(AUTHORIZED, false).apply()

        /**
         * Reads false until setAuthorized has been called.
         */
        fun isAuthorized(context: Context): Boolean = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(AUTHORIZED, false)

        /**
         * Updates the cached id along with the stored one.
         */
        fun saveUserId(context: Context, id: Long) {
            currentUserId = id
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(USER_ID, id).apply()
        }

        /**
         * Always re-reads storage and overwrites the cache; returns 0 when no id is stored.
         */
        fun getUserId(context: Context): Long {
            currentUserId = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(USER_ID, 0)
            return currentUserId
        }

        fun saveSortMode(context: Context, sortMode: SortMode) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt(SORT_MODE, sortMode.rawPosition).apply()
            // Observers run synchronously on the caller's thread after the new value has been
            // applied, so a callback that calls getSortMode sees the new mode.
            for (observer in observers) observer.sortModeChanged(sortMode)
        }

        /**
         * Stored as the mode's rawPosition; 0 is passed to SortMode.from when nothing is saved.
         */
        fun getSortMode(context: Context): SortMode = SortMode.from(context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getInt(SORT_MODE, 0))

        /**
         * Defaults to true when unset; the blur setting below defaults the same way.
         */
        fun getShouldDisplayPublicStatus(context: Context): Boolean = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(SHOW_PUBLIC_STATUS, true)

        fun setShouldDisplayPublicStatus(context: Context, shouldDisplay: Boolean) = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(SHOW_PUBLIC_STATUS, shouldDisplay).apply()

        fun getShouldBlurCoverImages(context: Context): Boolean = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(BLUR_COVER_IMAGES, true)

        fun setShouldBlurCoverImages(context: Context, shouldDisplay: Boolean) = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(BLUR_COVER_IMAGES, shouldDisplay).apply()

        fun saveEntryTag(context: Context, tag: MenuTag) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(PREFERRED_MENU_ENTRY, tag.raw).apply()
        }

        /**
         * Falls back to the raw code of MenuTag.ANIME_LIST when no entry has been saved.
         */
        fun getEntryTag(context: Context): MenuTag = MenuTag.from(context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(PREFERRED_MENU_ENTRY, MenuTag.ANIME_LIST.raw)!!)

        /**
         * Returns the JSON text unparsed, or "[]" when nothing is pinned; callers decode it
         * themselves.
         */
        fun getSavedMediaIDs(context: Context): String = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(PINNED_MEDIA_IDS, "[]")!!

        /**
         * Each id is put as a JSON number, so a list of 3 and 17 is stored as [3,17], the text
         * getSavedMediaIDs hands back.
         */
        fun setSavedMediaIDs(context: Context, list: ArrayList<Long>) {
            val array = JSONArray()
            for (item in list) array.put(item)
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(PINNED_MEDIA_IDS, array.toString()).apply()
        }

        /**
         * Stores the theme's style resource id; Theme.from maps an id matching no theme back to
         * OUJO_DARK.
         */
        fun getCurrentTheme(context: Context): Theme = Theme.from(context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getInt(SELECTED_THEME, Theme.OUJO_DARK.id))

        fun setCurrentTheme(context: Context, theme: Theme) = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putInt(SELECTED_THEME, theme.id).apply()

        fun setScoreFormat(context: Context, format: ScoreFormat) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(SCORE_FORMAT, format.raw).apply()
            // Keeps the cache in step so getScoreFormat() without a Context returns the new
            // format.
            currentScoreFormat = format
        }

        fun getScoreFormat(context: Context): ScoreFormat {
            // Parses the stored string with ScoreFormat.valueOf and refreshes the cache as a side
            // effect.
            currentScoreFormat = ScoreFormat.valueOf(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(SCORE_FORMAT, ScoreFormat.POINT_10.raw)!!)
            return currentScoreFormat
        }

        /**
         * Reads only the cache, so it returns POINT_10 if no setter or Context-taking getter has
         * run in this process.
         */
        fun getScoreFormat(): ScoreFormat = currentScoreFormat

        // Lists are stored as a JSON array of individually encoded JSON strings
        fun getLastAiringNotifications(context: Context): List<AiringNotification> {
            val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val array = JSONArray(preferences.getString(ALARM_IDS, "[]"))
            // An empty or absent array yields an empty list without touching the decoder.
            if (array.length() == 0) return emptyList()
            val returnValue = ArrayList<AiringNotification>()
            for (i in 0 until array.length()) {
                // Each element is a JSON string decoded into an AiringNotification by kotlinx
                // serialization; one malformed element throws and aborts the whole read.
                returnValue.add(Json.decodeFromString(array.getString(i)))
            }
            // Returns a read-only copy rather than the working ArrayList.
            return returnValue.toList()
        }

        fun setLastAiringNotifications(context: Context, notifications: List<AiringNotification>) {
            val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val list: ArrayList<String> = ArrayList()
            // Encodes each notification separately, then wraps the strings in a JSONArray, so two
            // notifications become a two-element array of quoted JSON objects and an empty list
            // stores "[]".
            notifications.forEach { list.add(Json.encodeToString(it)) }
            preferences.edit().putString(ALARM_IDS, JSONArray(list).toString()).apply()
        }

        fun setListConfiguration(context: Context, isAnime: Boolean, configurations: List<ListDisplayConfiguration>) {
            val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val list: ArrayList<String> = ArrayList()
            configurations.forEach { list.add(Json.encodeToString(it)) }
            // The flag picks which of the two keys receives the list, keeping anime and manga
            // configurations apart.
            preferences.edit().putString(
                if(isAnime) LIST_DISPLAY_CONFIGURATION_ANIME
                else LIST_DISPLAY_CONFIGURATION_MANGA,
                JSONArray(list).toString()).apply()
        }

        fun getListConfiguration(context: Context, isAnime: Boolean): MutableList<ListDisplayConfiguration> {
            val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val array = JSONArray(preferences.getString(
                if(isAnime) LIST_DISPLAY_CONFIGURATION_ANIME
                else LIST_DISPLAY_CONFIGURATION_MANGA, "[]"))
            // An empty stored array is treated like a missing one, so saving an empty list makes
            // the next read return the default configuration.
            if (array.length() == 0) return ListDisplayConfiguration.getDefaultListConfiguration()
            val returnValue = ArrayList<ListDisplayConfiguration>()
            for (i in 0 until array.length()) {
                returnValue.add(Json.decodeFromString(array.getString(i)))
            }
            return returnValue
        }

        fun setNotificationEnabledStatuses(context: Context, statuses: List<Status>) {
            val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val list: ArrayList<String> = ArrayList()
            // Uses StatusSerializer explicitly for each element; the getter below decodes with the
            // same serializer.
            statuses.forEach { list.add(Json.encodeToString(StatusSerializer, it)) }
            preferences.edit().putString(NOTIFICATION_CONFIGURATION, JSONArray(list).toString()).apply()
        }

        fun getNotificationEnabledStatuses(context: Context): MutableList<Status> {
            val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // Only a missing key returns the defaults; a stored "[]" decodes to an empty list, so
            // turning off every status persists.
            val encodedArray = preferences.getString(NOTIFICATION_CONFIGURATION, null) ?: return Status.defaultNotificationEnabledStatuses()
            val array = JSONArray(encodedArray)
            val returnValue = ArrayList<Status>()
            for (i in 0 until array.length()) {
                returnValue.add(Json.decodeFromString(StatusSerializer, array.getString(i)))
            }
            return returnValue
        }

        fun getHasRequestedPushPermissions(context: Context): Boolean = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(HAS_REQUESTED_PUSH_PERMISSION, false)

        /**
         * Only ever writes true; nothing here resets the flag.
         */
        fun setHasRequestedPushPermissions(context: Context) = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(HAS_REQUESTED_PUSH_PERMISSION, true).apply()
    }

}
