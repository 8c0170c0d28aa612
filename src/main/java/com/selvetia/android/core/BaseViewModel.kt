/*
 * Gives view models two RxJava streams delivered on the main thread: states replay the latest
 * value to each new subscriber, while news reach only current subscribers. Subscriptions go into
 * one CompositeDisposable released by disposeAll, and uiScope coroutines are cancelled in
 * onCleared.
 */
package com.selvetia.android.core

import androidx.lifecycle.ViewModel
import com.selvetia.android.utils.BaseNews
import com.selvetia.android.utils.BaseState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class BaseViewModel<T : BaseState, R : BaseNews> : ViewModel() {
    val uiScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    protected var disposables: CompositeDisposable = CompositeDisposable()
    private val stateSubject = BehaviorSubject.create<T>()
    private val newsSubject = PublishSubject.create<R>()

    open fun onResume() {

    }

    open fun onPause() {

    }

    override fun onCleared() {
        super.onCleared()
        uiScope.cancel()
    }

    open fun disposeAll() {
        // A disposed CompositeDisposable disposes anything added later at once, so subscribing
        // after this yields dead subscriptions.
        disposables.dispose()
    }

    fun subscribe(stateConsumer: Consumer<in T>): Disposable {
        return stateSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(stateConsumer)
            .apply {
                disposables.add(this)
            }
    }

    fun subscribeToNews(newsConsumer: Consumer<in R>): Disposable {
        return newsSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(newsConsumer)
            .apply {
                disposables.add(this)
            }
    }

    val lastState: T get() {
        // Throws before the first onNextState, since the subject holds no value until then.
        return stateSubject.value!!
    }

    fun onNextState(uiModel: T) {
        stateSubject.onNext(uiModel)
    }

    fun onNextNews(news: R) {
        // News emitted while no subscriber is attached is lost.
        newsSubject.onNext(news)
    }

}
