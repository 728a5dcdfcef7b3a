package de.galdabex.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

/**
 * Converts a [MutableLiveData] to a simple [LiveData] so that your users cant modify that value and therefore don't need
 * to have own read/write-only caches around the LiveData
 * @param T type of your [LiveData]
 * @return the [LiveData]
 */
fun <T> MutableLiveData<T>.toLiveData(): LiveData<T> = this

/**
 * Provides a distinctUntilChanged method for LiveData<T>. Invokes Transformations.distinctUntilChanged, with
 * the call syntax of a Kotlin extension method.
 *
 * @return A MediatorLiveData.
 */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    // Uses equals, so the first value always passes and only unequal repeats follow.
    return Transformations.distinctUntilChanged(this)
}

/**
 * Provides a map method for LiveData<T>. Invokes Transformations.map, with the call syntax of a
 * Kotlin extension method.
 *
 * @receiver A LiveData of input type.
 * @param mapper A function converting input to the output type
 * @return A MediatorLiveData.
 */
fun <T, R> LiveData<T>.map(
    mapper: (T) -> R
): LiveData<R> {
    // The mapper runs on the main thread, and only while the result has an active observer.
    return Transformations.map(this, mapper)
}

/**
 * Syntactic sugar for [LiveData.observe] that uses a lambda expression in place of an [Observer].
 *
 * @param T The type of Live Data being observed.
 * @param owner The Lifecycle providing owner.
 * @param function The method called when the observed Live Data
 * emits a new value.
 */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, function: (value: T) -> Unit) {
    // The function runs only while the owner is at least STARTED. The observer is removed when the
    // owner is destroyed.
    this.observe(owner, Observer<T>(function))
}
