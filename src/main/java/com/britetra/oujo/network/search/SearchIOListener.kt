/*
 * Callbacks SearchIO uses to report refreshed results or a failed search.
 */
package com.britetra.oujo.network.search

interface SearchIOListener {
    fun resultsUpdated()
    
    fun errorReceived()
}
