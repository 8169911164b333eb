/*
 * Robolectric tests for the upload, select-editor and edit WebView pages and for MainActivity's My
 * Videos list, driven through AppDriver against stub server state in which ali owns four videos.
 * The web pages are checked through the URL they load, their bridge methods (called with
 * callBridge) and their file chooser: `pickFile` calls the WebChromeClient with a callback that
 * writes into an array the test reads after delivering a result. List tests go through `myVideos`,
 * which signs in and waits for four rows. `rows`, `titles` and `row` read the laid-out
 * RecyclerView children and skip the header at position 0; the tall screen qualifier lets all rows
 * be laid out at once. Confirm dialogs are answered through `confirm`.
 */
package com.galdatro.filo;

import static com.galdatro.filo.AppDriver.state;
import static com.galdatro.filo.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Upload, select editor, my videos, edit, publish, delete, playlists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")     // a tall screen: every row of a list is laid out
public class MyVideosJobsTest {

    // ---- the jobs ----

    @Test
    public void uploadOpensTheUploadPageAndPublishCompleteOpensTheProfile() {
        // signIn logs in through the app's login flow and returns the resulting MainActivity.
        MainActivity main = AppDriver.signIn("ali", "secret1");
        AppDriver.click(main, R.id.btnUploadVideo);
        UploadVideoActivity upload = AppDriver.open(AppDriver.nextStarted(main));
        WebView web = upload.findViewById(R.id.wvBody);
        String token = Persistence.getToken(upload);
        // The stored token belongs to ali on the server, so the upload URL's t value is a live
        // session.
        assertEquals("ali", state().userByToken(token).username);
        assertEquals("https://videohost.example/redirectMob?t=" + token + "&r=/upload", shadowOf(web).getLastLoadedUrl());

        // the page's file input: a chooser of files, with the camera offered
        Uri[][] got = pickFile(web);
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("*/*", content.getType());
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE,
                ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getAction());
        Uri file = Uri.parse("content://media/external/video/media/7");
        // The chosen content URI comes back as the result's data and is passed into the page's
        // callback.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, got[0][0]);

        // publishComplete sends the user to their profile and closes the upload page.
        AppDriver.callBridge(web, "publishComplete");
        assertEquals(ProfileActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        assertTrue(upload.isFinishing());
    }

    @Test
    public void selectEditorOpensItsPageWithTheSameBridge() throws Exception {
        MainActivity main = AppDriver.signIn("ali", "secret1");
        // Registers a recording app so the chooser's capture intent has a handler and an output
        // file through the file provider.
        addCamera(main);
        AppDriver.tapDrawerItem(main, Action.SelectEditor);
        SelectEditorActivity editor = AppDriver.open(AppDriver.nextStarted(main));
        WebView web = editor.findViewById(R.id.wvBody);
        // Select-editor loads its route without a leading slash.
        assertEquals("https://videos.example/redirectMob?t=" + Persistence.getToken(editor) + "&r=video/selectEditor",
                shadowOf(web).getLastLoadedUrl());

        Uri[][] got = pickFile(web);
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Checks that the capture offer carries a writable file provider output.
        cameraOutput(chooser);
        Uri file = Uri.parse("content://media/external/video/media/8");
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, got[0][0]);

