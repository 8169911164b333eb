/*
 * Shows the comments for one video in a dialog and loads them from the server one page at a time
 * as the user scrolls down. newInstance puts the video id and flag into the arguments, and
 * onCreate reads them back. onCreateView sets up the list, its adapter and a scroll listener, then
 * requests the first page. getComments posts the token, the video id and the page number. Each
 * non-empty page is appended to the adapter and advances the page number, and an empty page clears
 * hasMore so that later calls send nothing.
 */
package com.galdatro.filo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakDialogFragment;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.Convertor;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.galdatro.filo.LoginActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.adapter.CommentAdapter;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link DorfakDialogFragment} subclass.
 * Use the {@link CommentVideoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommentVideoFragment extends DorfakDialogFragment {

    public static final String EX_VIDEO_ID = "EX_VIDEO_ID";
    public static final String EX_VIDEO_FLAG = "EX_VIDEO_FLAG";
    private CommentAdapter commentAdapter;
    /**
     * Holds only the most recent page, since each response replaces it. It stays null until the
     * first page is parsed, which keeps the scroll listener from asking for more before then.
     */
    private ArrayList<Comment> comments = null;
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * One-based page number sent as "p". It is incremented only after a response parses, so a page
     * that failed is requested again with the same number.
     */
    private int page = 1;
    private WebView wvBody;
    private RippleImageView btnClose;
    private String title;
    private String url;
    private Long videoId;
    private int visibleItemCount;
    private ExpandableListView elMain;
    private int totalItemCount;
    private int firstVisibleItem;
    View viewBG;
    /**
     * Static, so it is shared by every instance, and each onCreate that has arguments overwrites
     * it.
     */
    static Boolean flag;
    private SwipeRefreshLayout swipeContainer;

    public CommentVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CommentVideoFragment.
     */
    public static CommentVideoFragment newInstance(Long videoId, Boolean flag) {
        CommentVideoFragment fragment = new CommentVideoFragment();
        Bundle args = new Bundle();
        args.putLong(EX_VIDEO_ID, videoId);
        args.putBoolean(EX_VIDEO_FLAG, flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, videoId stays null and flag keeps whatever value an earlier instance
        // left in it.
        if (getArguments() != null) {
            videoId = getArguments().getLong(EX_VIDEO_ID);
            flag = getArguments().getBoolean(EX_VIDEO_FLAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title feature is requested before the view is inflated and returned, because a
        // window feature must be requested before its content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        final View view = inflater.inflate(R.layout.fragment_comment_video, container, false);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        elMain = view.findViewById(R.id.elMain);
        viewBG = view.findViewById(R.id.viewBG);
        // Push the list down so it covers only the lower third of the screen
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) swipeContainer.getLayoutParams();
        // For example, a 1920 px tall screen gives 1280, which becomes the top margin in pixels.
        layoutParams.setMargins(0, (int) ((UIHelper.getScreenHeight(dorfakActivity) * (float) 2 / 3)), 0, 0);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(dorfakActivity, LinearLayoutManager.VERTICAL, false);
        commentAdapter = new CommentAdapter(dorfakActivity,videoId,flag);
        elMain.setAdapter(commentAdapter);

        elMain.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                // For example, with the first visible position at 10, 8 children shown and 18
                // items in total, 10 + 8 >= 18, so the next page is requested.
                visibleItemCount = elMain.getChildCount();
                totalItemCount = elMain.getCount();
                firstVisibleItem = elMain.getFirstVisiblePosition();
                // i2 is the item count passed to the callback. Requiring comments to be non-null
                // means no scroll load starts before the first page has been parsed.
                if (i2 > 0 && comments != null) {

                    // The loading flag is cleared when a page or a server error reply arrives, so
                    // repeated scroll callbacks at the bottom send only one request at a time.
                    if ((visibleItemCount + firstVisibleItem >= totalItemCount) && !loading) {
                        loading = true;
                        getComments();
                    }
                }
            }
        });


        viewBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background is hidden first so it disappears at once, and then the dialog is
                // dismissed.
                viewBG.setVisibility(View.GONE);
                dismiss();
            }
        });
        // Pull-to-refresh is turned off, so the container only wraps the list.
        swipeContainer.setEnabled(false);
        getComments();
        return view;
    }

    private void getComments() {
        // After hasMore is cleared this returns without a request, and the loading flag set by the
        // scroll listener stays true, so the listener stops calling here.
        if (!hasMore) return;
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A missing networkResponse means no HTTP answer came back at all, so the user is
                // offered a retry. A server error reply gets a message, and scrolling may request
                // the page again.
                if (error.networkResponse==null) {
                    // This branch leaves loading true, so scrolling does not repeat the request;
                    // only the retry button in the dialog does.
                    getDataError();
                } else {
                    loading = false;
                    showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onResponse(String response) {
                loading = false;
                try {
                    // If parsing throws, comments keeps its previous page and page is not
                    // advanced.
                    comments = Comment.getList(response);
                    if (comments.size() > 0) {
                        commentAdapter.add(comments);
                    } else {
                        hasMore = false;
                    }
                    page++;
                } catch (Exception e) {
                    LogHelper.d("/comment/getList:" + e.toString());
                    showErrorMessage(R.string.error_happend);
                }

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(dorfakActivity));

        params.put("vId", "" +videoId );
        params.put("p", "" + page);
        params.put("is_android", "1");
        RequestHelper requestHelper = new RequestHelper("https://service.example");
        requestHelper.post(dorfakActivity, "/comment/getList", responseListener, params);
    }
    private void login() {
        DorfakToast.show(dorfakActivity, R.string.firstLogin);
        LoginActivity loginActivity = new LoginActivity();
        loginActivity.openActivity(dorfakActivity);
    }

    /**
     * Opens a connection-error dialog. Retry closes it and calls getComments again; cancel only
     * closes it and leaves loading as it was.
     */
    private void getDataError() {
        final MaterialDialog materialDialog = new MaterialDialog(dorfakActivity);
        materialDialog.setNegativeButton(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                getComments();
            }
        });
        materialDialog.setThirdButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
            }
        });
        materialDialog.setMessage(R.string.errorConnection).show();
    }

}
