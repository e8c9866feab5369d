package com.britetra.oujo.viewelements

/**
 * An interface that tracks if a list has been filtered or not via the [onListFiltered] function.
 */
interface ListFilterDelegate {
    /**
     * The function that will be called when a list has updated its filter status.
     * @param [hasResults] Whether the filtered list has any results in it or not.
     */
    fun onListFiltered(hasResults: Boolean)
}
