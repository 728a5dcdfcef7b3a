/*
 * Builds LiveData holding a Pair, Triple or Tuple4 of the latest values of two to four sources.
 * Each builder seeds a MediatorLiveData with the sources' current values, then adds one observer
 * per source that rebuilds the stored tuple with only that source's slot replaced.
 */
package de.galdabex.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zhuinden.tupleskt.Tuple4

// Emits the latest values of all sources as a tuple, starting with their current values.
fun <T1, T2> combine(f1: LiveData<T1>, f2: LiveData<T2>): LiveData<Pair<T1?, T2?>> {
    val mediator = MediatorLiveData<Pair<T1?, T2?>>()
    // Seeding keeps mediator.value non-null, which the !! in each observer relies on; unset
    // sources start as null, e.g. f1 = 1 and f2 empty gives (1, null).
    mediator.value = f1.value to f2.value
    // Observers run only while the mediator is active; on activation each source that already
    // holds a value fires once, so the seeded pair can be emitted again unchanged.
    mediator.addSource(f1) { mediator.value = it to mediator.value!!.second }
    mediator.addSource(f2) { mediator.value = mediator.value!!.first to it }
    return mediator
}

fun <T1, T2, T3> combine(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>): LiveData<Triple<T1?, T2?, T3?>> {
    val mediator = MediatorLiveData<Triple<T1?, T2?, T3?>>()
    mediator.value = Triple(f1.value, f2.value, f3.value)
    mediator.addSource(f1) {
        val (_, p2, p3) = mediator.value!!
        mediator.value = Triple(it, p2, p3)
    }
    mediator.addSource(f2) {
        val (p1, _, p3) = mediator.value!!
        mediator.value = Triple(p1, it, p3)
    }
    mediator.addSource(f3) {
        val (p1, p2, _) = mediator.value!!
        mediator.value = Triple(p1, p2, it)
    }
    return mediator
}

fun <T1, T2, T3, T4> combine(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>, f4: LiveData<T4>): LiveData<Tuple4<T1?, T2?, T3?, T4?>> {
    val mediator = MediatorLiveData<Tuple4<T1?, T2?, T3?, T4?>>()
    mediator.value = Tuple4(f1.value, f2.value, f3.value, f4.value)
    mediator.addSource(f1) {
        val (_, p2, p3, p4) = mediator.value!!
        mediator.value = Tuple4(it, p2, p3, p4)
    }
    mediator.addSource(f2) {
        val (p1, _, p3, p4) = mediator.value!!
        mediator.value = Tuple4(p1, it, p3, p4)
    }
    mediator.addSource(f3) {
        val (p1, p2, _, p4) = mediator.value!!
        mediator.value = Tuple4(p1, p2, it, p4)
    }
    mediator.addSource(f4) {
        val (p1, p2, p3, _) = mediator.value!!
        mediator.value = Tuple4(p1, p2, p3, it)
    }
    return mediator
}
