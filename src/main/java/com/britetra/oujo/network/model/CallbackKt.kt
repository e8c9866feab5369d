@file:JvmName("CallbackKt")

package com.britetra.oujo.network.model

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends coroutine until [Callback.onComplete] is called.
 * Pass in an anonymous [Callback] implementation which receives the result in the [Callback.onComplete] method.
 * ```
 * fun loadFlag(callback: Callback<Boolean>) { /* invoked on another thread */ callback.onComplete(true) }
 * ```
 */
suspend inline fun <T> awaitCallback(crossinline block: (Callback<T>) -> Unit): T =
    suspendCoroutine { continuation ->
        block(object : Callback<T> {
            override fun onComplete(result: T) {
                // Resumes the suspended caller with the result. A continuation can resume only
                // once, so a second onComplete call throws.
                continuation.resume(result)
            }
        })
    }
