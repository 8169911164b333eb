/*
 * Shows a vertical feed list fetched in a single request and rebuilt on every pull-to-refresh.
 * getData posts the stored token, the app version, a device description and a flag. It then
 * replaces the list with a new FeedAdapter built from the parsed response and forwards the
 * adapter's callbacks to the fragment's iDorfak2. A 502 response is retried after one second for
 * as long as it keeps coming back, while other errors show a message and stop the refresh spinner.
 * The Action given to getInstance picks the path name written into error logs.
 */
package com.galdatro.filo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakFragment;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.MainActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.adapter.FeedAdapter;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.FeedHolder;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedFragment extends DorfakFragment
{

    private static final String EX_TYPE = "EX_TYPE";

    int spanCount = 3;
    private RecyclerView rvMain;
    private FeedAdapter feedAdapter;
    ArrayList<FeedHolder> feedHolders = new ArrayList<>();
    private boolean loading = false;
    private SwipeRefreshLayout swipeLayout;
    private Action openedAction;

    /**
     * The enum is stored by name because the Bundle holds a string. Action.valueOf turns it back
     * later and throws if the name matches no constant.
     */
    public static FeedFragment getInstance(Action openedAction) {
        FeedFragment feedFragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putString(EX_TYPE, openedAction.name());
        feedFragment.setArguments(args);

        return feedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The arguments must have been set through getInstance; the action is read again every
        // time the view is created.
        openedAction = Action.valueOf(getArguments().getString(EX_TYPE));

        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        rvMain = rootView.findViewById(R.id.rvMain);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(dorfakActivity, LinearLayoutManager.VERTICAL, false);
        rvMain.setLayoutManager(mLayoutManager);

        swipeLayout = rootView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The reset is skipped before the first successful load, when no adapter exists
                // yet.
                if (feedAdapter != null) feedAdapter.reset();
                getData();
            }
        });

        getData();
        return rootView;
    }

    private void getData()
    {
        swipeLayout.setRefreshing(true);
        ResponseListener responseListener = new ResponseListener()
        {
            @Override
            public void onResponse(String response)
            {
                loading = false;
                try
                {
                    // Each response replaces the whole list and adapter instead of appending to
                    // it, so this feed has no paging.
                    feedHolders = FeedHolder.getList(response);
                    feedAdapter = new FeedAdapter((MainActivity) dorfakActivity, feedHolders);
                    rvMain.setAdapter(feedAdapter);
                    feedAdapter.setiDorfak2(new IDorfak2() {
                        @Override
                        public void call(Object obj1, Object obj2) {
                            if (iDorfak2 != null)
                            {
                                iDorfak2.call(obj1, obj2);
                            }
                        }
                    });
                }
                catch (Exception ec)
                {
                    // The log line is prefixed with the action path, for example "latest list:"
                    // followed by the exception text.
                    LogHelper.d(getActionPath() + " list:" + ec.toString());
                    showErrorMessage(R.string.error_happend);
                }

                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On 502 retry after one second
                if (error.networkResponse != null && error.networkResponse.statusCode == 502){
                    // The spinner stays on while the retry waits.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getData();
                        }
                    }, 1000);
                }else {
                    showErrorMessage(error);
                    swipeLayout.setRefreshing(false);
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(getActivity()));
        params.put("version", AppSetting.getAppVersion(getActivity()) + "");
        // deviceId joins brand, manufacturer, model and SDK level with single spaces, for example
        // "brand maker model 33".
        params.put("deviceId", Build.BRAND + " " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT);
        params.put("is_android", "1");

        RequestHelper requestHelper = new RequestHelper("https://api.example");
        requestHelper.post(getActivity(), "/feedMob", responseListener, params);
    }

    /**
     * Maps each listed Action to the path name used in the parse-error log, for example
     * MostVisited gives "mostVisited". A constant not listed gives an empty string.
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
        }
        return "";
    }

    /**
     * Maps each listed Action to its localized title from resources, with an empty string for any
     * constant not listed.
     */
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
        }
        return "";
    }
}
