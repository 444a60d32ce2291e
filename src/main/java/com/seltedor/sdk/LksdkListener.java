/*
 * The single callback takes an Object argument, so receivers cast it themselves.
 */
package com.seltedor.sdk;

/**
 * Receives each SDK result as a message string.
 */
public interface LksdkListener {
    void onResult(Object obj);
}
