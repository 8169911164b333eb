/*
 * Shows a paginated list of videos for one Action, loading pages from the server by POST as the
 * user scrolls down or pulls to refresh. onCreate fixes the request path: either a URL passed in
 * the arguments or one built by getActionPath from fields read per action. onCreateView wires the
 * grid, the adapter callbacks, infinite scrolling and refresh, then calls getData for the first
 * page. getData, its response listener and the scroll listener share page, hasMore and loading:
 * page advances after each parsed response, an empty page clears hasMore, and loading blocks
 * overlapping scroll-triggered requests until a response or error arrives.
 */
package com.galdatro.filo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakFragment;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.R;
import com.galdatro.filo.adapter.VideoListAdapter;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Category;
import com.galdatro.filo.model.Video;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.utils.Convertor;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ListVideoFragment extends DorfakFragment {

    private static final String EX_TYPE = "EX_TYPE";
    private static final String EX_PLAYLIST_ID = "EX_PLAYLIST_ID";

    private RecyclerView rvMain;
    private VideoListAdapter videoListAdapter;
    /**
     * Holds only the page most recently parsed in onResponse; each page is handed to the adapter
     * through add.
     */
    ArrayList<Video> videos = new ArrayList<>();
    private View noData;
    private SwipeRefreshLayout swipeLayout;
    private Action openedAction;
    /**
     * Server path used for every request; filled in onCreate from the arguments or from
     * getActionPath.
     */
    private String actionUrl = "";
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * loading is set by the scroll listener and cleared by both response callbacks; hasMore turns
     * false on the first empty page and back to true on refresh.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    private String searchText = "";
    private String userName = "";
    private String searchTag = "";
    private Category category;
    private int playlistId =0;
    private int sectionId=0;
    /**
     * One-based page number sent as p; incremented after each successfully parsed response and
     * reset to 1 on refresh.
     */
    private int page = 1;

    /**
     * Only the action's name is stored; onCreate turns it back with Action.valueOf, so it must
     * match an enum constant.
     */
    public static ListVideoFragment getInstance(Action openedAction) {

        ListVideoFragment fragment = new ListVideoFragment();

        Bundle arg = new Bundle();
        arg.putString(EX_TYPE, openedAction.name());
        fragment.setArguments(arg);

        return fragment;
    }

    /**
     * data is stored under EXTRA_DATA; a non-empty value is used as the request path as it stands.
     */
    public static ListVideoFragment getInstance(Action openedAction, String data) {

        ListVideoFragment fragment = new ListVideoFragment();

        Bundle arg = new Bundle();
        arg.putString(EX_TYPE, openedAction.name());
        arg.putString(EXTRA_DATA, data);
        fragment.setArguments(arg);

        return fragment;
    }

    /**
     * Adds a playlist id under EX_PLAYLIST_ID; onCreate treats 0 as not given.
     */
    public static ListVideoFragment getInstance(Action openedAction, String data,int playlistId) {

        ListVideoFragment fragment = new ListVideoFragment();

        Bundle arg = new Bundle();
        arg.putString(EX_TYPE, openedAction.name());
        arg.putString(EXTRA_DATA, data);
        arg.putInt(EX_PLAYLIST_ID, playlistId);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openedAction = Action.valueOf(getArguments().getString(EX_TYPE));
        if(getArguments().getString(EXTRA_DATA)!=null)
            actionUrl=getArguments().getString(EXTRA_DATA);
        // Bundle.getInt returns 0 for a missing key, so the factories without a playlist id leave
        // playlistId at 0.
        if(getArguments().getInt(EX_PLAYLIST_ID)!=0)
            playlistId=getArguments().getInt(EX_PLAYLIST_ID);
        // No URL was passed: the action's own fields are set here, then getActionPath builds the
        // path from them.
        if(actionUrl.equals("")){
            if (openedAction == Action.Search) {
                String[] array = actionUrl.split("\\?");
                if (array.length > 1) {
                    array = array[1].split("\\&");
                    array = array[0].split("=");
                    if (array.length > 1)
                        searchText = array[1];
                }
            } else if (openedAction == Action.UserVideos) {
                userName = getArguments().getString(EXTRA_DATA);
            } else if (openedAction == Action.SearchCategory) {
                try {
                    category = new Category(getArguments().getString(EXTRA_DATA));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (openedAction == Action.SearchTag) {
                searchTag = getArguments().getString(EXTRA_DATA);
            }
            else if (openedAction == Action.Playlist) {
                if (!TextUtils.isEmpty(getArguments().getString(EXTRA_DATA)))
                    playlistId = Integer.parseInt(getArguments().getString(EXTRA_DATA));
            }
            else if (openedAction == Action.Section) {
                if (!TextUtils.isEmpty(getArguments().getString(EXTRA_DATA)))
                    sectionId = Integer.parseInt(getArguments().getString(EXTRA_DATA));
            }
            // Example: Action.Playlist with playlistId 42 gives /video/playlist/42; Action.Saved
            // gives /watchLater.
            actionUrl=getActionPath();

        }
        else {
            // A passed URL may point at a playlist, and its id is recovered for the adapter.
            // Example: "/video/playlist/42" splits on / into "", "video", "playlist", "42", so
            // index 3 yields 42; a non-numeric segment there throws NumberFormatException.
            if(actionUrl.contains("/playlist/")){
                String[] array = actionUrl.split("/");
                playlistId=Integer.parseInt(array[3]);
            }
        }

    }

    /**
     * With one column, both results of the span lookup below equal 1, so every item fills the row.
     */
    int spanCount = 1;
    private GridLayoutManager gridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_video, container, false);

        rvMain = view.findViewById(R.id.rvMain);
        Convertor.pxToDp(dorfakActivity, (int) UIHelper.getScreenWidth(dorfakActivity));
        gridLayoutManager = new GridLayoutManager(dorfakActivity, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 and every item of a Filmak list take spanCount columns; all other
                // items take one.
                return position == 0 || openedAction == Action.Filmak ? spanCount : 1;
            }
        });
        rvMain.setLayoutManager(gridLayoutManager);
        videoListAdapter = new VideoListAdapter(dorfakActivity, getActionTitle(), spanCount,
                true,playlistId,openedAction);
        // Adapter events are forwarded to the fragment's iDorfak1 and iDorfak2, read when the
        // event fires, so listeners set after view creation still receive them; events are dropped
        // while they are null.
        videoListAdapter.setiDorfak1(new IDorfak1() {
            @Override
            public void call(Object object) {
                if (iDorfak1 != null) iDorfak1.call(object);
            }
        });
        videoListAdapter.setiDorfak2(new IDorfak2() {
            @Override
            public void call(Object object1, Object object2) {
                if (iDorfak2 != null) iDorfak2.call(object1, object2);
            }
        });
        noData = view.findViewById(R.id.noData);
        rvMain.setAdapter(videoListAdapter);

        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                // Loads the next page when scrolling down and the last visible position reaches
                // the end. Example: 20 items, first visible 14, 6 children gives 20 >= 20. loading
                // is set first so further scroll events don't start another request.
                if (dy > 0 && (visibleItemCount + firstVisibleItem) >= totalItemCount && !loading) {
                    loading = true;
                    getData();
                }

            }
        });

        swipeLayout = view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, re-enables paging and clears the adapter before
                // fetching.
                page = 1;
                hasMore = true;
                videoListAdapter.reset();
                getData();
            }
        });
        getData();
        return view;
    }


    private void getData() {
        // Once an empty page has come back, no request is made until a refresh sets hasMore again.
        if (!hasMore) {
            return;
        }
        swipeLayout.setRefreshing(true);
        String url = actionUrl;
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                loading = false;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String title = "";
                    if (jsonObject.has("v")) {
                        // videos is replaced by this page's list, parsed from the JSON string
                        // under v; t is an optional title handed to the adapter with the page.
                        videos = Video.getList(jsonObject.getString("v"));
                    }
                    if (jsonObject.has("t"))
                        title = jsonObject.getString("t");

                    // An empty first page hides the list and shows noData; an empty later page
                    // keeps the loaded list visible.
                    if (page == 1 && videos.size() == 0) {
                        swipeLayout.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        swipeLayout.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                    }
                    // A non-empty page is appended; an empty one marks the end of the list.
                    if (videos.size() > 0)
                        videoListAdapter.add(videos,title);
                    else hasMore = false;
                    // page advances after every parsed response, empty or not.
                    page++;
                } catch (Exception e) {
                    LogHelper.d("festival list:" + e.toString());
                    showErrorMessage(R.string.error_happend);
                }
                // The spinner is stopped after both success and failure.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing loading lets the next scroll to the end retry the same page.
                loading = false;
                showErrorMessage(error);
                swipeLayout.setRefreshing(false);
            }
        };
        Map<String, String> params = new HashMap<>();
        // Auth and paging go as POST form fields: token from Persistence, p as the page number and
        // an is_android flag; actionUrl is posted to the host given to RequestHelper.
        params.put("token", Persistence.getToken(dorfakActivity));
        params.put("p", "" + page);
        params.put("is_android", "1");
        new RequestHelper("https://videoapp.example").
                post(dorfakActivity, url, responseListener, params);
    }

    /**
     * Maps the action to a server path; Filmak and any action without a case get /video/filmak.
     * Search appends searchText as it stands, and UserVideos uses the user name stored in
     * Persistence. Example: SearchCategory with a null category gives /video/category/.
     */
    private String getActionPath() {
        String url = "";
        switch (openedAction) {
            case SearchCategory:
                url = "/video/category/" + (category != null ? category.getId() : "");
                break;
            case Saved:
                url = "/watchLater";
                break;
            case FollowingVideo:
                url = "/video/following";
                break;
            case Filmak:
                url = "/video/filmak";
                break;
            case Suggest:
                url = "/video/suggest";
                break;
            case MadeInFilo:
                url = "/video/madeInFilo";
                break;
            case UserVideos:
                url = "/" + Persistence.getUserName(dorfakActivity) + "/latestVideos";
                break;

            case SearchTag:
                url = "/video/tag/" + searchTag;
                break;
            case Search:
                url = "/video/search?s=" + searchText;
                break;
            case Playlist:
                url = "/video/playlist/" + playlistId;
                break;
            case Section:
                url = "/video/section?i=" + sectionId;
                break;
            default:
                url = "/video/filmak";
                break;

        }
        return url;
    }

    /**
     * Builds the header title passed to the adapter; the local url holds display text here, and
     * any action without a case gets an empty string.
     */
    private String getActionTitle() {
        String url = "";
        switch (openedAction) {
            case Saved:
                url = getResources().getString(R.string.my_saved);
                break;
            case Search:
                url = getResources().getString(R.string.search) + " " + searchText;
                break;
            case SearchTag:
                url = searchTag;
                break;
            case FollowingVideo:
                url = getResources().getString(R.string.following_video);
                break;
            case MyFavorites:
                url = getResources().getString(R.string.favorites_video_my);
                break;
            case Nearby:
                url = getResources().getString(R.string.nearly_video);
                break;
            case History_Play:
                url = getResources().getString(R.string.history_play);
                break;
            case Suggest:
                url = getResources().getString(R.string.suggest_filo);
                break;
            case MadeInFilo:
                url = getResources().getString(R.string.made_in_filo);
                break;
            case Favorites:
                url = getResources().getString(R.string.favorites_video);
                break;

        }
        return url;
    }

}
