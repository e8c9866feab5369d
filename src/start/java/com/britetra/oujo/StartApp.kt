package com.britetra.oujo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as its host would, under Robolectric, against the API stand-in: LauncherActivity,
 * sign-in through the stand-in's authorize page, loading, then prints what MainActivity shows.
 * Run it with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : StandInHarness() {

    @Test
    fun start() {
        val main = signInToMain()
        val root = main.window.decorView
        val pager = root.findViewById<ViewPager2>(R.id.anime_list_pager)
        waitFor("the first list") { layOut(root); firstRecycler(pager)?.childCount ?: 0 > 0 }

        println("== ${main.title}")
        val tabs = root.findViewById<TabLayout>(R.id.tab_bar)
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)?.text.toString() })
        val recycler = firstRecycler(pager)!!
        for (i in 0 until recycler.childCount) {
            println("  " + shownTexts(recycler.getChildAt(i)).joinToString("  "))
        }
    }

    /** The texts a user sees in [view]: those of visible, non-empty TextViews. */
    private fun shownTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun layOut(root: View) {
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 2400)
    }

    private fun firstRecycler(pager: ViewPager2): RecyclerView? {
        val pages = pager.getChildAt(0) as RecyclerView
        return pages.getChildAt(0)?.findViewById(R.id.media_recycler)
    }
}
