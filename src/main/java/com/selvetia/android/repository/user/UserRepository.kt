/*
 * Declares the user data contract: two getters return local user data and inventory without
 * suspending, while the suspend functions check registration, login and room membership, refresh
 * user info, balance, inventory and notice, and submit withdrawals, each result wrapped in
 * NetworkResource with a nullable payload.
 */
package com.selvetia.android.repository.user

import com.selvetia.android.data.models.Notice
import com.selvetia.android.data.models.User
import com.selvetia.android.data.models.UserInventory
import com.selvetia.android.data.network.NetworkResource

interface UserRepository {

    fun getLocalUserData(): User?

    fun getLocalUserInventory(): UserInventory

    suspend fun getIfUserIsRegistered(): NetworkResource<String?>

    suspend fun updateUserInfo(): NetworkResource<User?>

    suspend fun updateUserInfoSplash(): NetworkResource<Boolean?>

    suspend fun getIfUserLoggedIn(): NetworkResource<Boolean?>

    suspend fun getIsUserParticipantOfRooms(
        roomId: String,
        userId: String
    ): NetworkResource<Boolean?>

    /**
     * This signature does not check the map's keys or value types, and any value may be null.
     */
    suspend fun requestWithdraw(withdrawInfo: Map<String, Any?>): NetworkResource<Boolean?>

    suspend fun getUserBalance(): NetworkResource<String?>

    suspend fun getUserInventory(): NetworkResource<UserInventory?>

    /**
     * Unlike requestWithdraw, this neither suspends nor returns a result.
     */
    fun decreaseLocalBritoHelps()

    suspend fun getNotice(): NetworkResource<Notice?>
}
