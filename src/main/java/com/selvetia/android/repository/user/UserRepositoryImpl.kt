/*
 * Backs the user repository with Firebase: callable Cloud Functions fetch daily tokens,
 * withdrawals, balance, inventory, room participation and news, while Realtime Database reads
 * under the "users" node answer login, registration and profile questions. Each suspend method
 * awaits its Firebase task and wraps the outcome in NetworkResource, and each catches exceptions
 * and turns them into errors. PreferencesUtils.userInfo and PreferencesUtils.userInventory act as
 * a shared local cache: updateUserInfo, getUserInventory and updateUserInfoSplash write it, and
 * the getLocal methods read it. Local reads therefore reflect only the last successful fetch, and
 * decreaseLocalBritoHelps needs getUserInventory to have filled the inventory first.
 */
package com.selvetia.android.repository.user

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.FIREBASE_FUNC_VERSION
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.models.NewsModel
import com.selvetia.android.data.models.Notice
import com.selvetia.android.data.models.User
import com.selvetia.android.data.models.UserInventory
import com.selvetia.android.data.network.ErrorCause
import com.selvetia.android.data.network.MainErrorResponse
import com.selvetia.android.data.network.NetworkResource
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

class UserRepositoryImpl : UserRepository {

    private var functions: FirebaseFunctions = FirebaseFunctions.getInstance()
    /**
     * Used by the login and registration checks, while several other methods call
     * FirebaseAuth.getInstance() inline, which yields the same default instance.
     */
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val firebaseDB = FirebaseDatabase.getInstance()

    @Suppress("UNCHECKED_CAST")
    override suspend fun updateUserInfo(): NetworkResource<User> {
        return try {
            // With no signed-in user, uid is null and the function receives "userId" as null.
            val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
            val data = hashMapOf(
                "userId" to user?.uid,
                "version" to FIREBASE_FUNC_VERSION
            )

            // Any cast below that fails, such as a missing or non-Int token field, throws inside
            // the try and comes back as an error parsed from that exception.
            val userResponse = functions.getHttpsCallable("prodUpdateDailyTokensForUser").call(data).await()
                (userResponse.data as Map<String, Any>?)?.let {
                    val userData = User()
                    (it["user"] as Map<String, Any>?)?.let { user ->
                        PreferencesUtils.userInfo = PreferencesUtils.userInfo.apply {
                            trainingTokensUpdatedAt = user["trainingTokensUpdatedAt"] as String
                            trainingTokensLeft = user["trainingTokensLeft"] as Int
                            trainingAdTokensLeft = user["trainingAdTokensLeft"] as Int
                            questionsToUploadAdTokensLeft =
                                user["questionsToUploadAdTokensLeft"] as Int
                            questionsToUpload = user["questionsToUpload"] as Int
                        }
                    }

                }


            // The result is read back from the cache, not built from the response, so a response
            // without a "user" map still succeeds with the previously cached user.
            NetworkResource.success(getLocalUserData())
        } catch (ex: Exception) {
            ex.printStackTrace()
            NetworkResource.error(MainErrorResponse.parseError(ex))
        }
    }

