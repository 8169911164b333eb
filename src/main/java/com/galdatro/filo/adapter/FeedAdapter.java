/*
 * Renders a mixed home feed in a RecyclerView, one row per FeedHolder, where each row's numeric
 * type picks the layout and the binding logic. Slide-show rows page through videos in a ViewPager
 * that a shared Handler timer advances every 3 seconds. Video, user and banner rows each host a
 * nested RecyclerView fed by a private inner adapter that parses the row's JSON data. Web view
 * rows load a page and expose a JavaScript bridge that acts only while the loaded page is an https
 * page on the portal host. Taps either go to iDorfak2, open an in-app activity, or fire an
 * ACTION_VIEW intent.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.LoginActivity;
import com.galdatro.filo.MainActivity;
import com.galdatro.filo.OpenModalActivity;
import com.galdatro.filo.ProfileActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.RegisterActivity;
import com.galdatro.filo.VideoWallActivity;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.BannerHolder;
import com.galdatro.filo.model.FeedHolder;
import com.galdatro.filo.model.User;
import com.galdatro.filo.model.Video;
import com.galdatro.dorfaklib.infrastructure.StringHelper;
import com.galdatro.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.ui.CircleIndicator;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.SquareRelativeLayout;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.utils.Convertor;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Provide views to RecyclerView with data from homeItems.
 */

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Feed type codes as read from FeedHolder.getType(); getItemViewType maps 6, 7 and any unknown
     * code to view type 2, so those rows share the video list layout and are told apart during
     * binding.
     */
    private static final int DATA_TYPE_WEBVIEW = 6;
    private static final int DATA_TYPE_BANNER = 4;
    private static final int DATA_TYPE_USER_LIST = 5;
    private static final int DATA_TYPE_BANNER_LIST = 3;
    private static final int DATA_TYPE_SLIDE_SHOW = 1;
    private static final int DATA_TYPE_VIDEO_LIST = 2;
    private static final int DATA_TYPE_ITEM_SPECIAL = 7;
    /**
     * Holds the very list passed to the constructor, so changes the caller makes to that list, and
     * reset(), act on the same data.
     */
    private ArrayList<FeedHolder> feedHolders = null;
    private MainActivity activity;
    private int width;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter; the
     * slide-show timer posts its ticks here.
     */
    private Handler handler = new Handler();
    /**
     * Current slide position, written both by the timer tick and by the pager's onPageSelected, so
     * a manual swipe moves where the next tick starts from.
     */
    private int pageIndex = 0;
    /**
     * Built on the first slide-show bind and then kept, so later binds never start a second timer.
     */
    private Runnable runnable;
    /**
     * Assigned in each ViewHolderHeader constructor, so it points at the indicator of the most
     * recently created header holder.
     */
    private CircleIndicator slideShowIndicator = null;
    /**
     * Pixel width of the screen, taken once; most image and card sizes in this adapter derive from
     * it.
     */
    private int screenWidth = 0;
    private final ImageLoaderHelper imageLoaderHelper;
    /**
     * Separate loader used only for the full-width previews of vertical video lists.
     */
    private final ImageLoaderHelper imageLoaderHelperVertical;
    /**
     * Receives the VideoWall action with the video's string form when a slide or video card is
     * tapped; while null those taps do nothing.
     */
    private IDorfak2 iDorfak2;

    public FeedAdapter(MainActivity activity, ArrayList<FeedHolder> homeItems) {
        this.activity = activity;
        screenWidth = (int) UIHelper.getScreenWidth(activity);
        feedHolders = homeItems;
        imageLoaderHelper = new ImageLoaderHelper(activity,false, true);
        imageLoaderHelperVertical = new ImageLoaderHelper(activity,false, true);

    }

    /**
     * Can be called at any time; click listeners read the field when tapped, not when bound.
     */
    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }

    /**
     * Empties the shared list in place without any notify call, so RecyclerView still holds the
     * old count until the caller notifies it.
     */
    public void reset() {
        if (feedHolders != null) {
            feedHolders.clear();
        }
    }

    /**
     * Listener that retries a failed image once; the retry passes a null listener, so a second
     * failure is not retried again.
     */
    private ImageLoaderHelper.IListener getRetryImageListener(final String imageUrl, final int width, final int height, final ImageView imgPreview) {
        return new ImageLoaderHelper.IListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogHelper.d("retry1 url image", imageUrl);
                // The retry always uses FIT_XY scaling and the main loader, whatever scale type or
                // loader the first attempt used.
                imageLoaderHelper.load(imgPreview, null, null, imageUrl, width, height, ImageView.ScaleType.FIT_XY, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }
        };
    }

    /**
     * Slide show gets its own header layout; every other type shares the feed_list_item layout but
     * gets a holder class that differs in which nested adapter it creates.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        if (viewType == DATA_TYPE_SLIDE_SHOW) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.feed_header_item, viewGroup, false);

            return new ViewHolderHeader(view);
        } else if (viewType == DATA_TYPE_VIDEO_LIST || viewType == DATA_TYPE_ITEM_SPECIAL) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.feed_list_item, viewGroup, false);

            // Video list and special rows share this holder; the nested adapter is attached later
            // in onBindViewHolder.
            return new ViewHolderVideoListItem(view);

        } else if (viewType == DATA_TYPE_USER_LIST) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.feed_list_item, viewGroup, false);

            // This holder builds its own user adapter once, and later binds only swap its data.
            return new ViewHolderUserListItem(view);

        } else if (viewType == DATA_TYPE_BANNER_LIST) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.feed_list_item, viewGroup, false);

            // Like the user list holder, this one owns a single banner adapter for its lifetime.
            return new ViewHolderBannerListItem(view);

        } else if (viewType == DATA_TYPE_BANNER) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.feed_list_item, viewGroup, false);

            // Single banners and web view rows both end up in the plain base holder.
            return new ViewHolderBase(view);

        }


        // getItemViewType only returns 1 to 5, all of which are handled above, so this is reached
        // only for another view type.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The row's data drives everything below; positions come from RecyclerView and stay within
        // getItemCount().
        final FeedHolder feedHolder = feedHolders.get(position);
        // Slide show is chosen by the holder's view type; the other branches test the row's own
        // type, which matters for 6 and 7 because they share view type 2.
        if (viewHolder.getItemViewType() == DATA_TYPE_SLIDE_SHOW) {
            ViewHolderHeader holder = (ViewHolderHeader) viewHolder;
            try {
                // A JSON error here is caught at the end of this branch and leaves the pager
                // without a new adapter.
                final ArrayList<Video> videos = Video.getList(feedHolder.getData());

                FeedSlideShowPagerAdapter pagerAdapter = new FeedSlideShowPagerAdapter(videos);
                final ViewHolderHeader viewHolder1 = holder;
                // A fresh pager adapter is created on every bind, so the pages always reflect this
                // row's current data.
                holder.pager.setAdapter(pagerAdapter);
                //calculate image height
                android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.cardView.getLayoutParams();



                // Card height is 56% of the screen width; a 1080 px wide screen gives (int) 604.8
                // = 604 px.
                params.height = (int) (screenWidth * 0.56);



                holder.cardView.setLayoutParams(params);


                //end
                slideShowIndicator.setViewPager(holder.pager);
                // Only the first slide-show bind creates and posts the timer; it keeps the videos
                // list and holder from that first bind for every later tick.
                if (runnable == null) {


                    runnable = new Runnable() {
                        public void run() {
                            try {
                                // Stops the tick chain once the activity is finishing, because no
                                // further post is made.
                                if (activity.isFinishing()) {
                                    return;
                                }
                                // The page passed in is the one after pageIndex, and pageIndex is
                                // set to it before the call.
                                // onPageSelected in ViewHolderHeader also writes pageIndex, so
                                // swipes and the timer share one position. After the last page it
                                // wraps to 0; with 3 videos, the argument runs 1, 2, 0 and then
                                // starts over.
                                pageIndex = pageIndex + 1 >= videos.size() ? 0 : pageIndex + 1;
                                viewHolder1.pager.setCurrentItem(pageIndex, true);

                                if (pageIndex >= videos.size()) {
                                    pageIndex = 0;


                                }
                                // Reposting itself keeps the timer running; if anything above
                                // throws, the catch skips this line and the ticks stop.
                                handler.postDelayed(this, 3000);
                            } catch (Exception e) {
                            }
                        }
                    };
                    // Clears any pending post of this runnable so that only one tick is ever
                    // queued from this point.
                    handler.removeCallbacks(runnable);

                    handler.postDelayed(runnable, 3000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (feedHolder.getType() == DATA_TYPE_BANNER) {
            ViewHolderBase holder = (ViewHolderBase) viewHolder;
            // A recycled base holder may have shown a web view or list before, so both are hidden
            // for a plain banner.
            holder.flWebView.setVisibility(View.GONE);
            holder.llList.setVisibility(View.GONE);
            try {
                final BannerHolder bannerHolder = new BannerHolder(feedHolder.getData());
                android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) holder.img.getLayoutParams();
                 int height = 0;
                // A non-zero banner height is taken as dp and converted; with zero the view is 56%
                // of the screen width and height stays 0 for the loader call below.
                if(bannerHolder.getHeight() != 0){
                    height = Convertor.dpToPx(activity,bannerHolder.getHeight());
                    params.height = height;
                }else{
                    params.height = (int) (screenWidth * 0.56);

                }
                holder.img.setLayoutParams(params);
                // The image load and the retry both get the same width and height computed above.
                imageLoaderHelper.load(holder.img,null,null,bannerHolder.getImageUrl(),screenWidth,height, ImageView.ScaleType.FIT_XY,getRetryImageListener(bannerHolder.getImageUrl(),screenWidth,height,holder.img));
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap does nothing unless the action has text before its first '?'; for
                        // example "?x=1" splits into "" and "x=1", so the first part is empty and
                        // the tap is ignored.
                        if (bannerHolder.getAction() != null && !bannerHolder.getAction().equals("") && !bannerHolder.getAction().split("\\?")[0].isEmpty()) {
                            // Only https links on the portal host open in the in-app modal, after
                            // every "%token%" in the link is replaced with the stored token.
                            if (isPortalUrl(bannerHolder.getAction())) {
                                new OpenModalActivity().openActivity(activity, bannerHolder.getAction().replace("%token%", Persistence.getToken(activity)), bannerHolder.getTitle());
                            } else {
                                String action = bannerHolder.getAction();
                                // A relative action such as "/video/12" is prefixed with the app's
                                // filo scheme and the portal host, so the intent below can route
                                // it back into the app.
                                if (bannerHolder.getAction().startsWith("/")) {
                                    action = "filo://portal.example" + action;
                                }


                                // Any other link is handed to the system as a plain view intent,
                                // letting whatever app handles it open it.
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
            // Web view rows arrive here through view type 2, whose holder extends the base holder,
            // so this cast holds.
            ViewHolderBase holder = (ViewHolderBase) viewHolder;
            holder.flWebView.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.GONE);
            holder.llList.setVisibility(View.GONE);
            // For this type the row's data string is used directly as the URL to load.
            holder.wvBody.loadUrl(feedHolder.getData());

        } else if (feedHolder.getType() == DATA_TYPE_BANNER_LIST) {
            // The same holder is cast twice: once as the base type for its views and once as the
            // banner list holder for its adapter.
            ViewHolderBase holder = (ViewHolderBase) viewHolder;
            holder.llTitle.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
            holder.llList.setVisibility(View.VISIBLE);
            holder.flWebView.setVisibility(View.GONE);
            ViewHolderBannerListItem holder1 = (ViewHolderBannerListItem) viewHolder;
            new FeedBannerListItemAdapter();
            // Reuses the adapter the holder built at creation; setFeedHolder reparses the banners
            // and notifies.
            holder1.feedBannerListItemAdapter.setFeedHolder(feedHolder);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            // Replaces the horizontal reversed manager the base holder installed, so banners stack
            // vertically.
            holder.rvItem.setLayoutManager(layoutManager);

        } else if (feedHolder.getType() == DATA_TYPE_USER_LIST) {
            // User lists keep the horizontal reversed manager set in the base holder constructor.
            ViewHolderBase holder = (ViewHolderBase) viewHolder;
            holder.img.setVisibility(View.GONE);
            holder.flWebView.setVisibility(View.GONE);
            holder.llList.setVisibility(View.VISIBLE);
            ((ViewHolderUserListItem) viewHolder).feedUserListItemAdapter.setFeedHolder(feedHolder);

        } else if (feedHolder.getType() == DATA_TYPE_VIDEO_LIST || feedHolder.getType() == DATA_TYPE_ITEM_SPECIAL) {
            ViewHolderVideoListItem holder = (ViewHolderVideoListItem) viewHolder;

            // A new adapter per bind; setFeedHolder must run before setAdapter, because the nested
            // holders and onCreateViewHolder read feedHolder.isSwiper().
            FeedVideoListItemAdapter feedVideoListItemAdapter = new FeedVideoListItemAdapter();
            feedVideoListItemAdapter.setFeedHolder(feedHolder);
            holder.rvItem.setAdapter(feedVideoListItemAdapter);
            holder.flWebView.setVisibility(View.GONE);
            holder.llList.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.GONE);
            // A background color wins over a background image; with neither, the background is set
            // to white. Color.parseColor throws on text it cannot parse.
            if (!feedHolder.getBgColor().equals("")) {
                holder.imgBG.setBackgroundColor(Color.parseColor(feedHolder.getBgColor()));
            } else {
                if (!feedHolder.getBgImageUrl().equals("")) {

                    // The background image path is relative and gets the portal host prepended; it
                    // is requested at a small 50 by 50 target and center-cropped.
                    imageLoaderHelper.load(holder.imgBG,null,null,"https://portal.example" + feedHolder.getBgImageUrl(),50,50, ImageView.ScaleType.CENTER_CROP,getRetryImageListener("https://portal.example" + feedHolder.getBgImageUrl(),50,50,holder.imgBG));

                } else {
                    holder.imgBG.setBackgroundColor(Color.WHITE);
                }
            }
            // Type 7 rows show no header here; their call-to-action is drawn inside the first list
            // item instead.
            if(feedHolder.getType() != DATA_TYPE_ITEM_SPECIAL){

                holder.llTitle.setVisibility(View.GONE);
                if (!feedHolder.getTitle().equals("")) {
                    holder.llTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(feedHolder.getTitle());
                    holder.tvTitle.setVisibility(View.VISIBLE);

                } else {

                    holder.llTitle.setVisibility(View.GONE);

                }
                if (!feedHolder.getLogoImageUrl().equals("")) {
                    int s = Convertor.dpToPx(activity, 96);

                }
                // A non-empty action shows the link with its title and routes taps by the same
                // portal, relative or external rules as banner taps.
                if (!feedHolder.getAction().equals("")) {
                    holder.tvLink.setText(feedHolder.getActionTitle());
                    holder.tvLink.setVisibility(View.VISIBLE);
                    holder.tvLinkMatch.setVisibility(View.GONE);
                    holder.tvLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isPortalUrl(feedHolder.getAction())) {
                                new OpenModalActivity().openActivity(activity, feedHolder.getAction().replace("%token%", Persistence.getToken(activity)), feedHolder.getTitle());
                            } else {
                                String action = feedHolder.getAction();
                                if (feedHolder.getAction().startsWith("/")) {
                                    action = "filo://portal.example" + action;
                                }


                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(action));
                                activity.startActivity(i);
                            }
                        }
                    });
                } else {
                    holder.tvLink.setVisibility(View.GONE);
                    holder.tvLinkMatch.setVisibility(View.GONE);
                }

                // Colors are set only when given, so a recycled holder keeps whatever title or
                // link color it had before.
                if (!feedHolder.getTitleColor().equals("")) {
                    holder.tvTitle.setTextColor(Color.parseColor(feedHolder.getTitleColor()));
                }
                if (!feedHolder.getActionTitleColor().equals("")) {
                    holder.tvLink.setTextColor(Color.parseColor(feedHolder.getActionTitleColor()));

                }
            }else{
                // Special rows hide the whole title bar and the alternate link view.
                holder.llTitle.setVisibility(View.GONE);
                holder.tvLinkMatch.setVisibility(View.GONE);
            }

            // Swiper rows scroll horizontally in reverse layout; others stack vertically. Either
            // way this replaces the base holder's default manager.
            if (feedHolder.isSwiper()) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
                holder.rvItem.setLayoutManager(layoutManager);
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                holder.rvItem.setLayoutManager(layoutManager);
            }


        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null; the constructor stores whatever list the caller passed.
        return feedHolders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the row's type once per branch; types 1, 3, 4 and 5 keep their own view type.
        if (feedHolders.get(position).getType() == DATA_TYPE_SLIDE_SHOW) {
            return DATA_TYPE_SLIDE_SHOW;
        } else if (feedHolders.get(position).getType() == DATA_TYPE_BANNER) {
            return DATA_TYPE_BANNER;

        } else if (feedHolders.get(position).getType() == DATA_TYPE_BANNER_LIST) {
            return DATA_TYPE_BANNER_LIST;

        } else if (feedHolders.get(position).getType() == DATA_TYPE_USER_LIST) {
            return DATA_TYPE_USER_LIST;

        } else {
            // Types 2, 6, 7 and any other code all fall here, giving them the shared video list
            // holder.
            return DATA_TYPE_VIDEO_LIST;
        }
    }

    /**
     * No extra views or adapter; the base holder supplies everything and the nested adapter is set
     * per bind.
     */
    private class ViewHolderVideoListItem extends ViewHolderBase {

        ViewHolderVideoListItem(View view) {
            super(view);
        }
    }

    /**
     * Holds one user adapter for its whole life, attached to the shared rvItem at construction.
     */
    private class ViewHolderUserListItem extends ViewHolderBase {
        FeedUserListItemAdapter feedUserListItemAdapter;

        ViewHolderUserListItem(View view) {
            super(view);
            feedUserListItemAdapter = new FeedUserListItemAdapter();
            rvItem.setAdapter(feedUserListItemAdapter);
        }
    }

    /**
     * Header holder for the slide show: a pager inside a card whose height is set on bind.
     */
    private class ViewHolderHeader extends RecyclerView.ViewHolder {
        ViewPager pager;
        CardView cardView;

        ViewHolderHeader(View view) {
            super(view);
            pager = view.findViewById(R.id.pager);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps the shared position in step with manual swipes, so the next timer tick
                    // continues from the visible page.
                    pageIndex = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            cardView = view.findViewById(R.id.card_view);
            // Overwrites the adapter-wide indicator field each time a header holder is created.
            slideShowIndicator = view.findViewById(R.id.indicator);
        }
    }

    /**
     * Pages for the slide show, one per video, each a full-width thumbnail with a title.
     */
    private class FeedSlideShowPagerAdapter extends PagerAdapter {
        private ArrayList<Video> videos = null;
        private LayoutInflater mLayoutInflater;

        FeedSlideShowPagerAdapter(ArrayList<Video> videos) {
            mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.videos = videos;
        }

        @Override
        public int getCount() {
            // Throws if the list is null; onBindViewHolder only builds this adapter after a
            // successful parse.
            return videos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are returned directly from instantiateItem, so the page view itself is the key
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates each page fresh; pages are not recycled by ViewPager.
            LayoutInflater inflater = LayoutInflater.from(activity);

            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.feed_slide_show_item, container, false);
            ImageView imageView = layout.findViewById(R.id.imgSlide);
            TextView tvTitle = layout.findViewById(R.id.tvName);

            final Video video = videos.get(position);
            //calculate image height


            int h = (int) (screenWidth * 0.56);
            // Each page image is the full screen width and 56% of it in height, matching the card
            // height set on bind.
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.height = h;
            params.width = screenWidth;
            imageView.setLayoutParams(params);
            //end
            imageLoaderHelper.load(imageView,null,null,video.getImageThumbUrl(),screenWidth,h, ImageView.ScaleType.FIT_XY,getRetryImageListener(video.getImageThumbUrl(),screenWidth,h,imageView));
            // The custom font is loaded from assets on every page creation.
            tvTitle.setText(video.getTitle());
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/droid.ttf");
            tvTitle.setTypeface(typeface);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iDorfak2 != null) {
                        // The video's string form is the payload passed with the VideoWall action
                        // name.
                        iDorfak2.call(Action.VideoWall.name(), video.toString());
                    }
                }
            });


            // PagerAdapter requires the page to be added to the container here and removed in
            // destroyItem.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }
    }

    /**
     * Nested adapter listing users in a horizontal strip; its data is replaced through
     * setFeedHolder.
     */
    private class FeedUserListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<User> users = null;
        private FeedHolder feedHolder;

        public FeedUserListItemAdapter() {
        }

        /**
         * On a JSON error the previous user list is kept, and notifyDataSetChanged still runs,
         * redrawing the old data.
         */
        public void setFeedHolder(FeedHolder feedHolder) {
            this.feedHolder = feedHolder;
            try {
                users  = com.galdatro.filo.model.User.getList(feedHolder.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.horizontal_user_list_item, viewGroup, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            final ViewHolder holder = (ViewHolder) viewHolder;
            final User user = users.get(position);
            // Thumbnails are 100 dp wide and half that high; if dpToPx returns 200, the target is
            // 200 by 100 px.
            int w = Convertor.dpToPx(activity, 100);
            int h = (int) (w * 0.5);
            //calculate image height
            imageLoaderHelper.load(holder.imgPreview,null,null,user.getImageUrl(),w,h, ImageView.ScaleType.CENTER_CROP,getRetryImageListener(user.getImageUrl(),w,h,holder.imgPreview));
            //end
            holder.tvSenderName.setText(user.getName());
            // Publishers and other users get different trailing icons on the name.
            if (user.getPublisher()) {
                holder.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_video_account_18dp, 0);
            } else {
                holder.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_account_grey_18dp, 0);
            }

            holder.cvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the profile screen for this user's id.
                    new ProfileActivity().openActivity(activity, user.getId());

                }
            });

        }


        @Override
        public int getItemCount() {
            // Zero until a list has been parsed, so an empty or failed parse shows nothing.
            return users != null ? users.size() : 0;
        }


        /**
         * Holds the views of one user card; some are looked up but unused in binding.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitlePage, tvSenderName;
            CardView cvItem;
            ImageView imgPreview;
            SquareRelativeLayout srImage;

            ViewHolder(View view) {
                super(view);
                imgPreview = view.findViewById(R.id.imgPreview);

                tvTitlePage = view.findViewById(R.id.tvTitlePage);
                cvItem = view.findViewById(R.id.cvItem);
                srImage = view.findViewById(R.id.srImage);
                tvSenderName = view.findViewById(R.id.tvSenderName);

            }


        }
    }

    /**
     * Nested adapter for video cards, each either a video preview or an embedded ad page, laid out
     * horizontally or vertically by the row's swiper flag.
     */
    private class FeedVideoListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<Video> videos = null;
        private FeedHolder feedHolder;
        /**
         * These sizes are computed once when the adapter is built: horizontal previews are 200 dp
         * wide at 56% height, vertical ones are the screen width at 56%.
         */
        private int w_horizontal = Convertor.dpToPx(activity, 200);
        private int h_horizontal = (int) (w_horizontal * 0.56);
        private int h_vertical = (int) (screenWidth * 0.56);
        private int w_vertical = screenWidth;

        public FeedVideoListItemAdapter() {
        }

        /**
         * A fresh adapter gets this call once per bind; on a parse error videos stays null and the
         * list shows nothing.
         */
        public void setFeedHolder(FeedHolder feedHolder) {
            this.feedHolder = feedHolder;
            try {
                videos = com.galdatro.filo.model.Video.getList(feedHolder.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The swiper flag picks between horizontal and vertical card layouts; feedHolder must
            // already be set here.
            if (feedHolder.isSwiper()) {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.horizontal_video_list_item, viewGroup, false);
                return new ViewHolder(view);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.vertical_video_list_item, viewGroup, false);
                return new ViewHolder(view);
            }

        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final Video video = videos.get(position);
            // An empty ad URL means a normal video card; otherwise only the ad web view is shown.
            if (video.getAdUrl().isEmpty()) {
                holder.flContent.setVisibility(View.VISIBLE);
                holder.wvAdParent.setVisibility(View.GONE);
                // Swiper cards load into imgPreview, vertical cards into imgPreviewVertical; the
                // holder looked up only the one matching its layout.
                if(feedHolder.isSwiper()) {
                    //calculate image height
                    imageLoaderHelper.load(holder.imgPreview,null,null,video.getImageThumbUrl(),w_horizontal,h_horizontal, ImageView.ScaleType.FIT_XY,getRetryImageListener(video.getImageThumbUrl(),w_horizontal,h_horizontal,holder.imgPreview));
                    //end
                    if(position==0 && feedHolder.getType() == DATA_TYPE_ITEM_SPECIAL){
                        // The first card of a type 7 row carries the special block with the row's
                        // action button and logo.
                        holder.specialItem.setVisibility(View.VISIBLE);
                        // The button appears only with a non-empty action title; its tap follows
                        // the same portal, relative or external routing as elsewhere.
                        if(!feedHolder.getActionTitle().equals("")){
                            holder.btnSpecial.setVisibility(View.VISIBLE);
                            holder.btnSpecial.setText(feedHolder.getActionTitle());
                            holder.btnSpecial.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (isPortalUrl(feedHolder.getAction())) {
                                        new OpenModalActivity().openActivity(activity, feedHolder.getAction().replace("%token%", Persistence.getToken(activity)), feedHolder.getTitle());
                                    } else {
                                        String action = feedHolder.getAction();
                                        if (feedHolder.getAction().startsWith("/")) {
                                            action = "filo://portal.example" + action;
                                        }


                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(action));
                                        activity.startActivity(i);
                                    }
                                }
                            });
                            if (!feedHolder.getActionTitleColor().equals("")) {
                                holder.btnSpecial.setTextColor(Color.parseColor(feedHolder.getActionTitleColor()));

                            }

                        }
                        // The logo is requested with 0 by 0 target sizes and center-inside
                        // scaling.
                        if(!feedHolder.getLogoImageUrl().equals("")){
                            imageLoaderHelper.load(holder.imgSpecial,null,null,feedHolder.getLogoImageUrl(),0,0, ImageView.ScaleType.CENTER_INSIDE,getRetryImageListener(feedHolder.getLogoImageUrl(),0,0,holder.imgSpecial));

                        }
                    }else{
                        holder.specialItem.setVisibility(View.GONE);
                    }
                }else{
                    // Vertical previews use their own loader and the full-width sizes computed
                    // when the adapter was built.
                    imageLoaderHelperVertical.load(holder.imgPreviewVertical,null,null,video.getImageThumbUrl(),w_vertical,h_vertical, ImageView.ScaleType.FIT_XY,getRetryImageListener(video.getImageThumbUrl(),w_vertical,h_vertical,holder.imgPreviewVertical));
                }
                // The avatar loads only when a URL is present; otherwise a recycled card keeps its
                // previous avatar.
                if (!video.getSenderAvatarUrl().isEmpty() && !(video.getSenderAvatarUrl() == null)) {

                    imageLoaderHelper.load(holder.imgAvatar,null,video.getSenderAvatarUrl());
                }
                // The visit count is turned into a readable short form before going into the
                // localized string.
                holder.tvView.setText(activity.getString(R.string.count_visit_x, StringHelper.toReadableCount(video.getVisitCount())));
                holder.tvDate.setText(video.getCreateDate());
                holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProfileActivity activity1 = new ProfileActivity();
                        activity1.openActivity(activity, video.getUserId());



                    }
                });
                //show duration
                if (video.getDuration() != null && video.getDuration() > 0) {
                    // Duration is shown only when present and positive; zero or null hides the
                    // label.
                    holder.tvDuration.setText(video.convertDuration());
                    holder.tvDuration.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDuration.setVisibility(View.GONE);
                }

                // Quality label is hidden when empty, so recycled cards never show a stale label.
                if (video.getQualityLabel().isEmpty()) {
                    holder.tvQuality.setVisibility(View.GONE);
                } else {
                    holder.tvQuality.setText(video.getQualityLabel());
                    holder.tvQuality.setVisibility(View.VISIBLE);
                }
                //end
                holder.tvTitle.setText(video.getTitle());
                holder.tvSenderName.setText(video.getSenderName());
                // Only publishers get the trailing icon; others have all compound drawables
                // cleared.
                if (video.getPublisher()) {
                    holder.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_video_account_18dp, 0);
                } else {
                    holder.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Card taps send the VideoWall action to iDorfak2, as slide-show taps do.
                holder.cvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iDorfak2 != null) {
                            iDorfak2.call(Action.VideoWall.name(), video.toString());
                        }
                    }
                });
            } else {
                // Ad cards hide the video content and load the ad URL into the embedded web view.
                holder.flContent.setVisibility(View.GONE);
                holder.wvAdParent.setVisibility(View.VISIBLE);
                holder.wvAd.loadUrl(video.getAdUrl());
            }

        }


        @Override
        public int getItemCount() {
            return videos != null ? videos.size() : 0;
        }


        /**
         * Holds the views of one video card; which preview image is looked up depends on the row's
         * swiper flag at creation time.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitlePage, tvTitle, tvDuration, tvQuality, tvDistance, tvSenderName, tvView, tvDate;
            CardView cvItem;
            CircularImageView imgAvatar;
            LinearLayout flContent, specialItem;
            SquareRelativeLayout srImage;
            WebView wvAd;
            View wvAdParent;
            ImageView imgPreview, imgSpecial,imgPreviewVertical;
            RippleView btnSpecial;

            ViewHolder(View view) {
                super(view);

                tvTitlePage = view.findViewById(R.id.tvTitlePage);
                tvTitle = view.findViewById(R.id.tvTitle);
                tvDuration = view.findViewById(R.id.tvDuration);
                tvQuality = view.findViewById(R.id.tvQuality);
                tvDistance = view.findViewById(R.id.tvDistance);
                cvItem = view.findViewById(R.id.cvItem);
                srImage = view.findViewById(R.id.srImage);
                tvSenderName = view.findViewById(R.id.tvSenderName);
                tvView = view.findViewById(R.id.tvView);
                flContent = view.findViewById(R.id.flContent);
                wvAd = view.findViewById(R.id.wvAd);
                // JavaScript and DOM storage are enabled for ad pages before any URL is loaded.
                wvAd.getSettings().setJavaScriptEnabled(true);
                wvAd.getSettings().setDomStorageEnabled(true);
                // The ad's parent view is what bind toggles, so the whole ad container shows or
                // hides together.
                wvAdParent = (View) wvAd.getParent();
                imgAvatar = view.findViewById(R.id.imgAvatar);
                tvDate = view.findViewById(R.id.tvDate);
                specialItem = view.findViewById(R.id.specialItem);
                imgSpecial = view.findViewById(R.id.imgSpecial);
                btnSpecial = view.findViewById(R.id.btnSpecial);

                // Preview sizes are fixed once at creation: swiper previews 300 dp wide, vertical
                // ones the screen width, both at 56% height.
                if (feedHolder.isSwiper()) {
                    imgPreview = view.findViewById(R.id.imgPreview);
                    //calculate image height;
                    int w2 = Convertor.dpToPx(activity, 300);
                    // With a screen 1080 px wide, the vertical branch below gives 1080 by 604 px.
                    android.widget.FrameLayout.LayoutParams params2 = (android.widget.FrameLayout.LayoutParams) imgPreview.getLayoutParams();
                    params2.width = w2;
                    params2.height = (int) (w2 * 0.56);
                    imgPreview.setLayoutParams(params2);
                    //end
                }else{
                    imgPreviewVertical = view.findViewById(R.id.imgPreviewVertical);
                    //calculate image height;
                    int w2 = screenWidth;
                    android.widget.FrameLayout.LayoutParams params2 = (android.widget.FrameLayout.LayoutParams) imgPreviewVertical.getLayoutParams();
                    params2.width = w2;
                    params2.height = (int) (w2 * 0.56);
                    imgPreviewVertical.setLayoutParams(params2);
                    //end
                }

            }


        }
    }

    /**
     * Nested adapter listing banners vertically, each a card with an image and a tap action.
     */
    private class FeedBannerListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<BannerHolder> bannerHolders = null;
        private FeedHolder feedHolder;

        public FeedBannerListItemAdapter() {
        }

        /**
         * On a JSON error the previous banner list is kept and the view is still notified.
         */
        public void setFeedHolder(FeedHolder feedHolder) {
            this.feedHolder = feedHolder;
            try {
                bannerHolders = BannerHolder.getList(feedHolder.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.banner_item, viewGroup, false);
            return new ViewBannerHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            final ViewBannerHolder holder = (ViewBannerHolder) viewHolder;
            // Each banner sets its own card size before its image loads.
            final BannerHolder bannerHolder = bannerHolders.get(position);
            //calculate image height
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) holder.cardView.getLayoutParams();
            int h = 0;
            // Zero height means screen width divided by 2.5, so 1080 px gives 432 px; otherwise
            // the height is taken as dp.
            if(bannerHolder.getHeight() == 0) {

                h = (int) (screenWidth / 2.5);

            }else{
                h = Convertor.dpToPx(activity,bannerHolder.getHeight());
            }
            int w  = screenWidth;
            params.height = h;
            params.width = w;
            holder.cardView.setLayoutParams(params);
            // Banner images use center-inside scaling at the card's full size.
            imageLoaderHelper.load(holder.img,null,null,bannerHolder.getImageUrl(),w,h, ImageView.ScaleType.CENTER_INSIDE,getRetryImageListener(bannerHolder.getImageUrl(),w,h,holder.img));
            //end

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as single banners: the tap is ignored unless the action has text
                    // before its first '?'.
                    if (bannerHolder.getAction() != null && !bannerHolder.getAction().equals("") && !bannerHolder.getAction().split("\\?")[0].isEmpty()) {
                        if (isPortalUrl(bannerHolder.getAction())) {
                            new OpenModalActivity().openActivity(activity,bannerHolder.getAction().replace("%token%", Persistence.getToken(activity)), bannerHolder.getTitle());
                        } else {
                            String action = bannerHolder.getAction();
                            if (bannerHolder.getAction().startsWith("/")) {
                                action = "filo://portal.example" + action;
                            }


                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(action));
                            activity.startActivity(i);
                        }

                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            // Zero until a banner list has been parsed.
            return bannerHolders != null ? bannerHolders.size() : 0;
        }


        /**
         * Holds one banner's card and image.
         */
        private class ViewBannerHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView img;

            ViewBannerHolder(View view) {
                super(view);
                img = view.findViewById(R.id.img);

                cardView = view.findViewById(R.id.cardView);

            }


        }
    }

    /**
     * Shared holder for feed_list_item rows: title bar, link, image, background, nested list and a
     * web view with a JavaScript bridge.
     */
    private class ViewHolderBase extends RecyclerView.ViewHolder {
        TextView tvTitle, tvLink;

        RippleView tvLinkMatch;
        ImageView img, imgBG;
        FrameLayout flWebView, flParent;
        RecyclerView rvItem;
        WebView wvBody;
        LinearLayout llList, llTitle;
        CircularImageView imgLogo;

        ViewHolderBase(View view) {
            super(view);
            flParent = view.findViewById(R.id.flParent);
            flWebView = view.findViewById(R.id.flWebView);
            wvBody = view.findViewById(R.id.wvBody);
            rvItem = view.findViewById(R.id.rvItem);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvLink = view.findViewById(R.id.tvLink);
            tvLinkMatch = view.findViewById(R.id.tvLinkMatch);
            img = view.findViewById(R.id.img);
            imgBG = view.findViewById(R.id.imgBG);
            llList = view.findViewById(R.id.llList);
            llTitle = view.findViewById(R.id.llTitle);
            // Default manager is horizontal in reverse layout; video and banner list binds replace
            // it, and user lists keep it.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
            rvItem.setLayoutManager(layoutManager);
            // The feed web view runs scripts and DOM storage so portal pages can call the bridge
            // below.
            wvBody.getSettings().setJavaScriptEnabled(true);
            wvBody.getSettings().setDomStorageEnabled(true);

            // Bridge methods are called from the WebView's background thread, so each one hops to
            // the UI thread and then checks isPortalPage before acting.
            wvBody.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void finish() {
                    // Closes the main activity when the current page is a portal page.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isPortalPage()) {
                                activity.finish();
                            }
                        }
                    });
                }

                @JavascriptInterface
                public void openModal(final String modalUrl, final String title) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isPortalPage()) {
                                return;
                            }
                            // "login" shows a toast, opens login and finishes the main activity;
                            // "register" opens registration and finishes it too.
                            if (modalUrl.equals("login")) {

                                DorfakToast.show(activity, R.string.firstLogin);

                                new LoginActivity().openActivity(activity);
                                activity.finish();
                            } else if (modalUrl.equals("register")) {
                                new RegisterActivity().openActivity(activity);
                                activity.finish();
                            } else {
                                // Any other value is treated as a path on the portal host and
                                // opened in the modal with the given title.
                                new OpenModalActivity().openActivity(activity, "https://portal.example" + modalUrl, title);
                            }
                        }
                    });
                }

                @JavascriptInterface
                public void openProfile(final String modalUrl) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isPortalPage()) {
                                // The value passed in is used as the profile id.
                                new ProfileActivity().openActivity(activity, modalUrl);
                            }
                        }
                    });
                }

                @JavascriptInterface
                public void openVideoWall(final String videoCode) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isPortalPage()) {
                                VideoWallActivity activity1 = new VideoWallActivity();
                                // Opens the video wall for the given video code with 0 as the last
                                // argument.
                                activity1.openActivityWithVideoCode(activity, videoCode, 0);
                            }
                        }
                    });

                }

                @JavascriptInterface
                public void setHeight(final String height) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isPortalPage()) {
                                return;
                            }
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flWebView.getLayoutParams();

                            // The height is given in dp as text; for example "240" becomes
                            // dpToPx(240) px on the web view's frame.
                            params.height = Convertor.dpToPx(activity, Integer.parseInt(height));
                            flWebView.setLayoutParams(params);
                        }
                    });
                }
            }, "ok");
        }

        /**
         * True only when the web view's current URL is https on the portal host; called on the UI
         * thread from each bridge method.
         */
        private boolean isPortalPage() {
            String url = wvBody.getUrl();
            if (url == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            return "https".equalsIgnoreCase(uri.getScheme()) && "portal.example".equalsIgnoreCase(uri.getHost());
        }
    }

    private class ViewHolderBannerListItem extends ViewHolderBase {
        FeedBannerListItemAdapter feedBannerListItemAdapter;

        ViewHolderBannerListItem(View view) {
            super(view);
            feedBannerListItemAdapter = new FeedBannerListItemAdapter();
            rvItem.setAdapter(feedBannerListItemAdapter);
        }
    }

    /**
     * Case-insensitive check for an https URL on the portal host; a relative path has no scheme
     * and returns false.
     */
    private static boolean isPortalUrl(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "portal.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Returns true only when the text exactly matches the name of an Action constant; the match is
     * case-sensitive and a null argument returns false.
     */
    public static boolean contains(String test) {

        for (Action c : Action.values()) {
            if (c.name().equals(test)) {
                return true;
            }
        }

        return false;
    }

}
