/*
 * Derives one LiveData from two to five sources through a caller-supplied function. Each builder
 * adds one observer per source to a MediatorLiveData; the firing source's value is passed in its
 * own position, the others are read directly from their sources, and the result becomes the
 * mediator's value.
 */
package de.galdabex.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

// Recomputes the result from the current values of all sources whenever any of them changes.
fun <T1, T2, T3> merge(f1: LiveData<T1>, f2: LiveData<T2>, callback: (T1?, T2?) -> T3): LiveData<T3> {
    // Unlike combine, the mediator is not seeded, so it holds no value until some source emits
    // while it is active.
    val mediator = MediatorLiveData<T3>()
    // Sources without a value are passed as null, e.g. f1 emitting 3 while f2 is unset calls
    // callback(3, null); the callback runs on every emission, even when the result is unchanged.
    mediator.addSource(f1) { mediator.value = callback(it, f2.value) }
    mediator.addSource(f2) { mediator.value = callback(f1.value, it) }
    return mediator
}

fun <T1, T2, T3, T4> merge(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>, callback: (T1?, T2?, T3?) -> T4): LiveData<T4> {
    val mediator = MediatorLiveData<T4>()
    mediator.addSource(f1) { mediator.value = callback(it, f2.value, f3.value) }
    mediator.addSource(f2) { mediator.value = callback(f1.value, it, f3.value) }
    mediator.addSource(f3) { mediator.value = callback(f1.value, f2.value, it) }
    return mediator
}

fun <T1, T2, T3, T4, T5> merge(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>, f4: LiveData<T4>, callback: (T1?, T2?, T3?, T4?) -> T5): LiveData<T5> {
    val mediator = MediatorLiveData<T5>()
    // On activation each source that already has a value fires once, so with four sources the
    // callback can run up to four times before any further change.
    mediator.addSource(f1) { mediator.value = callback(it, f2.value, f3.value, f4.value) }
    mediator.addSource(f2) { mediator.value = callback(f1.value, it, f3.value, f4.value) }
    mediator.addSource(f3) { mediator.value = callback(f1.value, f2.value, it, f4.value) }
    mediator.addSource(f4) { mediator.value = callback(f1.value, f2.value, f3.value, it) }
    return mediator
}

fun <T1, T2, T3, T4, T5, T6> merge(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>, f4: LiveData<T4>, f5: LiveData<T5>, callback: (T1?, T2?, T3?, T4?, T5?) -> T6): LiveData<T6> {
    val mediator = MediatorLiveData<T6>()
    mediator.addSource(f1) { mediator.value = callback(it, f2.value, f3.value, f4.value, f5.value) }
    mediator.addSource(f2) { mediator.value = callback(f1.value, it, f3.value, f4.value, f5.value) }
    mediator.addSource(f3) { mediator.value = callback(f1.value, f2.value, it, f4.value, f5.value) }
    mediator.addSource(f4) { mediator.value = callback(f1.value, f2.value, f3.value, it, f5.value) }
    mediator.addSource(f5) { mediator.value = callback(f1.value, f2.value, f3.value, f4.value, it) }
    return mediator
}
