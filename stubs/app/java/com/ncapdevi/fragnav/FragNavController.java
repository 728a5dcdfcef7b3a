// Stand-in for the FragNav library (not available here): only the members this app calls, written from its callers.
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one root fragment per tab in a container. The tabs are the root fragments the
 * {@link RootFragmentListener} gives; each tab's fragment is made on its first switch and kept
 * under the tag {@code fragnav_tab_<index>}, so fragments restored by the FragmentManager are found
 * again.
 */
public class FragNavController {

    /** No tab is shown. */
    public static final int NO_TAB = -1;

    /** The tab switched away from is detached (its view is destroyed). */
    public static final int DETACH = 0;

    /** The tab switched away from is hidden (its view is kept). */
    public static final int DETACH_ON_NAVIGATE_HIDE_ON_SWITCH = 1;

    private static final String TAG_PREFIX = "fragnav_tab_";
    private static final String KEY_CURRENT_TAB = "fragnav_current_tab";

    private final FragmentManager fragmentManager;
    private final int containerId;

    private RootFragmentListener rootFragmentListener;
    private int fragmentHideStrategy = DETACH;
    private int currentStackIndex = NO_TAB;

    public FragNavController(FragmentManager fragmentManager, @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public RootFragmentListener getRootFragmentListener() {
        return rootFragmentListener;
    }

    public void setRootFragmentListener(RootFragmentListener rootFragmentListener) {
        this.rootFragmentListener = rootFragmentListener;
    }

    public int getFragmentHideStrategy() {
        return fragmentHideStrategy;
    }

    public void setFragmentHideStrategy(int fragmentHideStrategy) {
        this.fragmentHideStrategy = fragmentHideStrategy;
    }

    /** The index of the tab shown, or {@link #NO_TAB}. */
    public int getCurrentStackIndex() {
        return currentStackIndex;
    }

    /**
     * Shows the tab {@code index} ({@link #NO_TAB}: none). A tab index saved by
     * {@link #onSaveInstanceState(Bundle)} in {@code savedInstanceState} takes its place.
     */
    public void initialize(int index, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_TAB)) {
            index = savedInstanceState.getInt(KEY_CURRENT_TAB);
        }
        currentStackIndex = NO_TAB;
        if (index != NO_TAB) {
            switchTab(index);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_TAB, currentStackIndex);
    }

    public void showDialogFragment(DialogFragment dialogFragment) {
        dialogFragment.show(fragmentManager, dialogFragment.getClass().getName());
    }

    /**
     * Shows the root fragment of tab {@code index}, made by the listener on the first switch, and
     * detaches or hides the current tab's one according to the hide strategy. The transaction is
     * run at once.
     */
    public void switchTab(int index) {
        if (index < 0 || index >= rootFragmentListener.getNumberOfRootFragments()) {
            throw new IndexOutOfBoundsException("No root fragment for tab " + index);
        }
        if (index == currentStackIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentStackIndex != NO_TAB) {
            Fragment current = fragmentManager.findFragmentByTag(TAG_PREFIX + currentStackIndex);
            if (fragmentHideStrategy == DETACH_ON_NAVIGATE_HIDE_ON_SWITCH) {
                transaction.hide(current);
            } else {
                transaction.detach(current);
            }
        }
        Fragment next = fragmentManager.findFragmentByTag(TAG_PREFIX + index);
        if (next == null) {
            transaction.add(containerId, rootFragmentListener.getRootFragment(index), TAG_PREFIX + index);
        } else {
            if (next.isDetached()) {
                transaction.attach(next);
            }
            if (next.isHidden()) {
                transaction.show(next);
            }
        }
        transaction.commitNowAllowingStateLoss();
        currentStackIndex = index;
    }

    /** Gives the root fragment of each tab. */
    public interface RootFragmentListener {

        /** The number of tabs. */
        int getNumberOfRootFragments();

        /** A new root fragment for tab {@code index}. */
        Fragment getRootFragment(int index);
    }
}
