/*
 * Shows a paged, scrollable list of users for one of three actions: a user's followers, a user's
 * following, or a list fetched from a given path. onCreate reads the action, the title and either
 * a user name or a URL from the launching Intent, sets up the RecyclerView, and requests the first
 * page. Scrolling to the end or pulling to refresh requests more through getData. getData posts
 * the page number and the stored token to the path chosen by getActionPath, then appends the users
 * it gets back to the adapter. The shared fields page, loading and hasMore decide which page is
 * asked for next and whether any request is sent.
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
import com.galdatro.filo.adapter.UserListAdapter;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.User;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserListActivity extends FiloActivity {
    /**
     * Intent extra keys. The two openActivity overloads write them and onCreate reads them back,
     * so a renamed key must match on both sides.
     */
    public static final String EX_URL = "EX_URL";
    public static final String EX_USER_NAME = "EX_USER_NAME";
    private final static String EX_ACTION = "EX_ACTION";
    private final static String EX_PAGE_TITLE = "EX_PAGE_TITLE";
    /**
     * This default is always overwritten in onCreate from the EX_ACTION extra.
     */
    private Action action = Action.UserList;
    private String pageTitle = "";
    private String url = "";
    private ArrayList<User> users = new ArrayList<>();
    private com.galdatro.filo.adapter.UserListAdapter userListAdapter;
    private RecyclerView rvMain;
    /**
     * These three scroll metrics are refreshed on every scroll event and are only read inside the
     * scroll listener.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Set only by the scroll listener and cleared by both response callbacks, so one
     * scroll-started request is pending at a time.
     */
    private boolean loading = false;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Turns false once a page comes back empty; getData then sends nothing until a pull-to-refresh
     * sets it true again.
     */
    private boolean hasMore = true;
    private String userName = "";
    /**
     * The 1-based page to request next. It goes up after each parsed response and goes back to 1
     * on refresh.
     */
    private int page = 1;
    private View noData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // The Intent must carry EX_ACTION holding an Action constant name, as openActivity sets
        // it; valueOf throws on a missing or unknown name.
        action = Action.valueOf(getIntent().getStringExtra(EX_ACTION));
        pageTitle = getIntent().getStringExtra(EX_PAGE_TITLE);
        // Followers and following build their path from the user name; every other action keeps
        // the given URL instead.
        if (action == Action.UserFollowers || action == Action.UserFollowing)
            userName = getIntent().getStringExtra(EX_USER_NAME);
        else
            url = getIntent().getStringExtra(EX_URL);
        initToolbar(pageTitle, R.id.toolbar);
        rvMain = findViewById(R.id.rvMain);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMain.setLayoutManager(linearLayoutManager);
        userListAdapter = new com.galdatro.filo.adapter.UserListAdapter(this);
        noData = findViewById(R.id.noData);
        rvMain.setAdapter(userListAdapter);
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls can trigger loading, so scrolling back up never requests
                // another page.
                if (dy > 0) //check for scroll down
                {
                    if (!loading) {
                        // Fires when the last visible row reaches the end of the data. For
                        // example, first visible position 40 plus 10 visible children gives 50,
                        // which is at least 50 items, so the next page is loaded.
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
                page = 1;
                hasMore = true;
                // The adapter is cleared before page 1 is fetched, so the refreshed results
                // replace the old rows instead of being appended after them.
                userListAdapter.reset();
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Covers the initial load, scrolling and refresh alike, since all three go through this
        // method.
        if (!hasMore)
            return;
        swipeLayout.setRefreshing(true);
        // This local path shadows the url field; for UserList it is that field's value.
        String url = getActionPath();
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // loading is cleared first, on success here and on error below, so that scrolling
                // can request again.
                loading = false;
                try {
                    users = User.getList(response);
                    // An empty first page swaps the list for the noData view. An empty later page
                    // keeps the list visible and only ends paging.
                    if (page == 1 && users.size() == 0) {
                        swipeLayout.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        swipeLayout.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                    }
                    if (users.size() > 0) {
                        userListAdapter.add(users);
                    } else {
                        hasMore = false;
                    }
                    // page also advances after an empty page, but hasMore already blocks any
                    // further request.
                    page++;
                } catch (Exception ex) {
                    // A parse failure skips the page++ above, so the next request asks for the
                    // same page again.
                    LogHelper.d("festival list:" + ex.toString());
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
        // The page number is sent as a decimal string, for example "2" for the second request.
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(this));
        params.put("p", page + "");
        params.put("is_android", "1");
        RequestHelper requestHelper = new RequestHelper("https://api.example");
        requestHelper.post(this, url, responseListener, params);
    }

    /**
     * Maps the action to the request path, for example "/alice/followers" for UserFollowers with
     * user name "alice". Any other action yields an empty path.
     */
    private String getActionPath() {
        if (action == Action.UserFollowing) {
            return "/" + userName + "/following";
        }
        if (action == Action.UserFollowers) {
            return "/" + userName + "/followers";
        }
        if (action == Action.UserList) {
            return url;
        }
        return "";
    }

    /**
     * Launches the followers or following list. It sets no EX_URL, so it fits only UserFollowers
     * or UserFollowing, which read EX_USER_NAME.
     */
    public void openActivity(Activity activity, String userName, Action action, String pageTitle) {
        Intent intent = new Intent(activity, UserListActivity.class);
        intent.putExtra(EX_ACTION, action.name());
        intent.putExtra(EX_USER_NAME, userName);
        intent.putExtra(EX_PAGE_TITLE, pageTitle);
        activity.startActivity(intent);
    }

    /**
     * Launches a list read from a path, meant for Action.UserList. Followers and following would
     * read EX_USER_NAME, which this overload does not set.
     */
    public void openActivity(Activity activity, Action action, String pageTitle, String url) {
        Intent intent = new Intent(activity, UserListActivity.class);
        intent.putExtra(EX_ACTION, action.name());
        intent.putExtra(EX_PAGE_TITLE, pageTitle);
        intent.putExtra(EX_URL, url);
        activity.startActivity(intent);
    }
}
