/*
 * Gson-filled list of downloadable entries that outside code can read but never reassign.
 */
package com.selvetia.android.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DownloadableContent {

    @SerializedName("downloadableContent")
    var downloadableContent: List<DownloadableData>? = null
        private set

}
