package com.britetra.oujo.network.model

/**
 * Callback to use in conjunction with the [awaitCallback] function.
 */
interface Callback<T> {
    /** When using [awaitCallback], invoke this method to resume the suspending coroutine. */
    fun onComplete(result: T)
}
