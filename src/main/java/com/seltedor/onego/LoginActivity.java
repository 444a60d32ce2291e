/*
 * Runs the SDK start-up for the login screen: onCreate hides the login and pay buttons,
 * initializes Lksdk and QGsdk, and asks QGsdk to log in once its init listener reports success.
 * onResume then opens MainActivity and finishes this activity, while QGsdk keeps the activity
 * reference given to it at init.
 */
package com.seltedor.onego;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.seltedor.sdk.Lksdk;
import com.seltedor.sdk.LksdkListener;
import com.seltedor.sdk.PermissionHelper;
import com.seltedor.sdk.PermissionListener;
import com.seltedor.sdk.QGsdk;
import com.seltedor.sgppl.R;

import java.util.List;

public class LoginActivity extends Activity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("appsdk","LoginActivity  onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_login);
        initView();
        init();
    }


    private void init() {
        Lksdk.getInstance().init(this);
        // The listener is registered before QGsdk.init so it is in place when the asynchronous
        // init result arrives; only the exact success text triggers login, and every failure
        // message is ignored here.
        QGsdk.getInstance().setLkInitListener(new LksdkListener() {

            @Override
            public void onResult(Object obj) {
                String result = (String) obj;
                if ("初始化成功".equals(result)) {
                    login();
                }
            }
        });
        QGsdk.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on first display, so MainActivity is started
        // without waiting for the SDK init or login callbacks.
        startMain();
    }
    private void login() {
        // Set before login() because QGsdk's user observer calls this listener without a null
        // check.
        QGsdk.getInstance().setLkLoginListener(new LksdkListener() {

            @Override
            public void onResult(Object obj) {
                String result = (String) obj;
                // Matched by prefix because the success message appends the user name, uid and
                // token after the success text.
                if (result.startsWith("登录成功")) {
                }

            }
        });
        QGsdk.getInstance().login();
    }

    private void initView() {
        Button login_btn = findViewById(R.id.btn_login);
        Button pay_btn = findViewById(R.id.btn_pay);
        login_btn.setVisibility(View.GONE);
        pay_btn.setVisibility(View.GONE);
    }

    private void startMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes this activity from the back stack, so leaving MainActivity does not
        // return here.
        finish();
    }

    private void requestPermission() {
        String[] permissions = {
                "android.permission.INTERNET",
                "android.permission.BLUETOOTH",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.BLUETOOTH_ADMIN",
                "android.permission.SYSTEM_ALERT_WINDOW",
                "android.permission.READ_EXTERNAL_STORAGE"};

        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.requestPermissions(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                Log.d("MainActivity", "onGranted: ");
                // On grant, waits one second on the current thread's looper before opening
                // MainActivity.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startMain();
                    }
                }, 1000);

            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                Log.d("MainActivity", "onDenied: ");
                // Only the first denied permission is named, so this expects a non-empty list; the
                // activity then closes.
                Toast.makeText(LoginActivity.this, "拒绝了权限" + deniedPermission.get(0), Toast.LENGTH_LONG).show();
                finish();

            }

            @Override
            public void onShouldShowRationale(List<String> permissionsToRationale) {
                Log.d("MainActivity", "onShouldShowRationale: ");
            }
        });
    }

}
