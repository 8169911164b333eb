/*
 * Robolectric tests drive the real profile, user-list, edit-profile and image-crop screens through
 * taps and typed text, against a stub server whose State both seeds the fixtures and is checked
 * after each action. Each test starts the app, usually signs in through the login screen, and
 * moves between screens by taking the next started Intent and opening it with AppDriver. Server
 * replies arrive asynchronously, so steps that talk to the server are followed by
 * AppDriver.idleUntil on a condition over the UI and the server state, or by idleFor when the
 * point is that nothing changes. The helpers at the bottom hold the shared navigation and waiting.
 * Profile lists keep a header at adapter position 0, so row scans there start at 1, while user
 * lists start at 0. Photo tests write a real PNG, route it through a gallery or camera result and
 * the crop screen, and compare the uploaded bytes with what the server serves back.
 */
package com.galdatro.filo;

import static com.galdatro.filo.AppDriver.state;
import static com.galdatro.filo.AppDriver.text;
import static com.galdatro.filo.AppDriver.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.canhub.cropper.CropImageView;
import com.galdatro.dorfaklib.ui.NumberPickerView;
import com.galdatro.dorfaklib.ui.Spinner;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.ImageSelectorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Predicate;

import stubs.server.State;

/** Profiles, follow, followers/following, edit profile, password, photo. A tall screen
 * keeps every row of the short lists laid out; native graphics make the photos real images. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp", shadows = ProfileJobsTest.ShadowImagesMedia.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {

    // ---- view a profile ----

    @Test
    public void dashboardShowsOwnProfileAndItsTabs() {
        // Signs in as user 3 and opens that user's own profile from the Dashboard entry.
        MainActivity main = signIn("sara", "sara123");
        ProfileActivity profile = dashboard(main);
        assertEquals("سارا محمدی(sara)", text(profile, R.id.tvName));
        // Follower and following counts are read from the stub server's state for user 3 rather
        // than fixed, so the header must match whatever the fixtures seed.
        assertEquals("" + state().followerCount(3), text(profile, R.id.tvFollowers));
        assertEquals("" + state().followingCount(3), text(profile, R.id.tvFollowing));
        assertEquals("2", text(profile, R.id.tvVideoCount));
        assertEquals("510", text(profile, R.id.tvSumVisitCount));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llProfile).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btnFollow).getVisibility());
        // Position 0 of the profile list is the header, so titles collects rows from position 1;
        // the default tab lists this user's two videos in the order the server returns them.
        assertEquals(List.of(title("Hs5Yt"), title("Fq2Wn")), titles(profile));
        // Position 1 is the first video card; the tall test screen keeps it laid out, so its view
        // holder is not null.
        TextView date = rows(profile).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDate);
        assertEquals(1, date.getLineCount());   // the grid card's date on one line

        // Most-visited and most-popular both put Fq2Wn ahead of Hs5Yt, the reverse of the default
        // tab's order.
        tab(profile, R.id.btnMostVisited);
        assertEquals(List.of(title("Fq2Wn"), title("Hs5Yt")), titles(profile));
        tab(profile, R.id.btnMostPopular);
        assertEquals(List.of(title("Fq2Wn"), title("Hs5Yt")), titles(profile));
        // Favorites lists three videos, including two that are absent from the own-uploads tab.
        tab(profile, R.id.btnMyFavorites);
        assertEquals(List.of(title("Mn8Rc"), title("Fq2Wn"), title("aB3dE")), titles(profile));
        // An empty playlist tab still yields two adapter items, the header and a row holding the
        // empty-state view, which is also why loaded can return for an empty tab.
        tab(profile, R.id.btnPlaylist);
        assertEquals(2, rows(profile).getAdapter().getItemCount());
        assertTrue(rows(profile).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvEmpty) != null);
    }

    @Test
    public void mentionOpensAnotherUsersProfileByUsername() {
        // Signs in as user 2 and opens a video from that user's own profile whose description
        // mentions another user.
        MainActivity main = signIn("ali", "secret1");
        ProfileActivity own = dashboard(main);
        VideoWallActivity wall = openVideo(own, "aB3dE");
        TextView description = wall.findViewById(R.id.tvDescription);
        Spanned spanned = (Spanned) description.getText();
        // Locates the mention in the plain text and takes the ClickableSpan covering its first
        // character; calling onClick directly stands in for a touch on that span.
        int at = spanned.toString().indexOf("@sara");
        spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(description);
        Intent next = AppDriver.nextStarted(wall);
        // The mention passes a username, not an id, in EX_USER_NAME.
        assertEquals("sara", next.getStringExtra(ProfileActivity.EX_USER_NAME));
        ProfileActivity sara = loaded(AppDriver.open(next));
        assertEquals("سارا محمدی(sara)", text(sara, R.id.tvName));
        // On someone else's profile the own-profile block and the favorites tab are hidden, and
        // the follow button offers unfollow.
        assertEquals(View.GONE, sara.findViewById(R.id.llProfile).getVisibility());
        assertEquals(View.GONE, sara.findViewById(R.id.btnMyFavorites).getVisibility());
        assertEquals(sara.getString(R.string.unfollow), text(sara, R.id.btnFollow));
        // Opening the profile counts exactly one visit on the server.
        assertEquals(1, state().userByName("sara").visits);
    }

    @Test
    public void aGuestOpensAChannelFromTheFeed() {
        MainActivity main = AppDriver.startApp();
        // A guest reaches a profile from the feed's channel cards without signing in; this channel
        // is user 2.
        ProfileActivity ali = channel(main, "علی رضایی");
        assertEquals("صفحه رسمی علی رضایی(ali)", text(ali, R.id.tvName));
        assertEquals(View.VISIBLE, ali.findViewById(R.id.imgPublisher).getVisibility());
        assertEquals(1, state().userByName("ali").visits);
        // Pull-to-refresh reloads the profile; loaded waits for the list again, and idleFor gives
        // any extra request time to land before the visit count is checked again.
        AppDriver.pull(ali.findViewById(R.id.swipe_container));
        loaded(ali);
        AppDriver.idleFor(300);
        assertEquals(1, state().userByName("ali").visits);   // a refresh is not a second visit
    }

    // ---- follow or unfollow ----

    @Test
    public void followAndUnfollowFromAProfile() {
        MainActivity main = signIn("sara", "sara123");
        ProfileActivity ali = openFromList(dashboard(main), R.id.flFollowing, "علی رضایی");
        // User 2 starts with one follower, user 3, as the count of 0 after the unfollow shows.
        assertEquals("1", text(ali, R.id.tvFollowers));
        ali.findViewById(R.id.btnFollow).performClick();
        // Waits on both sides: the server must drop the relation of 3 following 2 and the button
        // must switch to follow, so neither a lagging UI nor a lagging request can pass.
        AppDriver.idleUntil(() -> !state().isFollowing(3, 2) && text(ali, R.id.btnFollow).equals(ali.getString(R.string.follow)));
        assertEquals("0", text(ali, R.id.tvFollowers));
        assertEquals(0, state().followerCount(2));
        ali.findViewById(R.id.btnFollow).performClick();
        AppDriver.idleUntil(() -> state().isFollowing(3, 2) && text(ali, R.id.btnFollow).equals(ali.getString(R.string.unfollow)));
        assertEquals("1", text(ali, R.id.tvFollowers));
        assertEquals(1, state().followerCount(2));
    }

    @Test
    public void followFromAUserList() {
        MainActivity main = signIn("filo", "filo1234");
        // User 1's followers list includes user 2, whom user 1 does not follow yet, so that row's
        // button offers follow.
        UserListActivity list = userList(dashboard(main), R.id.flFollowers);
        View aliRow = row(list, "علی رضایی");
        assertEquals(list.getString(R.string.follow), text(aliRow, R.id.btnFollow));
        aliRow.findViewById(R.id.btnFollow).performClick();
        AppDriver.idleUntil(() -> state().isFollowing(1, 2) && text(aliRow, R.id.btnFollow).equals(list.getString(R.string.unfollow)));
        // User 2 now has two followers: user 3 from the fixtures and user 1 just added.
        assertEquals(2, state().followerCount(2));
    }

    @Test
    public void unfollowFromAVideo() {
        // User 3 opens the video from user 2's profile, reached through the following list.
        MainActivity main = signIn("sara", "sara123");
        ProfileActivity ali = openFromList(dashboard(main), R.id.flFollowing, "علی رضایی");
        VideoWallActivity wall = openVideo(ali, "aB3dE");
        TextView follow = wall.findViewById(R.id.btnFollow);
        // The video screen labels the same relation with cancel_follow, a different string from
        // the profile's unfollow.
        assertEquals(wall.getString(R.string.cancel_follow), follow.getText().toString());
        follow.performClick();
        AppDriver.idleUntil(() -> !state().isFollowing(3, 2) && follow.getText().toString().equals(wall.getString(R.string.follow)));
    }

    @Test
    public void aGuestWhoTapsFollowIsSentToLogIn() {
        MainActivity main = AppDriver.startApp();
        ProfileActivity ali = channel(main, "علی رضایی");
        assertEquals(ali.getString(R.string.follow), text(ali, R.id.btnFollow));
        ali.findViewById(R.id.btnFollow).performClick();
        // For a guest the tap starts the login screen and shows the firstLogin toast instead of
        // sending a follow.
        Intent login = AppDriver.nextStarted(ali);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(ali.getString(R.string.firstLogin), ShadowToast.getTextOfLatestToast());
        // The fixture relation of 3 following 2 is untouched, showing the guest tap changed
        // nothing on the server.
        assertTrue(state().isFollowing(3, 2));
    }

    // ---- followers and following ----

    @Test
    public void followingListShowsTheUsersAndEachOpensItsProfile() {
        MainActivity main = signIn("sara", "sara123");
        UserListActivity list = userList(dashboard(main), R.id.flFollowing);
        // User list rows have no header, so names reads from position 0; the order is the
        // server's.
        assertEquals(List.of("فیلو", "علی رضایی"), names(list));
        row(list, "فیلو").findViewById(R.id.flUser).performClick();
        Intent next = AppDriver.nextStarted(list);
        // The row passes the user id, here 1, in EX_USER_ID rather than a username.
        assertEquals(1, next.getIntExtra(ProfileActivity.EX_USER_ID, 0));
        ProfileActivity filo = loaded(AppDriver.open(next));
        assertEquals("صفحه رسمی فیلو(filo)", text(filo, R.id.tvName));
    }

    @Test
    @Config(qualifiers = "w360dp-h470dp")
    public void userListPagesUntilAPageComesBackEmpty() {
        MainActivity main = signIn("sara", "sara123");
        // Adds 11 users with ids 100 to 110, each following user 3, for 12 followers together with
        // the fixture's one; each gets a distinct mobile, 9125550010 through 9125550020.
        for (int i = 0; i < 11; i++) {
            State.User u = new State.User();
            u.id = 100 + i;
            u.username = "fan" + i;
            u.name = "fan" + i;
            u.mobile = "91255500" + (10 + i);
            state().users.put(u.id, u);
            state().follows.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(3);
        }
        UserListActivity list = userList(dashboard(main), R.id.flFollowers);
        RecyclerView rv = list.findViewById(R.id.rvMain);
        // The first page holds 10 rows, so paging is needed to reach all 12.
        assertEquals(10, rv.getAdapter().getItemCount());
        // Scrolling far past the end reaches the last row and triggers the next page, which brings
        // the remaining 2.
        rv.scrollBy(0, 100000);
        AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() == 12);
        // A further scroll asks for a third page that comes back empty; after a second of idling
        // the count must still be 12, so an empty page adds no rows.
        rv.scrollBy(0, 100000);
        AppDriver.idleFor(1000);
        assertEquals(12, rv.getAdapter().getItemCount());
        // The last row, position 11, is the last user added.
        assertEquals("fan10", text(rv.findViewHolderForAdapterPosition(11).itemView, R.id.tvName));
    }

    @Test
    public void anEmptyListShowsTheNoDataView() {
        MainActivity main = signIn("filo", "filo1234");
        UserListActivity list = userList(dashboard(main), R.id.flFollowing);
        // User 1 follows nobody, so the no-data view shows and the refreshable list is hidden.
        AppDriver.idleUntil(() -> list.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.swipe_container).getVisibility());
    }

    // ---- edit profile ----

    @Test
    public void editProfileSavesTheFormAndTheProfileShowsIt() {
        MainActivity main = signIn("sara", "sara123");
        EditProfileActivity edit = editProfile(dashboard(main));
        // The form shows the mobile with a leading zero; the server keeps it without one, as the
        // saved 9122222222 below shows.
        assertEquals("09122222222", text(edit, R.id.txtMob));
        // The gender spinner starts at position 2 for this user; position 1, chosen below, is what
        // the save stores as MALE.
        assertEquals(2, ((Spinner) edit.findViewById(R.id.spGender)).getSelectedItemPosition());
        type(edit, R.id.txtName, "سارا احمدی");
        type(edit, R.id.txtEmail, "sara@mail.example");
        type(edit, R.id.txtBio, "فیلم‌های ورزشی");
        // Jalali 1375/6/20 turns the wheels to year 75, month 5 and day 19, and the label shows it
        // zero-padded as 1375/06/20.
        pickDate(edit, 1375, 6, 20);
        assertEquals("1375/06/20", text(edit, R.id.tvBirthday));
        ((Spinner) edit.findViewById(R.id.spGender)).setSelection(1);
        edit.findViewById(R.id.btnSaveInfo).performClick();
        // The data_saved toast comes after the server's reply, so it marks the save as done.
        AppDriver.idleUntil(() -> edit.getString(R.string.data_saved).equals(ShadowToast.getTextOfLatestToast()));
        State.User sara = state().userByName("sara");
        // All six fields are checked at once; the mobile is stored without its leading zero.
        assertEquals(List.of("سارا احمدی", "sara@mail.example", "فیلم‌های ورزشی", "1375/06/20", "MALE", "9122222222"),
                List.of(sara.name, sara.mail, sara.bio, sara.birthday, sara.gender, sara.mobile));
        // Opening the dashboard again fetches the profile anew, so the header shows the saved name
        // and bio.
        ProfileActivity again = dashboard(main);
        assertEquals("سارا احمدی(sara)", text(again, R.id.tvName));
        assertEquals("فیلم‌های ورزشی", text(again, R.id.txtBio));
    }

    @Test
    public void theDatePickerOpensOnTheShownBirthday() {
        // User 2's stored birthday and gender fill the form.
        MainActivity main = signIn("ali", "secret1");
        EditProfileActivity edit = editProfile(dashboard(main));
        assertEquals("1370/01/15", text(edit, R.id.tvBirthday));
        assertEquals(1, ((Spinner) edit.findViewById(R.id.spGender)).getSelectedItemPosition());
        View picker = openPicker(edit);
        // The wheels hold offsets, not the date: 1370/01/15 shows as year 70 and zero-based day
        // 14, the same mapping pickDate uses.
        assertEquals(70, ((NumberPickerView) picker.findViewById(R.id.npYear)).getValue());
        assertEquals(14, ((NumberPickerView) picker.findViewById(R.id.npDay)).getValue());
        // Selecting without turning a wheel writes the same date back.
        picker.findViewById(R.id.btnSelect).performClick();
        assertEquals("1370/01/15", text(edit, R.id.tvBirthday));
    }

    @Test
    public void editProfileRefusesABadEmailOrMobileBeforeSending() {
        MainActivity main = signIn("sara", "sara123");
        EditProfileActivity edit = editProfile(dashboard(main));
        type(edit, R.id.txtName, "سارا احمدی");
        // sara@mail is refused with invalid_mail, while the full address in the save test is
        // accepted.
        type(edit, R.id.txtEmail, "sara@mail");
        edit.findViewById(R.id.btnSaveInfo).performClick();
        assertEquals(edit.getString(R.string.invalid_mail), ShadowToast.getTextOfLatestToast());
        // With the email emptied, the seven-digit mobile 0912222 is refused with invalid_mob.
        type(edit, R.id.txtEmail, "");
        type(edit, R.id.txtMob, "0912222");
        edit.findViewById(R.id.btnSaveInfo).performClick();
        assertEquals(edit.getString(R.string.invalid_mob), ShadowToast.getTextOfLatestToast());
        // Idling lets any request that was sent complete; the unchanged name then shows that
        // neither tap saved anything on the server.
        AppDriver.idleFor(500);
        assertEquals("سارا محمدی", state().userByName("sara").name);
    }

    @Test
    public void editProfileShowsWhatTheServerRefuses() {
        MainActivity main = signIn("sara", "sara123");
        EditProfileActivity edit = editProfile(dashboard(main));
        // Typing an existing username makes the server reject the save; its message is shown as a
        // toast and the username on the server stays as it was.
        type(edit, R.id.txtUsername, "ali");
        edit.findViewById(R.id.btnSaveInfo).performClick();
        AppDriver.idleUntil(() -> "این نام کاربری قبلا انتخاب شده است".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("sara", state().userById(3).username);
    }

    // ---- change password ----

    @Test
    public void changePasswordThenTheNewOneLogsIn() {
        MainActivity main = signIn("sara", "sara123");
        EditProfileActivity edit = passwordTab(editProfile(dashboard(main)));
        changePassword(edit, "sara123", "newpass1", "newpass1");
        AppDriver.idleUntil(() -> edit.getString(R.string.password_changed).equals(ShadowToast.getTextOfLatestToast()));
        // The server now holds the new password.
        assertEquals("newpass1", state().userByName("sara").password);

        // Logging out asks for confirmation through the dialog's btn_p; the logout is complete
        // once Persistence no longer reports a login.
        main.findViewById(R.id.btnLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        AppDriver.idleUntil(() -> !Persistence.isLogin(main));
        // logIn does not wait, so the old password's error toast can be awaited and the login
        // screen must stay open.
        LoginActivity login = logIn(main, "sara", "sara123");
        AppDriver.idleUntil(() -> "نام کاربری یا رمز عبور اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // Only the password is retyped; the username typed before stays in its field.
        type(login, R.id.txtPass, "newpass1");
        login.findViewById(R.id.btnLogin).performClick();
        AppDriver.idleUntil(login::isFinishing);
        // A successful login stores user id 3 in Persistence.
        assertEquals(3, Persistence.getUserId(main));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordOrAMismatchedRepeat() {
        MainActivity main = signIn("sara", "sara123");
        EditProfileActivity edit = passwordTab(editProfile(dashboard(main)));
        // A wrong current password is refused with its own toast.
        changePassword(edit, "wrong12", "newpass1", "newpass1");
        AppDriver.idleUntil(() -> "رمز عبور فعلی اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        // A repeat that differs from the new password gets a different toast.
        changePassword(edit, "sara123", "newpass1", "newpass2");
        AppDriver.idleUntil(() -> "تکرار رمز عبور با رمز جدید یکسان نیست".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt changed the stored password.
        assertEquals("sara123", state().userByName("sara").password);
    }

    // ---- change the photo ----

    @Test
    public void changePhotoFromTheGalleryUploadsTheCroppedImage() throws Exception {
        MainActivity main = signIn("sara", "sara123");
        EditProfileActivity edit = editProfile(dashboard(main));
        // The edit screen needs two taps, btnChangeAvatar then btnChangeAva, before the selector
        // dialog appears; the profile screen needs only the first.
        edit.findViewById(R.id.btnChangeAvatar).performClick();
        edit.findViewById(R.id.btnChangeAva).performClick();
        selector(edit).getView().findViewById(R.id.btnOpenGallery).performClick();
        Intent pick = AppDriver.nextStarted(edit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is a real PNG file in the app's external pictures directory, handed
        // back as a file uri.
        File photo = new File(edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "beach.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            writePhoto(out);
        }
        // Robolectric does not deliver activity results by itself, so the gallery's answer is fed
        // to the screen here.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String url = cropAndUpload(edit, "sara");
        assertEquals(url, Persistence.getAvatarUrl(edit));
        // The cropped file is written under AppSetting's external storage with _crop.png added to
        // the source name: beach.png becomes beach_crop.png.
        assertServed(url, new File(AppSetting.getExternalStorage(edit), "beach_crop.png"));
        // The avatar view updates after the upload completes, so the check polls.
        AppDriver.idleUntil(() -> showsPhoto(edit.findViewById(R.id.imgAvatar)));
    }

    @Test
    public void changePhotoWithTheCameraFromTheProfile() throws Exception {
        // From the profile screen a single tap opens the selector, and the camera route is taken.
        MainActivity main = signIn("sara", "sara123");
        ProfileActivity profile = dashboard(main);
        profile.findViewById(R.id.btnChangeAvatar).performClick();
        selector(profile).getView().findViewById(R.id.btnOpenCamera).performClick();
        Intent capture = AppDriver.nextStarted(profile);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names where the photo must go; the test writes the PNG there as a
        // camera app would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = profile.getContentResolver().openOutputStream(output)) {
            writePhoto(out);
        }
        // The camera result carries no data intent, so the screen has to read the photo from the
        // output uri it chose.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, null);
        String url = cropAndUpload(profile, "sara");
        assertEquals(url, Persistence.getAvatarUrl(profile));
        // The crop name comes from the capture name: a last segment such as img.jpg becomes
        // img_crop.png.
        String name = output.getLastPathSegment().replace(".jpg", "_crop.png");
        assertServed(url, new File(AppSetting.getExternalStorage(profile), name));
        AppDriver.idleUntil(() -> showsPhoto(profile.findViewById(R.id.imgAvatar)));
    }

    @Test
    public void cancellingThePickOrClosingTheDialogUploadsNothing() {
        MainActivity main = signIn("sara", "sara123");
        EditProfileActivity edit = editProfile(dashboard(main));
        edit.findViewById(R.id.btnChangeAvatar).performClick();
        edit.findViewById(R.id.btnChangeAva).performClick();
        ImageSelectorFragment selector = selector(edit);
        selector.getView().findViewById(R.id.btnOpenGallery).performClick();
        // Cancelling the gallery pick leaves the selector dialog open.
        shadowOf(edit).receiveResult(AppDriver.nextStarted(edit), Activity.RESULT_CANCELED, null);
        assertTrue(selector.getDialog().isShowing());
        // Drains every activity started so far and checks that none is the crop screen.
        for (Intent i; (i = shadowOf(edit).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent().getClassName().equals(ImageCropActivity.class.getName()));
        }
        // Dismissing the dialog and idling must leave the avatar empty and no media on the server.
        selector.dismiss();
        AppDriver.idleFor(500);
        assertEquals("", state().userByName("sara").avatarUrl);
        assertTrue(state().media.isEmpty());

        // the screen's own toolbar is its action bar again, not the closed dialog's
        edit.getSupportActionBar().setSubtitle("sara");
        assertEquals("sara", ((Toolbar) edit.findViewById(R.id.toolbar)).getSubtitle());
    }

    // ---- helpers ----

    /** MediaStore.Images.Media.getBitmap as the framework has it: it reads the image at the uri
     * (Robolectric's own shadow hands back a blank 100x100 bitmap in native graphics). */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        /**
         * Opens the uri through the content resolver and decodes it; BitmapFactory returns null
         * for bytes it cannot decode, and try-with-resources closes the stream either way.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Looks the title up on the server by video code, so assertions follow the fixtures.
     */
    private static String title(String code) {
        return state().videoByCode(code).title;
    }

    /** Starts the app and signs in through the drawer's Dashboard entry and the login screen. */
    private static MainActivity signIn(String username, String password) {
        MainActivity main = AppDriver.startApp();
        LoginActivity login = logIn(main, username, password);
        // Login finishes its activity on success, so waiting for that means the sign-in has
        // completed before the caller goes on.
        AppDriver.idleUntil(login::isFinishing);
        return main;
    }

    private static LoginActivity logIn(MainActivity main, String username, String password) {
        // For a guest btnDashboard opens the login screen; for a signed-in user the same button
        // opens the profile, as dashboard relies on.
        main.findViewById(R.id.btnDashboard).performClick();
        LoginActivity login = AppDriver.open(AppDriver.nextStarted(main));
        type(login, R.id.txtUsername, username);
        type(login, R.id.txtPass, password);
        // Returns right after the tap without waiting, leaving the outcome to the caller.
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    private static EditProfileActivity editProfile(ProfileActivity profile) {
        profile.findViewById(R.id.btnEditProfile).performClick();
        EditProfileActivity edit = AppDriver.open(AppDriver.nextStarted(profile));
        // The username field fills only once the profile has been fetched, so an empty field means
        // the form is not ready.
        AppDriver.idleUntil(() -> !text(edit, R.id.txtUsername).isEmpty());
        return edit;
    }

    private static EditProfileActivity passwordTab(EditProfileActivity edit) {
        edit.findViewById(R.id.btnChangePass).performClick();
        AppDriver.idleUntil(() -> edit.findViewById(R.id.svChangePass).getVisibility() == View.VISIBLE);
        return edit;
    }

    private static void changePassword(EditProfileActivity edit, String old, String pass, String repeat) {
        type(edit, R.id.txtCurrentPass, old);
        type(edit, R.id.txtNewPass, pass);
        type(edit, R.id.txtConfirmPass, repeat);
        edit.findViewById(R.id.btnSavePass).performClick();
    }

    /** Taps the birthday and returns the date picker dialog's view. */
    private static View openPicker(EditProfileActivity edit) {
        edit.findViewById(R.id.tvBirthday).performClick();
        // The picker is a fragment found by its tag; it is looked up again after the wait because
        // it appears only after idling.
        AppDriver.idleUntil(() -> edit.getSupportFragmentManager().findFragmentByTag("DATE_TIME_PICKER_FRAGMENT") != null);
        return edit.getSupportFragmentManager().findFragmentByTag("DATE_TIME_PICKER_FRAGMENT").getView();
    }

    /** Turns the picker's wheels to the Jalali date and taps select. */
    private static void pickDate(EditProfileActivity edit, int year, int month, int day) {
        // The year wheel holds the year minus 1300 and the month and day wheels are zero-based:
        // 1375/6/20 becomes 75, 5 and 19.
        View picker = openPicker(edit);
        ((NumberPickerView) picker.findViewById(R.id.npYear)).setValue(year - 1300);
        ((NumberPickerView) picker.findViewById(R.id.npMounth)).setValue(month - 1);
        ((NumberPickerView) picker.findViewById(R.id.npDay)).setValue(day - 1);
        // Tapping select writes the chosen date into tvBirthday.
        picker.findViewById(R.id.btnSelect).performClick();
    }

    private static ImageSelectorFragment selector(FragmentActivity host) {
        // A one-element array carries the result out of the lambda, which may only capture
        // effectively final locals; among several matches the last one scanned is kept.
        ImageSelectorFragment[] found = new ImageSelectorFragment[1];
        // Polls until the selector fragment exists and has created its view, because its buttons
        // are looked up in that view.
        AppDriver.idleUntil(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments())
                if (f instanceof ImageSelectorFragment && f.getView() != null) found[0] = (ImageSelectorFragment) f;
            return found[0] != null;
        });
        return found[0];
    }

    /** A small real photo, as a camera or the gallery would hand over. */
    private static void writePhoto(OutputStream out) throws IOException {
        // A 120 by 90 bitmap filled with the single colour rgb(30, 144, 255), which showsPhoto
        // looks for later.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(30, 144, 255));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and the colour survives exactly
        // in this file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        out.write(png.toByteArray());
    }

    /** Taps the crop screen's done button, hands its result back and waits for the upload. */
    private static String cropAndUpload(FragmentActivity host, String username) {
        // The crop screen is the next activity the host started after receiving the image.
        Intent cropIntent = AppDriver.nextStarted(host);
        ImageCropActivity crop = AppDriver.open(cropIntent);
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        // Waits until the crop view has a crop rectangle of positive width, so done crops an
        // actual area.
        AppDriver.idleUntil(() -> cropView.getCropRect() != null && cropView.getCropRect().width() > 0);
        crop.findViewById(R.id.btnDoneCrop).performClick();
        AppDriver.idleUntil(crop::isFinishing);
        // The crop screen's result intent is handed back to the host by hand, and the host then
        // uploads.
        shadowOf(host).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        AppDriver.idleUntil(() -> host.getString(R.string.your_avatar_changed).equals(ShadowToast.getTextOfLatestToast()));
        // Returns the avatar URL the server stored for the user.
        return state().userByName(username).avatarUrl;
    }

    /** The image view shows the blue photo (JPEG keeps the colour close, not exact). */
    private static boolean showsPhoto(ImageView view) {
        // Until the photo loads, the drawable may be of another type, which counts as not shown.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the centre pixel and allows each channel to differ by less than 20: a pixel of
        // (40, 150, 250) passes, while (30, 144, 230) fails on blue by 25.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(c) - 30) < 20 && Math.abs(Color.green(c) - 144) < 20 && Math.abs(Color.blue(c) - 255) < 20;
    }

    /** The server holds the cropped file's bytes and serves them back at the stored URL. */
    private static void assertServed(String url, File cropped) throws Exception {
        // The cropped file must decode to an image of positive width.
        byte[] sent = Files.readAllBytes(cropped.toPath());
        assertTrue(BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth() > 0);
        // The server's media map is keyed by the URL's path, and that entry must hold exactly the
        // file's bytes.
        assertArrayEquals(sent, state().media.get(new URL(url).getPath()).bytes);
        // Fetching the URL must return the same bytes, so the stored URL serves the upload.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }
    }

    private static ProfileActivity dashboard(MainActivity main) {
        main.findViewById(R.id.btnDashboard).performClick();
        return loaded(AppDriver.open(AppDriver.nextStarted(main)));
    }

    /** Waits until the profile's header and the first page of its tab are on screen. */
    private static ProfileActivity loaded(ProfileActivity profile) {
        // Position 0 is the header, so more than one item with position 1 laid out means the first
        // page is shown; an empty tab still passes through its empty-state row.
        RecyclerView rv = rows(profile);
        AppDriver.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1
                && rv.findViewHolderForAdapterPosition(1) != null);
        return profile;
    }

    private static RecyclerView rows(ProfileActivity profile) {
        return profile.findViewById(R.id.rvMain);
    }

    private static void tab(ProfileActivity profile, int id) {
        // Switching tabs reloads the list; loaded then waits for its first row.
        profile.findViewById(id).performClick();
        loaded(profile);
    }

    private static List<String> titles(ProfileActivity profile) {
        RecyclerView rv = rows(profile);
        List<String> l = new ArrayList<>();
        // Skips the header at 0; a row that is not laid out adds null, so the list comparison
        // fails instead of throwing.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            l.add(h == null ? null : text(h.itemView, R.id.tvTitle));
        }
        return l;
    }

    private static VideoWallActivity openVideo(ProfileActivity profile, String code) {
        AppDriver.serveDownloadService();
        RecyclerView rv = rows(profile);
        // Scans past the header and taps the preview of the row whose title matches the server's
        // title for the code.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.tvTitle).equals(title(code))) row.findViewById(R.id.imgPreview).performClick();
        }
        VideoWallActivity wall = AppDriver.open(AppDriver.nextStarted(profile));
        // The video screen counts as ready once tvDescription exists and has text.
        AppDriver.idleUntil(() -> wall.findViewById(R.id.tvDescription) != null
                && ((TextView) wall.findViewById(R.id.tvDescription)).getText().length() > 0);
        return wall;
    }

    private static UserListActivity userList(ProfileActivity profile, int counter) {
        profile.findViewById(counter).performClick();
        UserListActivity list = AppDriver.open(AppDriver.nextStarted(profile));
        RecyclerView rv = list.findViewById(R.id.rvMain);
        // Ready when the refresh spinner has stopped and either the list is empty or its first row
        // is laid out; user lists have no header.
        AppDriver.idleUntil(() -> !((SwipeRefreshLayout) list.findViewById(R.id.swipe_container)).isRefreshing()
                && (rv.getAdapter().getItemCount() == 0 || rv.findViewHolderForAdapterPosition(0) != null));
        return list;
    }

    private static List<String> names(UserListActivity list) {
        RecyclerView rv = list.findViewById(R.id.rvMain);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            l.add(text(rv.findViewHolderForAdapterPosition(i).itemView, R.id.tvName));
        return l;
    }

    private static View row(UserListActivity list, String name) {
        RecyclerView rv = list.findViewById(R.id.rvMain);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.tvName).equals(name)) return row;
        }
        // A missing row fails the test with its name instead of a null pointer later.
        throw new AssertionError("no row " + name);
    }

    private static ProfileActivity openFromList(ProfileActivity profile, int counter, String name) {
        UserListActivity list = userList(profile, counter);
        row(list, name).findViewById(R.id.flUser).performClick();
        return loaded(AppDriver.open(AppDriver.nextStarted(list)));
    }

    /** Taps a channel card in the feed's suggested-channels row. */
    private static ProfileActivity channel(MainActivity main, String name) {
        RecyclerView feed = main.findViewById(R.id.rvMain);
        // Waits for more than three feed items before searching for channel cards.
        AppDriver.idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
        List<View> cards = new ArrayList<>();
        // Scrolls one position at a time, idling so new rows bind, and stops after the first
        // position at which a matching card is found.
        for (int i = 0; i < feed.getAdapter().getItemCount() && cards.isEmpty(); i++) {
            feed.scrollToPosition(i);
            AppDriver.idleFor(200);
            // Searches the whole window; a match is a cvItem view without a tvTitle whose
            // tvSenderName equals the name, so cvItem views that have a tvTitle are skipped.
            collect(main.getWindow().getDecorView(), v -> v.getId() == R.id.cvItem && v.findViewById(R.id.tvTitle) == null
                    && text(v, R.id.tvSenderName).equals(name), cards);
        }
        // Throws IndexOutOfBoundsException when no card matched.
        cards.get(0).performClick();
        return loaded(AppDriver.open(AppDriver.nextStarted(main)));
    }

    private static void collect(View v, Predicate<View> p, List<View> into) {
        // Tests each view before its children, depth first, so matches come in view-tree order.
        if (p.test(v)) into.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), p, into);
        }
    }
}
