/*
 * Gson wrapper for a JSON "questions" array, null when that key is missing.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class ListAdminQuestion(
    @SerializedName("questions") val list: List<AdminQuestion>? = null
)
