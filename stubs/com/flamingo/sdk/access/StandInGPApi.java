// Stand-in for the channel SDK com.flamingo.sdk.access, which no registry serves.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Answers at once. The player signs in as {@link #account}, or cancels when it is null; billing
 * answers unpaid unless {@link #paid} is set.
 */
public class StandInGPApi implements IGPApi {
    public static String account;
    public static boolean paid;

    private IGPSDKInnerEventObserver observer;
    private String accountName;
    private String uin;
    private String token;

    // The stand-in keeps no log and needs nothing from the activity.
    public void setLogOpen(boolean open) {
    }

    public void onCreate(Activity activity) {
    }

    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        this.observer = observer;
    }

    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
        obsv.onInitFinish(result);
    }

    public void login(Context context, IGPUserObsv obsv) {
        GPUserResult result = new GPUserResult();
        if (account == null) {
            result.mErrCode = 1;
        } else {
            accountName = account;
            uin = String.valueOf(account.hashCode() & Integer.MAX_VALUE);
            token = UUID.randomUUID().toString();
        }
        obsv.onFinish(result);
    }

    public String getLoginUin() {
        return uin;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getLoginToken() {
        return token;
    }

    public void createPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        report(info, 102, obsv);
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        report(info, 100, obsv);
    }

    private void report(GPSDKPlayerInfo info, int type, IGPUploadPlayerInfoObsv obsv) {
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        boolean named = !TextUtils.isEmpty(info.mPlayerId) && !TextUtils.isEmpty(info.mServerId);
        result.mResultCode = token != null && named && info.mType == type ? 0 : 1;
        obsv.onUploadFinish(result);
    }

    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        GPPayResult result = new GPPayResult();
        boolean named = !TextUtils.isEmpty(payment.mItemId) && !TextUtils.isEmpty(payment.mPlayerId)
                && !TextUtils.isEmpty(payment.mServerId);
        result.mErrCode = paid && named && payment.mItemPrice > 0 && payment.mItemCount > 0 ? 0 : 1;
        obsv.onPayFinish(result);
    }

    public void logout() {
        accountName = null;
        uin = null;
        token = null;
        observer.onSdkLogout();
    }

    public void exit(IGPExitObsv obsv) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        obsv.onExitFinish(result);
    }
}
