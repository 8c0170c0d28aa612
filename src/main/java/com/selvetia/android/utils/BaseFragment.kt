package com.selvetia.android.utils

import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

/**
 * A fragment that keeps its Rx subscriptions in one container, for the subclass to clear.
 */
open class BaseFragment : Fragment() {
    protected val disposables: CompositeDisposable = CompositeDisposable()
}
