/*
 * Shows a feed whose kind is chosen by an Action passed by name in the arguments, as a grid list
 * followed by a story list. onCreateView reads the action, wires pull-to-refresh and calls
 * getData. getData posts app and device details to the feed endpoint. On success it builds a new
 * adapter and grid layout, attaches them, forwards adapter callbacks to the fragment's own
 * iDorfak2, and then calls getStory, which fetches stories into that same adapter. Both requests
 * try again every second while the server answers 502.
 */
package com.galdatro.filo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakFragment;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.filo.MainActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.adapter.FeedAdapterOld;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.FeedHolder;
import com.galdatro.filo.model.Story;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedFragmentOld extends DorfakFragment {
    private static final String EX_TYPE = "EX_TYPE";
    private RecyclerView rvMain;
    private FeedAdapterOld feedAdapter;
    /**
     * Replaced by the list parsed from each successful feed response.
     */
    ArrayList<FeedHolder> feedHolders = new ArrayList<>();
    private boolean loading = false;
    private Action openedAction;
    /**
     * Number of grid columns: 2 on screens of 7 inches or more, otherwise 1.
     */
    int spanCount = 1;
    private SwipeRefreshLayout swipeLayout;
    GridLayoutManager gridLayoutManager;

    /**
     * The action is stored by its enum name, and onCreateView turns it back with valueOf, so
     * fragments created otherwise have no usable arguments.
     */
    public static FeedFragmentOld getInstance(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString(EX_TYPE, action.name());
        FeedFragmentOld fragment = new FeedFragmentOld();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // valueOf throws for a name that is not an Action constant, and for a missing key.
        openedAction = Action.valueOf(getArguments().getString(EX_TYPE));
        View view = inflater.inflate(R.layout.fragment_feed_old, container, false);
        rvMain = view.findViewById(R.id.rvMain);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dorfakActivity, LinearLayoutManager.VERTICAL, false);
        swipeLayout = view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // feedAdapter is null until the first feed loads, which is why it is checked
                // before reset. getData later replaces the adapter.
                if (feedAdapter != null) feedAdapter.reset();
                getData();
            }
        });
        getData();
        return view;
    }

    /**
     * Called only from getData's success path, so feedAdapter already exists when the story
     * response writes into it.
     */
    private void getStory() {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Retry after a second when the server answers 502
                if (error.networkResponse != null && error.networkResponse.statusCode == 502) {
                    // There is no limit on retries, so a server that keeps answering 502 is asked
                    // again every 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getStory();
                        }
                    }, 1000);
                } else {
                    showErrorMessage(error);
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response) {
                loading = false;
                try {
                    JSONObject js = new JSONObject(response);
                    // A response without "storyList" leaves the adapter's stories unchanged.
                    if (js.has("storyList")) {
                        ArrayList<Story> storys = Story.getList(js.getString("storyList"));
                        feedAdapter.setStories(storys);
                    }
                } catch (Exception e) {
                    LogHelper.d(getActionPath() + " list:" + e.toString());
                    showErrorMessage(R.string.error_happend);
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(dorfakActivity));
        params.put("version", "" + AppSetting.getAppVersion(dorfakActivity));
        // Joins brand, manufacturer, model and SDK level, separated by single spaces.
        params.put("deviceId", "" + Build.BRAND + " " + Build.MANUFACTURER
                + " " + Build.MODEL + " " + Build.VERSION.SDK_INT);
        params.put("is_android", "1");
        // isHome is sent only with the story request, not with the feed request.
        params.put("isHome", "1");

        RequestHelper requestHelper = new RequestHelper("https://service.example");
        requestHelper.post(dorfakActivity, "/story/storyList", responseListener, params);
    }

    private void getData() {
        // The spinner is turned on for both the first load and a refresh. It is turned off after a
        // success or parse failure, and after any error other than 502. During 502 retries it
        // stays on.
        swipeLayout.setRefreshing(true);
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Retry after a second when the server answers 502
                if (error.networkResponse != null && error.networkResponse.statusCode == 502) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getData();
                        }
                    }, 1000);
                } else {
                    showErrorMessage(error);
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response) {
                loading = false;
                try {
                    feedHolders = FeedHolder.getList(response);
                    // A new adapter is built on each load, so a refresh replaces the whole list
                    // instead of appending to it.
                    feedAdapter = new FeedAdapterOld((MainActivity) dorfakActivity, feedHolders);
                    // For example, an 8-inch tablet gets 2 columns and a 5.5-inch phone gets 1.
                    double d = PublicHelper.getScreenInches(dorfakActivity);
                    if (d >= 7) {
                        spanCount = 2;
                    } else {
                        spanCount = 1;
                    }
                    gridLayoutManager = new GridLayoutManager(dorfakActivity, spanCount);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Position 0 always takes the full row, and so does every item of the
                            // Feed action. For example, with Latest on 2 columns, item 0 fills a
                            // row and items 1 and 2 share the next.
                            if (position == 0 || (openedAction == Action.Feed)) {
                                return spanCount;
                            } else {
                                return 1;
                            }
                        }
                    });
                    rvMain.setLayoutManager(gridLayoutManager);
                    rvMain.setAdapter(feedAdapter);
                    // Adapter callbacks are passed on to whatever iDorfak2 the fragment holds, if
                    // any.
                    feedAdapter.setiDorfak2(new IDorfak2() {
                        @Override
                        public void call(Object param1, Object param2) {
                            if (iDorfak2 != null) iDorfak2.call(param1, param2);
                        }
                    });
                    // Stories are requested only after the adapter they are added to has been set
                    // up.
                    getStory();
                } catch (Exception e) {
                    LogHelper.d(getActionPath() + " list:" + e.toString());
                    showErrorMessage(R.string.error_happend);
                }
                swipeLayout.setRefreshing(false);

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(dorfakActivity));
        params.put("version", "" + AppSetting.getAppVersion(dorfakActivity));
        params.put("deviceId", "" + Build.BRAND + " " + Build.MANUFACTURER
                + " " + Build.MODEL + " " + Build.VERSION.SDK_INT);
        params.put("is_android", "1");
        RequestHelper requestHelper = new RequestHelper("https://service.example");
        requestHelper.post(dorfakActivity, "/feedMob", responseListener, params);
    }

    /**
     * Used only as a prefix in log messages. Actions not listed give an empty string.
     */
    private String getActionPath() {
        switch (openedAction) {
            case Latest:
                return "latest";
            case MostVisited:
                return "mostVisited";
            case MostPopular:
                return "mostPopular";
            case Feed:
                return "suggest";
            case Nearby:
                return "nearby";
            case FollowingVideo:
                return "following";
            default:
                return "";
        }
    }

    private String getActionTitle() {
        switch (openedAction) {
            case Latest:
                return getResources().getString(R.string.latest_video);
            case MostVisited:
                return getResources().getString(R.string.most_viewed_video);
            case MostPopular:
                return getResources().getString(R.string.most_popular);
            case Feed:
                return getResources().getString(R.string.feed);
            case Nearby:
                return getResources().getString(R.string.nearly_video);
            case FollowingVideo:
                return getResources().getString(R.string.following_video);
            default:
                return "";
        }
    }
}
