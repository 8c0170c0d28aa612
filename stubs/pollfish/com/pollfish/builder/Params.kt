// Stand-in for the Pollfish survey SDK (com.pollfish, 6.x builder API): an ad/survey service, not served.
package com.pollfish.builder

import com.pollfish.callback.PollfishClosedListener
import com.pollfish.callback.PollfishOpenedListener
import com.pollfish.callback.PollfishSurveyCompletedListener
import com.pollfish.callback.PollfishSurveyNotAvailableListener
import com.pollfish.callback.PollfishSurveyReceivedListener
import com.pollfish.callback.PollfishUserNotEligibleListener
import com.pollfish.callback.PollfishUserRejectedSurveyListener

/**
 * In this stub, Pollfish reads only the received, not-available, opened, completed and closed
 * listeners; the key, both modes and the user properties are kept but never sent, and the
 * not-eligible and rejected listeners are never called, unlike the SDK, which uses them.
 */
class Params private constructor(
    val apiKey: String,
    val releaseMode: Boolean,
    val rewardMode: Boolean,
    val userProperties: UserProperties?,
    val surveyReceivedListener: PollfishSurveyReceivedListener?,
    val surveyCompletedListener: PollfishSurveyCompletedListener?,
    val userNotEligibleListener: PollfishUserNotEligibleListener?,
    val surveyNotAvailableListener: PollfishSurveyNotAvailableListener?,
    val userRejectedSurveyListener: PollfishUserRejectedSurveyListener?,
    val openedListener: PollfishOpenedListener?,
    val closedListener: PollfishClosedListener?,
) {

    class Builder(private val apiKey: String) {
        private var releaseMode = false
        private var rewardMode = false
        private var userProperties: UserProperties? = null
        private var surveyReceived: PollfishSurveyReceivedListener? = null
        private var surveyCompleted: PollfishSurveyCompletedListener? = null
        private var userNotEligible: PollfishUserNotEligibleListener? = null
        private var surveyNotAvailable: PollfishSurveyNotAvailableListener? = null
        private var userRejectedSurvey: PollfishUserRejectedSurveyListener? = null
        private var opened: PollfishOpenedListener? = null
        private var closed: PollfishClosedListener? = null

        fun releaseMode(releaseMode: Boolean) = apply { this.releaseMode = releaseMode }
        fun rewardMode(rewardMode: Boolean) = apply { this.rewardMode = rewardMode }
        fun userProperties(userProperties: UserProperties) = apply { this.userProperties = userProperties }
        fun pollfishSurveyReceivedListener(l: PollfishSurveyReceivedListener) = apply { surveyReceived = l }
        fun pollfishSurveyCompletedListener(l: PollfishSurveyCompletedListener) = apply { surveyCompleted = l }
        fun pollfishUserNotEligibleListener(l: PollfishUserNotEligibleListener) = apply { userNotEligible = l }
        fun pollfishSurveyNotAvailableListener(l: PollfishSurveyNotAvailableListener) = apply { surveyNotAvailable = l }
        fun pollfishUserRejectedSurveyListener(l: PollfishUserRejectedSurveyListener) = apply { userRejectedSurvey = l }
        fun pollfishOpenedListener(l: PollfishOpenedListener) = apply { opened = l }
        fun pollfishClosedListener(l: PollfishClosedListener) = apply { closed = l }

        fun build() = Params(
            apiKey, releaseMode, rewardMode, userProperties, surveyReceived, surveyCompleted,
            userNotEligible, surveyNotAvailable, userRejectedSurvey, opened, closed,
        )
    }
}
