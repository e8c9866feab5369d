/*
 * Lets a language build the mutation that saves it as title language.
 */
package com.britetra.oujo.network.mutations.user

import com.britetra.oujo.models.Language

val Language.mutation get() = TitleLanguageMutation(this)
