/*
 * Registers this activity with QGsdk when it is created. Each key press goes first to the callback
 * held by Lksdk, ahead of the default Activity handling.
 */
package com.seltedor.onego;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.seltedor.sdk.Lksdk;
import com.seltedor.sdk.QGsdk;

/**
 * The game's screen. Exit and pay act on it once it has taken over from LoginActivity.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QGsdk.getInstance().refreshContext(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The || short-circuits: when the Lksdk callback returns true, super.onKeyDown never runs,
        // so the default handling for that key is skipped.
        return Lksdk.getInstance().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
