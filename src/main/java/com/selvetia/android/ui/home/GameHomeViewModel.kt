/*
 * Backs the game home screen by watching several game nodes in the Firebase Realtime Database and
 * pushing their values into LiveData fields and into the NextGameUIModel state kept by
 * BaseViewModel. Construction starts the maintenance listener and a user refresh. loadInformation
 * must then be called to subscribe to the game streams, and their start date drives a
 * once-per-second countdown and a one-time video pre-cache. The game type decides whether the room
 * id is watched; a VIP room that the user has not joined and that is not recorded as closed makes
 * boughtTicket emit VIP_MODE. Launched work runs in the scope built from the injected
 * coroutineContext, and disposeAll removes the raw Firebase listeners.
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.enums.VideoStrategy
import com.selvetia.android.data.models.HomeConfigResponse
import com.selvetia.android.data.models.Notice
import com.selvetia.android.data.models.ResponseWantToPlay
import com.selvetia.android.data.models.UserInventory
import com.selvetia.android.repository.BuyTicketRepository
import com.selvetia.android.repository.BuyTicketRepositoryImpl
import com.selvetia.android.repository.FirebaseRepository
import com.selvetia.android.repository.settings.SettingsRepository
import com.selvetia.android.repository.settings.SettingsRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.SingletonFireBaseDataBase
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.VideoPlayerStorage
import com.selvetia.android.utils.extensions.toNumberFormat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Acts both as a BaseViewModel holding lastState and as a CoroutineScope, so the context passed in
 * decides where getNotice, redeemTicket and the other launched calls run.
 */
