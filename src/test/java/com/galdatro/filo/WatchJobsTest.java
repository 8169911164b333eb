package com.galdatro.filo;

import static com.galdatro.filo.AppDriver.row;
import static com.galdatro.filo.AppDriver.state;
import static com.galdatro.filo.AppDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdatro.dorfaklib.network.downloadmanager.DownloadService;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubs.server.State;
import stubs.server.StubServer;

/** Watch a video on VideoWallActivity, like, comment, report, add to a
 * playlist, share / copy the link, download, and My downloads, through the real screens against the
 * replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WatchJobsTest {

    /** The app's DownloadService, created as the system would when VideoWallActivity binds it. */
    private ServiceController<DownloadService> downloads;

    /** aB3dE's title: the first row of its playlist tab. */
    private static final String CAKE = "آموزش پخت کیک Cake";

    @Before
    public void device() throws Exception {
        AppDriver.forgetFileProviderPaths();
        downloads = AppDriver.serveDownloadService();
    }

    // ---- one test per job ----

    /** A feed tap opens the page with the video's details and lists; the player gets the
     * stream at 240 and, once playing, the visit is logged; the player goes full screen and back. */
    @Test
    public void watchingAVideoFromTheFeedShowsItsPageAndPlaysItsStream() {
        VideoWallActivity wall = openWall(AppDriver.startApp(), "aB3dE", CAKE);
        View page = row(list(wall), 0);
        assertEquals("آموزش پخت کیک Cake", text(page, R.id.tvTitle));
        assertEquals("علی رضایی", text(page, R.id.tvSenderName));
        assertEquals("کیک شکلاتی ساده با @sara #cooking", text(page, R.id.tvDescription));
        Spanned description = (Spanned) ((TextView) page.findViewById(R.id.tvDescription)).getText();
        ClickableSpan[] links = description.getSpans(0, description.length(), ClickableSpan.class);
        assertEquals(2, links.length);   // @sara and #cooking
        assertEquals(wall.getString(R.string.count_like_x, "1"), text(page, R.id.tvLike));
        assertEquals("121", text(page, R.id.tvView));   // this visit counted
        assertEquals("آموزش آشپزی", text(page, R.id.btnPlaylist));   // the playlist tab, shown first
        assertEquals(4, list(wall).getAdapter().getItemCount());
        assertEquals("پخت نان خانگی", text(row(list(wall), 2), R.id.tvTitle));

        Player player = player(wall);
        assertEquals("https://videos.example/media/v/aB3dE-240.mp4", playing(player));
        AppDriver.idleUntil(() -> !state().adVisits.isEmpty());   // after "av" ms of playing
        Map<String, String> visit = state().adVisits.get(0);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertEquals("0", visit.get("d"));
        assertEquals(Integer.valueOf(1), state().visitCodes.get(visit.get("iid")));

        // full screen: the icon shown with the controls moves the player into a landscape dialog;
        // a second tap, or Back, puts it back under parent_view in portrait
        PlayerView playerView = wall.findViewById(R.id.playerView);
        ViewGroup controls = playerView.findViewById(R.id.exo_controller);
        View fullScreen = controls.getChildAt(controls.getChildCount() - 1);
        playerView.showController();
        assertTrue(fullScreen.isShown());
        for (boolean back : new boolean[] {false, true}) {
            fullScreen.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertSame(dialog.getWindow().getDecorView(), playerView.getRootView());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, wall.getRequestedOrientation());
            if (back)
                dialog.onBackPressed();
            else
                fullScreen.performClick();
            assertFalse(dialog.isShowing());
            assertSame(wall.findViewById(R.id.parent_view), playerView.getParent());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, wall.getRequestedOrientation());
        }
    }

    /** The heart turns red and the count goes up; the server counts the like, and a second
     * tap takes it back. */
    @Test
    public void likingAVideoCountsTheLikeOnTheServer() {
        VideoWallActivity wall = openWall(AppDriver.signIn("filo", "filo1234"), "aB3dE", null);
        View heart = wall.findViewById(R.id.btnFavorite);
        heart.performClick();
        assertEquals(R.drawable.ic_cards_heart_red_24dp, icon(heart));
        assertEquals(wall.getString(R.string.count_like_x, "2"), likes(wall));
        AppDriver.idleUntil(() -> state().likeCount(1) == 2);
        assertTrue(state().likes(1, 1));

        heart.performClick();
        assertEquals(R.drawable.heart_outline_gray_24dp, icon(heart));
        AppDriver.idleUntil(() -> state().likeCount(1) == 1);
        assertEquals(wall.getString(R.string.count_like_x, "1"), likes(wall));
    }

    /** On the comments tab the first row holds the form; the sent comment is listed under
     * the others, the server keeps it, and /comment/getList lists it after a refresh. */
    @Test
    public void postingACommentListsItAndTheServerKeepsIt() {
        VideoWallActivity wall = comments(openWall(AppDriver.signIn("filo", "filo1234"), "aB3dE", CAKE), 1);
        View first = row(list(wall), 1);
        assertTrue(first.findViewById(R.id.etBodyReply).isShown());
        assertTrue(first.findViewById(R.id.btnReply).isShown());
        assertEquals("عالی بود!", text(first, R.id.tvBody));
        ((EditText) first.findViewById(R.id.etBodyReply)).setText("دستور خوبی بود");
        first.findViewById(R.id.btnReply).performClick();

        AppDriver.idleUntil(() -> list(wall).getAdapter().getItemCount() == 3);
        assertEquals("دستور خوبی بود", text(row(list(wall), 2), R.id.tvBody));
        assertEquals("فیلو", text(row(list(wall), 2), R.id.tvName));
        assertEquals("", ((EditText) row(list(wall), 1).findViewById(R.id.etBodyReply)).getText().toString());
        List<State.Comment> saved = state().commentsOf(1, 0);
        assertEquals("دستور خوبی بود", saved.get(1).body);
        assertEquals(1, saved.get(1).userId);

        AppDriver.pull(wall.findViewById(R.id.swipe_container));
        settled(wall, CAKE);   // back on the playlist tab
        comments(wall, 2);
        assertEquals("دستور خوبی بود", text(row(list(wall), 2), R.id.tvBody));
    }

    /** The menu's report and a comment's report, each confirmed, leave a report on the
     * server and show the "reported" message. */
    @Test
    public void reportingAVideoAndACommentLeavesTheReportsOnTheServer() {
        VideoWallActivity wall = openWall(AppDriver.signIn("filo", "filo1234"), "Fq2Wn", "کارتون آموزشی الفبا");
        wall.findViewById(R.id.btnMenu).performClick();
        menuReport(wall).performClick();
        confirm(true);
        AppDriver.idleUntil(() -> state().reports.size() == 1);
        assertEquals("4", state().reports.get(0).get("videoId"));
        assertEquals("1", state().reports.get(0).get("userId"));
        assertNull(state().reports.get(0).get("commentId"));
        AppDriver.idleUntil(() -> wall.getString(R.string.video_reported).equals(ShadowToast.getTextOfLatestToast()));

        comments(wall, 1);
        row(list(wall), 1).findViewById(R.id.btnReport).performClick();
        confirm(true);
        AppDriver.idleUntil(() -> state().reports.size() == 2);
        Map<String, String> report = state().reports.get(1);
        assertEquals("3", report.get("commentId"));
        assertEquals("1", report.get("rc"));
        assertEquals(wall.getString(R.string.comment_report_x, "چه گلی!"), report.get("description"));
        AppDriver.idleUntil(() -> wall.getString(R.string.video_reported).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The playlist button opens the add-to-playlist page for this video; the page closes
     * the dialog through its bridge. */
    @Test
    public void addingToAPlaylistOpensThePlaylistPageForTheVideo() {
        VideoWallActivity wall = openWall(AppDriver.signIn("filo", "filo1234"), "aB3dE", null);
        wall.findViewById(R.id.btnPlaylist).performClick();
        AppDriver.idleFor(200);
        DialogFragment dialog = (DialogFragment) wall.getSupportFragmentManager().findFragmentByTag("DATE_TIME_PICKER_FRAGMENT");
        WebView web = dialog.getView().findViewById(R.id.wvBody);
        assertEquals("https://api.example/redirectMob?t=" + Persistence.getToken(wall)
                + "&r=/playlist/video/add/1", shadowOf(web).getLastLoadedUrl());

        AppDriver.callBridge(web, "finish");
        AppDriver.idleFor(200);
        assertNull(wall.getSupportFragmentManager().findFragmentByTag("DATE_TIME_PICKER_FRAGMENT"));
    }

    /** "Send link" hands the link to the share sheet; "copy link" puts it on the clipboard. */
    @Test
    public void sharingAndCopyingHandOverTheVideosLink() {
        VideoWallActivity wall = openWall(AppDriver.startApp(), "Fq2Wn", null);
        wall.findViewById(R.id.btnSendLink).performClick();
        Intent chooser = AppDriver.nextStarted(wall);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://portal.example/v/Fq2Wn", send.getStringExtra(Intent.EXTRA_TEXT));

        wall.findViewById(R.id.btnMenu).performClick();
        wall.findViewById(R.id.btnCopyLink).performClick();
        ClipboardManager clipboard = wall.getSystemService(ClipboardManager.class);
        assertEquals("https://portal.example/v/Fq2Wn", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(wall.getString(R.string.copy_link_ok), ShadowToast.getTextOfLatestToast());
    }

    /** Download ▸ 240 hands the file to the download service, which saves the server's
     * bytes as filo_<code>-240.mp4 in the app's folder with progress; its notification opens the
     * file in a player. */
    @Test
    public void downloadingAVideoSavesItWithProgressToOpenInAPlayer() throws Exception {
        VideoWallActivity wall = openWall(AppDriver.startApp(), "aB3dE", null);
        View progress = wall.findViewById(R.id.downloadProgress);
        wall.findViewById(R.id.btnDownload).performClick();
        AppDriver.idleFor(400);
        assertEquals(View.VISIBLE, wall.findViewById(R.id.contextDownload).getVisibility());
        wall.findViewById(R.id.btn240).performClick();
        startDownload();

        File saved = new File(AppSetting.getExternalStorage(wall), "filo_aB3dE-240.mp4");
        AppDriver.idleUntil(() -> saved.exists() && progress.getVisibility() == View.GONE);
        assertArrayEquals(fetch("https://videos.example/media/v/aB3dE-240.mp4"), Files.readAllBytes(saved.toPath()));
        assertEquals(100, (int) ((CircularProgressBar) progress).getProgress());
        assertEquals(View.VISIBLE, wall.findViewById(R.id.btnDownload).getVisibility());
        Intent played = AppDriver.nextStarted(wall);   // the finished file opens in a player
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("video/mp4", played.getType());
        // the finished download's notification opens the file in a player
        Notification done = shadowOf(wall.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(wall.getString(com.galdatro.dorfaklib.R.string.dorfak_download_complete),
                shadowOf(done).getContentText().toString());
        Intent view = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals("content://com.galdatro.filo.fileprovider/external_files/Filo/filo_aB3dE-240.mp4",
                view.getData().toString());
    }

    /** Drawer ▸ My downloads shows the placeholder while the folder is empty, then lists the
     * saved file; a tap opens it in a player and share sends it. */
    @Test
    public void myDownloadsListsTheSavedFilesToOpenAndShare() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.tapDrawerItem(main, Action.MyDownload);
        AppDriver.idleFor(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.viweNoItem).getVisibility());

        File saved = new File(AppSetting.getExternalStorage(main), "filo_Fq2Wn-360.mp4");
        Files.write(saved.toPath(), fetch("https://videos.example/media/v/Fq2Wn-360.mp4"));
        new File(AppSetting.getExternalStorage(main), "folder").mkdir();   // not a file: not listed
        AppDriver.tapDrawerItem(main, Action.MyDownload);
        AppDriver.idleFor(200);
        RecyclerView files = main.findViewById(R.id.rvImages);
        assertEquals(1, files.getAdapter().getItemCount());
        View item = row(files, 0);
        Uri uri = Uri.parse("content://com.galdatro.filo.fileprovider/external_files/Filo/filo_Fq2Wn-360.mp4");

        item.findViewById(R.id.ivImage).performClick();
        Intent view = AppDriver.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertEquals("video/*", view.getType());

        item.findViewById(R.id.btnShare).performClick();
        Intent send = AppDriver.nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ---- the rules and branches these jobs rest on ----

    /** A quality from the settings popup reloads the player with the file of that quality. */
    @Test
    public void aChosenQualityReloadsThePlayerAtThatQuality() {
        VideoWallActivity wall = openWall(AppDriver.startApp(), "aB3dE", null);
        wall.findViewById(R.id.btnSetting).performClick();
        wall.findViewById(R.id.btnQuality480).performClick();
        assertEquals("https://videos.example/media/v/aB3dE-480.mp4", playing(player(wall)));
        assertEquals(R.drawable.ic_done_gold_18dp, iconLeft(wall.findViewById(R.id.btnQuality480)));
        assertNull(((TextView) wall.findViewById(R.id.btnQuality240)).getCompoundDrawables()[0]);
    }

    /** At the end of a video the autoplay countdown runs; its bar stops it; the page's autoplay box
     * turns it on again, and then the next video of the playlist is opened in place of this one. */
    @Test
    public void autoplayAtTheEndOpensTheNextPlaylistVideoUnlessStopped() {
        VideoWallActivity wall = openWall(AppDriver.startApp(), "aB3dE", CAKE);   // the playlist
        Player player = player(wall);
        AppDriver.idleUntil(() -> player.getPlaybackState() == Player.STATE_READY);
        View bar = wall.findViewById(R.id.pbAutoPlay);
        toEnd(player);
        AppDriver.idleUntil(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        AppDriver.idleFor(3000);
        assertNull(startedWall());
        assertFalse(wall.isFinishing());

        row(list(wall), 0).findViewById(R.id.btnAutoPlay).performClick();
        player.seekTo(0);
        toEnd(player);
        Intent[] next = new Intent[1];
        AppDriver.idleUntil(() -> (next[0] = startedWall()) != null);
        assertTrue(next[0].getStringExtra("EX_VIDEO").contains("\"kT9pQ\""));
        assertTrue(wall.isFinishing());
    }

    /** The heart and the count are put back when the server refuses (signed out) or cannot be
     * reached. */
    @Test
    public void aFailedLikePutsTheHeartAndCountBack() {
        VideoWallActivity wall = openWall(AppDriver.startApp(), "aB3dE", null);
        View heart = wall.findViewById(R.id.btnFavorite);
        heart.performClick();
        assertEquals(R.drawable.ic_cards_heart_red_24dp, icon(heart));
        AppDriver.idleUntil(() -> icon(heart) == R.drawable.heart_outline_gray_24dp);
        assertEquals(wall.getString(R.string.count_like_x, "1"), likes(wall));
        assertEquals(1, state().likeCount(1));

        StubServer.stopRunning();
        heart.performClick();
        assertEquals(R.drawable.ic_cards_heart_red_24dp, icon(heart));
        AppDriver.idleUntil(() -> icon(heart) == R.drawable.heart_outline_gray_24dp);
        assertEquals(wall.getString(R.string.count_like_x, "1"), likes(wall));
        assertEquals(wall.getString(R.string.errorConnection), ShadowToast.getTextOfLatestToast());
    }

    /** An empty comment sends nothing; a report answered "no" sends nothing; the server refuses a
     * second report of the same video. */
    @Test
    public void emptyCommentsUnconfirmedAndRepeatedReportsAreNotSaved() {
        VideoWallActivity wall = comments(openWall(AppDriver.signIn("sara", "sara123"), "aB3dE", CAKE), 1);
        row(list(wall), 1).findViewById(R.id.btnReply).performClick();
        assertEquals(wall.getString(R.string.empty_reply), ShadowToast.getTextOfLatestToast());

        wall.findViewById(R.id.btnMenu).performClick();
        menuReport(wall).performClick();
        confirm(false);
        menuReport(wall).performClick();
        confirm(true);
        AppDriver.idleUntil(() -> state().reports.size() == 1);
        menuReport(wall).performClick();
        confirm(true);
        AppDriver.idleUntil(() -> "قبلا این مورد را گزارش داده‌اید".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, state().reports.size());
        assertEquals(3, state().comments.size());
    }

    /** Signed out, commenting, reporting and adding to a playlist lead to the login screen. */
    @Test
    public void signedOutCommentReportAndPlaylistLeadToTheLogin() {
        VideoWallActivity wall = comments(openWall(AppDriver.startApp(), "aB3dE", CAKE), 1);
        ((EditText) row(list(wall), 1).findViewById(R.id.etBodyReply)).setText("سلام");
        row(list(wall), 1).findViewById(R.id.btnReply).performClick();
        assertLogin(wall);
        row(list(wall), 1).findViewById(R.id.btnReport).performClick();
        assertLogin(wall);
        wall.findViewById(R.id.btnMenu).performClick();
        menuReport(wall).performClick();
        assertLogin(wall);
        wall.findViewById(R.id.btnPlaylist).performClick();
        assertLogin(wall);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, state().commentsOf(1, 0).size());
        assertTrue(state().reports.isEmpty());
    }

    /** A video that allows no download has no download button; a file already saved is not fetched
     * again but offered to play. */
    @Test
    public void onlyAllowedVideosDownloadAndASavedFileIsNotFetchedAgain() throws Exception {
        MainActivity main = AppDriver.startApp();
        VideoWallActivity none = openWall(main, "kT9pQ", null);
        assertEquals(View.GONE, none.findViewById(R.id.btnDownload).getVisibility());

        File saved = new File(AppSetting.getExternalStorage(main), "filo_Fq2Wn-360.mp4");
        Files.write(saved.toPath(), new byte[]{1, 2, 3});
        VideoWallActivity wall = openWall(main, "Fq2Wn", null);
        wall.findViewById(R.id.btnDownload).performClick();
        wall.findViewById(R.id.btn360).performClick();
        assertNull(downloadStarted());
        confirm(true);
        Intent view = AppDriver.nextStarted(wall);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.galdatro.filo.fileprovider/external_files/Filo/filo_Fq2Wn-360.mp4", view.getDataString());
        assertEquals(3, saved.length());
    }

    // ---- helpers ----

    /** Taps the video in the feed's "latest" row and opens the page it starts, loaded; with
     * firstRow, waits until the list under the video (playlist or related) starts with it. */
    private static VideoWallActivity openWall(MainActivity main, String code, String firstRow) {
        RecyclerView feed = main.findViewById(R.id.frame_main).findViewById(R.id.rvMain);
        AppDriver.idleUntil(() -> feed.getAdapter() != null && feed.getChildCount() > 0);
        RecyclerView videos = row(feed, 1).findViewById(R.id.rvItem);
        String title = state().videoByCode(code).title;
        for (int i = 0; i < videos.getAdapter().getItemCount(); i++) {
            View item = row(videos, i);
            if (title.equals(text(item, R.id.tvTitle))) {
                item.findViewById(R.id.cvItem).performClick();
                VideoWallActivity wall = AppDriver.open(AppDriver.nextStarted(main));
                AppDriver.idleUntil(() -> list(wall).getAdapter() != null);
                if (firstRow != null)
                    settled(wall, firstRow);
                return wall;
            }
        }
        throw new AssertionError("no feed item " + code);
    }

    /** Waits until the list under the video starts with the title: the lists the page asks for
     * have arrived and the one it keeps is shown. */
    private static void settled(VideoWallActivity wall, String firstRow) {
        AppDriver.idleUntil(() -> {
            list(wall).scrollToPosition(1);
            RecyclerView.ViewHolder first = list(wall).findViewHolderForAdapterPosition(1);
            return first != null && first.itemView.findViewById(R.id.tvTitle) != null
                    && firstRow.equals(text(first.itemView, R.id.tvTitle));
        });
    }

    private static RecyclerView list(Activity wall) {
        return wall.findViewById(R.id.rvMain);
    }

    /** Taps the page's comments tab and waits for the given number of comments. */
    private static VideoWallActivity comments(VideoWallActivity wall, int count) {
        row(list(wall), 0).findViewById(R.id.btnComment).performClick();
        AppDriver.idleUntil(() -> !((SwipeRefreshLayout) wall.findViewById(R.id.swipe_container)).isRefreshing());
        assertEquals(Math.max(2, count + 1), list(wall).getAdapter().getItemCount());
        return wall;
    }

    private static String likes(VideoWallActivity wall) {
        return text(row(list(wall), 0), R.id.tvLike);
    }

    /** The drawable resource above the button's text (the heart). */
    private static int icon(View button) {
        return shadowOf(((TextView) button).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static int iconLeft(View button) {
        return shadowOf(((TextView) button).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static Player player(VideoWallActivity wall) {
        return ((PlayerView) wall.findViewById(R.id.playerView)).getPlayer();
    }

    private static String playing(Player player) {
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Seeks to just before the end, as dragging the time bar does, and lets the video end. */
    private static void toEnd(Player player) {
        AppDriver.idleUntil(() -> player.getDuration() > 0);
        player.seekTo(player.getDuration() - 100);
        AppDriver.idleUntil(() -> player.getPlaybackState() == Player.STATE_ENDED);
    }

    /** The video's "report" in the page's menu (the list rows have their own btnReport). */
    private static View menuReport(VideoWallActivity wall) {
        return ((View) wall.findViewById(R.id.btnCopyLink).getParent()).findViewById(R.id.btnReport);
    }

    /** The newest VideoWallActivity started since the last look, or null; every start waiting is
     * taken, so other screens started meanwhile (MainActivity's earn-money page) are passed over. */
    private static Intent startedWall() {
        Intent wall = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (wall == null && i.getComponent() != null && i.getComponent().getClassName().equals(VideoWallActivity.class.getName()))
                wall = i;   // the queue gives the newest first
        }
        return wall;
    }

    /** Answers the confirm dialog (MaterialDialog) now shown. */
    private static void confirm(boolean yes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(yes ? R.id.btn_p : R.id.btn_n).performClick();
    }

    private static void assertLogin(Activity from) {
        Intent login = AppDriver.nextStarted(from);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Action.VideoWall, LoginActivity.getRedirectAction(login));
        assertEquals(from.getString(R.string.firstLogin), ShadowToast.getTextOfLatestToast());
    }

    /** What the system does with the download the app asked the service to start: runs the bound
     * service's onStartCommand with that intent. */
    private void startDownload() {
        Intent start = downloadStarted();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        downloads.withIntent(start).startCommand(0, 1);
    }

    /** The next service start carrying a download item (binding the service records one too). */
    private static Intent downloadStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (next != null && !next.hasExtra(DownloadService.EX_DOWNLOAD_ITEM));
        return next;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
