/*
 * Supplies the overview pager's three pages, creating a new pinned media, favorites or user
 * statistics fragment for each position the pager requests.
 */
package com.britetra.oujo.fragments.overview.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.britetra.oujo.fragments.overview.FavoritesFragment
import com.britetra.oujo.fragments.overview.PinnedMediaFragment
import com.britetra.oujo.fragments.overview.UserStatisticsFragment

class OverviewPagerAdapter(parent: Fragment):
    FragmentStateAdapter(parent) {

    override fun getItemCount(): Int { return 3 }
    override fun createFragment(position: Int): Fragment {
        // Any position outside 0 to 2 yields a blank Fragment.
        return when(position) {
            0 -> PinnedMediaFragment()
            1 -> FavoritesFragment()
            2 -> UserStatisticsFragment()
            else -> Fragment()
        }
    }

}
