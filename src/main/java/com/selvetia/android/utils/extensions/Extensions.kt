/*
 * Extension and top-level helpers for starting activities, inflating rows, opening links, showing
 * toasts, copying text, tinting views, formatting numbers and building resource URIs. The helpers
 * keep no state of their own, and a few build on others: copyToClipboard reports through the
 * Context showToast, getColorStateListRes wraps getColorRes, and the Int, Long, Float and Double
 * formatters share getNumberFormat. validateToggle reads a remote-config flag from
 * PreferencesUtils each time it is called.
 */
package com.selvetia.android.utils.extensions

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat

import com.selvetia.android.R
import com.selvetia.android.utils.PreferencesUtils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * The reified type lets callers write startActivity<Foo>() and get an explicit Intent for Foo's
 * class.
 */
inline fun <reified T : Activity> Context.startActivity() {
    this.startActivity(Intent(this, T::class.java))
}

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    // Passing the parent with attachToRoot false gives the view the parent's layout params without
    // adding it to the parent.
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

fun Context.openUrlWeb(url: String) {
    val uri = Uri.parse(url)
    val mapIntent = Intent(Intent.ACTION_VIEW, uri)
    // Checks that some app can handle the link before starting it; if none can, a toast is shown
    // instead of launching.
    if (mapIntent.resolveActivity(packageManager) != null) {
        startActivity(mapIntent)
    } else {
        Toast.makeText(this, R.string.bad_url, Toast.LENGTH_SHORT).show()
    }
}

fun TextView.setTextSizeWithSp(@DimenRes dimen: Int) {
    val scale = resources.displayMetrics.density
    // getDimension returns pixels, and the textSize setter reads its value as sp, so 32px at
    // density 2 becomes 16sp.
    textSize = resources.getDimension(dimen) / scale
}

fun String.toStringFloatFormat(): String {
    return try {
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        symbols.decimalSeparator = '.'
        symbols.groupingSeparator = '.'
        // The pattern keeps at most two fraction digits, so "3.14159" is formatted as "3.14".
        val decimalFormat = DecimalFormat("##.##", symbols)
        decimalFormat.format(this.toDouble())
    } catch (ex: NumberFormatException) {
        ex.printStackTrace()
        "0"

    }
}

fun Activity.showToast(resId: Int) {
    return Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Activity.showToast(resId: String) {
    return Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(resId: Int) {
    return Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(resId: String) {
    return Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun copyToClipboard(context: Context, message: Int, text: String) {
    val clipboard =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData: ClipData = ClipData.newPlainText("copy", text)
    // The toast is shown before the clip is set, so it appears even if setting the clip fails.
    context.showToast(message)
    clipboard.setPrimaryClip(clipData)
}

fun ProgressBar.setIndeterminateTintCompat(color: Int) {
    indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

fun Intent?.getUriFromIntent(): Uri? {
    // Returns the data URI only for ACTION_VIEW intents; a null intent or any other action gives
    // null.
    return this?.let { intent -> if (Intent.ACTION_VIEW == intent.action) intent.data else null }
}

fun Double.toNumberFormat(): String {
    return if (this / this.toInt() == 0.0)  this.toString() else  getNumberFormat().format(this)
}

fun Int.toNumberFormat(): String {
    return getNumberFormat().format(this)
}

fun Long.toNumberFormat(): String {
    return getNumberFormat().format(this)
}

fun Float.toNumberFormat(): String {
    return getNumberFormat().format(this)
}

/**
 * A new formatter is built on each call with the Spanish (Colombia) locale, so grouping and
 * decimal marks follow that locale rather than the device's locale.
 */
private fun getNumberFormat()= NumberFormat.getInstance(Locale("es", "CO"))

fun getColorRes(activity: Activity, @ColorRes color: Int): Int{
    return ContextCompat.getColor(activity, color)
}

fun getColorStateListRes(activity: Activity, @ColorRes color: Int): ColorStateList{
    return ColorStateList.valueOf(getColorRes(activity, color))
}

fun getUriPath(activity: Activity, @RawRes raw: Int): Uri{
    // Builds an android.resource URI from the package name and the numeric raw resource id, in a
    // form that media players and image loaders can open.
    return Uri.parse("android.resource://${activity.packageName}/$raw")
}

fun String.validateToggle(): String{
    // When the remote flag is on, every "COP" in the string is removed, so "COP 5.000" becomes "
    // 5.000".
    return   if(PreferencesUtils.remoteConfig.androidMagicToggle) this.replace("COP","") else this.toString()
}
