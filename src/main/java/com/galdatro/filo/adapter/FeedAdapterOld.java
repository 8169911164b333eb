/*
 * Builds the main feed list for a MainActivity: each FeedHolder becomes one row, and an optional
 * story strip goes in front of them as row 0. getItemViewType maps each holder's numeric type to a
 * row kind, onCreateViewHolder inflates it, and onBindViewHolder fills it. Video, banner and user
 * rows are handed to nested adapters that lay out their own horizontal or grid RecyclerViews.
 * Slide-show rows page through videos with a ViewPager that a Handler advances every three
 * seconds. Web-view rows get a JavaScript bridge that can open app screens, and link taps either
 * open an in-app modal for base-host URLs or fire an ACTION_VIEW intent.
 */
package com.galdatro.filo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adivery.sdk.AdiveryBannerAdView;
import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.dorfaklib.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.CircleIndicator;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.SquareRelativeLayout;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.utils.Convertor;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.galdatro.filo.LoginActivity;
import com.galdatro.filo.MainActivity;
import com.galdatro.filo.OpenModalActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.RegisterActivity;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.StoryFragment;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.BannerHolder;
import com.galdatro.filo.model.FeedHolder;
import com.galdatro.filo.model.PlayTime;
import com.galdatro.filo.model.Story;
import com.galdatro.filo.model.User;
import com.galdatro.filo.model.Video;
import com.galdatro.filo.utils.AdHolderAdivery;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several pieces of state belong to the whole adapter, not to one row: the slide-show handler and
 * runnable, pageIndex, randomNum and slideShowIndicator. Two slide-show or banner-list rows
 * therefore share and affect these values. Taps on videos go to the IDorfak2 receiver set with
 * setiDorfak2.
 */
