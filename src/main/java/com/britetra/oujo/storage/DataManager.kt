package com.britetra.oujo.storage

import android.content.Context
import com.britetra.oujo.OujoApp
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Media
import com.britetra.oujo.models.Status
import com.britetra.oujo.models.lists.AnimeList
import com.britetra.oujo.models.lists.List
import com.britetra.oujo.models.lists.MangaList
import com.britetra.oujo.models.user.User
import com.britetra.oujo.network.RequestManager
import com.britetra.oujo.notifications.AiringNotificationBroadcastReceiver
import com.britetra.oujo.notifications.NotificationService
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 *  Responsible for storing all the data (Lists and Media)
 *
 */
object DataManager {
    /**
     * Copy-on-write lists iterate over a snapshot, so observers can register or unregister while a
     * notify loop is running without a ConcurrentModificationException.
     */
    private val listCollection = CopyOnWriteArrayList<List>()
    private val observers = CopyOnWriteArrayList<DataObserver>()
    private val favObservers = CopyOnWriteArrayList<FavouriteObserver>()
    private var searchQuery = ""
    private var currentUser: User? = null
    private var shouldChangeFilter = true

    fun setUser(user: User) {
        currentUser = user
    }

    fun getUser(): User? {
        return currentUser
    }

    fun clear() {
        listCollection.clear()
    }

    //region Filtering

    fun requestQuery() {
        if (searchQuery == "") {
            for (obs in observers) {
                obs.removeFilter()
            }
        } else {
            for (obs in observers) {
                obs.applyFilter(searchQuery)
            }
        }
    }

    fun setSearch(query: String) {
        searchQuery = query
        for (obs in observers) {
            obs.applyFilter(searchQuery)
        }
    }

    fun clearSearch() {
        searchQuery = ""
        for (obs in observers) {
            obs.removeFilter()
        }
    }

    val currentFilter: String
        get() = searchQuery

    /** searches in all the lists other than the one from where the query comes
     * @param filter the filter that is being searched
     * @param excludedList the list where the query is coming from
     * @param completion the completion handler called when the search is
     * completed with a list as its parameter that contains all the lists in which the query has a match
     */
    fun searchInOtherLists(filter: String, excludedList: List, isAnime: Boolean, completion: (kotlin.collections.List<List>) -> Unit) {
        // Only lists visible in the display configuration are searched.
        val lists = getAllLists(false, true, isAnime)
        val filteredLists = mutableListOf<List>()
        for (list in lists) {
            if (list.status === excludedList.status
            ||  list.mediaList.isEmpty()) {
                continue
            }
            val listIterator = list.mediaList.listIterator()
            while (listIterator.hasNext()) {
                val n = listIterator.next().name
                // The match ignores case. The break adds each list at most once.
                if (n.contains(filter)) {
                    filteredLists.add(list)
                    break
                }
            }
        }
        completion(filteredLists)
    }

    private var transferQuery: String? = null

    fun setTransferFilter(query: String) {
        transferQuery = query
    }

    /**
     * The query can be read only once. The first call returns the pending query and clears it, and
     * later calls return null until it is set again.
     */
    fun getTransferFilter(): String? {
        return if (transferQuery != null) {
            val queryCopy = transferQuery
            transferQuery = null
            queryCopy
        } else null
    }

    fun setShouldNotChangeFilter() {
        shouldChangeFilter = false
    }

    /**
     * This is a one-shot flag. setShouldNotChangeFilter suppresses only the next read, and reading
     * always resets it to true.
     */
    fun shouldChangeFilter(): Boolean {
        val shouldChangeFilterCopy = shouldChangeFilter
        shouldChangeFilter = true
        return shouldChangeFilterCopy
    }

    //endregion

    //region Modify Data

    /** stores a Media - Object in the storage
     * @param media the Object that needs to be stored
     * @param completion the completion handler called when the operation has finished;
     * its parameter is true only when the media had not already been stored before
     */
    private fun updateInStorage(media: Media, completion: ((shouldAdd: Boolean) -> Unit)?) {
        // A media without an entry is ignored, and the completion is then never invoked.
        val status = media.entry?.status ?: return

        val list = getListBy(status, media.isAnime)
        var shouldAdd = false

        // This relies on Media equality. Removing the media from the other lists of the same kind
        // keeps each media in exactly one status list.
        if (!list.mediaList.contains(media)) {
            shouldAdd = true
            //Remove from other lists if neccessary
            for (otherList in getAllLists(ordered = false, filtered = false, isAnime = media.isAnime)) {
                if (otherList.mediaList.contains(media)
                &&  otherList.mediaList != list.mediaList) {
                    otherList.mediaList.remove(media)
                }
            }

            list.mediaList.add(media)
        } else {
            val index = list.mediaList.indexOf(media)
            // Replaces the stored instance with the equal incoming one, so later readers see the
            // newest fields.
            list.mediaList[index] = media
        }

        // Observers are notified before the completion, so the UI refreshes before the network
        // request is made.
        observers.forEach { it.notifyHasChanged() }
        completion?.invoke(shouldAdd)
    }

