/*
 * Top-level overview screen. It shows the user's name, HTML about text and avatar above a tabbed
 * pager of pinned, favorites and statistics pages. The view binding exists only from onCreateView
 * to onDestroyView, and user info is filled in once in onViewCreated from DataManager. The options
 * menu marks the sort entry that matches the stored sort mode and hides search. Only the share
 * item is handled here, by sending a profile link through the system share chooser.
 */
package com.britetra.oujo.fragments.overview

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.britetra.oujo.R
import com.britetra.oujo.databinding.FragmentOverviewBinding
import com.britetra.oujo.fragments.overview.adapters.OverviewPagerAdapter
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.SortMode
import com.britetra.oujo.models.user.User
import com.britetra.oujo.network.RequestResponseListener
import com.britetra.oujo.storage.DataManager

class OverviewFragment : Fragment(), RequestResponseListener {
    private var _binding: FragmentOverviewBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOverviewBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val pagerAdapter = OverviewPagerAdapter(this)
        val pager = root.findViewById<ViewPager2>(R.id.overview_pager)
        pager.adapter = pagerAdapter
        // Titles are chosen by position alone, so they must follow the page order of
        // OverviewPagerAdapter. Any position beyond 2 is labelled ERROR.
        TabLayoutMediator(root.findViewById(R.id.overview_tab_bar), pager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.fragment_title_pinned)
                1 -> getString(R.string.fragment_title_favorites)
                2 -> getString(R.string.fragment_title_statistics)
                else -> "ERROR"
            }
        }.attach()

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        displayUserInfo()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sort_search_menu, menu)
        menu.findItem(R.id.ui_app_bar_search).setVisible(false);
        val currentSortMode: SortMode = PreferenceManager.getSortMode(requireContext())
        // The when has no else branch, so it must name every SortMode value. For example, a stored
        // RATING_REVERSE checks sort_rating_descending.
        val itemId: Int = when (currentSortMode) {
            SortMode.NAME -> R.id.sort_alpha_ascending
            SortMode.NAME_REVERSE -> R.id.sort_alpha_descending
            SortMode.PROGRESS -> R.id.sort_progress_ascending
            SortMode.PROGRESS_REVERSE -> R.id.sort_progress_descending
            SortMode.RATING -> R.id.sort_rating_ascending
            SortMode.RATING_REVERSE -> R.id.sort_rating_descending
            SortMode.LAST_UPDATED -> R.id.sort_last_updated
            SortMode.UPCOMING_NEXT -> R.id.sort_upcoming_next
        }
        // findItem returns null for an id missing from sort_search_menu, and assigning that null
        // to the non-null MenuItem type throws.
        val item: MenuItem = menu.findItem(itemId)
        item.isChecked = true
        super.onCreateOptionsMenu(menu, inflater);
    }

    private fun displayUserInfo() {
        val currentUser: User? = DataManager.getUser()

        // When no user is stored, nothing is set and the layout's default text and image remain.
        currentUser?.let {
            binding.uiTextView.text = it.name
            it.about?.let { desc ->
                binding.uiAboutView.text = Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT)
            } ?: run {
                binding.uiAboutView.text = null
            }

            Glide.with(requireContext()).load(it.avatar).into(binding.uiAvatarView)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the activity title on every resume, so the title is correct whenever this screen
        // returns to the foreground.
        activity?.let {
            it.title = getString(R.string.activity_title_overview)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the share item is consumed here. Every other item, including the sort options, goes
        // to the superclass, and its result is returned.
        when (item.itemId) {
            R.id.ui_app_bar_share -> shareProfile()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun shareProfile() {
        activity?.let {
            // The link is built from the user id stored in preferences, not from the User object
            // held by DataManager.
            val userId = PreferenceManager.getUserId(it)
            val profileUrl = "https://anilist.co/user/${userId}"
            ShareCompat.IntentBuilder.from(it)
                .setType("text/plain")
                .setChooserTitle(getString(R.string.sharing_static_chooser_title_profile))
                .setText(profileUrl)
                .startChooser()
        }
    }
}
