/*
 * Retrofit suspend call posting a Message to fcm/send, returning the whole Response so callers
 * check status themselves.
 */
package com.selvetia.android.data.network

import com.selvetia.android.data.models.Message
import com.selvetia.android.data.models.PushResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface FirebasePushService {
    @POST("fcm/send")
    suspend fun sendPushAsync(
        @Body message: Message
    ): Response<PushResponse>
}
