/*
 * Wraps the product list; var allows replacing the whole list in place.
 */
package com.selvetia.android.data.models

data class BritoHelpContentData(var products: List<BritoHelpModel>)
