/*
 * Orders a list of Media by the SortMode fixed at construction and returns a new list, leaving the
 * input as it was. Most modes sort on one key taken from the name or from the optional entry.
 * UPCOMING_NEXT instead splits the list into four date groups, sorts each group on its own, and
 * joins them.
 */
package com.britetra.oujo

import com.britetra.oujo.models.Media
import com.britetra.oujo.models.SortMode
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

class MediaListSorter(private val sortMode: SortMode) {
    fun sort(list: List<Media>): List<Media> {
        return when (sortMode) {
            SortMode.NAME -> list.sortedWith(compareBy { it.name.userPreferred })
            SortMode.NAME_REVERSE -> list.sortedWith(compareByDescending { it.name.userPreferred })
            // compareBy puts null keys before non-null ones, so media without an entry come first
            // here and last in the descending modes.
            SortMode.PROGRESS -> list.sortedWith(compareBy { it.entry?.progress })
            SortMode.PROGRESS_REVERSE -> list.sortedWith(compareByDescending { it.entry?.progress })
            SortMode.RATING -> list.sortedWith(compareBy { it.entry?.rating })
            SortMode.RATING_REVERSE -> list.sortedWith(compareByDescending { it.entry?.rating })
            SortMode.LAST_UPDATED -> list.sortedWith(compareByDescending { it.entry?.lastUpdated })
            SortMode.UPCOMING_NEXT -> upcomingNext(list)
        }
    }

    // Order: airing soonest first, then start dates from today onward, then past start dates
    // (most recent first), then entries without any date by last update.
    private fun upcomingNext(mediaList: List<Media>): List<Media> {
        val upcoming = mediaList.filter { media -> media.airingAt != null }
            .sortedWith(compareBy { media -> media.airingAt })

        val currentAndPast =
            mediaList.filter { media -> media.airingAt == null && media.startDate != null }
        // The day count is positive or zero when the start date is today or later. For example, a
        // start tomorrow gives 1 and a start last week gives -7.
        val current = currentAndPast.filter { media ->
            ChronoUnit.DAYS.between(LocalDate.now(), media.startDate) >= 0
        }.sortedWith(compareBy { media -> ChronoUnit.DAYS.between(LocalDate.now(), media.startDate) })
        val past = currentAndPast.filter { media ->
            ChronoUnit.DAYS.between(LocalDate.now(), media.startDate) < 0
        }.sortedWith(compareByDescending { media -> ChronoUnit.DAYS.between(LocalDate.now(), media.startDate) })

        val noDate = mediaList.filter { media ->
            media.airingAt == null && media.startDate == null
        }.sortedWith(compareBy { media -> media.entry?.lastUpdated })

        // The four groups never overlap and together cover every item, so the result has the same
        // size as the input.
        val sortedMediaList = mutableListOf<Media>()
        sortedMediaList.addAll(upcoming)
        sortedMediaList.addAll(current)
        sortedMediaList.addAll(past)
        sortedMediaList.addAll(noDate)
        return sortedMediaList.toList()
    }
}
