// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): a small working
// replacement over the platform permission check and request.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.SingleSubject

/** Headless fragment that asks the platform for permissions and hands on its answer. */
class RxPermissionsFragment : Fragment() {

    private val pending = HashMap<Int, Pair<Array<String>, SingleSubject<List<Permission>>>>()
    private var nextRequestCode = 1

    fun request(permissions: Array<String>): Observable<Permission> {
        val requestCode = nextRequestCode++
        val answer = SingleSubject.create<List<Permission>>()
        pending[requestCode] = permissions to answer
        @Suppress("DEPRECATION")
        requestPermissions(permissions, requestCode)
        return answer.flattenAsObservable { it }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val (asked, answer) = pending.remove(requestCode) ?: return
        // An interrupted request comes back with empty arrays: what it asked for counts as denied.
        answer.onSuccess(asked.map { name ->
            Permission(name, grantResults.getOrNull(permissions.indexOf(name)) == PackageManager.PERMISSION_GRANTED)
        })
    }
}
