/*
 * Feeds a RecyclerView with one header row followed by one row per Video, where each video row
 * shows either a thumbnail card or an ad web view. The header row shows the list title and then
 * either a search box or a wide ad page, depending on the opened action and a stored setting.
 * Thumbnail sizes are computed once in the constructor from the screen width and the span count,
 * and both the view holder and the image loads use them. Search input goes to the IDorfak1
 * callback and thumbnail taps go to the IDorfak2 callback, so both setters should run before rows
 * are bound. reset and add change the backing list and refresh the whole list.
 */
package com.galdatro.filo.adapter;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.data.DorfakPersistence;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.LoginActivity;
import com.galdatro.filo.OpenModalActivity;
import com.galdatro.filo.ProfileActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.RegisterActivity;
import com.galdatro.filo.VideoWallActivity;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Video;
import com.galdatro.dorfaklib.infrastructure.StringHelper;
import com.galdatro.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.utils.Convertor;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list: adapter position p maps to videos.get(p - 1), because position 0 is always the
     * header.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * When true, rows are inflated from the minimal item layout instead of the full one.
     */
    private boolean minimal = false;
    /**
     * Thumbnail size for grid cells, used when spanCount is greater than one; the width is the
     * screen width divided by the span count.
     */
    private int w_horizontal = 0;
    private int h_horizontal = 0;
    /**
     * Thumbnail size for the single-column case, which uses the full screen width.
     */
    private int h_vertical = 0;
    private int w_vertical = 0;
    /**
     * Screen width in pixels, read once at construction and used for every size calculation below
     * and in ViewHolder.
     */
    private int width ;
    /**
     * Loads thumbnails and avatars during binding, and also runs the single retry after a failed
     * thumbnail load.
     */
    private final ImageLoaderHelper imageLoaderHelper;
    private final ImageLoaderHelper imageLoaderHelperVertical;
    private DorfakActivity activity;
    private boolean hasAd;
    private String listTitle;
    /**
     * spanCount divides the width, so it must be at least one. A playlistId of zero means no
     * playlist is attached to tapped videos.
     */
    private int spanCount, playlistId = 0;
    /**
     * Action.Suggest here makes the header show the search box instead of the ad.
     */
    Action openedAction = null;
    private IDorfak1 iDorfak1;
    private IDorfak2 iDorfak2;

    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }

    public void setiDorfak1(IDorfak1 iDorfak1) {
        this.iDorfak1 = iDorfak1;
    }

    /**
     * Shorter form with no playlist and no opened action. minimal is assigned after the delegated
     * call, which works because it is only read later, when view holders are created.
     */
    public VideoListAdapter(DorfakActivity activity,
                            String listTitle,
                            int spanCount,
                            boolean hasAd,
                            boolean minimal
    ) {
        this(activity, listTitle, spanCount, hasAd,0, null);
        this.minimal = minimal;
    }

    public VideoListAdapter(DorfakActivity activity,
                            String listTitle,
                            int spanCount,
                            boolean hasAd,
                            int playlistId,
                            Action openedAction
    ) {
        this.listTitle = listTitle;
        this.activity = activity;
        this.hasAd = hasAd;
        this.width = (int) UIHelper.getScreenWidth(activity);
        this.spanCount = spanCount;
        imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
        imageLoaderHelperVertical = new ImageLoaderHelper(activity, false, true);
        // Height is 56% of width. Example: width 1080 and spanCount 2 give w_horizontal 540 and
        // h_horizontal 302 (0.56 × 540 = 302.4, truncated), and h_vertical 604 (0.56 × 1080 =
        // 604.8). Integer division drops any remainder of width / spanCount.
        this.w_horizontal = (int) (width / spanCount);
        this.h_horizontal = (int) ((((double) 56) / 100) * w_horizontal);
        this.h_vertical = (int) ((((double) 56) / 100) * width);
        this.w_vertical = width;
        this.playlistId = playlistId ;
        this.openedAction = openedAction;
    }

    /**
     * After clearing, getItemCount returns zero, so the header row disappears as well.
     */
    public void reset() {
        videos.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces. An empty title keeps the current one, and listTitle must not
     * be null because equals is called on it. The full refresh also rebinds the header.
     */
    public void add(ArrayList<Video> videos, String listTitle) {
        if (!listTitle.equals("")) {
            this.listTitle = listTitle;
        }
        this.videos.addAll(videos);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
        // Both layouts must provide every id that ViewHolder looks up, because imgPreview, wvAd
        // and wvBody are used without null checks.
        if (minimal) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_minimal_item, parent, false);
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        // Position 0 is the header row: list title plus either the search box or the wide ad.
        if (position == 0) {
            if (listTitle != null && !listTitle.equals("")) {
                viewHolder.tvTitlePage.setText(listTitle);
                viewHolder.tvTitlePage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTitlePage.setVisibility(View.GONE);
            }

            // Suggest takes precedence: with it, the ad web view stays hidden even when an ad URL
            // is stored.
            if ( openedAction == Action.Suggest){
                viewHolder.flSearch.setVisibility(View.VISIBLE);
                viewHolder.flWebView.setVisibility(View.GONE);
                // The listeners are attached again on each bind and read txtSearch when the event
                // fires, so the current text is sent. iDorfak1 is called without a null check, so
                // setiDorfak1 must have been called first.
                viewHolder.txtSearch.setOnKeyListener(new View.OnKeyListener() {
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // If the event is a key-up event on the "enter" button
                        if ((event.getAction() == KeyEvent.ACTION_UP) &&
                                (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            iDorfak1.call( viewHolder.txtSearch.getText());
                            return true;
                        }
                        return false;
                    }
                });
                viewHolder.btnSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iDorfak1.call( viewHolder.txtSearch.getText());
                    }
                });
            }else
            if (!DorfakPersistence.getStringData(activity, "AD_URL_WIDE").equals("") && hasAd) {
                viewHolder.flWebView.setVisibility(View.VISIBLE);
                viewHolder.flSearch.setVisibility(View.GONE);
                viewHolder.wvBody.loadUrl(DorfakPersistence.getStringData(activity, "AD_URL_WIDE"));

            } else {
                viewHolder.flWebView.setVisibility(View.GONE);
                viewHolder.flSearch.setVisibility(View.GONE);
            }

            // The header reuses the video item layout, so the video card is hidden here.
            viewHolder.cvItem.setVisibility(View.GONE);
        } else {
            // The index shifts by one for the header; for example, position 3 binds videos.get(2).
            final Video video = videos.get(position - 1);
            // A video with a non-empty ad URL is drawn as an ad row instead of a card.
            if (video.getAdUrl().isEmpty()) {
                // Every section's visibility is set explicitly, because a recycled holder may last
                // have shown the header or an ad.
                viewHolder.flContent.setVisibility(View.VISIBLE);
                viewHolder.flSearch.setVisibility(View.GONE);
                viewHolder.wvAdParent.setVisibility(View.GONE);
                viewHolder.tvTitlePage.setVisibility(View.GONE);
                viewHolder.flWebView.setVisibility(View.GONE);
                viewHolder.cvItem.setVisibility(View.VISIBLE);

                // A zero or negative duration hides the label.
                if (video.getDuration() > 0) {
                    viewHolder.tvDuration.setText(video.convertDuration());
                    viewHolder.tvDuration.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvDuration.setVisibility(View.GONE);
                }
                if (video.getQualityLabel().isEmpty()) {
                    viewHolder.tvQuality.setVisibility(View.GONE);
                } else {
                    viewHolder.tvQuality.setText(video.getQualityLabel());
                    viewHolder.tvQuality.setVisibility(View.VISIBLE);
                }
                // The thumbnail is requested at the same size that ViewHolder gave imgPreview, and
                // a failed load triggers one retry through getRetryImageListener.
                if (this.spanCount > 1) {
                    imageLoaderHelper.load(viewHolder.imgPreview, null, null,
                            video.getImageThumbUrl(), w_horizontal, h_horizontal,
                            ImageView.ScaleType.FIT_XY, getRetryImageListener(video.getImageThumbUrl(), w_horizontal, h_horizontal, viewHolder.imgPreview));

                } else {
                    imageLoaderHelper.load(viewHolder.imgPreview, null, null,
                            video.getImageThumbUrl(), w_vertical, h_vertical,
                            ImageView.ScaleType.FIT_XY, getRetryImageListener(video.getImageThumbUrl(), w_vertical, h_vertical, viewHolder.imgPreview));
                }
                viewHolder.tvTitle.setText(video.getTitle());
                viewHolder.tvSenderName.setText(video.getSenderName());
                // Publishers get a badge drawable on the right of the sender name; other senders
                // have it cleared so a recycled row does not keep it.
                if (video.getPublisher())
                    viewHolder.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_video_account_18dp, 0);
                else
                    viewHolder.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                imageLoaderHelper.load(viewHolder.imgAvatar, null, video.getSenderAvatarUrl());
                viewHolder.tvView.setText(activity.getString(R.string.count_visit_x, StringHelper.toReadableCount(video.getVisitCount())));
                viewHolder.tvDate.setText(video.getCreateDate());

                viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ProfileActivity().openActivity(activity, video.getUserId());

                    }
                });
                viewHolder.imgPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored until setiDorfak2 is called. A non-zero playlistId is
                        // stamped onto the video before it is passed on as text together with the
                        // VideoWall action name.
                        if ( iDorfak2!= null) {
                            if (playlistId != 0)
                                video.setPlaylistId(playlistId);
                            iDorfak2.call(Action.VideoWall.name(), video.toString());
                        }
                    }
                });

            } else {

                // Ad row: the content and header are hidden and the ad web view's container loads
                // the video's ad URL.
                viewHolder.flContent.setVisibility(View.GONE);
                viewHolder.flSearch.setVisibility(View.GONE);
                viewHolder.wvAdParent.setVisibility(View.VISIBLE);
                viewHolder.tvTitlePage.setVisibility(View.GONE);
                viewHolder.wvAd.loadUrl(video.getAdUrl());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header only when at least one video exists: 5 videos give 6 rows,
        // and an empty list gives 0.
        return videos.size() + (videos.size() > 0 ? 1 : 0);
    }

    /**
     * Builds a failure listener that reloads the same URL once, with CENTER_CROP and no listener,
     * so a second failure is not retried.
     */
    private ImageLoaderHelper.IListener getRetryImageListener(final String imageUrl, final int w, final int h, final ImageView imgPreview) {
        return new ImageLoaderHelper.IListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogHelper.d("retry1 url image", imageUrl);
                imageLoaderHelper.load(imgPreview, null, null,
                        imageUrl, w, h,
                        ImageView.ScaleType.CENTER_CROP, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }
        };
    }

    /**
     * Holds the views of both the header and the video rows, since one layout serves both roles.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPreview;
        TextView tvTitlePage;
        TextView tvTitle;
        TextView tvSenderName;
        TextView tvView;
        CircularImageView imgAvatar;
        TextView tvDate;
        TextView tvDuration;
        TextView tvQuality;
        CardView cvItem;
        LinearLayout flContent;
        WebView wvAd;
        View wvAdParent;
        WebView wvBody;
        EditText txtSearch;
        FrameLayout flWebView, flSearch;
        RippleImageView btnSearch;

        ViewHolder(View v) {
            super(v);
            imgPreview = v.findViewById(R.id.imgPreview);
            // Uses the same sizes as the adapter's horizontal or vertical fields; for example,
            // 1080 px and spanCount 3 give 360 by 201 (0.56 × 360 = 201.6). The cast requires
            // imgPreview's parent to be a FrameLayout.
            if (spanCount > 1) {
                int width = VideoListAdapter.this.width / spanCount;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgPreview.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = (int) ((double) width * 56 / 100);
                imgPreview.setLayoutParams(layoutParams);
            } else {
                int width = VideoListAdapter.this.width;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgPreview.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = (int) ((double) width * 56 / 100);
                imgPreview.setLayoutParams(layoutParams);
            }

            tvTitlePage = v.findViewById(R.id.tvTitlePage);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvSenderName = v.findViewById(R.id.tvSenderName);
            tvView = v.findViewById(R.id.tvView);
            imgAvatar = v.findViewById(R.id.imgAvatar);
            tvDate = v.findViewById(R.id.tvDate);
            tvDuration = v.findViewById(R.id.tvDuration);
            tvQuality = v.findViewById(R.id.tvQuality);
            cvItem = v.findViewById(R.id.cvItem);

            flContent = v.findViewById(R.id.flContent);
            btnSearch = v.findViewById(R.id.btnSearch);
            wvAd = v.findViewById(R.id.wvAd);
            txtSearch = v.findViewById(R.id.txtSearch);

            // The ad page needs JavaScript and DOM storage turned on before any URL is loaded into
            // it during binding.
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);

            // Ad rows toggle visibility on the web view's direct parent rather than on the web
            // view itself.
            wvAdParent = (View) wvAd.getParent();
            flWebView = v.findViewById(R.id.flWebView);
            flSearch = v.findViewById(R.id.flSearch);
            wvBody = v.findViewById(R.id.wvBody);
            wvBody.getSettings().setJavaScriptEnabled(true);
            wvBody.getSettings().setDomStorageEnabled(true);
            // Bridge exposed to the page shown in the header web view.
            wvBody.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void openModal(String name, String params) {
                    // login shows a toast and opens the login screen, and register opens the
                    // registration screen; both then finish the hosting activity. A name starting
                    // with a slash opens a modal whose URL is a fixed site prefix plus that name,
                    // with params passed on. Any other name does nothing.
                    if (name.equals("login")) {
                        DorfakToast.show(activity, R.string.firstLogin);
                        new LoginActivity().openActivity(activity);
                        finish();
                    } else if (name.equals("register")) {
                        new RegisterActivity().openActivity(activity);
                        finish();
                    } else if (name.startsWith("/"))
                        new OpenModalActivity().openActivity(activity, "https://videosite.example" + name, params);

                }

                @JavascriptInterface
                public void openProfile(String userId) {
                    // Opens the profile screen for whatever id the page supplies, the same screen
                    // the avatar tap opens.
                    new ProfileActivity().openActivity(activity, userId);
                }

                @JavascriptInterface
                public void openVideoWall(String videoId) {
                    // Opens the video wall by video code, with zero as the last argument.
                    new VideoWallActivity().openActivityWithVideoCode(activity,videoId,0);
                }

                @JavascriptInterface
                public void finish() {
                    // Closes the activity that hosts this list, not just the header page.
                    activity.finish();
                }

                @JavascriptInterface
                public void setHeight(String height) {
                    // Bridge calls arrive off the UI thread, so the resize is posted to it. The
                    // value is read as dp and converted to pixels for the header web view's
                    // container, whose parent must be a LinearLayout for the cast to hold.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flWebView.getLayoutParams();
                            layoutParams.height = Convertor.dpToPx(activity, Integer.parseInt(height));
                            flWebView.setLayoutParams(layoutParams);

                        }
                    });


                }
            }, "ok");
        }
    }
}
