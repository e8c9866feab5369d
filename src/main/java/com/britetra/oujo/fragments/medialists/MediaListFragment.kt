/*
 * Shows the media of one list in a RecyclerView with pull-to-refresh and keeps it current through
 * the DataManager, RequestManager and PreferenceManager callbacks, which are registered from
 * onStart to onStop. newInstance supplies associatedList, and updateAssociatedList fetches it
 * again by status and isAnime before giving its media to the adapter. Text typed into the app-bar
 * SearchView goes to DataManager. applyFilter and removeFilter pass filters on to the adapter, and
 * onListFiltered reacts to the outcome. When a non-empty filter matches nothing, onListFiltered
 * builds clickable text that points to matches in other lists and offers a search.
 */
package com.britetra.oujo.fragments.medialists

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.britetra.oujo.R
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.databinding.FragmentMediaListBinding
import com.britetra.oujo.fragments.medialists.spans.ListSelectionActionReceiver
import com.britetra.oujo.fragments.medialists.spans.ListSelectionActionSpan
import com.britetra.oujo.fragments.medialists.spans.SearchActionSpan
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.managers.PreferenceObserver
import com.britetra.oujo.models.SortMode
import com.britetra.oujo.models.lists.List
import com.britetra.oujo.network.RequestManager
import com.britetra.oujo.network.RequestResponseListener
import com.britetra.oujo.storage.DataManager
import com.britetra.oujo.storage.DataObserver
import com.britetra.oujo.viewelements.ListFilterDelegate
import com.britetra.oujo.viewelements.MediaRecyclerAdapter
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaListFragment : Fragment(), DataObserver, PreferenceObserver, RequestResponseListener, ListFilterDelegate {

    private var _binding: FragmentMediaListBinding? = null
    /**
     * Throws if it is read outside the span from onCreateView to onDestroyView, because _binding
     * is null there.
     */
    private val binding get() = _binding!!

    private var mediaAdapter: MediaRecyclerAdapter? = null
    private lateinit var refresher: SwipeRefreshLayout
    /**
     * Set by newInstance before any view exists. While it is null, updateAssociatedList does
     * nothing and the search hint stays unchanged.
     */
    var associatedList: List? = null

    private val tickReceiver = object : BroadcastReceiver() {
        /*refreshes the list display every minute*/
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_TIME_TICK) {
                mediaAdapter?.updateListDisplay()
            }
        }
    }

    /**
     * A single shared instance, so the remove-then-add in onPrepareOptionsMenu can match it and
     * avoid stacking duplicate listeners.
     */
    private val searchFocusDropper = object : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(view: View) { view.clearFocus() }
        override fun onViewAttachedToWindow(view: View) { /*do nothing*/ }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentMediaListBinding.inflate(inflater, container, false)

        val root = binding.root
        // The adapter holds only a weak reference, so it does not keep the fragment alive.
        mediaAdapter = MediaRecyclerAdapter(inflater.context, WeakReference(this))
        root.findViewById<RecyclerView>(R.id.media_recycler).apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(this@MediaListFragment.context)
            adapter = mediaAdapter
        }
        // Assigned here because onResume and allListsReceived use this lateinit field later.
        refresher = root.findViewById<View>(R.id.ui_refresh_layout) as SwipeRefreshLayout
        refresher.apply {
            setColorSchemeResources(R.color.colorAccent)
            // A swipe asks for every list again. The spinner is stopped when allListsReceived
            // arrives or when the fragment next resumes.
            setOnRefreshListener { RequestManager.makeAllListsRequest(refresher.context) }
        }

        setHasOptionsMenu(true)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null /*avoids memory leak*/
    }

    override fun onStart() {
        super.onStart()
        // Each of these registrations is reversed in onStop, so callbacks and ticks only arrive
        // while the fragment is started.
        DataManager.register(this)
        RequestManager.register(this)
        PreferenceManager.register(this)
        // Time ticks can only be received by a receiver registered at runtime, which is why it is
        // registered here and not declared statically.
        activity?.registerReceiver(tickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
        // Picks up any changes made while the observers were unregistered.
        updateAssociatedList()
    }

    override fun onResume() {
        super.onResume()
        // Clears any spinner left running from before the fragment went to the background.
        refresher.isRefreshing = false

        if (DataManager.shouldChangeFilter()) {
            // A pending transfer filter becomes the active search. If there is none, the search is
            // cleared. Either way a query is then requested.
            DataManager.getTransferFilter()?.let { DataManager.setSearch(it) } ?: run {
                DataManager.clearSearch()
            }
            DataManager.requestQuery()
        }
    }

    override fun allListsReceived() {
        refresher.isRefreshing = false
        updateAssociatedList()
    }

    override fun notifyHasChanged() {
        updateAssociatedList()
    }

    private fun updateAssociatedList() {
        /*reload the associated list from the data manager*/
        associatedList?.let { current ->
            this.associatedList = DataManager.getListBy(current.status, current.isAnime)
        }

        // Hands the list's media to the adapter, which does the redrawing.
        associatedList?.let { mediaAdapter?.setMediaList(it.getMediaList()) }
    }

    override fun sortModeChanged(mode: SortMode) {
        mediaAdapter?.updateListDisplay()
    }

    override fun onStop() {
        super.onStop()
        DataManager.unregister(this)
        PreferenceManager.unregister(this)
        RequestManager.unregister(this)
        activity?.unregisterReceiver(tickReceiver)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val searchItem = menu.findItem(R.id.ui_app_bar_search)
        val searchView = searchItem.actionView as SearchView
        // The hint names the list, so the user can see which list is being searched.
        associatedList?.name?.let {
            searchView.queryHint = getString(R.string.ui_search_in_listname, it)
        }

        // Restores a filter that is still active after the menu is rebuilt. The second argument
        // submits the query, and un-iconifying expands the view.
        DataManager.currentFilter.takeIf { it.isNotEmpty() }?.let {
            searchView.setQuery(it, true)
            searchView.isIconified = false
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchView.clearFocus()
                return true
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                // Every keystroke updates the DataManager search. A null text clears it.
                newText?.let {
                    DataManager.setSearch(it)
                } ?: run {
                    DataManager.clearSearch()
                }
                return true
            }
        })

        /*drop focus once the search view leaves the window; added once however often this runs*/
        searchView.removeOnAttachStateChangeListener(searchFocusDropper)
        searchView.addOnAttachStateChangeListener(searchFocusDropper)
    }

    /**
     * Filtering itself is done by the adapter. Its result comes back through onListFiltered.
     */
    override fun applyFilter(by: String) {
        mediaAdapter?.filter(by)
    }

    override fun removeFilter() {
        mediaAdapter?.clearFilter()
    }

    /**
     * Three outcomes: matches hide the notice; no matches with no filter show a plain empty-list
     * text; no matches under a filter look through the other lists.
     */
    override fun onListFiltered(hasResults: Boolean) {
        binding.apply {
            if (hasResults) {
                uiTxtNoEntriesMediaList.visibility = View.GONE
            } else {
                DataManager.currentFilter.let { usedFilter ->
                    if (usedFilter.isEmpty()) {
                        uiTxtNoEntriesMediaList.visibility = View.VISIBLE
                        uiTxtNoEntriesMediaList.text = getString(R.string.static_text_nothing_to_see)
                    } else {
                        associatedList?.let { list ->
                            GlobalScope.launch {
                                DataManager.searchInOtherLists(usedFilter, list, list.isAnime) { lists ->
                                    // The user may have left this screen by now, so the texts come
                                    // from the activity, and without one there is nothing to show.
                                    val host = activity as? MainActivity ?: return@searchInOtherLists
                                    var spannableText = SpannableStringBuilder()
                                    spannableText.append(host.getString(R.string.filter_no_results_notice_span, usedFilter, associatedList?.name))
                                        .append(host.getString(R.string.double_newline))

                                    lists.forEach { otherList ->
                                        val count = otherList.mediaList.count { it.name.contains(usedFilter) }
                                        // count chooses the plural form, and count and the list
                                        // name fill the format arguments.
                                        val stringFormat = host.resources.getQuantityString(R.plurals.filter_no_results_found_in_other_span, count, count, otherList.name)

                                        // Each line becomes clickable and carries the target list
                                        // and the filter. The receiver is null unless the parent
                                        // fragment implements ListSelectionActionReceiver.
                                        spannableText.append(stringFormat, ListSelectionActionSpan(parentFragment as? ListSelectionActionReceiver, otherList, usedFilter), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                            .append(host.getString(R.string.double_newline))
                                    }

                                    // The closing line is a clickable span that starts a search
                                    // for the filter.
                                    spannableText.append(host.getString(R.string.filter_no_results_span_search_span, usedFilter), SearchActionSpan(host, usedFilter), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    // The search runs in a GlobalScope coroutine, so the text view
                                    // is only changed on the UI thread, if it still exists then.
                                    host.runOnUiThread {
                                        // By now _binding may be null, and in that case nothing is
                                        // shown.
                                        _binding?.uiTxtNoEntriesMediaList?.apply {
                                            text = spannableText
                                            // LinkMovementMethod is what makes the clickable spans
                                            // respond to taps.
                                            movementMethod = LinkMovementMethod.getInstance()
                                            visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * retainInstance keeps this instance across configuration changes, so the associatedList
         * set here is not lost when the activity is recreated.
         */
        fun newInstance(list: List): MediaListFragment {
            return MediaListFragment().apply {
                associatedList = list
                retainInstance = true
            }
        }
    }
}
