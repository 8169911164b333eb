/*
 * Shows videos as a full-screen horizontal pager that plays through one shared ExoPlayer, loads
 * further pages from the server as the user scrolls, and lets the user download a video in a
 * chosen quality. The Action extra picks both the server path and the mode. In FiloKids mode the
 * screen first fetches the user's kids, settles on a saved or default kid, fills the kid menu,
 * search box and suggestion strip, and only then asks for videos with that kid's group id; other
 * modes ask for videos at once. The paging state (page, hasMore, loading) is shared by the scroll
 * listener, the search controls and getData, and each new search resets it to page 1. Downloads go
 * through a DownloadService bound in onStart and unbound in onStop; its listener drives the
 * progress ring and, on completion, opens the file and copies it into the device's video
 * collection.
 */
package com.galdatro.filo;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.domain.IDorfak0;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.downloadmanager.DownloadItem;
import com.galdatro.dorfaklib.network.downloadmanager.DownloadListener;
import com.galdatro.dorfaklib.network.downloadmanager.DownloadService;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseJsonArrayListener;
import com.galdatro.dorfaklib.network.volley.ResponseJsonListener;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.FrameLayoutRippleView;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.Utils;
import com.galdatro.filo.adapter.SlidePlayerAdapter2;
import com.galdatro.filo.adapter.SuggestImageAdapter;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.LeaveFiloKidsFragment;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Kid;
import com.galdatro.filo.model.SuggestImage;
import com.galdatro.filo.model.Video;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a screen wake lock from onCreate to onDestroy, and mirrors the player's play state to the
 * activity lifecycle.
 */
public class SlidePlayerActivity2 extends DorfakActivity {
    protected PowerManager.WakeLock mWakeLock;


    private View noData;

