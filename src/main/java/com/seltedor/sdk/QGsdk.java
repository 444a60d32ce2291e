/*
 * Wraps the flamingo IGPApi behind a singleton that reports outcomes to LksdkListener callbacks as
 * plain strings. init stores the activity, registers a key handler with Lksdk and obtains the API
 * object asynchronously; mIGPApi stays null until that callback runs, so login, pay, logout and
 * exitGame must wait for the init listener's success message. Login stores the uid, account name
 * and token for the getters, setGameRoleInfo caches server and role values that pay copies into
 * each order, and a successful exit finishes the stored activity. Listeners and the activity are
 * single shared fields, so the last setter or init call wins.
 */
package com.seltedor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

public class QGsdk {
    /**
     * Created on the first getInstance call; no method here resets it.
     */
    private static QGsdk instance = null;
    /**
     * Set to true only when init reports code 0.
     */
    private boolean inited = false;
    private String loginUid ;
    private String loginUserName;
    private String loginToken;
    private IGPApi mIGPApi;
    private String serverId;
    private String serverName;
    private String gameRoleId;
    private String gameRoleName;
    /**
     * Used as context for init, login and payments, and finished when exit succeeds; replaced by
     * init and refreshContext.
     */
    private Activity activity;
    private LksdkListener mLoginListener;
    private LksdkListener mExitListener;
    private LksdkListener mPayListener;
    private LksdkListener mInitListener;
    private LksdkListener mLogoutListener;
    /**
     * Each setter replaces a single listener slot, so only the latest registration receives
     * results.
     */
    public void setLkInitListener(LksdkListener listener){
        mInitListener = listener;
    }
    public void setLkPayListener(LksdkListener listener){
        mPayListener = listener;
    }
    public void setLkLoginListener(LksdkListener listener){
        mLoginListener = listener;
    }
    public void setLkLogoutListener(LksdkListener listener){
        mLogoutListener = listener;
    }
    public void setLkExitListener(LksdkListener listener){
        mExitListener = listener;
    }

    public String getLoginName(){
        return loginUserName;
    }
    public String getLoginUid(){
        return loginUid;
    }

    public String getLoginToken(){
        return loginToken;
    }

