/*
 * This is the Gson type token requestReport uses to read a report's file URL.
 */
package com.selvetia.android.ui.admin.admin

import com.google.gson.reflect.TypeToken
import com.selvetia.android.data.models.ReportLiveGameModel

internal class ReportLiveGameModelTypeToken : TypeToken<ReportLiveGameModel>()
