/*
 * This is the Gson type token AdminViewModel uses to parse a room response.
 */
package com.selvetia.android.ui.admin.admin

import com.google.gson.reflect.TypeToken
import com.selvetia.android.data.models.GameMainModelFake

internal class GameMainModelFakeTypeToken : TypeToken<GameMainModelFake>()
