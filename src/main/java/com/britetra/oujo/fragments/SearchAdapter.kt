/*
 * Binds a list of Media search results to RecyclerView rows. Each row shows the title, the format,
 * the episode or chapter count, the rating out of 10, the year, a favourite mark, the list-entry
 * status and a cover image. The cover is blurred when the user's preference asks for it and the
 * media is adult. A tap opens MediaDetailActivity for that media. A single adapter-wide flag then
 * ignores further taps on any row for one second, so quick repeated taps do not open several
 * detail screens.
 */
package com.britetra.oujo.fragments

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.britetra.oujo.R
import com.britetra.oujo.activities.media.MediaDetailActivity
import com.britetra.oujo.extensions.stringWithOptionalDecimal
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Media
import com.britetra.oujo.models.helper.OujoImageRequestOptions

class SearchAdapter(var context: Context) :
        RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {
    /**
     * set replaces this reference without copying, and it does not notify the adapter, so the
     * caller must signal the change itself.
     */
    private var mediaList = ArrayList<Media>()
    /**
     * This flag is shared by all rows. While it is false, every row's click is ignored, not just
     * the row that was tapped.
     */
    private var shouldFire = true


    fun set(mediaList: ArrayList<Media>) {
        this.mediaList = mediaList
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    class SearchViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        internal var mediaTitle: TextView
        internal var mediaCover: ImageView
        internal var episodeMax: TextView
        internal var rating: TextView
        internal var yearView: TextView
        internal var typeView: TextView
        internal var favoriteIcon: ImageView
        internal var statusIndicator: TextView

        init {
            mediaTitle = itemView.findViewById(R.id.ui_txt_search_title)
            mediaCover = itemView.findViewById(R.id.ui_img_search_cover)
            episodeMax = itemView.findViewById(R.id.ui_txt_ep_or_chap)
            rating = itemView.findViewById(R.id.ui_txt_search_rating)
            yearView = itemView.findViewById(R.id.ui_txt_search_year)
            typeView = itemView.findViewById(R.id.ui_search_type_text)
            favoriteIcon = itemView.findViewById(R.id.ui_search_img_favorite)
            statusIndicator = itemView.findViewById(R.id.ui_search_status_indicator)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_result_item_view, parent, false)
        return SearchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val media = mediaList[position]
        holder.mediaTitle.text = media.name.userPreferred

        // A missing format falls back to a generic "Anime" or "Manga" label based on isAnime.
        val format = media.format?.formatDescription ?: if (media.isAnime) "Anime" else "Manga"

        holder.typeView.text = "$format "

        val max = media.maxProgress

        if (max != null) {
            // The visibility must be set in both branches because a recycled row may still carry
            // the state from an earlier item.
            holder.episodeMax.visibility = View.VISIBLE

            val epCount = StringBuilder()
            epCount.append(if (media.isAnime) "Episodes: " else "Chapters: ")
            epCount.append(max)

            holder.episodeMax.text = epCount.toString()
        }
        else {
            // INVISIBLE keeps the view's space in the layout, so the row's layout does not shift
            // when the count is missing.
            holder.episodeMax.visibility = View.INVISIBLE
        }

        // averageScoreBy10 is shown with at most one decimal, so 8.0 appears as "8".
        holder.rating.text = context.getString(R.string.rating_out_of_10, media.averageScoreBy10().stringWithOptionalDecimal)

        val year = media.year

        if (year != null) {
            holder.yearView.visibility = View.VISIBLE
            holder.yearView.text = "$year "
        }
        else {
            holder.yearView.visibility = View.INVISIBLE
        }

        if (media.isFavourite) {
            holder.favoriteIcon.visibility = View.VISIBLE
        }
        else {
            // GONE, unlike INVISIBLE, frees the icon's space when the media is not a favourite.
            holder.favoriteIcon.visibility = View.GONE
        }

        // The cover is blurred only when both the user preference is on and the media is marked
        // adult.
        Glide.with(holder.mediaCover.context)
                .load(media.cover)
                .apply(OujoImageRequestOptions.listItemOptions(
                    PreferenceManager.getShouldBlurCoverImages(holder.mediaCover.context) && media.isAdult
                ))
                .into(holder.mediaCover)

        // This is the status of the user's own list entry, if there is one. It is named
        // differently for anime and manga.
        val indicatorStatus = media.entry?.status

        if (indicatorStatus != null) {
            holder.statusIndicator.text = indicatorStatus.getStatusName(media.isAnime)
            holder.statusIndicator.visibility = View.VISIBLE
        }
        else {
            holder.statusIndicator.visibility = View.INVISIBLE
        }

        // Each bind sets a fresh listener that captures this row's media, replacing the one from
        // the row's previous item.
        holder.itemView.setOnClickListener { v ->
            if (!shouldFire)
                return@setOnClickListener

            shouldFire = false

            val intent = Intent(v.context, MediaDetailActivity::class.java)
            // MediaDetailActivity receives the media id and a flag that marks the launch as coming
            // from search.
            intent.putExtra("associated_media", media.id)
            intent.putExtra("use_search", true)
            v.context.startActivity(intent)

            // A 1000 ms delay re-enables clicks. For example, a second tap 300 ms after the first
            // is dropped.
            Handler().postDelayed({
                shouldFire = true
            }, 1000)
        }
    }

}
