// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): a small working
// replacement over the platform permission check and request.
// Granted permissions answer at once; the others are requested from the platform through a headless
// fragment and answered when the user decides (under Robolectric: grant them first with
// shadowOf(application).grantPermissions(..)).
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class RxPermissions(private val fragment: Fragment) {

    /** Each upstream item asks for [permissions] and emits one [Permission] for each of them. */
    fun <T> ensureEach(vararg permissions: String): ObservableTransformer<T, Permission> =
        ObservableTransformer { trigger -> trigger.concatMap { request(arrayOf(*permissions)) } }

    private fun request(permissions: Array<String>): Observable<Permission> {
        val context = fragment.requireContext()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        val granted = Observable.fromIterable(permissions.filter { it !in missing }.map { Permission(it, true) })
        return if (missing.isEmpty()) granted else Observable.concat(granted, requester().request(missing.toTypedArray()))
    }

    private fun requester(): RxPermissionsFragment {
        val manager = fragment.childFragmentManager
        return manager.findFragmentByTag(TAG) as? RxPermissionsFragment
            ?: RxPermissionsFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}
