package com.selvetia.android.ui.admin.admin

/**
 * These are three separate uid constants, one per accepted account value.
 */
private const val VALID_UID = "ADMIN_UID_PLACEHOLDER_1"
private const val VALID_UID2 = "ADMIN_UID_PLACEHOLDER_2"
private const val VALID_UID3 = "ADMIN_UID_PLACEHOLDER_3"
