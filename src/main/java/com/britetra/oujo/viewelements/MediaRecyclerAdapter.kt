package com.britetra.oujo.viewelements

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.britetra.oujo.MediaListSorter
import com.britetra.oujo.R
import com.britetra.oujo.activities.media.MediaDetailActivity
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Media
import com.britetra.oujo.storage.DataManager

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A [RecyclerView.Adapter] that handles common logic for [Media] lists.
 * @param [context] This list's [Context].
 * @param [delegate] A [WeakReference] to a delegate that can report filtering results.
 */
class MediaRecyclerAdapter(val context: Context, val delegate: WeakReference<ListFilterDelegate>?)
    : RecyclerView.Adapter<MediaViewHolder>() {

    /**
     * Source list as last passed to setMediaList; filtering and sorting never replace it.
     */
    private var unfilteredMediaList = CopyOnWriteArrayList<Media>()
    /**
     * What the rows show. It is rebuilt from unfilteredMediaList on every updateListDisplay, and
     * sortList always swaps in a new copy.
     */
    private var mediaList = CopyOnWriteArrayList<Media>()
    private var filterString: String? = null
    /**
     * Both preferences are read once, when the adapter is built. A later change shows only in a
     * new adapter.
     */
    private val shouldDisplayPrivate = PreferenceManager.getShouldDisplayPublicStatus(context)
    private val currentScoreFormat = PreferenceManager.getScoreFormat(context)
    /**
     * Blocks repeat taps from opening the detail screen more than once; reset 1000 ms after a tap.
     */
    private var shouldFire = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val mediaView = LayoutInflater.from(parent.context)
            .inflate(R.layout.media_item_view, parent, false)
        return MediaViewHolder(mediaView)
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    /**
     * Updates the media list and refreshes the view.
     * @param [list] The list to present in the view.
     */
    fun setMediaList(list: CopyOnWriteArrayList<Media>) {
        // Kept by reference, not copied.
        unfilteredMediaList = list
        updateListDisplay()
    }

    /**
     * Stores the specified string and filters the current list to match it.
     * @param [by] The string to filter by.
     */
    fun filter(by: String) {
        filterString = by
        updateListDisplay()
    }

    /**
     * Clears the filtering string and shows all items in the original list.
     */
    fun clearFilter() {
        filterString = null
        updateListDisplay()
    }

    /**
     * Filters and sorts the list based on the current filter string before updating the display.
     */
    fun updateListDisplay() {
        // Filtering runs first so only matches get sorted. The delegate hears the result before
        // sorting, which does not change the count.
        filterList()
        sortList()
        // The whole data set is reported changed because mediaList is a new list after sortList.
        notifyDataSetChanged()
    }

    /**
     * Looks at the current filtering string and stores a new list with only the matching objects
     * present, then reports to the [delegate] whether it has any results.
     */
    private fun filterList() {
        mediaList = if (filterString != null) {
            CopyOnWriteArrayList(unfilteredMediaList.filter { it.name.contains(filterString!!) })
        } else {
            unfilteredMediaList
        }
        // Reported on every update, including after clearFilter. Nothing is sent once the delegate
        // has been released.
        delegate?.get()?.onListFiltered(mediaList.isNotEmpty())
    }

    /**
     * Queries the stored preference to sort the current list appropriately.
     */
    private fun sortList() {
        // Sort mode is re-read on each update, unlike the score format and private flag.
        val sorter = MediaListSorter(PreferenceManager.getSortMode(context))
        mediaList = CopyOnWriteArrayList(sorter.sort(mediaList))
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // position indexes the filtered, sorted list, not the one from setMediaList.
        val media = mediaList[position]

        holder.configureTitle(media.name.userPreferred)
        holder.configureProgress(media.entry?.progress, media.maxProgress)
        holder.configureImage(media.cover, media.isAdult)
        // A media without an entry shows no rating and no lock, whatever the recycled row showed.
        holder.configureRating(media.entry?.rating ?: 0.0, currentScoreFormat)
        holder.configureAiring(media.airingAt, media.nextEpisode)
        holder.configurePrivate(shouldDisplayPrivate, media.entry?.isPrivate == true)
        holder.configurePinned(DataManager.isPinned(media, holder.itemView.context))
        holder.configureFavorite(media.isFavourite)
        holder.configureAddButton(media)
        holder.configureSubtractButton(media)

        // The listener captures this row's media. After one tap, others are ignored for 1000 ms.
        holder.itemView.setOnClickListener {
            if (!shouldFire) {
                return@setOnClickListener
            }
            shouldFire = false
            val detailViewIntent = Intent(holder.itemView.context, MediaDetailActivity::class.java)
            // The detail screen finds the media by its id under "associated_media".
            detailViewIntent.putExtra("associated_media", media.id)
            holder.itemView.context.startActivity(detailViewIntent)
            DataManager.setShouldNotChangeFilter()
            Handler().postDelayed(Runnable { this.shouldFire = true }, 1000)
        }
        holder.itemView.setOnLongClickListener {
            DataManager.togglePinned(media, it.context)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
