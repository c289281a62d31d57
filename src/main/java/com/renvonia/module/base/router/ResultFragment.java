/*
 * One instance per activity, found or added under a fixed tag. start() gives each launch its own
 * request code and listener, and onActivityResult removes the listener for that code and calls it.
 */
package com.renvonia.module.base.router;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

/**
 * Headless fragment that starts pages for result on behalf of Router2 and hands each result to its
 * listener.
 */
public class ResultFragment extends Fragment {
    private static final String TAG = "router_result_fragment";
    private final SparseArray<RouterResultListener> listeners = new SparseArray<>();
    private int nextRequestCode = 1;

    static ResultFragment of(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // Committed at once so that a second of() call finds it by tag instead of adding
            // another. Allowing state loss keeps the commit from throwing after the activity's
            // state has been saved.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    void start(Intent intent, RouterResultListener listener) {
        // Masked to 16 bits because support fragments accept only request codes that fit in the
        // low 16 bits. After 65535 the code wraps to 0, then 1.
        int requestCode = nextRequestCode++ & 0xffff;
        listeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RouterResultListener listener = listeners.get(requestCode);
        // Removed before the call so each listener fires at most once; codes with no listener are
        // ignored.
        listeners.remove(requestCode);
        if (listener != null) {
            listener.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }
}
