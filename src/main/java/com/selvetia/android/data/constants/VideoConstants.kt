/*
 * Holds one Float, BASE_ASPECT_RATIO, set to 1f, meaning width equals height.
 */
package com.selvetia.android.data.constants

class VideoConstants {
    companion object {
        const val BASE_ASPECT_RATIO = 1f
    }
}
