/*
 * Each helper opens a transaction, lets the lambda configure it, then finishes with one of four
 * commit variants; the lambda must return the transaction that gets committed.
 */
package de.galdabex.utils.extensions

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager.commit(
    func: FragmentTransaction.() -> FragmentTransaction
) {
    beginTransaction().func().commit()
}

fun FragmentManager.commitAllowingStateLoss(
    func: FragmentTransaction.() -> FragmentTransaction
) {
    beginTransaction().func().commitAllowingStateLoss()
}

fun FragmentManager.commitNow(
    func: FragmentTransaction.() -> FragmentTransaction
) {
    beginTransaction().func().commitNow()
}

fun FragmentManager.commitNowAllowingStateLoss(
    func: FragmentTransaction.() -> FragmentTransaction
) {
    beginTransaction().func().commitNowAllowingStateLoss()
}
