/*
 * Shows a full-screen, vertically paged video feed inside a dialog fragment. A RecyclerView with a
 * PagerSnapHelper holds SlidePlayerAdapter pages that share one ExoPlayer, and more videos are
 * fetched page by page, from an endpoint chosen by the Action argument, as the user scrolls toward
 * the end. In FiloKids mode the chain starts with the user's kid list: it builds the account menu,
 * then loads the suggestion-image strip and videos filtered by the selected kid's group, the typed
 * text or a tapped tag. The adapter's download callback queues DownloadService jobs, and a bound
 * service connection draws progress and handles the finished file. Lifecycle callbacks drive the
 * player, bind and unbind the service, and save watch progress on stop, while paging state (page,
 * hasMore, loading, fromSearch, tag filter, kid) is shared by all these callbacks.
 */
package com.galdatro.filo.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakDialogFragment;
import com.galdatro.dorfaklib.domain.IDorfak0;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.infrastructure.date.DateHelper;
import com.galdatro.dorfaklib.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.downloadmanager.DownloadItem;
import com.galdatro.dorfaklib.network.downloadmanager.DownloadListener;
import com.galdatro.dorfaklib.network.downloadmanager.DownloadService;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseJsonArrayListener;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.FrameLayoutRippleView;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.filo.LoginActivity;
import com.galdatro.filo.MainActivity;
import com.galdatro.filo.PushActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.adapter.SlidePlayerAdapter;
import com.galdatro.filo.adapter.SuggestImageAdapter;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.helper.AnimationHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Kid;
import com.galdatro.filo.model.PlayTime;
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
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlidePlayerFragment extends DorfakDialogFragment {
    /**
     * Bundle keys written by getInstance and read in onCreateView. EX_ACTION holds an Action enum
     * name, and EX_VIDEO holds a Video's string form that the Video(String) constructor parses
     * back.
     */
    private static final String EX_ACTION = "EX_ACTION";
    private static final String EX_VIDEO = "EX_VIDEO";
    private FrameLayout flSearch, flAcounts;
    private RippleImageView btnClose, btnSearch2, btnSearch, btnSetting, btnTv;
    private LinearLayout llPartAccount, llMenuItems;
    private TextView tvTitleMenu, tvTitleKids;
    private RippleView btnExitFiloKids, btnExitAccounts, btnAddAccount;
    private LinearLayout llSuggestImages;
    /**
     * Ring for the running download. updateProgress shows it only while the downloading video's
     * code matches the adapter's current video.
     */
    private CircularProgressBar downloadProgress;

    /**
     * Shared with the scroll listener, which reads the first visible position from it both to pick
     * the current page and to decide when to load more.
     */
    LinearLayoutManager layoutManager;
    private EditText txtSearch;
    private RecyclerView rvMain, rvSuggestImages;
    private SuggestImageAdapter suggestImageAdapter;
    private SwipeRefreshLayout swipeLayout;
    private ExoPlayer exoPlayer;
    private View noData;
    /**
     * loading stops the scroll listener from starting a second getData while a request is in
     * flight, and every response and error handler clears it. hasMore turns false when a page
     * comes back empty, after which getData returns at once until a search or tag pick sets it
     * true again.
     */
    private boolean loading = false, hasMore = true;
    /**
     * page is the 1-based page number sent as "p". It is incremented after each parsed response,
     * so the next request asks for the following page. The other three are scroll metrics that are
     * overwritten on every scroll event.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount, page = 1;
    /**
     * Holds only the latest page from the server, because each response replaces the list. The
     * adapter keeps the accumulated feed.
     */
    private ArrayList<Video> videos = new ArrayList<Video>();
    /**
     * Video passed in through EX_VIDEO and shown as the first page. playHistory later overwrites
     * it with the adapter's current video.
     */
    private Video video = null;
    private Action action;
    private SlidePlayerAdapter slidePlayerAdapter;
    private DownloadService downloadService = null;
    /**
     * Filled in playHistory from PlayTime.getVideoIds to choose between updating an existing row
     * and inserting a new one.
     */
    ArrayList<Long> videoId = new ArrayList<>();
    private ArrayList<Kid> kids = new ArrayList<>();
    /**
     * Tag filter set when a suggestion image is tapped and sent as "st"/"sti". Typed searches
     * clear both, so only the text applies.
     */
    private String searchTagName = "";
    private Long searchTagId;
    /**
     * Code of the most recently started download. updateProgress compares it with the visible
     * video to decide whether the ring is shown.
     */
    public String videoCodeDownload = "";
    private Kid kid;
    /**
     * Set by every new search or tag pick. The next non-empty response clears the adapter once and
     * restarts paging, then turns this off so later pages append.
     */
    private Boolean fromSearch = false;


    /**
     * Builds the fragment with only the mode and no starting video, so the feed starts empty and
     * is filled by getData. Action.name() here pairs with Action.valueOf in onCreateView.
     */
    public static SlidePlayerFragment getInstance(Action action) {
        SlidePlayerFragment fragment = new SlidePlayerFragment();
        Bundle args = new Bundle();
        args.putString(EX_ACTION, action.name());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the single-argument factory, but it also stores the video in its toString form.
     * onCreateView rebuilds it with new Video(String) and places it as the first page, ahead of
     * any fetched ones.
     */
    public static SlidePlayerFragment getInstance(Action action, Video video) {
        SlidePlayerFragment fragment = new SlidePlayerFragment();
        Bundle args = new Bundle();
        args.putString(EX_ACTION, action.name());
        args.putString(EX_VIDEO, video.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers a back callback tied to the view lifecycle owner, so the dispatcher drops it when
     * the view is destroyed.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // handle real back press (hardware / gesture)
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // shouldHandleBackPress starts true and this class assigns it nowhere else, so
                // back pops the parent fragment manager's back stack. In the else branch the
                // callback disables itself before re-dispatching; otherwise onBackPressed would
                // reach this same callback again and loop.
                if (shouldHandleBackPress) {
                    // our custom logic
                    getParentFragmentManager().popBackStack();
                } else {
                    // normal behaviour
                    // disable this callback and proceed with the default handling
                    setEnabled(false);
                    requireActivity().onBackPressed();
                }
            }
        };

        // Add the callback to the lifecycle and the dispatcher
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(), // LifecycleOwner
                callback
        );
    }


    /**
     * Inflates the layout, decodes the arguments, looks up the views, creates the player and
     * adapter, attaches every listener and ends with initData, which starts the first network
     * request. The adapter and player are created before any listener that uses them is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slide_player, container, false);
        // Arguments must come from one of the getInstance factories. A fragment built any other
        // way has none, and this line throws.
        action = Action.valueOf(getArguments().getString(EX_ACTION));
        if (getArguments().getString(EX_VIDEO) != null) {
            // A malformed EX_VIDEO string fails here with an unchecked exception instead of
            // quietly starting without the video.
            try {
                video = new Video(getArguments().getString(EX_VIDEO));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        rvMain = view.findViewById(R.id.rvMain);
        noData = view.findViewById(R.id.noData);
        flSearch = view.findViewById(R.id.flSearch);
        txtSearch = view.findViewById(R.id.txtSearch);
        btnSearch2 = view.findViewById(R.id.btnSearch2);
        btnClose = view.findViewById(R.id.btnClose);
        btnSearch = view.findViewById(R.id.btnSearch);
        btnSetting = view.findViewById(R.id.btnSetting);
        llSuggestImages = view.findViewById(R.id.llSuggestImages);
        btnTv = view.findViewById(R.id.btnTv);
        rvSuggestImages = view.findViewById(R.id.rvSuggestImages);
        flAcounts = view.findViewById(R.id.flAcounts);
        llPartAccount = view.findViewById(R.id.llPartAccount);
        tvTitleMenu = view.findViewById(R.id.tvTitleMenu);
        tvTitleKids = view.findViewById(R.id.tvTitleKids);
        llMenuItems = view.findViewById(R.id.llMenuItems);
        btnAddAccount = view.findViewById(R.id.btnAddAccount);
        btnExitAccounts = view.findViewById(R.id.btnExitAccounts);
        btnExitFiloKids = view.findViewById(R.id.btnExitFiloKids);

        downloadProgress = view.findViewById(R.id.downloadProgress);

        layoutManager = new LinearLayoutManager(dorfakActivity, LinearLayoutManager.VERTICAL, false);
        rvMain.setLayoutManager(layoutManager);

        // If the view is recreated while the fragment instance survives, the old player is
        // released before a new one replaces it, so each fragment holds one live player.
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        exoPlayer = new ExoPlayer.Builder(dorfakActivity).build();
        // The adapter gets this same player instance, so every page plays through one ExoPlayer,
        // and the lifecycle methods below control playback for whichever page is current.
        slidePlayerAdapter = new SlidePlayerAdapter(dorfakActivity, exoPlayer, action);
        // The adapter's download callback passes the page position as t1 (an Integer) and the
        // video's JSON string as t2. The video is rebuilt from that string and handed to
        // startDownload, where the position becomes part of the file name.
        slidePlayerAdapter.setiDorfak2(new IDorfak2() {
            @Override
            public void call(Object t1, Object t2) {
                Video video = null;
                try {
                    video = new Video((String) t2);
                    startDownload(video, (int) t1);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        rvMain.setAdapter(slidePlayerAdapter);

        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // While the adapter reports isScroll, user scrolls are stopped immediately.
                // Otherwise, once scrolling settles, the first visible position becomes the
                // adapter's current page, which with the snap helper is the page filling the
                // screen.
                if (!slidePlayerAdapter.isScroll()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        slidePlayerAdapter.setCurrentPosition(firstVisibleItem);
                  }
                } else {
                    rvMain.stopScroll();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging trigger: on a downward scroll, when the first visible index plus the
                // visible child count reaches the item count, the next page is requested. Example:
                // 20 items, first visible 19 and 1 child gives 1 + 19 = 20 >= 20, so getData runs
                // once, and loading blocks repeats until its response or error arrives.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) {
                    if ((visibleItemCount + firstVisibleItem >= totalItemCount) && !loading) {
                        loading = true;
                        getData();
                    }
                }
            }
        });

        // Keeps the display awake while this view is attached, so the screen timeout does not
        // interrupt playback.
        view.setKeepScreenOn(true);

        swipeLayout = view.findViewById(R.id.swipeContainer);
        // The swipe container is disabled, so pull-to-refresh never fires and new pages arrive
        // only through the scroll listener.
        swipeLayout.setRefreshing(false);
        swipeLayout.setEnabled(false);

        // Snaps each fling to exactly one item, which turns the vertical list into a
        // one-video-per-screen pager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvMain);
        // A video passed as an argument becomes the first page. Fetched pages are appended after
        // it unless a search result resets the adapter.
        if (video != null) {
            videos.add(video);
            slidePlayerAdapter.add(videos);
        }
        flAcounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flAcounts.setVisibility(View.GONE);
            }
        });
        // Opens KidsHelpDialogFragment when no kid is stored and AddKidDialogFragment otherwise.
        // If the last fetched kid list was empty, the stored kid is set to null before that check.
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvSuggestImages.setVisibility(View.GONE);
                if (kids.isEmpty()) {
                    Persistence.setKid(dorfakActivity, null);
                }

                if (Persistence.getKid(dorfakActivity).isEmpty()) {
                    KidsHelpDialogFragment kidsHelpDialogFragment = new KidsHelpDialogFragment();
                    kidsHelpDialogFragment.show(dorfakActivity.getSupportFragmentManager(), "kidsHelpDialogFragment");
                    // Each dialog callback below first stores an action in this fragment's
                    // iDorfak0 field through setiDorfak0, then either passes that field to
                    // LeaveFiloKidsFragment or acts directly. Every callback overwrites the field,
                    // so only the latest action is kept.
                    kidsHelpDialogFragment.setiDorfakKidLock(new IDorfak0() {
                        @Override
                        public void call() {
                            setiDorfak0(new IDorfak0() {
                                @Override
                                public void call() {
                                    Persistence.setKid(dorfakActivity, "");
                                    new MainActivity().openActivity(dorfakActivity, Action.ManagingKids);
                                }
                            });
                            // Turning the kid lock off requires a login. A logged-in user gets the
                            // dialog closed and the lock flag cleared; anyone else only sees an
                            // error, and the lock stays as it was.
                            if (Persistence.isLogin(dorfakActivity)) {
                                kidsHelpDialogFragment.dismiss();
                                showMessage(R.string.deactivate_kid_lock);
                                Persistence.setKidLock(dorfakActivity, false);
                            } else {
                                showErrorMessage(R.string.active_kid_lock);
                            }
                        }
                    });
                    kidsHelpDialogFragment.setiDorfakAddKid(new IDorfak0() {
                        @Override
                        public void call() {
                            setiDorfak0(new IDorfak0() {
                                @Override
                                public void call() {
                                    Persistence.setKid(dorfakActivity, "");
                                    new MainActivity().openActivity(dorfakActivity, Action.ManagingKids);
                                }
                            });
                            // Adding a kid needs an account. Logged-in users go through
                            // LeaveFiloKidsFragment with the action set just above; others get a
                            // toast and LoginActivity opened for ManagingKids.
                            if (Persistence.isLogin(dorfakActivity)) {
                                flAcounts.setVisibility(View.GONE);
                                new LeaveFiloKidsFragment(null, true, iDorfak0).show(dorfakActivity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
                            } else {
                                DorfakToast.show(dorfakActivity, R.string.firstLogin);
                                new LoginActivity().openActivity(dorfakActivity, Action.ManagingKids, 6548);
                            }
                        }
                    });
                    kidsHelpDialogFragment.setiDorfakExit(new IDorfak0() {
                        @Override
                        public void call() {
                            setiDorfak0(new IDorfak0() {
                                @Override
                                public void call() {
                                    Persistence.setKid(dorfakActivity, "");
                                    new MainActivity().openActivity(dorfakActivity, Action.Feed);
                                }
                            });
                            // Leaving is gated by the kid lock. With the lock off, the user passes
                            // through LeaveFiloKidsFragment with the action that clears the stored
                            // kid and opens the Feed; with the lock on, the Feed opens directly
                            // and the stored kid is kept.
                            if (!Persistence.getKidLock(dorfakActivity)) {
                                flAcounts.setVisibility(View.GONE);
                                kidsHelpDialogFragment.dismiss();
                                new LeaveFiloKidsFragment(null, true, iDorfak0).show(dorfakActivity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
                            } else {
                                new MainActivity().openActivity(dorfakActivity, Action.Feed);
                            }
                        }
                    });
                } else {
                    AddKidDialogFragment addKidDialogFragment = new AddKidDialogFragment();
                    addKidDialogFragment.show(dorfakActivity.getSupportFragmentManager(), "addKidDialogFragment");
                    addKidDialogFragment.setIDorfakSelectKid(new IDorfak1() {
                        @Override
                        public void call(Object t) {
                            // Selecting a kid stores its JSON form, empties the adapter and reruns
                            // initData. That fetches the kid list again and, from its response,
                            // the suggestions and videos for the stored kid.
                            kid = (Kid) t;
                            Persistence.setKid(dorfakActivity, kid.toString());
                            slidePlayerAdapter.reset();
                            initData();
                        }
                    });
                    addKidDialogFragment.setiDorfakKAddKid(new IDorfak0() {
                        @Override
                        public void call() {
                            setiDorfak0(new IDorfak0() {
                                @Override
                                public void call() {
                                    Persistence.setKid(dorfakActivity, "");
                                    new MainActivity().openActivity(dorfakActivity, Action.ManagingKids);
                                }
                            });
                            // Unlike the help dialog's add path, this one shows
                            // LeaveFiloKidsFragment without checking the login state.
                            new LeaveFiloKidsFragment(null, true, iDorfak0).show(dorfakActivity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
                        }
                    });
                    addKidDialogFragment.setiDorfakDeactivateKid(new IDorfak0() {
                        @Override
                        public void call() {
                            setiDorfak0(new IDorfak0() {
                                @Override
                                public void call() {
                                    Persistence.setKid(dorfakActivity, "");
                                    new MainActivity().openActivity(dorfakActivity, Action.Feed);
                                }
                            });
                            // Uses the same lock rule as the help dialog's exit path:
                            // LeaveFiloKidsFragment when unlocked, the Feed directly when locked.
                            if (!Persistence.getKidLock(dorfakActivity)) {
                                flAcounts.setVisibility(View.GONE);
                                new LeaveFiloKidsFragment(null, true, iDorfak0).show(dorfakActivity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
                            } else {
                                new MainActivity().openActivity(dorfakActivity, Action.Feed);
                            }
                        }
                    });
                    addKidDialogFragment.setiDorfakKidLock(new IDorfak0() {
                        @Override
                        public void call() {
                            setiDorfak0(new IDorfak0() {
                                @Override
                                public void call() {
                                    Persistence.setKid(dorfakActivity, "");
                                    new MainActivity().openActivity(dorfakActivity, Action.Feed);
                                }
                            });
                            // Uses the same login rule as the help dialog's lock callback: only a
                            // logged-in user clears the lock flag.
                            if (Persistence.isLogin(dorfakActivity)) {
                                addKidDialogFragment.dismiss();
                                showMessage(R.string.deactivate_kid_lock);
                                Persistence.setKidLock(dorfakActivity, false);
                            } else {
                                showErrorMessage(R.string.active_kid_lock);
                            }
                        }
                    });
                }
            }
        });

        // Hides the TV button and suggestion strip 3 seconds after the view is built. The Runnable
        // is not cancelled, so it runs even if the user has reopened them in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                btnTv.setVisibility(View.GONE);
                rvSuggestImages.setVisibility(View.GONE);
            }
        }, 3000);

        // The adapter reports an int through this callback, and only FiloKids mode acts on it. A
        // value of 0 hides the TV button and strip at once; any other value shows the button and
        // schedules both to hide after 7 seconds, with each such call posting its own delayed
        // hide.
        slidePlayerAdapter.setiDorfak1(new IDorfak1() {
            @Override
            public void call(Object obj) {
                if (action == Action.FiloKids) {
                    if ((int) obj == 0) {
                        btnTv.setVisibility(View.GONE);
                        rvSuggestImages.setVisibility(View.GONE);
                    } else {
                        btnTv.setVisibility(View.VISIBLE);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                btnTv.setVisibility(View.GONE);
                                rvSuggestImages.setVisibility(View.GONE);
                            }
                        }, 7000);
                    }
                }
            }
        });

        // Toggles the suggestion strip, which has content only after getImagesForSuggest has
        // received a non-empty list.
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

        // Exit shown to logged-in users (see initData). It routes through LeaveFiloKidsFragment
        // with an action that clears the stored kid and opens the Feed.
        btnExitAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setiDorfak0(new IDorfak0() {
                    @Override
                    public void call() {
                        Persistence.setKid(dorfakActivity, "");
                        new MainActivity().openActivity(dorfakActivity, Action.Feed);
                    }
                });
                flAcounts.setVisibility(View.GONE);
                new LeaveFiloKidsFragment(null, true, iDorfak0).show(dorfakActivity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
            }
        });
        // Exit shown to logged-out users. It opens the Feed and finishes the host activity without
        // clearing the stored kid.
        btnExitFiloKids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MainActivity().openActivity(dorfakActivity, Action.Feed);
                dorfakActivity.finish();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flSearch.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.GONE);
            }
        });
        // Starts a typed search. page and hasMore are reset so getData is not skipped, the tag
        // filter is cleared so only the text goes out as "s", and fromSearch makes a non-empty
        // response replace the feed. Outside FiloKids the adapter is emptied right away, but there
        // getData sends no search parameters at all.
        btnSearch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action != Action.FiloKids) {
                    slidePlayerAdapter.reset();
                }
                hasMore = true;
                page = 1;
                searchTagName = "";
                searchTagId = null;
                fromSearch = true;
                getData();
            }
        });
        // Checking ACTION_DOWN runs the search once per Enter press instead of again on key-up.
        // Returning true consumes the event; other keys return false and pass through to normal
        // text entry.
        txtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (action != Action.FiloKids) {
                        slidePlayerAdapter.reset();
                    }
                    hasMore = true;
                    page = 1;
                    searchTagName = "";
                    searchTagId = null;
                    fromSearch = true;
                    getData();
                    return true;
                }
                return false;
            }
        });
        // Closing the search panel clears the text but leaves the current feed in place. Later
        // page requests then carry an empty "s".
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flSearch.setVisibility(View.GONE);
                btnSearch.setVisibility(View.VISIBLE);
                txtSearch.setText("");
            }
        });
        setHasOptionsMenu(true);

        // Installs a key-based back handler on the root view that closes open overlays first; see
        // handleBackPress.
        setupBackPressHandler(view);
        // The first request starts only after every view and listener exists, because its response
        // handlers touch them.
        initData();

        return view;
    }

    /**
     * Makes the root view focusable and gives it focus so it receives key events. BACK on key-up
     * goes to handleBackPress, whose result tells the system whether the press was consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupBackPressHandler(View rootView) {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                return handleBackPress();
            }
            return false;
        });
    }

    /**
     * Closes the topmost open layer, checked in order: the page's context menu, share card and
     * download card, then in FiloKids the accounts overlay, then (with the kid lock off)
     * LeaveFiloKidsFragment for the current kid. It returns false, so back proceeds, when the list
     * has no attached child or nothing applies, such as outside FiloKids or with the lock on.
     */
    private boolean handleBackPress() {
        // Child 0 is the first attached page, which with the snap helper is normally the one on
        // screen. The page layout must contain all four ids, or findViewById returns null and the
        // visibility checks throw.
        if (rvMain.getChildAt(0) != null) {
            View view = rvMain.getChildAt(0);

            CardView contextMenu = view.findViewById(R.id.contextMenu);
            CardView contextShare = view.findViewById(R.id.contextShare);
            CardView contextDownload = view.findViewById(R.id.contextDownload);
            View viewBG = view.findViewById(R.id.viewBG);

            if (contextMenu.getVisibility() == View.VISIBLE) {
                AnimationHelper.hideInputView(dorfakActivity, viewBG, contextMenu);
                return true;
            } else if (contextShare.getVisibility() == View.VISIBLE) {
                AnimationHelper.hideInputView(dorfakActivity, viewBG, contextShare);
                return true;
            } else if (contextDownload.getVisibility() == View.VISIBLE) {
                AnimationHelper.hideInputView(dorfakActivity, viewBG, contextDownload);
                return true;
            } else {
                if (action == Action.FiloKids) {
                    if (flAcounts.getVisibility() == View.VISIBLE) {
                        flAcounts.setVisibility(View.GONE);
                        return true;
                    }
                    setiDorfak0(new IDorfak0() {
                        @Override
                        public void call() {
                            Persistence.setKid(dorfakActivity, "");
                            new MainActivity().openActivity(dorfakActivity, Action.Feed);
                        }
                    });
                    // With the lock on, nothing is consumed here, and back falls through to the
                    // false return below.
                    if (!Persistence.getKidLock(dorfakActivity)) {
                        new LeaveFiloKidsFragment(kid, true, iDorfak0).show(dorfakActivity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets up the controls for the mode and starts the first fetch. FiloKids titles the menu from
     * the stored kid and calls getKids, which chains to getImagesForSuggest and getData; other
     * modes hide the kid controls and call getData directly. The login state picks which exit
     * button is visible.
     */
    private void initData() {
        flAcounts.setVisibility(View.GONE);
        if (Action.FiloKids == action) {
            // The stored kid is JSON text written from Kid.toString. An unparsable value throws
            // here instead of falling back to no kid.
            if (!Persistence.getKid(dorfakActivity).isEmpty()) {
                try {
                    kid = new Kid(Persistence.getKid(dorfakActivity));
                    tvTitleMenu.setText(getString(R.string.menu_kids_x, kid.getName()));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            btnTv.setVisibility(View.VISIBLE);
            btnSetting.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.VISIBLE);
            getKids();
        } else {
            btnTv.setVisibility(View.GONE);
            btnSetting.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            getData();
        }
        if (Persistence.isLogin(dorfakActivity)) {
            btnExitFiloKids.setVisibility(View.GONE);
            btnExitAccounts.setVisibility(View.VISIBLE);
        } else {
            btnExitAccounts.setVisibility(View.GONE);
            btnExitFiloKids.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Posts the token to fetch the user's kids, rebuilds the account menu from them, settles which
     * kid is selected, and only then requests suggestions and videos. An unsuccessful response
     * stops the chain with no further request.
     */
    private void getKids() {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String r) {
                loading = false;
                DorfakResponse dorfakResponse = null;
                try {
                    dorfakResponse = new DorfakResponse(r);
                    if (dorfakResponse.isSuccess()) {
                        // Kid.getList turns the response data into the list. A null result hides
                        // the account section instead of building rows.
                        kids = Kid.getList(dorfakResponse.getData());
                        if (kids != null) {
                            llPartAccount.setVisibility(View.VISIBLE);

                            // One loader is created per response and reused for every avatar in
                            // the loop.
                            ImageLoaderHelper imageLoaderHelper = new ImageLoaderHelper(dorfakActivity, false, true);
                            // Rows are removed first, so a repeated fetch (for example after
                            // selecting a kid) does not duplicate entries.
                            llMenuItems.removeAllViews();
                            for (int i = 0; i < kids.size(); i++) {
                                Kid kid = kids.get(i);
                                View iView = LayoutInflater.from(dorfakActivity).inflate(R.layout.user_item_small, null, false);
                                FrameLayoutRippleView flItem = iView.findViewById(R.id.flItemUser);
                                TextView tvName = iView.findViewById(R.id.tvName);
                                CircularImageView imgAvatar = iView.findViewById(R.id.imgAvatar);
                                tvName.setText(kid.getName() + " (" + kid.getKidGroupDescription() + ")");
                                imageLoaderHelper.load(imgAvatar, kid.getAvatarUrl(), 200, 200, ImageView.ScaleType.FIT_CENTER);
                                // Each row captures its own kid. Tapping it stores an action that
                                // saves this kid and reopens MainActivity in FiloKids, then shows
                                // LeaveFiloKidsFragment for that kid with the action.
                                flItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setiDorfak0(new IDorfak0() {
                                            @Override
                                            public void call() {
                                                Persistence.setKid(dorfakActivity, kid.toString());
                                                new MainActivity().openActivity(dorfakActivity, Action.FiloKids);
                                            }
                                        });
                                        new LeaveFiloKidsFragment(kid, true, iDorfak0).show(dorfakActivity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
                                    }
                                });
                                llMenuItems.addView(iView);
                            }

                        } else {
                            llPartAccount.setVisibility(View.GONE);
                        }
                        // With kids available and none stored, the last kid in the list becomes
                        // the default. Example: three kids and empty storage saves kids.get(2).
                        // The stored kid, whether defaulted here or chosen earlier, is then parsed
                        // into the kid field and named in the menu title.
                        if (!kids.isEmpty() && Persistence.getKid(dorfakActivity).isEmpty()) {
                            Persistence.setKid(dorfakActivity, kids.get(kids.size() - 1).toString());
                        }
                        if (!kids.isEmpty()) {
                            try {
                                kid = new Kid(Persistence.getKid(dorfakActivity));
                                tvTitleMenu.setText(getString(R.string.menu_kids_x, kid.getName()));
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // These run only after a successful kid response, so their "kgi" parameter
                        // reflects the kid settled just above.
                        getImagesForSuggest();
                        getData();
                    }
                } catch (Exception e) {
                    showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // No networkResponse means no HTTP reply arrived at all, for example no connection
                // or a timeout, and that case gets the retry dialog. An HTTP error status only
                // shows a message.
                if (error.networkResponse == null) {
                    getDataErrorKid();
                } else {
                    showErrorMessage(R.string.error_happend);
                }
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("token", Persistence.getToken(dorfakActivity));
        map.put("is_android", "1");
        RequestHelper requestHelper = new RequestHelper("https://api.example");
        requestHelper.post(dorfakActivity, "/kid/getUserKidList", responseListener, map);
    }


    /**
     * Fetches a JSON array of suggestion images for the kid's group, with "kgi" empty when no kid
     * is set. A non-empty result installs a new adapter on the strip, an empty one keeps the
     * current adapter, and request errors are ignored.
     */
    public void getImagesForSuggest() {
        ResponseJsonArrayListener responseListener = new ResponseJsonArrayListener() {
            @Override
            public void onResponse(JSONArray response) {
                loading = false;
                try {
                    ArrayList<SuggestImage> suggestImages = SuggestImage.getList(response);
                    if (!suggestImages.isEmpty()) {
                        suggestImageAdapter = new SuggestImageAdapter(dorfakActivity, suggestImages);
                        // Tapping an image switches the feed to that tag. Paging restarts at page
                        // 1, typed text is cleared, the tag name and id come from t1 and t2 (t2
                        // must be a Long), the search panel closes, and fromSearch makes the
                        // result replace the feed.
                        suggestImageAdapter.setiDorfak2(new IDorfak2() {
                            @Override
                            public void call(Object t1, Object t2) {
                                page = 1;
                                hasMore = true;
                                txtSearch.setText("");
                                searchTagName = t1.toString();
                                searchTagId = ((Long) t2);
                                btnSearch.setVisibility(View.VISIBLE);
                                flSearch.setVisibility(View.GONE);
                                fromSearch = true;
                                getData();
                            }
                        });
                        // reverseLayout is true, so item 0 is placed at the end edge of the
                        // horizontal strip rather than at the start.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dorfakActivity, LinearLayoutManager.HORIZONTAL, true);
                        rvSuggestImages.setLayoutManager(linearLayoutManager);
                        rvSuggestImages.setAdapter(suggestImageAdapter);
                    }
                } catch (Exception ex) {
                    showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }

        };
        Map<String, String> map = new HashMap<>();
        map.put("is_android", "1");
        if (kid != null) {
            map.put("kgi", "" + kid.getKidGroupId());
        } else {
            map.put("kgi", "");
        }

        RequestHelper requestHelper = new RequestHelper("https://api.example");
        requestHelper.postJsonArray(dorfakActivity, "/kids/getImagesForSuggest", responseListener, map);
    }

    /**
     * Requests one page for the current mode and appends it to the adapter. It returns at once
     * when hasMore is false, so callers that start a new query must reset hasMore and page first.
     */
    private void getData() {
        if (!hasMore) {
            return;
        }
        // The endpoint depends on the mode; see getActionPath.
        String path = getActionPath();
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String r) {
                loading = false;
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    // The video array arrives as a string under key "v". A missing key counts as
                    // an empty page.
                    videos = new ArrayList<Video>();
                    if (jsonObject.has("v")) {
                        videos = Video.getList(jsonObject.getString("v"));
                    }
                    // An empty first page means there are no results at all: FiloKids shows a
                    // message and other modes reveal the noData view. An empty later page only
                    // marks the end, and hasMore becomes false below.
                    if (page == 1 && videos.size() == 0) {
                        if (action == Action.FiloKids) {
                            dorfakActivity.showMessage(R.string.no_kids_data);
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-empty reply to a search or tag pick clears the old feed once
                        // before the results are added. page is set to 1 here and incremented to 2
                        // below. Example: search, request with p=1, 12 videos arrive, reset and
                        // add 12, next scroll asks for p=2.
                        if (fromSearch) {
                            slidePlayerAdapter.reset();
                            hasMore = true;
                            page = 1;
                            fromSearch = false;
                        }
                        noData.setVisibility(View.GONE);
                    }
                    // Once hasMore is false, later getData calls do nothing until a search or tag
                    // pick sets it true again.
                    if (videos.size() > 0)
                        slidePlayerAdapter.add(videos);
                    else {
                        hasMore = false;
                    }
                    // page advances after every successfully parsed response, whether or not it
                    // held videos.
                    page++;
                } catch (Exception ex) {
                    LogHelper.d("slide player:" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing loading on error lets the next scroll try again. A connection failure
                // also offers a retry dialog that requests the same page.
                loading = false;
                if (error.networkResponse == null) {
                    getDataError();
                } else {
                    showErrorMessage(R.string.error_happend);
                }
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("token", Persistence.getToken(dorfakActivity));
        map.put("p", page + "");
        map.put("is_android", "1");
        // Only FiloKids sends filters: the kid's group id (or the fixed value 5 when no kid is
        // set), the typed text, and the tag name and id, each empty when unset. Other modes send
        // only token, page and the android flag.
        if (action == Action.FiloKids) {
            if (kid != null) {
                map.put("kgi", "" + kid.getKidGroupId());
            } else {
                map.put("kgi", "5");
            }
            if (!Objects.equals(txtSearch.getText().toString(), ""))
                map.put("s", txtSearch.getText().toString());
            else
                map.put("s", "");
            map.put("st", searchTagName);
            if (searchTagId != null)
                map.put("sti", searchTagId + "");
            else
                map.put("sti", "");
        }
        RequestHelper requestHelper = new RequestHelper("https://api.example");
        requestHelper.post(dorfakActivity, path, responseListener, map);

    }

    /**
     * Builds the local file name from the video code and page position. Example: code "ab12" at
     * position 3 gives "filo_ab12-3.mp4" in the app's external storage folder. An existing file
     * triggers a dialog offering to open it in an external player; otherwise a DownloadItem is
     * queued with DownloadService.
     */
    private void startDownload(Video video, int position) {
        // Recorded before the download starts, so progress callbacks can tell whether the visible
        // page is the one downloading.
        videoCodeDownload = video.getVideoCode();
        String videoName = "filo_" + video.getVideoCode() + "-" + position + ".mp4";
        String filePath = AppSetting.getExternalStorage(dorfakActivity) + "/" + videoName;
        Uri.parse(filePath);
        // The position is part of the name, so the existence check matches only an earlier
        // download of the same code from the same position.
        if (new File(filePath).exists()) {
            MaterialDialog materialDialog = new MaterialDialog(dorfakActivity);
            materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            materialDialog.dismiss();
                                try {
                                    File file2 = new File(AppSetting.getExternalStorage(dorfakActivity) + "/" + videoName);
                                    // A FileProvider content URI with read permission granted lets
                                    // the external player open the file. The authority is the
                                    // package name plus ".fileprovider", which has to match a
                                    // provider declared for this app. When no app handles
                                    // video/mp4, startActivity throws and player_not_found is
                                    // shown.
                                    Uri uri = FileProvider.getUriForFile(dorfakActivity, dorfakActivity.getPackageName() + ".fileprovider", file2);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.setDataAndType(uri, "video/mp4");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    dorfakActivity.startActivity(intent);
                                } catch (Exception ex) {
                                    dorfakActivity.showErrorMessage(R.string.player_not_found);
                                }
                        }
            }).setNegativeButton(R.string.no, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialDialog.dismiss();
                }
            }).setMessage(R.string.already_download).setTitle(R.string.attention).show();
        } else {
            // The item's target folder and file name match filePath above, so a finished download
            // is found by the existence check next time. DownloadService.download is a static call
            // and does not need the bound connection.
            DownloadItem item = new DownloadItem();
            item.setId(video.getDownloadItemId());
            item.setHasNotification(true);
            item.setTitle(dorfakActivity.getString(R.string.download_video_title, video.getTitle()));
            item.setTargetDirPath(AppSetting.getExternalStorage(dorfakActivity));
            item.setTargetFileName(videoName);
            item.setUrlImage(video.getImageThumbUrl());
            item.setUrl(video.getDownloadUrl());
            DownloadService.download(dorfakActivity, item);
        }
    }

    /**
     * Filmak and FiloKids have their own paths. Every other action uses the suggestion feed.
     */
    private String getActionPath() {
        switch (action) {
            case Filmak:
                return "/video/filmak";
            case FiloKids:
                return "/kids";
            default:
                return "/video/suggest";
        }
    }

    /**
     * Resumes playback and binds DownloadService; BIND_AUTO_CREATE creates the service if it is
     * not running. The binding is paired with unbindService in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        exoPlayer.play();
        Intent intent = new Intent(dorfakActivity, DownloadService.class);
        dorfakActivity.bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * setPlayWhenReady(false) pauses without dropping the loaded media, so onResume can continue
     * from the same position by setting it back to true.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            // If the player is already running, pause it.
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.getPlaybackState();
        }
    }

    /**
     * Stops the player, releases the binding made in onStart, then saves the watch position
     * through playHistory.
     */
    @Override
    public void onStop() {
        super.onStop();
        exoPlayer.stop();
        dorfakActivity.unbindService(downloadConnection);
        playHistory();
    }

    /**
     * Releases the player for good. A new one is built only if onCreateView runs again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        exoPlayer.clearMediaItems();
        exoPlayer.release();
    }

    /**
     * Connection-failure dialog for getData. Retry requests the same page again, since page
     * advances only after a parsed response; cancel just closes, and loading is already cleared,
     * so scrolling can try again.
     */
    private void getDataError() {
        MaterialDialog materialDialog = new MaterialDialog(dorfakActivity);
        materialDialog.setNegativeButton(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                getData();
            }
        });
        materialDialog.setThirdButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
            }
        });
        materialDialog.setMessage(R.string.errorConnection).show();
    }

    /**
     * Same dialog for the kid list. Retry reruns the whole chain of kids, suggestions and videos.
     */
    private void getDataErrorKid() {
        MaterialDialog materialDialog = new MaterialDialog(dorfakActivity);
        materialDialog.setNegativeButton(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                getKids();
            }
        });
        materialDialog.setThirdButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
            }
        });
        materialDialog.setMessage(R.string.errorConnection).show();
    }

    /**
     * Receives the local binder once onStart's bind succeeds and registers a listener on the
     * service. The listener callbacks drive this fragment's progress ring and completion handling.
     */
    protected ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            DownloadService.LocalBinder binder = (DownloadService.LocalBinder) service;
            downloadService = binder.getService();
            downloadService.setDownloadListener(new DownloadListener() {

                //region Interface

                @Override
                public void onStart(DownloadItem downloadItem) {
                    // Each start resets the ring to 0 and attaches a PushActivity intent carrying
                    // Action.MyDownload as the item's completion-notification intent.
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(0.0f);
                    Intent completeIntent = new Intent(dorfakActivity.getApplicationContext(), PushActivity.class);
                    completeIntent.putExtra(PushActivity.EX_ACTION, Action.MyDownload.name());
                    downloadItem.setCompleteNotificationIntent(completeIntent);
                }

                @Override
                public void onPreparing(DownloadItem downloadItem) {

                }

                @Override
                public void updateProgress(DownloadItem downloadItem, int progress) {
                    // Progress is drawn only while the adapter has a current video. The ring is
                    // visible only when that video's code equals videoCodeDownload, so scrolling
                    // to another page hides it while the download goes on.
                    if (slidePlayerAdapter.getVideo() != null) {
                        if (videoCodeDownload.equals(slidePlayerAdapter.getVideo().getVideoCode())) {
                            downloadProgress.setVisibility(View.VISIBLE);
                        } else {
                            downloadProgress.setVisibility(View.GONE);
                        }
                        downloadProgress.setProgress(progress);
                        downloadProgress.setProgressBarColor(ContextCompat.getColor(dorfakActivity, R.color.red_500));
                    }
                }

                @Override
                public void onComplete(DownloadItem downloadItem) {
                    // On completion the file is opened in an external player, then copied into the
                    // shared video collection under DCIM/filo. When the MediaStore insert returns
                    // a URI, the file is streamed into it in 1 KB chunks and the method returns;
                    // only when it returns null does it fall back to renaming the file, inserting
                    // a DATA-path row and starting a media scan.
                    downloadProgress.setVisibility(View.GONE);
                    try {
                        String path = downloadItem.getTargetDirPath() + "/" + downloadItem.getTargetFileName();
                        // file2 is rebuilt from the app's external storage folder and the item's
                        // file name, the same folder startDownload set as the target.
                        File file2 = new File(AppSetting.getExternalStorage(dorfakActivity) + "/" + downloadItem.getTargetFileName());
                            Uri uri = FileProvider.getUriForFile(dorfakActivity, dorfakActivity.getPackageName() + ".fileprovider", file2);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setDataAndType(uri, "video/mp4");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            dorfakActivity.startActivity(intent);
                        LogHelper.d("eeeeeeeeee" + path);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/filo");
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        final Uri uri2 = dorfakActivity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri2 != null) {
                            // Copy the downloaded file into the new MediaStore entry
                            try (OutputStream outputStream = dorfakActivity.getContentResolver().openOutputStream(uri2);
                                 FileInputStream fileInputStream = new FileInputStream(file2)) {
                                byte[] buffer = new byte[1024];
                                int length;
                                while ((length = fileInputStream.read(buffer)) > 0) {
                                    outputStream.write(buffer, 0, length);
                                }
                                outputStream.flush();
                            } catch (Exception e) {
                                // A failed copy deletes the half-written MediaStore entry before
                                // rethrowing, and the outer catch then shows the generic error.
                                dorfakActivity.getContentResolver().delete(uri2, null, null);
                                throw e;
                            }
                            return;
                        }
                        ContentResolver resolver = dorfakActivity.getContentResolver();
                        File oldFile = new File(path);
                        if (oldFile.renameTo(file2)) {
                            ContentValues values2 = new ContentValues();
                            values2.put(MediaStore.Video.Media.DATA, file2.getAbsolutePath());
                            values2.put(MediaStore.Video.Media.TITLE, "My Video");
                            values2.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                            resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values2);
                            MediaScannerConnection.scanFile(dorfakActivity.getApplicationContext(),
                                    new String[]{file2.getAbsolutePath()},
                                    new String[]{"video/mp4"},
                                    null);
                        }
                    } catch (ActivityNotFoundException ex) {
                        dorfakActivity.showErrorMessage(R.string.player_not_found);
                    } catch (Exception ex) {
                        dorfakActivity.showErrorMessage(R.string.error_happend);
                    }
                }

                @Override
                public void onFail(DownloadItem downloadItem, String message) {
                    // Failed or cancelled downloads only hide the ring; no file handling runs.
                    downloadProgress.setVisibility(View.GONE);
                }

                @Override
                public void onCancel(int downloadId) {
                    downloadProgress.setVisibility(View.GONE);
                }

                @Override
                public void message(String message) {
                    // Service messages are shown through this fragment's message methods.
                    showMessage(message);
                }

                @Override
                public void errorMessage(String message) {
                    showErrorMessage(message);
                }

                @Override
                public void onAddToQueue(DownloadItem downloadItem) {

                }

                //endregion
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Cleared when the connection to the service drops. onServiceConnected sets it again
            // on reconnect.
            downloadService = null;
        }
    };

    /**
     * Saves watch progress for the adapter's current video once at least 10000 ms have played. The
     * position is stored in whole seconds, for example 83450 ms becomes 83, with an expiry date
     * from DateHelper.addDayToDate(20). A video id already in PlayTime's id list updates the row
     * matched on video_id; otherwise a new row is inserted. Exceptions stay inside this method and
     * do not propagate out of onStop.
     */
    void playHistory() {
        try {
            video = slidePlayerAdapter.getCurrentVideo();
            // Nothing is saved when the list has no attached page.
            if (rvMain.getChildAt(0) != null) {
                if (exoPlayer.getCurrentPosition() >= 10000) {
                    PlayTime playTime = new PlayTime(getContext());
                    playTime.setUserId(Persistence.getUserId(getContext()));
                    playTime.setVideoId(video.getId());
                    playTime.setDuration(video.getDuration());
                    playTime.setCurrentTime(exoPlayer.getCurrentPosition() / 1000);
                    playTime.setCreateDate(DateHelper.getPersianDate());
                    playTime.setExpiryDate(DateHelper.addDayToDate(20));
                    JSONObject where = new JSONObject();
                    try {
                        where.put("video_id", playTime.getVideoId());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    videoId = playTime.getVideoIds();
                    if (videoId.contains(playTime.getVideoId())) {
                        PlayTime pl2 = (PlayTime) new PlayTime(getContext()).find(where, " id DESC ");
                        pl2.setUserId(Persistence.getUserId(getContext()));
                        pl2.setVideoId(video.getId());
                        pl2.setDuration(video.getDuration());
                        pl2.setCurrentTime(exoPlayer.getCurrentPosition() / 1000);
                        pl2.setCreateDate(DateHelper.getPersianDate());
                        pl2.setExpiryDate(DateHelper.addDayToDate(20));
                        playTime.update(where);
                    } else {
                        playTime.insert();
                    }
                }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Pending action for LeaveFiloKidsFragment. Each handler stores a new one through setiDorfak0
     * right before passing the field on, so it always holds the latest action.
     */
    protected com.galdatro.dorfaklib.domain.IDorfak0 iDorfak0;

    @Override
    public com.galdatro.dorfaklib.domain.IDorfak0 getiDorfak0() {
        return iDorfak0;
    }

    @Override
    public void setiDorfak0(com.galdatro.dorfaklib.domain.IDorfak0 iDorfak0) {
        this.iDorfak0 = iDorfak0;
    }

    /**
     * Read by the dispatcher back callback in onViewCreated. It starts true and this class never
     * changes it.
     */
    private boolean shouldHandleBackPress = true;

}