public class FeedAdapterOld extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Loader for banners, slide images, row backgrounds, user images, avatars and swiper
     * thumbnails. Every retry listener from getRetryImageListener also loads through it.
     */
    private final ImageLoaderHelper imageLoaderHelper;
    /**
     * Separate loader used only for thumbnails in grid (non-swiper) video rows. It is built with
     * the same arguments as the main loader.
     */
    private final ImageLoaderHelper imageLoaderHelperVertical;
    /**
     * Feed rows in display order. This is the caller's own list object, not a copy, so reset()
     * also empties the list the caller holds.
     */
    private ArrayList<FeedHolder> feedHolders = null;
    /**
     * Stories for the strip at row 0. setStories appends to this list, and the story row's
     * StoryListAdapter is given this same list object.
     */
    private ArrayList<Story> stories = new ArrayList<>();
    private MainActivity activity;
    private IDorfak2 iDorfak2;
    /**
     * Type codes compared against FeedHolder.getType(). getItemViewType only ever returns 1, 2, 3,
     * 4, 5 and 8. Codes 6, 7 and any unknown code come back as 2, so those rows get a
     * ViewHolderVideoListItem, and onBindViewHolder tells them apart by the holder's own type.
     */
    private static final int DATA_TYPE_SLIDE_SHOW = 1;
    private static final int DATA_TYPE_VIDEO_LIST = 2;
    /**
     * Not matched against feed data: getItemViewType returns it only for position 0 while hasStory
     * is set. A FeedHolder carrying 8 is treated as a video list.
     */
    private static final int DATA_TYPE_STORY = 8;
    private static final int DATA_TYPE_BANNER_LIST = 3;
    private static final int DATA_TYPE_BANNER = 4;
    private static final int DATA_TYPE_USER_LIST = 5;
    private static final int DATA_TYPE_WEBVIEW = 6;
    private static final int DATA_TYPE_ITEM_SPECIAL = 7;

    /**
     * Bound to the looper of the thread that constructs the adapter; the slide-show runnable runs
     * on that looper.
     */
    private Handler handler = new Handler();
    /**
     * The single auto-advance task for slide shows. It stays null until the first slide-show row
     * is bound and is never rebuilt afterwards.
     */
    private Runnable runnable;
    /**
     * Current slide index. Both the runnable and the header's page listener write it, so after a
     * manual swipe the next automatic step continues from the swiped page.
     */
    private int pageIndex = 0;
    private int width;
    /**
     * Screen width in pixels, read once in the constructor. Row, slide, card and banner sizes are
     * derived from it.
     */
    private int screenWidth;
    /**
     * Screen diagonal in inches. A value of 7 or more switches grids to two columns and halves
     * banner and card widths.
     */
    private Double screenInches;
    /**
     * Set to 0 or 1 on each bind of a banner-list row, and read by every FeedBannerListItemAdapter
     * when its cells bind. 0 fills cells with ad views, 1 with the row's own banners.
     */
    int randomNum;
    /**
     * Indicator of the most recently constructed ViewHolderHeader, assigned in that holder's
     * constructor. The slide-show bind attaches it to the pager being bound.
     */
    private CircleIndicator slideShowIndicator = null;
    /**
     * While true, every feed position is shifted down by one because row 0 is the story strip.
     */
    private boolean hasStory = false;

    /**
     * Screen metrics are captured once here, so later size changes are not reflected in row sizes.
     */
    public FeedAdapterOld(MainActivity activity, ArrayList<FeedHolder> feedHolders) {
        this.activity = activity;
        this.screenWidth = (int) UIHelper.getScreenWidth(activity);
        this.screenInches = PublicHelper.getScreenInches(activity);
        this.feedHolders = feedHolders;
        imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
        imageLoaderHelperVertical = new ImageLoaderHelper(activity, false, true);

        // Loads the current user's play-time records, newest id first. A JSONException while
        // building the filter is rethrown as an unchecked RuntimeException.
        JSONObject playParams = new JSONObject();
        try {
            playParams.put("user_id", Persistence.getUserId(activity));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The cast through the raw List views getList's result as List<PlayTime> without a
        // compile-time check. An element of another type would only fail when it is read.
        playTimeList = (List<PlayTime>) (List) new PlayTime(activity).getList(playParams, " id DESC ");
    }

    /**
     * Clears the feed rows but sends no notify call, so the caller must notify the RecyclerView
     * afterwards. The stories list and hasStory are left as they are.
     */
    public void reset() {
        if (feedHolders != null) {
            this.feedHolders.clear();
        }
    }

    /**
     * Appends rather than replaces, so a second call shows the first batch followed by the second.
     * It also turns on the story row, which moves every feed row down one position.
     */
    public void setStories(ArrayList<Story> stories) {
        this.stories.addAll(stories);
        this.hasStory = true;
        notifyDataSetChanged();
    }

    /**
     * Requests one user's full story. On success it opens a StoryFragment holding that single
     * story at index 0. It is called from a video avatar tap when Persistence reports that the
     * sender has a story.
     */
    private void fetch(Long userId) {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String s) {
                // Runs before parsing, so the progress indicator is hidden even when the body
                // turns out to be malformed.
                activity.hideProgress();
                try {
                    JSONObject o = new JSONObject(s);
                    // A response without a story key is ignored without any message. A malformed
                    // body or story falls into the catch below.
                    if (o.has("story")) {
                        Story story = new Story(o.getString("story"));
                        ArrayList<Story> userStory = new ArrayList<>();
                        userStory.add(story);
                        StoryFragment.getInstance(userStory, 0).show(activity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");

                    }
                } catch (Exception ex) {
                    // Any parse or display problem is logged with the endpoint path and reported
                    // with the generic error string.
                    LogHelper.d("/story/fetch :" + ex.toString());
                    activity.showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are passed straight to the activity's error display.
                activity.showErrorMessage(error);
            }
        };
        // POST form fields: the user id as decimal text, the full flag, the stored session token
        // and an Android marker.
        Map<String, String> postParams = new HashMap<>();
        postParams.put("userId", userId + "");
        postParams.put("full", "1");
        postParams.put("token", Persistence.getToken(activity));
        postParams.put("is_android", "1");
        // The endpoint path below is resolved against the base host given to the helper here.
        RequestHelper requestHelper = new RequestHelper("https://video.example");
        requestHelper.post(activity, "/story/fetch", responseListener, postParams);
    }


    /**
     * Builds an image listener that loads the same URL again, at the same target size and into the
     * same view, when the first attempt fails. The retry passes no listener, so a second failure
     * ends there instead of looping.
     */
    private ImageLoaderHelper.IListener getRetryImageListener(String imageUrl, int imageWidth, int imageHeight, ImageView imgPreview) {
        return new ImageLoaderHelper.IListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogHelper.d("retry1 url image", imageUrl);
                // The retry always uses FIT_XY, whatever scale type the first attempt used. For
                // example, a CENTER_CROP background retried here is stretched.
                imageLoaderHelper.load(imgPreview, null, null, imageUrl, imageWidth, imageHeight, ImageView.ScaleType.FIT_XY, null);
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DATA_TYPE_SLIDE_SHOW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_header_item, parent, false);
            return new ViewHolderHeader(view);
        } else if (viewType == DATA_TYPE_VIDEO_LIST || viewType == DATA_TYPE_ITEM_SPECIAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_list_item_old, parent, false);
            return new ViewHolderVideoListItem(view);
        } else if (viewType == DATA_TYPE_USER_LIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_list_item_old, parent, false);
            return new ViewHolderUserListItem(view);
        } else if (viewType == DATA_TYPE_BANNER_LIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_list_item_old, parent, false);
            return new ViewHolderBannerListItem(view);
        } else if (viewType == DATA_TYPE_STORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_list_item_old, parent, false);
            return new ViewHolderStoryListItem(view);
        } else if (viewType == DATA_TYPE_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_list_item_old, parent, false);
            // Plain banner rows need no nested adapter, so they use the base holder directly.
            return new ViewHolderBase(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == DATA_TYPE_STORY) {
            final ViewHolderBase holder2 = (ViewHolderBase) holder;
            // The story row shows only its list area. Its StoryListAdapter was attached when the
            // holder was built, so no data needs binding here.
            holder2.img.setVisibility(View.GONE);
            holder2.flWebView.setVisibility(View.GONE);
            holder2.llTitle.setVisibility(View.GONE);
            holder2.llList.setVisibility(View.VISIBLE);
            holder2.tvLinkMatch.setVisibility(View.GONE);
            final ViewHolderStoryListItem holder3 = (ViewHolderStoryListItem) holder;
        } else {
            // the story row, when present, takes position 0
            final FeedHolder feedHolder = feedHolders.get(hasStory ? position - 1 : position);
            if (holder.getItemViewType() == DATA_TYPE_SLIDE_SHOW) {
                final ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
                try {
                    // A JSONException from parsing the videos skips the rest of the slide-show
                    // setup.
                    final ArrayList<Video> videos = Video.getList(feedHolder.getData());
                    // A new pager adapter is set on every bind, so a recycled header always shows
                    // the videos of the row being bound.
                    FeedSlideShowPagerAdapter customPageAdapter = new FeedSlideShowPagerAdapter(videos);
                    viewHolderHeader.pager.setAdapter(customPageAdapter);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderHeader.cardView.getLayoutParams();
                    // Card height is 56% of the screen width, close to a 16:9 frame. A 1080 px
                    // wide screen gives (int) 604.8 = 604 px.
                    layoutParams.height = (int) (screenWidth * .56);
                    viewHolderHeader.cardView.setLayoutParams(layoutParams);
                    // Uses the adapter-wide indicator field, which holds the indicator of the most
                    // recently created header.
                    slideShowIndicator.setViewPager(viewHolderHeader.pager);
                    // The auto-advance runnable is built once per adapter. Later binds of a
                    // slide-show row do not replace it, so it keeps the header and video list
                    // captured on the first bind. Each tick moves pageIndex on, wrapping to 0 at
                    // the end of the list, shows it, and re-posts itself after 3000 ms. It runs
                    // only while the pager is attached. If setCurrentItem throws, the re-post is
                    // skipped, so the loop stops until the pager is attached again.
                    if (runnable == null) {
                        runnable = new Runnable() {
                            public void run() {
                                try {
                                    // Worked example with three videos: the index steps 0, 1, 2,
                                    // then wraps to 0 because 2 + 1 >= 3.
                                    pageIndex = pageIndex + 1 >= videos.size() ? 0 : pageIndex + 1;
                                    viewHolderHeader.pager.setCurrentItem(pageIndex, true);
                                    if (pageIndex >= videos.size())
                                        pageIndex = 0;
                                    handler.postDelayed(this, 3000);
                                } catch (Exception ex2) {
                                }
                            }
                        };
                        // Removing before posting keeps at most one pending tick, so auto-advance
                        // never runs at double speed.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 3000);
                        // This listener is added only when the runnable is first built, so it is
                        // attached only to the pager of the first header bound.
                        viewHolderHeader.pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, 3000);
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                handler.removeCallbacks(runnable);
                            }
                        });
                    }
                } catch (JSONException e1) {
                    // Bad slide-show data only prints the stack trace; the header keeps whatever
                    // it showed before.
                    e1.printStackTrace();
                }
            } else if (feedHolder.getType() == DATA_TYPE_BANNER) {
                // Plain banner row: the web frame and list area are hidden and only the image
                // remains.
                final ViewHolderBase holder2 = (ViewHolderBase) holder;
                holder2.flWebView.setVisibility(View.GONE);
                holder2.llList.setVisibility(View.GONE);
                try {
                    // The banner is parsed from the row's raw data. A JSONException skips sizing,
                    // loading and the click handler.
                    final BannerHolder bannerHolder = new BannerHolder(feedHolder.getData());
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder2.img.getLayoutParams();
                    int height = 0;
                    // A non-zero banner height in dp is converted to pixels and used for both the
                    // view and the loader. With height 0 the view is sized to 56% of the width,
                    // but the local height stays 0 and is what the loader gets as its target
                    // height.
                    if (bannerHolder.getHeight() != 0) {
                        height = Convertor.dpToPx(activity, bannerHolder.getHeight());
                        layoutParams.height = height;
                    } else
                        layoutParams.height = (int) (screenWidth * .56);
                    holder2.img.setLayoutParams(layoutParams);
                    imageLoaderHelper.load(holder2.img, null, null, bannerHolder.getImageUrl(), screenWidth, height, ImageView.ScaleType.FIT_XY, getRetryImageListener(bannerHolder.getImageUrl(), screenWidth, height, holder2.img));
                    holder2.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An action counts only if it has text before any '?'. Null, empty and
                            // query-only values such as ?a=1 do nothing on tap.
                            if (bannerHolder.getAction() != null && !bannerHolder.getAction().equals("") && !bannerHolder.getAction().split("\\?")[0].isEmpty()) {
                                // https links on the base host open in the app's modal screen,
                                // with the %token% placeholder replaced by the stored session
                                // token.
                                if (isBaseHostUrl(bannerHolder.getAction())) {
                                    new OpenModalActivity().openActivity(activity, bannerHolder.getAction().replace("%token%", Persistence.getToken(activity)), bannerHolder.getTitle());
                                } else {
                                    String action = bannerHolder.getAction();
                                    // Other actions go out through ACTION_VIEW. A path starting
                                    // with / is first made absolute on the app's own scheme and
                                    // host; full URLs pass unchanged.
                                    if (bannerHolder.getAction().startsWith("/")) {

                                        action = "filo://video.example" + action;
                                    }
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(action));
                                    activity.startActivity(i);
                                }

                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (feedHolder.getType() == DATA_TYPE_WEBVIEW) {
                // Web-view rows treat the row data as a URL. The bridge set up in ViewHolderBase
                // then lets that page open app screens or resize this frame.
                final ViewHolderBase holder2 = (ViewHolderBase) holder;
                holder2.flWebView.setVisibility(View.VISIBLE);
                holder2.img.setVisibility(View.GONE);
                holder2.llList.setVisibility(View.GONE);
                holder2.wvBody.loadUrl(feedHolder.getData());
            } else if (feedHolder.getType() == DATA_TYPE_BANNER_LIST) {
                // Banner list: the banners come from the holder's reusable
                // FeedBannerListItemAdapter, refreshed through setFeedHolder below.
                final ViewHolderBase holder2 = (ViewHolderBase) holder;
                holder2.llTitle.setVisibility(View.GONE);
                holder2.img.setVisibility(View.GONE);
                holder2.llList.setVisibility(View.VISIBLE);
                holder2.flWebView.setVisibility(View.GONE);
                ViewHolderBannerListItem viewHolderBannerListItem = (ViewHolderBannerListItem) holder;
                // Stores 0 or 1 in the shared randomNum. Each bind of any banner-list row redraws
                // it for all banner-list adapters whose cells bind afterwards.
                Random rand = new Random();
                randomNum = rand.nextInt(2);
                viewHolderBannerListItem.feedBannerListItemAdapter.setFeedHolder(feedHolder);


                // One grid column on phones, or two on screens of 7 inches or more. This replaces
                // the horizontal manager set in ViewHolderBase.
                int count = 1;
                if (screenInches >= 7)
                    count = 2;

                GridLayoutManager layoutManager = new GridLayoutManager(activity, count);

                holder2.rvItem.setLayoutManager(layoutManager);
            } else if (feedHolder.getType() == DATA_TYPE_USER_LIST) {
                // User rows keep the reversed horizontal layout from ViewHolderBase and only swap
                // in the new users.
                ViewHolderBase holder2 = (ViewHolderBase) holder;
                holder2.img.setVisibility(View.GONE);
                holder2.flWebView.setVisibility(View.GONE);
                holder2.llList.setVisibility(View.VISIBLE);
                ViewHolderUserListItem viewHolder = (ViewHolderUserListItem) holder;
                viewHolder.feedUserListItemAdapter.setFeedHolder(feedHolder);
            } else if (feedHolder.getType() == DATA_TYPE_VIDEO_LIST || feedHolder.getType() == DATA_TYPE_ITEM_SPECIAL) {
                ViewHolderVideoListItem viewHolderVideoListItem = (ViewHolderVideoListItem) holder;
                // A fresh inner adapter is built on each bind and given its FeedHolder before
                // being attached, because its ViewHolder reads feedHolder.isSwiper() when built.
                // Reusing one adapter across rows with different swiper flags would mix the two
                // item layouts.
                final FeedVideoListItemAdapter feedVideoListItemAdapter = new FeedVideoListItemAdapter();
                feedVideoListItemAdapter.setFeedHolder(feedHolder);
                viewHolderVideoListItem.rvItem.setAdapter(feedVideoListItemAdapter);
                viewHolderVideoListItem.flWebView.setVisibility(View.GONE);
                viewHolderVideoListItem.llList.setVisibility(View.VISIBLE);

                viewHolderVideoListItem.img.setVisibility(View.GONE);
                // Background order: explicit colour first, then a background image from the base
                // host, then white. Colour strings must be in a form Color.parseColor accepts,
                // such as #RRGGBB, or it throws.
                if (!feedHolder.getBgColor().equals("")) {
                    viewHolderVideoListItem.imgBG.setBackgroundColor(Color.parseColor(feedHolder.getBgColor()));
                } else if (!feedHolder.getBgImageUrl().equals("")) {
                    // The background image path is relative and is joined to the base host. It is
                    // requested at 50 x 50 and cropped to fill the view.
                    imageLoaderHelper.load(viewHolderVideoListItem.imgBG, null, null, "https://video.example" + feedHolder.getBgImageUrl(), 50, 50, ImageView.ScaleType.CENTER_CROP, getRetryImageListener("https://video.example" + feedHolder.getBgImageUrl(), 50, 50, viewHolderVideoListItem.imgBG));
                } else {
                    // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                    viewHolderVideoListItem.imgBG.setBackgroundColor(-1);
                }

                // Special rows draw their logo and action inside their first card instead (see the
                // inner adapter), so the header area stays hidden for them.
                if (feedHolder.getType() != DATA_TYPE_ITEM_SPECIAL) {
                    viewHolderVideoListItem.llTitle.setVisibility(View.GONE);
                    if (!feedHolder.getTitle().equals("")) {
                        viewHolderVideoListItem.llTitle.setVisibility(View.VISIBLE);
                        viewHolderVideoListItem.tvTitle.setText(feedHolder.getTitle());
                        viewHolderVideoListItem.tvTitle.setVisibility(View.VISIBLE);

                    } else {
                        viewHolderVideoListItem.llTitle.setVisibility(View.GONE);
                    }

                    if (!feedHolder.getLogoImageUrl().equals("")) {
                        Convertor.dpToPx(activity, 96);
                    }

                    // A non-empty action shows the link text. Taps are routed the same way as
                    // banner actions: modal for base-host links, ACTION_VIEW otherwise.
                    if (!feedHolder.getAction().equals("")) {
                        viewHolderVideoListItem.tvLink.setText(feedHolder.getActionTitle());
                        viewHolderVideoListItem.tvLink.setVisibility(View.VISIBLE);
                        viewHolderVideoListItem.tvLinkMatch.setVisibility(View.GONE);
                        viewHolderVideoListItem.tvLink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (isBaseHostUrl(feedHolder.getAction())) {
                                    new OpenModalActivity().openActivity(activity, feedHolder.getAction().replace("%token%", Persistence.getToken(activity)), feedHolder.getTitle());
                                } else {
                                    String action = feedHolder.getAction();
                                    if (feedHolder.getAction().startsWith("/")) {

                                        action = "filo://video.example" + action;
                                    }
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(action));
                                    activity.startActivity(i);
                                }

                            }
                        });

                    } else {
                        viewHolderVideoListItem.tvLink.setVisibility(View.GONE);
                        viewHolderVideoListItem.tvLinkMatch.setVisibility(View.GONE);
                    }
                    // Title and link colours are only set when the row gives one, so a recycled
                    // holder keeps the colours of the last row that set them.
                    if (!feedHolder.getTitleColor().equals("")) {
                        viewHolderVideoListItem.tvTitle.setTextColor(Color.parseColor(feedHolder.getTitleColor()));
                    }
                    if (!feedHolder.getActionTitleColor().equals("")) {
                        viewHolderVideoListItem.tvLink.setTextColor(Color.parseColor(feedHolder.getActionTitleColor()));
                    }
                } else {
                    viewHolderVideoListItem.llTitle.setVisibility(View.GONE);
                    viewHolderVideoListItem.tvLinkMatch.setVisibility(View.GONE);
                }


                // Swiper rows scroll horizontally in reversed order. Others become a grid with one
                // column, or two on screens of 7 inches or more.
                if (feedHolder.isSwiper()) {
                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
                    viewHolderVideoListItem.rvItem.setLayoutManager(layoutManager2);
                } else {
                    int count = 1;
                    if (screenInches >= 7)
                        count = 2;
                    GridLayoutManager layoutManager = new GridLayoutManager(activity, count);
                    viewHolderVideoListItem.rvItem.setLayoutManager(layoutManager);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return feedHolders.size() + (hasStory ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasStory) {
            return DATA_TYPE_STORY;
        }
        if (hasStory) {
            position--;
        }

        if (feedHolders.get(position).getType() == DATA_TYPE_SLIDE_SHOW) {
            return DATA_TYPE_SLIDE_SHOW;
        } else if (feedHolders.get(position).getType() == DATA_TYPE_BANNER) {
            return DATA_TYPE_BANNER;
        } else if (feedHolders.get(position).getType() == DATA_TYPE_BANNER_LIST) {
            return DATA_TYPE_BANNER_LIST;
        } else if (feedHolders.get(position).getType() == DATA_TYPE_USER_LIST) {
            return DATA_TYPE_USER_LIST;
        } else
            return DATA_TYPE_VIDEO_LIST;
    }

    /**
     * True only for an https URL whose host equals the base host, ignoring case. Relative paths
     * have no scheme and return false.
     */
    private static boolean isBaseHostUrl(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "video.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * True when the text equals the name of any Action constant exactly, case included. A null
     * argument never matches, so it returns false.
     */
    public static boolean contains(String value) {
        for (Action c : Action.values()) {
            if (c.name().equals(value)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Pager adapter for slide-show rows: one page per video, each a full-width image with the
     * video title below.
     */
    private class FeedSlideShowPagerAdapter extends PagerAdapter {
        private LayoutInflater mLayoutInflater;
        private ArrayList<Video> videos = null;

        FeedSlideShowPagerAdapter(ArrayList<Video> videos) {
            this.videos = videos;
            mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so an identity check
            // is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {

            // Each page is built fresh, and destroyItem removes it again, so no page view is kept
            // between visits.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.feed_slide_show_item, container, false);

            final ImageView imgSlide = itemView.findViewById(R.id.imgSlide);
            TextView tvName = itemView.findViewById(R.id.tvName);
            final Video video = videos.get(position);
            // The image is screen width by 56% of it, the same frame as the card height set in
            // onBindViewHolder.
            int height = (int) (screenWidth * .56);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgSlide.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = screenWidth;
            imgSlide.setLayoutParams(layoutParams);


            imageLoaderHelper.load(imgSlide, null, null, video.getImageThumbUrl(), screenWidth, height, ImageView.ScaleType.FIT_XY, getRetryImageListener(video.getImageThumbUrl(), screenWidth, height, imgSlide));

            tvName.setText(video.getTitle());
            // The typeface is created from assets again on every page creation.
            tvName.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/droid.ttf"));


            imgSlide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are forwarded only after a receiver was set with setiDorfak2.
                    if (iDorfak2 != null) {
                        iDorfak2.call(Action.VideoWall.name(), video.toString());
                    }
                }
            });


            // PagerAdapter expects instantiateItem to add the page to the container itself.
            container.addView(itemView);
            return itemView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Holder for the slide-show row. Its page listener keeps pageIndex in step with swipes, and
     * its constructor publishes its indicator through slideShowIndicator.
     */
    private class ViewHolderHeader extends RecyclerView.ViewHolder {
        ViewPager pager;
        CardView cardView;

        ViewHolderHeader(View itemView) {
            super(itemView);
            pager = itemView.findViewById(R.id.pager);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    pageIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            cardView = itemView.findViewById(R.id.card_view);
            // Stored on the adapter, not on this holder, so a header created later replaces it.
            slideShowIndicator = itemView.findViewById(R.id.indicator);
        }
    }

    /**
     * Video rows use the base holder unchanged; their inner adapter is created at bind time.
     */
    private class ViewHolderVideoListItem extends ViewHolderBase {

        ViewHolderVideoListItem(View itemView) {
            super(itemView);
        }
    }

    /**
     * Banner-list holder. Its single inner adapter is created here and reused on every bind
     * through setFeedHolder.
     */
    private class ViewHolderBannerListItem extends ViewHolderBase {
        FeedBannerListItemAdapter feedBannerListItemAdapter;

        ViewHolderBannerListItem(View itemView) {
            super(itemView);
            feedBannerListItemAdapter = new FeedBannerListItemAdapter();
            rvItem.setAdapter(feedBannerListItemAdapter);
        }

    }

    /**
     * User-list holder. Like the banner holder, its inner adapter lives as long as the holder.
     */
    private class ViewHolderUserListItem extends ViewHolderBase {
        FeedUserListItemAdapter feedUserListItemAdapter;

        ViewHolderUserListItem(View itemView) {
            super(itemView);
            feedUserListItemAdapter = new FeedUserListItemAdapter();
            rvItem.setAdapter(feedUserListItemAdapter);
        }

    }

    private class ViewHolderStoryListItem extends ViewHolderBase {

        /**
         * Initialized before the constructor body runs and given the adapter's shared stories
         * list.
         */
        StoryListAdapter storyListAdapter = new StoryListAdapter(activity, stories);

        ViewHolderStoryListItem(View itemView) {
            super(itemView);
            rvItem.setAdapter(storyListAdapter);
        }

    }

    /**
     * Common row holder. It looks up the views of feed_list_item_old, gives rvItem a reversed
     * horizontal layout manager by default, and sets wvBody up with JavaScript, DOM storage and a
     * bridge object.
     */
    private class ViewHolderBase extends RecyclerView.ViewHolder {
        FrameLayout flParent;
        FrameLayout flWebView;
        WebView wvBody;
        RecyclerView rvItem;
        TextView tvTitle;
        TextView tvLink;
        RippleView tvLinkMatch;
        ImageView img;
        CircularImageView imgLogo;
        ImageView imgBG;
        LinearLayout llList;
        LinearLayout llTitle;

        ViewHolderBase(View itemView) {
            super(itemView);
            flParent = itemView.findViewById(R.id.flParent);
            flWebView = itemView.findViewById(R.id.flWebView);
            wvBody = itemView.findViewById(R.id.wvBody);
            rvItem = itemView.findViewById(R.id.rvItem);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvLink = itemView.findViewById(R.id.tvLink);
            tvLinkMatch = itemView.findViewById(R.id.tvLinkMatch);
            img = itemView.findViewById(R.id.img);
            imgBG = itemView.findViewById(R.id.imgBG);
            llList = itemView.findViewById(R.id.llList);
            llTitle = itemView.findViewById(R.id.llTitle);
            // This default stays for user and story strips; video and banner lists replace it when
            // bound.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
            rvItem.setLayoutManager(layoutManager);
            wvBody.getSettings().setJavaScriptEnabled(true);
            wvBody.getSettings().setDomStorageEnabled(true);
            // Bridge exposed to page scripts under the name ok. WebView calls these methods off
            // the UI thread, so each one posts its work there, and getUrl is only read on that
            // thread. Each posted task first checks with isAppPage that the page now shown is on
            // the base host.
            Object o = new Object() {
                @JavascriptInterface
                public void openModal(String modalAction, String title) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAppPage()) {
                                return;
                            }
                            // login shows a prompt and opens the login screen, and register opens
                            // registration. Both then call this bridge's own finish, which closes
                            // the activity if the page is still an app page. A value starting with
                            // / opens that path on the base host in a modal; any other value is
                            // ignored.
                            if (modalAction.equals("login")) {
                                DorfakToast.show(activity, R.string.firstLogin);
                                new LoginActivity().openActivity(activity);
                                finish();
                            } else if (modalAction.equals("register")) {
                                new RegisterActivity().openActivity(activity);
                                finish();
                            } else if (modalAction.startsWith("/")) {
                                new OpenModalActivity().openActivity(activity, "https://video.example" + modalAction, title);
                            }
                        }
                    });
                }

                @JavascriptInterface
                public void openVideoWall(String url) {
                }

                @JavascriptInterface
                public void openProfile(String userId) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAppPage()) {
                                return;
                            }
                            // The id is passed with the prefix written here, while video avatars
                            // and user cards pass the bare id.
                            new MainActivity().openActivity(activity, Action.Profile, "@#" + userId);
                        }
                    });
                }
                @JavascriptInterface
                public void finish() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAppPage()) {
                                return;
                            }
                            // Closes the hosting MainActivity, not only the web view.
                            activity.finish();
                        }
                    });
                }

                @JavascriptInterface
                public void setHeight(String h) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAppPage()) {
                                return;
                            }
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flWebView.getLayoutParams();
                            layoutParams.height = Convertor.dpToPx(activity, Integer.parseInt(h));
                            flWebView.setLayoutParams(layoutParams);
                        }
                    });
                }
            };


            wvBody.addJavascriptInterface(o, "ok");
        }

        /**
         * Compares the web view's current URL with the base scheme and host. Returns false while
         * getUrl is null, before any page has loaded.
         */
        private boolean isAppPage() {
            String url = wvBody.getUrl();
            if (url == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            Uri base = Uri.parse("https://video.example");
            return base.getScheme().equals(uri.getScheme()) && base.getHost().equals(uri.getHost());
        }

    }

    /**
     * Play-time records of the current user, filled in the constructor newest id first. Progress
     * bars look entries up through PlayTime.findItem rather than this list.
     */
    List<PlayTime> playTimeList;

    /**
     * Inner adapter for one video row. setFeedHolder must run before the RecyclerView creates any
     * holder, because both onCreateViewHolder and the ViewHolder constructor read feedHolder.
     */
    private class FeedVideoListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<Video> videos = null;
        private FeedHolder feedHolder;
        /**
         * Target size for swiper thumbnails: 200 dp wide and 56% of that high.
         */
        private int w_horizontal = Convertor.dpToPx(activity, 200);
        private int h_horizontal = (int) (w_horizontal * .56);
        /**
         * Target size passed to the grid loader. It is full screen width even when two columns are
         * shown.
         */
        private int w_vertical = screenWidth;
        private int h_vertical = (int) (screenWidth * .56);

        public FeedVideoListItemAdapter() {

        }

        /**
         * Parses the videos from the holder's data and refreshes. On a JSONException, videos keeps
         * its previous value, which is null for a new adapter, giving zero items.
         */
        public void setFeedHolder(FeedHolder feedHolder2) {
            this.feedHolder = feedHolder2;
            try {
                this.videos = Video.getList(feedHolder2.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One item layout for the whole adapter, chosen by the swiper flag rather than the
            // view type.
            if (feedHolder.isSwiper()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_video_list_item, parent, false);
                return new ViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_video_list_item, parent, false);
                return new ViewHolder(view);
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder2 = (ViewHolder) holder;
            final Video video = videos.get(position);
            // An item with an ad URL shows only the ad web view; all other items get a normal
            // card.
            if (video.getAdUrl().isEmpty()) {
                holder2.flContent.setVisibility(View.VISIBLE);
                holder2.wvAdParent.setVisibility(View.GONE);
                if (feedHolder.isSwiper()) {
                    imageLoaderHelper.load(holder2.imgPreview, null, null, video.getImageThumbUrl(), w_horizontal, h_horizontal, ImageView.ScaleType.FIT_XY, getRetryImageListener(video.getImageThumbUrl(), w_horizontal, h_horizontal, holder2.imgPreview));
                    // Only the first card of a special row carries the row's logo and action
                    // button; every other card hides that block.
                    if (position == 0 && feedHolder.getType() == DATA_TYPE_ITEM_SPECIAL) {
                        holder2.specialItem.setVisibility(View.VISIBLE);
                        if (!feedHolder.getActionTitle().equals("")) {
                            holder2.btnSpecial.setVisibility(View.VISIBLE);
                            holder2.btnSpecial.setText(feedHolder.getActionTitle());
                            holder2.btnSpecial.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same routing as row links: modal with the token filled in
                                    // for base-host links, ACTION_VIEW otherwise.
                                    if (isBaseHostUrl(feedHolder.getAction())) {
                                        new OpenModalActivity().openActivity(activity, feedHolder.getAction().replace("%token%", Persistence.getToken(activity)), feedHolder.getTitle());
                                    } else {
                                        String action = feedHolder.getAction();
                                        if (feedHolder.getAction().startsWith("/")) {

                                            action = "filo://video.example" + action;
                                        }
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(action));
                                        activity.startActivity(i);
                                    }

                                }
                            });

                            if (!feedHolder.getActionTitleColor().equals("")) {
                                holder2.btnSpecial.setTextColor(Color.parseColor(feedHolder.getActionTitleColor()));
                            }
                        }
                        if (!feedHolder.getLogoImageUrl().equals("")) {
                            // The logo is requested with 0 x 0 as its target size and centred
                            // inside the view.
                            imageLoaderHelper.load(holder2.imgSpecial, null, null, feedHolder.getLogoImageUrl(), 0, 0, ImageView.ScaleType.CENTER_INSIDE, getRetryImageListener(feedHolder.getLogoImageUrl(), 0, 0, holder2.imgSpecial));
                        }
                    } else {
                        holder2.specialItem.setVisibility(View.GONE);
                    }
                } else {

                    // Grid card width: full screen on phones, otherwise half of the width less 15
                    // px. A 1600 px screen gives (1600 - 15) / 2 = 792 px wide and (int) 443.52 =
                    // 443 px high.
                    int w;
                    if (screenInches >= 7) {
                        w = (screenWidth - 15) / 2;
                    } else {
                        w = screenWidth;
                    }
                    int h = (int) (w * .56);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder2.imgPreviewVertical.getLayoutParams();
                    layoutParams.width = w;
                    layoutParams.height = h;
                    if (screenInches >= 7) {
                        // Even positions get 5 px on the left and 2 px on the right, odd ones the
                        // reverse, leaving 4 px between the two columns.
                        if (position % 2 == 0) {
                            layoutParams.setMargins(5, 0, 2, 0);
                        } else {
                            layoutParams.setMargins(2, 0, 5, 0);
                        }
                    }
                    holder2.imgPreviewVertical.setLayoutParams(layoutParams);
                    imageLoaderHelperVertical.load(holder2.imgPreviewVertical, null, null, video.getImageThumbUrl(), w_vertical, h_vertical, ImageView.ScaleType.FIT_XY, getRetryImageListener(video.getImageThumbUrl(), w_vertical, h_vertical, holder2.imgPreviewVertical));
                }


                // The avatar is only requested when its URL is non-empty.
                if (!video.getSenderAvatarUrl().isEmpty() && video.getSenderAvatarUrl() != null) {
                    imageLoaderHelper.load(holder2.imgAvatar, null, video.getSenderAvatarUrl());
                }
                holder2.llVideoDetail.setBackground(null);
                // The visit count is formatted by PublicHelper.toReadableCount and placed into the
                // count_visit_x string.
                holder2.tvView.setText(activity.getString(R.string.count_visit_x, PublicHelper.toReadableCount(video.getVisitCount().intValue())));
                holder2.tvDate.setText(video.getCreateDate());
                // Tapping the avatar opens the sender's story when Persistence reports one,
                // otherwise the sender's profile. The border colour below marks the same
                // condition.
                holder2.imgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Persistence.hasStory(activity, video.getUserId())) {
                            fetch(video.getUserId().longValue());
                        } else {
                            new MainActivity().openActivity(activity, Action.Profile, video.getUserId().toString());
                        }
                    }
                });
                if (Persistence.hasStory(activity, video.getUserId())) {
                    holder2.imgAvatar.setBorderColor(ContextCompat.getColor(activity, R.color.color_2));
                } else {
                    holder2.imgAvatar.setBorderColor(ContextCompat.getColor(activity, R.color.white));
                }
                // The duration label appears only for a known, positive duration.
                if (video.getDuration() != null && video.getDuration() > 0) {
                    holder2.tvDuration.setText(video.convertDuration());
                    holder2.tvDuration.setVisibility(View.VISIBLE);
                } else {
                    holder2.tvDuration.setVisibility(View.GONE);
                }
                if (video.getQualityLabel().isEmpty()) {
                    holder2.tvQuality.setVisibility(View.GONE);

                } else {
                    holder2.tvQuality.setText(video.getQualityLabel());
                    holder2.tvQuality.setVisibility(View.VISIBLE);

                }
                holder2.tvTitle.setBackground(null);
                holder2.tvTitle.setText(video.getTitle());
                holder2.tvSenderName.setBackground(null);
                holder2.tvSenderName.setText(video.getSenderName());

                if (video.getPublisher()) {
                    holder2.imgOfficial.setVisibility(View.VISIBLE);
                } else {
                    holder2.imgOfficial.setVisibility(View.GONE);
                }
                // Looks up saved progress for this video and turns it into the fraction per.
                final PlayTime playTime = new PlayTime(activity);
                PlayTime playTime1 = playTime.findItem(video.getId());
                float per = playTime1.percentTime(playTime1.getCurrentTime(), playTime1.getDuration());

                // Two 20 px bars split the row by weight, per against 1 - per. With per at 0.25,
                // the watched bar takes a quarter of the width and the rest stays uncoloured.
                LinearLayout.LayoutParams layoutParamsHistory1 = new LinearLayout.LayoutParams(0, 20, per);
                LinearLayout.LayoutParams layoutParamsNoHistory1 = new LinearLayout.LayoutParams(0, 20, 1 - per);


                // Same column margins as the grid thumbnail, so the bar lines up under it.
                if (screenInches >= 7) {
                    if (position % 2 == 0) {
                        layoutParamsHistory1.setMargins(5, 0, 2, 0);
                    } else {
                        layoutParamsHistory1.setMargins(2, 0, 5, 0);
                    }
                }
                holder2.videoHistory.setLayoutParams(layoutParamsHistory1);
                holder2.viewWithoutColor.setLayoutParams(layoutParamsNoHistory1);


                if (!video.getRepublishFrom().isEmpty()) {
                    holder2.tvRepublishFrom.setVisibility(View.VISIBLE);
                    holder2.tvDotRepublishFrom.setVisibility(View.VISIBLE);
                    holder2.tvRepublishFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    holder2.tvRepublishFrom.setVisibility(View.GONE);
                    holder2.tvDotRepublishFrom.setVisibility(View.GONE);
                }

                // Card and title taps both forward the video to the receiver; nothing happens
                // while none is set.
                holder2.cvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iDorfak2 != null) {
                            iDorfak2.call(Action.VideoWall.name(), video.toString());
                        }
                    }
                });
                holder2.tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iDorfak2 != null) {
                            iDorfak2.call(Action.VideoWall.name(), video.toString());
                        }
                    }
                });
            } else {
                // Ad items hide the card and load the ad URL into the item's own web view.
                holder2.flContent.setVisibility(View.GONE);
                holder2.wvAdParent.setVisibility(View.VISIBLE);
                holder2.wvAd.loadUrl(video.getAdUrl());
            }
        }

        @Override
        public int getItemCount() {
            // Zero items until a holder with parsable data is set.
            return videos != null ? videos.size() : 0;
        }

        /**
         * Holder for one video card. Only the preview view that matches the swiper flag is looked
         * up, so imgPreview is null in grid rows and imgPreviewVertical is null in swiper rows.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitlePage;
            TextView tvTitle;
            TextView tvDuration;
            TextView tvQuality;
            CardView cvItem;
            SquareRelativeLayout srImage;
            TextView tvSenderName;
            TextView tvView;
            LinearLayout flContent;
            WebView wvAd;
            View wvAdParent;
            CircularImageView imgAvatar;
            TextView tvDate;
            LinearLayout specialItem;
            ImageView imgSpecial;
            RippleView btnSpecial;
            ImageView imgOfficial;
            ViewGroup llVideoDetail;
            RippleView tvRepublishFrom;
            TextView tvDotRepublishFrom;
            View videoHistory;
            View viewWithoutColor;
            ImageView imgPreview;
            ImageView imgPreviewVertical;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitlePage = itemView.findViewById(R.id.tvTitlePage);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvDuration = itemView.findViewById(R.id.tvDuration);
                tvQuality = itemView.findViewById(R.id.tvQuality);
                cvItem = itemView.findViewById(R.id.cvItem);
                srImage = itemView.findViewById(R.id.srImage);
                tvSenderName = itemView.findViewById(R.id.tvSenderName);
                tvView = itemView.findViewById(R.id.tvView);
                flContent = itemView.findViewById(R.id.flContent);
                wvAd = itemView.findViewById(R.id.wvAd);
                wvAd.getSettings().setJavaScriptEnabled(true);
                wvAd.getSettings().setDomStorageEnabled(true);
                // The ad web view's parent is shown or hidden as a whole in onBindViewHolder.
                wvAdParent = (View) wvAd.getParent();
                imgAvatar = itemView.findViewById(R.id.imgAvatar);
                tvDate = itemView.findViewById(R.id.tvDate);
                specialItem = itemView.findViewById(R.id.specialItem);
                imgSpecial = itemView.findViewById(R.id.imgSpecial);
                btnSpecial = itemView.findViewById(R.id.btnSpecial);
                imgOfficial = itemView.findViewById(R.id.imgOfficial);
                llVideoDetail = itemView.findViewById(R.id.llVideoDetail);
                tvRepublishFrom = itemView.findViewById(R.id.tvRepublishFrom);
                tvDotRepublishFrom = itemView.findViewById(R.id.tvDotRepublishFrom);
                videoHistory = itemView.findViewById(R.id.videoHistory);
                viewWithoutColor = itemView.findViewById(R.id.viewWithoutColor);
                if (feedHolder.isSwiper()) {
                    imgPreview = itemView.findViewById(R.id.imgPreview);
                    // Swiper preview views are laid out 300 dp wide and 56% of that high.
                    int w = Convertor.dpToPx(activity, 300);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgPreview.getLayoutParams();
                    layoutParams.width = w;
                    layoutParams.height = (int) (w * .56);
                    imgPreview.setLayoutParams(layoutParams);
                } else {
                    imgPreviewVertical = itemView.findViewById(R.id.imgPreviewVertical);
                }
            }
        }
    }

    /**
     * Inner adapter for banner-list rows. Each cell shows either an ad view or one of the row's
     * banners, depending on randomNum at bind time.
     */
    private class FeedBannerListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<BannerHolder> bannerHolders = null;
        private FeedHolder feedHolder;

        public FeedBannerListItemAdapter() {

        }

        public void setFeedHolder(FeedHolder feedHolder2) {
            this.feedHolder = feedHolder2;
            try {
                // A parse failure leaves no banners, so getItemCount returns 0 and the row shows
                // nothing.
                this.bannerHolders = BannerHolder.getList(feedHolder2.getData());
            } catch (JSONException e) {
                this.bannerHolders = null;
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false);
            return new ViewBannerHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int w = screenWidth;
            final ViewBannerHolder viewBannerHolder = (ViewBannerHolder) holder;
            // randomNum is read when each cell binds, so cells of one row can differ if another
            // banner-list row was bound in between.
            if (randomNum == 0) {
                viewBannerHolder.cardView.setVisibility(View.GONE);
                viewBannerHolder.bannerAd.setVisibility(View.VISIBLE);
                // Ad cells hide the banner card and request a banner ad into the ad view.
                AdHolderAdivery.requestBannerAd(activity, viewBannerHolder.bannerAd, "YOUR_ADIVERY_BANNER_PLACEMENT_ID");
            } else {
                viewBannerHolder.cardView.setVisibility(View.VISIBLE);
                viewBannerHolder.bannerAd.setVisibility(View.GONE);
                Random rand = new Random();
                int i = rand.nextInt(bannerHolders.size());
                // Positions wrap by list size. With one banner, both cells from getItemCount show
                // it; with three, positions 0 to 2 map to banners 0 to 2.
                final BannerHolder bannerHolder = bannerHolders.get(position % bannerHolders.size());
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewBannerHolder.cardView.getLayoutParams();

                // Half the screen width on screens of 7 inches or more, full width otherwise.
                if (screenInches >= 7) {
                    w = screenWidth / 2;
                } else {
                    w = screenWidth;
                }

                int h;
                // Height defaults to width / 2.5; for example, 1080 px wide gives 432 px. A
                // non-zero banner height in dp overrides it.
                if (bannerHolder.getHeight() == 0) {
                    h = (int) (w / 2.5);
                } else {
                    h = Convertor.dpToPx(activity, bannerHolder.getHeight());
                }
                layoutParams.height = h;
                layoutParams.width = w;
                viewBannerHolder.cardView.setLayoutParams(layoutParams);

                imageLoaderHelper.load(viewBannerHolder.img, null, null, bannerHolder.getImageUrl(), w, h, ImageView.ScaleType.FIT_XY, getRetryImageListener(bannerHolder.getImageUrl(), w, h, viewBannerHolder.img));

                viewBannerHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same action rules as the plain banner row: text before any '?' is
                        // required, then modal or ACTION_VIEW.
                        if (bannerHolder.getAction() != null && !bannerHolder.getAction().equals("") && !bannerHolder.getAction().split("\\?")[0].isEmpty()) {
                            if (isBaseHostUrl(bannerHolder.getAction())) {
                                new OpenModalActivity().openActivity(activity, bannerHolder.getAction().replace("%token%", Persistence.getToken(activity)), bannerHolder.getTitle());
                            } else {
                                String action = bannerHolder.getAction();
                                if (bannerHolder.getAction().startsWith("/")) {

                                    action = "filo://video.example" + action;
                                }
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(action));
                                activity.startActivity(i);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A single banner is counted twice so that it fills two cells. Otherwise there is one
            // cell per banner, and zero when parsing failed or nothing was set.
            if (bannerHolders != null) {
                if (bannerHolders.size() == 1)
                    return bannerHolders.size() + 1;
                else
                    return bannerHolders.size();
            }
            return 0;
        }

        /**
         * Each cell holds both a banner card and an ad view; onBindViewHolder shows exactly one of
         * them.
         */
        private class ViewBannerHolder extends RecyclerView.ViewHolder {
            ImageView img;
            CardView cardView;
            AdiveryBannerAdView bannerAd;

            ViewBannerHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
                cardView = itemView.findViewById(R.id.cardView);
                bannerAd = itemView.findViewById(R.id.bannerAd);
            }
        }
    }

    /**
     * Inner adapter for user rows: one card per user with an image, a name and a publisher badge.
     */
    private class FeedUserListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<User> users = null;
        private FeedHolder feedHolder;

        public FeedUserListItemAdapter() {

        }

        public void setFeedHolder(FeedHolder feedHolder2) {
            this.feedHolder = feedHolder2;
            try {
                // A parse failure clears the list, giving zero cards.
                this.users = User.getList(feedHolder2.getData());
            } catch (JSONException e) {
                this.users = null;
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_user_list_item, parent, false);
            return new ViewHolder(view);

        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder2 = (ViewHolder) holder;
            final User user = users.get(position);
            // The image target is 100 dp wide and half as high, cropped to fill.
            int w = Convertor.dpToPx(activity, 100);
            int h = (int) (w * .5);

            imageLoaderHelper.load(holder2.imgPreview, null, null, user.getImageUrl(), w, h, ImageView.ScaleType.CENTER_CROP, getRetryImageListener(user.getImageUrl(), w, h, holder2.imgPreview));

            holder2.tvSenderName.setBackground(null);
            holder2.tvSenderName.setText(user.getName());

            // Users flagged as publishers get the official badge; others have it hidden, so
            // recycled cards do not keep a stale badge.
            if (user.getPublisher()) {
                holder2.imgOfficial.setVisibility(View.VISIBLE);
            } else {
                holder2.imgOfficial.setVisibility(View.GONE);
            }
            holder2.cvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the user's profile, passing the bare id as text.
                    new MainActivity().openActivity(activity, Action.Profile, user.getId().toString());
                }
            });

        }

        @Override
        public int getItemCount() {
            return users != null ? users.size() : 0;
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgPreview;
            TextView tvTitlePage;
            CardView cvItem;
            SquareRelativeLayout srImage;
            TextView tvSenderName;
            ImageView imgOfficial;

            ViewHolder(View itemView) {
                super(itemView);
                imgPreview = itemView.findViewById(R.id.imgPreview);
                tvTitlePage = itemView.findViewById(R.id.tvTitlePage);
                cvItem = itemView.findViewById(R.id.cvItem);
                srImage = itemView.findViewById(R.id.srImage);
                tvSenderName = itemView.findViewById(R.id.tvSenderName);
                imgOfficial = itemView.findViewById(R.id.imgOfficial);
            }
        }
    }

    /**
     * Sets the receiver for video taps from slide pages and video cards. While it is null, those
     * taps do nothing.
     */
    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }
}
