/*
 * Declares constants at top level with no enclosing type. Kotlin code imports each one by name,
 * and Java sees them as static fields of the file class ConstantsKt. They cover string keys, date
 * patterns, screen labels, withdrawal settings, answer positions, question lengths and roulette
 * factors.
 */
package com.selvetia.android.data.constants

// Keys
const val DATE = "date"
const val TEXT = "text"
const val IMAGE = "image"
const val VIDEO = "video"
const val AD_HOME = "adHome"
/**
 * ZERO, ONE and TWO are the strings "0", "1" and "2", not numbers, so they equal only strings.
 */
const val ZERO = "0"
const val ONE = "1"
const val TWO = "2"
const val GAME_MODE = "gameMode"
const val AMOUNT = "amount"
const val SCHEDULE_DATE = "scheduleDate"
const val SCHEDULEID = "scheduleId"
const val TICKETS_NEEDED = "priceTicket"
const val PRIZE = "prize"
const val MIN_REQUIRED_PLAYERS = "minimumRequiredPlayers"
const val OWNER_ID = "ownerId"
const val THEME = "gameTheme"
const val QUESTIONS = "questions"
const val PAYLOAD = "payload"
const val AD_RESULT = "adResult"
/**
 * URL holds "Url" with a capital U, while CreateQuestionAdsConstants.URL holds "url"; string keys
 * are case-sensitive, so these name different entries.
 */
const val URL = "Url"
const val AD_TYPE_HOME = "adTypeHome"
const val AD_TYPE_RESULT = "adTypeResult"
const val URl_HOME = "urlHome"
const val URl_RESULT = "urlResult"
const val URl_HOME_WEB = "urlHomeWeb"
const val URl_RESULT_WEB = "urlResultWeb"
const val EDITABLE_GAME = "EDITABLE_GAME"
const val RESULT = "RESULT"
const val GAME_ID = "game_id"

// Date Format
const val YYYYMMDD_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS"
const val DDMMYYYY_DATE_FORMAT = "dd:MM:yyyy HH:mm:ss"
/**
 * The 'Z' is quoted, so it is written and read as a literal letter, not an offset; the formatter's
 * own time zone decides the instant.
 */
const val DATE_TIME_FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

// Keys game
const val NAV_GAME_SCREEN = "NAV_GAME_SCREEN"
const val HOME = "HOME"
const val GAME_SCREEN_DID_ENTER_LOBBY = "GAME_SCREEN_DID_ENTER_LOBBY"
const val GAME_SCREEN_DID_ENTER_BACKGROUND = "GAME_SCREEN_DID_ENTER_BACKGROUND"
const val GAME_SCREEN_DID_ENTER_FOREGROUND = "GAME_SCREEN_DID_ENTER_FOREGROUND"
const val GAME_SCREEN_DID_EXIT_GAME = "GAME_SCREEN_DID_EXIT_GAME"
const val GAME_SCREEN_DID_FINISH_GAME = "GAME_SCREEN_DID_FINISH_GAME"
const val END_GAME_AD_MOB_IF_LAST_QUESTION_NOT_SET = "isEndgameAdMobIfLastQuestionAdNotSet"
const val RESULTS_AD_MOB_IF_NOT_SET = "isResultsAdMobIfNotSet"

// Constants
const val MAX_SECONDS = 10

//Balance screen
const val NAV_WITHDRAW_BALANCE_SCREEN = "NAV_WITHDRAW_BALANCE_SCREEN"
const val MIN_WITHDRAW_AMOUNT = 20000
const val MIN_WITHDRAW_AMOUNT_DAVIPLATA_DAVIVIENDA = 1
const val MIN_WITHDRAW_TPAGA = 5000

// Bank details screen
const val WITHDRAW_BANK_DETAILS_SCREEN = "WITHDRAW_BANK_DETAILS_SCREEN"
const val WITHDRAW_BANK_DETAILS_REQUEST_WITHDRAW = "WITHDRAW_BANK_DETAILS_REQUEST_WITHDRAW"
const val ACCOUNT_TYPE = "account_type"
const val ACCOUNT_NUMBER = "accountNumber"
const val BANK_NAME = "bank_name"
const val BALANCE = "balance"
const val ACCOUNTTYPE = "accountType"
const val ACCOUNT_OWNER = "accountOwner"
const val WITHDRAWAL_METHOD_TYPE = "withdrawalMethodType"
const val PHONE_NUMBER = "phoneNumber"
const val SAVINGS = "savings"
const val CHECKING = "checking"
const val BANK = "bank"
const val TPAGA = "tpaga"

// Game Screen
const val FIRST_ANSWER = 0
const val SECOND_ANSWER = 1
const val THIRD_ANSWER = 2
/**
 * The medium range 45 to 99 and the long range 100 to 500 meet with no gap, since 99 + 1 = 100; a
 * length from 10 to 44 lies in neither.
 */
const val MAX_MEDIUM_QUESTION_LENGTH = 99
const val MIN_MEDIUM_QUESTION_LENGTH = 45
const val MAX_LONG_QUESTION_LENGTH = 500
const val MIN_LONG_QUESTION_LENGTH = 100
const val MIN_QUESTION_LENGTH = 10

// Roulette
const val ROULETTE_DENSITY_MEDIUM = 0.72f
const val ROULETTE_DENSITY_HIGH = 0.75f
const val ROULETTE_DENSITY_LOW = 0.70f
const val ROULETTE_DENSITY_XHIGH = 0.80f
const val TEXT_ROULETTE_ITEMS_SPACING = 0.40f
const val TEXT_ROULETTE_ITEMS_SPACING__MINI = 0.30f
const val TEXT_ROULETTE_ITEMS_SPACING__MINI_small = 0.20f