    /**
     * Set when the scroll listener starts a page request and cleared in both getData callbacks, so
     * a second request is not started while one is pending.
     */
    private boolean loading = false;
    /**
     * Becomes false once a page comes back empty; getData then returns at once until a search or
     * suggestion resets it to true.
     */
    private boolean hasMore = true;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * One-based page number sent as "p". It goes up by one after each successful response,
     * including an empty one.
     */
    private int page = 1;
    private RecyclerView rvMain;
    private LinearLayoutManager layoutManager;
    private SlidePlayerAdapter2 slidePlayerAdapter;
    /**
     * Starts with the video from the intent, if any, and is then replaced by each page's list in
     * getData. It is not the adapter's full contents.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    private Video video = null;
    private Action action;
    private static final String EX_ACTION = "EX_ACTION";
    private static final String EX_VIDEO = "EX_VIDEO";
    private ExoPlayer exoPlayer;
    private DownloadService downloadService = null;
    private SwipeRefreshLayout swipeLayout;
    private FrameLayout flAcounts, flSearch;
    private RippleImageView btnSetting, btnSearch, btnClose, btnSearch2, btnTv;
    private TextView tvTitleMenu;
    private RippleView btnAddAccount, btnExitAccounts, btnExitFiloKids;
    private ArrayList<Kid> kids = new ArrayList<>();
    private CircularProgressBar downloadProgress;
    private LinearLayout llMenuItems, llPartAccount, llSuggestImages;
    private EditText txtSearch;
    /**
     * The kid whose group id is sent as "kgi". It stays null outside FiloKids mode and while no
     * kid is saved or fetched.
     */
    private Kid kid = null;
    private RecyclerView rvSuggestImages;
    private SuggestImageAdapter suggestImageAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_player2);
        btnSetting = findViewById(R.id.btnSetting);
        btnSearch = findViewById(R.id.btnSearch);
        txtSearch = findViewById(R.id.txtSearch);
        btnSearch2 = findViewById(R.id.btnSearch2);
        btnClose = findViewById(R.id.btnClose);
        txtSearch = findViewById(R.id.txtSearch);
        flSearch = findViewById(R.id.flSearch);
        btnTv = findViewById(R.id.btnTv);
        rvSuggestImages = findViewById(R.id.rvSuggestImages);
        llSuggestImages = findViewById(R.id.llSuggestImages);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getString(R.string.app_name));
        mWakeLock.acquire();

        // The dim-screen lock is released right after it is acquired. The bright-screen lock
        // created next is the one held for the activity's lifetime and released in onDestroy.
        mWakeLock.release();
        PowerManager powerManager2 = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = powerManager2.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
        Utils.showStatusBar(this, false);
        Intent intent = getIntent();
        // EX_ACTION carries the enum name written by openActivity and is parsed back with valueOf,
        // which throws IllegalArgumentException on an unknown name. Without this extra, action
        // stays null.
        if (getIntent().hasExtra(EX_ACTION))
            action = Action.valueOf(intent.getStringExtra(EX_ACTION));

        // EX_VIDEO holds the JSON string made by Video.toString in openActivity. If it cannot be
        // parsed, onCreate fails with a RuntimeException.
        if (getIntent().hasExtra(EX_VIDEO))
            try {
                video = new Video(intent.getStringExtra(EX_VIDEO));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        rvMain = findViewById(R.id.rvMain);
        noData = findViewById(R.id.noData);
        downloadProgress = findViewById(R.id.downloadProgress);


        // The horizontal list together with the PagerSnapHelper attached below makes each video a
        // page that snaps fully into view.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvMain.setLayoutManager(layoutManager);
        exoPlayer = new ExoPlayer.Builder(this).build();
        // The adapter gets the same player instance that onPause, onResume, onStart and onDestroy
        // act on, so those lifecycle calls control playback for the slides.
        slidePlayerAdapter = new SlidePlayerAdapter2(this, exoPlayer, action);

        slidePlayerAdapter.setiDorfak1(new IDorfak1() {
            @Override
            public void call(Object objects) {
                // Called by the adapter to move to the next slide. For example, with slide 3 first
                // visible, the list scrolls to 4 and the adapter is told that 4 is current.
                layoutManager.scrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1);
                slidePlayerAdapter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition() + 1);
            }
        });
        slidePlayerAdapter.setiDorfak2(new IDorfak2() {
            @Override
            public void call(Object position, Object video) {
                try {
                    // The adapter passes a position and the video as a JSON string. The first
                    // value is handed to startDownload as its quality and ends up in the file name
                    // and the download URL.
                    Video video2 = new Video((String) video);
                    startDownload(video2, (Integer) position);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        rvMain.setAdapter(slidePlayerAdapter);
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The first visible position is made current only once scrolling has stopped, so
                // the adapter hears of a new slide once per settled swipe and not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    slidePlayerAdapter.setCurrentPosition(firstVisibleItem);
                }

            }
        });
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (dy > 0) //check for scroll down
                {

                    // Loads the next page when the last loaded item is on screen. For example, 1
                    // visible child at position 9 of 10 items gives 10 >= 10, and the request
                    // starts unless one is already pending.
                    if (((visibleItemCount + firstVisibleItem) >= totalItemCount) && !loading) {

                        loading = true;
                        getData();
                    }
                }
            }
        });

        // Pull-to-refresh is turned off for gestures. getData still uses the spinner to show that
        // a request is in progress.
        swipeLayout = findViewById(R.id.swipeContainer);
        swipeLayout.setRefreshing(false);
        swipeLayout.setEnabled(false);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvMain);
        // The video passed in the intent becomes slide 0, and server pages are appended after it.
        if (video != null) {
            videos.add(video);
            slidePlayerAdapter.add(videos);
        }
        flAcounts = findViewById(R.id.flAcounts);
        llMenuItems = findViewById(R.id.llMenuItems);
        tvTitleMenu = findViewById(R.id.tvTitleMenu);
        btnAddAccount = findViewById(R.id.btnAddAccount);
        btnExitAccounts = findViewById(R.id.btnExitAccounts);
        btnExitFiloKids = findViewById(R.id.btnExitFiloKids);
        llPartAccount = findViewById(R.id.llPartAccount);

        // A tap on the overlay outside its items closes the account panel.
        flAcounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flAcounts.setVisibility(View.GONE);
            }
        });

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The suggestion strip is hidden first, so opening the account panel never leaves
                // the strip shown over it.
                rvSuggestImages.setVisibility(View.GONE);
                if (flAcounts.getVisibility() == View.VISIBLE) {
                    flAcounts.setVisibility(View.GONE);
                } else {
                    flAcounts.setVisibility(View.VISIBLE);
                }
            }
        });

        btnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvSuggestImages.getVisibility() == View.VISIBLE) {
                    rvSuggestImages.setVisibility(View.GONE);
                } else {
                    rvSuggestImages.setVisibility(View.VISIBLE);
                }
            }
        });

        btnAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is stored in the inherited iDorfak0 field and given to
                // LeaveFiloKidsFragment. It clears the saved kid and opens the kid-management
                // screen.
                setiDorfak0(new IDorfak0() {
                    @Override
                    public void call() {
                        Persistence.setKid(SlidePlayerActivity2.this, "");
                        MainActivity mainActivity = new MainActivity();
                        mainActivity.openActivity(SlidePlayerActivity2.this, Action.ManagingKids);
                    }
                });
                // Managing kids needs a logged-in user. Otherwise the login screen is opened, and
                // its result comes back to onActivityResult, which reloads the screen on
                // RESULT_OK.
                if (Persistence.isLogin(SlidePlayerActivity2.this)) {
                    flAcounts.setVisibility(View.GONE);
                    LeaveFiloKidsFragment leaveFiloKidsFragment = new LeaveFiloKidsFragment(null, true, iDorfak0);
                    leaveFiloKidsFragment.show(getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");

                } else {

                    DorfakToast.show(getApplicationContext(), R.string.firstLogin);

                    LoginActivity loginActivity = new LoginActivity();
                    loginActivity.openActivity(SlidePlayerActivity2.this, Action.ManagingKids, 6548);
                }

            }
        });
        btnExitAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same dialog flow as adding an account, but the callback goes back to the main
                // feed after clearing the saved kid.
                setiDorfak0(new IDorfak0() {
                    @Override
                    public void call() {
                        Persistence.setKid(SlidePlayerActivity2.this, "");
                        MainActivity mainActivity = new MainActivity();
                        mainActivity.openActivity(SlidePlayerActivity2.this, Action.Feed);
                    }
                });

                flAcounts.setVisibility(View.GONE);

                LeaveFiloKidsFragment leaveFiloKidsFragment = new LeaveFiloKidsFragment(null, true, iDorfak0);
                leaveFiloKidsFragment.show(getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");

            }
        });
        // initData shows this button only when nobody is logged in. It leaves at once without the
        // dialog and finishes this activity.
        btnExitFiloKids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity mainActivity = new MainActivity();
                mainActivity.openActivity(SlidePlayerActivity2.this, Action.Feed);
                finish();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the search icon for the search box. btnClose reverses this swap.
                flSearch.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.GONE);
            }
        });
        btnSearch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new search empties the adapter and restarts paging at page 1 before
                // requesting, so results are not appended to the old list and an empty result
                // shows the no-data view.
                slidePlayerAdapter.reset();
                hasMore = true;
                page = 1;
                getData();
            }
        });

        txtSearch.setOnKeyListener((v, keyCode, event) -> {

            // Enter in the search box starts the same reset-and-load sequence as the search
            // button. Returning true consumes the key so it is not handled again.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                slidePlayerAdapter.reset();
                hasMore = true;
                page = 1;
                getData();
                return true;
            }
            return false;

        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                flSearch.setVisibility(View.GONE);
                btnSearch.setVisibility(View.VISIBLE);
                // Clearing the text means later getData calls send no "s" parameter, so paging
                // goes on without a filter.
                txtSearch.setText("");
            }
        });


        // Loading starts only after every view and listener is set up, because the response
        // handlers write to these views.
        initData();


    }

    /**
     * Sets up buttons and data for the current mode. It runs from onCreate and again from
     * onActivityResult after a successful login, so it hides the account panel and re-derives each
     * visibility on every call.
     */
    private void initData() {
        flAcounts.setVisibility(View.GONE);

        if (Action.FiloKids == action) {
            // The saved kid is stored as a JSON string, and an empty string means none is saved.
            // If no kid is saved, kid stays null until getKids picks one.
            if (!Persistence.getKid(SlidePlayerActivity2.this).isEmpty()) {
                try {
                    kid = new Kid(Persistence.getKid(SlidePlayerActivity2.this));
                    tvTitleMenu.setText(getString(R.string.menu_kids_x, kid.getName()));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            btnTv.setVisibility(View.VISIBLE);
            btnSetting.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.VISIBLE);
            // In FiloKids mode videos are not requested here: getKids calls getData after it has
            // settled on a kid, so the first request already carries the kid's group id.
            getKids();
        } else {
            btnTv.setVisibility(View.GONE);
            btnSetting.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            getData();
        }

        // Exactly one exit button is visible: the account-based exit when logged in, and the
        // direct exit otherwise.
        if (Persistence.isLogin(SlidePlayerActivity2.this)) {
            btnExitFiloKids.setVisibility(View.GONE);
            btnExitAccounts.setVisibility(View.VISIBLE);
        } else {
            btnExitAccounts.setVisibility(View.GONE);
            btnExitFiloKids.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the images for the suggestion strip for the current kid group. Each image starts a
     * search on its text when chosen.
     */
    private void getImagesForSuggest() {
        ResponseJsonArrayListener responseJsonArrayListener = new ResponseJsonArrayListener() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                loading = false;
                try {
                    ArrayList<SuggestImage> images = SuggestImage.getList(jsonArray);
                    // An empty list leaves the strip without a new adapter, so any earlier
                    // suggestions stay as they were.
                    if (!images.isEmpty()) {
                        suggestImageAdapter = new SuggestImageAdapter(SlidePlayerActivity2.this, images);
                        suggestImageAdapter.setiDorfak2(new IDorfak2() {
                            @Override
                            public void call(Object o, Object o2) {
                                // Picking a suggestion puts its text in the search box and resets
                                // paging before getData, so the request sends the text as "s"
                                // starting at page 1.
                                page = 1;
                                hasMore = true;
                                txtSearch.setText(o.toString());
                                slidePlayerAdapter.reset();
                                btnSearch.setVisibility(View.VISIBLE);
                                flSearch.setVisibility(View.GONE);
                                getData();

                            }
                        });
                        // The third argument, reverseLayout true, lays the suggestions out
                        // starting from the far end of the strip.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(SlidePlayerActivity2.this, LinearLayoutManager.HORIZONTAL, true);
                        rvSuggestImages.setLayoutManager(layoutManager);
                        rvSuggestImages.setAdapter(suggestImageAdapter);
                    }
                } catch (Exception ex) {
                    LogHelper.d("/kids/getImagesForSuggest :" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("is_android", "1");
        // Without a kid the group id is sent as an empty string, not left out.
        if (kid != null)
            params.put("kgi", kid.getKidGroupId() + "");
        else
            params.put("kgi", "");

        RequestHelper request = new RequestHelper("https://media.example");
        request.postJsonArray(SlidePlayerActivity2.this, "/kids/getImagesForSuggest", responseJsonArrayListener, params);
    }

    /**
     * Loads the logged-in user's kids with the stored token and builds one menu row per kid. On a
     * successful response it then requests suggestions and the first video page.
     */
    private void getKids() {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    // If the response is not a success, nothing else runs here: neither
                    // suggestions nor videos are requested.
                    if (dorfakResponse.isSuccess()) {
                        kids = Kid.getList(dorfakResponse.getData());
                        if (kids != null) {
                            llPartAccount.setVisibility(View.VISIBLE);
                            ImageLoaderHelper imageLoaderHelper = new ImageLoaderHelper(SlidePlayerActivity2.this, false, true);
                            // Old rows are removed first, so running getKids again after
                            // onActivityResult does not duplicate the menu.
                            llMenuItems.removeAllViews();
                            for (int i = 0; i < kids.size(); i++) {
                                // This final local shadows the field kid. Each row's listener
                                // captures its own kid, which is saved and reopened when that
                                // row's dialog callback runs.
                                final Kid kid = kids.get(i);
                                View view = LayoutInflater.from(SlidePlayerActivity2.this)
                                        .inflate(R.layout.user_item_small, null, false);
                                FrameLayoutRippleView flItemUser = view.findViewById(R.id.flItemUser);
                                TextView tvName = view.findViewById(R.id.tvName);
                                CircularImageView imgAvatar = view.findViewById(R.id.imgAvatar);
                                tvName.setText(kid.getName() + " (" + kid.getKidGroupDescription() + ")");
                                imageLoaderHelper.load(imgAvatar, kid.getAvatarUrl(), 200, 200, ImageView.ScaleType.FIT_CENTER);

                                flItemUser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setiDorfak0(new IDorfak0() {
                                            @Override
                                            public void call() {
                                                Persistence.setKid(SlidePlayerActivity2.this, kid.toString());
                                                MainActivity mainActivity = new MainActivity();
                                                mainActivity.openActivity(SlidePlayerActivity2.this, Action.FiloKids);
                                            }
                                        });
                                        LeaveFiloKidsFragment leaveFiloKidsFragment = new LeaveFiloKidsFragment(kid, true, iDorfak0);
                                        leaveFiloKidsFragment.show(getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
                                    }
                                });
                                llMenuItems.addView(view);
                            }
                        } else {
                            llPartAccount.setVisibility(View.GONE);
                        }

                        // When kids exist but none is saved, the last one in the list becomes the
                        // current kid. For example, with 3 kids, kids.get(2) is saved, then read
                        // back and shown in the menu title.
                        if (!kids.isEmpty() && Persistence.getKid(SlidePlayerActivity2.this).isEmpty()) {
                            Persistence.setKid(SlidePlayerActivity2.this, kids.get(kids.size() - 1).toString());
                            try {
                                kid = new Kid(Persistence.getKid(SlidePlayerActivity2.this));
                                tvTitleMenu.setText(getString(R.string.menu_kids_x, kid.getName()));
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // These calls come after the kid is chosen because both requests read the
                        // field kid for the "kgi" parameter.
                        getImagesForSuggest();
                        getData();
                    }
                } catch (Exception ex) {
                    LogHelper.d("/kid/managingKidsr:" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(SlidePlayerActivity2.this));
        params.put("is_android", "1");
        RequestHelper request = new RequestHelper("https://media.example");
        request.post(SlidePlayerActivity2.this, "/kid/getUserKidList", responseListener, params);
    }

    /**
     * Requests the current page for the active mode and appends the result to the adapter. The
     * spinner, loading flag, no-data view, hasMore and page are all updated in the callbacks.
     */
    private void getData() {
        if (!hasMore)
            return;
        // The spinner is cleared in both callbacks, including after an exception while parsing.
        swipeLayout.setRefreshing(true);
        String path = getActionPath();
        ResponseJsonListener responseJsonListener = new ResponseJsonListener() {
            @Override
            public void onResponse(JSONObject response) {
                loading = false;
                try {

                    // A response without "v" counts as an empty page.
                    if (response.has("v")) {
                        videos = Video.getList(response.getString("v"));
                    } else {
                        videos = new ArrayList<>();
                    }


                    // The no-data view appears only when the first page is empty. For example, an
                    // empty page 3 just sets hasMore to false and leaves the slides already loaded
                    // on screen.
                    if (page == 1 && videos.size() == 0) {
                        ((TextView) findViewById(R.id.no_item_message))
                                .setTextColor(ContextCompat.getColor(SlidePlayerActivity2.this, R.color.white));
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }
                    if (videos.size() > 0)
                        slidePlayerAdapter.add(videos);
                    else
                        hasMore = false;
                    // If parsing throws, this line is skipped, so the same page is requested again
                    // next time.
                    page++;
                } catch (Exception ex) {
                    LogHelper.d("slide player:" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                }
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                showErrorMessage(error);
                swipeLayout.setRefreshing(false);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(SlidePlayerActivity2.this));
        params.put("p", page + "");
        params.put("is_android", "1");
        // The group id and search text are sent only when a kid is set, so outside kid mode the
        // search text never reaches the server.
        if (kid != null) {
            params.put("kgi", kid.getKidGroupId() + "");
            if (!txtSearch.getText().toString().equals(""))
                params.put("s", txtSearch.getText().toString());

        }
        RequestHelper request = new RequestHelper("https://media.example");
        request.postJson(SlidePlayerActivity2.this, path, responseJsonListener, params);
    }

    /**
     * Downloads the video in the given quality into the app's external storage folder, or offers
     * to open the copy already there. Progress is only shown while the service is bound between
     * onStart and onStop.
     */
    private void startDownload(Video video, int quality) {
        // For example, video code "x7" with quality 2 gives "filo_x7-2.mp4", so each quality of
        // one video has its own file.
        String nameFile = "filo_" + video.getVideoCode() + "-" + quality + ".mp4";
        String fullPath = AppSetting.getExternalStorage(SlidePlayerActivity2.this) + "/" + nameFile;
        Uri uri = Uri.parse(fullPath);
        File file = new File(fullPath);
        // An existing file is not downloaded again. The dialog offers to open it in an external
        // player instead.
        if (file.exists()) {
            MaterialDialog materialDialog = new MaterialDialog(SlidePlayerActivity2.this);
            materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialDialog.dismiss();
                    try {
                        File file = new File(AppSetting.getExternalStorage(SlidePlayerActivity2.this) + "/" + nameFile);

                        // The file is exposed through this app's FileProvider authority, the
                        // package name plus ".fileprovider", and the intent grants read access so
                        // the other app can open the content URI.
                        Uri videoUri = FileProvider.getUriForFile(
                                SlidePlayerActivity2.this,
                                getPackageName() + ".fileprovider",
                                file
                        );

                        Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
                        intent.setDataAndType(videoUri, "video/mp4");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);

                    } catch (Exception ex) {
                        // Any failure while opening the file, including having no app that can
                        // play it, shows the player-not-found message.
                        showErrorMessage(R.string.player_not_found);
                    }
                }
            }).setNegativeButton(R.string.no, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialDialog.dismiss();
                }
            }).setMessage(R.string.already_download).setTitle(R.string.attention).show();
        } else {
            DownloadItem downloadItem = new DownloadItem();
            // The item id comes from the video, and the URL from the video's download link for the
            // requested quality. Completion and progress are reported to the listener set in
            // downloadConnection.
            downloadItem.setId(video.getDownloadItemId());
            downloadItem.setHasNotification(true);
            downloadItem.setTitle(getString(R.string.download_video_title, video.getTitle()));
            downloadItem.setTargetDirPath(AppSetting.getExternalStorage(SlidePlayerActivity2.this));
            downloadItem.setTargetFileName(nameFile);
            downloadItem.setUrlImage(video.getImageThumbUrl());
            downloadItem.setUrl(video.getVideoUrlDownload(quality));
            DownloadService.download(SlidePlayerActivity2.this, downloadItem);
        }
    }

    /**
     * Maps the mode to its server path: FiloKids to "/kids", Filmak to "/video/filmak", and every
     * other action to "/video/suggest".
     */
    private String getActionPath() {
        String path = "";
        // action must be non-null here, because a switch on a null enum throws
        // NullPointerException.
        switch (action) {
            case FiloKids:
                path = "/kids";
                break;
            case Filmak:
                path = "/video/filmak";
                break;
            default:
                path = "/video/suggest";
                break;
        }
        return path;
    }

    /**
     * Playback resumes and the download service is bound on each start. BIND_AUTO_CREATE creates
     * the service if it is not running.
     */
    @Override
    public void onStart() {
        super.onStart();
        exoPlayer.play();
        Intent intent = new Intent(SlidePlayerActivity2.this, DownloadService.class);
        bindService(intent, downloadConnection, BIND_AUTO_CREATE);

    }

    /**
     * Pairs with bindService in onStart. While unbound, this screen gets no download progress or
     * completion callbacks.
     */
    @Override
    public void onStop() {
        super.onStop();
        unbindService(downloadConnection);
    }

    /**
     * Builds the launch intent with the action's name as a string, which onCreate turns back into
     * the enum. FLAG_ACTIVITY_NEW_TASK allows a non-activity context to start it.
     */
    public void openActivity(Context context, Action action) {
        Intent intent = new Intent(context, SlidePlayerActivity2.class);
        intent.putExtra(EX_ACTION, action.name());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public void openActivity(Context context, Action action, Video video) {
        Intent intent = new Intent(context, SlidePlayerActivity2.class);
        intent.putExtra(EX_ACTION, action.name());
        // The video travels as its JSON string and is rebuilt with the Video(String) constructor
        // in onCreate, where it becomes the first slide.
        intent.putExtra(EX_VIDEO, video.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * super is not called, so back never finishes this activity directly; leaving always goes
     * through the main screen or the leave dialog.
     */
    @Override
    public void onBackPressed() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            int state = exoPlayer.getPlaybackState();
        }

        // In kid mode the first back press only closes an open account panel. A later one shows
        // the leave dialog, whose callback clears the saved kid and opens the feed.
        if (action == Action.FiloKids) {
            if (flAcounts.getVisibility() == View.VISIBLE) {
                flAcounts.setVisibility(View.GONE);
            } else {
                setiDorfak0(new IDorfak0() {
                    @Override
                    public void call() {
                        Persistence.setKid(SlidePlayerActivity2.this, "");
                        MainActivity mainActivity = new MainActivity();
                        mainActivity.openActivity(SlidePlayerActivity2.this, Action.Feed);
                    }
                });
                LeaveFiloKidsFragment leaveFiloKidsFragment = new LeaveFiloKidsFragment(kid, true, iDorfak0);
                leaveFiloKidsFragment.show(getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
            }

        } else {
            // Other modes go straight to the main feed without a dialog.
            MainActivity mainActivity = new MainActivity();
            mainActivity.openActivity(SlidePlayerActivity2.this, Action.Feed, null);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            int state = exoPlayer.getPlaybackState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            int state = exoPlayer.getPlaybackState();
        }
    }

    /**
     * The wake lock release is wrapped, so an exception from it cannot stop the player from being
     * released or skip super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
            mWakeLock.release();
        } catch (Exception e) {
        }
        if (exoPlayer != null)
            exoPlayer.release();
        super.onDestroy();
    }

    /**
     * The playback position and playing flag are passed to the adapter before re-scrolling, so the
     * slide shown after the configuration change can resume where it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        slidePlayerAdapter.setSeek(exoPlayer.getCurrentPosition(), exoPlayer.isPlaying());
        layoutManager.scrollToPosition(layoutManager.findFirstVisibleItemPosition());
        slidePlayerAdapter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
    }

    /**
     * Set up when the service is bound in onStart. The listener it installs drives the progress
     * ring and handles finished downloads.
     */
    protected ServiceConnection downloadConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is a local one, so the service object can be used directly to install the
            // listener.
            DownloadService.LocalBinder binder = (DownloadService.LocalBinder) service;
            downloadService = binder.getService();
            downloadService.setDownloadListener(new DownloadListener() {
                @Override
                public void onAddToQueue(DownloadItem item) {
                }

                @Override
                public void onPreparing(DownloadItem item) {
                }

                // The completion notification is given an intent that opens PushActivity with the
                // MyDownload action.
                @Override
                public void onStart(DownloadItem item) {
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(0);
                    Intent intent = new Intent(SlidePlayerActivity2.this.getApplicationContext(), PushActivity.class);
                    intent.putExtra(PushActivity.EX_ACTION, Action.MyDownload.name());
                    item.setCompleteNotificationIntent(intent);
                }

                // The ring is made visible on each update as well, so progress still shows if
                // onStart was missed.
                @Override
                public void updateProgress(DownloadItem item, int progress) {
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(progress);
                    downloadProgress.setProgressBarColor(ContextCompat.getColor(SlidePlayerActivity2.this, R.color.red_500));
                }

                // The finished file is opened in an external player first and then copied into the
                // shared video collection. Because the viewer starts first, an
                // ActivityNotFoundException skips the copy and shows the player-not-found message.
                @Override
                public void onComplete(DownloadItem item) {
                    downloadProgress.setVisibility(View.GONE);
                    try {
                        String fullPath = item.getTargetDirPath() + "/" + item.getTargetFileName();
                        // The file is located again from the app's storage folder and the item's
                        // file name, matching the path startDownload gave the download.
                        File file = new File(AppSetting.getExternalStorage(SlidePlayerActivity2.this) + "/" + item.getTargetFileName());

                        Uri videoUri = FileProvider.getUriForFile(
                                SlidePlayerActivity2.this,
                                getPackageName() + ".fileprovider",
                                file
                        );

                        Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
                        intent.setDataAndType(videoUri, "video/mp4");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);

                        LogHelper.d("eeeeeeeeee" + fullPath);

                        ContentValues values = new ContentValues();
                        // RELATIVE_PATH puts the new entry under DCIM/filo in the shared video
                        // collection.
                        values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/filo");
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        // If the resolver returns a row URI, the file's bytes are copied into it.
                        // If it returns null, the code falls back to renaming the file and
                        // registering its path.
                        Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            try (OutputStream outputStream = getContentResolver().openOutputStream(uri);
                                 FileInputStream inputStream = new FileInputStream(file)) {
                                int read = 0;
                                byte[] bytes = new byte[1024];
                                // Copies in chunks of up to 1024 bytes until read returns -1 at
                                // the end of the file.
                                while ((read = inputStream.read(bytes)) > 0) {
                                    outputStream.write(bytes, 0, read);
                                }
                                outputStream.flush();
                            } catch (Exception e) {
                                // A failed copy deletes the half-written entry and rethrows, so
                                // the outer handler shows the generic error message.
                                getContentResolver().delete(uri, null, null);
                                throw e;
                            }
                        } else {
                            ContentResolver resolver = getContentResolver();
                            File oldFile = new File(fullPath);
                            File newFile = file;
                            // The fallback only registers the file when the rename succeeds. It
                            // inserts a row with the file path in DATA, then asks the media
                            // scanner to index that path.
                            if (oldFile.renameTo(newFile)) {
                                ContentValues values2 = new ContentValues();
                                values2.put(MediaStore.Video.Media.DATA, newFile.getAbsolutePath());
                                values2.put(MediaStore.Video.Media.TITLE, "My Video");
                                values2.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values2);

                                MediaScannerConnection.scanFile(getApplicationContext(),
                                        new String[]{newFile.getAbsolutePath()},
                                        new String[]{"video/mp4"}, null);
                            }
                        }

                    } catch (ActivityNotFoundException ex) {

                        showErrorMessage(R.string.player_not_found);
                    } catch (Exception ex) {
                        showErrorMessage(R.string.error_happend);
                    }
                }

                @Override
                public void onFail(DownloadItem item, String failMessage) {
                    // Both failure and cancellation just hide the progress ring and show no
                    // message here.
                    downloadProgress.setVisibility(View.GONE);
                }

                @Override
                public void onCancel(int id) {
                    downloadProgress.setVisibility(View.GONE);
                }

                @Override
                public void message(String message) {
                    showMessage(message);
                }

                @Override
                public void errorMessage(String errorMessage) {
                    showErrorMessage(errorMessage);
                }


            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the connection to the service is lost.
            downloadService = null;
        }

    };

    /**
     * Handles the return from the login screen opened by the add-account button. A successful
     * login reloads the screen through initData, and the account panel is hidden either way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            initData();
        }
        flAcounts.setVisibility(View.GONE);
    }
}
