/*
 * Builds a ListDisplayConfigurationAdapter for anime directly and checks its move and visibility
 * rules through listDisplayConfigurations and freshly bound view holders. A move swaps an entry
 * with its neighbour and does nothing at either end. Each index field stays numbered 0 to 5 in
 * list order.
 */
package com.britetra.oujo.settings.listdisplay.adapters

import android.widget.CheckBox
import android.widget.FrameLayout
import com.britetra.oujo.R
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Status
import com.britetra.oujo.settings.listdisplay.models.ListDisplayConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListDisplayConfigurationAdapterTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun ListDisplayConfigurationAdapter.order() = listDisplayConfigurations.map { it.status }
    private fun ListDisplayConfigurationAdapter.at(status: Status) = listDisplayConfigurations.first { it.status == status }

    @Test
    fun movesSwapNeighboursAndStopAtTheEnds() {
        val adapter = ListDisplayConfigurationAdapter(app, isAnime = true)
        // A new adapter's order equals Status.values(), as the first assertion shows.
        val defaults = Status.values().toList()

        adapter.moveIndexUpFor(adapter.at(Status.CURRENT))
        adapter.moveIndexDownFor(adapter.at(Status.DROPPED))
        assertEquals(defaults, adapter.order())

        // COMPLETED is second by default, so moving it down swaps it with PLANNING.
        adapter.moveIndexDownFor(adapter.at(Status.COMPLETED))
        assertEquals(listOf(Status.CURRENT, Status.PLANNING, Status.COMPLETED, Status.REPEATING, Status.PAUSED, Status.DROPPED),
            adapter.order())
        // DROPPED is last, so moving it up swaps it with PAUSED.
        adapter.moveIndexUpFor(adapter.at(Status.DROPPED))
        assertEquals(listOf(Status.CURRENT, Status.PLANNING, Status.COMPLETED, Status.REPEATING, Status.DROPPED, Status.PAUSED),
            adapter.order())
        assertEquals((0..5).toList(), adapter.listDisplayConfigurations.map { it.index })
    }

    @Test
    fun onlyTheLastVisibleEntryHasItsCheckboxDisabled() {
        // Only PAUSED and DROPPED are visible. In the default order PAUSED is at position 4 and
        // CURRENT at 0.
        PreferenceManager.setListConfiguration(app, true,
            ListDisplayConfiguration.getDefaultListConfiguration().onEach { it.visible = it.status in setOf(Status.PAUSED, Status.DROPPED) })
        val adapter = ListDisplayConfigurationAdapter(app, isAnime = true)
        val parent = FrameLayout(app)
        // Each call creates and binds a new holder, so the checkbox shows the adapter's state at
        // that moment.
        fun checkboxAt(position: Int) = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
            .itemView.findViewById<CheckBox>(R.id.ldi_check_visibility)

        assertTrue(checkboxAt(4).isEnabled)
        // Hiding DROPPED leaves PAUSED as the only visible list, so its box stays checked but is
        // disabled. The hidden CURRENT box stays enabled.
        adapter.setVisibilityFor(adapter.at(Status.DROPPED), false)
        assertFalse(checkboxAt(4).isEnabled)
        assertTrue(checkboxAt(4).isChecked)
        assertTrue(checkboxAt(0).isEnabled)
        assertFalse(checkboxAt(0).isChecked)
    }
}