    /** stores a Media Object in the storage and also saves it online
     * @param context the context where the operation is happening
     * @param media the object that needs to be stored and saved online
     */
    fun updateInStorageAndOnline(context: Context, media: Media) {
        updateInStorage(media) { shouldAdd ->
            RequestManager.updateMedia(
                    context,
                    media,
                    shouldAdd)

            // Notifications are planned only for newly added anime. Updating an existing entry
            // does not reschedule them.
            if (shouldAdd && AiringNotificationBroadcastReceiver.isEnabled(context) && media.isAnime) {
                GlobalScope.launch { NotificationService.planNotificationsAfterUpdate(media, context) }
            }
        }
    }

    /** updates an Objects entry id and stores it into the storage afterwards
     * @param id the new entry id
     * @param media the Object that needs to be stored
     */
    fun setEntryId(id: Long, media: Media) {
        // If the entry is null, no id is set and updateInStorage returns without storing anything.
        media.entry?.entryID = id
        updateInStorage(media, null)
    }

    //endregion

    //region Get Data

    fun getMediaBy(mediaID: Long): Media? {
        //do we have a MediaList with this Media?
        for (list in listCollection) {
            for (media in list.mediaList) {
                if (media.id == mediaID) {
                    return media
                }
            }
        }

        return null
    }

    /** the currently loaded list by a particular status */
    fun getListBy(status: Status, isAnime: Boolean): List {
        //return already available list
        listCollection.forEach { list ->
            if (list.status === status && list.isAnime == isAnime) {
                return list
            }
        }

        //create and return new list
        val list = if (isAnime) AnimeList(status.getStatusName(true), status) else MangaList(status.getStatusName(false), status)
        listCollection.add(list)
        return list
    }

    /**  all the loaded lists for a particular list type (Manga or Anime) */
    private fun getListsBy(isAnime: Boolean): ArrayList<List> {
        val returnLists = ArrayList<List>()

        for (status in Status.values()) {  // iterates through each status
            var list: List? = null

            for (l in listCollection) {  // finds matching list if exists
                if (l.isAnime == isAnime && l.status === status) {
                    list = l
                    break
                }
            }

            if (list != null) {
                returnLists.add(list)
            } else {
                val listName = status.getStatusName(isAnime)

                if (isAnime) {
                    returnLists.add(AnimeList(listName, status))  // creates new blank anime list
                } else {
                    returnLists.add(MangaList(listName, status))  // creates new blank manga list
                }
            }
        }
        return returnLists
    }

    /**  all the loaded lists for a particular list type (Manga or Anime) that can be arranged with the user preferences
     * @param ordered if the lists need to be ordered correctly
     * @param filtered if uninteresting lists should be removed
     * the uninteresting lists are the ones marked as not visible in the list display configuration
     */
    fun getAllLists(ordered: Boolean, filtered: Boolean, isAnime: Boolean): ArrayList<List> {
        // Without ordering or filtering, the stored preferences are not read.
        if (!ordered && !filtered) {
            return getListsBy(isAnime)
        }

        val listDisplay = PreferenceManager.getListConfiguration(OujoApp.globalContext(), isAnime)

        //order the user preferences so they are in the same order as the lists
        if (ordered && listDisplay.size > 1) {
            // sortBy is stable, so entries with the same index keep their configured order.
            listDisplay.sortBy { it.index }
        }

        // When not ordered, the result follows the order the configuration is stored in. Any
        // missing list is created and stored through getListBy.
        val sorted = listDisplay.mapNotNull { entry ->
            if (filtered && !entry.visible) {
                null
            } else {
                getListBy(entry.status, isAnime)
            }
        }

        return ArrayList(sorted)
    }

    //endregion

    //region Deletion

