/*
 * Lets a list entry build its delete mutation from its entryID.
 */
package com.britetra.oujo.network.mutations.media

import com.britetra.oujo.models.Media

val Media.Entry.deleteMutation
get() = DeleteMediaMutation(entryID)
