/*
 * Shows categories in a paged grid that loads more as the user scrolls down and starts again from
 * the first page on pull-to-refresh. getData posts the current page number and appends each
 * non-empty result to the adapter, advancing page. An empty page clears hasMore, so no further
 * requests go out. The loading flag keeps the scroll listener from starting a second request while
 * one is in flight, and the adapter's callbacks are forwarded to the fragment's own iDorfak2
 * listener.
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
import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.DorfakFragment;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.R;
import com.galdatro.filo.adapter.CategoryAdapter;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.model.Category;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.utils.Convertor;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategoryFragment extends DorfakFragment
{

    /**
     * Four columns by default, reduced to three on narrow screens in onCreateView.
     */
    int spanCount = 4;
    private RecyclerView rvMain;
    private CategoryAdapter categoryAdapter;
    private boolean loading = false;
    private boolean hasMore = true;
    private int page = 1;
    private SwipeRefreshLayout swipeLayout;

    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        rvMain = rootView.findViewById(R.id.rvMain);


        // The screen width is converted to dp before the comparison. For example, if
        // MinColumnWidth were 180, any screen narrower than 360dp would get three columns.
        if (Convertor.pxToDp(getActivity(), (int) UIHelper.getScreenWidth(getActivity())) < AppSetting.MinColumnWidth * 2)
        {
            spanCount = 3;
        }

        GridLayoutManager mLayoutManager = new GridLayoutManager(dorfakActivity, spanCount);
        rvMain.setLayoutManager(mLayoutManager);
        categoryAdapter = new CategoryAdapter((DorfakActivity) getActivity(), spanCount);

        categoryAdapter.setiDorfak2(new IDorfak2()
        {
            @Override
            public void call(Object obj1, Object obj2)
            {
                // The fragment's listener is read at click time, so one set after the view is
                // built still receives events. While none is set, the callbacks are dropped.
                if (iDorfak2 != null)
                {
                    iDorfak2.call(obj1, obj2);
                }
            }
        });

        rvMain.setAdapter(categoryAdapter);
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Only downward scrolls can trigger a load.
                if (dy > 0)
                {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Loads the next page once the last item is on screen. For example, 8 visible
                    // children starting at position 12 out of 20 items gives 8 + 12 = 20 >= 20.
                    if (!loading && hasMore && visibleItemCount + firstVisibleItem >= totalItemCount)
                    {
                        getData();
                    }
                }
            }
        });

        swipeLayout = rootView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Page and hasMore are reset before the adapter is cleared, so the request that
                // follows fetches page 1 again.
                page = 1;
                hasMore = true;
                categoryAdapter.reset();
                getData();
            }
        });
        getData();
        return rootView;
    }

    private void getData()
    {
        // Once a page comes back empty, no more requests are sent until a refresh sets hasMore
        // again.
        if (!hasMore)
        {
            return;
        }
        loading = true;
        swipeLayout.setRefreshing(true);
        ResponseListener responseListener = new ResponseListener()
        {
            @Override
            public void onResponse(String response)
            {
                loading = false;
                try
                {
                    ArrayList<Category> list = Category.getList(response);
                    if (list.size() > 0)
                    {
                        categoryAdapter.add(list);
                        // Page only advances on a non-empty result. A parse failure or a network
                        // error leaves it unchanged, so the same page is requested next time.
                        page++;
                    }
                    else
                    {
                        hasMore = false;
                    }

                }
                catch (Exception ec)
                {
                    LogHelper.d("/categoryMob/getList :" + ec.toString());
                    showErrorMessage(R.string.error_happend);
                }

                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Clearing loading on error lets the next downward scroll retry the same page.
                loading = false;
                showErrorMessage(error);
                swipeLayout.setRefreshing(false);
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("is_android", "1");

        RequestHelper requestHelper = new RequestHelper("https://api.example");
        requestHelper.post(getActivity(), "/categoryMob/getList", responseListener, params);
    }
}
