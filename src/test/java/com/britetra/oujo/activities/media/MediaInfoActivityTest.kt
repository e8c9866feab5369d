/*
 * Walks from a Completed list row through MediaDetailActivity's cover to MediaInfoActivity, then
 * checks the fields shown, the favourite toggle, and the intents that the cover image and online
 * button start. isFavourite asks the standIn server directly, so each toggle is confirmed on the
 * server and not only in the menu. Each screen can only be reached through the one before it, so
 * the steps run as one test.
 */
package com.britetra.oujo.activities.media

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.ImageDetailActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaInfoActivityTest : StandInHarness() {

    /**
     * Reads isFavourite of the first search match; it throws if the search finds nothing.
     */
    private fun isFavourite(title: String): Boolean =
        query("{ Page { media(search: \"$title\") { isFavourite } } }").getJSONObject("Page")
            .getJSONArray("media").getJSONObject(0).getBoolean("isFavourite")

    @Test
    fun showsTheMediaTogglesTheFavouriteAndOpensCoverAndSite() {
        val main = startSignedIn()
        // Hoshizora no Kanata is in the second tab, Completed.
        main.findViewById<TabLayout>(R.id.tab_bar).getTabAt(1)!!.view.performClick()
        var list: RecyclerView? = null
        waitFor("the Completed tab") {
            list = (main.findViewById<ViewPager2>(R.id.anime_list_pager).getChildAt(0) as RecyclerView)
                .findViewHolderForAdapterPosition(1)?.itemView?.findViewById(R.id.media_recycler)
            // Also waits for a row, because the page can be bound before its list is filled.
            list != null && list!!.childCount > 0
        }
        list!!.getChildAt(0).performClick()
        // The row opens the editor first; the info screen is reached only from the editor's cover.
        val detail: MediaDetailActivity = next(main)
        detail.findViewById<View>(R.id.ui_img_media_detail_cover).performClick()
        val info: MediaInfoActivity = next(detail)

        fun text(id: Int) = info.findViewById<TextView>(id).text.toString()
        assertEquals("Two rival astronomy club members chase a comet that only appears every seventy years.\n\n" +
            "(Invented for the API stand-in.)", text(R.id.ui_txt_media_info_description))
        assertEquals("8.2/10", text(R.id.ui_txt_info_avg_score))
        assertEquals("January 8, 2021", text(R.id.ui_txt_info_start_date))
        assertEquals("March 26, 2021", text(R.id.ui_txt_info_end_date))
        assertEquals("Drama, Sci-Fi", text(R.id.ui_txt_media_info_genres))
        assertEquals("Beyond the Starry Sky, 星空の彼方, HoshiKana", text(R.id.ui_txt_media_info_synonyms))
        assertEquals("Japan", text(R.id.ui_txt_media_info_country))

        // A favourite: the menu item takes it off the server's favourites, and a second tap puts it back.
        val favourite = shadowOf(info).optionsMenu.findItem(R.id.media_info_favourite_menu)
        info.onOptionsItemSelected(favourite)
        waitFor("the favourite removed") { !isFavourite("Hoshizora no Kanata") }
        info.onOptionsItemSelected(favourite)
        waitFor("the favourite back") { isFavourite("Hoshizora no Kanata") }

        info.findViewById<View>(R.id.media_info_coverimage).performClick()
        // nextStartedActivity removes the intent it returns, so each click's intent is read right
        // after that click.
        val image = shadowOf(info).nextStartedActivity
        assertEquals(ImageDetailActivity::class.java.name, image.component!!.className)
        assertEquals("${standIn.url}/covers/101.png", image.getStringExtra(ImageDetailActivity.INTENT_KEY_URL))
        // Opening the image intent shows an action bar titled with the media's title.
        assertEquals("Hoshizora no Kanata", open<ImageDetailActivity>(image).supportActionBar!!.title)

        info.findViewById<View>(R.id.ui_visit_online_button).performClick()
        val site = shadowOf(info).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        // The expected link is built on standIn.url with the same id, 101, as the cover file
        // above.
        assertEquals("${standIn.url}/anime/101", site.dataString)
    }
}
