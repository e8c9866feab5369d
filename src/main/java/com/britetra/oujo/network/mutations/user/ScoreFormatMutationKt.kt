/*
 * Lets a score format build the mutation that saves it.
 */
package com.britetra.oujo.network.mutations.user

import com.britetra.oujo.models.ScoreFormat

val ScoreFormat.mutation get() = ScoreFormatMutation(this)
