/*
 * Starts the Audience Network SDK when it is not yet initialised, registering a new instance of
 * this class as listener so that the init result message is logged as a warning.
 */
package com.selvetia.android.utils.ads

import android.content.Context
import android.util.Log

import com.facebook.ads.AudienceNetworkAds

class AudienceNetworkInitializeHelper : AudienceNetworkAds.InitListener {

    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        Log.w(this.javaClass.name, result.getMessage())
    }

    companion object {
        fun initSdk(context: Context) {
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(AudienceNetworkInitializeHelper())
                    .initialize()
            }
        }
    }
}
