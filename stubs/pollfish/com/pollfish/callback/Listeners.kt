// Stand-in for the Pollfish survey SDK (com.pollfish, 6.x builder API): an ad/survey service, not served.
package com.pollfish.callback

interface PollfishSurveyReceivedListener {
    fun onPollfishSurveyReceived(surveyInfo: SurveyInfo?)
}

interface PollfishSurveyCompletedListener {
    fun onPollfishSurveyCompleted(surveyInfo: SurveyInfo)
}

interface PollfishUserNotEligibleListener {
    fun onUserNotEligible()
}

interface PollfishSurveyNotAvailableListener {
    fun onPollfishSurveyNotAvailable()
}

interface PollfishUserRejectedSurveyListener {
    fun onUserRejectedSurvey()
}

interface PollfishOpenedListener {
    fun onPollfishOpened()
}

interface PollfishClosedListener {
    fun onPollfishClosed()
}
