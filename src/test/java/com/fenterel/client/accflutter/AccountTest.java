package com.fenterel.client.accflutter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.activity.EditNickNameActivity;
import com.fenterel.client.activity.EditeProfileActivity;
import com.fenterel.client.activity.SetActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.UserUtil2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with a mobile number and SMS code, and logging out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String MOBILE = "13800001111";

    private AppRunner runner;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        main = runner.main;
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void logInWithMobileAndSmsCode() throws Exception {
        assertFalse(UserUtil2.isLogin());

        runner.logInOn(openLogin(), MOBILE);

        assertTrue(UserUtil2.isLogin());
        assertEquals(MOBILE, UserUtil2.getMobile());
    }

    @Test
    public void loginRefusesEmptyNumberAndWrongCode() throws Exception {
        UserLoginActivity login = openLogin();
        login.findViewById(R.id.getCodeBtn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        runner.requestCode(login, R.id.phoneEt, R.id.getCodeBtn, MOBILE);
        AppRunner.type(login, R.id.codeEt, "000000");
        ((CheckBox) login.findViewById(R.id.protocolCheckBox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(runner.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));

        assertFalse(UserUtil2.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void tapOnTheClearIconEmptiesTheMobile() {
        UserLoginActivity login = openLogin();
        AppRunner.type(login, R.id.phoneEt, MOBILE);
        runner.idle();

        runner.tapAt(login, login.findViewById(R.id.deleteIcon));

        assertEquals("", ((TextView) login.findViewById(R.id.phoneEt)).getText().toString());
    }

    @Test
    public void tapOnTheNicknameClearButtonEmptiesTheNickname() throws Exception {
        runner.logInByApi("13800138001");
        EditeProfileActivity profile = (EditeProfileActivity) runner.flutterRoute(main, "openEditProfilePage", new HashMap<>());
        profile.getBinding().nickNameLayout.performClick();
        EditNickNameActivity edit = (EditNickNameActivity) runner.follow(profile);
        assertFalse(((TextView) edit.findViewById(R.id.nickNameInput)).getText().toString().isEmpty());

        assertNotNull(((ImageView) edit.findViewById(R.id.clearBtn)).getDrawable());
        runner.tapAt(edit, edit.findViewById(R.id.clearBtn));

        assertEquals("", ((TextView) edit.findViewById(R.id.nickNameInput)).getText().toString());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        runner.logInOn(openLogin(), MOBILE);

        Activity set = runner.flutterRoute(main, "openSetting", new HashMap<>());
        assertEquals(SetActivity.class, set.getClass());
        assertEquals(View.VISIBLE, set.findViewById(R.id.logoutBtn).getVisibility());
        set.findViewById(R.id.logoutBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出登录状态吗？", ((TextView) confirm.findViewById(R.id.messageTv)).getText().toString());
        confirm.findViewById(R.id.rightBtn).performClick();
        assertTrue(runner.waitFor(set::isFinishing));

        assertFalse(UserUtil2.isLogin());
    }

    private UserLoginActivity openLogin() {
        Activity login = runner.flutterRoute(main, "openLoginPage", new HashMap<>());
        assertEquals(UserLoginActivity.class, login.getClass());
        return (UserLoginActivity) login;
    }
}
