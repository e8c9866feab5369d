/*
 * Builds a GraphQL SaveMediaListEntry mutation from a media item's list entry, and its companion
 * parses the saved entry id from the response.
 */
package com.britetra.oujo.network.mutations.media

import com.britetra.oujo.models.Media
import com.britetra.oujo.network.model.qlmodel.QLMappable
import com.britetra.oujo.network.model.qlmodel.QLMutable
import org.json.JSONObject

class UpdateMediaMutation(media: Media, includeStatus: Boolean) : QLMutable {
    /**
     * The target is mediaId when the entry has no entryID, otherwise id: entryID, so entryID 42
     * gives id: 42 while a media without an entry sends its own id as mediaId. status appears only
     * when includeStatus is true, and progressVolumes only when volumeCount is non-null. Notes
     * come from getJsonSafeNotes, not the raw notes.
     */
    override val mutation =
            """
        SaveMediaListEntry(
            ${ if (media.entry?.entryID == null) "mediaId: ${media.id}" else "id: ${media.entry?.entryID}" },
            progress: ${media.entry?.progress},
            ${if (includeStatus) "status: ${media.entry?.status?.rawStatus}," else ""}
            ${media.entry?.volumeCount?.let{ "progressVolumes: $it," } ?: ""}
            private: ${media.entry?.isPrivate},
            repeat: ${media.entry?.repeated},
            startedAt: { 
                year: ${media.entry?.startDate?.year},
                month: ${media.entry?.startDate?.monthValue}
                day: ${media.entry?.startDate?.dayOfMonth}
            },
            completedAt: {
                year: ${media.entry?.endDate?.year}
                month: ${media.entry?.endDate?.monthValue}
                day: ${media.entry?.endDate?.dayOfMonth}
            },
            score: ${media.entry?.rating},
            notes: ${media.entry?.getJsonSafeNotes()}
        ) { id }
    """.trimIndent()
    override val response = Companion

    companion object : QLMappable<Long> {
        override val query: String = ""
        override val responseStructure: String = "data.SaveMediaListEntry"
        
        /**
         * Reads the saved entry's id; org.json throws JSONException when it is missing.
         */
        override fun from(json: JSONObject): Long {
            return json.getLong("id")
        }
    }
}
