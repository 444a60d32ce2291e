/*
 * Declares the Activity lifecycle and input callbacks a registered listener must implement. Of
 * these, Lksdk calls only onKeyDown, whose boolean tells whether the key was consumed.
 */
package com.seltedor.sdk;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * Activity events handed on by Lksdk to the registered callback.
 */
public interface IActivityListener {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onBackPressed();

    void onRestart();

    void onCreate();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
