/*
 * Runs the account flows end to end against the in-process platform. It covers the splash and its
 * update offer, the guide, manual, demo and welcome-back logins, choosing an app, sub-account
 * activation, password retrieval and change, logout and quick apply. Each test clicks and types on
 * real screens and follows their launches through the shadow activity queues. It checks the
 * outcome through toasts, result codes, app state and the saved BC_WALLET_CACHE preferences. Every
 * test starts with fresh platform data, and preferences set inside a test carry on to later steps
 * of that test.
 */
package cn.velsalin.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import cn.velsalin.BCSecurityUtil;
import cn.velsalin.wallet.AppTestBase;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.model.AppUpdateInfo;
import cn.velsalin.wallet.ui.dialog.ActiveSubAccountActivity_;
import cn.velsalin.wallet.ui.dialog.UpdateConfirmDialogActivity_;
import cn.velsalin.wallet.ui.view.BCViewPager;

public class AccountJobsTest extends AppTestBase {

    SharedPreferences prefs() {
        return app.getSharedPreferences("BC_WALLET_CACHE", 0);
    }

    static void click(Activity a, int id) {
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here.
        assertTrue(a.findViewById(id).performClick());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void assertStarts(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    static IntentForResult nextForResult(Activity from) {
        IntentForResult[] next = new IntentForResult[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        // Consuming the plain-launch entry too keeps a later nextStarted from returning this same
        // dialog.
        assertEquals(next[0].intent, shadowOf(from).getNextStartedActivity()); // the same start, seen once
        return next[0];
    }

    /** Logs in on the login screen (main or sub-account tab); returns the intent it starts. */
    Intent logIn(boolean main, String account, String password) {
        LoginActivity_ login = start(LoginActivity_.class);
        click(login, main ? R.id.childAccTab : R.id.managerAccTab);
        type(login, R.id.username, account);
        type(login, R.id.password, password);
        click(login, R.id.btnLogin);
        return nextStarted(login);
    }

    String digest(String password, String account) {
        return BCSecurityUtil.getHmacDigest(password, account, "HmacMD5");
    }

    // ---- start

    @Test
    public void startOffersTheNewerVersionThenGoesOn() {
        SplashActivity splash = start(SplashActivity.class);
        IntentForResult offer = nextForResult(splash);
        assertStarts(UpdateConfirmDialogActivity_.class, offer.intent);
        // Request code 1 is the only one SplashActivity.onActivityResult handles.
        assertEquals(1, offer.requestCode);
        assertEquals("1.1.0", offer.intent.getStringExtra("version"));

        shadowOf(splash).receiveResult(offer.intent, 21, null); // ignore this version
        // The navigation is posted with a one-second delay, which nextStarted reaches by moving
        // the looper clock.
        assertStarts(FirstGuideActivity_.class, nextStarted(splash));
        // The offered version code, 2, is saved as ignored.
        assertEquals(2, prefs().getInt("BC_WALLET_IGNORED_UPGRADE_VERSION", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashRoutesAndUpdateResults() throws Exception {
        // result 20: About downloads the offered version at once
        SplashActivity splash = start(SplashActivity.class);
        IntentForResult offer = nextForResult(splash);
        shadowOf(splash).receiveResult(offer.intent, 20, null);
        Intent about = nextStarted(splash);
        shadowOf(splash).getNextStartedActivityForResult(); // the same start, seen in both queues
        assertStarts(AboutActivity_.class, about);
        assertTrue(about.getBooleanExtra("downDirectly", false));
        // The offered update info travels to About as a parcelable extra with the same version
        // code.
        assertEquals(2, ((AppUpdateInfo) about.getParcelableExtra("appUpdateInfo")).getVersionCode());
        assertTrue(splash.isFinishing());

        // result 22: later; nothing remembered, the guide comes next
        splash = start(SplashActivity.class);
        offer = nextForResult(splash);
        shadowOf(splash).receiveResult(offer.intent, 22, null);
        assertStarts(FirstGuideActivity_.class, nextStarted(splash));
        // 0 is only the default, so this shows no key was written for result 22.
        assertEquals(0, prefs().getInt("BC_WALLET_IGNORED_UPGRADE_VERSION", 0));

        // an update reply that is not JSON offers nothing: the guide comes next
        withGarbledReplies(() -> assertStarts(FirstGuideActivity_.class, nextStarted(start(SplashActivity.class))));

        // an ignored version is not offered again; guide seen: login, or welcome back with a saved login
        prefs().edit().putInt("BC_WALLET_IGNORED_UPGRADE_VERSION", 2).putBoolean("BC_WALLET_NAVIGATION_REVIEWED", true).commit();
        splash = start(SplashActivity.class);
        assertStarts(LoginActivity_.class, nextStarted(splash));
        saveLogin(true, MERCHANT, "merchant123", "teahouse");
        splash = start(SplashActivity.class);
        assertStarts(WelcomeBackActivity.class, nextStarted(splash)); // first start: no offer before it
    }

    // ---- guide

    @Test
    public void guideLeadsToLoginOnceOnly() {
        FirstGuideActivity_ guide = start(FirstGuideActivity_.class);
        BCViewPager pager = (BCViewPager) guide.findViewById(R.id.navigator);
        // Index 4 is the last guide page; false jumps there without scrolling.
        pager.setCurrentItem(4, false);
        waitUntil(() -> guide.findViewById(R.id.navToLogin).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, guide.findViewById(R.id.indicatorLayout).getVisibility());
        click(guide, R.id.navToLogin);
        assertStarts(LoginActivity_.class, nextStarted(guide));
        assertTrue(guide.isFinishing());

        // the guide is not shown again: the splash goes to login
        prefs().edit().putInt("BC_WALLET_IGNORED_UPGRADE_VERSION", 2).commit();
        // Clicking through the guide set the reviewed flag; ignoring version 2 removes the offer,
        // so the splash goes straight to login.
        assertStarts(LoginActivity_.class, nextStarted(start(SplashActivity.class)));
    }

    @Test
    public void swipingPastTheLastGuidePageOpensLogin() {
        FirstGuideActivity_ guide = start(FirstGuideActivity_.class);
        BCViewPager pager = (BCViewPager) guide.findViewById(R.id.navigator);
        pager.setCurrentItem(4, false);
        // A drag from x=300 down to x=100 within 50 ms of event time swipes left past the last
        // page.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertStarts(LoginActivity_.class, nextStarted(guide));
        // Leaving the guide by swiping records it as seen, just as the button does.
        assertTrue(prefs().getBoolean("BC_WALLET_NAVIGATION_REVIEWED", false));
    }

    // ---- log in

    @Test
    public void logInAsMainAccount() {
        Intent next = logIn(true, MERCHANT, "merchant123");
        assertStarts(UserApplicationActivity_.class, next);
        // The default is true, so this passes only if the extra was actually sent as false.
        assertFalse(next.getBooleanExtra("needActive", true));
        assertEquals(MERCHANT, app.account);
        assertTrue(app.isLoggedIn());
        assertTrue(prefs().getBoolean("BC_WALLET_USER_TYPE", false));
        assertEquals(MERCHANT, prefs().getString("BC_WALLET_USER_EMAIL", null));
        assertEquals(digest("merchant123", MERCHANT), prefs().getString("BC_WALLET_MASKED_PASSWORD", null));
    }

    @Test
    public void logInAsSubAccount() {
        assertStarts(UserApplicationActivity_.class, logIn(false, "cashier1", "cashier123"));
        assertEquals("cashier1", app.account);
        assertFalse(prefs().getBoolean("BC_WALLET_USER_TYPE", true));
        assertEquals(digest("cashier123", "cashier1"), prefs().getString("BC_WALLET_MASKED_PASSWORD", null));
    }

    @Test
    public void logInWithAWrongPasswordSavesNothing() throws Exception {
        // A refused login starts the login screen again, and nothing about the account is saved.
        assertStarts(LoginActivity_.class, logIn(true, MERCHANT, "wrong-pass"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败，详细信息："));
        assertFalse(app.isLoggedIn());
        assertNull(prefs().getString("BC_WALLET_USER_EMAIL", null));
        assertNull(prefs().getString("BC_WALLET_MASKED_PASSWORD", null));

        // a reply that is not JSON fails like a lost network
        withGarbledReplies(() -> assertStarts(LoginActivity_.class, logIn(true, MERCHANT, "merchant123")));
        // A reply that cannot be parsed gets the same message as a network failure.
        assertEquals("登录失败，请确认您的手机联网状态再重试", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void demoLoginSavesNothing() {
        LoginActivity_ login = start(LoginActivity_.class);
        click(login, R.id.tryReq);
        UserApplicationActivity_ apps = open(nextStarted(login));
        assertEquals("demo@example.com", app.account);
        GridView grid = (GridView) apps.findViewById(R.id.applicationGrid);
        // Choosing the first app of the demo account goes straight to the goods cart.
        grid.performItemClick(null, 0, 0);
        assertStarts(GoodsCartActivity_.class, nextStarted(apps));
        assertEquals("demoshop", app.getAppName());
        // A demo login asks not to be saved, so the preferences stay empty, with no key at all.
        assertTrue(prefs().getAll().isEmpty());
    }

    // ---- welcome back

    @Test
    public void welcomeBackWithASavedLogin() {
        assertStarts(GoodsCartActivity_.class, signInMerchant());
        assertEquals("teahouse", app.getAppName());
        // without a cached app the user chooses one
        assertStarts(UserApplicationActivity_.class, signIn(false, "cashier1", "cashier123", null));
        assertEquals("cashier1", app.account);
    }

    @Test
    public void welcomeBackWithARefusedLogin() {
        assertStarts(LoginActivity_.class, signIn(true, MERCHANT, "old-password", "teahouse"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败，详细信息："));
        // A refused re-login drops the saved digest and selected app but keeps the email for the
        // next attempt.
        assertNull(prefs().getString("BC_WALLET_MASKED_PASSWORD", null));
        assertNull(prefs().getString("BC_WALLET_SELECTED_APP", null));
        assertEquals(MERCHANT, prefs().getString("BC_WALLET_USER_EMAIL", null));
    }

    // ---- choose and switch the app

    @Test
    public void chooseAnAppAndSwitchItLater() {
        UserApplicationActivity_ apps = open(logIn(true, MERCHANT, "merchant123"));
        GridView grid = (GridView) apps.findViewById(R.id.applicationGrid);
        // This account has exactly two apps, so position 1 below is the second one.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertStarts(GoodsCartActivity_.class, nextStarted(apps));
        assertEquals("teakiosk", prefs().getString("BC_WALLET_SELECTED_APP", null));
        assertEquals("teakiosk", app.getAppName());

        SettingActivity_ settings = start(SettingActivity_.class);
        click(settings, R.id.changeAppLayout);
        apps = open(nextStarted(settings));
        grid = (GridView) apps.findViewById(R.id.applicationGrid);
        grid.performItemClick(null, 0, 0);
        assertEquals("teahouse", prefs().getString("BC_WALLET_SELECTED_APP", null));
        assertEquals("teahouse", app.getAppName());
    }

    // ---- sub-account activation

    UserApplicationActivity_ loginInactive() {
        Intent next = logIn(false, "cashier2", "cashier234");
        // This sub-account needs activation, which the login reply signals with needActive true.
        assertTrue(next.getBooleanExtra("needActive", false));
        return open(next);
    }

    @Test
    public void activateASubAccount() {
        UserApplicationActivity_ apps = loginInactive();
        IntentForResult ask = nextForResult(apps);
        assertStarts(ActiveSubAccountActivity_.class, ask.intent);
        // 123 is the request code the apps screen uses for the activation dialog.
        assertEquals(123, ask.requestCode);
        ActiveSubAccountActivity_ dialog = open(ask.intent);
        // The activation message names the main account that owns this sub-account.
        assertTrue(text(dialog, R.id.notifyMsg).contains(MERCHANT));
        type(dialog, R.id.passwordView, "fresh-pass");
        type(dialog, R.id.passwordConfirmView, "fresh-pass");
        click(dialog, R.id.activeBtn);
        // Activation completes asynchronously, so the looper must run until the dialog finishes.
        waitUntil(dialog::isFinishing);
        assertEquals("账户验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("cashier2", prefs().getString("BC_WALLET_USER_EMAIL", null));
        // Activation saves the new digest, so the account can log in with the new password.
        assertEquals(digest("fresh-pass", "cashier2"), prefs().getString("BC_WALLET_MASKED_PASSWORD", null));

        // the new password now logs in through welcome back
        assertStarts(UserApplicationActivity_.class, signIn(false, "cashier2", "fresh-pass", null));
    }

    @Test
    public void refuseASubAccountAndActivationChecks() {
        UserApplicationActivity_ apps = loginInactive();
        IntentForResult ask = nextForResult(apps);
        ActiveSubAccountActivity_ dialog = open(ask.intent);
        type(dialog, R.id.passwordView, "short");
        click(dialog, R.id.activeBtn);
        // A password under six characters is rejected before the confirmation is compared.
        assertEquals("密码长度至少6位", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.passwordView, "fresh-pass");
        type(dialog, R.id.passwordConfirmView, "other-pass");
        click(dialog, R.id.activeBtn);
        assertEquals("两次输入的密码不匹配", ShadowToast.getTextOfLatestToast());
        dialog.onBackPressed();
        assertEquals("请选择激活或者拒绝", ShadowToast.getTextOfLatestToast());
        // Back is refused while the user still has to choose between activating and refusing.
        assertFalse(dialog.isFinishing());

        click(dialog, R.id.cancelBtn);
        waitUntil(dialog::isFinishing);
        assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertFalse(app.isLoggedIn());
        // Feeding the cancel back to the apps screen sends the user to the login screen.
        shadowOf(apps).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertStarts(LoginActivity_.class, nextStarted(apps));
    }

    // ---- passwords

    RetrievePasswordActivity_ openRetrieve() {
        LoginActivity_ login = start(LoginActivity_.class);
        click(login, R.id.forgotPassword);
        return open(nextStarted(login));
    }

    @Test
    public void retrieveThePasswordWithTheIssuedCode() {
        RetrievePasswordActivity_ screen = openRetrieve();
        type(screen, R.id.phoneView, MERCHANT);
        click(screen, R.id.getCodeBtn);
        waitUntil(() -> text(screen, R.id.codeTipView).startsWith("验证码已发送"));
        assertTrue(text(screen, R.id.getCodeBtn).endsWith("秒")); // counting down
        // lastPasscode returns the code the platform issued for this account, as a user would read
        // it from the message.
        type(screen, R.id.verifyCodeView, platform.lastPasscode(MERCHANT));
        type(screen, R.id.passwordView, "renewed99");
        type(screen, R.id.passwordConfirmView, "renewed99");
        click(screen, R.id.confirmBtn);
        Intent done = nextStarted(screen);
        assertStarts(PasswordSuccConfirmActivity_.class, done);
        assertEquals("找回密码成功！", done.getStringExtra("tip"));
        assertStarts(GoodsCartActivity_.class, signIn(true, MERCHANT, "renewed99", "teahouse"));
    }

    @Test
    public void retrievePasswordChecks() {
        RetrievePasswordActivity_ screen = openRetrieve();
        // An empty account is rejected on the screen before any request is sent.
        click(screen, R.id.getCodeBtn);
        assertEquals("请输入有效的账号", text(screen, R.id.codeTipView));
        // an unknown account: the platform's reason shows and the button may send again
        type(screen, R.id.phoneView, "nobody@example.com");
        click(screen, R.id.getCodeBtn);
        waitUntil(() -> text(screen, R.id.codeTipView).startsWith("请求异常，详细信息："));
        assertEquals("获取验证码", text(screen, R.id.getCodeBtn));
        // After a refusal the send button stays available and no countdown starts.
        assertTrue(screen.canSendCode);
        type(screen, R.id.phoneView, MERCHANT);
        // 123456 was never issued, so confirm reaches the platform and is refused.
        type(screen, R.id.verifyCodeView, "123456");
        type(screen, R.id.passwordView, "short");
        click(screen, R.id.confirmBtn);
        assertEquals("密码长度至少6位", text(screen, R.id.passInvalidView));
        type(screen, R.id.passwordView, "renewed99");
        type(screen, R.id.passwordConfirmView, "renewed98");
        click(screen, R.id.confirmBtn);
        assertEquals("两次输入的密码不匹配", text(screen, R.id.passConfirmInvalidView));
        // a code the platform never issued
        type(screen, R.id.passwordConfirmView, "renewed99");
        click(screen, R.id.confirmBtn);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请求异常，详细信息："));
        // A refused reset keeps the screen open so the user can retry.
        assertFalse(screen.isFinishing());
    }

    SettingActivity_ settings;

    ChangePasswordActivity_ openChangePassword() {
        signInMerchant();
        settings = start(SettingActivity_.class);
        click(settings, R.id.changePasswordLayout);
        return open(nextStarted(settings));
    }

    @Test
    public void changeThePassword() {
        ChangePasswordActivity_ screen = openChangePassword();
        type(screen, R.id.oldPasswordView, "merchant123");
        type(screen, R.id.passwordView, "merchant456");
        type(screen, R.id.passwordConfirmView, "merchant456");
        click(screen, R.id.confirmBtn);
        PasswordSuccConfirmActivity_ done = open(nextStarted(screen));
        assertEquals("修改密码成功！", text(done, R.id.tipView));
        // Success logs out, closes settings and forgets the saved digest, so the old password can
        // no longer re-login.
        assertFalse(app.isLoggedIn());
        assertTrue(settings.isFinishing());
        assertNull(prefs().getString("BC_WALLET_MASKED_PASSWORD", null));
        click(done, R.id.confirmBtn);
        assertStarts(LoginActivity_.class, nextStarted(done));
        assertStarts(GoodsCartActivity_.class, signIn(true, MERCHANT, "merchant456", "teahouse"));
    }

    @Test
    public void changePasswordChecks() {
        ChangePasswordActivity_ screen = openChangePassword();
        click(screen, R.id.confirmBtn);
        // With every field empty, only the old-password warning is checked.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.oldPassInvalidView).getVisibility());
        type(screen, R.id.oldPasswordView, "merchant123");
        type(screen, R.id.passwordView, "short");
        click(screen, R.id.confirmBtn);
        assertEquals("密码长度至少6位", text(screen, R.id.passInvalidView));
        type(screen, R.id.passwordView, "merchant123");
        click(screen, R.id.confirmBtn);
        // A new password equal to the old one is rejected locally.
        assertEquals("新的密码不应该和旧的密码一样", text(screen, R.id.passInvalidView));
        type(screen, R.id.passwordView, "merchant456");
        type(screen, R.id.passwordConfirmView, "merchant457");
        click(screen, R.id.confirmBtn);
        assertEquals("两次输入的密码不匹配", text(screen, R.id.passConfirmInvalidView));
        // a wrong old password
        type(screen, R.id.oldPasswordView, "merchant000");
        type(screen, R.id.passwordConfirmView, "merchant456");
        click(screen, R.id.confirmBtn);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("修改密码失败，详细信息："));
        // A refused change by the platform leaves the session logged in.
        assertTrue(app.isLoggedIn());
    }

    // ---- log out, quick apply

    @Test
    public void logOutForgetsThePassword() {
        signInMerchant();
        SettingActivity_ settings = start(SettingActivity_.class);
        click(settings, R.id.logoutBtn);
        assertStarts(LoginActivity_.class, nextStarted(settings));
        assertTrue(settings.isFinishing());
        assertFalse(app.isLoggedIn());
        assertNull(app.account);
        // Logout clears the digest and the chosen app, so a later start cannot re-login without
        // the password.
        assertNull(prefs().getString("BC_WALLET_MASKED_PASSWORD", null));
        assertNull(prefs().getString("BC_WALLET_SELECTED_APP", null));
    }

    @Test
    public void quickApplyOpensItsPage() {
        LoginActivity_ login = start(LoginActivity_.class);
        click(login, R.id.applyReq);
        ApplyActivity_ apply = open(nextStarted(login));
        WebView web = (WebView) apply.findViewById(R.id.applyReqWebView);
        // The quick-apply screen loads its page into the WebView as soon as it opens.
        assertEquals("https://www.payhub.example/activity/app/app_integrate.html", shadowOf(web).getLastLoadedUrl());
    }
}
