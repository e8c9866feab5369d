/*
 * Full-screen viewer for one image whose URL and display name arrive as Intent extras. The name
 * becomes the toolbar title, and Glide loads the image scaled to fit inside the view, with a
 * placeholder until it arrives. The toolbar's up arrow closes the screen.
 */
package com.britetra.oujo.activities

import android.os.Bundle
import android.view.MenuItem

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.britetra.oujo.R
import com.britetra.oujo.activities.model.ThemableActivity
import com.britetra.oujo.databinding.ActivityImageDetailBinding

class ImageDetailActivity : ThemableActivity() {
    private lateinit var binding: ActivityImageDetailBinding

    companion object {
        const val INTENT_KEY_URL = "img_detail_url"
        const val INTENT_KEY_NAME = "img_detail_naem"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.imageDetailToolbar)

        val associatedName = intent.getStringExtra(INTENT_KEY_NAME)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = associatedName

        val imageUrl = intent.getStringExtra(INTENT_KEY_URL)

        // FitCenter scales the whole image to fit the view without cropping, and the placeholder
        // shows while the load is pending.
        Glide.with(this).load(imageUrl)
            .apply(RequestOptions().transform(FitCenter()).placeholder(R.drawable.ic_placeholder))
            .into(binding.uiImgImageDetail)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up is handled by finishing, which returns to whichever screen opened this one rather
            // than to a fixed parent.
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
