/*
 * Gathers stateless Android helpers: keyboard and dialog display, screen launching, Firebase email
 * verification, Glide background loading, bitmap brightness sampling, partial-font spans, date
 * formatting, a connectivity check, an ad countdown and a version tag. The object keeps no fields
 * of its own; remote-config values come from PreferencesUtils and strings from
 * SelvetiaApplication.instance. The two Completable methods do nothing until subscribed, because
 * Completable.create runs its body per subscriber. The verification dialogs go through showDialog,
 * and the font helpers share setFontText. Each date helper builds a fresh SimpleDateFormat, so no
 * formatter instance is shared between callers.
 */
package com.selvetia.android.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.data.constants.GameConstants
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.data.models.UserInventory
import com.selvetia.android.ui.image_viewer.FullscreenPictureActivity
import io.reactivex.Completable
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Utils {

    /**
     * Uses the view's window token, so the view must be attached to a window for the keyboard to
     * close.
     */
    fun hideKeyboard(view: View) {
        val imm: InputMethodManager =
            view.context.getSystemService(Context
                .INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showCurrentPicture(context: Context, pictureUrl: String) {
        val intent = Intent(context, FullscreenPictureActivity::class.java)
        intent.putExtra("pictureUrl", pictureUrl)
        context.startActivity(intent)
    }

    /**
     * Edits the view's own params object in place and returns it without triggering a layout pass.
     * A 720x1280 video sets height 0, while 1280x720 or 400x450 gets WRAP_CONTENT.
     */
    fun prepareVideoParams(video: View, width: Int, height: Int): ViewGroup.LayoutParams {
        val lp: ViewGroup.LayoutParams = video.layoutParams
        if (height > width && height > 500) {
            lp.height = 0
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        return lp
    }

    /**
     * Does nothing when no user is signed in. isFirstEmail only chooses which success message is
     * shown, and alert=false suppresses every dialog.
     */
    fun sendVerificationEmail(context: Context, isFirstEmail: Boolean, alert: Boolean = true) {
        val firebaseAuth = FirebaseAuth.getInstance()
        val firebaseUser = firebaseAuth.currentUser
        firebaseUser?.let {
            val url = context.getString(R.string.prod_email_verification)
            val emailVerificationDomain =
                context.getString(R.string.prod_email_verification_domain)
            val actionCodeSettings = ActionCodeSettings.newBuilder()
                .setUrl("$url?uid=${it.uid}")
                .setIOSBundleId("com.selvetia.app")
                .setAndroidPackageName(
                    "com.selvetia.android",
                    true,
                    "21"
                )
                .setDynamicLinkDomain(emailVerificationDomain)
                .build()

            // The listener runs asynchronously, so the context must still be able to show a dialog
            // when the request finishes.
            it.sendEmailVerification(actionCodeSettings).addOnCompleteListener { task ->
                if (alert) {
                    if (task.isSuccessful) {
                        if (isFirstEmail) {
                            showDialog(context, R.string.succesful_email_send)
                        } else {
                            showDialog(context, R.string.succesful_email_resend)
                        }
                    } else {
                        showDialog(context, R.string.fail_email_send)
                    }
                }
            }
        }
    }

    /**
     * Only accounts that have a password provider need a verified email. Any other signed-in
     * account counts as verified, and no signed-in user returns false.
     */
    fun isUserEmailIsVerified(): Boolean {
        val firebaseAuth = FirebaseAuth.getInstance()
        val firebaseUser = firebaseAuth.currentUser
        var passwordProvider = false
        if (firebaseUser != null) {
            val providerData = firebaseUser.providerData
            if (providerData.isNotEmpty()) {
                for (e in providerData) {
                    if (e.providerId == "password") {
                        passwordProvider = true
                        break
                    }
                }
            }
            if (passwordProvider) {
                return firebaseUser.isEmailVerified
            } else {
                return true
            }
        }
        return false
    }

    /**
     * Completes after a successful reload, so later isUserEmailIsVerified calls read the refreshed
     * flag.
     */
    fun reloadUserEmailVerified(): Completable {
        return Completable.create { emitter ->
            val firebaseAuth = FirebaseAuth.getInstance()
            val firebaseUser = firebaseAuth.currentUser
            firebaseUser?.let {
                firebaseUser.reload().addOnSuccessListener {
                    val verified = firebaseUser.isEmailVerified
                    emitter.onComplete()
                }
            }
        }
    }

    /**
     * Variant that takes ready text; the OK button only dismisses the dialog.
     */
    fun showDialog(context: Context, message: String) {
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.ok)) { _, _ ->
            }
            .show()
    }

    /**
     * Variant that takes a string resource id.
     */
    fun showDialog(context: Context, message: Int) {
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.ok)) { _, _ ->
            }
            .show()
    }

    /**
     * action runs only on OK. When cancelable is true, back or an outside tap closes the dialog
     * without running it.
     */
    fun showDialogWithAction(context: Context, message: Int, cancelable: Boolean = true, action: () -> Unit) {
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(context.getString(R.string.ok)) { _, _ ->
                action()
            }
            .show()
    }

    /**
     * Completes at once if the URL is empty or the activity is finishing or destroyed. Otherwise
     * it completes only after the bitmap has been applied.
     */
    fun changeBackground(context: AppCompatActivity, url: String?, view: View) : Completable{
        return Completable.create { emitter ->
            if (!url.isNullOrEmpty() && !context.isFinishing && !context.isDestroyed) {
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Checked again because the load is asynchronous and the activity may
                            // have ended while it ran.
                            if (!context.isFinishing && !context.isDestroyed) {
                                view.background = BitmapDrawable(context.resources, resource)
                                emitter.onComplete()
                            }
                        }
                    })
            } else {
                emitter.onComplete()
            }
        }
    }

    /**
     * An empty remote-config value leaves the ImageView untouched; otherwise the gradient shows
     * until the image arrives.
     */
    fun loadBackgroundImage(imageView: ImageView) {
        val remoteConfigBgImage = PreferencesUtils.remoteConfig.adBackgroundScreen
        if (remoteConfigBgImage.length>0) {
            Glide.with(imageView.context)
                .load(remoteConfigBgImage)
                .placeholder(R.drawable.background_gradient)
                .into(imageView)
        }
    }

    /**
     * Compares the sampled mean brightness, on a 0 to 255 scale, against
     * GameConstants.MAX_BRIGHTNESS.
     */
    fun isBgColorLight(bitmap: Bitmap) : Boolean {
        return calculateBrightness(bitmap) > GameConstants.MAX_BRIGHTNESS
    }

    /**
     * Samples every 100th pixel in row-major order and averages the three channels together. A
     * 200x100 bitmap has 20000 pixels and gives 200 samples; all white yields 255. Any exception
     * returns 0, which counts as dark.
     */
    private fun calculateBrightness(bitmapToCalculate: Bitmap): Int {
        try {
            var bitmap = bitmapToCalculate
            val copyConfig = bitmap.config
            val cpyBitmap = bitmap.copy(copyConfig, true)
            bitmap = cpyBitmap
            val height = bitmap.height
            val width = bitmap.width
            val length = width * height
            val pixels = IntArray(length)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            var R = 0
            var G = 0
            var B = 0
            var count = 0
            var i = 0
            while (i < length) {
                val pixelColor: Int = pixels[i]
                val r = Color.red(pixelColor)
                val g = Color.green(pixelColor)
                val b = Color.blue(pixelColor)
                R += r
                G += g
                B += b
                count++
                i += 100
            }
            // Each sample adds three channel values, so the divisor is count * 3.
            return (R + B + G) / (count * 3)
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }

    }

    /**
     * Puts the package name under two keys, plus the app uid, so the system notification-settings
     * screen can identify this app.
     */
    fun goToNotifications(context: Context) {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", context.packageName)
        intent.putExtra("app_uid", context.applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        context.startActivity(intent)
    }

    /**
     * Renders completeString with only the first occurrence of text in the bold font.
     */
    fun boldFontOnTextViewAmount(context: Context, text: String, completeString: String, tv: TextView) {
        tv.text = setFontText(SpannableString(completeString),
            completeString,
            text,
            context,
            R.font.sf_pro_display_bold)
    }

    /**
     * Same as the bold variant but with the regular font.
     */
    fun regularFontOnTextViewAmount(context: Context, text: String, completeString: String, tv: TextView) {
        tv.text = setFontText(SpannableString(completeString),
            completeString,
            text,
            context,
            R.font.sf_pro_display)
    }

    /**
     * The word must occur in mString, because its index sets the span bounds. The match is
     * case-sensitive and only covers the first occurrence.
     */
    private fun setFontText(mSpannable: SpannableString, mString: String, word: String, context: Context, font:Int): SpannableString {
        val wordStartIndex = mString.indexOf(word, 0, false)
        val font = ResourcesCompat.getFont(context, font)
        mSpannable.setSpan(
            CustomTypefaceSpan("", font),
            wordStartIndex,
            wordStartIndex + word.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return mSpannable
    }

    /**
     * Turns a zero-based index into a one-based label padded with R.string.zero below 10: 4 gives
     * the zero string then 5, and 9 gives 10.
     */
    fun isGameOutOfQuestions(number: Int, context: Context) : String{
        var actualNumber = number + 1
        return if (actualNumber < 10) {
            context.getString(R.string.zero) + "$actualNumber"
        }
        else {
            "$actualNumber"
        }

    }

    /**
     * The Z is a quoted literal, not a zone pattern, so the zone must be set separately, as
     * getDateWithUTCTimeZone does.
     */
    fun getIsoDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale("en","US"))
    }

    fun getDateFormatYyyyMmDd(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
    }

    fun getDateFormatDdMmYyyy(): SimpleDateFormat {
        return SimpleDateFormat("dd:MM:yyyy HH:mm:ss", Locale.US)
    }

    /**
     * Same pattern as getDateFormatYyyyMmDd, but with the zone fixed to GMT instead of the device
     * default.
     */
    fun getSimpleDateFormatWithTimeZone(): SimpleDateFormat? {
        val dateFormat = getDateFormatYyyyMmDd()
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return dateFormat
    }

    /**
     * Formats in the device time zone, for example 05:03:2024 14:07:09.
     */
    fun getDateToShow(date: Date): String {
        return getDateFormatDdMmYyyy().format(date).toString()
    }

    /**
     * Reads the string as UTC. Unparseable input is logged and yields the current time instead of
     * throwing.
     */
    fun getDateWithUTCTimeZone(dateString: String): Date {
        val format: DateFormat = getIsoDateFormat()
        format.timeZone = TimeZone.getTimeZone("UTC")
        try {
            val date: Date? = format.parse(dateString)
            if (date != null) {
                return date
            }
        } catch (e: ParseException) {
            Log.e(javaClass.simpleName, "getDateWithUTCTimeZone: ", e)
        }
        return Date()
    }

    /**
     * Reports only whether the active network is connected, not whether a server can actually be
     * reached.
     */
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    fun checkExoplayerPosition(videoPlayer: VideoPlayer, textViewTimerAd: TextView) {
        // Updates the remaining seconds every second while the player keeps playing
        Handler().postDelayed({
            var secondLeft = 0
            val position = videoPlayer.simpleExoPlayer?.currentPosition ?: 0L
            val duration = videoPlayer.simpleExoPlayer?.duration ?: 0L
            if (videoPlayer.simpleExoPlayer != null) {
                // Integer division truncates: 30000 ms duration at 12500 ms shows 17, and under
                // 1000 ms left shows 0, which ends the loop.
                secondLeft = ((duration - position) / 1000).toInt()
                textViewTimerAd.text = secondLeft.toString()
            }
            // Reschedules only while the player exists, is set to play, and time remains.
            if (videoPlayer.simpleExoPlayer != null && videoPlayer.simpleExoPlayer?.playWhenReady ?: false && secondLeft != 0) {
                checkExoplayerPosition(videoPlayer, textViewTimerAd)
            }
        }, 1000)
    }

    /**
     * Resolves through the application instance, so callers need no Context.
     */
    fun getString(res: Int) : String {
        return SelvetiaApplication.instance.getString(res)
    }

    fun getString(res: Int, formatArgs: Any) : String {
        return SelvetiaApplication.instance.getString(res, formatArgs)
    }

    private fun isMagicToggleActive() : Boolean {
        return PreferencesUtils.remoteConfig.androidMagicToggle
    }

    /**
     * Appends a dot and T or F, the first letter of the toggle's true or false, so an enabled
     * toggle ends the tag with .T.
     */
    fun getVersion(): String {
        var version = "2.25.0_148"
        version += ".${isMagicToggleActive().toString().first().uppercaseChar()}"
        return version
    }

    /**
     * Returns the first inventory item of the given type. It returns null when the inventory or
     * its list is null, or when no item matches.
     */
    fun getInventoryDataByProductType(userInventory: UserInventory?, productType: ProductType): InventoryData? {
        var result: InventoryData? = null
        userInventory?.inventory?.let {
            for (item in it) {
                if (item.productType == productType) {
                    result = item
                    break
                }
            }
        }
        return result
    }

}
