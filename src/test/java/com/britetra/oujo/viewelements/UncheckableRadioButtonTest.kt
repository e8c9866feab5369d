/*
 * Signs in with a server-issued token, switches the user's score format to POINT_3 and opens the
 * detail screen from a main list row. It then checks that tapping the checked smiley unchecks it,
 * leaves its group with no checked button, and ends with a server score of 0.
 */
package com.britetra.oujo.viewelements

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.media.MediaDetailActivity
import com.britetra.oujo.managers.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UncheckableRadioButtonTest : StandInHarness() {

    private fun score(): Int = query("{ Page { media(search: \"Tsukiyo\") { mediaListEntry { score } } } }")
        .getJSONObject("Page").getJSONArray("media").getJSONObject(0).getJSONObject("mediaListEntry").getInt("score")

    @Test
    fun aSecondTapOnTheCheckedSmileyClearsTheScore() {
        PreferenceManager.saveAccessToken(app, standIn.issueToken())
        // Set before the app starts, so the detail screen shows the three smileys; the stored 70
        // reads back as 3, since POINT_3 maps every score above 60 to 3.
        query("mutation { UpdateUser(scoreFormat: POINT_3) { id } }")
        val main = startSignedIn()
        // Tsukiyo no Ryourinin (70 of 100, the happy smiley) is on the first tab, Watching.
        var row: View? = null
        waitFor("the row") {
            val list = main.findViewById<RecyclerView>(R.id.media_recycler)
            row = list?.let { (0 until it.childCount).map(it::getChildAt) }?.firstOrNull { "Tsukiyo no Ryourinin" in texts(it) }
            row != null
        }
        row!!.performClick()
        val detail: MediaDetailActivity = next(main)

        val positive = detail.findViewById<RadioButton>(R.id.ui_radio_rating_positive)
        assertTrue(positive.isChecked)
        positive.performClick()
        assertFalse(positive.isChecked)
        assertEquals(-1, detail.findViewById<RadioGroup>(R.id.ui_rating_container_point3).checkedRadioButtonId)
        up(detail)
        // The score is awaited only after up(detail), so the cleared score is expected to reach
        // the server once the screen is left.
        waitFor("the cleared score") { score() == 0 }
    }
}
