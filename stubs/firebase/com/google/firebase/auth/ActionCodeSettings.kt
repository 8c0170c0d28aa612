// Stand-in for Firebase Auth (not served here): settings of the link in a verification mail.
package com.google.firebase.auth

/**
 * Keeps only URL and package; Firebase also keeps the other settings given.
 */
class ActionCodeSettings private constructor(val url: String?, val androidPackageName: String?) {

    class Builder {
        private var url: String? = null
        private var packageName: String? = null

        fun setUrl(url: String): Builder = apply { this.url = url }

        fun setIOSBundleId(iOSBundleId: String): Builder = this

        fun setAndroidPackageName(packageName: String, installIfNotAvailable: Boolean, minimumVersion: String?): Builder =
            apply { this.packageName = packageName }

        fun setDynamicLinkDomain(dynamicLinkDomain: String): Builder = this

        fun build() = ActionCodeSettings(url, packageName)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
