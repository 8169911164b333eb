/*
 * Drives the finance, coin, notification and web-page screens under Robolectric against the stub
 * server and checks the URL each screen's WebView loaded last. Most tests begin signed in through
 * signedIn, which logs in via the drawer and then resumes the main screen, and reach screens
 * through drawer, the profile, the toolbar menus or the page's JavaScript bridge called by js.
 * Expected URLs embed the token Persistence holds, and modal gives the wrapped form that
 * OpenModalActivity pages load. Gates are checked too: guests are sent to login, an unverified
 * user to mobile verification, and an official user sees no publisher request.
 */
package com.galdatro.filo;

import static com.galdatro.filo.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.FeedFragment;
import com.galdatro.filo.model.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;
import stubs.server.StubServer;

/** The finance screens, the publisher and level-up requests, my coins and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {

    // ---- one test per job ----

    /** Every page entry of the drawer opens its screen with the URL the code builds. */
    @Test
    public void drawerEntriesOpenTheFinanceScreensAndThePages() {
        // get() returns the MainActivity of the controller that signedIn left resumed after login.
        MainActivity main = signedIn("ali", "secret1").get();
        // The token stored at login; every expected URL carries it as the t parameter.
        String t = Persistence.getToken(main);

        // The three finance screens load a redirectMob URL carrying the token and their route,
        // without the modal wrapping that page entries get.
        assertEquals("https://videohost.example/redirectMob?t=" + t + "&r=/finance/transaction",
                url(openFromDrawer(main, Action.Transaction, TransactionActivity.class)));
        assertEquals("https://video-site.example/redirectMob?t=" + t + "&r=/finance/incomeReport",
                url(openFromDrawer(main, Action.IncomeReport, IncomeReportActivity.class)));
        assertEquals("https://videohost.example/redirectMob?t=" + t + "&r=/finance/profile",
                url(openFromDrawer(main, Action.Checkout, CheckoutActivity.class)));

        // Each row holds the drawer action, the route it loads and the title resource its intent
        // must carry.
        Object[][] pages = {
                {Action.EarnMoney, "/earnMoney", R.string.earnMoney},
                {Action.CalculatingIncomeHelp, "/calculatingIncomeHelp", R.string.calculatingIncomeHelp},
                {Action.IncreaseRevenue, "/increaseRevenue", R.string.increaseRevenue},
                {Action.Deposit, "/finance/deposit", R.string.deposit},
                {Action.WaysToGetCoin, "/coin/ways-to-get", R.string.ways_to_get_coin},
                {Action.Awards, "/club/awards", R.string.awards},
                {Action.ClubTopUser, "/club/top-user", R.string.club_top_user},
                {Action.CoinList, "/coin/list", R.string.coin_list},
                {Action.Competitions, "/tournament/list", R.string.competitions},
                {Action.Payments, "/user/payments", R.string.payments},
                {Action.OfficialHelp, "/officialHelp", R.string.official_help},
                {Action.Advertise, "/advertise", R.string.advertise_filo},
                {Action.Gavel, "/userRules", R.string.gavel},
                {Action.Blog, "/blog", R.string.blog},
        };
        for (Object[] page : pages) {
            // Every entry here starts OpenModalActivity, whose title extra is the resource text
            // and whose loaded URL is the redirectMob URL wrapped once more by modal.
            Intent intent = drawer(main, (Action) page[0]);
            assertEquals(main.getString((Integer) page[2]), intent.getStringExtra(OpenModalActivity.EX_TITLE));
            assertEquals(modal(t, "https://videoapp.example/redirectMob?t=" + t + "&r=" + page[1]), url(AppDriver.open(intent)));
        }
        // The Gavel entry's title resource is checked against its literal text.
        assertEquals("User rules", main.getString(R.string.gavel));
        // After all the drawer taps the main frame still holds the FeedFragment, since each entry
        // started an activity instead of swapping the frame.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof FeedFragment);
    }

    /** Income report from the header's income button; its bridge opens checkout, a page, and login. */
    @Test
    public void incomeReportBridgeOpensCheckoutPagesAndLogin() {
        MainActivity main = signedIn("ali", "secret1").get();
        String t = Persistence.getToken(main);
        TextView income = main.findViewById(R.id.btnIncome);
        // The income button shows the amount from the server with a thousands separator, inside
        // the removable_income_x format.
        assertEquals(main.getString(R.string.removable_income_x, "250,000"), income.getText().toString());
        income.performClick();
        IncomeReportActivity report = AppDriver.open(AppDriver.nextStarted(main));

        // checkoutClick on the report's bridge starts CheckoutActivity.
        js(report, "checkoutClick");
        assertEquals(CheckoutActivity.class.getName(), AppDriver.nextStarted(report).getComponent().getClassName());

        // openModal with a relative path and a title opens a page with that title; the path is
        // resolved against the report's host and the result is wrapped by modal.
        js(report, "openModal", "/finance/help", "Help");
        Intent page = AppDriver.nextStarted(report);
        assertEquals("Help", page.getStringExtra(OpenModalActivity.EX_TITLE));
        assertEquals(modal(t, "https://video-site.example/finance/help"), url(AppDriver.open(page)));

        // The path login makes the bridge show firstLogin, start LoginActivity and finish the
        // report instead of opening a page.
        js(report, "openModal", "login", "");
        assertEquals(main.getString(R.string.firstLogin), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(report).getComponent().getClassName());
        assertTrue(report.isFinishing());
    }

    /** The finance menu moves from screen to screen, each replacing the last; the transactions bridge opens checkout. */
    @Test
    public void financeMenuMovesBetweenTheFinanceScreens() {
        MainActivity main = signedIn("ali", "secret1").get();
        String t = Persistence.getToken(main);
        TransactionActivity transactions = openFromDrawer(main, Action.Transaction, TransactionActivity.class);

        // The transactions page's bridge also answers checkoutClick by starting CheckoutActivity.
        js(transactions, "checkoutClick");
        assertEquals(CheckoutActivity.class.getName(), AppDriver.nextStarted(transactions).getComponent().getClassName());

        // fromMenu asserts each step finishes the screen it left, so this walk keeps only one
        // finance screen open at a time.
        IncomeReportActivity report = fromMenu(transactions, R.id.btnIncomeRreport, IncomeReportActivity.class);
        CheckoutActivity checkout = fromMenu(report, R.id.btnCheckout, CheckoutActivity.class);
        DepositActivity deposit = fromMenu(checkout, R.id.btnDeposit, DepositActivity.class);
        // The deposit screen reached through the menu loads the deposit route with the token.
        assertEquals("https://videohost.example/redirectMob?t=" + t + "&r=/finance/deposit", url(deposit));
        PublisherRequestActivity request = fromMenu(deposit, R.id.btnPublisherRequest, PublisherRequestActivity.class);
        TransactionActivity back = fromMenu(request, R.id.btnTransaction, TransactionActivity.class);
        // Going round the menu back to transactions loads the same URL as the first transactions
        // screen.
        assertEquals(url(transactions), url(back));
    }

    /** The link finance/profile opens the checkout screen on the finance profile page. */
    @Test
    public void financeProfileLinkOpensCheckout() {
        MainActivity main = signedIn("ali", "secret1").get();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("filo://portal.example/finance/profile"));
        Activity router = Robolectric.buildActivity(IntentFilterActivity.class, link).setup().get();
        MainActivity routed = AppDriver.open(AppDriver.nextStarted(router));
        CheckoutActivity checkout = AppDriver.open(AppDriver.nextStarted(routed));
        // The routed checkout loads the same finance profile URL as the drawer's checkout entry.
        assertEquals("https://videohost.example/redirectMob?t=" + Persistence.getToken(main) + "&r=/finance/profile", url(checkout));
    }

    /** Profile ▸ Edit ▸ publisher request opens its page; the page's close call closes it. */
    @Test
    public void publisherRequestOpensFromEditProfileAndClosesByBridge() {
        MainActivity main = signedIn("ali", "secret1").get();
        ProfileActivity profile = ownProfile(main);
        profile.findViewById(R.id.btnEditProfile).performClick();
        EditProfileActivity edit = AppDriver.open(AppDriver.nextStarted(profile));
        View button = edit.findViewById(R.id.btnRequest);
        // For a non-official account the request button is shown.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        PublisherRequestActivity request = AppDriver.open(AppDriver.nextStarted(edit));
        assertEquals("https://videos.example/redirectMob?t=" + Persistence.getToken(main) + "&r=/officialRequest", url(request));

        // The page's performClick bridge call finishes the request screen.
        js(request, "performClick");
        assertTrue(request.isFinishing());
    }

    /** Own profile ▸ level up opens its page (media-portal, through redirectMob). */
    @Test
    public void levelUpRequestOpensFromOwnProfile() {
        MainActivity main = signedIn("ali", "secret1").get();
        String t = Persistence.getToken(main);
        ProfileActivity profile = ownProfile(main);
        // The level label is built from level_x with the level the server gives this account, 2.
        assertEquals(main.getString(R.string.level_x, 2), text(profile, R.id.tvUserLevel));
        profile.findViewById(R.id.btnLevelup).performClick();
        Intent page = AppDriver.nextStarted(profile);
        // The level-up page carries the request_level_up title, and its URL is the media-portal
        // redirect wrapped by modal.
        assertEquals(main.getString(R.string.request_level_up), page.getStringExtra(OpenModalActivity.EX_TITLE));
        assertEquals(modal(t, "https://media-portal.example/redirectMob?t=" + t + "&r=/user/levelup"), url(AppDriver.open(page)));
    }

    /** Profile ▸ coins ▸ the coin log from /{user}/club/user-coin, a second page on scrolling; its button opens the ways-to-get-coins page. */
    @Test
    public void myCoinsListsTheLogPageByPage() {
        MainActivity main = signedIn("ali", "secret1").get();
        State state = StubServer.start().state();
        // Twelve coin entries for the account, with coin values 1 to 12 and titles coin 1 to coin
        // 12.
        for (int i = 1; i <= 12; i++) {
            addCoins(state, state.userByName("ali").id, i, "coin " + i);
        }
        ProfileActivity profile = ownProfile(main);
        assertEquals("93", text(profile, R.id.tvCoin));
        profile.findViewById(R.id.btnGetCoin).performClick();
        UserCoinActivity coins = AppDriver.open(AppDriver.nextStarted(profile));
        RecyclerView rows = coins.findViewById(R.id.rvMain);
        // Page 1 holds ten entries, and the last one added, coin 12, comes first.
        AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals(coins.getString(R.string.x_user_coin_x, "coin 12", "12"), rowText(rows, 0));

        rows.scrollBy(0, 10000);
        // Scrolling loads page 2, taking the log to 14 rows: the 12 added entries and two from the
        // seed.
        AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 14);
        // rowText needs a bound holder, so row 13 is scrolled into view and given time to bind
        // before it is read.
        rows.scrollToPosition(13);
        AppDriver.idleFor(200);
        // The last row is the oldest entry, the seed's entry of 10 coins.
        assertEquals(coins.getString(R.string.x_user_coin_x, "ثبت نام", "10"), rowText(rows, 13));

        coins.findViewById(R.id.btnGetCoin).performClick();
        Intent page = AppDriver.nextStarted(coins);
        String t = Persistence.getToken(main);
        // The coin screen's own button opens the ways-to-get-coins page through modal.
        assertEquals(modal(t, "https://videohost.example/redirectMob?t=" + t + "&r=/coin/ways-to-get"), url(AppDriver.open(page)));
    }

    /** The earning-help page opens once on the first start, from the login screen, and from a guest's header. */
    @Test
    public void earnMoneyPageOpensOnFirstStartFromLoginAndForGuests() {
        // No signedIn here: the server is started and permissions granted by hand, then
        // SplashActivity runs, so MainActivity begins as on a first start.
        AppDriver.server();
        AppDriver.grantPermissions();
        MainActivity first = AppDriver.open(AppDriver.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        Intent once = AppDriver.nextStarted(first);
        // On that first start MainActivity opens the earn-money page by itself, with no token
        // since no one is signed in.
        assertEquals(modal("", "https://videoapp.example/redirectMob?t=&r=/earnMoney"), url(AppDriver.open(once)));
        // A second start through SplashActivity starts nothing after idling, so the page opens
        // only once.
        MainActivity again = AppDriver.open(AppDriver.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        AppDriver.idleFor(200);
        assertNull(shadowOf(again).getNextStartedActivity());

        // For a guest the income button opens the earn-money page instead of the income report.
        again.findViewById(R.id.btnIncome).performClick();
        Intent guest = AppDriver.nextStarted(again);
        assertEquals(again.getString(R.string.earnMoney), guest.getStringExtra(OpenModalActivity.EX_TITLE));
        assertEquals(modal("", "https://videoapp.example/redirectMob?t=&r=/earnMoney"), url(AppDriver.open(guest)));

        again.findViewById(R.id.btnLogin).performClick();
        LoginActivity login = AppDriver.open(AppDriver.nextStarted(again));
        login.findViewById(R.id.btnEarnMoney).performClick();
        // From login, the earn-money page loads a redirectMob URL on the modal host whose r is the
        // bare route.
        assertEquals("https://videohub.example/redirectMob?t=&r=/earnMoney", url(AppDriver.open(AppDriver.nextStarted(login))));
    }

    /** Signed in, the bell's badge shows the count the server gave, again on the next start; the bell opens the messages page. */
    @Test
    public void notificationBadgeShowsTheServersCountAndTheBellOpensMessages() {
        MainActivity main = signedIn("ali", "secret1").get();
        TextView badge = main.findViewById(R.id.tvTotalNotification);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Right after login the badge is visible and shows the count of 3 from the server.
        assertEquals("3", badge.getText().toString());

        // The count is raised on the server and the app restarted through SplashActivity; the
        // badge then shows 1200 formatted as 1,200.
        StubServer.start().state().userByName("ali").notifications = 1200;
        MainActivity next = AppDriver.open(AppDriver.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        assertEquals("1,200", text(next, R.id.tvTotalNotification));

        next.findViewById(R.id.btnNotification).performClick();
        Intent page = AppDriver.nextStarted(next);
        String t = Persistence.getToken(next);
        assertEquals(next.getString(R.string.notification), page.getStringExtra(OpenModalActivity.EX_TITLE));
        // The bell opens the messages page with the notification title, through the redirect
        // wrapped by modal.
        assertEquals(modal(t, "https://videoapp.example/redirectMob?t=" + t + "&r=/message/list"), url(AppDriver.open(page)));

        ProfileActivity profile = ownProfile(next);
        TextView fromProfile = profile.findViewById(R.id.btnNotification);
        // The profile's notification button shows the same formatted count inside its label.
        assertEquals(next.getString(R.string.notification_x, "1,200"), fromProfile.getText().toString());
        fromProfile.performClick();
        // From the profile, messages load through the media-portal redirect wrapped by modal.
        assertEquals(modal(t, "https://media-portal.example/redirectMob?t=" + t + "&r=/message/list"),
                url(AppDriver.open(AppDriver.nextStarted(profile))));
    }

    // ---- rules and branches ----

    /** A guest asking for a finance screen or a member page is asked to log in; the open pages carry an empty token. */
    @Test
    public void guestsAreSentToLoginForFinanceAndMemberPages() {
        MainActivity main = AppDriver.startApp();
        for (Action gated : new Action[]{Action.Transaction, Action.IncomeReport, Action.Checkout, Action.Deposit,
                Action.CoinList, Action.OfficialHelp}) {
            // The toast is reset before each action so the latest toast belongs to that action and
            // not to the one before.
            ShadowToast.reset();
            // The action's name is the assertion message, so a failure names the gated entry.
            assertEquals(gated.name(), LoginActivity.class.getName(), drawer(main, gated).getComponent().getClassName());
            assertEquals(gated.name(), main.getString(R.string.firstLogin), ShadowToast.getTextOfLatestToast());
        }
        // The blog page stays open to guests, with no token in its URL.
        assertEquals(modal("", "https://videoapp.example/redirectMob?t=&r=/blog"), url(AppDriver.open(drawer(main, Action.Blog))));

        TextView badge = main.findViewById(R.id.tvTotalNotification);
        // The badge is hidden for guests, and the bell sends them to LoginActivity.
        assertEquals(View.GONE, badge.getVisibility());
        main.findViewById(R.id.btnNotification).performClick();
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(main).getComponent().getClassName());
    }

    /** A signed-in user whose mobile is not verified (status 3) is sent to verify it before transactions, income and deposit; checkout has no such gate. */
    @Test
    public void unverifiedUserIsSentToVerifyBeforeTheFinanceScreens() {
        MainActivity main = signedIn("reza", "reza123").get();
        for (Action gated : new Action[]{Action.Transaction, Action.IncomeReport, Action.Deposit}) {
            // Each of these three entries starts VerifyMobActivity instead of its finance screen.
            assertEquals(gated.name(), VerifyMobActivity.class.getName(), drawer(main, gated).getComponent().getClassName());
        }
        // Checkout has no mobile gate and opens directly for the same account.
        assertEquals(CheckoutActivity.class.getName(), drawer(main, Action.Checkout).getComponent().getClassName());
    }

    /** An official user sees neither the publisher-request button nor its menu entries; others see them. */
    @Test
    public void officialUserSeesNoPublisherRequest() {
        MainActivity main = signedIn("filo", "filo1234").get();
        // Persistence records this account as official after login.
        assertTrue(Persistence.getIsOfficial(main));
        ProfileActivity profile = ownProfile(main);
        profile.findViewById(R.id.btnEditProfile).performClick();
        EditProfileActivity edit = AppDriver.open(AppDriver.nextStarted(profile));
        // Both the edit screen's button and its toolbar menu item are hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.btnRequest).getVisibility());
        assertFalse(menu(edit).findItem(R.id.btnRequest).isVisible());

        TransactionActivity transactions = openFromDrawer(main, Action.Transaction, TransactionActivity.class);
        Menu finance = menu(transactions);
        assertFalse(finance.findItem(R.id.btnPublisherRequest).isVisible());
        // The finance menu hides the publisher request but keeps checkout.
        assertTrue(finance.findItem(R.id.btnCheckout).isVisible());
    }

    /** A user with no coin log sees the empty view. */
    @Test
    public void userWithoutCoinsSeesTheEmptyView() {
        MainActivity main = signedIn("filo", "filo1234").get();
        ProfileActivity profile = ownProfile(main);
        profile.findViewById(R.id.btnGetCoin).performClick();
        UserCoinActivity coins = AppDriver.open(AppDriver.nextStarted(profile));
        AppDriver.idleUntil(() -> coins.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        // With no coin log the empty view shows and the swipe layout holding the list is hidden.
        assertEquals(View.GONE, coins.findViewById(R.id.swipe_container).getVisibility());
    }

    // ---- helpers ----

    /** Drawer ▸ Login with the given account; back on the main screen, which resumes. */
    private static ActivityController<MainActivity> signedIn(String user, String pass) {
        // The server is started before the app launches.
        AppDriver.server();
        ActivityController<MainActivity> main = AppDriver.launch();
        main.get().findViewById(R.id.btnLogin).performClick();
        AppDriver.logIn(AppDriver.open(AppDriver.nextStarted(main.get())), user, pass);
        // Pausing and resuming MainActivity runs its resume path with the new account, as coming
        // back from the login screen would.
        main.pause().resume();
        AppDriver.dropStarted();
        return main;
    }

    /** Drawer header ▸ Dashboard: the signed-in user's profile, once the server has answered. */
    private static ProfileActivity ownProfile(MainActivity main) {
        main.findViewById(R.id.btnDashboard).performClick();
        ProfileActivity profile = AppDriver.open(AppDriver.nextStarted(main));
        // btnGetCoin is awaited as the sign that the profile data has arrived.
        AppDriver.idleUntil(() -> profile.findViewById(R.id.btnGetCoin) != null);
        return profile;
    }

    /** Opens the drawer, clicks the row of the action and returns the intent it started. */
    private static Intent drawer(MainActivity main, Action action) {
        main.findViewById(R.id.btnMenu).performClick();
        // The drawer is given 50 ms after opening before its entry is tapped.
        AppDriver.idleFor(50);
        AppDriver.tapDrawerItem(main, action);
        return AppDriver.nextStarted(main);
    }

    private static <T extends Activity> T openFromDrawer(MainActivity main, Action action, Class<T> cls) {
        Intent intent = drawer(main, action);
        // The intent must target the expected screen before it is opened.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return AppDriver.open(intent);
    }

    /** The toolbar's options menu as the user sees it. */
    private static Menu menu(DorfakActivity activity) {
        // The wait gives the toolbar time to build its menu before it is read.
        AppDriver.idleFor(100);
        return activity.getToolbar().getMenu();
    }

    /** Picks the toolbar menu item; the screen it opens replaces this one. */
    private static <T extends Activity> T fromMenu(DorfakActivity activity, int item, Class<T> cls) {
        Menu menu = menu(activity);
        // The item must be visible; performIdentifierAction runs it as a tap, and the screen must
        // finish so the new one replaces it.
        assertTrue(menu.findItem(item).isVisible());
        menu.performIdentifierAction(item, 0);
        Intent intent = AppDriver.nextStarted(activity);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return AppDriver.open(intent);
    }

    /** The URL an OpenModalActivity loads for a URL off its own site: wrapped in that site's redirectMob. */
    private static String modal(String token, String url) {
        // The token goes in t and the whole target URL in r, appended as it is without encoding.
        return "https://videohub.example/redirectMob?t=" + token + "&r=" + url;
    }

    private static String url(Activity activity) {
        WebView web = activity.findViewById(R.id.wvBody);
        // Robolectric's WebView shadow records the last URL passed to loadUrl, which is what the
        // tests compare.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Calls a method of the page's "ok" bridge, as the page's JavaScript does. */
    private static void js(Activity activity, String name, String... args) {
        // The call reaches the wvBody WebView's bridge, and idleFor lets what it started run.
        AppDriver.callBridge(activity.findViewById(R.id.wvBody), name, args);
        AppDriver.idleFor(100);
    }

    private static String rowText(RecyclerView rows, int position) {
        // The holder is null unless the row is laid out, so callers bring the row into view first.
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static void addCoins(State state, int userId, int coin, String title) {
        State.CoinLog log = new State.CoinLog();
        log.userId = userId;
        log.coin = coin;
        log.title = title;
        // The coin log list is changed while holding the state's lock, like the other writes to
        // the state.
        synchronized (state) {
            state.coinLogs.add(log);
        }
    }
}
