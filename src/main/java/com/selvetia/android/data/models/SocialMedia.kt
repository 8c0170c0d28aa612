/*
 * Optional social network link strings, each null unless a value is supplied.
 */
package com.selvetia.android.data.models

data class SocialMedia(
        val facebook: String? = null,
        val instagram: String? = null,
        val twitter: String? = null,
        val youtube: String? = null

)
