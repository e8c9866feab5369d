package com.britetra.oujo.activities.startup

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Status
import com.britetra.oujo.storage.DataManager
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseConstructorActivityTest : StandInHarness() {

    /** Status name to media ids of the stored lists of one kind. */
    private fun stored(isAnime: Boolean): Map<Status, Set<Long>> = DataManager.getAllLists(false, false, isAnime)
        .filter { it.mediaList.isNotEmpty() }.associate { list -> list.status to list.mediaList.map { it.id }.toSet() }

    /** Job 3: the progress bar shows while loading, then MainActivity has both list sets and the user's name. */
    @Test
    fun loadingShowsProgressThenMainWithBothListSets() {
        PreferenceManager.saveAccessToken(app, standIn.issueToken())
        PreferenceManager.setAuthorized(app)
        val loading: Activity = next(open<LauncherActivity>(Intent(app, LauncherActivity::class.java)))
        assertEquals(View.VISIBLE, loading.findViewById<View>(R.id.progressBar).visibility)

        val main: MainActivity = next(loading)
        val header = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Mikan_Tester", header.findViewById<TextView>(R.id.ui_txt_profile_nav).text.toString())
        val anime = mapOf(
            Status.CURRENT to setOf(102L, 103L), Status.COMPLETED to setOf(101L), Status.PLANNING to setOf(104L),
            Status.REPEATING to setOf(107L), Status.PAUSED to setOf(105L), Status.DROPPED to setOf(106L),
        )
        assertEquals(anime, stored(true))
        val manga = mapOf(
            Status.CURRENT to setOf(201L), Status.COMPLETED to setOf(202L), Status.PLANNING to setOf(203L), Status.PAUSED to setOf(205L),
        )
        // The manga request is not awaited before MainActivity opens; its lists follow on their own.
        waitFor("manga lists") { stored(false) == manga }
    }
}
