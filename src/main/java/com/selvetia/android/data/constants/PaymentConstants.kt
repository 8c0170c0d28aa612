/*
 * Lists string keys for product and buyer fields as companion constants; each value is exact,
 * case-sensitive text.
 */
package com.selvetia.android.data.constants

class PaymentConstants {

    companion object {

        const val PRODUCT_ID = "productId"
        const val PRODUCT_TYPE = "productType"
        /**
         * The text productItem_Id mixes camel case with an underscore, so a key written as
         * productItemId would not match it.
         */
        const val PRODUCT_ITEM_ID = "productItem_Id"
        const val PRODUCT_COST = "productCost"
        const val PRODUCT_BRITO_COST = "productBritoCost"
        const val PRODUCT_QUANTITY = "productQuantity"
        const val IS_FROM_STORE = "isFromStore"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val DOCUMENT_TYPE = "documentType"
        const val DOCUMENT = "document"
        const val CELLPHONE = "cellphone"
        const val ROOM_ID = "roomId"
    }
}
