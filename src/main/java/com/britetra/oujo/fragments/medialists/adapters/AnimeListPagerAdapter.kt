/*
 * Gives a ViewPager2 one MediaListFragment page per anime list. The lists are read once from
 * DataManager when the adapter is built, and the page count, page fragments, titles and position
 * lookups all index that same snapshot.
 */
package com.britetra.oujo.fragments.medialists.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.britetra.oujo.fragments.medialists.MediaListFragment
import com.britetra.oujo.models.lists.List
import com.britetra.oujo.storage.DataManager

import java.util.ArrayList

class AnimeListPagerAdapter(
    parent: Fragment
) : FragmentStateAdapter(parent) {
    private val animeLists: ArrayList<List> = DataManager.getAllLists(ordered = true, filtered = true, isAnime = true)

    override fun getItemCount(): Int {
        return animeLists.size
    }

    override fun createFragment(position: Int): Fragment {
        // An out-of-range position throws IndexOutOfBoundsException; ViewPager2 only asks for
        // positions below getItemCount.
        return MediaListFragment.newInstance(animeLists[position])
    }

    fun getListTitle(position: Int): String {
        return animeLists[position].name
    }
    /**
     * Returns -1 when the list is not in the snapshot, because ArrayList.indexOf matches by
     * equals.
     */
    fun getPositionFor(list: List): Int {
        return animeLists.indexOf(list)
    }
}
