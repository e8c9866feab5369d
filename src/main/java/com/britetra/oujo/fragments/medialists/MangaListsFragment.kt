/*
 * Shows the user's manga lists as swipeable pages with a tab bar, sets the checked sort option in
 * the app bar menu, and shares a link to the list. onCreateView wires the pager adapter to the
 * tabs and turns on the options menu, and onDestroyView releases the binding. Tab titles and list
 * positions come from MangaListPagerAdapter. The select callback moves the pager to a chosen list.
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
import com.britetra.oujo.databinding.FragmentMangaListsBinding
import com.britetra.oujo.fragments.medialists.adapters.MangaListPagerAdapter
import com.britetra.oujo.fragments.medialists.spans.ListSelectionActionReceiver
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.SortMode
import com.britetra.oujo.models.lists.List

class MangaListsFragment : Fragment(), ListSelectionActionReceiver {

    /**
     * Holds the binding only while the view exists, and is reset to null in onDestroyView.
     */
    private var _binding: FragmentMangaListsBinding? = null

    /**
     * Non-null access that fails if it is used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentMangaListsBinding.inflate(inflater, container, false)

        val root = binding.root

        val listPager = root.findViewById<ViewPager2>(R.id.manga_list_pager)
        listPager.adapter = MangaListPagerAdapter(this)

        val tabLayout = root.findViewById<TabLayout>(R.id.manga_tab_bar)
        // Tab labels come from the adapter's getListTitle for each position; a different adapter
        // type gives null labels.
        TabLayoutMediator(tabLayout, listPager) { tab, position ->
            tab.text = (listPager.adapter as? MangaListPagerAdapter)?.getListTitle(position)
        }.attach()

        // Without this call the fragment receives no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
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
        // Matches the saved SortMode to its menu item so the current choice shows as checked;
        // every constant has an entry.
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
        // Resets the shared activity title whenever this screen comes back to the front.
        activity?.title = getString(R.string.activity_title_manga_list)
    }

    override fun select(list: List) {
        if (binding.mangaListPager.adapter is MangaListPagerAdapter) {
            // Looks up the page index for the list and jumps straight to it, with no smooth
            // scroll.
            binding.mangaListPager.setCurrentItem((binding.mangaListPager.adapter as MangaListPagerAdapter).getPositionFor(list), false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.ui_app_bar_share) {
            shareMangaList()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun shareMangaList() {
        // Does nothing if the fragment has no activity.
        activity?.let { activity ->

            val shareText = "https://anilist.co/user/${PreferenceManager.getUserId(activity)}/mangalist"

            // Builds a plain-text send intent holding the link and shows the chooser under the
            // manga-list title.
            ShareCompat.IntentBuilder.from(activity)
                    .setType("text/plain")
                    .setChooserTitle(getString(R.string.sharing_static_chooser_title_mangalist))
                    .setText(shareText)
                    .startChooser()
        }
    }

}
