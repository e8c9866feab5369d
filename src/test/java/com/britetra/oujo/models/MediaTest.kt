/*
 * Checks Media.from on JSON shaped like a media object from the AniList API. mediaJson supplies
 * the fields both tests share and splices in each test's own fields. One test covers nulls, zero
 * counts and partial dates, and the other covers an anime with full counts, dates, airing data and
 * a list entry.
 */
package com.britetra.oujo.models

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class MediaTest {

    /**
     * The fields text is inserted before the closing brace, so it must be valid JSON members with
     * no trailing comma.
     */
    private fun mediaJson(fields: String) = JSONObject("""{"id": 7, "title": {"userPreferred": "Kumo", "romaji": "Kumo", "english": null},
        "synonyms": ["K"], "genres": ["Drama"], "description": "d", "coverImage": {"large": "l", "extraLarge": "xl"},
        "favourites": 3, "isFavourite": true, "siteUrl": "s", "isAdult": false, $fields}""")

    @Test
    fun mediaWithNullsZeroCountsAndPartialDates() {
        val media = Media.from(mediaJson(""""type": "MANGA", "chapters": 0, "volumes": 0, "episodes": 12, "averageScore": null,
            "format": null, "countryOfOrigin": "KR", "startDate": {"year": 2023, "month": 9, "day": null},
            "endDate": {"year": null, "month": null, "day": null}, "nextAiringEpisode": null, "duration": null"""))
        // Type MANGA makes isAnime false, so the maxima follow chapters and volumes, and their
        // zero counts read as null even though episodes is 12.
        assertEquals(false, media.isAnime)
        assertNull(media.maxProgress)
        assertNull(media.maxVolumes)
        // A null averageScore reads as 0.
        assertEquals(0, media.averageScore)
        assertNull(media.format)
        // The country code KR maps to the name "South Korea".
        assertEquals("South Korea", media.countryOfOrigin)
        // A start date without a day gives no startDate, but its year 2023 still fills year; the
        // all-null end date gives a null endDate.
        assertNull(media.startDate)
        assertEquals(2023, media.year)
        assertNull(media.endDate)
        assertNull(media.airingAt)
        // Without mediaListEntry there is no entry.
        assertNull(media.entry)
        assertEquals(Media.Name("Kumo", "Kumo", null, null), media.name)
    }

    @Test
    fun animeWithCountsDatesAndEntry() {
        val media = Media.from(mediaJson(""""type": "ANIME", "episodes": 12, "chapters": 40, "format": "TV", "countryOfOrigin": null,
            "startDate": {"year": 2021, "month": 1, "day": 8}, "nextAiringEpisode": {"airingAt": 1700000000, "episode": 4},
            "mediaListEntry": {"id": 5, "status": "PAUSED", "progress": 3, "progressVolumes": null, "score": 7.5, "private": true,
              "notes": null, "updatedAt": 1600000000, "startedAt": {"year": 2020, "month": 3, "day": null},
              "completedAt": {"year": 2021, "month": 2, "day": 28}}"""))
        assertEquals(true, media.isAnime)
        // For an anime, maxProgress takes episodes, 12, and ignores chapters, 40.
        assertEquals(12, media.maxProgress)
        assertEquals(MediaFormat.TV, media.format)
        assertNull(media.countryOfOrigin)
        assertEquals(LocalDate.of(2021, 1, 8), media.startDate)
        // airingAt and episode from nextAiringEpisode are carried through unchanged.
        assertEquals(1700000000 to 4, media.airingAt to media.nextEpisode)
        // The entry keeps id 5, progress 3, score 7.5, PAUSED, the private flag and updatedAt;
        // startedAt lacks a day and becomes null, completedAt becomes a LocalDate, and null notes
        // become an empty string.
        assertEquals(Media.Entry(5, 3, 7.5, 0, Status.PAUSED, true, 1600000000, 0, null, LocalDate.of(2021, 2, 28), ""), media.entry)
    }
}
