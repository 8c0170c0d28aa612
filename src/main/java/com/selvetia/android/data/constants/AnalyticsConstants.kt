/*
 * Groups string values by screen or feature into nested holders, so call sites read like
 * AnalyticsConstants.LoginActions.CLICK_BACK. Every member is a const val, which Kotlin inlines as
 * a literal at each use. Changing a value therefore takes effect only in recompiled code, and it
 * changes the exact text that anything reading or matching it sees. The nested types only give the
 * strings a namespace and hold no state. The outer class declares nothing but those nested types.
 */
package com.selvetia.android.data.constants

class AnalyticsConstants {

    /**
     * Values here and below come in two casings, upper-case such as NAV_UPLOAD_QUESTION_SCREEN and
     * lower-case such as ad_url; matching is exact, so the casing shown is part of the value.
     */
    class UserCreateQuestionActions {
        companion object {
            const val NAV_UPLOAD_QUESTION_SCREEN = "NAV_UPLOAD_QUESTION_SCREEN"
            /**
             * The text ad_url is also the value of GameConstants.AD_URL, so either constant yields
             * the same string.
             */
            const val AD_URL = "ad_url"
            const val TOPIC = "topic"
            const val UPLOAD_QUESTION_AD_CLICK = "UPLOAD_QUESTION_AD_CLICK"
        }
    }

    class EndGameActions {
        companion object {
            const val CLICK_GO_HOME = "click_go_home"
            const val CLICK_SHOW_RESULTS = "click_show_results"
            const val CLICK_AD = "click_ad"

            /**
             * The HOME and RESULTS pairs differ only in that middle word, so swapping one for the
             * other changes which screen the text names.
             */
            const val END_GAME_HOME_AD_REACHABILITY = "END_GAME_HOME_AD_REACHABILITY"
            const val END_GAME_HOME_DID_CLICK_AD = "END_GAME_HOME_DID_CLICK_AD"
            const val END_GAME_RESULTS_DID_CLICK_AD = "END_GAME_RESULTS_DID_CLICK_AD"
            const val END_GAME_RESULTS_AD_REACHABILITY = "END_GAME_RESULTS_AD_REACHABILITY"
        }
    }

    class LoginActions {
        companion object {
            const val CLICK_BACK = "click_back"

            const val CLICK_LOGIN_FACEBOOK = "click_login_facebook"
            const val CLICK_LOGIN_GOOGLE = "click_login_google"
            const val CLICK_OPEN_LOGIN_EMAIL = "click_open_login_email"
            const val CLICK_RECOVER_EMAIL_PASSWORD = "click_recover_email_password"
            const val CLICK_RECOVER_PASSWORD_DONE = "click_recover_password_done"
            const val CLICK_FORGOT_PASSWORD = "click_forgot_password"
            const val CLICK_REGISTER_EMAIL = "click_register_email"
        }
    }

    class RegisterActions {
        companion object {
            /**
             * CLICK_TERMS_CONDITIONS, REGISTER_TERMS_AND_CONDITIONS and
             * AccountActions.PROFILE_TERMS_AND_CONDITIONS are three different strings and do not
             * match one another.
             */
            const val NAV_REGISTER_SCREEN = "NAV_REGISTER_SCREEN"
            const val CLICK_REGISTER_USER = "click_register_user"
            const val CLICK_DATE_PICKER = "click_date_picker"

            const val CLICK_TERMS_CONDITIONS = "click_terms_conditions"
            const val REGISTER_TERMS_AND_CONDITIONS = "REGISTER_TERMS_AND_CONDITIONS"
            const val REGISTER = "REGISTER"
        }
    }

    class GameActions {
        companion object {
            /**
             * The three select values line up by name only with FIRST_ANSWER, SECOND_ANSWER and
             * THIRD_ANSWER (0, 1, 2) in Constants.kt; nothing here maps a position to its string.
             */
            const val SELECT_FIRST_ANSWER = "select_first_answer"
            const val SELECT_SECOND_ANSWER = "select_second_answer"
            const val SELECT_THIRD_ANSWER = "select_third_answer"
            const val CLICK_ALERT_FINISH = "click_alert_finish"
            const val CLICK_ALERT_CANCEL = "click_alert_cancel"
            const val CLOSE_CURRENT_GAME = "close_current_game"

        }
    }

