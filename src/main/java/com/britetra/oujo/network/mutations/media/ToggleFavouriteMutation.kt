/*
 * Builds a GraphQL mutation that toggles one anime or manga favourite.
 */
package com.britetra.oujo.network.mutations.media

import com.britetra.oujo.network.model.qlmodel.QLMutable

class ToggleFavouriteMutation(
    val isAnime: Boolean,
    val id: Long
) : QLMutable {
    /**
     * isAnime picks both the argument name, animeId or mangaId, and the matching favourites total
     * that is selected.
     */
    override val mutation = """
        ToggleFavourite( ${
        if (isAnime)
            "animeId" else "mangaId"
    } : $id ) {
            ${
        if (isAnime)
            "anime{pageInfo{total}}" else "manga{pageInfo{total}}"
    }
        }
    """.trimIndent()
}
