/*
 * Shows the user's anime lists as swipeable pages with a tab bar, sets the checked sort option in
 * the app bar menu, and shares a link to the list. onCreateView builds the pager and tabs and
 * turns on the options menu, which makes the menu callbacks run. The view binding exists only
 * between onCreateView and onDestroyView. select, called through ListSelectionActionReceiver,
 * jumps the pager to a given list.
 */
package com.britetra.oujo.fragments.medialists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.britetra.oujo.R
import com.britetra.oujo.databinding.FragmentAnimeListsBinding
import com.britetra.oujo.fragments.medialists.adapters.AnimeListPagerAdapter
import com.britetra.oujo.fragments.medialists.spans.ListSelectionActionReceiver
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.SortMode
import com.britetra.oujo.models.lists.List

class AnimeListsFragment : Fragment(), ListSelectionActionReceiver {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold the view
     * hierarchy after the view is gone.
     */
    private var _binding: FragmentAnimeListsBinding? = null

    /**
     * Throws if read outside the onCreateView–onDestroyView window, for example if select runs
     * while no view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentAnimeListsBinding.inflate(inflater, container, false)

        val root = binding.root

        val listPager = root.findViewById<ViewPager2>(R.id.anime_list_pager)
        listPager.adapter = AnimeListPagerAdapter(this)

        val tabLayout = root.findViewById<TabLayout>(R.id.tab_bar)
        // Each tab takes its title from the adapter at the same position; the safe cast leaves the
        // text null if the pager holds another adapter.
        TabLayoutMediator(tabLayout, listPager) { tab, position ->
            tab.text = (listPager.adapter as? AnimeListPagerAdapter)?.getListTitle(position)
        }.attach()

        setHasOptionsMenu(true)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sort_search_menu, menu)

        val sortMode = PreferenceManager.getSortMode(requireContext())
        // The when covers every SortMode constant, so adding a constant stops this from compiling
        // until it is mapped to a menu item.
        val menuItemId = when (sortMode) {
            SortMode.NAME -> R.id.sort_alpha_ascending
            SortMode.NAME_REVERSE -> R.id.sort_alpha_descending
            SortMode.PROGRESS -> R.id.sort_progress_ascending
            SortMode.PROGRESS_REVERSE -> R.id.sort_progress_descending
            SortMode.RATING -> R.id.sort_rating_ascending
            SortMode.RATING_REVERSE -> R.id.sort_rating_descending
            SortMode.LAST_UPDATED -> R.id.sort_last_updated
            SortMode.UPCOMING_NEXT -> R.id.sort_upcoming_next
        }
        menu.findItem(menuItemId).isChecked = true

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, because the activity title is shared with the other screens
        // it hosts.
        activity?.title = getString(R.string.activity_title_anime_list)
    }

    override fun select(list: List) {
        if (binding.animeListPager.adapter is AnimeListPagerAdapter) {
            // Passing false switches pages at once instead of animating through the pages in
            // between.
            binding.animeListPager.setCurrentItem((binding.animeListPager.adapter as AnimeListPagerAdapter).getPositionFor(list), false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.ui_app_bar_share) {
            shareAnimeList()
            return true
        }

        // Any other item, such as a sort option, goes to the default handling.
        return super.onOptionsItemSelected(item)
    }

    private fun shareAnimeList() {
        // Skipped when the fragment is not attached to an activity.
        activity?.let { activity ->

            val shareText = "https://anilist.co/user/${PreferenceManager.getUserId(activity)}/animelist"

            // Opens the system chooser with the list link as plain text.
            ShareCompat.IntentBuilder.from(activity)
                    .setType("text/plain")
                    .setChooserTitle(getString(R.string.sharing_static_chooser_title_animelist))
                    .setText(shareText)
                    .startChooser()
        }
    }

}
