/*
 * Lets media build its save mutation, choosing whether status is sent.
 */
package com.britetra.oujo.network.mutations.media

import com.britetra.oujo.models.Media

fun Media.getMutation(includeStatus: Boolean) = UpdateMediaMutation(this, includeStatus)
