/*
 * Robolectric tests that drive the real screens through AppDriver against a stub server, whose
 * State records queued pushes, registered devices, push-tap logs and video visits. Most tests go
 * through `start`, which queues any pushes under the State lock, stores an optional token and
 * launches the app into MainActivity. The tests then click drawer items, call WebView bridge
 * methods, open links or tap notifications, and check the Intents each screen starts. Links are
 * resolved against the manifest by `link`, pushes are built by `push`, `notifications` waits until
 * enough are posted, and `tap` opens a notification's screen and returns what that screen starts.
 */
package com.galdatro.filo;

import static com.galdatro.filo.AppDriver.row;
import static com.galdatro.filo.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdatro.dorfaklib.data.DorfakPersistence;
import com.galdatro.dorfaklib.infrastructure.Constant;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.FeedFragment;
import com.galdatro.filo.fragment.VideoGalleryFragment;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.lorrotix.NotificationClickReceiver;
import com.lorrotix.ShowNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.State;
import stubs.server.StubServer;

/** Scan a QR code, contact us, share and rate, app links, push notifications. */
@RunWith(RobolectricTestRunner.class)
public class LinksAndPushJobsTest {

    // ---- scan a QR code ----

    @Test
    public void theScannerFromTheDrawerOpensTheScannedLink() {
        // A guest start with no pushes queued; the drawer's Scanner item then starts the barcode
        // CaptureActivity with a Persian prompt.
        MainActivity main = start(null);
        AppDriver.drawerItem(main, R.string.Scanner).performClick();
        Intent scan = AppDriver.nextStarted(main);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("اسکن", scan.getStringExtra(Intents.Scan.PROMPT_MESSAGE));

        // The scanner's answer goes back to MainActivity as an activity result, and MainActivity
        // turns the RESULT string into a VIEW intent.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://portal.example/v/Fq2Wn"));
        Intent view = AppDriver.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://portal.example/v/Fq2Wn", view.getDataString());
        // Resolving the VIEW intent shows that the app's own link filter claims the portal URL, so
        // a scanned shared link routes back into IntentFilterActivity.
        assertEquals(IntentFilterActivity.class.getName(), view.resolveActivity(main.getPackageManager()).getClassName());
    }

