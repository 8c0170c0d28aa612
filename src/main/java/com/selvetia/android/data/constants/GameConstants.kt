/*
 * Collects game string keys and numeric limits in a companion object, with nested TrainerConstants
 * holding one-based answer numbers 1 to 3. DATE, GAME_ID and AMOUNT carry the same text as the
 * top-level constants of those names. ROOM_ID equals PaymentConstants.ROOM_ID, so either name
 * gives the same key.
 */
package com.selvetia.android.data.constants

class GameConstants {

    class TrainerConstants {

        companion object {
            const val FIRST_TRAINER_ANSWER = 1
            const val SECOND_TRAINER_ANSWER = 2
            const val THIRD_TRAINER_ANSWER = 3
        }

    }
    companion object{

        /**
         * MAX_SECONDS_AD is a Long 10, while the top-level MAX_SECONDS is an Int 10; TIME_DELAY
         * equals four TIME_COUNTER_DELAY steps.
         */
        const val MAX_SECONDS_AD = 10L
        const val TIME_COUNTER_DELAY = 1000L
        const val TIME_DELAY = 4000L
        const val MAX_BRIGHTNESS = 180
        const val ROOM_ID ="roomId"
        const val TOKEN ="token"
        const val USER_ID = "userId"
        const val END_GAME_EXIT = "END_GAME_EXIT"
        const val NAV_END_GAME_SCREEN = "NAV_END_GAME_SCREEN"
        const val TRAINER = "TRAINER"
        const val START_DATE = "startDate"
        const val INI_DATE = "dateIni"
        const val END_DATE = "endDate"
        const val DATE = "date"
        /**
         * END_DATE is endDate and END_DATE_ is dateEnd; only the trailing underscore tells the two
         * names apart.
         */
        const val END_DATE_ = "dateEnd"
        const val GAME_KEY = "gameKey"
        const val QUESTION_ID = "questionId"
        const val ANSWER_ID = "answerIndex"
        const val SHOW_AD_RETURN = "showAdReturn"
        const val SHOW_AD_RESULT = "showAdResult"
        const val COINS = "coins"
        const val VERSION = "version"
        const val AD_WEB = "ad_web"
        const val AD_URL = "ad_url"
        const val AD_TYPE = "ad_type"
        const val TIMES = "times"
        const val TYPE_VIDEO = "online-video-file"

        const val LIMIT_REWARDED_VIDEO_AD = 2
        const val LIMIT_TRAINER_MODE_AD = 3

        const val WIN = "win"

        const val WEBHOOK_ID = "webhook_id"
        const val WEBHOOK_TRANSACTION_RESULT = "webhook_transaction_result"
        const val GAME_ID = "game_id"
        const val AMOUNT = "amount"

    }

}