        // setUsername stores the name the page sends in Persistence.
        AppDriver.callBridge(web, "setUsername", "ali.cook");
        assertEquals("ali.cook", Persistence.getUserName(editor));
        AppDriver.callBridge(web, "publishComplete");
        assertEquals(ProfileActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void myVideosListsOnesVideosWithTheirStatusAndFilters() {
        MainActivity main = myVideos();
        // The default order for ali's four videos; titles come from server state, so the list
        // follows the stub data.
        assertEquals(List.of(title("Yu3Nv"), title("Zx7Lm"), title("kT9pQ"), title("aB3dE")), titles(main));
        assertEquals("فعال", text(row(main, "aB3dE"), R.id.tvVideoStatus));
        assertEquals("توقف انتشار", text(row(main, "Zx7Lm"), R.id.tvVideoStatus));
        assertEquals("در انتظار تایید", text(row(main, "Yu3Nv"), R.id.tvVideoStatus));
        // A pending video also shows a review message under its status.
        assertEquals("ویدیو پس از بررسی منتشر می‌شود", text(row(main, "Yu3Nv"), R.id.tvMessage));

        // the filters: title "پخت", status "active", playlist "آموزش آشپزی", oldest first
        View header = header(main);
        ((EditText) header.findViewById(R.id.etTitle)).setText("پخت");
        // `select` finds the spinner item by its text, so the test does not depend on item
        // positions.
        select(header, R.id.spStatus, "فعال");
        select(header, R.id.spPlaylist, "آموزش آشپزی");
        select(header, R.id.spSort, main.getString(R.string.old));
        header.findViewById(R.id.btnSearch).performClick();
        // The search reloads from the server; the test waits for both the row count and the end of
        // the refresh.
        AppDriver.idleUntil(() -> rows(main).size() == 2 && !refreshing(main));
        // Oldest first puts aB3dE before kT9pQ, the reverse of their default order.
        assertEquals(List.of(title("aB3dE"), title("kT9pQ")), titles(main));
    }

    @Test
    public void editOpensTheEditPageOfThatVideo() throws Exception {
        MainActivity main = myVideos();
        addCamera(main);
        row(main, "Zx7Lm").findViewById(R.id.btnEdit).performClick();
        EditVideoActivity edit = AppDriver.open(AppDriver.nextStarted(main));
        WebView web = edit.findViewById(R.id.wvBody);
        // The edit route names the video by its numeric server id, looked up through its code.
        assertEquals("https://video-site.example/redirectMob?t=" + Persistence.getToken(edit) + "&r=/video/edit?id="
                + state().videoByCode("Zx7Lm").id, shadowOf(web).getLastLoadedUrl());
        // The picked file is not used here; only the capture offer of the chooser is checked.
        pickFile(web);
        cameraOutput(shadowOf(edit).getNextStartedActivityForResult().intent);

        // playlistClick opens the playlist management page in a modal.
        AppDriver.callBridge(web, "playlistClick");
        assertEquals("https://video-site.example/redirectMob?t=" + Persistence.getToken(edit) + "&r=/playlist/manage",
                modalUrl(edit));
        AppDriver.callBridge(web, "publishComplete");
        assertEquals(ProfileActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishingAnUnpublishedVideoFlipsItsStatusOnScreenAndOnTheServer() {
        MainActivity main = myVideos();
        View row = row(main, "Zx7Lm");
        // Publish asks for confirmation first; after yes, the server's status and the row's label
        // are polled together.
        row.findViewById(R.id.btnVideoPublish).performClick();
        confirm();
        AppDriver.idleUntil(() -> state().videoByCode("Zx7Lm").status == 1 && "فعال".equals(text(row, R.id.tvVideoStatus)));
        assertEquals(main.getString(R.string.success_publish), ShadowToast.getTextOfLatestToast());

        // A second press on the same row reverses the first, sending the status back and the label
        // with it.
        row.findViewById(R.id.btnVideoPublish).performClick();
        confirm();
        AppDriver.idleUntil(() -> state().videoByCode("Zx7Lm").status == 8 && "توقف انتشار".equals(text(row, R.id.tvVideoStatus)));
        assertEquals(main.getString(R.string.success_cancellation_publish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingAVideoRemovesItsRowAndTheServersCopy() {
        MainActivity main = myVideos();
        // The id and title are read before deletion, since the state entry and the row disappear
        // afterwards.
        int id = state().videoByCode("Zx7Lm").id;
        String title = title("Zx7Lm");
        row(main, "Zx7Lm").findViewById(R.id.btnDelete).performClick();
        confirm();
        // The row is removed locally, leaving three.
        AppDriver.idleUntil(() -> rows(main).size() == 3);
        assertEquals("ویدیو حذف شد", ShadowToast.getTextOfLatestToast());
        assertFalse(titles(main).contains(title));
        // The server's videos map no longer holds the id.
        assertNull(state().videos.get(id));

        // a fresh list from the server no longer has it
        refresh(main);
        AppDriver.idleUntil(() -> rows(main).size() == 3 && !refreshing(main));
        assertFalse(titles(main).contains(title));
    }

    @Test
    public void managePlaylistsOpensThePlaylistPage() {
        MainActivity main = AppDriver.signIn("ali", "secret1");
        AppDriver.click(main, R.id.btnUploadVideo);
        UploadVideoActivity upload = AppDriver.open(AppDriver.nextStarted(main));
        AppDriver.callBridge(upload.findViewById(R.id.wvBody), "playlistClick");
        assertEquals("https://videohost.example/redirectMob?t=" + Persistence.getToken(upload) + "&r=/playlist/manage",
                modalUrl(upload));
    }

    // ---- gates ----

    @Test
    public void uploadAsksAGuestToLogInAndAnUnverifiedUserToVerifyTheirMobile() {
        MainActivity guest = AppDriver.startApp();
        // The guest's upload control (cbUploadVideo) gives the firstLogin toast and starts
        // LoginActivity.
        AppDriver.click(guest, R.id.cbUploadVideo);
        assertEquals(guest.getString(R.string.firstLogin), ShadowToast.getTextOfLatestToast());
        LoginActivity login = AppDriver.open(AppDriver.nextStarted(guest));

        // Logging in as reza, the upload and select-editor entries both lead to mobile
        // verification instead of their pages.
        AppDriver.logIn(login, "reza", "reza123");
        AppDriver.tapDrawerItem(guest, Action.UploadVideo);
        assertEquals(VerifyMobActivity.class.getName(), AppDriver.nextStarted(guest).getComponent().getClassName());
        AppDriver.tapDrawerItem(guest, Action.SelectEditor);
        assertEquals(VerifyMobActivity.class.getName(), AppDriver.nextStarted(guest).getComponent().getClassName());
    }

    // ---- publish and delete: rules and errors ----

    @Test
    public void aPendingVideoCannotBePublished() {
        MainActivity main = myVideos();
        // A pending video is refused locally: a toast, no confirmation dialog and no request.
        row(main, "Yu3Nv").findViewById(R.id.btnVideoPublish).performClick();
        assertEquals(main.getString(R.string.not_publish), ShadowToast.getTextOfLatestToast());
        // The 300 ms of looper time would let any stray request land before the server status is
        // checked.
        AppDriver.idleFor(300);
        assertEquals(2, state().videoByCode("Yu3Nv").status);
    }

    @Test
    public void theServersRefusalLeavesTheRowAsItWas() {
        MainActivity main = myVideos();
        View row = row(main, "Zx7Lm");
        state().videoByCode("Zx7Lm").status = 2;     // sent for review meanwhile
        row.findViewById(R.id.btnVideoPublish).performClick();
        confirm();
        // The server's refusal text is shown as a toast, and the row keeps its old label.
        AppDriver.idleUntil(() -> "وضعیت این ویدیو قابل تغییر نیست".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("توقف انتشار", text(row, R.id.tvVideoStatus));

        View other = row(main, "kT9pQ");
        state().videos.remove(state().videoByCode("kT9pQ").id);     // deleted on the site meanwhile
        other.findViewById(R.id.btnDelete).performClick();
        confirm();
        // Deleting a video the server no longer has shows the server's not-found text.
        AppDriver.idleUntil(() -> "ویدیو پیدا نشد".equals(ShadowToast.getTextOfLatestToast()));
        // The row stays in the list after a failed delete.
        assertEquals(4, rows(main).size());
    }

    @Test
    public void answeringNoToTheConfirmationSendsNothing() {
        MainActivity main = myVideos();
        row(main, "Zx7Lm").findViewById(R.id.btnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_n dismisses the dialog without sending anything.
        dialog.findViewById(R.id.btn_n).performClick();
        AppDriver.idleFor(300);
        assertFalse(dialog.isShowing());
        // The server still has the video after the refusal.
        assertNotNull(state().videoByCode("Zx7Lm"));
        assertEquals(4, rows(main).size());
    }

    // ---- my videos: one video, refresh ----

    @Test
    public void editOnOnesVideoShowsOnlyItInMyVideosUntilTheFilterIsShown() {
        MainActivity main = myVideos();
        AppDriver.serveDownloadService();   // the system binds VideoWallActivity to the app's download service
        // Tapping a row's preview opens the video screen.
        row(main, "kT9pQ").findViewById(R.id.imgPreview).performClick();
        VideoWallActivity wall = AppDriver.open(AppDriver.nextStarted(main));
        View edit = wall.findViewById(R.id.btnEdit);
        // The edit button becomes visible only after the video loads, so the test waits for it.
        AppDriver.idleUntil(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        // Edit returns to My Videos showing just that video, with the search panel hidden.
        MainActivity mine = AppDriver.open(AppDriver.nextStarted(wall));
        AppDriver.idleUntil(() -> rows(mine).size() == 1 && !refreshing(mine));
        assertEquals(List.of(title("kT9pQ")), titles(mine));
        View header = header(mine);
        assertEquals(View.GONE, header.findViewById(R.id.llSearch).getVisibility());

        // Showing the filter reloads the full list of four and makes the search panel visible.
        header.findViewById(R.id.btnShowFilter).performClick();
        AppDriver.idleUntil(() -> rows(mine).size() == 4 && !refreshing(mine));
        assertEquals(View.VISIBLE, header(mine).findViewById(R.id.llSearch).getVisibility());
    }

    @Test
    public void theNoPlaylistFilterAndRefreshDroppingTheFilters() {
        MainActivity main = myVideos();
        View header = header(main);
        // The no-playlist choice keeps only the two videos with no playlist.
        select(header, R.id.spPlaylist, "بدون لیست پخش");
        header.findViewById(R.id.btnSearch).performClick();
        AppDriver.idleUntil(() -> rows(main).size() == 2 && !refreshing(main));
        assertEquals(List.of(title("Yu3Nv"), title("Zx7Lm")), titles(main));

        // A refresh drops the filters: all four rows return and the playlist spinner goes back to
        // "همه".
        refresh(main);
        AppDriver.idleUntil(() -> rows(main).size() == 4 && !refreshing(main));
        assertEquals("همه", ((Spinner) header(main).findViewById(R.id.spPlaylist)).getSelectedItem());
    }

    // ---- the upload page's bridge and file chooser ----

    @Test
    public void theRecordedVideoGoesToThePageAndACancelledChoiceGivesNothing() throws Exception {
        MainActivity main = AppDriver.signIn("ali", "secret1");
        addCamera(main);
        AppDriver.click(main, R.id.btnUploadVideo);
        UploadVideoActivity upload = AppDriver.open(AppDriver.nextStarted(main));
        WebView web = upload.findViewById(R.id.wvBody);

        Uri[][] got = pickFile(web);
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The capture output is an .mp4 file handed out through the file provider.
        Uri output = cameraOutput(chooser);
        assertTrue(output.getPath().endsWith(".mp4"));
        // A camera result has no data, so the page receives the recorded file's own file: URI in
        // the public Pictures folder.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, null);
        File recorded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertEquals("file:" + recorded.getAbsolutePath(), got[0][0].toString());

        got = pickFile(web);
        // A cancelled chooser passes null to the page's callback, so got[0] is null.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }

    @Test
    public void theUploadPagesLinksOpenTheirScreens() {
        MainActivity main = AppDriver.signIn("ali", "secret1");
        AppDriver.click(main, R.id.btnUploadVideo);
        UploadVideoActivity upload = AppDriver.open(AppDriver.nextStarted(main));
        WebView web = upload.findViewById(R.id.wvBody);
        String token = Persistence.getToken(upload);

        // rulesClick and videoInformation open fixed site routes in the modal.
        AppDriver.callBridge(web, "rulesClick");
        assertEquals("https://videohost.example/redirectMob?t=" + token + "&r=uploadRules", modalUrl(upload));
        AppDriver.callBridge(web, "videoInformation");
        assertEquals("https://videohost.example/redirectMob?t=" + token + "&r=/post/Video-information", modalUrl(upload));
        // openModal with a relative path loads it on the site host, with no redirect.
        AppDriver.callBridge(web, "openModal", "/help/upload", "راهنما");
        assertEquals("https://videohost.example/help/upload", modalUrl(upload));
        AppDriver.callBridge(web, "openModal", "login", "");
        assertEquals(main.getString(R.string.firstLogin), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // openUrl starts a VIEW of the given URL and finishes the upload page.
        AppDriver.callBridge(web, "openUrl", "https://t.me/filo");
        Intent link = shadowOf(upload).getNextStartedActivity();
        assertEquals(Uri.parse("https://t.me/filo"), link.getData());
        assertTrue(upload.isFinishing());
    }

    @Test
    public void leavingTheUploadPageAsksFirst() {
        MainActivity main = AppDriver.signIn("ali", "secret1");
        AppDriver.click(main, R.id.btnUploadVideo);
        UploadVideoActivity upload = AppDriver.open(AppDriver.nextStarted(main));
        // The back key shows a confirmation instead of closing.
        upload.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(upload.isFinishing());
        // Only the positive answer finishes the page.
        confirm();
        assertTrue(upload.isFinishing());
    }

    // ---- helpers ----

    private static String title(String code) {
        // Titles come from server state by code, so expectations follow the stub data.
        return state().videoByCode(code).title;
    }

    /** Signed in as ali, Drawer ▸ My videos, with the first page shown. */
    private static MainActivity myVideos() {
        MainActivity main = AppDriver.signIn("ali", "secret1");
        AppDriver.tapDrawerItem(main, Action.MyVideo);
        // The list loads asynchronously; four rows and no refresh in progress mean the first page
        // is shown.
        AppDriver.idleUntil(() -> rows(main).size() == 4 && !refreshing(main));
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rvMain);
    }

    private static boolean refreshing(MainActivity main) {
        // Polled together with the row counts, so a half-finished reload is not mistaken for the
        // final list.
        return ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) main.findViewById(R.id.swipe_container)).isRefreshing();
    }

    private static void refresh(MainActivity main) {
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
        // setRefreshing alone does not call the refresh listener, so AppDriver.pull is needed to
        // trigger the reload.
        swipe.setRefreshing(true);
        AppDriver.pull(swipe);
    }

    /** The list's video rows as laid out (the header row, position 0, left out). */
    private static List<View> rows(MainActivity main) {
        RecyclerView rv = list(main);
        List<View> l = new ArrayList<>();
        // Before the list exists, an empty result lets the idleUntil polls keep waiting instead of
        // failing.
        if (rv == null) return l;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Position 0 is the filter header; views being removed report -1, so the > 0 test
            // excludes both.
            if (rv.getChildAdapterPosition(v) > 0) l.add(v);
        }
        return l;
    }

    private static View header(MainActivity main) {
        // Fails with a null view holder if the header is not laid out.
        return list(main).findViewHolderForAdapterPosition(0).itemView;
    }

    private static List<String> titles(MainActivity main) {
        List<String> l = new ArrayList<>();
        for (View v : rows(main)) l.add(text(v, R.id.tvTitle));
        return l;
    }

    private static View row(MainActivity main, String code) {
        // A row is matched by title text, so with duplicate titles the first match is returned.
        for (View v : rows(main)) if (text(v, R.id.tvTitle).equals(title(code))) return v;
        throw new AssertionError("no row for " + code);
    }

    private static void select(View header, int spinner, String title) {
        Spinner sp = header.findViewById(spinner);
        for (int i = 0; i < sp.getCount(); i++) {
            // Compares with String.equals, so this matches only spinner items that are Strings.
            if (title.equals(sp.getItemAtPosition(i))) {
                sp.setSelection(i);
                return;
            }
        }
        // Fails loudly when the spinner lacks the choice, rather than searching with a wrong
        // filter.
        throw new AssertionError("no choice " + title);
    }

    private static void confirm() {
        // Presses the positive button of the most recent dialog; it needs a dialog to be showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
    }

    /** A camera app that records video, as most phones have. On a phone the public Pictures
     * folder lies inside external storage; Robolectric puts them apart, so they are joined. */
    private static void addCamera(Activity activity) throws ReflectiveOperationException {
        // Storage is rooted at the parent of the public folders, so Pictures falls inside external
        // storage as on a phone.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        AppDriver.forgetFileProviderPaths();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Record");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        // The camera's filter is for VIDEO_CAPTURE with the DEFAULT category, so a capture intent
        // resolves to it.
        IntentFilter records = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        records.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, records);
    }

    /** The file a page's chooser hands the camera: another app gets it through the app's file
     * provider, with leave to write it, as a bare file URI cannot leave the app. */
    private static Uri cameraOutput(Intent chooser) {
        Intent record = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        // The write grant lets the camera app write to the provider URI.
        assertTrue((record.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output must be a content URI under the app's file provider authority.
        assertEquals("content://com.galdatro.filo.fileprovider", output.getScheme() + "://" + output.getAuthority());
        return output;
    }

    /** The page's file input asks for a file; returns where the chosen files arrive. */
    private static Uri[][] pickFile(WebView web) {
        // A one-slot array lets the lambda store the result; got[0] stays null until the callback
        // runs, and is set to null on cancel.
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> got[0] = value;
        // No FileChooserParams are passed, as the page gives none here.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        return got;
    }

    /** The address a page hands on to OpenModalActivity; the modal's WebView loads it (through the redirect). */
    private static String modalUrl(Activity from) {
        // Pops the modal intent this activity just started, then opens the modal from it.
        Intent next = shadowOf(from).getNextStartedActivity();
        String url = next.getStringExtra(OpenModalActivity.EX_URL);
        OpenModalActivity modal = AppDriver.open(next);
        String loaded = shadowOf((WebView) modal.findViewById(R.id.wvBody)).getLastLoadedUrl();
        // The modal may load the address through a redirect, so only the ending must match; the
        // loaded URL is the failure message.
        assertTrue(loaded, loaded.endsWith(url));
        return url;
    }
}
