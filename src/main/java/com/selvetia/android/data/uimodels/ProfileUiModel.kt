/*
 * Profile form state; the nullable error fields hold validation text, with null meaning no error.
 */
package com.selvetia.android.data.uimodels

import com.selvetia.android.utils.BaseState

/**
 * The picture defaults to public; title takes name only at construction, so copy(name = ...)
 * leaves title unchanged.
 */
data class ProfileUiModel(
    val name: String = "",
    val email: String = "",
    val birthDate: String = "",
    val pictureUrl: String = "",
    val publicProfilePicture: Boolean = true,
    val gender: String = "",
    val loading: Boolean = false,
    val passwordEnabled: Boolean = false,
    val nameError: String? = null,
    val birthDateError: String? = null,
    val title: String = name,
) : BaseState()
