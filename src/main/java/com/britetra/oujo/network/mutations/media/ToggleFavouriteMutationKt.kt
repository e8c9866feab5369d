/*
 * Lets media build its favourite toggle from its isAnime and id.
 */
package com.britetra.oujo.network.mutations.media

import com.britetra.oujo.models.Media

val Media.favouriteMutation get() = ToggleFavouriteMutation(isAnime, id)
