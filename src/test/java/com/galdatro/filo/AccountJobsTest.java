/*
 * Robolectric tests that drive the real activities through each account flow against a stub
 * server. Each test seeds and reads the server's shared State, holding its lock while writing.
 * Most flows begin with the manifest's launcher intent: SplashActivity, then its permission
 * dialog, then the system's answer, then MainActivity. AppDriver opens each started intent and
 * waits on background replies with idleUntil or idleFor, so assertions on toasts or state the
 * server causes come after such a wait. The helpers at the end start the app with a chosen stored
 * token, answer permission requests, fill the register form, and tap a view with real touch
 * events.
 */
package com.galdatro.filo;

import static com.galdatro.filo.AppDriver.text;
import static com.galdatro.filo.AppDriver.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdatro.dorfaklib.data.DorfakPersistence;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.FeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;

/** Start the app, register, verify the mobile, log in, recover a password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    // ---- start ----

    @Test
    public void startAsksForPermissionsThenOpensTheFeedWithTheStoredSession() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms that the application class declared in the manifest is the one running.
        assertTrue(app instanceof MyApp);
        State st = AppDriver.server().state();
        synchronized (st) {
            // Seeded under the lock because State is shared with the server side. The same value
            // is expected later in the stored AD_URL_WIDE.
            st.config.put("adWide", "https://ads.example/wide");
        }
        // Stored before launch, so the splash starts with a session and its load request carries
        // this token.
        Persistence.setToken(app, "token-ali");
        SplashActivity splash = AppDriver.open(launcher());
        Dialog ask = ShadowDialog.getLatestDialog();
        // The first dialog is the app's own explanation. Its btn_p goes on to the system request,
        // and btn_n closes the app, as a later test shows.
        assertEquals(app.getString(R.string.permission_message), text(ask.findViewById(R.id.message)));
        ask.findViewById(R.id.btn_p).performClick();
        // Robolectric records a runtime permission request as a started activity, and the extra
        // lists the permissions it asked for.
        Intent asked = shadowOf(splash).getNextStartedActivity();   // the request the system shows
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        AppDriver.grantPermissions();
        // No system dialog runs here, so the permission is granted in the shadow first and the
        // result is then delivered to the splash by hand.
        answerPermissions(splash, PackageManager.PERMISSION_GRANTED);

        Intent toMain = AppDriver.nextStarted(splash);
        assertEquals("Feed", toMain.getStringExtra("EX_ACTION"));
        assertTrue(splash.isFinishing());
        MainActivity main = AppDriver.open(toMain);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof FeedFragment);
        assertTrue(((CheckBox) main.findViewById(R.id.cbFeed)).isChecked());
        assertEquals("token-ali", Persistence.getToken(main));
        assertEquals("push-2", app.getSharedPreferences("FILO_PREF", 0).getString("KEY_PUSH_TOKEN", ""));
        // These values come from the stub server's answer for the stored session. The test checks
        // that each one lands in persistence.
        assertEquals(3, Persistence.getNotificationCount(main));
        assertEquals(250000, Persistence.getSupply(main));
        assertEquals(1, Persistence.getUserStatus(main));
        assertEquals("https://ads.example/wide", DorfakPersistence.getStringData(main, "AD_URL_WIDE"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvTotalNotification).getVisibility());
        assertEquals(View.VISIBLE, AppDriver.drawerHeader(main, R.id.btnLogout).getVisibility());
    }

    @Test
    public void infoAndErrorNoticesAreShownAndTheFeedStillOpens() {
        State st = AppDriver.server().state();
        AppDriver.grantPermissions();
        // Types 1 and 3 must both end the same way: a toast with the message text and a normal
        // start of MainActivity.
        for (int type : new int[]{1, 3}) {
            synchronized (st) {
                st.loadAppMessageType = type;
                st.loadAppMessage = "notice " + type;
            }
            SplashActivity splash = AppDriver.open(launcher());
            assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(splash).getComponent().getClassName());
            assertEquals("notice " + type, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aForcedUpdateOpensTheStoreAndClosesTheApp() {
        State st = AppDriver.server().state();
        synchronized (st) {
            // With minVersion set to 2, the splash is expected to show the update dialog instead
            // of moving on.
            st.config.put("minVersion", 2);
        }
        AppDriver.grantPermissions();
        SplashActivity splash = AppDriver.open(launcher());
        // The dialog appears only after the server's answer, so the test waits for it.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("نسخه جدید فیلو منتشر شده است. لطفا برنامه را به روز کنید", text(update.findViewById(R.id.message)));
        // On this dialog btn_n opens the store page for the app's package and closes the splash.
        update.findViewById(R.id.btn_n).performClick();
        Intent store = AppDriver.started(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("com.galdatro.filo"));
        assertTrue(splash.isFinishing());
        // After the store intent nothing else is started; in particular, MainActivity never opens.
        assertNull(AppDriver.started(splash));
    }

    @Test
    public void theAppClosesWhenPermissionsAreRefusedOrAccessIsDenied() {
        State st = AppDriver.server().state();
        // Permissions are not granted yet, so the splash opens with the explanation dialog.
        SplashActivity refusedInDialog = AppDriver.open(launcher());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_n).performClick();
        assertTrue(refusedInDialog.isFinishing());

        SplashActivity refusedBySystem = AppDriver.open(launcher());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        answerPermissions(refusedBySystem, PackageManager.PERMISSION_DENIED);
        assertTrue(refusedBySystem.isFinishing());

        synchronized (st) {
            // The server now refuses access. Permissions are granted below, so only that refusal
            // can close the third splash.
            st.loadAppAccessDenied = 1;
        }
        AppDriver.grantPermissions();
        SplashActivity denied = AppDriver.open(launcher());
        // Waits because the closing depends on the server's reply.
        AppDriver.idleUntil(denied::isFinishing);
        // None of the three closed splashes started another activity.
        for (Activity a : new Activity[]{refusedInDialog, refusedBySystem, denied}) {
            assertNull(AppDriver.started(a));
        }
    }

    @Test
    public void aBadGatewayIsRetried() {
        State st = AppDriver.server().state();
        synchronized (st) {
            // The server fails the first load with a bad gateway. Reaching MainActivity with the
            // counter back at 0 shows the failed request was sent again.
            st.loadAppBadGateways = 1;
        }
        AppDriver.grantPermissions();
        SplashActivity splash = AppDriver.open(launcher());
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(splash).getComponent().getClassName());
        assertEquals(0, st.loadAppBadGateways);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsIsDropped() {
        AppDriver.server();
        // The stub server does not know this token, so the app is expected to clear the session
        // and show the login button.
        MainActivity main = startApp("token-gone").get();
        assertFalse(Persistence.isLogin(main));
        assertEquals(View.VISIBLE, AppDriver.drawerHeader(main, R.id.btnLogin).getVisibility());
    }

    // ---- register ----

    @Test
    public void registerFromTheDrawerSignsInOnTheFeed() {
        State st = AppDriver.server().state();
        // A null token stores nothing, so the app starts signed out.
        MainActivity main = startApp(null).get();
        main.findViewById(R.id.btnMenu).performClick();
        AppDriver.drawerHeader(main, R.id.btnRegister).performClick();
        RegisterActivity register = AppDriver.open(AppDriver.nextStarted(main));
        submit(register, "مینا", "09125550000", "mina123");

        Intent toMain = AppDriver.nextStarted(register);
        assertEquals("Feed", toMain.getStringExtra("EX_ACTION"));
        assertEquals(register.getString(R.string.register_message), ShadowToast.getTextOfLatestToast());
        State.User mina = st.userByMobile("09125550000");
        assertEquals("مینا", mina.name);
        // The token that registration stored belongs to the user the server just created.
        assertEquals(mina, st.userByToken(Persistence.getToken(register)));
        // A new account is stored with status 3, the same status an unverified user has before
        // verification in the verify tests.
        assertEquals(3, Persistence.getUserStatus(register));
        MainActivity signedIn = AppDriver.open(toMain);
        assertEquals("مینا(" + mina.username + ")", text(AppDriver.drawerHeader(signedIn, R.id.txtDisplayName)));
    }

    @Test
    public void theRegisterScreensOwnChecksSendNothing() {
        State st = AppDriver.server().state();
        // User count taken before any typing; an unchanged count at the end shows no registration
        // reached the server.
        int users = st.users.size();
        MainActivity main = startApp(null).get();
        main.findViewById(R.id.btnMenu).performClick();
        AppDriver.drawerHeader(main, R.id.btnLogin).performClick();
        LoginActivity login = AppDriver.open(AppDriver.nextStarted(main));
        login.findViewById(R.id.btnRegister).performClick();
        RegisterActivity register = AppDriver.open(AppDriver.nextStarted(login));
        View send = register.findViewById(R.id.btnRegister);
        type(register, R.id.txtName, "مینا");
        type(register, R.id.txtMob, "09125550000");
        type(register, R.id.txtPass, "mina123");
        // The send button stays disabled until the rules box is ticked. tap uses touch events,
        // which a disabled view ignores.
        assertFalse(send.isEnabled());
        tap(send);

        register.findViewById(R.id.chkRules).performClick();
        assertTrue(send.isEnabled());
        // Clearing the mobile number must give the invalid_mob toast without sending anything.
        type(register, R.id.txtMob, "");
        send.performClick();
        assertEquals(register.getString(R.string.invalid_mob), ShadowToast.getTextOfLatestToast());
        type(register, R.id.txtMob, "09125550000");
        // A 4-character password is refused locally, while the 7-character ones used elsewhere
        // pass.
        type(register, R.id.txtPass, "mina");
        send.performClick();
        assertEquals(register.getString(R.string.error_lenght_pass), ShadowToast.getTextOfLatestToast());

        // Gives any request that might have been sent 500 ms to reach the server before the count
        // is compared.
        AppDriver.idleFor(500);
        assertEquals(users, st.users.size());
        assertFalse(register.isFinishing());
        assertFalse(Persistence.isLogin(register));
    }

    @Test
    public void aMobileAlreadyRegisteredIsRefusedWithTheServersMessage() {
        State st = AppDriver.server().state();
        int users = st.users.size();
        MainActivity main = startApp(null).get();
        main.findViewById(R.id.btnMenu).performClick();
        AppDriver.drawerHeader(main, R.id.btnRegister).performClick();
        RegisterActivity register = AppDriver.open(AppDriver.nextStarted(main));
        // This mobile number belongs to a seeded account, so the server refuses it and its message
        // is shown as a toast.
        submit(register, "علی", "09121111111", "other12");
        AppDriver.idleUntil(() -> "این شماره موبایل قبلا ثبت شده است".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(users, st.users.size());
        assertFalse(register.isFinishing());
        assertFalse(Persistence.isLogin(register));
    }

    @Test
    public void anInviteLinkFillsTheReagentCodeAndCreditsTheInviter() {
        State st = AppDriver.server().state();
        // User 2's coins before the invite; that account is expected to gain 10.
        int coins = st.coins(2);
        AppDriver.grantPermissions();
        // The query part of the invite link is the reagent code. The target activity is found
        // through the manifest's intent filter, not named directly.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("filo://register?ALI22"));
        Application app = RuntimeEnvironment.getApplication();
        String target = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        RegisterActivity register = AppDriver.open(link.setClassName(app, target));
        assertEquals("ALI22", text(register.findViewById(R.id.txtReagentCode)));
        submit(register, "نیما", "09126660000", "nima123");
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(register).getComponent().getClassName());
        assertEquals(coins + 10, st.coins(2));
    }

    // ---- verify ----

    @Test
    public void anUnverifiedUserIsSentToVerifyAndTheCodeLetsTheActionThrough() {
        State st = AppDriver.server().state();
        // This seeded token belongs to an account with status 3, so uploading is first sent to
        // verification.
        MainActivity main = startApp("token-reza").get();
        main.findViewById(R.id.btnUploadVideo).performClick();
        VerifyMobActivity verify = AppDriver.open(AppDriver.nextStarted(main));
        TextView message = verify.findViewById(R.id.tvMessage);
        // The message shows the mobile number once the server has sent a code, so the test waits
        // for it.
        AppDriver.idleUntil(() -> message.getText().toString().contains("09123333333"));
        // The real code is read from the server state.
        type(verify, R.id.txtCode, st.verifyCode("09123333333"));
        verify.findViewById(R.id.btnVerify).performClick();

        MainActivity again = AppDriver.open(AppDriver.nextStarted(verify));
        assertEquals(1, st.userByName("reza").status);
        assertEquals(1, Persistence.getUserStatus(again));
        again.findViewById(R.id.btnUploadVideo).performClick();
        assertEquals(UploadVideoActivity.class.getName(), AppDriver.nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void aWrongOrMissingCodeIsRefusedAndResendSendsANewOne() {
        State st = AppDriver.server().state();
        MainActivity main = startApp("token-reza").get();
        main.findViewById(R.id.btnUploadVideo).performClick();
        VerifyMobActivity verify = AppDriver.open(AppDriver.nextStarted(main));
        TextView message = verify.findViewById(R.id.tvMessage);
        AppDriver.idleUntil(() -> message.getText().toString().contains("09123333333"));

        verify.findViewById(R.id.btnVerify).performClick();
        assertEquals(verify.getString(R.string.enter_code), ShadowToast.getTextOfLatestToast());
        // Picks a code that is surely wrong: "22222" if the real code is "11111", otherwise
        // "11111".
        type(verify, R.id.txtCode, st.verifyCode("09123333333").equals("11111") ? "22222" : "11111");
        verify.findViewById(R.id.btnVerify).performClick();
        // The server's refusal arrives as a toast, and the account keeps status 3.
        AppDriver.idleUntil(() -> "کد تایید اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, st.userByName("reza").status);
        assertFalse(verify.isFinishing());

        synchronized (st) {
            // Clearing the stored code and the message lets the waits below see only what the
            // resend produces.
            st.userByName("reza").verifyCode = "";
        }
        message.setText("");
        verify.findViewById(R.id.btnResend).performClick();
        AppDriver.idleUntil(() -> message.getText().toString().contains("09123333333"));
        // The resend must leave a fresh five-digit code.
        assertTrue(st.verifyCode("09123333333").matches("[0-9]{5}"));
    }

    // ---- log in ----

    @Test
    public void loginFromTheDrawerWithTheMobileStoresTheSession() {
        State st = AppDriver.server().state();
        ActivityController<MainActivity> controller = startApp(null);
        MainActivity main = controller.get();
        main.findViewById(R.id.btnMenu).performClick();
        AppDriver.drawerHeader(main, R.id.btnLogin).performClick();
        Intent toLogin = AppDriver.nextStarted(main);
        // Main is paused and stopped as it would be behind the login screen, then restarted later
        // so it refreshes the drawer.
        controller.pause().stop();
        LoginActivity login = AppDriver.open(toLogin);
        type(login, R.id.txtUsername, "09121111111");
        type(login, R.id.txtPass, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        // Login finishes only after the server's answer.
        AppDriver.idleUntil(login::isFinishing);
        assertEquals("You are logged in", ShadowToast.getTextOfLatestToast());

        assertEquals(st.userByName("ali"), st.userByToken(Persistence.getToken(login)));
        assertEquals(2, Persistence.getUserId(login));
        // Robolectric does not route results between activities, so login's result is handed to
        // main here.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        controller.restart().resume();
        assertEquals("علی رضایی(ali)", text(AppDriver.drawerHeader(main, R.id.txtDisplayName)));
        assertEquals(View.VISIBLE, AppDriver.drawerHeader(main, R.id.btnLogout).getVisibility());
        assertEquals(View.GONE, AppDriver.drawerHeader(main, R.id.btnLogin).getVisibility());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordIsRefused() {
        AppDriver.server();
        MainActivity main = startApp(null).get();
        main.findViewById(R.id.btnMenu).performClick();
        AppDriver.drawerHeader(main, R.id.btnLogin).performClick();
        LoginActivity login = AppDriver.open(AppDriver.nextStarted(main));
        // With the username empty, the refusal happens locally before any request.
        type(login, R.id.txtPass, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.enter_username), ShadowToast.getTextOfLatestToast());

        type(login, R.id.txtUsername, "ali");
        type(login, R.id.txtPass, "wrong1");
        login.findViewById(R.id.btnLogin).performClick();
        AppDriver.idleUntil(() -> "نام کاربری یا رمز عبور اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(Persistence.isLogin(login));
    }

    // ---- recover ----

    @Test
    public void theRecoveryPageHandsBackASessionAndTheLoginGoesOn() {
        State st = AppDriver.server().state();
        MainActivity main = startApp(null).get();
        main.findViewById(R.id.btnMenu).performClick();
        AppDriver.drawerHeader(main, R.id.btnLogin).performClick();
        // Login is kept as a controller so it can be paused and resumed once recovery is done.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, AppDriver.nextStarted(main)).setup();
        login.get().findViewById(R.id.btnForgetPass).performClick();
        ForgetPassActivity forget = AppDriver.open(AppDriver.nextStarted(login.get()));
        WebView page = forget.findViewById(R.id.wvBody);
        // The recovery page is opened with an empty t parameter because there is no session yet.
        assertEquals("https://video-site.example/redirectMob?t=&r=/forgetPass", shadowOf(page).getLastLoadedUrl());

        // A failed answer (s false) shows r as a toast and keeps the page open.
        AppDriver.callBridge(page, "showProfile", "{\"s\":false,\"r\":\"لینک بازیابی منقضی شده است\"}");
        assertEquals("لینک بازیابی منقضی شده است", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        synchronized (st) {
            // Makes the server accept this token for user 3 before the page hands it over.
            st.tokens.put("token-recovered", 3);
        }
        // A successful answer carries token, id, username and name in d; the page stores the
        // session and closes.
        AppDriver.callBridge(page, "showProfile", "{\"s\":true,\"d\":{\"t\":\"token-recovered\",\"i\":3,\"u\":\"sara\",\"n\":\"سارا محمدی\"}}");
        assertTrue(forget.isFinishing());
        assertEquals(st.userByName("sara"), st.userByToken(Persistence.getToken(forget)));
        assertEquals("sara", Persistence.getUserName(forget));

        // On resume, login finds the stored session, opens Profile and finishes itself.
        login.pause().resume();
        assertEquals("Profile", AppDriver.nextStarted(login.get()).getStringExtra("EX_ACTION"));
        assertTrue(login.get().isFinishing());
    }

    // ---- log out ----

    @Test
    public void logoutFromTheDrawerClearsTheSessionAfterConfirming() {
        State st = AppDriver.server().state();
        MainActivity main = startApp("token-sara").get();
        main.findViewById(R.id.btnMenu).performClick();
        AppDriver.drawerHeader(main, R.id.btnLogout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.logout_confirm), text(confirm.findViewById(R.id.message)));
        // btn_n cancels the logout, so the session stays.
        confirm.findViewById(R.id.btn_n).performClick();
        assertTrue(Persistence.isLogin(main));

        main.findViewById(R.id.btnMenu).performClick();
        AppDriver.drawerHeader(main, R.id.btnLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        // The logout request removes the token on the server; the test waits until it is gone.
        AppDriver.idleUntil(() -> st.userByToken("token-sara") == null);
        assertFalse(Persistence.isLogin(main));
        assertEquals(0, Persistence.getUserId(main));
        assertEquals(View.VISIBLE, AppDriver.drawerHeader(main, R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, AppDriver.drawerHeader(main, R.id.btnRegister).getVisibility());
        assertEquals(View.GONE, AppDriver.drawerHeader(main, R.id.btnLogout).getVisibility());
        assertEquals(View.GONE, AppDriver.drawerHeader(main, R.id.btnDashboard).getVisibility());
    }

    // ---- helpers ----

    /** The manifest's launcher intent (SplashActivity). */
    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the app (permissions granted) with the given stored token, through to MainActivity. */
    private static ActivityController<MainActivity> startApp(String token) {
        if (token != null) {
            Persistence.setToken(RuntimeEnvironment.getApplication(), token);
        }
        AppDriver.grantPermissions();
        Intent toMain = AppDriver.nextStarted(AppDriver.open(launcher()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // On first start MainActivity opens OpenModalActivity at once. Taking that intent off the
        // shadow's queue here keeps the test's own later checks from seeing it.
        assertEquals(OpenModalActivity.class.getName(),   // the earn-money page of the first start
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        return main;
    }

    /** The system's answer to the splash's last permission request. */
    private static void answerPermissions(SplashActivity splash, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // One result per requested permission, all set to the same value.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        // Called directly, because no system dialog exists to deliver the answer.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Fills the register form, accepts the rules and taps register. */
    private static void submit(RegisterActivity register, String name, String mobile, String pass) {
        type(register, R.id.txtName, name);
        type(register, R.id.txtMob, mobile);
        type(register, R.id.txtPass, pass);
        // The rules box is ticked last; ticking it is what enables the register button.
        register.findViewById(R.id.chkRules).performClick();
        register.findViewById(R.id.btnRegister).performClick();
    }

    /** A finger's tap (down, up) rather than performClick, which would ignore a disabled state. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at (1,1), 50 ms apart. Idling 300 ms afterwards lets any click handler
        // run before the test goes on.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.idleFor(300);
    }
}
