package com.britetra.oujo.storage

/**
 * Observes changes in favourites
 */
interface FavouriteObserver {
    /**
     * Receives the media id and its new favourite state after the toggle.
     */
    fun favouriteWasToggled(mediaId: Long, favourite: Boolean)
}
