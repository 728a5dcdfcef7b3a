package de.galdabex.utils.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] for one-shot events: each value is delivered once, so it is not delivered
 * again when an observer is attached anew, e.g. after the view is re-created.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set by every new value and cleared by the first delivery of it.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    /**
     * postValue ends here too, on the main thread.
     */
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
