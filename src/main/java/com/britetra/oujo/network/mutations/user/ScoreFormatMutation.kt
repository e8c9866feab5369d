/*
 * Builds an UpdateUser mutation setting the score format to its raw value, selecting id.
 */
package com.britetra.oujo.network.mutations.user

import com.britetra.oujo.models.ScoreFormat
import com.britetra.oujo.network.model.qlmodel.QLMutable

class ScoreFormatMutation(format: ScoreFormat): QLMutable {
    override val mutation = "UpdateUser(scoreFormat:${format.raw}) {id}"
}
