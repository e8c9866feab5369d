/*
 * Builds Glide request options for list item images: a placeholder, then center crop and rounded
 * corners, with blur added only on request.
 */
package com.britetra.oujo.models.helper

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.britetra.oujo.R
import jp.wasabeef.glide.transformations.BlurTransformation

object OujoImageRequestOptions {

    fun listItemOptions(blur: Boolean): RequestOptions {
        // Transforms run in the given order. The image is cropped first, then blurred with radius
        // 35, then rounded with a radius of 6.
        return if (blur) {
            RequestOptions()
                    .placeholder(R.drawable.ic_placeholder)
                    .transform(CenterCrop(), BlurTransformation(35), RoundedCorners(6))
        } else {
            RequestOptions()
                    .placeholder(R.drawable.ic_placeholder)
                    .transform(CenterCrop(), RoundedCorners(6))
        }
    }
}
