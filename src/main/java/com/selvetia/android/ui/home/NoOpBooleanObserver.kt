package com.selvetia.android.ui.home

import androidx.lifecycle.Observer

/** Observer sin acción para LiveData booleanos. */
object NoOpBooleanObserver : Observer<Boolean?> {
    /**
     * Ignores every value, including null, for places that need an observer.
     */
    override fun onChanged(value: Boolean?) { /* no-op */ }
}
