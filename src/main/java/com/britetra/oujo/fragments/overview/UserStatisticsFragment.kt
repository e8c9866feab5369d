package com.britetra.oujo.fragments.overview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.britetra.oujo.R
import com.britetra.oujo.activities.ErrorActivity
import com.britetra.oujo.databinding.FragmentUserStatisticsBinding
import com.britetra.oujo.models.user.User
import com.britetra.oujo.network.RequestManager
import com.britetra.oujo.network.model.qlmodel.QLError
import com.britetra.oujo.storage.DataManager

class UserStatisticsFragment : Fragment() {

    private var refresher: SwipeRefreshLayout? = null

    private var _binding: FragmentUserStatisticsBinding? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentUserStatisticsBinding.inflate(inflater, container, false)
        val root: SwipeRefreshLayout = binding.root

        // set up refresher
        refresher = root.findViewById(R.id.ui_user_statistics_swipe_refresh)
        refresher?.setColorSchemeResources(R.color.colorAccent)
        refresher?.setOnRefreshListener {
            makeUserDataRequest()
        }

        return root
    }

    // clear the binding
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
    }

    // set the views up with the stored user data
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // if user info has previously been loaded
        val user = DataManager.getUser()
        // Stored data is shown at once; a network reload only happens on a swipe.
        if (user != null) {
            updateViewWith(user)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    private fun makeUserDataRequest() {

        // User and errors are handled independently, so one reply can update the view and still
        // open the error screen. The spinner stops first in every case.
        RequestManager.reloadUserData(requireContext()) { user: User?, errors: List<QLError>? ->

            // disable loading indicator
            refresher?.isRefreshing = false

            // update the ui, unless the user has left the screen and its view is gone
            if (user != null && _binding != null) {
                updateViewWith(user)
            }

            // if errors - load an error activity
            val firstError = errors?.firstOrNull()
            // Only the first error in the list is shown; the rest are ignored.
            if (firstError != null) {
                displayError(firstError)
            }

        }
    }

    private fun updateViewWith(user: User) {

        // anime statistics
        user.animeStats?.let {
            binding.apply {

                // total number of anime and number of episodes
                uiTxtAnimeStatsTotalAnime.text = "${it.count}"
                uiTxtAnimeStatsEpisodesSeen.text = "${it.episodesWatched}"

                // time spent watching anime
                uiTxtAnimeStatsDaysWatched.text = it.daysWatched

                // number of anime by status
                uiTxtAnimeStatusStatisticsList.text = it.formattedStatusText
                // Hidden when no status line was formatted, so an empty list takes no space.
                uiTxtAnimeStatusStatisticsList.visibility =
                    if (uiTxtAnimeStatusStatisticsList.text != "") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

            }
        }

        // manga statistics
        user.mangaStats?.let {
            binding.apply {

                // total number of manga and number of chapters
                uiTxtMangaStatsTotalManga.text = "${it.count}"
                uiTxtMangaStatsChaptersRead.text = "${it.chaptersRead}"

                // number of volumes read
                uiTxtMangaStatsVolumesRead.text = "${it.volumesRead}"

                // number of manga by status
                uiTxtMangaStatusStatisticsList.text = it.formattedStatusText
                uiTxtMangaStatusStatisticsList.visibility =
                    if (uiTxtMangaStatusStatisticsList.text != "") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

            }
        }

    }

    // display the error
    private fun displayError(error: QLError) {
        // Finishing the host activity means pressing back from the error screen does not return
        // here.
        // Once the fragment is detached the user has left, and there is nothing to start it from.
        val errorIntent = Intent(context ?: return, ErrorActivity::class.java)
        errorIntent.putExtra(ErrorActivity.ERROR_TAG, error.message)
        startActivity(errorIntent)
        activity?.finish()
    }

}
