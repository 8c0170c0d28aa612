/*
 * Loads drawables and remote images into ImageView through Glide, some with a placeholder and
 * circle cropping. Every request is started from the application instance, so it is tied to the
 * app's lifecycle rather than to the view's screen. For each URL loader, a null URL starts no
 * request and leaves the current image in place. The auth-handler variant keys its cache entry on
 * a profile-image signature, so that a new signature loads a fresh picture.
 */
package com.selvetia.android.utils.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.utils.AuthenticationHandler

fun ImageView.loadImage(drawable: Drawable) {
    Glide.with(SelvetiaApplication.instance)
        .load(drawable)
        .into(this)
}

fun ImageView.loadImageUrl(url: String?) {
    // A null URL starts no request, so the view keeps its current image.
    url?.let { Glide.with(SelvetiaApplication.instance).load(it).into(this) }
}

fun ImageView.loadImageUrlRoundWithPlaceHolder(url: String?, @DrawableRes placeHolder: Int) {
    url?.let {
        Glide.with(SelvetiaApplication.instance).load(it)
            .placeholder(placeHolder)
            .apply(RequestOptions.circleCropTransform())
            .into(this)
    }
}

fun ImageView.loadImageUrlRoundWithAuthHandler(url: String?, authHandler: AuthenticationHandler?) {
    url?.let {
        Glide.with(SelvetiaApplication.instance).load(it)
            .placeholder(R.drawable.circle)
            .apply(RequestOptions.circleCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)
            .apply(RequestOptions().signature(ObjectKey((authHandler?.getProfileImageSignatureSharedPreferences()).toString())))
            .into(this)
    }
}
