package com.britetra.oujo.viewelements

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.britetra.oujo.R
import com.britetra.oujo.extensions.stringWithOptionalDecimal
import com.britetra.oujo.extensions.dayHourMinuteString
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Media
import com.britetra.oujo.models.ScoreFormat
import com.britetra.oujo.models.Status
import com.britetra.oujo.models.helper.OujoImageRequestOptions
import com.britetra.oujo.storage.DataManager

import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

/**
 * A ViewHolder to handle displaying a [Media] in a list from various features' [MediaRecyclerAdapter]s.
 */
class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mediaNameLabel: TextView = itemView.findViewById(R.id.ui_txt_media_title)
    private val mediaCoverImageView: ImageView = itemView.findViewById(R.id.ui_img_media_cover)
    private val progressCountLabel: TextView = itemView.findViewById(R.id.ui_txt_ep_count)
    private val progressDividerView: View = itemView.findViewById(R.id.ui_progress_divider)
    private val progressMaxLabel: TextView = itemView.findViewById(R.id.ui_txt_ep_max)
    private val ratingLabel: TextView = itemView.findViewById(R.id.ui_txt_rating_info)
    private val ratingIconImageView: ImageView = itemView.findViewById(R.id.ui_img_rating_icon)
    private val airingInLabel: TextView = itemView.findViewById(R.id.ui_txt_airing_in)
    private val lockIconImageView: ImageView = itemView.findViewById(R.id.ui_img_lock)
    private val pinIconImageView: ImageView = itemView.findViewById(R.id.ui_img_pinned)
    private val favoriteIconImageView: ImageView = itemView.findViewById(R.id.ui_img_favorite)
    private val addButton: ImageButton = itemView.findViewById(R.id.ui_add_button)
    private val subtractButton: ImageButton = itemView.findViewById(R.id.ui_subtract_button)

    /**
     * Set the [title] to use in the [mediaNameLabel].
     */
    fun configureTitle(title: String) {
        mediaNameLabel.text = title
    }

    /**
     * Set the [progress] to use in the [progressCountLabel] and the [maxProgress] in the
     * [progressMaxLabel].
     */
    fun configureProgress(progress: Int?, maxProgress: Int?) {
        progressCountLabel.text = (progress ?: 0).toString()

        // With no known maximum, the divider and max label are gone and only the count shows.
        maxProgress?.let {
            progressMaxLabel.visibility = View.VISIBLE
            progressDividerView.visibility = View.VISIBLE
            progressMaxLabel.text = it.toString()
        } ?: run {
            progressMaxLabel.visibility = View.GONE
            progressDividerView.visibility = View.GONE
        }
    }

    /**
     * Set the [url] to use for the cover image requested in [mediaCoverImageView].
     * @param [url] The source URL to request the cover image from. Should not be null.
     * @param [isAdult] Whether the content is for adults or not.
     */
    fun configureImage(url: String, isAdult: Boolean) {
        val shouldBlurImages = PreferenceManager.getShouldBlurCoverImages(mediaCoverImageView.context)
        // Blur applies only when the preference is on and the media is adult.
        val shouldBlur = (shouldBlurImages && isAdult)

        Glide.with(mediaCoverImageView.context)
            .load(url)
            .apply(OujoImageRequestOptions.listItemOptions(shouldBlur))
            .into(mediaCoverImageView)
    }

    /**
     * Set the associated [rating] value and appropriately hide the [ratingLabel] or the
     * [ratingIconImageView] based on the set current score [format].
     */
    fun configureRating(rating: Double, format: ScoreFormat) {
        // POINT_3 shows a mood icon in place of the text label. A rating of 0.0 hides the icon.
        if (format == ScoreFormat.POINT_3) {
            ratingLabel.visibility = View.INVISIBLE
            ratingIconImageView.visibility = View.VISIBLE

            when (rating) {
                0.0 -> ratingIconImageView.visibility = View.INVISIBLE
                1.0 -> ratingIconImageView.setImageResource(R.drawable.ic_mood_negative)
                2.0 -> ratingIconImageView.setImageResource(R.drawable.ic_mood_neutral)
                3.0 -> ratingIconImageView.setImageResource(R.drawable.ic_mood_positive)
            }
        } else {
            ratingLabel.text = rating.stringWithOptionalDecimal
        }
    }

    private fun hideAiringLabel() {
        airingInLabel.visibility = View.GONE
    }

    /**
     * Set the [nextEpisode] and the [airTime] for the media, if possible, to display in the
     * [airingInLabel] text.
     */
    fun configureAiring(airTime: Int?, nextEpisode: Int?) {
        // airTime is epoch seconds, read with the device's current UTC offset. For example, a time
        // 3600 s from now gives a one-hour duration.
        airTime?.let { airTime ->
            val airDate = LocalDateTime.ofEpochSecond(airTime.toLong(),
                0, ZoneOffset.of(OffsetDateTime.now().offset.id))

            var duration: Duration? = Duration.between(LocalDateTime.now(), airDate)
            // An air time already past hides the label, the same as no air time.
            if (duration?.isNegative == true) {
                duration = null
            }

            duration?.let {
                airingInLabel.text = airingInLabel.context.getString(R.string.ep_airing_text,
                    nextEpisode, it.dayHourMinuteString)
                airingInLabel.visibility = View.VISIBLE
                // Leaves the function once the label is shown. The fallbacks below run only when
                // airTime or the duration is null.
                return
            } ?: run {
                hideAiringLabel()
            }
        } ?: run {
            hideAiringLabel()
        }
    }

    /**
     * Set the [isPrivate] status that can be seen in the [lockIconImageView] if the
     * [shouldDisplay] flag for the user is enabled in Profile settings.
     */
    fun configurePrivate(shouldDisplay: Boolean, isPrivate: Boolean) {
        if (shouldDisplay && isPrivate) {
            lockIconImageView.visibility = View.VISIBLE
        } else {
            lockIconImageView.visibility = View.GONE
        }
    }

    /**
     * Set the [isPinned] state of the media which will be displayed in the [pinIconImageView].
     */
    fun configurePinned(isPinned: Boolean) {
        if (isPinned) {
            pinIconImageView.visibility = View.VISIBLE
        } else {
            pinIconImageView.visibility = View.GONE
        }
    }

    /**
     * Set the [isFavorite] state of the media which will be displayed in the
     * [favoriteIconImageView].
     */
    fun configureFavorite(isFavorite: Boolean) {
        if (isFavorite) {
            favoriteIconImageView.visibility = View.VISIBLE
        } else {
            favoriteIconImageView.visibility = View.GONE
        }
    }

    /**
     * Attach an onClick listener to the [subtractButton] and decrease the progress of the [media]
     * if possible.
     */
    fun configureSubtractButton(media: Media) {
        // Progress never goes below 0. At 0 the tap does nothing and no update is sent.
        subtractButton.setOnClickListener {
            media.entry?.let { entry ->
                if (entry.progress - 1 >= 0) {
                    entry.progress = entry.progress.dec()
                    DataManager.updateInStorageAndOnline(subtractButton.context, media)
                }
            }
        }
    }

    /**
     * Attach an onClick listener to the [addButton] and increase the [media] progress if it does
     * not exceed its max limit. If the progress will reach the limit and the Status is not
     * completed, prompt the user to choose to complete the media.
     */
    fun configureAddButton(media: Media) {
        addButton.setOnClickListener { view ->
            media.entry?.let { entry ->
                media.maxProgress?.let { maxProgress ->
                    if (entry.progress + 1 == maxProgress) {
                        // Reaching the maximum exactly asks before changing anything, unless the
                        // media is already COMPLETED. In that case it just increments.
                        if (entry.status != Status.COMPLETED) {
                            warnForCompletion(view.context, media)
                        } else {
                            entry.progress = entry.progress.inc()
                            DataManager.updateInStorageAndOnline(view.context, media)
                        }
                    } else if (entry.progress + 1 >= maxProgress && media.maxProgress != 0) {
                        // Progress would exceed the max, so nothing changes.
                    } else {
                        // Reached when the next value stays below the maximum, or when maxProgress
                        // is 0. A maximum of 0 never blocks: progress 5 becomes 6.
                        entry.progress = entry.progress.inc()
                        DataManager.updateInStorageAndOnline(view.context, media)
                    }
                } ?: run {
                    // With no known maximum, progress is capped at 9999. 9998 becomes 9999, and at
                    // 9999 the tap is ignored.
                    if (entry.progress + 1 < 10000) {
                        entry.progress = entry.progress.inc()
                        DataManager.updateInStorageAndOnline(view.context, media)
                    }
                }
            }
        }
    }

    /**
     * Prompt the user to explain that it seems the current progress completes the media and ask
     * whether to mark the media as [Status.COMPLETED].
     * If "yes", set the [media] to the max progress and change the status to [Status.COMPLETED].
     * If "no", do nothing.
     */
    private fun warnForCompletion(context: Context, media: Media) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.alert_completion_warning_title))
        builder.setMessage(context
            .getString(R.string.alert_completion_warning_message, media.name))

        builder.setNegativeButton(context.getString(R.string.no)) { _, _ -> }
        // "Yes" jumps progress to the maximum when known, marks the media COMPLETED, and saves.
        builder.setPositiveButton(context.getString(R.string.yes)) { _, _ ->
            media.entry?.let { entry ->
                media.maxProgress?.let { maxProgress ->
                    entry.progress = maxProgress
                }
                entry.status = Status.COMPLETED

                // An existing end date is kept; only a missing one is set to today.
                if (entry.endDate == null) {
                    entry.endDate = LocalDate.now()
                }
                DataManager.updateInStorageAndOnline(builder.context, media)
            }
        }

        // Not cancelable, so the user must choose yes or no.
        builder.setCancelable(false)
        builder.create().show()
    }
}
