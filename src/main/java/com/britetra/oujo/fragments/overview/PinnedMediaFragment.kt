/*
 * Shows the pinned media in a vertical RecyclerView and keeps it current only while the fragment
 * is started. Between onStart and onStop it is registered with DataManager, RequestManager and
 * PreferenceManager, and with a minute tick broadcast. Data callbacks rebuild the list from
 * DataManager using the current context. Sort-mode changes and ticks leave the data alone and only
 * ask the adapter to redraw. An empty pinned list reveals a placeholder view.
 */
package com.britetra.oujo.fragments.overview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.britetra.oujo.R
import com.britetra.oujo.databinding.FragmentPinnedMediaBinding
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.managers.PreferenceObserver
import com.britetra.oujo.models.SortMode
import com.britetra.oujo.models.lists.List
import com.britetra.oujo.network.RequestManager
import com.britetra.oujo.network.RequestResponseListener
import com.britetra.oujo.storage.DataManager
import com.britetra.oujo.storage.DataObserver
import com.britetra.oujo.viewelements.MediaRecyclerAdapter

class PinnedMediaFragment : Fragment(), DataObserver, RequestResponseListener, PreferenceObserver {
    private var _binding: FragmentPinnedMediaBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. updatePinnedList is reached only from
     * onStart and from observer callbacks active until onStop, which fall inside that window.
     */
    private val binding get() = _binding!!

    private var mediaAdapter: MediaRecyclerAdapter? = null

    private var pinnedList: List? = null

    /**
     * The system sends ACTION_TIME_TICK every minute, and only to receivers registered in code, so
     * the adapter refreshes its rows once per minute while started.
     */
    private val tickReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_TIME_TICK) {
                mediaAdapter?.updateListDisplay()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPinnedMediaBinding.inflate(inflater, container, false)
        val root: View = binding.root

        mediaAdapter = MediaRecyclerAdapter(inflater.context, null)

        val mediaRecyclerView: RecyclerView = root.findViewById(R.id.pinned_media_recycler)
        mediaRecyclerView.setHasFixedSize(false)
        mediaRecyclerView.layoutManager = LinearLayoutManager(inflater.context)
        mediaRecyclerView.adapter = mediaAdapter

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun updatePinnedList() {
        // requireContext throws if the fragment is detached. The callers here run only between
        // onStart and onStop, while it is attached.
        pinnedList = DataManager.getPinnedList(requireContext())
        // When DataManager returns no pinned list, or the list has no media list, neither the
        // adapter nor the placeholder changes.
        pinnedList?.mediaList?.let { pinnedMediaList ->
            mediaAdapter?.setMediaList(pinnedMediaList)
            if (pinnedMediaList.isEmpty()) {
                binding.nonePinnedView.visibility = View.VISIBLE
            } else {
                binding.nonePinnedView.visibility = View.INVISIBLE
            }
        }
    }

    override fun notifyHasChanged() {
        updatePinnedList()
    }

    override fun allListsReceived() {
        updatePinnedList()
    }

    override fun sortModeChanged(mode: SortMode) {
        mediaAdapter?.updateListDisplay()
    }

    override fun onStart() {
        super.onStart()
        DataManager.register(this)
        RequestManager.register(this)
        PreferenceManager.register(this)

        activity?.registerReceiver(tickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))

        // Reloads immediately on start, because changes made while stopped sent no callbacks to
        // this fragment.
        updatePinnedList()
    }

    override fun onStop() {
        super.onStop()
        DataManager.unregister(this)
        RequestManager.unregister(this)
        PreferenceManager.unregister(this)

        // Pairs with the registration in onStart. Unregistering a receiver twice, or one never
        // registered, throws IllegalArgumentException.
        activity?.unregisterReceiver(tickReceiver)
    }
}