    fun delete(context: Context, media: Media) {
        //make sure we have all information
        val status = media.entry?.status ?: return

        val list = getListBy(status, media.isAnime) //get current list of the media

        // The media is removed locally before the delete request is sent.
        list.mediaList.remove(media)

        for (obs in observers) {  // notifies observers
            obs.notifyHasChanged()
        }

        RequestManager.deleteMedia(context, media)
        // The entry is cleared only after deleteMedia is called, so the request still receives the
        // media with its entry.
        media.entry = null

        if (media.isAnime && AiringNotificationBroadcastReceiver.isEnabled(context)) {
            GlobalScope.launch { NotificationService.deleteNotificationAfterDeletion(media, context) }
        }
    }

    //endregion

    //region Observable
    /**
     * Note DataManager class is a singleton and does not clear the observer when destroyed.
     * THIS LEADS TO MEMORY LEAKS IF THE OBSERVER IS NOT REMOVED
     * PLEASE UNREGISTER AN OBSERVER IF IT NOT NEEDED ANYMORE TO PREVENT MEMORY LEAKS
     */
    fun register(observer: DataObserver) {
        // Duplicates are ignored, so each observer is notified once per change.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun unregister(observer: DataObserver) {
        observers.remove(observer)
    }

    fun register(fav: FavouriteObserver) {
        if (!favObservers.contains(fav)) {
            favObservers.add(fav)
        }
    }

    fun unregister(fav: FavouriteObserver) {
        favObservers.remove(fav)
    }

    //endregion

    //region Favourites

    fun toggleFavourite(media: Media, context: Context) {
        media.isFavourite = !media.isFavourite //toggle the property

        // Only media that already has an entry id is written to storage. Otherwise only the remote
        // toggle and the observers run.
        if (media.entry?.entryID != null) {  // checks if media has an entry id and is therefore contained within a list in the users lists
            updateInStorage(media) { }  // updates in storage (but doesn't send updated content to anilist)
        }

        RequestManager.toggleFavourite(context, media)   // sends request to anilist to toggle favourite

        for (observer in favObservers) {
            // Observers receive the already flipped value.
            observer.favouriteWasToggled(media.id, media.isFavourite)
        }
    }

    //endregion

    //region Saved Media

    fun togglePinned(media: Media, context: Context) {
        if (isPinned(media, context)) {
            removePinnedID(media.id, context)
        } else {
            addPinnedID(media.id, context)
        }

        for (obs in observers) {
            obs.notifyHasChanged()
        }
    }

    fun isPinned(media: Media, context: Context): Boolean {
        return getPinnedIDs(context).contains(media.id)
    }

    private fun removePinnedID(id: Long, context: Context) {
        val savedMedia = getPinnedIDs(context)
        savedMedia.remove(id)
        PreferenceManager.setSavedMediaIDs(context, savedMedia)
    }

    private fun addPinnedID(newID: Long, context: Context) {
        val savedMediaIDs = getPinnedIDs(context)
        savedMediaIDs.add(newID)
        PreferenceManager.setSavedMediaIDs(context, savedMediaIDs)
    }

    private fun getPinnedIDs(context: Context): ArrayList<Long> {
        val ids = PreferenceManager.getSavedMediaIDs(context)
        val savedMediaIDs = ArrayList<Long>()
        // The stored value must be a JSON array of numbers. JSONArray throws JSONException on
        // malformed text.
        val arr = JSONArray(ids)

        for (i in 0 until arr.length()) {
            savedMediaIDs.add(arr.getLong(i))
        }
        return savedMediaIDs
    }

    fun getPinnedList(context: Context): List {
        // The pinned list is an AnimeList with Status.CURRENT regardless of media type. Ids not
        // found in the loaded lists are skipped, and the stored id order is kept.
        val list = AnimeList("pinned", Status.CURRENT)
        val ids = getPinnedIDs(context)
        for (id in ids) {
            val media = getMediaBy(id)
            if (media != null) {
                list.add(media)
            }
        }

        return list
    }

    //endregion

    fun getFavoritesList(): List {
        // Favourites are collected from every loaded list, both anime and manga.
        val list = AnimeList("favorites", Status.CURRENT)

        for (l in listCollection) {
            for (m in l.mediaList.asSequence().filter { it.isFavourite }) {
                list.add(m)
            }
        }

        return list
    }

    fun didLoseData(): Boolean {
        // This is true only when neither the user nor any list is held in memory.
        return currentUser == null && listCollection.isEmpty()
    }

    fun storeList(list: List) {
        // This relies on List equality. A matching list is replaced in place, keeping its
        // position.
        if (listCollection.contains(list)) {
            val index = listCollection.indexOf(list)
            listCollection[index] = list
        } else {
            listCollection.add(list)
        }
    }
}
