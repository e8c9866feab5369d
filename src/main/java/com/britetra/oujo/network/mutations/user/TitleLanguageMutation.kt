/*
 * Builds an UpdateUser mutation setting the title language to its rawName, selecting id.
 */
package com.britetra.oujo.network.mutations.user

import com.britetra.oujo.models.Language
import com.britetra.oujo.network.model.qlmodel.QLMutable

class TitleLanguageMutation(language: Language): QLMutable {
    override val mutation = "UpdateUser(titleLanguage:${language.rawName}) {id}"
}
