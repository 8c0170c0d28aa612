/*
 * This is a Gson type token that carries the PeoplePlaying type for parsing.
 */
package com.selvetia.android.ui.admin.admin

import com.google.gson.reflect.TypeToken
import com.selvetia.android.data.models.PeoplePlaying

internal class PeoplePlayingTypeToken : TypeToken<PeoplePlaying>()
