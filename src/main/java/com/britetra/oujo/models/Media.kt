/*
 * Models a media item, anime or otherwise, with its title variants, cover images, dates, airing
 * data and an optional list entry, and builds it from org.json objects. The companion's private
 * JSONObject.extractMediaFrom parses one media object and is shared by the array parser, both
 * QLMappable from overrides and extractMediaReverseFrom. extractMediaReverseFrom walks list
 * entries and attaches each outer entry to its nested media. Entry.from parses entry JSON both
 * from a media's mediaListEntry and from those outer list entries. The mutable entry and
 * isFavourite let callers change state after parsing, and createEmptyEntry fills entry only when
 * none was parsed.
 */
package com.britetra.oujo.models

import com.britetra.oujo.extensions.optionalInt
import com.britetra.oujo.extensions.optionalString
import com.britetra.oujo.extensions.toLocalDate
import com.britetra.oujo.extensions.toStringArray
import com.britetra.oujo.network.model.qlmodel.QLMappable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.threeten.bp.LocalDate

/**
 * Generated toString and copy cover every field, but equality and hashing are replaced below. As a
 * result, two parses of one id with different entries compare equal and collapse into one element
 * in sets.
 */
data class Media(
    val id: Long,
    val name: Name,
    val description: String,
    val cover: String,
    val coverLarge: String,
    val maxProgress: Int?,
    val maxVolumes: Int?,
    val averageScore: Int,
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val year: Int?,
    val airingAt: Int?,
    val nextEpisode: Int?,

    val duration: Int?,
    val format: MediaFormat?,

    val genres: List<String>,
    val synonyms: List<String>,
    val countryOfOrigin: String?,
    val favourites: Int,
    var isFavourite: Boolean,
    val isAnime: Boolean,

    val siteURL: String,
    var entry: Entry?,
    val isAdult: Boolean
) {

    /**
     * Leaves an existing entry untouched. Otherwise it installs one with zero progress and rating
     * and status CURRENT. Its volumeCount starts as null for anime and as 0 for other media.
     */
    fun createEmptyEntry() {
        if (entry == null) entry = Entry(
            null,
            0,
            0.0,
            if (isAnime) null else 0,
            Status.CURRENT,
            isPrivate = false,
            lastUpdated = 0,
            repeated = 0,
            startDate = null,
            endDate = null,
            notes = ""
        )
    }

    /**
     * Uses float division, so 85 becomes 8.5 rather than 8; a missing score, parsed as 0, gives
     * 0.0.
     */
    fun averageScoreBy10(): Float {
        return averageScore / 10f
    }

    /**
     * True whenever a nextAiringEpisode object was present in the source JSON, because airingAt is
     * only set from that object; nextEpisode may still be 0 if that object lacks an episode key.
     */
    val hasNextEpisode: Boolean
        get() = (airingAt != null)

    // Media items are identified by their id alone
    override fun equals(other: Any?): Boolean {
        if (other !is Media) return false
        return id == other.id
    }

    /**
     * Hashing only id keeps it consistent with equals, so changing entry or isFavourite never
     * moves an item within a hash set.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    data class Entry(
        var entryID: Long?,
        var progress: Int,
        var rating: Double,
        var volumeCount: Int?,
        var status: Status,
        var isPrivate: Boolean,
        var lastUpdated: Long,
        var repeated: Int,
        var startDate: LocalDate?,
        var endDate: LocalDate?,
        var notes: String
    ) {
        /**
         * Encodes notes as a JSON string literal with its quotes, escaping inner quotes,
         * backslashes and control characters, e.g. say "hi" becomes "say \"hi\""; a new Moshi
         * instance is built on every call.
         */
        fun getJsonSafeNotes(): String {
            val moshi = Moshi.Builder().build()
            val jsonAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
            return jsonAdapter.toJson(notes)
        }

        companion object {
            /**
             * Required keys are read with get methods, so a missing id, progress, score, status,
             * private, updatedAt, startedAt or completedAt throws JSONException; Status.valueOf
             * throws IllegalArgumentException for an unknown status name.
             */
            fun from(json: JSONObject): Entry {
                val id = json.getLong("id")
                val progress = json.getInt("progress")
                val rating = json.getDouble("score")
                // optInt yields 0 when progressVolumes is absent or null, so volumeCount coming
                // from here is never null, unlike createEmptyEntry's anime entries.
                val volumes = json.optInt("progressVolumes")
                val status = Status.valueOf(json.getString("status"))
                val isPrivate = json.getBoolean("private")
                val lastUpdated = json.getLong("updatedAt")
                val repeat = json.optInt("repeat", 0)
                val startDate = json.getJSONObject("startedAt").toLocalDate()
                val endDate = json.getJSONObject("completedAt").toLocalDate()
                // A JSON null reads as the text null through optString, so that text is mapped
                // back to an empty string, as is a missing key.
                val notes = json.optString("notes", "").takeIf { it != "null" } ?: ""
                return Entry(
                    id,
                    progress,
                    rating,
                    volumes,
                    status,
                    isPrivate,
                    lastUpdated,
                    repeat,
                    startDate,
                    endDate,
                    notes
                )
            }
        }
    }

    data class Name(
        val userPreferred: String,
        val romaji: String?,
        val english: String?,
        val native: String?
    ) {
        /**
         * Returning userPreferred makes string templates and logs show the preferred title.
         */
        override fun toString(): String {
            return userPreferred
        }

        /**
         * Checks each non-null romaji, english and native title for the query as a
         * case-insensitive substring under the default locale. userPreferred itself is not
         * checked, and a name whose three titles are all null returns false. An empty query
         * matches as soon as any one of those titles is non-null.
         */
        fun contains(string: String): Boolean {
            val results = mutableListOf<Boolean>()
            romaji?.let {
                results.add(it.lowercase(Locale.getDefault()).contains(string.lowercase(Locale.getDefault())))
            }
            english?.let {
                results.add(it.lowercase(Locale.getDefault()).contains(string.lowercase(Locale.getDefault())))
            }
            native?.let {
                results.add(it.lowercase(Locale.getDefault()).contains(string.lowercase(Locale.getDefault())))
            }
            return results.any { it }
        }

        /**
         * Drops each of romaji, english and native that equals userPreferred, then the nulls. For
         * example, userPreferred A, romaji A, english B and native null gives [B]. Two equal
         * non-preferred titles are both kept.
         */
        fun notPreferred(): List<String> {
            val ls =
                mutableListOf(romaji, english, native).apply {
                    removeAll {
                        it == userPreferred
                    }
                }
            return ls.filterNotNull().toList()
        }
    }

    companion object : QLMappable<Media> {
        override val responseStructure: String = "data.MediaListCollection.lists"

        override val query: String
            get() = TODO("Not yet implemented")

        /**
         * Casts every element to JSONObject, so a non-object element throws ClassCastException; an
         * empty array gives an empty list.
         */
        fun extractMediaFrom(resultArray: JSONArray): ArrayList<Media> {
            val resultsAL = ArrayList<Media>()
            for (i in 0 until resultArray.length()) {
                val mediaObject = resultArray.get(i) as JSONObject
                resultsAL.add(mediaObject.extractMediaFrom())
            }
            return resultsAL
        }

        /**
         * Each element is a list entry wrapping its media under the media key. The Entry parsed
         * from the outer object is assigned after extractMediaFrom returns, so it replaces any
         * mediaListEntry the media carried.
         */
        fun extractMediaReverseFrom(entryArray: JSONArray): CopyOnWriteArrayList<Media> {
            val resultsCA: CopyOnWriteArrayList<Media> = CopyOnWriteArrayList()
            for (i in 0 until entryArray.length()) {
                val entryObject = entryArray.get(i) as JSONObject
                val mediaObject = entryObject.getJSONObject("media")
                resultsCA.add(
                    mediaObject.extractMediaFrom().also { it.entry = Entry.from(entryObject) }
                )
            }
            return resultsCA
        }

        private fun JSONObject.extractMediaFrom(): Media {
            val id = this.getLong("id")
            val titleObj = this.getJSONObject("title")
            val userPreferred = titleObj.getString("userPreferred")
            val english = titleObj.optionalString("english")
            val romaji = titleObj.optionalString("romaji")
            val native = titleObj.optionalString("native")
            val name = Name(userPreferred, romaji, english, native)
            val synonyms = getJSONArray("synonyms").toStringArray()
            val genres = getJSONArray("genres").toStringArray()
            val description = this.getString("description")
            val coverImageObj = this.getJSONObject("coverImage")
            val cover = coverImageObj.getString("large")
            val coverLarge = coverImageObj.getString("extraLarge")
            // optInt gives 0 when averageScore is missing or null.
            val averageScore = this.optInt("averageScore")
            val startDateObj = this.optJSONObject("startDate")
            val startDate = if (startDateObj != null) startDateObj.toLocalDate() else null
            // year comes from the same startDate object, so startDate and year are both null when
            // that object is absent.
            val year = if (startDateObj != null) startDateObj.optionalInt("year") else null
            val endDateObj = this.optJSONObject("endDate")
            val endDate = if (endDateObj != null) endDateObj.toLocalDate() else null
            val nextAiringEpisodeObj = this.optJSONObject("nextAiringEpisode")
            // Both stay null without a nextAiringEpisode object but become 0 for a key missing
            // inside one.
            val airingAt = nextAiringEpisodeObj?.optInt("airingAt")
            val nextEpisode = nextAiringEpisodeObj?.optInt("episode")
            val duration = this.optionalInt("duration")
            val countryOfOrigin = this.optionalString("countryOfOrigin")
            // The code is turned into a display country name in the default locale, and that name,
            // not the code, is what the countryOfOrigin field holds, e.g. JP gives Japan under an
            // English locale.
            val countryName = if (countryOfOrigin != null) Locale("", countryOfOrigin).displayCountry else null
            val favourites = this.getInt("favourites")
            val isFavourite = this.getBoolean("isFavourite")
            val siteURL = this.getString("siteUrl")
            val formatString = this.optionalString("format")
            val format: MediaFormat? = if (formatString != null) {
                // valueOf throws IllegalArgumentException for a format name MediaFormat does not
                // declare.
                MediaFormat.valueOf(formatString)
            } else {
                null
            }
            // Any type other than ANIME counts as non-anime, which selects chapters over episodes
            // below and shapes createEmptyEntry's volumeCount.
            val isAnime = this.getString("type") == "ANIME"
            val isAdult = this.getBoolean("isAdult")
            var maxProgress = if (isAnime) {
                this.optionalInt("episodes")
            } else {
                this.optionalInt("chapters")
            }
            // A count of 0 becomes null, as does a volume count of 0 below, so zero and missing
            // counts read alike to callers.
            if (maxProgress == 0) {
                maxProgress = null
            }
            var maxVolumes: Int? = null
            val volumes = this.optionalInt("volumes")
            if (volumes != null && volumes != 0)
                maxVolumes = volumes
            val entryObj = this.optJSONObject("mediaListEntry")
            // An entry is present only when the media object carries a mediaListEntry object.
            val entry = if (entryObj != null) Entry.from(entryObj) else null
            return Media(
                id,
                name,
                description,
                cover,
                coverLarge,
                maxProgress,
                maxVolumes,
                averageScore,
                startDate,
                endDate,
                year,
                airingAt,
                nextEpisode,
                duration,
                format,
                genres,
                synonyms,
                countryName,
                favourites,
                isFavourite,
                isAnime,
                siteURL,
                entry,
                isAdult
            )
        }

        /**
         * Both overrides delegate to the parsers above, so they throw the same exceptions on
         * malformed input.
         */
        override fun from(json: JSONArray): ArrayList<Media> {
            return extractMediaFrom(json)
        }

        override fun from(json: JSONObject): Media {
            return json.extractMediaFrom()
        }
    }
}
