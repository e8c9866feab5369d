/*
 * Sends the media mutations to the standIn server, which parses their GraphQL text, and reads back
 * through query what it stored. Each test starts signed in with the lists loaded. It changes a
 * Media taken from DataManager, sends the mutation built from it and compares the stored copy
 * field by field. The fields covered are quoted notes, null dates, an entry created by media id, a
 * deleted entry and the favourite mark.
 */
package com.britetra.oujo.network.mutations.media

import com.britetra.oujo.StandInHarness
import com.britetra.oujo.models.Status
import com.britetra.oujo.storage.DataManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate

/** The media mutations' texts, judged by what the stand-in (a real GraphQL parser) stores from them. */
@RunWith(RobolectricTestRunner::class)
class MediaMutationsTest : StandInHarness() {

    /** The app's own Media objects, as loaded from the stand-in. */
    @Before
    fun load() {
        startSignedIn()
    }

    /** The stand-in's media [id] (found by [search]) with the user's entry or favourite mark. */
    private fun media(id: Long, search: String): JSONObject {
        val found = query(
            """{ Page { media(search: "$search") { id isFavourite mediaListEntry { id status progress progressVolumes
               score notes startedAt { year month day } completedAt { year month day } } } } }"""
        ).getJSONObject("Page").getJSONArray("media")
        // first throws if the search doesn't return a media with this id.
        return (0 until found.length()).map { found.getJSONObject(it) }.first { it.getLong("id") == id }
    }

    /**
     * Null date parts come back as null, so an unset date reads as [null, null, null].
     */
    private fun date(d: JSONObject) = listOf("year", "month", "day").map { if (d.isNull(it)) null else d.getInt(it) }

    @Test
    fun updateMediaMutationSavesTheEntry() {
        val hoshizora = DataManager.getMediaBy(101)!!
        hoshizora.entry!!.apply {
            // The quote and the backslash have to be escaped in the mutation text to reach the
            // server unchanged.
            progress = 11; status = Status.CURRENT; rating = 9.0; notes = "She said \"again\" \\ twice"
            startDate = LocalDate.of(2021, 1, 9); endDate = null
        }
        // The mutation's result is the id of the entry the server stored.
        assertEquals(5001L, send(UpdateMediaMutation(hoshizora, false)))
        val saved = media(101, "Hoshizora").getJSONObject("mediaListEntry")
        // With false as the second argument, the stored status is COMPLETED rather than the
        // entry's CURRENT.
        assertEquals("COMPLETED", saved.getString("status"))
        assertEquals(11, saved.getInt("progress"))
        // The 9.0 rating is stored as the whole score 9.
        assertEquals(9, saved.getInt("score"))
        assertEquals("She said \"again\" \\ twice", saved.getString("notes"))
        assertEquals(listOf(2021, 1, 9), date(saved.getJSONObject("startedAt")))
        assertEquals(listOf(null, null, null), date(saved.getJSONObject("completedAt")))

        // With true, the entry's own CURRENT status is stored.
        send(UpdateMediaMutation(hoshizora, true))
        assertEquals("CURRENT", media(101, "Hoshizora").getJSONObject("mediaListEntry").getString("status"))

        // No entry id yet: a new entry is made by media id, with the volumes given.
        val kissaten = DataManager.getMediaBy(201)!!.copy(id = 204, entry = null).apply { createEmptyEntry() }
        kissaten.entry!!.apply { progress = 1; volumeCount = 1; status = Status.COMPLETED }
        val newId = send(UpdateMediaMutation(kissaten, true))
        val created = media(204, "Kissaten").getJSONObject("mediaListEntry")
        // The id returned for a new entry is the one the server created.
        assertEquals(newId, created.getLong("id"))
        assertEquals("COMPLETED", created.getString("status"))
        assertEquals(1, created.getInt("progressVolumes"))
    }

    @Test
    fun deleteAndFavouriteMutationsAreApplied() {
        // deleteMutation yields true, and afterwards the server has no entry for the media.
        assertEquals(true, send(DataManager.getMediaBy(104)!!.entry!!.deleteMutation))
        assertTrue(media(104, "Garasu").isNull("mediaListEntry"))

        send(DataManager.getMediaBy(101)!!.favouriteMutation)
        send(DataManager.getMediaBy(201)!!.favouriteMutation)
        // After one favouriteMutation each, media 101 is no longer a favourite and 201 is.
        assertFalse(media(101, "Hoshizora").getBoolean("isFavourite"))
        assertTrue(media(201, "Kuroi").getBoolean("isFavourite"))
    }
}
