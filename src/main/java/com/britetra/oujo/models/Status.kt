/*
 * Models list statuses that serialize as their raw string through StatusSerializer and show
 * different labels for anime and manga. Helpers build label arrays and map a label back to its
 * status.
 */
package com.britetra.oujo.models

import kotlinx.serialization.Serializable

@Serializable(with = StatusSerializer::class)
enum class Status(val rawStatus: String, private val nameIfAnime: String, private val nameIfManga: String) {
    CURRENT("CURRENT", "Watching", "Reading"), //watching , or Reading if manga
    COMPLETED("COMPLETED", "Completed", "Completed"),
    PLANNING("PLANNING", "Planning", "Planning"),
    REPEATING("REPEATING", "Rewatching", "Rereading"),
    PAUSED("PAUSED", "Paused", "Paused"),
    DROPPED("DROPPED", "Dropped", "Dropped");

    fun getStatusName(isAnime: Boolean): String {
        return if (isAnime) {
            nameIfAnime
        } else {
            nameIfManga
        }
    }

    companion object {
        /**
         * Array order follows declaration order. For example, with isAnime false, index 0 is
         * "Reading" and index 3 is "Rereading".
         */
        fun getStatusNameArray(isAnime: Boolean): Array<String?> = arrayOfNulls<String>(Status.values().size).also {
            Status.values().forEach { status ->
                it[Status.values().indexOf(status)] = status.getStatusName(isAnime)
            }
        }

        /**
         * Accepts either the anime or the manga label. Labels shared by both types, such as
         * "Completed", still resolve to one constant, and an unknown label throws
         * NoSuchElementException.
         */
        fun by(name: String): Status {
            return Status.values().first { status -> (status.nameIfAnime == name || status.nameIfManga == name)}
        }

        /**
         * Builds a new mutable list on each call, so one caller can edit its copy without changing
         * the default seen by others.
         */
        fun defaultNotificationEnabledStatuses(): MutableList<Status> {
            return mutableListOf(CURRENT, PAUSED, PLANNING, REPEATING)
        }
    }
}
