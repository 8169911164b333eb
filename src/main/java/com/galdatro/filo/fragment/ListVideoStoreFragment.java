/*
 * Shows a paged grid of store videos for one Action, fetching pages by POST as the user scrolls
 * down or pulls to refresh. onCreate reads the action and its search parameter from the arguments.
 * onCreateView picks one or two columns from the screen width, wires the adapter, infinite
 * scrolling and refresh, and requests the first page. getData posts to /videoMob/ plus
 * getActionPath, with search fields chosen by action. Its response listener shares page, hasMore
 * and loading with the scroll listener: page advances after each parsed response, an empty page
 * stops paging, and loading blocks overlapping requests.
 */
package com.galdatro.filo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakFragment;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.R;
import com.galdatro.filo.adapter.StoreAdapter;
import com.galdatro.filo.config.AppSetting;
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

public class ListVideoStoreFragment extends DorfakFragment {

    private static final String EX_TYPE = "EX_TYPE";

    private RecyclerView rvMain;
    private StoreAdapter storeAdapter;
    /**
     * Holds only the page most recently parsed in onResponse; each page is handed to the adapter
     * through add.
     */
    ArrayList<Video> videos = new ArrayList<>();
    private View noData;
    private SwipeRefreshLayout swipeLayout;
    private Action openedAction;
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * loading is set by the scroll listener and cleared by both response callbacks; hasMore turns
     * false on the first empty page and back to true on refresh.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    private String searchText = "";
    private String searchTag = "";
    private Category category;
    /**
     * One-based page number, reset to 1 on refresh.
     */
    private int page = 1;

    public static ListVideoStoreFragment getInstance(Action openedAction) {

        ListVideoStoreFragment fragment = new ListVideoStoreFragment();

        Bundle arg = new Bundle();
        arg.putString(EX_TYPE, openedAction.name());
        fragment.setArguments(arg);

        return fragment;
    }

    /**
     * data is stored under EXTRA_DATA and read in onCreate as search text, category JSON or tag,
     * depending on the action.
     */
    public static ListVideoStoreFragment getInstance(Action openedAction, String data) {

        ListVideoStoreFragment fragment = new ListVideoStoreFragment();

        Bundle arg = new Bundle();
        arg.putString(EX_TYPE, openedAction.name());
        arg.putString(EXTRA_DATA, data);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Action.valueOf throws IllegalArgumentException if the stored name matches no constant.
        openedAction = Action.valueOf(getArguments().getString(EX_TYPE));
        if (openedAction == Action.Search) {
            searchText = getArguments().getString(EXTRA_DATA);
        } else if (openedAction == Action.SearchCategory) {
            // For SearchCategory, EXTRA_DATA must be category JSON; on JSONException the stack
            // trace is printed and category stays null.
            try {
                category = new Category(getArguments().getString(EXTRA_DATA));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (openedAction == Action.SearchTag) {
            searchTag = getArguments().getString(EXTRA_DATA);
        }
    }

    /**
     * Default column count; onCreateView may lower it to 1 before the layout manager and adapter
     * are built, and both receive the same value.
     */
    int spanCount = 2;
    private GridLayoutManager gridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_video_store, container, false);

        rvMain = view.findViewById(R.id.rvMain);

        // Falls back to one column when the screen width in dp is under two minimum column widths.
        // Example: if MinColumnWidth were 180, a 320 dp screen (under 360) would get one column.
        if (Convertor.pxToDp(dorfakActivity, (int) UIHelper.getScreenWidth(dorfakActivity))
                < AppSetting.MinColumnWidth * 2)
            spanCount = 1;

        gridLayoutManager = new GridLayoutManager(dorfakActivity, spanCount);
        rvMain.setLayoutManager(gridLayoutManager);
        storeAdapter = new StoreAdapter(dorfakActivity, spanCount);
        // Two-argument adapter events are forwarded to the fragment's iDorfak2 when one is set.
        storeAdapter.setiDorfak2(new IDorfak2() {
            @Override
            public void call(Object object1, Object object2) {
                if (iDorfak2 != null) iDorfak2.call(object1, object2);
            }
        });
        noData = view.findViewById(R.id.noData);
        rvMain.setAdapter(storeAdapter);

        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                // Loads the next page when scrolling down and the last visible position reaches
                // the end; loading is set first so further scroll events don't start another
                // request.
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
                storeAdapter.reset();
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
        // Example: Latest gives /videoMob/latest; an action without a case in getActionPath gives
        // /videoMob/.
        String url = "/videoMob/" + getActionPath();
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                loading = false;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("v")) {
                        videos = Video.getList(jsonObject.getString("v"));
                    }

                    // An empty first page hides the list and shows noData; an empty later page
                    // keeps the loaded grid visible.
                    if (page == 1 && videos.size() == 0) {
                        swipeLayout.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        swipeLayout.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                    }
                    if (videos.size() > 0)
                        storeAdapter.add(videos);
                    else hasMore = false;
                    // page advances after every parsed response; a parse failure leaves it
                    // unchanged, so the next attempt asks for the same page.
                    page++;
                } catch (Exception e) {
                    // The log line is prefixed with the action path so failures can be told apart
                    // by list.
                    LogHelper.d(getActionPath() + " list:" + e.toString());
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
        params.put("token", Persistence.getToken(dorfakActivity));
        // Search-type actions add their query: category id as c, text as s, or tag as t, with an
        // empty searchText or a categoryId of 0 as the other filter. Other actions send only
        // token, page and is_android.
        if (openedAction == Action.SearchCategory) {
            params.put("c", "" + category.getId());
            params.put("searchText", "");
        } else if (openedAction == Action.Search) {
            params.put("s", "" + searchText);
            params.put("categoryId", "" +0);
        } else if (openedAction == Action.SearchTag) {
            params.put("t", searchTag);
            params.put("categoryId", "" +0);
        }
        // The page number goes under the key page here; ListVideoFragment sends it as p.
        params.put("page", "" + page);
        params.put("is_android", "1");
        new RequestHelper("https://videoapp.example").
                post(dorfakActivity, url, responseListener, params);
    }

    /**
     * Latest and BestSellers both map to latest; every other action maps to an empty string.
     */
    private String getActionPath() {
        String url = "";
        switch (openedAction) {
            case Latest:
                url = "latest";
                break;
            case BestSellers:
                url = "latest";
                break;

        }
        return url;
    }

}
