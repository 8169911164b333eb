/*
 * Shows a user's profile as a grid: a profile request fills in the header data, then one of six
 * tab lists of videos or playlists is loaded page by page into the same adapter. onCreate works
 * out which user (by id, by name, or the logged-in user) and which starting tab from the intent,
 * then calls getData. Its response builds the ProfileAdapter, whose callback switches tabs through
 * setData. setData bumps requestGen, resets paging and the adapter, and calls one of the list
 * loaders, which post the page number and append the results. Scrolling to the end and
 * swipe-to-refresh share the page, hasMore and loading fields to fetch further pages or start
 * over.
 */
package com.galdatro.filo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.filo.adapter.ProfileAdapter;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Playlist;
import com.galdatro.filo.model.User;
import com.galdatro.filo.model.Video;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.utils.Convertor;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class ProfileActivity extends FiloActivity {

    /**
     * Tab indices, compared against the byte field tab; the adapter callback reports the chosen
     * tab as a string that is parsed back into one of these values.
     */
    public static final int TAB_LATEST = 0;
    public static final int TAB_PLAYLIST = 1;
    public static final int TAB_MOSTVISITED = 2;
    public static final int TAB_MOSTPOPULAR = 3;
    public static final int TAB_MYFAVORITES = 4;
    public static final int TAB_SAVED = 5;

    /**
     * Intent extra keys read in onCreate: EX_USER_ID wins over EX_USER_NAME, and with neither
     * present the stored logged-in user id is used.
     */
    public static final String EX_USER_ID = "EX_USER_ID";
    public static final String EX_ACTION = "EX_ACTION";
    public static final int REQ_LOGIN_PROFILE = 3579;
    /**
     * Holds the string "1" when going back should also open the main screen; any other value
     * leaves backToMain false.
     */
    public static final String EX_BACK_TO_MAIN = "EX_BACK_TO_MAIN";
    public static final String EX_USER_NAME = "EX_USER_NAME";

    private ProfileAdapter profileAdapter;
    private Action action;
    private RecyclerView rvMain;
    private SwipeRefreshLayout swipe;
    /**
     * 1-based page number sent as "p" by the paged loaders; advanced after each appended page and
     * reset to 1 by setData and by refresh.
     */
    private int page = 1;
    /**
     * Raised by the scroll listener before a next-page request and cleared when a
     * current-generation response arrives, so a burst of scroll events starts one request.
     */
    private boolean loading = false;
    /**
     * Advanced on each tab load in setData. A list response whose captured value no longer matches
     * belongs to an earlier tab load and is ignored.
     */
    private int requestGen = 0;
    /**
     * Cleared when a list response carries "h" other than 1, and after every playlist response,
     * which stops the scroll listener from asking for more.
     */
    private boolean hasMore = true;
    /**
     * Grid positions captured on each scroll event to test whether the last item is on screen.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;


    /**
     * Set from the profile response; the adapter is built only once this is non-null.
     */
    private User user = null;
    /**
     * A non-zero userId picks the profile in the profile request, otherwise username is sent. The
     * list paths use username, or "my" while it is empty, and the profile response overwrites
     * both.
     */
    private int userId = 0;
    private String username = "";
    private ArrayList<Video> videos = null;
    private ArrayList<Playlist> playlists = null;
    /**
     * Header counters from the profile response, passed to the adapter constructor; a key missing
     * from the response leaves the earlier value.
     */
    private int videoCount = 0;
    private int sumVisitCount = 0;
    private int followers = 0;
    private int following = 0;
    private boolean isFollow = false;
    private boolean hasPlaylist = false;
    /**
     * Current tab index, also read by the span lookup so that every playlist row takes the full
     * width.
     */
    private byte tab = 0;
    private boolean firstTime = true;
    /**
     * Grid column count: 3, or 2 when the converted screen width is under two minimum column
     * widths.
     */
    private int spanCount = 3;
    private boolean backToMain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Intent data = getIntent();
        if (data.hasExtra(EX_USER_ID)) {
            userId = data.getIntExtra(EX_USER_ID, 0);
        } else if (data.hasExtra(EX_USER_NAME)) {
            username = data.getStringExtra(EX_USER_NAME);
        } else {
            userId = Persistence.getUserId(this);
        }

        if (data.hasExtra(EX_ACTION)) {
            // Action.valueOf throws if the extra names no Action constant. Actions other than the
            // five mapped here leave tab at its initial TAB_LATEST.
            action = Action.valueOf(data.getStringExtra(EX_ACTION));
            if (action == Action.MyVideo) {
                tab = TAB_LATEST;
            } else if (action == Action.MyPlaylist) {
                tab = TAB_PLAYLIST;
            } else if (action == Action.MyFavorites) {
                tab = TAB_MYFAVORITES;
            } else if (action == Action.Saved) {
                tab = TAB_SAVED;
            } else if (action == Action.MostPopular) {
                tab = TAB_MOSTPOPULAR;
            }
        } else {
            tab = TAB_LATEST;
        }

        if (getIntent().hasExtra(EX_BACK_TO_MAIN))
            backToMain = Objects.equals(getIntent().getStringExtra(EX_BACK_TO_MAIN), "1");

        swipe = findViewById(R.id.swipe_container);
        rvMain = findViewById(R.id.rvMain);
        // If AppSetting.MinColumnWidth were 180, a converted width of 320 gives 320 < 360 and 2
        // columns, while 400 keeps 3.
        if (Convertor.pxToDp(this, (int) UIHelper.getScreenWidth(this)) < 2 * AppSetting.MinColumnWidth)
            spanCount = 2;
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 fills the whole row, as does every row on the playlist tab; all other
                // positions take one column.
                if (position == 0 || tab == TAB_PLAYLIST)
                    return spanCount;
                else
                    return 1;
            }
        });
        rvMain.setLayoutManager(gridLayoutManager);
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Near-end test: with 9 children shown from position 21 of 30 items, 9 + 21 >= 30,
                // so a downward scroll loads the next page if nothing is loading and hasMore is
                // set.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                if (dy > 0) //check for scroll down
                {
                    if (!loading && (visibleItemCount + firstVisibleItem >= totalItemCount && hasMore)) {
                        // Raised before the call so that later scroll events don't start duplicate
                        // requests for the same page.
                        loading = true;
                        // Calls the current tab's loader directly, not setData, so page and
                        // requestGen are kept and the new page is appended.
                        if (tab == TAB_LATEST)
                            getLatestVideos();
                        else if (tab == TAB_MYFAVORITES)
                            getMyFavorites();
                        else if (tab == TAB_MOSTVISITED)
                            getMostVisitedVideos();
                        else if (tab == TAB_PLAYLIST)
                            getPlaylist();
                        else if (tab == TAB_SAVED)
                            getSaveVideos();
                        else if (tab == TAB_MOSTPOPULAR)
                            getMostPopular();
                    }
                }
            }
        });

        swipe = findViewById(R.id.swipe_container);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from the profile request; its response builds a new adapter
                // and reloads the current tab through setData.
                page = 1;
                hasMore = true;
                if (profileAdapter != null)
                    profileAdapter.reset();
                getData();
            }

        });

        getData();

    }

    /**
     * Posts the current page of the most popular list and appends the results to the adapter. gen
     * captures requestGen so that a response arriving after a tab switch is dropped.
     */
    private void getMostPopular() {
        swipe.setRefreshing(true);
        final String path = "/" + (username.isEmpty() ? "my" : username) + "/mostPopular";
        final int gen = requestGen;

        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String name) {
                if (gen != requestGen) return;
                try {
                    loading = false;
                    JSONObject jsonData = new JSONObject(name);
                    videos = new ArrayList<>();
                    // A missing "v" key appends an empty list; a missing "h" leaves hasMore
                    // unchanged.
                    if (jsonData.has("v"))
                        videos = Video.getList(jsonData.getString("v"));
                    if (jsonData.has("h"))
                        hasMore = jsonData.getInt("h") == 1;
                    profileAdapter.addVideos(videos);
                    page++;
                } catch (Exception ex) {
                    LogHelper.d(path + ex.toString());
                    showErrorMessage(R.string.error_happend);
                    finish();
                }
                swipe.setRefreshing(false);
            }

            // Any network error closes the activity; unlike getData, nothing is retried here.
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                finish();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(this));
        params.put("p", page + "");
        params.put("is_android", "1");
        firstTime = false;
        RequestHelper volley = new RequestHelper("https://videos.example");
        volley.post(this, path, responseListener, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the profile header for userId, or for username when userId is 0. On success it
     * copies the optional fields, builds a new adapter whose tab callback calls setData, then
     * calls setData to load the current tab.
     */
    private void getData() {
        swipe.setRefreshing(true);
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonData = new JSONObject(response);
                    // Every field is read only when "u" is present; each optional key keeps its
                    // earlier value when missing.
                    if (jsonData.has("u")) {
                        user = new User(jsonData.getString("u"));
                        userId = user.getId();
                        username = user.getUsername();
                        if (jsonData.has("vc"))
                            videoCount = jsonData.getInt("vc");
                        if (jsonData.has("sv"))
                            sumVisitCount = jsonData.getInt("sv");
                        if (jsonData.has("hp"))
                            hasPlaylist = jsonData.getInt("hp") == 1;
                        if (jsonData.has("fc"))
                            followers = jsonData.getInt("fc");
                        if (jsonData.has("ic"))
                            following = jsonData.getInt("ic");
                        if (jsonData.has("if"))
                            isFollow = jsonData.getInt("if") == 1;
                        if (jsonData.has("lv"))
                            videos = Video.getList(jsonData.getString("lv"));
                        // The "s" value is stored only when the shown profile is the logged-in
                        // user's own.
                        if (jsonData.has("s") && Persistence.getUserId(ProfileActivity.this) == user.getId())
                            Persistence.setSupply(ProfileActivity.this, jsonData.getInt("s"));
                        if (jsonData.has("h")) {
                            hasMore = jsonData.getInt("h") == 1;
                            if (hasMore)
                                page++;
                        }
                    }
                    if (user != null) {
                        // A new adapter replaces any earlier one, so after a refresh the grid
                        // starts empty with the new header values.
                        profileAdapter = new ProfileAdapter(ProfileActivity.this, user, tab, videoCount, sumVisitCount, followers, following, isFollow, hasPlaylist);
                        profileAdapter.setiDorfak1(new IDorfak1() {
                            @Override
                            public void call(Object o) {
                                // The callback's object is parsed with Byte.parseByte; a
                                // non-numeric value throws NumberFormatException, which the
                                // surrounding code does not catch.
                                tab = Byte.parseByte(o.toString());
                                setData();
                            }
                        });
                        rvMain.setAdapter(profileAdapter);
                    }
                    setData();
                } catch (Exception ex) {
                    LogHelper.d("/userMob/profile: " + ex.toString());
                    showErrorMessage(R.string.error_happend);
                    finish();
                }
                swipe.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // HTTP 502 repeats the same request after one second through a Handler on the
                // current thread's looper; other errors, including those with no network response,
                // show a message and finish.
                if (error.networkResponse != null && error.networkResponse.statusCode == 502) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getData();
                        }
                    }, 1000);
                } else {
                    showErrorMessage(error);
                    finish();
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(this));
        if (userId != 0)
            params.put("userId", userId + "");
        else
            params.put("username", username + "");
        params.put("st", "1");
        // deviceId is the platform's ANDROID_ID secure setting.
        params.put("deviceId", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        // The current value is sent and then cleared. Every request method clears it, so only the
        // first profile request after creation sends "1".
        params.put("firstTime", firstTime ? "1" : "0");
        params.put("is_android", "1");
        firstTime = false;
        RequestHelper volley = new RequestHelper("https://videos.example");
        volley.post(this, "/userMob/profile", responseListener, params);
    }

    /**
     * Starts a tab load from page 1: incrementing requestGen makes any in-flight list response for
     * the previous tab be ignored, and the adapter is reset before the first page is requested. A
     * tab value outside the six constants only bumps requestGen.
     */
    private void setData() {
        requestGen++;
        if (tab == TAB_LATEST) {
            page = 1;
            hasMore = true;
            if (profileAdapter != null)
                profileAdapter.reset();
            getLatestVideos();
        } else if (tab == TAB_MYFAVORITES) {
            page = 1;
            hasMore = true;
            if (profileAdapter != null)
                profileAdapter.reset();
            getMyFavorites();
        } else if (tab == TAB_MOSTVISITED) {
            page = 1;
            hasMore = true;
            if (profileAdapter != null)
                profileAdapter.reset();
            getMostVisitedVideos();
        } else if (tab == TAB_PLAYLIST) {
            page = 1;
            hasMore = true;
            if (profileAdapter != null)
                profileAdapter.reset();
            getPlaylist();
        } else if (tab == TAB_SAVED) {
            page = 1;
            hasMore = true;
            if (profileAdapter != null)
                profileAdapter.reset();
            getSaveVideos();
        } else if (tab == TAB_MOSTPOPULAR) {
            page = 1;
            hasMore = true;
            if (profileAdapter != null)
                profileAdapter.reset();
            getMostPopular();
        }
    }

    /**
     * Requests every playlist for userId in one call, with no page parameter, so hasMore is
     * cleared after the response and scrolling never asks again.
     */
    private void getPlaylist() {
        swipe.setRefreshing(true);
        final int gen = requestGen;

        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (gen != requestGen) return;
                try {
                    loading = false;
                    // The whole response body is parsed as the playlist list, not wrapped in a
                    // JSON object as the video responses are.
                    playlists = Playlist.getList(response);
                    profileAdapter.addPlaylist(playlists);
                    hasMore = false;
                } catch (Exception ex) {
                    LogHelper.d("/playlist/getListWithLastVideo :" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                    finish();
                }
                swipe.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                finish();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(this));
        params.put("userId", userId + "");
        params.put("is_android", "1");
        firstTime = false;
        RequestHelper volley = new RequestHelper("https://videos.example");
        volley.post(this, "/playlist/getListWithLastVideo", responseListener, params);
    }

    /**
     * Pages through the saved list; its path and parameters carry no user id or name, only the
     * token.
     */
    private void getSaveVideos() {
        swipe.setRefreshing(true);
        final int gen = requestGen;
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String name) {
                if (gen != requestGen) return;
                try {
                    loading = false;
                    JSONObject jsonData = new JSONObject(name);
                    videos = new ArrayList<>();
                    if (jsonData.has("v"))
                        videos = Video.getList(jsonData.getString("v"));
                    if (jsonData.has("h"))
                        hasMore = jsonData.getInt("h") == 1;
                    profileAdapter.addVideos(videos);
                    page++;
                } catch (Exception ex) {
                    LogHelper.d("/watchLater :" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                    finish();
                }
                swipe.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                finish();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(this));
        params.put("p", page + "");
        params.put("is_android", "1");
        firstTime = false;
        RequestHelper volley = new RequestHelper("https://videos.example");
        volley.post(this, "/watchLater", responseListener, params);
    }

    /**
     * Same paging and append flow as getMostPopular, against the most-visited path built from
     * username.
     */
    private void getMostVisitedVideos() {
        swipe.setRefreshing(true);

        final String path = "/" + (username.isEmpty() ? "my" : username) + "/mostVisited";
        final int gen = requestGen;
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String name) {
                if (gen != requestGen) return;
                try {
                    loading = false;
                    JSONObject jsonData = new JSONObject(name);
                    videos = new ArrayList<>();
                    if (jsonData.has("v"))
                        videos = Video.getList(jsonData.getString("v"));
                    if (jsonData.has("h"))
                        hasMore = jsonData.getInt("h") == 1;
                    profileAdapter.addVideos(videos);
                    page++;
                } catch (Exception ex) {
                    LogHelper.d(path + ex.toString());
                    showErrorMessage(R.string.error_happend);
                    finish();
                }
                swipe.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                finish();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(this));
        params.put("p", page + "");
        params.put("is_android", "1");
        firstTime = false;
        RequestHelper volley = new RequestHelper("https://videos.example");
        volley.post(this, path, responseListener, params);
    }

    /**
     * Same flow for favourited videos, except that parse errors here are not logged before the
     * screen closes.
     */
    private void getMyFavorites() {
        swipe.setRefreshing(true);
        final String path = "/" + (username.isEmpty() ? "my" : username) + "/favoritedVideos";
        final int gen = requestGen;
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String name) {
                if (gen != requestGen) return;
                try {
                    loading = false;
                    JSONObject jsonData = new JSONObject(name);
                    videos = new ArrayList<>();
                    if (jsonData.has("v"))
                        videos = Video.getList(jsonData.getString("v"));
                    if (jsonData.has("h"))
                        hasMore = jsonData.getInt("h") == 1;
                    profileAdapter.addVideos(videos);
                    page++;
                } catch (Exception ex) {
                    showErrorMessage(R.string.error_happend);
                    finish();
                }
                swipe.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                finish();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(this));
        params.put("p", page + "");
        params.put("is_android", "1");
        firstTime = false;
        RequestHelper volley = new RequestHelper("https://videos.example");
        volley.post(this, path, responseListener, params);
    }

    /**
     * Loads the latest-videos page; this is the default tab and the one used when no action extra
     * is given.
     */
    private void getLatestVideos() {
        swipe.setRefreshing(true);


        final String path = "/" + (username.isEmpty() ? "my" : username) + "/latestVideos";
        final int gen = requestGen;
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String name) {
                if (gen != requestGen) return;
                try {
                    loading = false;
                    JSONObject jsonData = new JSONObject(name);
                    videos = new ArrayList<>();
                    if (jsonData.has("v"))
                        videos = Video.getList(jsonData.getString("v"));
                    if (jsonData.has("h"))
                        hasMore = jsonData.getInt("h") == 1;
                    profileAdapter.addVideos(videos);
                    page++;
                } catch (Exception ex) {
                    LogHelper.d(path + ex.toString());
                    showErrorMessage(R.string.error_happend);
                    finish();
                }
                swipe.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                finish();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(this));
        params.put("p", page + "");
        params.put("is_android", "1");
        firstTime = false;
        RequestHelper volley = new RequestHelper("https://videos.example");
        volley.post(this, path, responseListener, params);
    }

    @Override
    public void onBackPressed() {
        if (backToMain)
            new MainActivity().openActivity(this);
        super.onBackPressed();
    }

    /**
     * These helpers use only their arguments, not the instance's state. With no extras, onCreate
     * falls back to the logged-in user's id.
     */
    public void openActivity(Activity context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
    }

    public void openActivity(Activity context, int userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EX_USER_ID, userId);
        context.startActivity(intent);
    }

    public void openActivity(Activity context, String username) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EX_USER_NAME, username);
        context.startActivity(intent);
    }

    /**
     * The Context overload adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
     * activity from a context that is not an activity.
     */
    public void openActivity(Context context, String username) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EX_USER_NAME, username);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The action travels by its enum name and is turned back into an Action by Action.valueOf in
     * onCreate.
     */
    public void openActivity(Activity context, Action action) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EX_ACTION, action.name());
        context.startActivity(intent);
    }

    /**
     * Builds, without starting it, an intent that opens a profile by id and sets the back-to-main
     * flag.
     */
    public static Intent getOpenByIdIntent(Context context, int userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EX_USER_ID, userId);
        intent.putExtra(EX_BACK_TO_MAIN, "1");
        return intent;
    }
}