    override fun getLocalUserData(): User {
        return PreferencesUtils.userInfo
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun requestWithdraw(withdrawInfo: Map<String, Any?>): NetworkResource<Boolean> {
        return try {
            val results = functions.getHttpsCallable("prodRequestWithdrawForUser").call(withdrawInfo).await()
            // A null payload throws here and, like every other failure in this method, is reported
            // as the fixed ERROR_WITHDRAW cause rather than the real exception.
            val withdrawResponse = (results.data ?: throw NullPointerException())
                    as Map<String, Map<String, Any>>

            // If success map contains error key
            if (!withdrawResponse["error"].isNullOrEmpty())
                // A non-empty "error" map from the server is parsed into the error instead of
                // being treated as success.
                NetworkResource.error(MainErrorResponse.parseError(withdrawResponse["error"] as Map<String, Any>))
            else
                NetworkResource.success(true)
        } catch (ex: Exception) {
            NetworkResource.error(MainErrorResponse.parseError(ErrorCause.ERROR_WITHDRAW))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getUserBalance(): NetworkResource<String> {
        return try {
            val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
            // A signed-out user is sent as an empty userId rather than null.
            val data = mapOf("userId" to (user?.uid ?: ""))
            val results = functions.getHttpsCallable("prodGetBalance").call(data).await()
            // The cast is unchecked because of type erasure, so "balance" may hold any value type
            // and is only turned into a string below; a missing "balance" key yields the literal
            // string "null", since toString is called on a null value.
            val userInfoResponse =
                (results.data ?: throw NullPointerException()) as
                        Map<String, Map<String, Any>>
            // If success map contains error key
            if (!userInfoResponse["error"].isNullOrEmpty())
                NetworkResource.error(MainErrorResponse.parseError(userInfoResponse["error"] as Map<String, Any>))
            else
                NetworkResource.success(userInfoResponse["balance"].toString())
        } catch (ex: Exception) {
            // All exceptions, including cast failures, collapse into the fixed
            // ERROR_GETTING_BALANCE cause.
            NetworkResource.error(MainErrorResponse.parseError(ErrorCause.ERROR_GETTING_BALANCE))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getUserInventory(): NetworkResource<UserInventory> {
        return try {
            val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
            val data = hashMapOf(
                "userId" to user?.uid,
                "version" to FIREBASE_FUNC_VERSION
            )
            val results = functions.getHttpsCallable("getInventoryBag").call(data).await()

            val userInventoryResponse = (results.data as Map<String, Map<String, Any>>?
                ) ?: throw java.lang.NullPointerException()
            // If success results contains error key
            if (!userInventoryResponse["error"].isNullOrEmpty())
                return NetworkResource.error(MainErrorResponse.parseError(userInventoryResponse["error"] as Map<String, Any?>))
            // The untyped map is serialized to JSON and then parsed by Gson, which bridges the
            // function's map payload to the UserInventory model.
            val json = JSONObject(userInventoryResponse).toString()
            val lType = object : TypeToken<UserInventory>() {}.type
            // The parsed inventory replaces the cached one, and the method returns it by reading
            // the cache back.
            PreferencesUtils.userInventory = Gson().fromJson(json, lType)
            NetworkResource.success(getLocalUserInventory())
        } catch (ex: Exception) {
            NetworkResource.error(MainErrorResponse.parseError(ex))
        }
    }

    override fun getLocalUserInventory(): UserInventory {
        return PreferencesUtils.userInventory
    }

    /**
     * Mutates the quantity of the BRITO_HELP entry on the cached inventory object in place,
     * without a server call and without reassigning userInventory; if there is no such entry,
     * nothing happens.
     */
    override fun decreaseLocalBritoHelps() {
        Utils.getInventoryDataByProductType(PreferencesUtils.userInventory, ProductType.BRITO_HELP)
            ?.let {
                it.quantity--
            }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getIsUserParticipantOfRooms(
        roomId: String,
        userId: String
    ): NetworkResource<Boolean> {
        return try {
            // Only one room is queried, and the response is keyed by room id, for example {"abc":
            // true} when roomId is "abc".
            val data = hashMapOf("userId" to userId, "roomIds" to listOf(roomId))
            val results = functions.getHttpsCallable("getIsUserParticipantOfRooms").call(data).await()
            val response = JSONObject(results.data as Map<String, Any>)
            // A response without the requested room id is reported as an error built from a blank
            // Exception.
            if (response.has(roomId)) {
                NetworkResource.success(
                    response[roomId] as Boolean
                )
            }else {
                NetworkResource.error(MainErrorResponse.parseError(Exception()))
            }
        } catch (ex: Exception) {
            NetworkResource.error(MainErrorResponse.parseError(ex))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getNotice(): NetworkResource<Notice?> {
        return try {
            val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
            val data = hashMapOf(
                "userId" to user?.uid,
                "version" to FIREBASE_FUNC_VERSION
            )
            val results = functions.getHttpsCallable("getPublishedNews").call(data).await()

            val response = (results.data as Map<String, Map<String, Any>>?
                    ) ?: throw java.lang.NullPointerException()

            if (!response["error"].isNullOrEmpty()) {
                return NetworkResource.error(
                    MainErrorResponse.parseError(response["error"] as Map<String, Any?>)
                )
            }
            // The same map-to-JSON-to-Gson round trip as in getUserInventory, this time into
            // NewsModel.
            val json = JSONObject(response).toString()
            val lType = object: TypeToken<NewsModel>(){}.type
            val newsInfo: NewsModel = Gson().fromJson(json, lType)

            // If currentNews is null, the call still succeeds with a null Notice, and each field
            // read from data falls back to null when data is missing.
            val notice = newsInfo.currentNews?.let {
                Notice(
                    it.data?.id, it.data?.url, it.data?.type, it.forceVisibility,
                    it.data?.description
                )
            }
            NetworkResource.success(notice)
        } catch (ex: Exception) {
            NetworkResource.error(MainErrorResponse.parseError(ex))
        }
    }

    override suspend fun getIfUserLoggedIn(): NetworkResource<Boolean> {
        return try {
            val userId: String? = firebaseAuth.currentUser?.uid
            when {
                // A signed-out user is answered false without a database read; otherwise the
                // answer is whether the users/<uid> node exists.
                userId == null -> return NetworkResource.success(false)
                else -> {
                    val userRef =
                        firebaseDB.getReference("users").child(userId).get().await()
                    NetworkResource.success(userRef.exists())

                }
            }
        } catch (ex: Exception) {
            NetworkResource.error(MainErrorResponse.parseError(ex))
        }
    }

    override suspend fun getIfUserIsRegistered(): NetworkResource<String> {

        return try {
            val userId: String? = firebaseAuth.currentUser?.uid

            if (userId == null) {
                // No user is signed in
                NetworkResource.success("")
            } else {
                // Reads only the uuid child of users/<uid>, so a registered user is recognised by
                // a non-empty result.
                val userRef =
                    firebaseDB.getReference("users").child(userId).child("uuid")
                        .get().await()
                // A missing uuid makes getValue return null, which becomes "".
                NetworkResource.success(userRef.getValue(String::class.java) ?: "")
            }
        } catch (ex: Exception) {
            NetworkResource.error(MainErrorResponse.parseError(ex))
        }

    }

    override suspend fun updateUserInfoSplash(): NetworkResource<Boolean> {
        return try {
            // When no user is signed in, the method reports success without syncing anything.
            val user = firebaseAuth.currentUser ?: return NetworkResource.success(true)
            val userRef =
                firebaseDB.getReference("users").child(user.uid).get().await()
            // If the user node is absent, the cached profile is left untouched.
            if (userRef.exists()) {
                var name = ""
                var pictureUrl = ""
                // Children other than "name" and "pictureUrl" are ignored; if either key is
                // absent, its value stays "" and overwrites the cached field with an empty string.
                userRef.children.forEach child@{ it ->
                    if (it.key == "name") name = it.value.toString()
                    if (it.key == "pictureUrl") pictureUrl = it.value.toString()
                }
                PreferencesUtils.userInfo = PreferencesUtils.userInfo.apply {
                    this.name = name
                    this.pictureUrl = pictureUrl
                }
            }
            NetworkResource.success(true)
        }catch (ex:Exception){
            NetworkResource.error(MainErrorResponse.parseError(ex))
        }
    }
}