    public static QGsdk getInstance() {
        if (instance == null) {
            instance = new QGsdk();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        Lksdk.getInstance().setActivityCallback(mIActivityListener);
        initSdk();
    }

    /**
     * Points later calls at a new activity and re-registers the key handler without running SDK
     * init again.
     */
    public void refreshContext(Activity activity){
        this.activity = activity;
        Lksdk.getInstance().setActivityCallback(mIActivityListener);
    }
    private void initSdk(){
        Log.d("appsdk","quicksdk init");
        // The API object arrives in this callback rather than as a return value, so everything
        // that uses mIGPApi depends on it having fired.
        GPApiFactory.getGPApiForMarshmellow(activity, new Callback() {
            @Override
            public void onCallBack(IGPApi api) {
                mIGPApi = api;
                mIGPApi.setLogOpen(false);
                mIGPApi.onCreate(activity);
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    public void onSdkLogout() {
                        Log.d("appsdk","注销");
                        // After an SDK-side logout the login screen is reopened at once with the
                        // application as context, and the logout listener, if set, is told
                        // afterwards.
                        mIGPApi.login(activity.getApplication(), mUserObsv);
                        if (mLogoutListener != null){
                            mLogoutListener.onResult("注销成功");
                        }
                    }
                    // Account switching is only logged; no listener is notified.
                    public void onSdkSwitchAccount() {
                        Log.d("appsdk","切换账号");

                    }
                });

                // 平台颁发的 APPID 与 APPKEY
                String appid = "YOUR_APP_ID";
                String appkey = "YOUR_APP_KEY";
                // Init results come back through mInitObsv.
                mIGPApi.initSdk(activity, appid,appkey , mInitObsv);
            }
        });
    }

    /**
     * 登陆回调
     */
    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            // Only codes 0 and 1 produce a callback; any other error code is ignored.
            switch (result.mErrCode) {
                case 0:
                    Log.d("appsdk", "登录成功");
                    // Credentials are stored before the listener runs, so the getters already
                    // return them inside the callback.
                    loginUid = mIGPApi.getLoginUin();
                    loginUserName =  mIGPApi.getAccountName();
                    loginToken = mIGPApi.getLoginToken();
                    // For user name abc, uid 42 and token t1 the message is 登录成功 , 用户名:abc,
                    // userid:42,token:t1; mLoginListener must be set because it is called without
                    // a null check.
                    mLoginListener.onResult("登录成功"+" , "+"用户名:"+loginUserName+", userid:"+loginUid+",token:"+loginToken);

                    break;

                case 1:
                    Log.d("appsdk", "登录取消");
                    mLoginListener.onResult("登录取消");
                    break;
            }
        }
    };

    /**
     * 登陆
     */
    public void login(){
        Log.d("appsdk","quicksdk login");
        // Requires the init callback to have assigned mIGPApi; the result arrives in mUserObsv.
        mIGPApi.login(activity, mUserObsv);
    }

    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            // The upload outcome is only logged; no listener is told.
            if (0 == gpUploadPlayerInfoResult.mResultCode) {
                Log.d("appsdk","上报数据回调:成功");
            } else {
                Log.d("appsdk","上报数据回调:失败");
            }
        }
    };

    /**
     * 角色信息接口
     * @param gameRoleID  //角色 ID
     * @param gameRoleName //角色名字
     * @param serverName // 服务器名字
     * @param serverId //服务器 id
     * @param userRoleLevel //角色等级
     * @param isCreated "1" 表示新建角色，其他值表示上报已有角色信息
     */
    public void setGameRoleInfo( String gameRoleID, String gameRoleName, String serverName,
                                 String serverId, String userRoleLevel, String isCreated) {
        Log.d("appsdk","quicksdk setGameRoleInfo");
        // Server and role values are kept so pay can attach them to each order.
        this.serverId = serverId;
        this.serverName = serverName;
        gameRoleId = gameRoleID;
        this.gameRoleName = gameRoleName;
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mGameLevel = userRoleLevel;
        gpsdkPlayerInfo.mPlayerId = gameRoleID;
        gpsdkPlayerInfo.mPlayerNickName = gameRoleName;
        gpsdkPlayerInfo.mServerId = serverId;
        gpsdkPlayerInfo.mServerName = serverName;
        // Passing "1" sends a creation report with type 102; any other value, including null,
        // sends an update with type 100.
        if ("1".equals(isCreated)) {
            gpsdkPlayerInfo.mType = 102;
            mIGPApi.createPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
        } else {
            gpsdkPlayerInfo.mType = 100;
            mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
        }
    }

    /**
     * 支付信息接口
     * @param orderId 订单号
     * @param productId 商品 ID
     * @param productName 商品名称
     * @param amount 商品金额
     * @param count 商品个数
     * @param reserved 自定义数据，透传
     * @param extra 支付描述
     */
    public void pay(String orderId, String productId, String productName,String amount,String count,
                   String reserved,String extra) {
        Log.d("appsdk","quicksdk pay");
        GPSDKGamePayment payParam = new GPSDKGamePayment();
        payParam.mItemName = productName;
        payParam.mPaymentDes = extra;
        // Both strings are parsed, so amount "6.00" becomes 6.0f and count "1" becomes 1; null or
        // non-numeric input throws before buy is called.
        payParam.mItemPrice = Float.valueOf(amount);
        payParam.mItemCount = Integer.valueOf(count);
        payParam.mCurrentActivity = activity;
        payParam.mSerialNumber = orderId;
        payParam.mItemId = productId;
        payParam.mReserved = reserved;
        // Role and server come from the last setGameRoleInfo call and are null if it has not run.
        payParam.mPlayerId = gameRoleId;
        payParam.mPlayerNickName = gameRoleName;
        payParam.mServerId = serverId;
        payParam.mServerName = serverName;
        mIGPApi.buy(payParam, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult payResult) {
                // A null result produces no callback; otherwise code 0 reports success and any
                // other code failure, and mPayListener must be set.
                if (null != payResult) {
                    if (0 == payResult.mErrCode) {
                        Log.d("appsdk","支付成功");
                        mPayListener.onResult("支付成功");
                    } else {
                        Log.d("appsdk","支付失败");
                        mPayListener.onResult("支付失败");
                    }
                }
            }
        });
    }

    /**
     * 注销
     */
    public void logout(){
        Log.d("appsdk","quicksdk logout");
        mIGPApi.logout();
    }

    /**
     * 退出
     */
    public void exitGame(){
        Log.d("appsdk","quicksdk exitGame");
        // The outcome arrives in mExitObsv.
        mIGPApi.exit(mExitObsv);
    }

    /**
     * 初始化SDK 回调
     */
    private IGPSDKInitObsv mInitObsv=new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult initResult) {
            // Codes 1 to 3 map to network, configuration and update-needed failures; other codes
            // produce no callback, and mInitListener is called without a null check, so it must be
            // set before init.
            switch (initResult.mInitErrCode) {
                case 0:
                    Log.d("appsdk","初始化成功");
                    mInitListener.onResult("初始化成功");
                    // inited is set only after the listener returns, so it is still false during
                    // the listener's own code, including a login started from it.
                    inited = true;
                    break;

                case 1:
                    Log.d("appsdk","初始化失败:初始化网络错误");
                    mInitListener.onResult("初始化失败:初始化网络错误");
                    break;

                case 2:
                    Log.d("appsdk","初始化失败:初始化配置错误");
                    mInitListener.onResult("初始化失败:初始化配置错误");
                    break;

                case 3:
                    Log.d("appsdk","初始化失败:游戏需要更新");
                    mInitListener.onResult("初始化失败:游戏需要更新");
                    break;

            }
        }
    };

    /**
     * 退出
     */
    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult exitResult) {
            // Code 1 notifies and then finishes the stored activity; codes 6 and 7 only notify;
            // any other code does nothing.
            switch (exitResult.mResultCode) {
                case 1:
                    //退出成功
                    Log.d("appsdk","退出成功");
                    if (mExitListener!=null){
                        mExitListener.onResult("退出成功");
                    }
                    // Finishes the activity last passed to init or refreshContext.
                    activity.finish();
                    break;

                case 6:
                case 7:
                    //退出失败
                    Log.d("appsdk","退出失败");
                    if (mExitListener!=null){
                        mExitListener.onResult("退出失败");
                    }
                    break;
            }
        }
    };

    //用于窗口 activity 回调参数
    private IActivityListener mIActivityListener = new IActivityListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }


        @Override
        public void onBackPressed() {

        }

        @Override
        public void onRestart() {
        }

        @Override
        public void onCreate() {
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back starts the SDK exit flow instead of closing the activity directly.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitGame();
            }
            // True is returned for every key code, not just back, reporting each key as handled.
            return true;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onNewIntent(Intent intent) {

        }

    };


}
