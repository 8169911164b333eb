/*
 * Lists coin source log entries for a username passed in the intent, paging through a POST
 * endpoint on the video host. The first page loads during creation, and later pages load when a
 * downward scroll reaches the end of the list. Pull-to-refresh starts again from page one. The
 * fields page, hasMore and loading are shared by the scroll listener, the refresh listener and the
 * response handler to limit scroll-triggered requests and to stop once a page comes back empty. A
 * button opens the ways-to-get-coin page in a modal.
 */
package com.galdatro.filo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.filo.adapter.UserCoinAdapter;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.CoinSourceLog;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserCoinActivity extends FiloActivity {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView rvMain;
    private RippleView btnGetCoin;
    private View noData;
    /**
     * Set by the scroll listener before it requests the next page, and cleared in both response
     * paths so another page can be requested. Loads started during creation or by refresh do not
     * set it.
     */
    private boolean loading = false;
    /**
     * Becomes false after an empty page. getData then does nothing until a refresh sets it back to
     * true.
     */
    private boolean hasMore = true;
    private ArrayList<CoinSourceLog> coinSourceLogs = new ArrayList<>();
    /**
     * One-based page number sent as p. It advances after each successfully parsed response,
     * including an empty one.
     */
    private int page = 1;
    private UserCoinAdapter userCoinAdapter;

    private int visibleItemCount, totalItemCount;
    private int firstVisibleItem;
    private String userName = "";

    public static final String EX_USER_NAME = "EX_USER_NAME";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_coin);

        // If the extra is missing this is null, and the request path becomes
        // "/null/club/user-coin".
        userName = getIntent().getStringExtra(EX_USER_NAME);

        userCoinAdapter = new UserCoinAdapter(this);
        initToolbar(getString(R.string.get_coin), R.id.toolbar);
        noData = findViewById(R.id.noData);

        btnGetCoin = findViewById(R.id.btnGetCoin);
        rvMain = findViewById(R.id.rvMain);
        rvMain.setAdapter(userCoinAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rvMain.setLayoutManager(layoutManager);

        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) {
                    if (!loading) {
                        // Loads the next page when the last item is on screen. For example, 10
                        // children visible from position 40 of 50 items gives 40 + 10 >= 50, so a
                        // load starts. Only downward scrolls (dy > 0) count.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            loading = true;
                            getData();
                        }
                    }
                }
            }
        });

        swipeLayout = findViewById(R.id.swipe_container);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and clears the adapter before reloading, so the list holds only
                // fresh data from page one.
                page = 1;
                hasMore = true;
                userCoinAdapter.reset();
                getData();
            }
        });

        btnGetCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OpenModalActivity().openActivity(UserCoinActivity.this, "https://videohost.example/redirectMob?t=" + Persistence.getToken(UserCoinActivity.this) + "&r=/coin/ways-to-get", getString(R.string.ways_to_get_coin));
            }
        });
        getData();
    }


    private void getData() {
        if (!hasMore) {
            return;
        }
        swipeLayout.setRefreshing(true);
        // For a username "sample" this gives "/sample/club/user-coin", resolved against the host
        // given to RequestHelper.
        String url = "/" + userName + "/club" + "/user-coin";
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String responseMessage) {
                loading = false;
                try {
                    JSONObject jsonObject = new JSONObject(responseMessage);
                    // A response without "cu" is treated as an empty page.
                    if (jsonObject.has("cu")) {
                        coinSourceLogs = CoinSourceLog.getList(jsonObject.getString("cu"));
                    } else {
                        coinSourceLogs = new ArrayList<>();
                    }
                    // The no-data view replaces the list only when the first page is empty. An
                    // empty later page keeps the entries already shown.
                    if (page == 1 && coinSourceLogs.size() == 0) {
                        swipeLayout.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        swipeLayout.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                    }
                    if (coinSourceLogs.size() > 0) {
                        userCoinAdapter.add(coinSourceLogs);
                    } else {
                        // An empty page marks the end of the list, so further scrolls send no more
                        // requests.
                        hasMore = false;
                    }
                    page++;
                } catch (Exception e) {
                    LogHelper.d("festival list:" + e.toString());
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
        params.put("token", Persistence.getToken(this));
        // The current page number is sent as a decimal string.
        params.put("p", "" + page);
        params.put("is_android", "1");
        RequestHelper requestHelper = new RequestHelper("https://videohost.example");
        requestHelper.post(this, url, responseListener, params);
    }

    /**
     * Starts this screen for the given username, which becomes the first segment of the request
     * path.
     */
    public void openActivity(Activity activity, String username) {
        Intent userCoinIntent = new Intent(activity, UserCoinActivity.class);
        userCoinIntent.putExtra(EX_USER_NAME, username);
        activity.startActivity(userCoinIntent);
    }
}
