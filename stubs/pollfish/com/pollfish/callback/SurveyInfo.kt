// Stand-in for the Pollfish survey SDK (com.pollfish, 6.x builder API): an ad/survey service, not served.
package com.pollfish.callback

/** A survey as the SDK reports it; the CPA is in US cents. */
class SurveyInfo(
    val surveyCPA: Int? = null,
    val surveyClass: String? = null,
)
