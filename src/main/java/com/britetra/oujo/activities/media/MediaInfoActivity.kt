/*
 * Shows the details of one media entry, chosen by the id in the launching intent, and lets the
 * user mark it as a favourite. onCreate looks the entry up in SearchIO or DataManager, fills the
 * views and hides any row that has no data. The favourite icon in the toolbar follows DataManager:
 * this activity registers as an observer on creation and unregisters on destroy, and each toggle
 * callback is marshalled to the UI thread. The menu field holds the menu once it is created, so
 * icon updates before that point do nothing.
 */
package com.britetra.oujo.activities.media

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.britetra.oujo.R
import com.britetra.oujo.activities.ImageDetailActivity
import com.britetra.oujo.activities.model.ThemableActivity
import com.britetra.oujo.databinding.ActivityMediaInfoBinding
import com.britetra.oujo.extensions.stringWithOptionalDecimal
import com.britetra.oujo.models.Media
import com.britetra.oujo.network.search.SearchIO
import com.britetra.oujo.storage.DataManager
import com.britetra.oujo.storage.FavouriteObserver
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class MediaInfoActivity : ThemableActivity(), FavouriteObserver {
    private lateinit var binding: ActivityMediaInfoBinding
    lateinit var media: Media
    /**
     * Set in onCreateOptionsMenu; stays null until then, so updateFavouriteIcon skips its work.
     */
    var menu: Menu? = null
    private val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)

    override fun onDestroy() {
        DataManager.unregister(this)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.mediaInfoToolbar)
        // Registering comes before the lookup that may finish early, so the unregister in
        // onDestroy always has a matching registration.
        DataManager.register(this)

        val mediaTemp : Media?
        val mediaId = intent.getLongExtra("associated_media",0)

        // The "use_search" flag picks the source: SearchIO for entries opened from search results,
        // DataManager for stored ones; a missing id reads as 0.
        if (intent.getBooleanExtra("use_search",false))
            mediaTemp = SearchIO.getMediaBy(mediaId)
        else
            mediaTemp = DataManager.getMediaBy(mediaId)

        // An unknown id closes the screen instead of showing empty views.
        if (mediaTemp == null) {
            finish()
            return
        }
        media = mediaTemp

        supportActionBar?.title = media.name.userPreferred
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        Glide
            .with(this)
            .load(media.cover)
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(6))
                    .placeholder(R.drawable.ic_placeholder)
            )
            .into(binding.mediaInfoCoverimage)
        binding.mediaInfoCoverimage.setOnClickListener { openImageDetail() }

        binding.uiTxtMediaInfoMediaTitle.text = media.name.userPreferred
        binding.uiTxtMediaInfoDescription.text = Html.fromHtml(media.description).trim()
        binding.uiTxtInfoAvgScore.text =
            getString(R.string.rating_out_of_10, media.averageScoreBy10().stringWithOptionalDecimal)
        binding.uiTxtInfoFavorites.text = media.favourites.toString()

        media.duration?.let {
            // The duration picks the plural form and also fills the number in the text.
            binding.uiTxtInfoRuntime.text = resources.getQuantityString(R.plurals.time_format_XX_minutes, it, it)
        } ?: run {
            binding.uiTxtInfoRuntime.visibility = View.GONE
            binding.staticInfoRuntimeIcon.visibility = View.GONE
        }

        // When the format is null, the label falls back to "Anime" or "Manga" depending on
        // isAnime.
        binding.uiTxtMediaInfoMediaFormat.text = media.format?.formatDescription ?: (if (media.isAnime) "Anime" else "Manga")
        // A null date leaves that view with its layout text.
        media.startDate?.also { binding.uiTxtInfoStartDate.text = it.format(dateFormatter) }
        media.endDate?.also { binding.uiTxtInfoEndDate.text = it.format(dateFormatter) }

        val synonymList : MutableList<String> = media.synonyms.toMutableList()
        // Non-preferred names go first, followed by the synonyms; the label and the value are both
        // hidden when the list is empty.
        synonymList.addAll(0, media.name.notPreferred())
        if (synonymList.isEmpty()) {
             binding.uiTxtMediaInfoSynonyms.visibility = View.GONE
             binding.staticTxtMediaInfoSynonyms.visibility = View.GONE
        } else {
             binding.uiTxtMediaInfoSynonyms.text = synonymList.joinToString()
        }

        // A null country hides both the value and its label.
        media.countryOfOrigin?.also { binding.uiTxtMediaInfoCountry.text = it } ?: run {
            binding.uiTxtMediaInfoCountry.visibility = View.GONE
            binding.staticTxtMediaInfoCountry.visibility = View.GONE
        }

        if (media.genres.isEmpty()) {
            binding.uiTxtMediaInfoGenres.visibility = View.GONE
            binding.staticTxtMediaInfoGenres.visibility = View.GONE
        } else {
            binding.uiTxtMediaInfoGenres.text = media.genres.joinToString()
        }

        binding.uiVisitOnlineButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // Opens the site URL in whatever app handles ACTION_VIEW.
            intent.data = Uri.parse(media.siteURL)
            startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.media_info_menu, menu)
        this.menu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu can be prepared before media is set; invalidating asks for another pass later,
        // when the icon can show the real state.
        if(::media.isInitialized) {
            updateFavouriteIcon(media.isFavourite)
        } else {
            invalidateOptionsMenu()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.media_info_favourite_menu -> {
                // The icon is not changed here; it is updated when DataManager calls
                // favouriteWasToggled.
                DataManager.toggleFavourite(media, this)
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun favouriteWasToggled(mediaId: Long, favourite: Boolean) {
        // Callbacks can arrive for any entry, so only the one shown here changes the icon.
        if (media.id == mediaId) {
            updateFavouriteIcon(favourite)
        }
    }

    private fun updateFavouriteIcon(favourite : Boolean) {
        // runOnUiThread lets favouriteWasToggled be called from any thread without touching the
        // menu off the UI thread.
        runOnUiThread {
            menu?.findItem(R.id.media_info_favourite_menu)?.setIcon(
                if (favourite){ R.drawable.ic_favorite } else { R.drawable.ic_favorite_border }
            )
        }
    }

    private fun openImageDetail() {
        val intent = Intent(this, ImageDetailActivity::class.java)
        // The detail screen gets the title and the large cover, not the smaller cover shown here.
        intent.putExtra(ImageDetailActivity.INTENT_KEY_NAME, media.name.userPreferred)
        intent.putExtra(ImageDetailActivity.INTENT_KEY_URL, media.coverLarge)
        startActivity(intent)
    }
}
