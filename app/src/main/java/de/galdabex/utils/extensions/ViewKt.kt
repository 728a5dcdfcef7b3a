/*
 * View helpers for hiding the keyboard, debouncing clicks and finding the hosting Activity through
 * the context chain.
 */
package de.galdabex.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/* Click extensions */

// ignores clicks that follow the previous one within timeoutInMillis
fun View.setTimedOnClickListener(timeoutInMillis: Long = 300, listener: ((View) -> Unit)?) {
    if (listener != null) {
        setOnClickListener(object : View.OnClickListener {
            // Each listener object keeps its own last accepted click time, starting at zero.
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                val now: Long = SystemClock.elapsedRealtime()

                // With 300 ms, clicks at 1000 and 1200 keep only the first; a rejected click does
                // not move the window, so one at 1350 passes.
                if (now - lastClickTime < timeoutInMillis) {
                    return
                }
                lastClickTime = now

                // delegate click to actual click function
                listener.invoke(v)
            }
        })
    } else {
        setOnClickListener(null)
    }
}

/* Activity extensions */

fun View.getActivity(): Activity? {
    var ctx: Context = context

    // The walk stops at the first Context that is not a wrapper and returns null if no Activity
    // was seen.
    while (ctx is ContextWrapper) {
        if (ctx is Activity)
            return ctx
        ctx = ctx.baseContext
    }
    return null
}
