/*
 * Shows the signed-in user's videos as a vertical list that is fetched one page at a time from the
 * server's "/my/videos" endpoint. getData posts the token, the page number and the current filter
 * values, and appends the returned "v" list to the adapter. Only the first page's response also
 * supplies the playlists and statuses that the adapter offers as filters. The adapter reports a
 * filter change as a JSON string, which resets paging and reloads. Scrolling to the bottom fetches
 * the next page, and swipe-to-refresh clears all filters. The fields page, hasMore and loading
 * hold the paging state that these paths share.
 */
package com.galdatro.filo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakFragment;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.R;
import com.galdatro.filo.adapter.MyVideoAdapter;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Playlist;
import com.galdatro.filo.model.Video;
import com.galdatro.filo.model.VideoStatus;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoFragment extends DorfakFragment {

    private RecyclerView rvMain;
    private MyVideoAdapter myVideoAdapter;
    private SwipeRefreshLayout swipeLayout;
    private View noData;
    /**
     * Recomputed on every scroll event and used only to tell whether the last item has come into
     * view.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Holds only the most recently received page; each response replaces it and then hands it to
     * the adapter.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * Set true only by the scroll listener before it fetches, and cleared when the response or
     * error arrives, so further scrolling does not fire a second request for the same page.
     */
    private boolean loading = false;
    /**
     * Becomes false once a page comes back empty; getData then does nothing until a filter change
     * or refresh sets it true again.
     */
    private boolean hasMore = true;
    /**
     * Next page to request, starting at 1; a response for page 1 also rebuilds the filter options.
     */
    private int page = 1;
    private static final String EX_VIDEO_CODE = "EX_VIDEO_CODE";
    /**
     * When not empty it is sent as the "vc" query parameter; a filter message containing "vc"
     * clears it for good.
     */
    private String videoCode = "";

    /**
     * Current filter values, sent with every request; the swipe refresh restores these defaults.
     */
    String title = "";
    int playlistId = 0;
    int videoStatus = 0;
    String sort = "new";

    /**
     * Stores the code in the arguments bundle so that onCreateView can read it back, also after
     * the fragment is recreated.
     */
    public static MyVideoFragment getInstance(String videoCode) {
        MyVideoFragment sampleFragment = new MyVideoFragment();
        Bundle args = new Bundle();
        args.putString(EX_VIDEO_CODE, videoCode);
        sampleFragment.setArguments(args);
        return sampleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_video, container, false);

        // Expects arguments to be set, as getInstance does; a null code leaves videoCode as the
        // empty string.
        if (getArguments().getString(EX_VIDEO_CODE) != null) {
            videoCode = getArguments().getString(EX_VIDEO_CODE);
        }

        rvMain = rootView.findViewById(R.id.rvMain);
        noData = rootView.findViewById(R.id.noData);

        LinearLayoutManager layoutManager = new LinearLayoutManager(dorfakActivity, LinearLayoutManager.VERTICAL, false);
        rvMain.setLayoutManager(layoutManager);

        myVideoAdapter = new MyVideoAdapter(dorfakActivity, videoCode);
        // Forwards the adapter's two-value callbacks to the listener set on this fragment, if
        // there is one.
        myVideoAdapter.setiDorfak2(new IDorfak2() {
            @Override
            public void call(Object obj1, Object obj2) {
                if (iDorfak2 != null) {
                    iDorfak2.call(obj1, obj2);
                }
            }
        });
        // Only the keys present overwrite their filter field, so {"s":2} changes the status and
        // keeps the title, playlist and sort. Any "vc" key clears the video code whatever its
        // value. Paging then restarts at page 1 on an emptied adapter.
        myVideoAdapter.setiDorfak1(new IDorfak1() {
            @Override
            public void call(Object obj) {
                try {
                    JSONObject j = new JSONObject(obj.toString());
                    if (j.has("t")) {
                        title = j.getString("t");
                    }
                    if (j.has("p")) {
                        playlistId = j.getInt("p");
                    }
                    if (j.has("s")) {
                        videoStatus = j.getInt("s");
                    }
                    if (j.has("so")) {
                        sort = j.getString("so");
                    }
                    if (j.has("vc")) {
                        videoCode = "";
                    }
                    page = 1;
                    hasMore = true;
                    myVideoAdapter.reset();
                    getData(title, playlistId, videoStatus, sort);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        rvMain.setAdapter(myVideoAdapter);


        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 10 children shown, the first at position 40 and 50 items in all, 10 + 40 >=
                // 50 triggers the next page.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (dy > 0) //check for scroll down
                {
                    if ((visibleItemCount + firstVisibleItem >= totalItemCount) && !loading) {
                        loading = true;
                        getData(title, playlistId, videoStatus, sort);
                    }
                }
            }

        });


        swipeLayout = rootView.findViewById(R.id.swipe_container);
        // Unlike a filter change, which keeps the values it doesn't name, a refresh returns every
        // filter and the page to its default.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                hasMore = true;
                myVideoAdapter.reset();
                title = "";
                playlistId = 0;
                videoStatus = 0;
                sort = "new";
                getData(title, playlistId, videoStatus, sort);
            }
        });
        // The first page loads as soon as the view is built.
        getData(title, playlistId, videoStatus, sort);
        return rootView;
    }

    /**
     * The parameters shadow the filter fields, but the page number and video code are read from
     * the fields.
     */
    private void getData(String title, int playlistId, int videoStatus, String sort) {

        // No request and no refresh spinner once the end of the list has been reached.
        if (!hasMore) return;
        swipeLayout.setRefreshing(true);
        String url;
        // The video code travels in the query string, while all other values go in the POST body.
        if (videoCode.isEmpty()) {
            url = "/my/videos";
        } else {
            url = "/my/videos?vc=" + videoCode;
        }
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                loading = false;
                try {
                    JSONObject j = new JSONObject(response);
                    if (j.has("v")) {
                        videos = Video.getList(j.getString("v"));
                    }
                    // Filter options come only with the first page; a missing "pl" or "vs" gives
                    // an empty list.
                    if (page == 1) {
                        ArrayList<Playlist> playlists = new ArrayList<>();
                        ArrayList<VideoStatus> videoStatuses = new ArrayList<>();
                        if (j.has("pl")) {
                            playlists = Playlist.getList(j.getString("pl"));
                        }
                        if (j.has("vs")) {
                            videoStatuses = VideoStatus.getList(j.getString("vs"));
                        }
                        myVideoAdapter.setFilter(playlists, videoStatuses, title, playlistId, videoStatus, sort);
                    }

                    myVideoAdapter.add(videos);
                    // An empty page marks the end of the data.
                    if (videos.size() == 0) {
                        hasMore = false;
                    }
                    // Advances only after a response that parsed, so after a failure the next
                    // scroll asks for the same page again.
                    page++;

                } catch (Exception exception) {
                    LogHelper.d("festival list:" + exception.toString());
                    showErrorMessage(R.string.error_happend);
                }
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Clearing the flag lets a later scroll try the request again.
                loading = false;
                showErrorMessage(volleyError);
                swipeLayout.setRefreshing(false);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(dorfakActivity));
        // Page, status and playlist are sent as decimal strings, for example "2".
        params.put("p", page + "");
        params.put("status", videoStatus + "");
        params.put("title", title);
        params.put("playlist", playlistId + "");
        params.put("filter", sort);
        params.put("is_android", "1");
        RequestHelper requestHelper = new RequestHelper("https://videoapp.example");
        requestHelper.post(dorfakActivity, url, listener, params);
    }


}