class GameHomeViewModel(override val coroutineContext: CoroutineContext) :
    BaseViewModel<NextGameUIModel, NextGameNews>(), CoroutineScope {
    companion object {
        /**
         * Database paths for the two nodes read with raw ValueEventListeners instead of through
         * FirebaseRepository.
         */
        private const val IN_MAINTENANCE_PATH = "maintenance"
        private const val GAME_ROOM_ID = "game/roomId"
    }

    /**
     * Set just before the first video-links request and never cleared, so getAdsForCurrentGame
     * pre-caches at most once per instance even when the start date is emitted again.
     */
    private var donwloadingResources = false

    /**
     * Receives the whole redeem response from redeemTicket, not only its status.
     */
    private val mutableTransactionStatus: MutableLiveData<ResponseWantToPlay> = MutableLiveData()
    val transactionStatus: LiveData<ResponseWantToPlay>
        get() = mutableTransactionStatus

    /**
     * Receives two posts per updateUserInventory call, the local inventory first and the server
     * copy after it; hasTickets reads its current value.
     */
    private val _mutableUserInventoryData: MutableLiveData<UserInventory?> = MutableLiveData()

    val userInventoryLiveData: LiveData<UserInventory?>
        get() = _mutableUserInventoryData

    /**
     * The application instance used to build the authentication helper that supplies userUID in
     * init.
     */
    private val appContext: SelvetiaApplication = SelvetiaApplication.instance

    private var authHandler = AuthenticationHandler(appContext)
    /**
     * Set by getNotice only when a notice with a new id arrives.
     */
    private val mutableNoticeViewModel: MutableLiveData<Notice?> = MutableLiveData()
    val noticeLiveData: LiveData<Notice?> = mutableNoticeViewModel

    private val mutableNoticeAlertViewModel: MutableLiveData<Boolean> = MutableLiveData()
    val noticeAlertLiveData: LiveData<Boolean> = mutableNoticeAlertViewModel

    private val mutableMessageViewModelString: MutableLiveData<String> = MutableLiveData()
    val messageViewModelString: LiveData<String> = mutableMessageViewModelString

    /**
     * True only while redeemTicket waits on its repository call.
     */
    private val mutableStateProgressRequest: MutableLiveData<Boolean> =
        MutableLiveData()

    val stateProgressRequest: LiveData<Boolean> =
        mutableStateProgressRequest

    /**
     * Driven by the countdown: shown when it reaches zero for a room not recorded as closed,
     * hidden on other ticks and when the start date is missing.
     */
    private val mutableStateLoadingVisibleRequest: MutableLiveData<Boolean> =
        MutableLiveData()

    val stateLoadingVisibleRequest: LiveData<Boolean> =
        mutableStateLoadingVisibleRequest

    private val mutableTitleHomeLoading: MutableLiveData<String> = MutableLiveData()

    val titleHomeLoadingLiveData: LiveData<String> = mutableTitleHomeLoading

    /**
     * Posted from game/gameTheme; an empty string when the node has no value.
     */
    private val mutableTheme: MutableLiveData<String> = MutableLiveData()

    val themeLiveData: LiveData<String> = mutableTheme

    /**
     * Internal, so code in the same module can post to it directly; getGameMode returns its
     * current value, which is null until a first post is delivered.
     */
    internal val mutableGameMode: MutableLiveData<GameMode?> = MutableLiveData()

    val gameModeLiveData: LiveData<GameMode?> =
        mutableGameMode

    private val mutableHomeSettings: MutableLiveData<HomeConfigResponse?> =
        MutableLiveData()
    val homeSettingsLiveData: LiveData<HomeConfigResponse?> = mutableHomeSettings

    /**
     * These counters are filled from their game streams in loadInformation; initView re-posts the
     * entries and minimum-players values with 0 as the default.
     */
    private val mutableGameUserEntries: MutableLiveData<Long?> = MutableLiveData()
    val gameUserEntries: LiveData<Long?> = mutableGameUserEntries

    private val mutableTicketsNeeded: MutableLiveData<Long?> = MutableLiveData()
    val ticketsNeeded: LiveData<Long?> = mutableTicketsNeeded

    private val mutableTicketsPrize: MutableLiveData<Long?> = MutableLiveData()
    val ticketsPrize: LiveData<Long?> = mutableTicketsPrize

    private val mutableTicketsCurrency: MutableLiveData<String?> = MutableLiveData()
    val ticketsCurrency: LiveData<String?> = mutableTicketsCurrency

    private val mutableMinimumRequiredPlayers: MutableLiveData<Long?> =
        MutableLiveData()
    val minimumRequiredPlayers: LiveData<Long?> = mutableMinimumRequiredPlayers

    /**
     * VIP_MODE is posted here for a VIP room in which the user holds no ticket and which is not
     * recorded as closed.
     */
    internal val mutableBoughtTicket: MutableLiveData<GameMode?> = MutableLiveData()
    val boughtTicket: LiveData<GameMode?> = mutableBoughtTicket

    /**
     * True when updateUserInfo returned data, false otherwise.
     */
    private val mutableUserUpdate: MutableLiveData<Boolean?> = MutableLiveData()
    val userUpdate: LiveData<Boolean?> = mutableUserUpdate

    internal val userRepositoryUser: UserRepository = UserRepositoryImpl()
    private val buyTicketRepository: BuyTicketRepository = BuyTicketRepositoryImpl()
    private val settingsRepository: SettingsRepository = SettingsRepositoryImpl()

    /**
     * Each FirebaseRepository wraps one game node with an identity mapper; its value stream emits
     * optionals that loadInformation unwraps, and an empty optional takes the fallback branch
     * there.
     */
    private val firebaseStartAtRepository: FirebaseRepository<String, String> =
        FirebaseRepository(
            node = "game/expected_start_date",
            entityClass = String::class.java,
            mapper = { _, it -> it }
        )

    private val firebaseGameModeRepository: FirebaseRepository<String, String> =
        FirebaseRepository(
            node = "game/gameType",
            entityClass = String::class.java,
            mapper = { _, it -> it }
        )

    private val firebasePrizeRepository: FirebaseRepository<Long, Long> = FirebaseRepository(
        node = "game/prize",
        entityClass = Long::class.java,
        mapper = { _, it -> it }
    )

    private val firebaseGameThemeRepository: FirebaseRepository<String, String> =
        FirebaseRepository(
            node = "game/gameTheme",
            entityClass = String::class.java,
            mapper = { _, it -> it }
        )

    private val firebaseUserEntriesRepository: FirebaseRepository<Long, Long> = FirebaseRepository(
        node = "game/userEntries",
        entityClass = Long::class.java,
        mapper = { _, it -> it }
    )

    private val firebaseMinimumRequiredPlayersRepository: FirebaseRepository<Long, Long> =
        FirebaseRepository(
            node = "game/minimumRequiredPlayers",
            entityClass = Long::class.java,
            mapper = { _, it -> it }
        )

    private val ticketsNeededRepository: FirebaseRepository<Long, Long> = FirebaseRepository(
        node = "game/ticketQuantity",
        entityClass = Long::class.java,
        mapper = { _, it -> it }
    )

    private val ticketPrizeRepository: FirebaseRepository<Long, Long> = FirebaseRepository(
        node = "game/ticketPrize",
        entityClass = Long::class.java,
        mapper = { _, it -> it }
    )

    private val ticketCurrencyRepository: FirebaseRepository<String, String> =
        FirebaseRepository(
            node = "game/currency",
            entityClass = String::class.java,
            mapper = { _, it -> it }
        )

    /**
     * Raw references for the maintenance flag and the current room id; their listeners are kept in
     * the two fields below so getRoomData and disposeAll can remove them.
     */
    private val gameMaintenance =
        SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase
            .getReference(IN_MAINTENANCE_PATH)

    private val roomId =
        SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase.getReference(GAME_ROOM_ID)

    private var maintenanceListener: ValueEventListener? = null
    private var roomIdListener: ValueEventListener? = null

    /**
     * Starts true so no VIP prompt is posted before a participation check has set it; a closed
     * room forces it back to true, and redeemTicket sets it from the redeem status.
     */
    internal var hasBoughtTicket: Boolean = true
    /**
     * Last game type read from game/gameType; this class assigns only VIP_MODE or MAIN_MODE to it.
     */
    internal var gameMode: GameMode = GameMode.MAIN_MODE

    /**
     * Room id last read from game/roomId, compared against the stored closed-game id in each
     * isGameClosed call.
     */
    var gameRoomId = ""

    /**
     * The running countdown subscription; each startCountDown call disposes it before replacing
     * it.
     */
    private var countDownDisposable: Disposable? = null

    /**
     * Read once in init; a null value is passed to the repository calls as an empty string.
     */
    internal var userUID: String? = null

    init {
        userUID = authHandler.getCurrentUserUid()
        // Seeds lastState so the copy calls in the listeners always have a base state.
        onNextState(NextGameUIModel())
        // The maintenance listener starts at construction, independent of loadInformation.
        checkMaintenance()
        val titleHomeConf = PreferencesUtils.remoteConfig.titleHomeLoading
        // An empty remote title leaves titleHomeLoadingLiveData without a value.
        if (titleHomeConf.isNotEmpty()) {
            mutableTitleHomeLoading.postValue(titleHomeConf)
        }
        updateUser()
    }

    /**
     * Re-posts the cached mode and counters so a re-shown screen is refilled, defaulting both
     * counters to 0 before their streams have emitted, then re-runs the closed-room rule for the
     * current gameRoomId.
     */
    fun initView(resetData: Boolean = true) {
        // With the default true the room id is cleared, so the check below runs against a cleared
        // id until game/roomId emits again.
        if (resetData) {
            gameRoomId = ""
        }
        mutableGameMode.postValue(gameMode)
        mutableGameUserEntries.postValue(gameUserEntries.value ?: 0L)
        mutableMinimumRequiredPlayers.postValue(minimumRequiredPlayers.value ?: 0L)

        isGameClosed(gameRoomId, {
            // Same rule as in getIsUserParticipantOfRooms and startCountDown: a room recorded as
            // closed counts as bought, and only an unbought VIP room posts VIP_MODE to
            // boughtTicket.
            if (it) { // If the game is closed
                hasBoughtTicket = true
            }

            if (!hasBoughtTicket && gameMode == GameMode.VIP_MODE) {
                mutableBoughtTicket.postValue(GameMode.VIP_MODE)
            }
        })
    }

    /**
     * Subscribes to nine game streams and adds each subscription to disposables, so each call adds
     * a new set of nine. Errors are only printed, so a failed stream leaves its LiveData at the
     * last posted value.
     */
    fun loadInformation() {
        disposables.add(ticketsNeededRepository.value
            .subscribe({ optional ->
                optional.toNullable()?.let { ticketQuantity ->
                    mutableTicketsNeeded.postValue(ticketQuantity)
                }
            }, {
                it.printStackTrace()
            })
        )
        disposables.add(ticketPrizeRepository.value
            .subscribe({ optional ->
                optional.toNullable()?.let { ticketPrize ->
                    mutableTicketsPrize.postValue(ticketPrize)
                }
            }, {
                it.printStackTrace()
            })
        )
        disposables.add(ticketCurrencyRepository.value
            .subscribe({ optional ->
                optional.toNullable()?.let { currency ->
                    mutableTicketsCurrency.postValue(currency)
                }
            }, {
                it.printStackTrace()
            })
        )
        disposables.add(
            firebaseGameModeRepository.value
                .subscribe({ optional ->
                    optional.toNullable()?.let {
                        // Any game type other than the VIP_MODE value, including an unknown
                        // string, maps to MAIN_MODE.
                        val newGameMode: GameMode = if (it == GameMode.VIP_MODE.value)
                            GameMode.VIP_MODE else GameMode.MAIN_MODE

                        // Posting only on change keeps observers from being notified again by
                        // repeated emissions of the same type.
                        if (gameMode != newGameMode) {
                            gameMode = newGameMode
                            mutableGameMode.postValue(gameMode)
                        }
                        // Each VIP emission re-attaches the room-id listener; getRoomData removes
                        // the earlier one first.
                        if (gameMode == GameMode.VIP_MODE) {
                            getRoomData()
                        }
                    }
                    ?: {
                        // With no game type, the user is treated as holding a ticket, which
                        // suppresses the VIP prompt, and the mode falls back to MAIN_MODE.
                        hasBoughtTicket = true
                        gameMode = GameMode.MAIN_MODE
                        mutableGameMode.postValue(gameMode)
                    }.invoke()

                }, {
                    it.printStackTrace()
                })
        )

        disposables.add(
            firebaseUserEntriesRepository.value
                .subscribe({ optional ->
                    optional.toNullable()?.let {
                        mutableGameUserEntries.postValue(it)
                    }

                }, {
                    it.printStackTrace()
                })
        )

        disposables.add(
            firebaseMinimumRequiredPlayersRepository.value
                .subscribe({ optional ->
                    optional.toNullable()?.let {
                        mutableMinimumRequiredPlayers.postValue(it)
                    }

                }, {
                    it.printStackTrace()
                })
        )

        disposables.add(
            firebaseStartAtRepository.value
                .subscribe({ optional ->
                    optional.toNullable()?.let {
                        // A start date both triggers the pre-cache window check and restarts the
                        // countdown, each with the date parsed through
                        // Utils.getDateWithUTCTimeZone.
                        val utcDate = Utils.getDateWithUTCTimeZone(it)
                        getAdsForCurrentGame(utcDate)
                        startCountDown(utcDate)
                    }
                    ?: run {
                        // Without a start date, the loading view is hidden, any running countdown
                        // is stopped, and prize and timer are reset to zero values.
                        mutableStateLoadingVisibleRequest.postValue(false)
                        mutableGameMode.postValue(gameMode)
                        if (countDownDisposable != null) {
                            countDownDisposable!!.dispose()
                        }
                        onNextState(
                            lastState.copy(
                                prize = "0",
                                hours = "00",
                                minutes = "00",
                                seconds = "00"
                            )
                        )
                    }

                }, {
                    it.printStackTrace()
                })
        )

        disposables.add(
            firebasePrizeRepository.value
                .subscribe(
                    { optional ->
                        optional.toNullable()?.let {
                            val prizeFormatted = it.toNumberFormat()
                            // This stream and the start-date stream both write prize, so
                            // whichever emits last decides what is shown.
                            onNextState(lastState.copy(prize = prizeFormatted))
                        } ?: run { onNextState(lastState.copy(prize = "0")) }
                    },
                    {
                        it.printStackTrace()
                    }
                )
        )

        // A missing theme posts an empty string, so the previous theme does not stay in place.
        disposables.add(
            firebaseGameThemeRepository.value
                .subscribe({ optional ->
                    optional.toNullable()?.let {
                        mutableTheme.postValue(it)
                    } ?: mutableTheme.postValue("")

                }, {
                    it.printStackTrace()
                })
        )

    }

    private fun checkMaintenance() {
        // The node counts as maintenance only when it holds a Boolean; any other type or a missing
        // value yields false. Cancellation is ignored, so the last state stays as it was.
        maintenanceListener = gameMaintenance.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val inMaintenance = dataSnapshot.value

                onNextState(
                    lastState.copy(
                        maintenance = if (inMaintenance is Boolean) inMaintenance else false
                    )
                )
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    private fun getRoomData() {
        roomIdListener?.let { roomId.removeEventListener(it) }
        // Removing the previous listener first keeps at most one room-id listener, since
        // loadInformation calls this on every VIP game-type emission.
        roomIdListener = roomId.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val gameId = dataSnapshot.value
                // Non-string values are ignored and leave gameRoomId unchanged.
                if (gameId is String) {
                    gameRoomId = gameId
                    getIsUserParticipantOfRooms(gameId)
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }


    /**
     * Asks the repository whether userUID takes part in the room, then applies the closed-room
     * rule; an unsuccessful response leaves hasBoughtTicket as it was.
     */
    private fun getIsUserParticipantOfRooms(roomId: String) = launch {
        if (roomId.isEmpty()) return@launch

        val resource =
            userRepositoryUser.getIsUserParticipantOfRooms(
                roomId,
                userUID ?: ""
            )

        if (resource.isSuccessful) {
            // A successful response without data counts as not bought.
            hasBoughtTicket = resource.data ?: false

            isGameClosed(roomId, {
                if (it) { // If the game is closed
                    hasBoughtTicket = true
                }

                if (!hasBoughtTicket && gameMode == GameMode.VIP_MODE) {
                    mutableBoughtTicket.postValue(GameMode.VIP_MODE)
                }
            })
        }
    }

    /**
     * Reads the closed game id from shared preferences through a new AuthenticationHandler on
     * every call and passes whether it equals roomId to actionDone synchronously, on the caller's
     * thread.
     */
    internal fun isGameClosed(roomId: String, actionDone: (Boolean) -> Unit) {
        val authHandler = AuthenticationHandler(SelvetiaApplication.instance)
        val closedMiniGameRoom = authHandler.closedGameIdSharedPreferences

        actionDone(closedMiniGameRoom == roomId)
    }

    /**
     * Ticks once per second, with an immediate first tick from startWith(0L), and handles each
     * tick on the main thread; the previous countdown is disposed first, so only one runs.
     */
    private fun startCountDown(startDate: Date) {
        if (countDownDisposable != null) {
            countDownDisposable!!.dispose()
        }

        countDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .startWith(0L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { item: Long ->
                if (getTimeFromServer().time <= startDate.time) {
                    // Example: 3,725,000 ms left gives hours 1, minutes 62 - 60 = 2 and seconds
                    // 3725 - 3600 - 120 = 5, shown as 01:02:05. Hours are not wrapped at 24, so 30
                    // hours left shows 30.
                    val diffInMillec: Long = abs(startDate.time - getTimeFromServer().time)

                    val hours: Long = TimeUnit.HOURS.convert(diffInMillec, TimeUnit.MILLISECONDS)
                    val minutes: Long =
                        TimeUnit.MINUTES.convert(
                            diffInMillec, TimeUnit.MILLISECONDS
                        ) - hours * 60

                    val seconds: Long = TimeUnit.SECONDS.convert(
                        diffInMillec, TimeUnit.MILLISECONDS
                    ) - 60 * 60 * hours - 60 * minutes

                    // All three values are zero only when less than a second remains; then the
                    // loading view is shown unless the room is recorded as closed, and the
                    // countdown stops after this last state update.
                    if (hours == 0L && minutes == 0L && seconds == 0L) {

                        isGameClosed(gameRoomId, {
                            mutableStateLoadingVisibleRequest.postValue(!it)
                        })

                        countDownDisposable?.dispose()
                    } else {
                        // On every other tick before the start, the loading view is hidden, and
                        // either the VIP prompt or the current mode is re-posted.
                        mutableStateLoadingVisibleRequest.postValue(false)

                        isGameClosed(gameRoomId, {
                            if (it) { // If the game is closed
                                hasBoughtTicket = true
                            }

                            if (!hasBoughtTicket && gameMode == GameMode.VIP_MODE) {
                                mutableBoughtTicket.postValue(GameMode.VIP_MODE)
                            } else {
                                mutableGameMode.postValue(gameMode)
                            }
                        })

                    }

                    // Runs for every tick before the start, including the final zero tick.
                    onNextState(
                        lastState.copy(
                            hours = String.format("%02d", hours),
                            minutes = String.format("%02d", minutes),
                            seconds = String.format("%02d", seconds)

                        )
                    )
                } else {
                    // Once the start time has passed, the loading view is hidden, the
                    // bought-or-mode rule runs once more and the countdown stops without touching
                    // the timer fields, which keep their last values.
                    mutableStateLoadingVisibleRequest.postValue(false)

                    isGameClosed(gameRoomId, {
                        if (it) { // If the game is closed
                            hasBoughtTicket = true
                        }

                        if (!hasBoughtTicket && gameMode == GameMode.VIP_MODE) {
                            mutableBoughtTicket.postValue(GameMode.VIP_MODE)
                        } else {
                            mutableGameMode.postValue(gameMode)
                        }
                    })
                    countDownDisposable?.dispose()
                }
            }


        // Also tracked in disposables, so clearing them stops a running countdown.
        disposables.add(countDownDisposable!!)
    }

    /**
     * Returns the device clock from Calendar; the countdown and the pre-cache window both measure
     * against it.
     */
    internal fun getTimeFromServer(): Date {
        return Calendar.getInstance().time
    }

    /**
     * Changes lastState in place, since nextState is the same object, and only when the custom
     * banner flag is true; with the flag false, banner fields set earlier are left as they were
     * before the state is re-emitted.
     */
    fun checkMaintenanceMessage() {
        val nextState = lastState

        val remoteConfig = PreferencesUtils.remoteConfig

        if (remoteConfig.prodIsHomeCustomBannerVisible) {
            nextState.isHomeCustomBannerVisible = remoteConfig.prodIsHomeCustomBannerVisible
            nextState.homeCustomBannerTitle = remoteConfig.prodHomeCustomBannerTitle
            nextState.homeCustomBannerDescription = remoteConfig.prodHomeCustomBannerDescription
        }

        onNextState(nextState)
    }

    private fun updateUser() = launch {
        val response = userRepositoryUser.updateUserInfo()
        mutableUserUpdate.postValue(response.data != null)
    }

    /**
     * Clears the listeners of the start-date repository only; the other repositories and the raw
     * listeners stay until disposeAll.
     */
    fun cleanListener() {
        firebaseStartAtRepository.cleanListeners()
    }

    override fun disposeAll() {
        // The raw ValueEventListeners are not Rx disposables, so they are removed here before the
        // base class cleanup.
        maintenanceListener?.let { gameMaintenance.removeEventListener(it) }
        roomIdListener?.let { roomId.removeEventListener(it) }
        super.disposeAll()
    }

    /**
     * The local inventory is posted first, even when null, so the screen has a value before the
     * network call; the server inventory replaces it only when the response carries data.
     */
    fun updateUserInventory() = launch {
        val localInventory = userRepositoryUser.getLocalUserInventory()
        _mutableUserInventoryData.postValue(localInventory)

        val resource = userRepositoryUser.getUserInventory()

        resource.data?.let { inventory ->
            _mutableUserInventoryData.postValue(inventory)
        }
    }

    // Pre-caches the game videos once, when the start date is within the configured interval
    private fun getAdsForCurrentGame(startDate: Date) = launch {
        // Stops repeated runs once a download has begun.
        if (donwloadingResources) return@launch

        val homeConfig = PreferencesUtils.homeConfig

        val elapsingMillis = homeConfig?.timeIntervalForLiveVideoDownloads ?: 0

        // The configured interval is scaled from seconds to milliseconds: 300 gives 300000, so a
        // start date 240000 ms away downloads, while one 600000 ms away returns below and waits
        // for the next start-date emission.
        val elapsedTime = elapsingMillis * 1000

        // A missing home config or a zero interval turns pre-caching off.
        if (elapsedTime == 0) {
            return@launch
        }

        // The absolute value makes a start time already in the past count as inside the window
        // too.
        val timeLeft = Math.abs(startDate.time - getTimeFromServer().time)

        if (timeLeft > elapsedTime) {
            return@launch
        }

        // Set before the request, so a failed or empty response still blocks later attempts.
        donwloadingResources = true

        val resource = settingsRepository.retrieveDownloadableLinks(
            userUID.orEmpty(),
            VideoStrategy.DOWNLOAD
        )

        // Each link is handed to VideoPlayerStorage for pre-caching; a failed response or a null
        // list does nothing.
        if (resource.isSuccessful) {
            val assets: List<String>? = resource.data

            assets?.let {
                for (asset in assets) {
                    VideoPlayerStorage.preCacheVideo(asset)
                }
            }
        }
    }

    fun isMagicToggleActive() = PreferencesUtils.remoteConfig.androidMagicToggle

    fun getVersion(): String = Utils.getVersion()

    /**
     * A notice is handled only when its id differs from the stored one; it is then saved and
     * posted, and its shown flag is reset to false and posted. Notices without an id, or with the
     * stored id, post nothing.
     */
    fun getNotice() = launch {
        val resource = userRepositoryUser.getNotice()

        if (resource.isSuccessful) {
            resource.data?.let { currentNotice ->
                currentNotice.id?.let { idNotice ->
                    val lastNotice = PreferencesUtils.currentNotice
                    if (lastNotice.id != idNotice) {
                        PreferencesUtils.currentNotice = currentNotice
                        mutableNoticeViewModel.postValue(currentNotice)
                        PreferencesUtils.isNoticeShowed = false
                        mutableNoticeAlertViewModel.postValue(
                            PreferencesUtils.isNoticeShowed
                        )
                    }
                }
            }
        }
    }

    fun disablePopUpNotice() {
        val actualNotice = PreferencesUtils.currentNotice
        // The notice is read, changed and written back through PreferencesUtils, so the stored
        // notice keeps showPopUp false.
        actualNotice.showPopUp = false
        PreferencesUtils.currentNotice = actualNotice
    }

    fun isShowedNotice() = PreferencesUtils.isNoticeShowed

    /**
     * Shows progress around the redeem call, then stores its status in hasBoughtTicket and posts
     * the whole response for the screen.
     */
    fun redeemTicket() = launch {
        mutableStateProgressRequest.postValue(true)

        val redeem = buyTicketRepository.redeemVIPTicketForCurrentVIPMode()

        mutableStateProgressRequest.postValue(false)

        hasBoughtTicket = redeem.status

        mutableTransactionStatus.postValue(redeem)
    }

    /**
     * Works on the current inventory value; before updateUserInventory has delivered one, or with
     * no VIP_TICKET entry, the quantity counts as 0 and the result is false.
     */
    fun hasTickets(): Boolean {
        val data = Utils.getInventoryDataByProductType(
            userInventoryLiveData.value,
            ProductType.VIP_TICKET
        )
        return (data?.quantity ?: 0.0) > 0.0
    }

    /**
     * A payment counts as pending whenever any data is stored in wenJoyData.
     */
    fun isPaymentPending() = PreferencesUtils.wenJoyData != null

    fun getWenJoyData() = PreferencesUtils.wenJoyData

    /**
     * Reads the LiveData directly, so a value sent with postValue but not yet delivered is not
     * seen here.
     */
    fun getGameMode() = mutableGameMode.value

    fun getSettingsData() = launch {
        val resource = settingsRepository.getHomeConfig(false)

        // Posts the home config data even when the call failed, so observers can receive null.
        mutableHomeSettings.postValue(resource.data)
    }

}
