package com.britetra.oujo.storage

/**
 * Is used to observe changes in [DataManager]
 */
interface DataObserver {
    fun notifyHasChanged()
    /**
     * Defaults are no-ops, so observers that don't filter only implement notifyHasChanged.
     */
    fun applyFilter(by: String) {}
    fun removeFilter() {}
}
