/*
 * Drives the app's browsing screens under Robolectric against the stub server, from the home feed
 * through the list tabs, categories and search to the lists SearchActivity shows. Each test starts
 * the app through AppDriver, waits with idleUntil for the server's answers to land in a
 * RecyclerView, then taps a row and checks either the Intent the tap started or the rows of the
 * list that replaces it. Expected counts and titles come from, or are checked against, the
 * StubServer State seed, which addVideos changes under the state's lock before a screen asks for
 * it. The helpers mainList and shown find the list inside the main frame and wait until a given
 * adapter type has rows, so no step reads a screen before it has loaded.
 */
package com.galdatro.filo;

import static com.galdatro.filo.AppDriver.row;
import static com.galdatro.filo.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galdatro.filo.adapter.CategoryAdapter;
import com.galdatro.filo.adapter.FeedAdapter;
import com.galdatro.filo.adapter.VideoListAdapter;
import com.galdatro.filo.data.Persistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.server.State;
import stubs.server.StubServer;

/** The home feed, the list tabs and drawer lists, categories, search, and the
 * tag / category / playlist lists of SearchActivity, driven through the real screens against the
 * replacement server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    // ---- the home feed ----

    @Test
    public void feedShowsTheServersRowsAndAVideoTapOpensThatVideo() {
        MainActivity main = AppDriver.startApp();
        RecyclerView feed = mainList(main);
        // The feed arrives asynchronously, so the wait needs both an adapter and at least one
        // laid-out child; asserting earlier would see a null adapter or unbound rows.
        AppDriver.idleUntil(() -> feed.getAdapter() != null && feed.getChildCount() > 0);
        // One feed row per feed entry in the server state, so the expected size is read from the
        // same State object the server answers from.
        assertEquals(StubServer.start().state().feed.size(), feed.getAdapter().getItemCount());

        // Row 0 of the feed is the slide show, and its pager holds five slides.
        ViewPager pager = row(feed, 0).findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // The slide is found by its title rather than by index, so the check does not depend on
        // the order of the pager's children.
        View slide = withText(pager, "کارتون شاد");   // Mn8Rc: the most liked video heads the slide show
        slide.findViewById(R.id.imgSlide).performClick();
        // The video travels as an extra whose string form holds its code in quotes; matching the
        // quoted code matches that exact code and not one that merely contains it.
        assertTrue(extra(AppDriver.nextStarted(main), "EX_VIDEO").contains("\"Mn8Rc\""));

        // Row 1 is the latest-videos row, whose horizontal list holds the published videos.
        View latest = row(feed, 1);
        assertEquals("تازه‌ترین‌ها", text(latest, R.id.tvTitle));
        RecyclerView videos = latest.findViewById(R.id.rvItem);
        assertEquals(7, videos.getAdapter().getItemCount());   // every published video of the seed
        row(videos, 0).findViewById(R.id.cvItem).performClick();
        // A card in this row starts VideoWallActivity, which is checked by the component's class
        // name.
        Intent wall = AppDriver.nextStarted(main);
        assertEquals(VideoWallActivity.class.getName(), wall.getComponent().getClassName());
        assertTrue(extra(wall, "EX_VIDEO").contains("\"Ck1Bx\""));   // the newest one first
    }

    @Test
    public void feedRowsOpenTheProfilePortalPageAndInAppLinkTheyCarry() {
        MainActivity main = AppDriver.startApp();
        RecyclerView feed = mainList(main);
        AppDriver.idleUntil(() -> feed.getAdapter() != null && feed.getChildCount() > 0);

        // A publisher card starts ProfileActivity; EX_USER_ID is read with 0 as the default, so a
        // missing extra fails the check against 1.
        RecyclerView users = row(feed, 3).findViewById(R.id.rvItem);   // the publishers
        row(users, 0).findViewById(R.id.cvItem).performClick();
        Intent profile = AppDriver.nextStarted(main);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra(ProfileActivity.EX_USER_ID, 0));

        RecyclerView banners = row(feed, 2).findViewById(R.id.rvItem);
        // The expected URL embeds the token Persistence returns, so the banner's placeholder must
        // have been replaced by the current token.
        row(banners, 0).findViewById(R.id.cardView).performClick();   // a portal page: %token% filled in
        Intent page = AppDriver.nextStarted(main);
        assertEquals(OpenModalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/club/awards?t=" + Persistence.getToken(main),
                page.getStringExtra(OpenModalActivity.EX_URL));

        // isShown together with a positive height proves the single banner is laid out and
        // visible, not merely present in the tree.
        View banner = row(feed, 6).findViewById(R.id.img);   // the single banner, shown
        assertTrue(banner.isShown() && banner.getHeight() > 0);
        banner.performClick();
        // The single banner carries the same portal page URL as the first banner card.
        assertEquals(page.getStringExtra(OpenModalActivity.EX_URL), AppDriver.nextStarted(main).getStringExtra(OpenModalActivity.EX_URL));

        row(banners, 1).findViewById(R.id.cardView).performClick();   // an in-app path: a filo:// link
        Intent link = AppDriver.nextStarted(main);
        assertEquals("filo://portal.example/video/suggest", link.getDataString());
        // That intent has no component, so resolveActivity fills it in from the manifest before
        // AppDriver.open can build the routing activity.
        link.setComponent(link.resolveActivity(main.getPackageManager()));
        Activity router = AppDriver.open(link);
        // The router in turn starts MainActivity, which arrives showing the suggested video list.
        MainActivity suggest = AppDriver.open(AppDriver.nextStarted(router));
        RecyclerView list = shown(suggest, VideoListAdapter.class, null);
        assertEquals(8, list.getAdapter().getItemCount());   // the header and the 7 published videos

        // The latest row's own tvLink starts that row's in-app link.
        row(feed, 1).findViewById(R.id.tvLink).performClick();   // the row's own link
        assertEquals("filo://portal.example/video/filmak", AppDriver.nextStarted(main).getDataString());
    }

    @Test
    public void pullToRefreshReloadsTheFeedFromTheServer() {
        MainActivity main = AppDriver.startApp();
        RecyclerView feed = mainList(main);
        AppDriver.idleUntil(() -> feed.getAdapter() != null && feed.getChildCount() > 0);
        // The current adapter is kept because a reload installs a new one; the wait below tells a
        // refreshed list from the old one by comparing against it.
        RecyclerView.Adapter<?> before = feed.getAdapter();
        // A published video is added before the pull, so only a real reload from the server can
        // show eight videos.
        addVideos(1);

        AppDriver.pull(main.findViewById(R.id.swipe_container));
        AppDriver.idleUntil(() -> feed.getAdapter() != before && feed.getChildCount() > 0);
        RecyclerView latest = row(feed, 1).findViewById(R.id.rvItem);
        assertEquals(8, latest.getAdapter().getItemCount());
        // The added video leads the latest row because it is the newest.
        assertEquals("Extra 1", text(row(latest, 0), R.id.tvTitle));
    }

    // ---- the list tabs and drawer lists ----

    @Test
    public void filmakTabLoadsPagesOnScrollUntilTheServerHasNoMore() {
        MainActivity main = AppDriver.startApp();
        addVideos(6);   // 13 published videos: two pages of 10
        // The filmak tab replaces the main frame's list with the video list, and shown waits until
        // a VideoListAdapter with rows is there.
        main.findViewById(R.id.cbFilmak).performClick();
        RecyclerView list = shown(main, VideoListAdapter.class, null);
        // This swipe layout's refreshing flag is how the test sees whether a page request is still
        // running.
        SwipeRefreshLayout swipe = main.findViewById(R.id.frame_main).findViewById(R.id.swipe_container);
        assertEquals(11, list.getAdapter().getItemCount());   // the header and page 1
        // Extra 6, the newest of the added videos, is the first video under the header.
        assertEquals("Extra 6", text(row(list, 1), R.id.tvTitle));

        // Scrolling to the end asks for page 2: 1 header + 10 rows of page 1 + the 3 remaining of
        // the 13 published videos = 14 rows.
        scrollToEnd(list);
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("گل زیبای فوتبال Goal", text(row(list, 11), R.id.tvTitle));   // Fq2Wn opens page 2
        scrollToEnd(list);   // page 3 comes back empty: the end
        // The wait lets the request for the empty page 3 finish before another scroll is tried.
        AppDriver.idleUntil(() -> !swipe.isRefreshing());
        scrollToEnd(list);
        // A further scroll after the empty page starts no request, so the spinner stays off and
        // the count stays at 14.
        assertFalse(swipe.isRefreshing());   // nothing more is asked
        assertEquals(14, list.getAdapter().getItemCount());

        main.onBackPressed();   // back from a section returns to the feed
        assertFalse(main.isFinishing());
        // Passing the section's list as previous makes shown wait for a different RecyclerView,
        // one that holds the FeedAdapter again.
        shown(main, FeedAdapter.class, list);
    }

    @Test
    public void aListThatCannotReachTheServerSaysSoAndStopsTheSpinner() {
        MainActivity main = AppDriver.startApp();
        StubServer.stopRunning();   // the next test's AppDriver.startApp() starts it afresh
        main.findViewById(R.id.cbFilmak).performClick();
        // The toast is compared with the connection-error string resource, and the test waits
        // until the failed request has produced it.
        AppDriver.idleUntil(() -> main.getString(R.string.errorConnection).equals(ShadowToast.getTextOfLatestToast()));
        SwipeRefreshLayout swipe = main.findViewById(R.id.frame_main).findViewById(R.id.swipe_container);
        // After the failure the spinner is off and the list has no rows: the failed request left
        // nothing behind and did not keep refreshing.
        assertFalse(swipe.isRefreshing());
        assertEquals(0, mainList(main).getAdapter().getItemCount());
    }

    @Test
    public void signedOutFollowingAndSavedLeadToTheLogin() {
        MainActivity main = AppDriver.startApp();
        // Signed out, the following tab shows the firstLogin toast and starts LoginActivity
        // instead of a list.
        main.findViewById(R.id.cbFollowingVideo).performClick();
        assertEquals(main.getString(R.string.firstLogin), ShadowToast.getTextOfLatestToast());
        Intent login = AppDriver.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The saved drawer entry sends a signed-out user to LoginActivity the same way.
        AppDriver.drawerItem(main, R.string.my_saved).performClick();
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void signedInFollowingAndSavedShowTheUsersOwnLists() {
        MainActivity main = AppDriver.startApp();
        main.findViewById(R.id.cbFollowingVideo).performClick();
        Intent toLogin = AppDriver.nextStarted(main);
        LoginActivity login = AppDriver.open(toLogin);
        AppDriver.logIn(login, "sara", "sara123");
        // The login screen's result code and intent are delivered to main for the intent that
        // started it, as if the user had come back from login.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        State state = StubServer.start().state();
        // The server maps the token now held in Persistence to user id 3, so the app stored the
        // token it got for this account.
        assertEquals(Integer.valueOf(3), state.tokens.get(Persistence.getToken(main)));

        main.findViewById(R.id.cbFollowingVideo).performClick();
        RecyclerView list = shown(main, VideoListAdapter.class, null);
        assertEquals(main.getString(R.string.following_video), text(row(list, 0), R.id.tvTitlePage));
        // Expected rows: published videos (status 1) whose owner user 3 follows, counted straight
        // from the server state.
        long followed = state.videos.values().stream().filter(v -> v.status == 1 && state.isFollowing(3, v.userId)).count();
        assertEquals(followed, list.getAdapter().getItemCount() - 1);   // 5: the videos of ali and filo

        state.follows.get(3).clear();   // she follows nobody now: a refresh shows the empty view
        // A pull on the main frame's swipe layout reloads the following list against the emptied
        // follow list.
        AppDriver.pull(main.findViewById(R.id.frame_main).findViewById(R.id.swipe_container));
        AppDriver.idleUntil(() -> main.findViewById(R.id.noData).getVisibility() == View.VISIBLE);

        AppDriver.drawerItem(main, R.string.my_saved).performClick();
        RecyclerView saved = shown(main, VideoListAdapter.class, list);
        // Two rows: the header and the single saved video.
        assertEquals(2, saved.getAdapter().getItemCount());
        // The saved row's title must be the title of the first video id in user 3's watch-later
        // list.
        assertEquals(state.videos.get(state.watchLater.get(3).get(0)).title, text(row(saved, 1), R.id.tvTitle));
    }

    // ---- categories ----

    @Test
    public void categoriesTabListsTheCategoriesAndATapShowsItsVideos() {
        MainActivity main = AppDriver.startApp();
        main.findViewById(R.id.cbCategories).performClick();
        // The categories tab shows a CategoryAdapter grid with one cell per category in the server
        // state.
        RecyclerView grid = shown(main, CategoryAdapter.class, null);
        State state = StubServer.start().state();
        assertEquals(state.categories.size(), grid.getAdapter().getItemCount());
        assertEquals("آموزشی", text(row(grid, 0), R.id.tvName));

        // Tapping the first category opens its video list, headed by the category name.
        row(grid, 0).findViewById(R.id.cvItem).performClick();
        RecyclerView list = shown(main, VideoListAdapter.class, null);
        assertEquals("آموزشی", text(row(list, 0), R.id.tvTitlePage));
        // Rows are the published videos of category id 1, so the list's count ties the first cell
        // to that category.
        long inCategory = state.videos.values().stream().filter(v -> v.categoryId == 1 && v.status == 1).count();
        assertEquals(inCategory, list.getAdapter().getItemCount() - 1);
        assertEquals("جنگل‌های شمال Forest", text(row(list, 1), R.id.tvTitle));
    }

    // ---- search by text ----

    @Test
    public void searchBoxSendsTheTextAndShowsTheMatchingVideos() {
        MainActivity main = AppDriver.startApp();
        // searchBox opens the suggested list and checks that its header row holds the search box.
        RecyclerView list = searchBox(main);
        ((EditText) row(list, 0).findViewById(R.id.txtSearch)).setText("نان");   // sent URL-encoded
        // This btnSearch is the one inside the header row, not the main screen's search button
        // that searchBox taps.
        row(list, 0).findViewById(R.id.btnSearch).performClick();

        // previous is the suggested list, so shown waits for a new list carrying the results.
        RecyclerView found = shown(main, VideoListAdapter.class, list);
        // One header row plus one match, and the header repeats the search text.
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals("نان", text(row(found, 0), R.id.tvTitlePage));
        assertEquals("پخت نان خانگی", text(row(found, 1), R.id.tvTitle));
    }

    @Test
    public void theEnterKeySearchesTooAndAWordWithNoMatchShowsTheEmptyView() {
        MainActivity main = AppDriver.startApp();
        RecyclerView list = searchBox(main);
        EditText box = row(list, 0).findViewById(R.id.txtSearch);
        box.setText("zzz");
        // Both the down and the up of the Enter key are dispatched, as a real key press sends
        // both.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // noData can be absent until the results screen is in place, so the wait checks for null
        // before reading its visibility.
        AppDriver.idleUntil(() -> main.findViewById(R.id.noData) != null
                && main.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
    }

    // ---- a tag, a category or a playlist list (SearchActivity) ----

    @Test
    public void aVideosCategoryOpensItsListWhoseVideosOpenTheVideo() {
        MainActivity main = AppDriver.startApp();
        VideoWallActivity wall = openVideo(main, "کارتون آموزشی الفبا");   // Ck1Bx, a cartoon
        // Row 0 of the video page holds the video's details, including the category label.
        TextView category = row(wall.findViewById(R.id.rvMain), 0).findViewById(R.id.tvCategory);
        assertEquals("کودک", category.getText().toString());

        // Tapping the category label starts SearchActivity, which shows the category's videos in
        // the same list layout.
        category.performClick();
        SearchActivity search = AppDriver.open(AppDriver.nextStarted(wall));
        RecyclerView list = shown(search, VideoListAdapter.class, null);
        assertEquals("کودک", text(row(list, 0), R.id.tvTitlePage));
        assertEquals(2, list.getAdapter().getItemCount() - 1);   // Ck1Bx and Mn8Rc
        // Row 2 is the second video; tapping its preview image starts VideoWallActivity for that
        // video.
        row(list, 2).findViewById(R.id.imgPreview).performClick();
        Intent next = AppDriver.nextStarted(search);
        assertEquals(VideoWallActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(extra(next, "EX_VIDEO").contains("\"Mn8Rc\""));
    }

    @Test
    public void aHashtagInTheDescriptionOpensTheTagsList() {
        MainActivity main = AppDriver.startApp();
        VideoWallActivity wall = openVideo(main, "آموزش پخت کیک Cake");   // aB3dE: "... #cooking"
        TextView description = row(wall.findViewById(R.id.rvMain), 0).findViewById(R.id.tvDescription);
        // The description is a Spanned whose hashtags carry click spans; the span under the hash
        // sign is invoked directly rather than by touching the text.
        Spanned spanned = (Spanned) description.getText();
        int at = spanned.toString().indexOf("#cooking");
        spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(description);

        Intent next = AppDriver.nextStarted(wall);
        // The tag reaches SearchActivity without its hash sign, and the list header shows it with
        // one.
        assertEquals("cooking", next.getStringExtra(SearchActivity.EX_SEARCH_TEXT));
        SearchActivity search = AppDriver.open(next);
        RecyclerView list = shown(search, VideoListAdapter.class, null);
        assertEquals("#cooking", text(row(list, 0), R.id.tvTitlePage));
        State state = StubServer.start().state();
        // Expected rows: published videos whose tags contain the tag, counted from the server
        // state.
        long tagged = state.videos.values().stream().filter(v -> v.tags.contains("cooking") && v.status == 1).count();
        assertEquals(tagged, list.getAdapter().getItemCount() - 1);
        assertEquals("پخت نان خانگی", text(row(list, 1), R.id.tvTitle));   // kT9pQ, the newer one
    }

    @Test
    public void aPlaylistOnAProfileOpensItsVideos() {
        MainActivity main = AppDriver.startApp();
        RecyclerView feed = mainList(main);
        AppDriver.idleUntil(() -> feed.getAdapter() != null && feed.getChildCount() > 0);
        RecyclerView users = row(feed, 3).findViewById(R.id.rvItem);
        row(users, 1).findViewById(R.id.cvItem).performClick();   // ali
        ProfileActivity profile = AppDriver.open(AppDriver.nextStarted(main));
        RecyclerView rows = profile.findViewById(R.id.rvMain);
        // The profile's rows and its playlist button both appear only after the server answers, so
        // both are awaited.
        AppDriver.idleUntil(() -> rows.getAdapter() != null && profile.findViewById(R.id.btnPlaylist) != null);
        profile.findViewById(R.id.btnPlaylist).performClick();
        // After the tap the playlist rows load; position 1 must be bound and hold item1 before its
        // text is read.
        AppDriver.idleUntil(() -> rows.findViewHolderForAdapterPosition(1) != null
                && rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item1) != null);
        // The label gives the playlist name followed by its video count in parentheses.
        assertEquals("آموزش آشپزی(2)", text(row(rows, 1), R.id.tvItem1));
        row(rows, 1).findViewById(R.id.item1).performClick();

        SearchActivity search = AppDriver.open(AppDriver.nextStarted(profile));
        RecyclerView list = shown(search, VideoListAdapter.class, null);
        assertEquals("آموزش آشپزی", text(row(list, 0), R.id.tvTitlePage));
        // Two videos under the header, matching the count shown on the profile.
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        row(list, 1).findViewById(R.id.imgPreview).performClick();
        assertTrue(extra(AppDriver.nextStarted(search), "EX_VIDEO").contains("\"aB3dE\""));
    }

    // ---- helpers ----

    private static RecyclerView mainList(Activity activity) {
        // The lookup is repeated at each call because the main frame swaps its content, so a list
        // found earlier can be stale.
        return activity.findViewById(R.id.frame_main).findViewById(R.id.rvMain);
    }

    /** The list of the main frame once it shows rows of the given adapter (and is not the previous one). */
    private static RecyclerView shown(Activity activity, Class<?> adapter, RecyclerView previous) {
        // With previous null any list passes; otherwise that same instance is rejected, so an old
        // list is never taken for the new one. Requiring rows also waits for the server data.
        AppDriver.idleUntil(() -> {
            RecyclerView rv = mainList(activity);
            return rv != null && rv != previous && adapter.isInstance(rv.getAdapter()) && rv.getAdapter().getItemCount() > 0;
        });
        // The list is looked up again because the lambda does not hand back the one it found.
        return mainList(activity);
    }

    /** The child of the group that shows the text somewhere inside it. */
    private static View withText(ViewGroup group, String text) {
        // Each child is searched on its own so that the child holding the match is returned, not
        // the inner text view that matched.
        for (int i = 0; i < group.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // The found list is new for each child, so hits from an earlier child do not make a
            // later one match.
            group.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return group.getChildAt(i);
        }
        // A missing text fails the test as an AssertionError, like a failed assert.
        throw new AssertionError("no view shows " + text);
    }

    private static String extra(Intent intent, String key) {
        // String.valueOf turns an extra of any type into text for the contains checks.
        return String.valueOf(intent.getExtras().get(key));
    }

    /** The search icon opens the suggested list, whose first row holds the search box. */
    private static RecyclerView searchBox(MainActivity main) {
        // The main screen's search button opens the suggested video list.
        main.findViewById(R.id.btnSearch).performClick();
        RecyclerView list = shown(main, VideoListAdapter.class, null);
        // A visible flSearch proves the header row is the search variant.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.flSearch).getVisibility());
        return list;
    }

    private static void scrollToEnd(RecyclerView rv) {
        // The large offset scrolls past the end; RecyclerView stops at the last row, and
        // idleFor(100) then lets the looper run what the scroll started.
        rv.scrollBy(0, 100000);
        AppDriver.idleFor(100);
    }

    /** Adds published videos to the server, each newer than the last ("Extra 1", "Extra 2", ...). */
    private static void addVideos(int count) {
        // StubServer.start() is used here to reach the state of the server the app talks to.
        State state = StubServer.start().state();
        // Writes are made while holding the state's lock, so they do not interleave with other
        // code that locks the same state.
        synchronized (state) {
            for (int i = 1; i <= count; i++) {
                State.Video v = new State.Video();
                // Ids from 101 and codes built from i keep each added video distinct; status 1
                // marks it published, which the tests' counts filter on.
                v.id = 100 + i;
                v.code = "Ex" + i + "aa";
                v.userId = 3;
                v.categoryId = 2;
                v.status = 1;
                v.title = "Extra " + i;
                v.description = "";
                v.date = "1402/06/0" + i;
                v.time = "10:00";
                state.videos.put(v.id, v);
            }
        }
    }

    /** Taps the video in the feed's latest row and opens its page once loaded. */
    private static VideoWallActivity openVideo(MainActivity main, String title) {
        RecyclerView feed = mainList(main);
        AppDriver.idleUntil(() -> feed.getAdapter() != null && feed.getChildCount() > 0);
        RecyclerView latest = row(feed, 1).findViewById(R.id.rvItem);
        // The latest row is searched by title, as its order depends on the videos' dates.
        for (int i = 0; i < latest.getAdapter().getItemCount(); i++) {
            if (title.equals(text(row(latest, i), R.id.tvTitle))) {
                row(latest, i).findViewById(R.id.cvItem).performClick();
                AppDriver.serveDownloadService();
                // The video page is opened only after the tap and the download service step have
                // run.
                VideoWallActivity wall = AppDriver.open(AppDriver.nextStarted(main));
                RecyclerView page = wall.findViewById(R.id.rvMain);
                // Returns only once the page's list has an adapter and at least one row.
                AppDriver.idleUntil(() -> page.getAdapter() != null && page.getChildCount() > 0);
                return wall;
            }
        }
        throw new AssertionError("no video " + title);
    }
}
