package com.britetra.oujo.managers

import com.britetra.oujo.models.ScoreFormat
import com.britetra.oujo.models.SortMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun scoreFormatIsStoredAndReadBack() {
        assertEquals(ScoreFormat.POINT_10, PreferenceManager.getScoreFormat(app))
        for (format in ScoreFormat.values()) {
            PreferenceManager.setScoreFormat(app, format)
            assertEquals(format, PreferenceManager.getScoreFormat(app))
            assertEquals(format, PreferenceManager.getScoreFormat())
        }
    }

    @Test
    fun sortModeIsStoredReadBackAndAnnouncedOnce() {
        assertEquals(SortMode.NAME, PreferenceManager.getSortMode(app))
        val heard = mutableListOf<SortMode>()
        val observer = object : PreferenceObserver {
            override fun sortModeChanged(mode: SortMode) { heard += mode }
        }
        PreferenceManager.register(observer)
        PreferenceManager.register(observer)
        for (mode in SortMode.values()) {
            PreferenceManager.saveSortMode(app, mode)
            assertEquals(mode, PreferenceManager.getSortMode(app))
        }
        PreferenceManager.unregister(observer)
        PreferenceManager.saveSortMode(app, SortMode.NAME)
        assertEquals(SortMode.values().toList(), heard)
    }
}
