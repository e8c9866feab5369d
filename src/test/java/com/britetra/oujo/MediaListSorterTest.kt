/*
 * Checks MediaListSorter's orderings on small lists. Each media is copied from one blank template,
 * with only the fields a sort reads filled in. The plain sort modes get a media without an entry
 * mixed in, and UPCOMING_NEXT gets a mix of airing, starting, started and undated media.
 */
package com.britetra.oujo

import com.britetra.oujo.models.Media
import com.britetra.oujo.models.SortMode
import com.britetra.oujo.models.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class MediaListSorterTest {

    private val base = Media(0, Media.Name("", null, null, null), "", "", "", null, null, 0, null, null, null, null, null,
        null, null, emptyList(), emptyList(), null, 0, false, true, "", null, false)

    /**
     * The id comes from the title's hash, so each test media is distinct. entry = false leaves the
     * media off any list.
     */
    private fun media(title: String, progress: Int = 0, score: Double = 0.0, updated: Long = 0, entry: Boolean = true,
                      airingAt: Int? = null, start: LocalDate? = null) =
        base.copy(id = title.hashCode().toLong(), name = Media.Name(title, title, null, null), airingAt = airingAt, startDate = start,
            entry = if (entry) Media.Entry(1, progress, score, null, Status.CURRENT, false, updated, 0, null, null, "") else null)

    /**
     * The result is mapped to titles so the asserts can compare plain name lists.
     */
    private fun SortMode.order(list: List<Media>) = MediaListSorter(this).sort(list).map { it.name.userPreferred }

    @Test
    fun plainOrdersPutMediaWithoutEntryFirstAscendingAndLastDescending() {
        val list = listOf(media("Alpha", 5, 9.0, 100), media("Beta", 1, 3.0, 300), media("Delta", entry = false), media("Gamma", 3, 6.0, 200))
        // The shuffled and reversed inputs show the result does not depend on input order.
        assertEquals(listOf("Alpha", "Beta", "Delta", "Gamma"), SortMode.NAME.order(list.shuffled()))
        assertEquals(listOf("Gamma", "Delta", "Beta", "Alpha"), SortMode.NAME_REVERSE.order(list))
        assertEquals(listOf("Delta", "Beta", "Gamma", "Alpha"), SortMode.PROGRESS.order(list))
        assertEquals(listOf("Alpha", "Gamma", "Beta", "Delta"), SortMode.PROGRESS_REVERSE.order(list))
        assertEquals(listOf("Delta", "Beta", "Gamma", "Alpha"), SortMode.RATING.order(list.reversed()))
        assertEquals(listOf("Alpha", "Gamma", "Beta", "Delta"), SortMode.RATING_REVERSE.order(list))
        // Beta (300), Gamma (200) then Alpha (100): newest update first, with the entryless Delta
        // last.
        assertEquals(listOf("Beta", "Gamma", "Alpha", "Delta"), SortMode.LAST_UPDATED.order(list))
    }

    @Test
    fun upcomingNextGoesAiringThenFutureThenRecentPastThenUndated() {
        // airingAt is in epoch seconds, so 36_000 is ten hours ahead.
        val now = (System.currentTimeMillis() / 1000).toInt()
        val today = LocalDate.now()
        val list = listOf(
            media("undated, updated later", updated = 200), media("started a month ago", start = today.minusDays(30)),
            media("starts in 5 days", start = today.plusDays(5)), media("airs in 10 hours", airingAt = now + 36_000),
            media("started yesterday", start = today.minusDays(1)), media("undated, updated earlier", updated = 100),
            media("starts today", start = today), media("airs in 1 hour", airingAt = now + 3_600, start = today.minusDays(90)),
        )
        // Airing times come before start dates: "airs in 1 hour" leads even though it started 90
        // days ago. Undated media fall last, earliest update first.
        assertEquals(listOf("airs in 1 hour", "airs in 10 hours", "starts today", "starts in 5 days", "started yesterday",
            "started a month ago", "undated, updated earlier", "undated, updated later"), SortMode.UPCOMING_NEXT.order(list))
    }
}
