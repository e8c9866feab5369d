/*
 * Checks DataManager's in-memory lists, filter flags, and pinned and favourite lists. It uses
 * Media built in memory, which store files into the list for their status and type. An observer
 * records each notifyHasChanged, applyFilter and removeFilter call in events, so each test also
 * checks how many notifications an operation sends.
 */
package com.britetra.oujo.storage

import com.britetra.oujo.StandInHarness
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Media
import com.britetra.oujo.models.Status
import com.britetra.oujo.models.lists.AnimeList
import com.britetra.oujo.models.lists.MangaList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Extends the harness for its reset of DataManager's singleton state; no request is made. */
@RunWith(RobolectricTestRunner::class)
class DataManagerTest : StandInHarness() {

    /**
     * A Media with the given id, title, type and favourite mark and an empty entry set to status.
     * Every other field is empty or null.
     */
    private fun media(id: Long, title: String, status: Status, isAnime: Boolean = true, favourite: Boolean = false) =
        Media(id, Media.Name(title, title, null, null), "", "", "", null, null, 0, null, null, null, null, null, null, null,
            emptyList(), emptyList(), null, 0, favourite, isAnime, "", null, false).apply { createEmptyEntry(); entry!!.status = status }

    /**
     * Called before register in each test, so filing media records no event.
     */
    private fun store(vararg media: Media) = media.forEach { m ->
        DataManager.getListBy(m.entry!!.status, m.isAnime).add(m)
    }

    private fun titles(status: Status, isAnime: Boolean = true) = DataManager.getListBy(status, isAnime).getMediaList().map { it.name.userPreferred }

    private val events = mutableListOf<String>()
    private val observer = object : DataObserver {
        override fun notifyHasChanged() { events += "changed" }
        override fun applyFilter(by: String) { events += "filter $by" }
        override fun removeFilter() { events += "no filter" }
    }

    @Test
    fun aMediaLivesInOneListOnly() {
        // Media 1 appears twice: as an anime in PLANNING and as a manga in CURRENT.
        store(media(1, "Ame", Status.PLANNING), media(2, "Kumo", Status.PLANNING), media(1, "Ame", Status.CURRENT, isAnime = false))
        DataManager.register(observer)

        // setEntryId with a CURRENT anime copy moves media 1 from anime PLANNING to anime CURRENT.
        // The manga with the same id stays where it was.
        DataManager.setEntryId(77, media(1, "Ame", Status.CURRENT))
        assertEquals(listOf("Kumo"), titles(Status.PLANNING))
        assertEquals(listOf("Ame"), titles(Status.CURRENT))
        assertEquals(listOf("Ame"), titles(Status.CURRENT, isAnime = false))

        val newer = media(2, "Kumo", Status.PLANNING).apply { entry!!.progress = 4 }
        DataManager.setEntryId(78, newer)
        // With an unchanged status the media keeps its list, but the newer instance replaces the
        // old one.
        assertSame(newer, DataManager.getListBy(Status.PLANNING, true).getMediaList().single())
        // One change event per setEntryId.
        assertEquals(listOf("changed", "changed"), events)
    }

    @Test
    fun filtersAndTheirOneShotFlags() {
        store(media(1, "Hoshizora", Status.COMPLETED), media(2, "Sora", Status.REPEATING), media(3, "Kaze", Status.CURRENT),
            media(4, "Hoshi Manga", Status.CURRENT, isAnime = false))
        DataManager.register(observer)
        DataManager.setSearch("hoshi")
        DataManager.requestQuery()
        DataManager.clearSearch()
        DataManager.requestQuery()
        // requestQuery repeats the current state: the filter while a search is set, and no filter
        // after clearSearch.
        assertEquals(listOf("filter hoshi", "filter hoshi", "no filter", "no filter"), events)

        var found: List<String>? = null
        DataManager.searchInOtherLists("HOSHI", DataManager.getListBy(Status.COMPLETED, true), true) { lists -> found = lists.map { it.name } }
        // Matching ignores case. Hoshizora, the only anime match, is in the list searched from,
        // and Hoshi Manga is not an anime, so no list is returned.
        assertEquals(emptyList<String>(), found)
        DataManager.searchInOtherLists("ra", DataManager.getListBy(Status.CURRENT, true), true) { lists -> found = lists.map { it.name } }
        // Searching from CURRENT, "ra" matches Hoshizora and Sora, so the names of their lists
        // come back.
        assertEquals(listOf("Completed", "Rewatching"), found)

        DataManager.setTransferFilter("Sora")
        assertEquals("Sora", DataManager.getTransferFilter())
        // The transfer filter can be read once, then it is cleared.
        assertNull(DataManager.getTransferFilter())
        DataManager.setShouldNotChangeFilter()
        // This flag is one-shot too: false once, then true.
        assertFalse(DataManager.shouldChangeFilter())
        assertTrue(DataManager.shouldChangeFilter())
    }

    @Test
    fun pinnedAndFavouriteLists() {
        val kaze = media(3, "Kaze", Status.CURRENT)
        val sora = media(2, "Sora", Status.REPEATING, favourite = true)
        store(kaze, sora, media(1, "Hoshizora", Status.COMPLETED, favourite = true), media(4, "Hana", Status.COMPLETED, isAnime = false, favourite = true))
        // A saved id with no media in the lists doesn't appear in the pinned list.
        PreferenceManager.setSavedMediaIDs(app, arrayListOf(999L))
        DataManager.register(observer)

        DataManager.togglePinned(sora, app)
        DataManager.togglePinned(kaze, app)
        // The pinned list keeps the order of pinning.
        assertEquals(listOf("Sora", "Kaze"), DataManager.getPinnedList(app).getMediaList().map { it.name.userPreferred })
        DataManager.togglePinned(sora, app)
        // Toggling a pinned media again unpins it.
        assertFalse(DataManager.isPinned(sora, app))
        assertEquals(listOf("Kaze"), DataManager.getPinnedList(app).getMediaList().map { it.name.userPreferred })
        // One change event per toggle.
        assertEquals(listOf("changed", "changed", "changed"), events)

        // Favourites span anime and manga. They are compared as a set, so their order isn't
        // checked.
        assertEquals(setOf("Sora", "Hoshizora", "Hana"), DataManager.getFavoritesList().getMediaList().map { it.name.userPreferred }.toSet())
    }
}
