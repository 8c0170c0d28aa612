/*
 * Shows one picture full screen. onCreate reads the "pictureUrl" intent extra, then either has
 * Glide load it into the image view or makes the placeholder frame visible. The Glide request is
 * signed with the string form of a value read through AuthenticationHandler, so cached copies of
 * the same URL are reused only while that value stays the same.
 */
package com.selvetia.android.ui.image_viewer

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.selvetia.android.R
import com.selvetia.android.utils.AuthenticationHandler

class FullscreenPictureActivity : AppCompatActivity() {
    private lateinit var authHandler: AuthenticationHandler
    private lateinit var imageViewUser : ImageView
    private lateinit var imageView_no_picture : FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_photo)

        authHandler = AuthenticationHandler(applicationContext)
        imageViewUser = findViewById(R.id.imageView_user_picture)
        imageView_no_picture = findViewById(R.id.imageView_no_picture)

        // Получаем ссылку на фото из intent'a
        val pictureUrl = intent?.getStringExtra("pictureUrl")

        // Если есть фото пользователя - грузим, если нет - показываем заглушку
        if (!pictureUrl.isNullOrEmpty() && pictureUrl != "null") {
            // The ObjectKey signature becomes part of Glide's cache key, so a changed stored value
            // makes Glide fetch again instead of reusing the memory or disk copy.
            Glide
                .with(this).
                load(pictureUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) // Let Glide pick the disk cache strategy
                .skipMemoryCache(false) // Decide whether to skip caching in memory
                .apply(RequestOptions().signature(ObjectKey(authHandler.getProfileImageSignatureSharedPreferences().toString())))
                .into(imageViewUser)
        } else {
            // This branch runs when the extra is missing, empty or the literal text "null". It
            // only shows the placeholder frame and never touches the image view.
            showNoPicture()
        }
    }

    private fun showNoPicture() {
        imageView_no_picture.visibility = View.VISIBLE
    }
}