    class AnswersActions {
        companion object {
            const val SEE_NEXT_QUESTION = "see_next_question"
            const val SEE_PREVIOUS_QUESTION = "see_previous_question"
            const val CLOSE_GAME_RESULTS = "close_game_results"
        }
    }

    class RankingActions {
        companion object {
            const val SELECT_TODAY_RANKING = "select_today_ranking"
            const val SELECT_MONTH_RANKING = "select_month_ranking"
            /**
             * Only places one to three have an image constant; no value exists for a fourth place.
             */
            const val SHOW_IMAGE_FIRST_PLACE = "show_image_first_place"
            const val SHOW_IMAGE_SECOND_PLACE = "show_image_second_place"
            const val SHOW_IMAGE_THIRD_PLACE = "show_image_third_place"
            const val SELECT_BEGINNING_FILTER = "select_beginning_filter"
        }
    }

    class ProfileActions {
        companion object {
            const val CLICK_PROFILE = "click_profile"
            const val CLICK_BALANCE = "click_balance"
            const val SELECT_CHANGE_PHOTO = "select_change_photo"
            /**
             * CLICK_CHANGE_PASSWORD and CLICK_EDIT_PASSWORD are separate strings, so code checking
             * for one does not match the other.
             */
            const val CLICK_CHANGE_PASSWORD = "click_change_password"
            const val CLICK_SIGN_OUT = "click_sign_out"
            const val CLICK_EDIT_PASSWORD = "click_edit_password"
            const val CLICK_SAVE_PROFILE = "click_save_profile"
            const val CLICK_USER_PHOTO = "click_user_photo"
        }
    }

    class BalanceActions {
        companion object {
            /**
             * The withdraw step's screen label, NAV_WITHDRAW_BALANCE_SCREEN, is declared as a
             * top-level constant in Constants.kt, not in this group.
             */
            const val NAV_BALANCE_SCREEN = "NAV_BALANCE_SCREEN"
            const val CLICK_WITHDRAW_BALANCE = "click_withdraw_balance"
            const val CLICK_CONFIRM_WITHDRAW = "click_confirm_withdraw"
            const val CLICK_NEXT_WITHDRAW = "click_next_withdraw"
            const val CLICK_REQUEST_SENT_DONE = "click_request_sent_done"
        }
    }

    class HomeActions {
        companion object {
            const val SHOW_HOME = "show_home"
            const val SHOW_RANKING = "show_ranking"
            const val SHOW_ACCOUNT = "show_account"

            const val USER_LOCATION = "user_location"
        }
    }

    class AccountActions {
        companion object {
            const val NAV_PROFILE_SCREEN = "NAV_PROFILE_SCREEN"
            const val NAV_PROFILE_DETAILS_SCREEN = "NAV_PROFILE_DETAILS_SCREEN"
            const val PROFILE_DETAILS_CHANGED_USER_NAME = "PROFILE_DETAILS_CHANGED_USER_NAME"
            const val PROFILE_LOGOUT = "PROFILE_LOGOUT"
            const val PROFILE_CONTACT_US_PRESSED = "PROFILE_CONTACT_US_PRESSED"
            const val PROFILE_TERMS_AND_CONDITIONS = "PROFILE_TERMS_AND_CONDITIONS"
        }
    }

    class BritoHelps {
        companion object {
            const val EXIT_BRITO_HELP_STORE = "EXIT_BRITO_HELP_STORE"
            const val PURCHASED_PRODUCT_BRITO_HELP_STORE = "EXIT_BRITO_HELP_STORE"
        }
    }

    /**
     * AdActions is an object rather than a class with a companion, yet Kotlin call sites read the
     * same, as AnalyticsConstants.AdActions.REWARDED_SHOWN. From Java, both forms expose the
     * constants as static fields.
     */
    object AdActions {
        /**
         * The value is the bare word type, unlike the rewarded_ad_ prefix shared by the three
         * values that follow.
         */
        const val REWARDED_TYPE = "type"
        const val REWARDED_COMPLETE = "rewarded_ad_completed"
        const val REWARDED_SHOWN = "rewarded_ad_shown"
        const val REWARDED_LOADED = "rewarded_ad_loaded"
        const val EXPERIMENT_ACTIVATOR_REWARDED_ADS = "experiment_activator_rewarded_ads"
        const val PLATFORM_ADMOB = "admob"
        const val PLATFORM_POLLFISH = "Pollfish"
        const val CURRENCY = "USD"
    }
}
