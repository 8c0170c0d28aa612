/*
 * Annotation kept only in source; its companion holds the two accepted gender strings.
 */
package com.selvetia.android.data.models

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class Gender {
    companion object {
        const val MALE = "Male"
        const val FEMALE = "Female"
    }
}
