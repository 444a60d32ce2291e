/*
 * Robolectric tests that launch LoginActivity, follow its hand-off into MainActivity, and then
 * drive QGsdk directly. Outcomes are observed in two ways: listeners append to results, and count
 * tallies exact messages logged under the appsdk tag. Before each test, the static QGsdk instance
 * is cleared and the statics of StandInGPApi are reset, so no state carries over.
 * StandInGPApi.account and StandInGPApi.paid steer whether login and billing succeed.
 */
package com.seltedor.onego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.flamingo.sdk.access.StandInGPApi;
import com.seltedor.sdk.QGsdk;
import com.seltedor.sgppl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The jobs of ../shared/JOBS.md, started as the app and the game start them. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * This collects every listener answer in arrival order. JUnit creates a new test instance per
     * test method, so it always starts empty.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void freshSdk() throws Exception {
        // The static field named instance is nulled by reflection so that QGsdk.getInstance builds
        // a fresh object in each test.
        Field instance = QGsdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // These statics outlive a test instance, so every test starts as signed in as player1 with
        // billing unpaid.
        StandInGPApi.account = "player1";
        StandInGPApi.paid = false;
    }

    /** Starts LoginActivity as the launcher does and follows its hand-off. */
    private MainActivity launch() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The Intent that LoginActivity started is replayed to build MainActivity, reproducing the
        // hand-off. setup runs the lifecycle from create through resume.
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private int count(String message) {
        int n = 0;
        // Only exact matches count, so a message logged twice yields 2.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("appsdk")) {
            n += item.msg.equals(message) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void job1_loginActivityHidesItsButtonsAndHandsOffToMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.btn_pay).getVisibility());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void job2_launchStartsSdkAndLogsIn() {
        launch();
        QGsdk sdk = QGsdk.getInstance();
        // The test expects exactly one init message, so a second initialisation during launch
        // would fail it.
        assertEquals(1, count("初始化成功"));
        assertEquals("player1", sdk.getLoginName());
        assertNotNull(sdk.getLoginUid());
        assertNotNull(sdk.getLoginToken());
    }

    @Test
    public void job2_withoutAccountLoginIsCancelled() {
        // With account null, StandInGPApi.login sets mErrCode to 1 and never fills accountName,
        // uin or token.
        StandInGPApi.account = null;
        launch();
        assertEquals(1, count("登录取消"));
        assertEquals(null, QGsdk.getInstance().getLoginName());
    }

    @Test
    public void job3_exitFinishesMainActivity() {
        MainActivity main = launch();
        QGsdk.getInstance().exitGame();
        assertTrue(main.isFinishing());
    }

    @Test
    public void job4_createdAndUploadedRolesAreAccepted() {
        launch();
        // Both calls must each log one success and no failure. StandInGPApi.report accepts only
        // when a token exists, player and server ids are non-empty, and mType is 102 for create or
        // 100 for upload.
        QGsdk.getInstance().setGameRoleInfo("r1", "Hero", "S1", "s1", "1", "1");
        QGsdk.getInstance().setGameRoleInfo("r1", "Hero", "S1", "s1", "2", "0");
        assertEquals(2, count("上报数据回调:成功"));
        assertEquals(0, count("上报数据回调:失败"));
    }

    @Test
    public void job4_roleReportWithoutLoginFails() {
        // Login never ran, so the token stays null and report answers mResultCode 1.
        StandInGPApi.account = null;
        launch();
        QGsdk.getInstance().setGameRoleInfo("r1", "Hero", "S1", "s1", "1", "1");
        assertEquals(1, count("上报数据回调:失败"));
    }

    @Test
    public void job5_payFollowsBillingAndRole() {
        launch();
        QGsdk sdk = QGsdk.getInstance();
        sdk.setLkPayListener(results::add);
        // o1 is paid but precedes any role report, and buy needs player and server ids, so it
        // fails. o2 follows the role report but is unpaid, so it fails. o3 has both and is the
        // only success.
        StandInGPApi.paid = true;
        sdk.pay("o1", "p1", "Gems", "6.00", "1", "", "gems");
        StandInGPApi.paid = false;
        sdk.setGameRoleInfo("r1", "Hero", "S1", "s1", "1", "0");
        sdk.pay("o2", "p1", "Gems", "6.00", "1", "", "gems");
        StandInGPApi.paid = true;
        sdk.pay("o3", "p1", "Gems", "6.00", "1", "", "gems");
        assertEquals(List.of("支付失败", "支付失败", "支付成功"), results);
    }

    @Test
    public void job5_nonNumericAmountThrowsBeforeBuy() {
        launch();
        QGsdk sdk = QGsdk.getInstance();
        sdk.setLkPayListener(results::add);
        sdk.setGameRoleInfo("r1", "Hero", "S1", "s1", "1", "0");
        // The amount "six" must throw from pay itself before any listener answers, which is why
        // results stays empty.
        assertThrows(NumberFormatException.class, () -> sdk.pay("o1", "p1", "Gems", "six", "1", "", ""));
        assertTrue(results.isEmpty());
    }

    @Test
    public void job6_logoutReopensLogin() {
        launch();
        QGsdk sdk = QGsdk.getInstance();
        sdk.setLkLogoutListener(results::add);
        sdk.setLkLoginListener(results::add);
        // Logout must yield two answers in order. The first is a login result naming player1, and
        // the second is the logout result.
        sdk.logout();
        assertEquals(2, results.size());
        assertTrue(((String) results.get(0)).startsWith("登录成功 , 用户名:player1"));
        assertEquals("注销成功", results.get(1));
    }

    @Test
    public void job7_backInMainActivityExits() {
        MainActivity main = launch();
        QGsdk.getInstance().setLkExitListener(results::add);
        // A BACK key-down event reaches MainActivity.onKeyDown. The test expects one exit answer
        // and MainActivity finishing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("退出成功"), results);
        assertTrue(main.isFinishing());
    }
}
