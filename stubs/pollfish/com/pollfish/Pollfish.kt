// Stand-in for the Pollfish survey SDK (com.pollfish, 6.x builder API): an ad/survey service, not served.
// Plain: initWith reports a received survey (or none) on the main looper; show() opens, completes and
// closes it there. No network.
package com.pollfish

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.pollfish.builder.Params
import com.pollfish.callback.SurveyInfo

class Pollfish {

    companion object {

        /** Test hook: the survey the next initWith receives; null means none is available. */
        @JvmStatic
        var nextSurvey: SurveyInfo? = SurveyInfo()

        private var params: Params? = null
        private var survey: SurveyInfo? = null

        @JvmStatic
        fun initWith(activity: Activity, params: Params) {
            this.params = params
            survey = null
            val offered = nextSurvey
            Handler(Looper.getMainLooper()).post {
                if (this.params !== params) return@post
                if (offered != null) {
                    survey = offered
                    params.surveyReceivedListener?.onPollfishSurveyReceived(offered)
                } else {
                    params.surveyNotAvailableListener?.onPollfishSurveyNotAvailable()
                }
            }
        }

        @JvmStatic
        fun show() {
            val params = params ?: return
            val shown = survey ?: return
            Handler(Looper.getMainLooper()).post {
                survey = null
                params.openedListener?.onPollfishOpened()
                params.surveyCompletedListener?.onPollfishSurveyCompleted(shown)
                params.closedListener?.onPollfishClosed()
            }
        }

        @JvmStatic
        fun isPollfishPresent(): Boolean = survey != null
    }
}
