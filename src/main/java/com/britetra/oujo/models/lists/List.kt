/*
 * Serves as the base for anime and manga lists. It holds a name, a status, a type flag and a media
 * collection, and builds the query text the subclasses send. Media arrive either one at a time
 * through add or all at once when a subclass parser assigns the internal collection. getMediaList
 * returns the live collection itself, so callers see later additions. Equality and hashing here
 * use only status and type, so the name plays no part.
 */
package com.britetra.oujo.models.lists

import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Media
import com.britetra.oujo.models.Status
import java.util.concurrent.CopyOnWriteArrayList

abstract class List(
    open val name: String,
    open val status: Status,
    var isAnime: Boolean
) {
    /**
     * CopyOnWriteArrayList copies its backing array on each write, so readers can iterate while
     * entries are added. The field is internal so the subclass parsers can assign a fully parsed
     * collection.
     */
    internal var mediaList: CopyOnWriteArrayList<Media> = CopyOnWriteArrayList()

    fun add(media: Media) {
        mediaList.add(media)
    }

    fun getMediaList(): CopyOnWriteArrayList<Media> {
        return mediaList
    }

    override fun equals(other: Any?): Boolean {
        other as List
        // Two lists match when both status and isAnime match. For example, two anime lists with
        // status CURRENT are equal even if their names differ.
        return other.status == status && other.isAnime == isAnime
    }

    /**
     * Combines the same two fields that equals compares, which keeps equal lists at equal hash
     * codes. For status hash h and isAnime true, the result is 31 * h + true.hashCode().
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + isAnime.hashCode()
        return result
    }

    companion object {
        /**
         * Interpolates the user id and chooses ANIME or MANGA from isAnime. It sends
         * forceSingleCompletedList:true so completed entries arrive in one list. The score format
         * is read from preferences each time the query is built, so returned scores follow the
         * user's current choice. Each entry requests the fields parsed by
         * Media.extractMediaReverseFrom, including progress, dates, notes and the nested media
         * details.
         */
        fun makeQuery(userId: Long, isAnime: Boolean): String = """
            MediaListCollection(userId: $userId, type: ${if (isAnime) "ANIME" else "MANGA"}, forceSingleCompletedList:true) {
                lists {
                    name
                    status
                    isCustomList
                    entries {
                        id
                        status
                        progress
                        progressVolumes
                        updatedAt
                        startedAt {
                            year
                            month
                            day
                        }
                        completedAt {
                            year
                            month
                            day
                        }
                        repeat
                        private
                        notes
                        score(format: ${PreferenceManager.getScoreFormat()})
                        media {
                            id
                            title {
                                userPreferred
                                english
                                romaji
                                native
                            }
                            isAdult
                            type
                            description(asHtml: true)
                            coverImage { 
                                large
                                extraLarge
                            }
                            averageScore
                            startDate {
                                year
                                month
                                day
                            }
                            endDate {
                                year
                                month
                                day
                            }
                            nextAiringEpisode {
                                airingAt
                                episode
                            }
                            duration
                            countryOfOrigin
                            favourites
                            isFavourite
                            format
                            genres
                            synonyms
                            siteUrl
                            episodes
                            chapters
                            volumes
                        }
                    }
                }
            }
            """.trimIndent()
    }
}
