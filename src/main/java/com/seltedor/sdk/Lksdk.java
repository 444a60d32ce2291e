/*
 * Lazily builds one shared instance on the first getInstance call. init and setActivityCallback
 * store references on that instance, and onKeyDown asks the stored listener. A key that arrives
 * before any listener is set is reported as unhandled.
 */
package com.seltedor.sdk;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Single shared holder of the activity and of the callback that activity events are handed to.
 */
public class Lksdk {
    private static Lksdk instance = null;
    private Activity activity;
    private IActivityListener mActivityListener;

    public static Lksdk getInstance() {
        if (instance == null) {
            instance = new Lksdk();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setActivityCallback(IActivityListener listener) {
        // This replaces any earlier listener. Passing null makes onKeyDown return false again.
        mActivityListener = listener;
    }

    /**
     * Hands the key to the registered callback; false when none is set.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mActivityListener != null && mActivityListener.onKeyDown(keyCode, event);
    }
}
