/*
 * Shows a paged list of videos, users or playlists for one Action mode, with search autocomplete
 * and pull-to-refresh. A factory method packs the Action name and an optional request path or id
 * into the arguments. onCreate turns them into actionUrl, onCreateView builds the grid and starts
 * the first load, and getData posts the current page to actionUrl and fills whichever adapter the
 * mode needs. openedAction, searchText, page, hasMore and loading are shared by every callback, so
 * each new search or refresh resets page to 1, hasMore to true and the adapter before calling
 * getData. Following-video mode first fetches stories through getStory, which then calls getData.
 */
package com.galdatro.filo.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakFragment;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.filo.R;
import com.galdatro.filo.adapter.PlaylistAdapter;
import com.galdatro.filo.adapter.SearchAdapter;
import com.galdatro.filo.adapter.SearchListAdapter;
import com.galdatro.filo.adapter.UserListAdapter;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Category;
import com.galdatro.filo.model.Playlist;
import com.galdatro.filo.model.Story;
import com.galdatro.filo.model.User;
import com.galdatro.filo.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DorfakFragment, whose inherited dorfakActivity is the context for every request, dialog
 * and layout helper used here.
 */
public class SearchListFragment extends DorfakFragment {
    private static final String EX_TYPE = "EX_TYPE";
    private static final String EX_PLAYLIST_ID = "EX_PLAYLIST_ID";
    protected IDorfak1 iDorfak1;
    /**
     * Holds the most recent page or autocomplete result; getData and getSearchData both overwrite
     * it.
     */
    ArrayList<Video> videos = new ArrayList<>();
    /**
     * Stays null unless getStory receives a storyList; getData treats null as meaning there is no
     * stories row.
     */
    ArrayList<Story> stories;
    Video video = new Video();
    TextView tvGroupTitle;
    GridLayoutManager gridLayoutManager;
    private SwipeRefreshLayout swipeLayout;
    private SearchAdapter searchAdapter;
    private View noData;
    private ArrayList<User> users = new ArrayList<>();
    private ArrayList<Playlist> playlist = new ArrayList<>();
    private UserListAdapter userListAdapter;
    private PlaylistAdapter playlistAdapter;
    private RecyclerView rvAutocomplete;
    private RecyclerView rvMain;
    private RecyclerView rvMore;
    private SearchListAdapter searchListAdapter;
    /**
     * The current mode. Search callbacks change it at runtime, and getData, getActionPath and
     * getActionTitle all branch on it.
     */
    private Action openedAction;
    /**
     * Path given to RequestHelper.post. It stays empty after reading the arguments only when no
     * EXTRA_DATA was supplied, and onCreate then derives it from the mode.
     */
    private String actionUrl = "";
    /**
     * Set by the scroll listener and cleared when a response arrives or a retry is cancelled, so
     * scrolling cannot start overlapping page loads.
     */
    private boolean loading = false;
    /**
     * Cleared when a page comes back empty. getData returns at once while it is false, so every
     * refresh or new search sets it back to true.
     */
    private boolean hasMore = true;
    private String searchText = "";
    private String userName = "";
    private String searchTag = "";
    /**
     * 0 means no playlist id; onCreate only replaces it with a non-zero argument or a parsed id.
     */
    private Long playlistId = 0l;
    private int sectionId = 0;
    /**
     * 1-based page number sent as the p parameter. It is incremented only after a response parses
     * without an exception.
     */
    private int page = 1;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    private Category category;
    /**
     * Column count given to SearchListAdapter and PlaylistAdapter: 3 on a landscape tablet or TV,
     * 2 on a portrait tablet or TV, and 1 otherwise.
     */
    int spanCount = 1;
    private boolean shouldHandleBackPress = true;


