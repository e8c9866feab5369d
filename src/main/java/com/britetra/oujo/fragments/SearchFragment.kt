/*
 * Shows an online title search: each change to the SearchView's text is passed to SearchIO with
 * this fragment as listener, and SearchIO calls back resultsUpdated or errorReceived.
 * resultsUpdated reads SearchIO.currentResults, puts matching titles first and hands the list to
 * the SearchAdapter behind the RecyclerView. The binding exists only between onCreateView and
 * onDestroyView. A search term given to the constructor is entered as soon as the search view is
 * prepared.
 */
package com.britetra.oujo.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.britetra.oujo.R
import com.britetra.oujo.databinding.FragmentSearchBinding
import com.britetra.oujo.network.search.SearchIO
import com.britetra.oujo.network.search.SearchIOListener

class SearchFragment(val initialSearchTerm: String? = null) : Fragment(), SearchIOListener {

    private var resultAdapter: SearchAdapter? = null

    private var _binding: FragmentSearchBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Clears SearchIO's search and shows the error view, which is hidden again only when a later
     * non-empty result list arrives.
     */
    override fun errorReceived() {
        SearchIO.clearSearch()

        binding.uiSearchErrorView.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed at onDestroy, not at onDestroyView.
        SearchIO.removeListener()
    }

    override fun onResume() {
        // SearchIO is refreshed with the current context on every resume.
        SearchIO.refresh(requireContext())
        super.onResume()
    }

    override fun resultsUpdated() {
        val results = SearchIO.currentResults

        // An empty list leaves the error view in whatever state it already had.
        if (results.isNotEmpty()) {
            binding.uiSearchErrorView.visibility = View.INVISIBLE
        }

        // Titles containing the current query come first
        if (results.size > 1) {
            // Arguments are reversed so that true sorts before false. The sort is stable, so
            // results keep their received order within each group. Matching ignores case.
            results.sortWith(kotlin.Comparator { item1, item2 ->
                compareValues(
                    item2.name.contains(binding.uiOnlineSearchView.query.toString()),
                    item1.name.contains(binding.uiOnlineSearchView.query.toString())
                )
            })
        }

        // Both calls do nothing until onCreateView has created the adapter.
        resultAdapter?.set(results)
        resultAdapter?.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        val view = binding.root

        val onlineSearchView = view.findViewById<View>(R.id.ui_online_search_view) as SearchView
        prepareSearchView(onlineSearchView)

        val resultRecycler = view.findViewById<View>(R.id.ui_search_result_recycler) as RecyclerView
        resultRecycler.setHasFixedSize(false)

        resultRecycler.layoutManager = LinearLayoutManager(context)

        resultAdapter = SearchAdapter(requireContext())
        resultRecycler.adapter = resultAdapter

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The search view is collapsed while the binding is still set, before it is cleared below.
        binding.uiOnlineSearchView.onActionViewCollapsed()

        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.title = "Search"
    }

    private fun prepareSearchView(searchView: SearchView) {
        // Expanding at once shows the query field open without a tap.
        searchView.onActionViewExpanded()

        searchView.queryHint = "Search for title to add..."

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null) {
                    // Every text change, including an empty one, starts a new search.
                    SearchIO.searchFor(newText, searchView.context, this@SearchFragment)
                } else {
                    SearchIO.clearSearch()
                }
                return true
            }
        })

        searchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Don't care
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Leaving the window drops the query focus and SearchIO's current search.
                searchView.clearFocus()
                SearchIO.clearSearch()
            }
        })

        // in case user came into search fragment in search mode
        if (initialSearchTerm != null) {
            // setQuery fires onQueryTextChange, which starts the search, and submits it, which
            // clears focus.
            searchView.setQuery(initialSearchTerm, true)
        }
    }
}
