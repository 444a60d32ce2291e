// Stand-in for the channel SDK com.flamingo.sdk.access, which no registry serves.
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