    /**
     * Mode only. With no EXTRA_DATA, onCreate builds the request path from the mode's own fields.
     */
    public static SearchListFragment getInstance(Action type) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle b = new Bundle();
        b.putString(EX_TYPE, type.name());
        fragment.setArguments(b);
        return fragment;
    }
    /**
     * The url is stored as EXTRA_DATA; onCreate uses it as the request path when it is non-empty.
     */
    public static SearchListFragment getInstance(Action type,String url) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle b = new Bundle();
        b.putString(EX_TYPE, type.name());
        b.putString("EXTRA_DATA", url);
        fragment.setArguments(b);
        return fragment;
    }
    /**
     * Also stores playlistId, which onCreate keeps only when it is non-zero and which is then
     * handed to SearchListAdapter.
     */
    public static SearchListFragment getInstance(Action type,String url,Long playlistId) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle b = new Bundle();
        b.putString(EX_TYPE, type.name());
        b.putString("EXTRA_DATA", url);
        b.putLong(EX_PLAYLIST_ID, playlistId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Action.valueOf throws if the stored name is missing or is not an Action constant, so the
        // arguments must come from one of the getInstance methods.
        openedAction = Action.valueOf(getArguments().getString(EX_TYPE));
        if(getArguments().getString("EXTRA_DATA") != null) {
            actionUrl = getArguments().getString("EXTRA_DATA");
        }
        // getLong returns 0 for a missing key, so 0 doubles as meaning no playlist.
        if(getArguments().getLong(EX_PLAYLIST_ID) != 0l) {
            playlistId = getArguments().getLong(EX_PLAYLIST_ID);
        }
        // Only an empty path is built from the mode; a path given in the arguments is used as is.
        if(actionUrl.isEmpty()) {
            if (openedAction == Action.Search && actionUrl.contains("?")) {
                searchText = actionUrl.split("\\?")[1].split("\\&")[0].split("=")[1];
            }else if (openedAction == Action.UserVideos) {
                userName=getArguments().getString("EXTRA_DATA");
            } else if (openedAction == Action.SearchCategory) {
                try {
                    category = new Category(getArguments().getString("EXTRA_DATA"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (openedAction == Action.SearchTag) {
                searchTag=getArguments().getString("EXTRA_DATA");
            } else if (openedAction == Action.Playlist) {
                try {
                    // Long.parseLong throws NumberFormatException for null or non-numeric text,
                    // which the catch below absorbs.
                    playlistId=Long.parseLong(getArguments().getString("EXTRA_DATA"));
                } catch (NumberFormatException e) {
                    // No id in the extra data; playlistId keeps its current value.
                }
            } else if (openedAction == Action.Section) {
                try {
                    sectionId=Integer.parseInt(getArguments().getString("EXTRA_DATA"));
                } catch (NumberFormatException e) {
                    // No id in the extra data; sectionId keeps its current value.
                }
            }
            // Builds the path from the fields set above, e.g. Playlist with playlistId 42 gives
            // /video/playlist/42.
            actionUrl = getActionPath();
        }else {
            // Takes the id from the fourth slash-separated piece, e.g. /video/playlist/42?p=1
            // splits into "", video, playlist, 42?p=1, and cutting at the ? leaves 42. A
            // non-numeric piece throws NumberFormatException, which is not caught here.
            if(actionUrl.contains("/playlist/")){
                playlistId=Long.parseLong(actionUrl.split("/")[3].split("\\?")[0]);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_search, container, false);
        tvGroupTitle=(TextView) view.findViewById(R.id.tvGroupTitle);
        rvAutocomplete=(RecyclerView)view.findViewById(R.id.rvAutocomplete);
        rvMain=(RecyclerView)view.findViewById(R.id.rvMain);
        // Lays the grid out right to left.
        rvMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        if (PublicHelper.isTablet(dorfakActivity) || PublicHelper.isTv(dorfakActivity)) {
            if (PublicHelper.isLandscape(dorfakActivity)) {
                spanCount = 3;
            } else {
                spanCount = 2;
            }
        }else {
            spanCount = 1;
        }
        LogHelper.d("spanCount1", spanCount);
        // The title is computed once here, so a later change of mode does not retitle this
        // adapter.
        searchListAdapter = new SearchListAdapter(dorfakActivity, getActionTitle(), spanCount,true, playlistId, openedAction);
        // The grid has 2 spans in portrait and 3 in landscape, whatever the device type.
        gridLayoutManager = new GridLayoutManager(dorfakActivity, (!PublicHelper.isLandscape(dorfakActivity) ? 2 : 3));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // On a tablet or TV, position 0 fills the whole row and every other item takes one
                // span, which gives 3 or 2 columns. On other devices every item takes 2 spans,
                // which is one item per row in the portrait grid.
                if (PublicHelper.isTablet(dorfakActivity) || PublicHelper.isTv(dorfakActivity)) {
                    if (PublicHelper.isLandscape(dorfakActivity)) {
                        if (position < 1) {
                            return 3;
                        } else {
                            return 1;
                        }
                    } else {
                        if (position < 1) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                }
                return 2;
            }
        });
        rvMain.setLayoutManager(gridLayoutManager);
        // Called with a chosen search text. It switches to Search mode, resets paging and the
        // adapter, rebuilds the path, hides the autocomplete list and loads page 1.
        searchListAdapter.setiDorfak1(new IDorfak1() {
            @Override
            public void call(Object data) {
                page=1;
                hasMore = true;
                searchListAdapter.reset();
                openedAction=Action.Search;
                searchText=data.toString();
                actionUrl=getActionPath();
                rvAutocomplete.setVisibility(View.GONE);
                getData();
            }
        });
        // Called as the user types. It stores the text so that a mode picked later from
        // autocomplete builds its path from it, then requests suggestions.
        searchListAdapter.setiDorfakSearch(new IDorfak1() {
            @Override
            public void call(Object data) {
                searchText = data.toString();
                getSearchData(data.toString());
            }
        });
        noData=view.findViewById(R.id.noData);
        rvMain.setAdapter(searchListAdapter);

        swipeLayout = view.findViewById(R.id.swipe_container);
        // Restarts from page 1 in the current mode; actionUrl is not rebuilt.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                hasMore=true;
                searchListAdapter.reset();
                getData();
            }
        });
        // Following videos load stories first; getStory then calls getData whether or not the
        // response holds a storyList.
        if(openedAction==Action.FollowingVideo ) {
            getStory();
        } else {
            getData();
        }

        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The child count stands in for the number of visible items; the total and the
                // first position come from the grid manager.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                if (dy > 0) // scrolling down
                {
                    // Loads the next page when the last item is on screen, e.g. 6 children with
                    // the first visible at 14 of 20 items gives 20 >= 20. The loading flag is
                    // cleared when the request ends or its retry is cancelled.
                    if (!loading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        loading = true;
                        getData();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Posts the current page to actionUrl and renders the reply by mode. PlayListSearch and
     * UserSearch parse the body directly as a list; every other mode parses a JSON object with a
     * video list under v and a title under t.
     */
    private void getData() {
        // Does nothing after an empty page; callers reset hasMore to start over.
        if (!hasMore) return;
        swipeLayout.setRefreshing(true);
        String URL = actionUrl;

        ResponseListener onSuccsess = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Cleared before parsing, so a failed parse still lets the next scroll trigger a
                // load.
                loading = false;
                try {
                    if(openedAction==Action.PlayListSearch) {
                        playlist = Playlist.getList(response);
                        // Page 1 swaps in a fresh PlaylistAdapter, so results shown earlier in
                        // another mode leave the screen.
                        if (page == 1) {
                            playlistAdapter = new PlaylistAdapter(dorfakActivity, searchText, spanCount);
                            rvMain.setAdapter(playlistAdapter);
                        }
                        // An empty first page hides the list and shows the no-data view; an empty
                        // later page only stops paging.
                        if (page == 1 && playlist.isEmpty()) {
                            swipeLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        } else {
                            swipeLayout.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                        }
                        if (!playlist.isEmpty()) {
                            playlistAdapter.add(playlist, "");
                        } else {
                            hasMore = false;
                        }
                    }else if(openedAction==Action.UserSearch) {
                        users = User.getList(response);
                        if (page == 1) {
                            userListAdapter = new UserListAdapter(dorfakActivity);
                            // Pushes the list down by 70 pixels to leave room for the title, which
                            // shows the search text.
                            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                            param.setMargins(0,70,0,0);
                            swipeLayout.setLayoutParams(param);
                            tvGroupTitle.setVisibility(View.VISIBLE);
                            tvGroupTitle.setText(searchText);
                            // Reads openedAction each time the grid lays out. Every user row takes
                            // both spans while the mode stays UserSearch, giving one user per row;
                            // otherwise only position 0 does.
                            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    return position == 0 || openedAction==Action.UserSearch?2:1;
                                }
                            });
                            rvMain.setLayoutManager(gridLayoutManager);
                            rvMain.setAdapter(userListAdapter);
                        }
                        if (page == 1 && users.isEmpty()) {
                            swipeLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        } else {
                            swipeLayout.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                        }
                        if (!users.isEmpty()) {
                            userListAdapter.add(users);
                        } else {
                            hasMore = false;
                        }
                    }else {
                        JSONObject data = new JSONObject(response);
                        String title = "";
                        // If v is absent, videos keeps its previous content.
                        if (data.has("v")) {
                            videos = Video.getList(data.getString("v"));
                        }
                        if (data.has("t")) {
                            title = data.getString("t");
                        }
                        // With stories loaded, the list stays visible so the stories row still
                        // shows, and the no-data view is shown alongside it.
                        if (page == 1 && videos.isEmpty() && stories==null) {
                            swipeLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        } else {
                            swipeLayout.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                        }
                        if (page == 1 && videos.isEmpty()&& stories!=null) {
                            noData.setVisibility(View.VISIBLE);
                        }
                        // An empty video page ends paging. The title from t goes with every page
                        // added.
                        if (!videos.isEmpty()) {
                            searchListAdapter.add(videos, title);
                        } else {
                            hasMore = false;
                        }
                    }
                    // Advances only after a page parses. After an exception page stays the same,
                    // so the next load asks for that page again.
                    page++;
                } catch (Exception e) {
                    LogHelper.d("festival list:" + e.toString());

                    showErrorMessage(R.string.error_happend);
                }
                // The spinner is stopped both after success and after a parse error.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError responseError) {
                // A missing networkResponse means no HTTP reply arrived. The retry dialog is shown
                // and loading stays true until the user picks retry or cancel. An HTTP error reply
                // ends the load with a message.
                if (responseError.networkResponse == null)
                    getDataError();
                else {
                    loading = false;
                    showErrorMessage(R.string.error_happend);
                    swipeLayout.setRefreshing(false);
                }
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        // Every page request sends the stored token, the page number as p and is_android set to 1.
        params.put("token", Persistence.getToken(dorfakActivity));
        params.put("p", page + "");
        params.put("is_android", "1");
        // Paths such as actionUrl are relative to this base address given to RequestHelper.
        RequestHelper request = new RequestHelper("https://service.example");
        request.post(dorfakActivity, URL, onSuccsess, params);
    }

    /**
     * Requests autocomplete suggestions for the text and shows them in rvAutocomplete. Suggestions
     * for videos, users and playlists come from one response.
     */
    public void getSearchData(String search) {
        ResponseListener onSuccsess = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    // Overwrites the same videos, users and playlist fields that getData uses; a
                    // missing key keeps the earlier value.
                    if (data.has("v")) {
                        videos = Video.getList(data.getString("v"));
                    }
                    if (data.has("u")) {
                        users = User.getList(data.getString("u"));
                    }
                    if (data.has("p")) {
                        playlist = Playlist.getList(data.getString("p"));
                    }
                    rvAutocomplete.setVisibility(View.VISIBLE);
                    // A new LinearLayoutManager and SearchAdapter are set on every response,
                    // replacing the previous suggestions.
                    rvAutocomplete.setLayoutManager(new LinearLayoutManager(dorfakActivity, LinearLayoutManager.VERTICAL, false));
                    searchAdapter = new SearchAdapter(dorfakActivity, videos, users, playlist);
                    rvAutocomplete.setAdapter(searchAdapter);
                    // Called with a mode name when a suggestion group is chosen. The name is
                    // matched against Action's toString, and an unmatched value keeps the current
                    // mode. The path is then rebuilt from the latest searchText and page 1 is
                    // loaded.
                    searchAdapter.setiDorfak1(new IDorfak1() {
                        @Override
                        public void call(Object data) {
                            page = 1;
                            hasMore = true;
                            searchListAdapter.reset();
                            if(data.toString().equals(Action.PlayListSearch.toString())) {
                                openedAction = Action.PlayListSearch;
                            }else if(data.toString().equals(Action.Search.toString())) {
                                openedAction = Action.Search;
                            }else if(data.toString().equals(Action.UserSearch.toString())) {
                                openedAction = Action.UserSearch;
                            }
                            actionUrl = getActionPath();
                            rvAutocomplete.setVisibility(View.GONE);
                            getData();
                        }
                    });
                } catch (Exception e) {
                    showErrorMessage(R.string.error_happend);
                }
            }

            // Failures are ignored; any suggestions already shown stay as they were.
            @Override
            public void onErrorResponse(VolleyError responseError) {

            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", Persistence.getToken(dorfakActivity));
        params.put("is_android", "1");
        params.put("s", search);
        params.put("version", AppSetting.getAppVersion(dorfakActivity) + "");
        RequestHelper request = new RequestHelper("https://service.example");
        request.post(dorfakActivity, "/searchAutocomplete", onSuccsess, params);
    }

    /**
     * Loads the stories row for FollowingVideo mode, then hands over to getData. The device
     * details and app version are sent along with the token.
     */
    private void getStory() {
        ResponseListener onSuccsess = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                loading = false;
                try {
                    JSONObject data = new JSONObject(response);
                    if (data.has("storyList")) {
                        // Passed to the adapter and kept in stories, so getData can keep the list
                        // visible when page 1 has no videos.
                        stories = Story.getList(data.getString("storyList"));
                        searchListAdapter.setStories(stories);
                    }
                    getData();
                } catch (Exception e) {
                    // A parse failure shows an error and skips getData, so in that case the video
                    // list is never requested.
                    LogHelper.d(getActionPath() + " list:" + e.toString());
                    showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError responseError) {
                // A failed story request still loads the videos, with stories left null.
                getData();
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", Persistence.getToken(getActivity()));
        params.put("version", AppSetting.getAppVersion(getActivity()) + "");
        // Describes the device by brand, manufacturer, model and SDK level, joined with spaces.
        params.put("deviceId", Build.BRAND + " " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT);
        params.put("is_android", "1");
        params.put("isHome", "0");
        RequestHelper request = new RequestHelper("https://service.example");
        request.post(getActivity(), "/story/storyList", onSuccsess, params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gridLayoutManager = new GridLayoutManager(dorfakActivity, (PublicHelper.isLandscape(dorfakActivity)? 3 : 2));
        // This local spanCount shadows the field. Only SearchListAdapter learns the new column
        // count; the field and any PlaylistAdapter keep the values they were given earlier.
        int spanCount = 1;
        if (PublicHelper.isTablet(dorfakActivity) || PublicHelper.isTv(dorfakActivity)) {
            if (PublicHelper.isLandscape(dorfakActivity)) {
                spanCount = 3;
            } else {
                spanCount = 2;
            }
        }
        // Replaces any lookup set in UserSearch mode, so after a rotation user rows follow these
        // generic span sizes.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (PublicHelper.isTablet(dorfakActivity) || PublicHelper.isTv(dorfakActivity)) {
                    if (PublicHelper.isLandscape(dorfakActivity)) {
                        if (position < 1) {
                            return 3;
                        } else {
                            return 1;
                        }
                    } else {
                        if (position < 1) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                }
                return 2;
            }
        });
        rvMain.setLayoutManager(gridLayoutManager);
        if(openedAction==Action.PlayListSearch) {
            rvMain.setAdapter(playlistAdapter);
        }else if(openedAction==Action.UserSearch) {
            rvMain.setAdapter(userListAdapter);
        }else {
            rvMain.setAdapter(searchListAdapter);
        }
        // Asks for sensor-driven orientation so the screen keeps following device rotation.
        dorfakActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // Passes the recomputed column count to SearchListAdapter.
        searchListAdapter.resetSpan(spanCount);
    }

    /**
     * Shown when a request gets no HTTP reply. Retry calls getData again for the same page while
     * loading stays true. Cancel clears loading and the spinner so a scroll can start a new load.
     */
    private void getDataError() {
        final MaterialDialog materialDialog = new MaterialDialog(dorfakActivity);
        materialDialog.setNegativeButton(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                getData();
            }
        });
        materialDialog.setThirdButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                loading = false;
                swipeLayout.setRefreshing(false);
            }
        });
        materialDialog.setMessage(R.string.errorConnection).show();
    }

    /**
     * Request path for the current mode. Search and the two search modes encode their text; tag
     * appends its as is; any Action not listed falls back to "/video/filmak".
     */
    private String getActionPath() {
        switch (openedAction) {
            case Search:
                return "/video/search?s=" + Uri.encode(searchText);
            case MadeInFilo:
                return "/video/madeInFilo";
            case SearchCategory:
                // SearchCategory needs the category built in onCreate to be non-null.
                return "/video/category/" + category.getId();
            case Saved:
                return "/watchLater";
            case SearchTag:
                return "/video/tag/" + searchTag;
            case FollowingVideo:
                return "/video/following";
            case Suggest:
                return "/video/suggest";
            case Playlist:
                // e.g. playlistId 42 gives /video/playlist/42; the path ends in 0 when no id was
                // found.
                return "/video/playlist/" + playlistId;
            case Section:
                return "/video/section?i=" + sectionId;
            case UserVideos:
                // Uses the name stored in Persistence, not the userName field.
                return "/" + Persistence.getUserName(dorfakActivity) + "/latestVideos";
            case PlayListSearch:
                // The encoded text becomes a path segment, e.g. a b becomes a%20b.
                return "/playlist/search/"+Uri.encode(searchText);
            case UserSearch:
                return "/user/search/"+Uri.encode(searchText);
            default:
                return "/video/filmak";
        }
    }

    /**
     * Title given once to SearchListAdapter. Search appends the current searchText, SearchTag
     * shows the tag itself, and Playlist, Section and any unlisted mode get an empty title.
     */
    private String getActionTitle() {
        switch (openedAction) {
            case History_Play:
                return getResources().getString(R.string.history_play);
            case Suggest:
                return getResources().getString(R.string.suggest_filo);
            case Nearby:
                return getResources().getString(R.string.nearly_video);
            case MyFavorites:
                return getResources().getString(R.string.favorites_video_my);
            case Favorites:
                return getResources().getString(R.string.favorites_video);
            case MadeInFilo:
                return getResources().getString(R.string.made_in_filo);
            case FollowingVideo:
                return getResources().getString(R.string.following_video);
            case Saved:
                return getResources().getString(R.string.my_saved);
            case Search:
                // e.g. searchText cats gives the search string, a space, then cats.
                return getResources().getString(R.string.search) + " " + searchText;
            case SearchTag:
                return searchTag;
            case Playlist:
                return "";
            case Section:
                return "";
            default:
                return "";
        }
    }

    @Override
    public void setiDorfak1(IDorfak1 iDorfak1) {
        this.iDorfak1 = iDorfak1;
    }
}
