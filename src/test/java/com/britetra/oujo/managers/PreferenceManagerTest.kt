/*
 * Checks PreferenceManager's stored values on the Robolectric application: list display
 * configurations kept separately for anime and manga, notification statuses, and the sort mode
 * together with its observer notifications. Each test writes through a setter and reads back
 * through the matching getter, and the sort test also records what a registered PreferenceObserver
 * hears.
 */
package com.britetra.oujo.managers

import com.britetra.oujo.models.SortMode
import com.britetra.oujo.models.Status
import com.britetra.oujo.settings.listdisplay.models.ListDisplayConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun listDisplayConfigurationIsKeptPerKindAndAnEmptyOneReadsAsDefaults() {
        val anime = listOf(ListDisplayConfiguration(Status.DROPPED, true, 0), ListDisplayConfiguration(Status.CURRENT, false, 1))
        val manga = listOf(ListDisplayConfiguration(Status.PAUSED, false, 0))
        // The boolean selects the kind, true for anime and false for manga, and writing one kind
        // leaves the other as it was.
        PreferenceManager.setListConfiguration(app, true, anime)
        PreferenceManager.setListConfiguration(app, false, manga)
        assertEquals(anime, PreferenceManager.getListConfiguration(app, true))
        assertEquals(manga, PreferenceManager.getListConfiguration(app, false))

        // Saving an empty manga list makes the getter return the default configuration rather than
        // an empty list, while the anime list stays unchanged.
        PreferenceManager.setListConfiguration(app, false, emptyList())
        assertEquals(ListDisplayConfiguration.getDefaultListConfiguration(), PreferenceManager.getListConfiguration(app, false))
        assertEquals(anime, PreferenceManager.getListConfiguration(app, true))
    }

    @Test
    fun notificationStatusesDefaultOnlyWhenNeverSaved() {
        // Before any save the getter returns the default statuses; after a save it returns exactly
        // what was saved, in the same order.
        assertEquals(Status.defaultNotificationEnabledStatuses(), PreferenceManager.getNotificationEnabledStatuses(app))
        PreferenceManager.setNotificationEnabledStatuses(app, listOf(Status.DROPPED, Status.COMPLETED))
        assertEquals(listOf(Status.DROPPED, Status.COMPLETED), PreferenceManager.getNotificationEnabledStatuses(app))
        // An empty saved list reads back empty, not as the defaults, unlike the list display
        // configuration.
        PreferenceManager.setNotificationEnabledStatuses(app, emptyList())
        assertEquals(emptyList<Status>(), PreferenceManager.getNotificationEnabledStatuses(app))
    }

    @Test
    fun sortModeIsStoredReadBackAndAnnouncedOnce() {
        // NAME is the sort mode read before anything has been saved.
        assertEquals(SortMode.NAME, PreferenceManager.getSortMode(app))
        val heard = mutableListOf<SortMode>()
        val observer = object : PreferenceObserver {
            override fun sortModeChanged(mode: SortMode) { heard += mode }
        }
        PreferenceManager.register(observer)
        // Registering the same observer twice must not make it hear each change twice, so heard
        // ends with each mode once.
        PreferenceManager.register(observer)
        for (mode in SortMode.values()) {
            PreferenceManager.saveSortMode(app, mode)
            assertEquals(mode, PreferenceManager.getSortMode(app))
        }
        // After unregister, the save back to NAME is not heard, so heard matches values() exactly.
        PreferenceManager.unregister(observer)
        PreferenceManager.saveSortMode(app, SortMode.NAME)
        assertEquals(SortMode.values().toList(), heard)
    }
}
