/*
 * This is the Gson type token used to parse each entry of a room's question guide.
 */
package com.selvetia.android.ui.admin.admin

import com.google.gson.reflect.TypeToken
import com.selvetia.android.data.models.QuestionFull

class QuestionFullTypeToken : TypeToken<QuestionFull>()