    @Test
    public void aCancelledScanOpensNothing() {
        MainActivity main = start(null);
        AppDriver.drawerItem(main, R.string.Scanner).performClick();
        Intent scan = AppDriver.nextStarted(main);
        // A cancelled scan comes back with null data.
        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        // The toast is posted rather than shown at once, so the looper is run for 200 ms before it
        // is read.
        AppDriver.idleFor(200);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        // A cancelled scan must leave no started activity behind.
        assertNull(shadowOf(main).getNextStartedActivity());

        // scanned text that no app opens shows an error
        AppDriver.drawerItem(main, R.string.Scanner).performClick();
        scan = AppDriver.nextStarted(main);
        // With activity checking on, startActivity fails when nothing resolves; plain text such as
        // "just some text" has no handler, and the app answers with the try_again toast instead of
        // opening anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "just some text"));
        AppDriver.idleFor(200);
        assertEquals(main.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
    }

    // ---- contact us ----

    @Test
    public void contactUsFromTheDrawerOpensTheContactPage() {
        // The token is stored through Persistence before launch, so the contact page's redirect
        // carries it as t=token-ali.
        MainActivity main = start("token-ali");
        AppDriver.drawerItem(main, R.string.contact_us).performClick();
        ContectUsActivity contact = AppDriver.open(AppDriver.nextStarted(main));
        assertEquals(main.getString(R.string.contact_us), text(contact.findViewById(R.id.txtToolbar)));
        // The page is loaded through redirectMob: t carries the session token and r the site
        // route.
        assertEquals("https://videohost.example/redirectMob?t=token-ali&r=/contactUs",
                shadowOf((WebView) contact.findViewById(R.id.wvBody)).getLastLoadedUrl());
    }

    @Test
    public void theRecoveryPageAsksForContactUsAndAGuestGetsThePage() {
        MainActivity main = start(null);
        main.findViewById(R.id.btnMenu).performClick();
        AppDriver.drawerHeader(main, R.id.btnLogin).performClick();
        LoginActivity login = AppDriver.open(AppDriver.nextStarted(main));
        login.findViewById(R.id.btnForgetPass).performClick();
        ForgetPassActivity forget = AppDriver.open(AppDriver.nextStarted(login));

        // callBridge invokes the page's JavaScript interface method by name, as the page's script
        // would.
        AppDriver.callBridge(forget.findViewById(R.id.wvBody), "contactUsClick");
        ContectUsActivity contact = AppDriver.open(AppDriver.nextStarted(forget));
        // With no token stored, the redirect still has the t= key, only with an empty value.
        assertEquals("https://videohost.example/redirectMob?t=&r=/contactUs",
                shadowOf((WebView) contact.findViewById(R.id.wvBody)).getLastLoadedUrl());
    }

    @Test
    public void theContactPageOpensItsLinksInAModalOrAsksForALogin() {
        MainActivity main = start(null);
        AppDriver.drawerItem(main, R.string.contact_us).performClick();
        ContectUsActivity contact = AppDriver.open(AppDriver.nextStarted(main));
        View page = contact.findViewById(R.id.wvBody);

        // openModal takes a site-relative path and a title; the path is prefixed with the site
        // host and both go to OpenModalActivity as extras.
        AppDriver.callBridge(page, "openModal", "/faq", "پرسش‌ها");
        Intent modal = AppDriver.nextStarted(contact);
        assertEquals("https://videohost.example/faq", modal.getStringExtra(OpenModalActivity.EX_URL));
        assertEquals("پرسش‌ها", modal.getStringExtra(OpenModalActivity.EX_TITLE));

        // The path "login" is handled apart from other paths: a guest gets the firstLogin toast,
        // LoginActivity is started and the contact page finishes.
        AppDriver.callBridge(page, "openModal", "login", "");
        assertEquals(main.getString(R.string.firstLogin), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(contact).getComponent().getClassName());
        assertTrue(contact.isFinishing());
    }

    // ---- share, rate, other products, Instagram ----

    @Test
    public void shareFromTheDrawerSendsTheAppsDownloadLink() throws Exception {
        MainActivity main = start(null);
        AppDriver.drawerItem(main, R.string.send_to_friends).performClick();
        // The share click starts two choosers, and nextStarted returns the newest first, so the
        // app's own download link is read before the market link.
        Intent chooser = AppDriver.nextStarted(main);   // the last started: the app's own download link
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The expected text is download_link_x filled with app_name and link_app followed by the
        // installed versionName, read here from the package manager.
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals(main.getString(R.string.download_link_x, main.getString(R.string.app_name),
                main.getString(R.string.link_app) + version), share.getStringExtra(Intent.EXTRA_TEXT));
        // Popped second, this is the older chooser, which wraps an intent carrying the app label
        // and the market URL joined by a newline.
        Intent market = AppDriver.nextStarted(main);   // before it, Utils.sendApp's: the market link
        assertEquals("Filo\nmarket://details?id=com.galdatro.filo",
                ((Intent) market.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateFromTheDrawerOpensTheMarketPage() {
        MainActivity main = start(null);
        AppDriver.drawerItem(main, R.string.market_star).performClick();
        Intent rate = AppDriver.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.galdatro.filo", rate.getDataString());
        // Opening the market page stores a score of 1, and the feed's back-press dialog checks
        // that value.
        assertEquals(1, DorfakPersistence.getScoreMarket(main));
    }

    @Test
    public void otherProductsOpensThePublishersPageOverTheFeed() {
        MainActivity main = start(null);
        AppDriver.drawerItem(main, R.string.other_products).performClick();
        Intent page = AppDriver.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Constant.DORFAK_DOMAIN, page.getDataString());
        // The drawer action only starts an outside activity; the FeedFragment stays in frame_main.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof FeedFragment);
    }

    @Test
    public void instagramOpensInItsAppOrElseInABrowser() {
        MainActivity main = start(null);
        AppDriver.drawerItem(main, R.string.instagram_us).performClick();
        Intent inApp = AppDriver.nextStarted(main);
        assertEquals(main.getString(R.string.instagram_address), inApp.getDataString());
        // The first attempt is bound to the Instagram package; with activity checking off, the
        // start is recorded even though no such app is installed.
        assertEquals("com.instagram.android", inApp.getPackage());
        // The 100 ms of looper time lets any fragment work queued by the drawer click finish
        // before frame_main is checked.
        AppDriver.idleFor(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof FeedFragment);

        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checking on, the package-bound start fails for lack of Instagram, and the app falls
        // back to an unbound VIEW intent, which is why getPackage is null below.
        shadowOf(app).checkActivities(true);
        AppDriver.drawerItem(main, R.string.instagram_us).performClick();
        Intent inBrowser = AppDriver.nextStarted(main);
        assertEquals(main.getString(R.string.instagram_address), inBrowser.getDataString());
        assertNull(inBrowser.getPackage());
    }

    @Test
    public void backOnTheFeedAsksForARatingAndYesOpensTheMarket() {
        MainActivity main = start(null);
        // Back on the feed does not leave at once; it shows the rating dialog while no rating is
        // stored.
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dorfak_score_message), text(ask.findViewById(R.id.message)));
        // btn_p is the positive answer: it opens the market page and stores a score of 1.
        ask.findViewById(R.id.btn_p).performClick();
        assertEquals("market://details?id=com.galdatro.filo", AppDriver.nextStarted(main).getDataString());
        assertEquals(1, DorfakPersistence.getScoreMarket(main));
    }

    @Test
    public void noLeavesTheRatingForLaterAndOnceRatedTheFeedNoLongerAsks() {
        MainActivity main = start(null);
        main.onBackPressed();
        // btn_n starts nothing and leaves the stored score at 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_n).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, DorfakPersistence.getScoreMarket(main));

        // A second launch in the same test shares the application's stored data with the first.
        MainActivity again = start(null);
        AppDriver.drawerItem(again, R.string.market_star).performClick();
        // The market intent from the drawer rating is popped so it does not interfere with later
        // checks.
        AppDriver.nextStarted(again);
        Dialog before = ShadowDialog.getLatestDialog();
        again.onBackPressed();
        // A reference check: if back had shown a fresh dialog, getLatestDialog would return a
        // different object.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    // ---- app links ----

    @Test
    public void aSharedVideoLinkOpensThatVideoAndBackGoesToTheFeed() {
        // AppDriver.server() also starts the stub server; its State knows the videos by code and
        // records visitCodes.
        State st = AppDriver.server().state();
        Application app = RuntimeEnvironment.getApplication();
        // The app's video_url string plus a code, as a browser would hand over, with the BROWSABLE
        // category.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.video_url) + "Fq2Wn"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // Setting the component from resolveActivity mimics the system choosing the target from
        // the manifest's filters.
        link.setComponent(link.resolveActivity(app.getPackageManager()));
        assertEquals(IntentFilterActivity.class.getName(), link.getComponent().getClassName());
        // The router activity forwards the link to the video screen and finishes itself.
        Activity router = AppDriver.open(link);
        Intent toVideo = AppDriver.nextStarted(router);
        assertTrue(router.isFinishing());

        // Must run before VideoWallActivity opens, because that screen needs an ANDROID_ID and a
        // bound download service.
        downloads();
        VideoWallActivity wall = AppDriver.open(toVideo);
        RecyclerView rv = wall.findViewById(R.id.rvMain);
        // The list fills asynchronously from the stub server, so the test polls until the adapter
        // has at least one row.
        AppDriver.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        assertEquals("گل زیبای فوتبال Goal", text(row(rv, 0).findViewById(R.id.tvTitle)));
        assertEquals("https://videos.example/media/v/Fq2Wn-240.mp4",   // the link's video is the one played
                ((PlayerView) wall.findViewById(R.id.playerView)).getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // The server logs a visit whose value is the video's id, so the visit must name Fq2Wn's
        // id.
        assertTrue(st.visitCodes.containsValue(st.videoByCode("Fq2Wn").id));

        // Back from a video reached by link does not just finish; it starts MainActivity with
        // EX_ACTION "Feed".
        wall.onBackPressed();
        Intent feed = AppDriver.nextStarted(wall);
        assertEquals(MainActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("Feed", feed.getStringExtra("EX_ACTION"));
    }

    @Test
    public void aFiloVideoLinkOpensTheVideoDirectly() {
        State st = AppDriver.server().state();
        Application app = RuntimeEnvironment.getApplication();
        // The filo scheme with host v goes straight to VideoWallActivity, with no router and no
        // BROWSABLE category.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("filo://v/Hs5Yt"));
        link.setComponent(link.resolveActivity(app.getPackageManager()));
        downloads();
        VideoWallActivity wall = AppDriver.open(link);
        RecyclerView rv = wall.findViewById(R.id.rvMain);
        AppDriver.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        assertEquals("لحظه‌های خنده‌دار", text(row(rv, 0).findViewById(R.id.tvTitle)));
        assertTrue(st.visitCodes.containsValue(st.videoByCode("Hs5Yt").id));
    }

    @Test
    public void theLinkRouterSendsEachPathToItsScreen() {
        // Called only to start the stub server; the returned server is not used.
        AppDriver.server();
        // Each row holds a link, the expected EX_ACTION and the expected EX_DATA (null when the
        // action takes no data); for example tournament/7 keeps no leading slash while
        // /video/category/1 keeps one, and both "feed" and "Feed" give Feed.
        String[][] routes = {
                {"filo://portal.example/finance/transaction", "Transaction", null},
                {"https://portal.example/finance/profile", "Checkout", null},
                {"filo://portal.example/video/suggest", "Suggest", null},
                {"filo://portal.example/contactUs", "ContactUs", null},
                {"filo://portal.example/blog/12", "Blog", null},
                {"filo://portal.example/tournament/7", "Tournament", "tournament/7"},
                {"filo://portal.example/feed", "Feed", null},
                {"filo://portal.example/Feed", "Feed", null},
                {"filo://portal.example/video/category/1", "VideoList", "/video/category/1"},
                {"https://portal.example/profile/sara", "PageFilo", "profile/sara"},
        };
        for (String[] route : routes) {
            // Each link is opened in the router, and the MainActivity intent that the router
            // starts is taken.
            Intent toMain = AppDriver.nextStarted(AppDriver.open(link(route[0])));
            // The link itself is the assertion message, so a failure names the route that broke.
            assertEquals(route[0], MainActivity.class.getName(), toMain.getComponent().getClassName());
            assertEquals(route[0], route[1], toMain.getStringExtra("EX_ACTION"));
            assertEquals(route[0], route[2], toMain.getStringExtra("EX_DATA"));
        }
        // A path under V (upper case) carries the code in EX_VIDEO_CODE instead of going through
        // MainActivity's action extras.
        Intent video = AppDriver.nextStarted(AppDriver.open(link("filo://portal.example/V/Fq2Wn")));
        assertEquals("Fq2Wn", video.getStringExtra("EX_VIDEO_CODE"));
    }

    @Test
    public void aLinkToAMainSectionOpensItThroughTheMainScreen() {
        AppDriver.server();
        // Two hops: the router starts MainActivity with the ContactUs action, and MainActivity on
        // opening starts the contact screen.
        MainActivity main = AppDriver.open(AppDriver.nextStarted(AppDriver.open(link("filo://portal.example/contactUs"))));
        Intent contact = AppDriver.nextStarted(main);
        assertEquals(ContectUsActivity.class.getName(), contact.getComponent().getClassName());

        MainActivity page = AppDriver.open(AppDriver.nextStarted(AppDriver.open(link("https://portal.example/profile/sara"))));
        Intent modal = AppDriver.nextStarted(page);
        // PageFilo is shown in a modal whose redirect URL carries an empty token and the profile
        // path as r.
        assertEquals("https://videoapp.example/redirectMob?t=&r=/profile/sara", modal.getStringExtra(OpenModalActivity.EX_URL));
    }

    // ---- push notifications ----

    @Test
    public void aPushIsShownAndItsTapIsLoggedAndOpensTheVideoItNames() {
        // The data fields pair an extra name with its value joined by "%&:&%"; data2 gives EX_FROM
        // an empty value, which must still be accepted.
        start(null, push("n1", "activity", VideoWallActivity.class.getName(), "data1", "EX_VIDEO_CODE%&:&%Hs5Yt",
                "data2", "EX_FROM%&:&%"));   // an extra with an empty value
        // This yields the state the pushes were queued in, as pushQueue is found drained below.
        State st = StubServer.start().state();
        Notification n = notifications(1).get(0);
        assertEquals("title n1", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("body n1", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Fetching pushes first registers the device with the app's package name.
        assertEquals("com.galdatro.filo", st.pushDevices.get(0).get("package"));
        // The server empties the queue once the pushes are handed out.
        assertTrue(st.pushQueue.isEmpty());

        // Tapping the notification means opening the intent saved in its contentIntent, which
        // starts ShowNotificationActivity.
        Activity shown = AppDriver.open(shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(ShowNotificationActivity.class, shown.getClass());
        // The tap is logged asynchronously, so the test waits until one log arrives.
        AppDriver.idleUntil(() -> st.pushLogs.size() == 1);
        // The log key is spelled "notificcationId" as the server receives it, with type "1".
        assertEquals(Map.of("notificcationId", "n1", "type", "1"), st.pushLogs.get(0));
        downloads();
        // ShowNotificationActivity starts the class named in "activity" with the extras unpacked
        // from data1 and data2.
        VideoWallActivity wall = AppDriver.open(AppDriver.nextStarted(shown));
        RecyclerView rv = wall.findViewById(R.id.rvMain);
        AppDriver.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        assertEquals("لحظه‌های خنده‌دار", text(row(rv, 0).findViewById(R.id.tvTitle)));
    }

    @Test
    public void eachPushCarriesItsOwnActionSmsDialUrlOrTheApp() {
        // Five pushes of different kinds; `push` fills in matching titles so `tap` can find each
        // one.
        start(null,
                push("s1", "phone", "09121234567", "message", "سلام"),
                push("s2", "phone", "09127654321"),
                push("s3", "url", "https://portal.example/v/aB3dE"),
                push("s4", "activity", "com.galdatro.filo", "package", "com.galdatro.filo"),
                push("s5", "activity", "com.galdatro.filo.NoSuchScreen"));
        State st = StubServer.start().state();
        // Waits until all five are posted before tapping any.
        List<Notification> posted = notifications(5);

        // phone together with message gives an sms VIEW intent carrying sms_body.
        Intent sms = tap(posted, "s1");
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:09121234567", sms.getDataString());
        assertEquals("سلام", sms.getStringExtra("sms_body"));
        // phone alone gives a DIAL intent.
        Intent dial = tap(posted, "s2");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09127654321", dial.getDataString());
        Intent url = tap(posted, "s3");
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://portal.example/v/aB3dE", url.getDataString());
        // An "activity" equal to the package name, with a package key, launches the app through
        // SplashActivity.
        Intent launch = tap(posted, "s4");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // An activity name that does not exist starts nothing, so tap returns null.
        assertNull(tap(posted, "s5"));
        // All five taps are logged, including the one that opened nothing.
        AppDriver.idleUntil(() -> st.pushLogs.size() == 5);

        // A second MainActivity registers the device again, so pushDevices reaches two.
        AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idleUntil(() -> st.pushDevices.size() == 2);
        // Extra looper time gives the second registration a chance to fetch pushes again before
        // the count is checked.
        AppDriver.idleFor(300);
        assertEquals(5, notifications(5).size());   // each push is handed out once
    }

    @Test
    public void aPushThroughPushActivityOpensItsLinkOrTheSectionItNames() {
        // Both pushes target PushActivity: p1 passes a web URL in EX_URL_WEB, p2 a section name in
        // EX_ACTION.
        start(null,
                push("p1", "activity", PushActivity.class.getName(), "data1", "EX_URL_WEB%&:&%https://t.me/filo_app"),
                push("p2", "activity", PushActivity.class.getName(), "data1", "EX_ACTION%&:&%MyDownload"));
        List<Notification> posted = notifications(2);

        Intent toPush = tap(posted, "p1");
        assertEquals("https://t.me/filo_app", toPush.getStringExtra("EX_URL_WEB"));
        PushActivity push = AppDriver.open(toPush);
        Intent telegram = AppDriver.nextStarted(push);
        assertEquals("https://t.me/filo_app", telegram.getDataString());
        // A t.me link is bound to the Telegram app's package.
        assertEquals("org.telegram.messenger", telegram.getPackage());

        PushActivity section = AppDriver.open(tap(posted, "p2"));
        // The MyDownload action opens MainActivity, and PushActivity finishes behind it.
        MainActivity main = AppDriver.open(AppDriver.nextStarted(section));
        assertTrue(section.isFinishing());
        // MyDownload shows VideoGalleryFragment in frame_main.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof VideoGalleryFragment);
    }

    @Test
    public void theClickReceiverLogsTheTapAndDialsLikeTheScreen() {
        State st = AppDriver.server().state();
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with its extras rather than through a broadcast.
        Intent click = new Intent(app, NotificationClickReceiver.class)
                .putExtra("notificationId", "r1").putExtra("phone", "09120000000");
        new NotificationClickReceiver().onReceive(app, click);
        AppDriver.idleUntil(() -> st.pushLogs.size() == 1);
        // The receiver writes the same log shape as ShowNotificationActivity does.
        assertEquals(Map.of("notificcationId", "r1", "type", "1"), st.pushLogs.get(0));
        // The receiver starts from the application context, so the dial intent is read from the
        // application's shadow.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09120000000", dial.getDataString());
    }

    // ---- helpers ----

    /** Starts the app from its launcher (the push server holding the given pushes), logged in with
     * the token if one is given, through to MainActivity; the first start's earn-money page is
     * passed over. */
    @SafeVarargs
    private static MainActivity start(String token, Map<String, String>... pushes) {
        State st = AppDriver.server().state();
        // The server reads State from its own threads, so the queue is filled under State's lock.
        synchronized (st) {
            // With no pushes passed, an empty list is added and the queue is unchanged.
            st.pushQueue.addAll(List.of(pushes));
        }
        // A null token leaves persistence as it was, so the app runs as a guest.
        if (token != null) {
            Persistence.setToken(RuntimeEnvironment.getApplication(), token);
        }
        // get() hands back the MainActivity that the launch ends on.
        return AppDriver.launch().get();
    }

    /** What a device gives the video screen: an ANDROID_ID and the download service to bind. */
    private static void downloads() {
        AppDriver.setDeviceId();
        AppDriver.serveDownloadService();
    }

    /** A notification waiting at the push server: its id, title, body and the given keys. */
    private static Map<String, String> push(String id, String... kv) {
        // A LinkedHashMap keeps the keys in the order given.
        Map<String, String> p = new LinkedHashMap<>();
        p.put("notificationId", id);
        p.put("title", "title " + id);
        p.put("body", "body " + id);
        // kv is read in pairs, so later keys can override title or body; an odd count overruns the
        // array on the last key. For example, push("s2", "phone", "0912...") gives
        // {notificationId=s2, title=title s2, body=body s2, phone=0912...}.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return p;
    }

    /** The notifications posted, once the given number is there. */
    private static List<Notification> notifications(int count) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are posted asynchronously; the helper polls until at least count exist and
        // then returns all of them, which may be more than count.
        AppDriver.idleUntil(() -> shadowOf(nm).getAllNotifications().size() >= count);
        return shadowOf(nm).getAllNotifications();
    }

    /** Taps the notification titled for the id; returns what its screen then starts (or null). */
    private static Intent tap(List<Notification> posted, String id) {
        for (Notification n : posted) {
            // A notification is matched by the "title " + id text that `push` gives it.
            if (n.extras.getCharSequence(Notification.EXTRA_TITLE).toString().equals("title " + id)) {
                Activity shown = AppDriver.open(shadowOf(n.contentIntent).getSavedIntent());
                // Null when the opened screen started nothing, as for an unknown activity.
                return shadowOf(shown).getNextStartedActivity();
            }
        }
        throw new AssertionError("no notification " + id);
    }

    /** A link as the system hands it to the app: resolved through the manifest's intent filters. */
    private static Intent link(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // BROWSABLE is added, as for a link from a browser, before resolving against the manifest.
        link.setComponent(link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        // Every link this helper builds must land on the router; the URI is the assertion message.
        assertEquals(uri, IntentFilterActivity.class.getName(), link.getComponent().getClassName());
        return link;
    }

}
