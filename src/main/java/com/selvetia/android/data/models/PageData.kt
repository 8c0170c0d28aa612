/*
 * Bundles one page's styled first text, plain second text, int colors, image and justification
 * flag.
 */
package com.selvetia.android.data.models

import android.text.Spannable

data class PageData(
    val firstText: Spannable,
    val secondText: String,
    val color: Int,
    val textColor: Int,
    val image: Int,
    val isJustified: Boolean
)
