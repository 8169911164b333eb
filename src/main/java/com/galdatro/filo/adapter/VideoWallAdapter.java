/*
 * Shows one video's page as a RecyclerView list. Position 0 is always a header card for the video
 * in videoWall, and the rows after it depend on the tab field. Tabs 0 and 2 show video cards from
 * videos, tab 1 shows playlist cards from playlistVideos, and any other value shows comment rows.
 * Tabs 0 to 2 end with a "show more" row. The host activity supplies data through the add and set
 * methods, each of which rebinds the whole list. Server actions (follow, publish toggle, comment
 * report, reply) post form parameters with the stored token through RequestHelper and update the
 * shared fields, the header views or the comment list when the response succeeds.
 */
package com.galdatro.filo.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.data.DorfakPersistence;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.LoginActivity;
import com.galdatro.filo.MainActivity;
import com.galdatro.filo.OpenModalActivity;
import com.galdatro.filo.ProfileActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.RegisterActivity;
import com.galdatro.filo.SearchActivity;
import com.galdatro.filo.VideoWallActivity;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Comment;
import com.galdatro.filo.model.Playlist;
import com.galdatro.filo.model.Video;
import com.galdatro.filo.model.VideoTag;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.infrastructure.StringHelper;
import com.galdatro.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.SquareRelativeLayout;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.Convertor;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * tab is read by getItemCount, getItemViewType and onBindViewHolder, so it must be changed
 * together with a notifyDataSetChanged call. The add and set methods and the header's tab buttons
 * all follow this rule.
 */
public class VideoWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. Each constant selects one layout and one holder class.
     */
    private static final int VIDEO_TYPE = 0;
    private static final int VIDEOS_TYPE = 1;
    private static final int COMMENT_TYPE = 2;
    private static final int EMPTY_VIEW_TYPE = 3;
    private static final int MORE_VIDEO_TYPE = 4;
    private static final int PLAYLIST = 5;
    /**
     * The video shown in the header row at position 0. It is also the source of the ids and names
     * used by the follow, publish, report and reply requests and by the "show more" row.
     */
    private Video videoWall;
    /**
     * Comments for the comment tab. The list is created empty here, so comments.size() is safe in
     * getItemCount even before any comment has loaded.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;
    private ImageLoaderHelper imageLoaderHelper;
    private VideoWallActivity activity;
    private ValueAnimator mAnimator;
    private boolean isFollow;
    /**
     * Rows for tabs 0 and 2. Item i of the list appears at adapter position i + 1, because
     * position 0 is the header. The list may be null until one of the video setters runs; the
     * count and last-row checks handle that.
     */
    private ArrayList<Video> videos;
    /**
     * Rows for tab 1, with the same position-minus-one mapping as videos.
     */
    private ArrayList<Video> playlistVideos;
    /**
     * Sent with the banner ad request as the c query parameter, next to the video id.
     */
    private String visitCode;
    /**
     * Gates the banner ad in the header. It is cleared by the hideAd JavaScript callback, which
     * then rebinds so the ad frame collapses.
     */
    private boolean hasAd;
    /**
     * Selects the row set after the header: 0 for videos, 1 for playlistVideos, 2 for videos, and
     * any other value (3 is set by the comment button) for comments.
     */
    private byte tab;
    private boolean canDeleted;
    /**
     * Offset added to the adapter position to number playlist rows. With an offset of 10, the row
     * at position 1 shows "11".
     */
    private int videoPlayListIndex;
    private IDorfak1 iDorfak1;
    private IDorfak2 iDorfak2;
    private Playlist playlist;
    /**
     * Tags drawn as tappable "#tag" chips in the header's flow layout. A null list draws no chips.
     */
    private ArrayList<VideoTag> videoTags;
    /**
     * Usernames turned into tappable spans inside the description. Each one opens that user's
     * profile.
     */
    private ArrayList<String> mentions;
    /**
     * Hashtag words turned into tappable spans inside the description. Each one starts a tag
     * search.
     */
    private ArrayList<String> videoHashtags;


    /**
     * Stores the initial state handed over by VideoWallActivity. No row data is loaded here; the
     * video, playlist and comment lists arrive later through the add and set methods.
     */
    public VideoWallAdapter(VideoWallActivity activity, Video videoWall, ArrayList<VideoTag> videoTags, boolean isFollow, String visitCode, boolean hasAd, byte tab, int videoPlayListIndex, boolean canDeleted, ArrayList<String> videoHashtags, ArrayList<String> mentions) {
        this.activity = activity;
        this.videoWall = videoWall;
        this.videoTags = videoTags;
        this.videoHashtags = videoHashtags;
        this.mentions = mentions;
        this.isFollow = isFollow;
        this.visitCode = visitCode;
        this.hasAd = hasAd;
        this.canDeleted = canDeleted;
        this.videoPlayListIndex = videoPlayListIndex;
        this.tab = tab;
        // The screen size is read once. Card sizes computed from screenWidth in onBindViewHolder
        // therefore keep this adapter's original width.
        this.screenWidth = (int) UIHelper.getScreenWidth(activity);
        this.screenHeight = (int) UIHelper.getScreenHeight(activity);
        // A single image loader is shared by every row, for avatars and thumbnails alike.
        imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
    }

    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }

    /**
     * Must be called before any header tab button is tapped, because the tab click handlers call
     * iDorfak1.call with the new tab and do not check for null.
     */
    public void setiDorfak1(IDorfak1 iDorfak1) {
        this.iDorfak1 = iDorfak1;
    }

    /**
     * Empties the three data lists in place without rebinding. The caller must trigger a refresh.
     * Lists that were never created are skipped.
     */
    public void reset() {
        if (comments != null)
            comments.clear();
        if (videos != null)
            videos.clear();
        if (playlistVideos != null)
            playlistVideos.clear();
    }

    /**
     * Copies the given list into a fresh one, so later changes to the caller's list do not affect
     * the rows. It then switches to tab 0 and rebinds, so the list shows header, videos and a
     * "more" row.
     */
    public void addVideos(ArrayList<Video> videos) {
        this.videos = new ArrayList<>();
        this.videos.addAll(videos);
        this.tab = 0;
        notifyDataSetChanged();
    }

    /**
     * Same as addVideos, but selects tab 2. The "more" row then leads to the sender's profile
     * instead of a category search.
     */
    public void addUserVideos(ArrayList<Video> videos) {
        this.videos = new ArrayList<>();
        this.videos.addAll(videos);
        this.tab = 2;
        notifyDataSetChanged();
    }

    /**
     * Copies the playlist videos, records the playlist, selects tab 1 and rebinds. The header then
     * shows the playlist tab, because playlist is no longer null.
     */
    public void addPlayList(Playlist playlist, ArrayList<Video> videos) {
        playlistVideos = new ArrayList<>();
        playlistVideos.addAll(videos);
        this.playlist = playlist;
        this.tab = 1;
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing comments rather than replacing them, so repeated calls build up
     * pages. The tab is left unchanged.
     */
    public void addComments(ArrayList<Comment> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Appends one comment at the end and rebinds every row.
     */
    public void add(Comment comment) {
        this.comments.add(comment);
        notifyDataSetChanged();
    }

    /**
     * Adjusts the local like count by one in either direction without a server call. The header
     * then shows the new count on rebind. Two true calls in a row add two.
     */
    public void setLike(boolean like) {
        if (like) {
            this.videoWall.setFavoriteCount(this.videoWall.getFavoriteCount() + 1);
        } else {
            this.videoWall.setFavoriteCount(this.videoWall.getFavoriteCount() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the caller's list instead of copying it, and does not change tab. The
     * list only appears if tab is already 0 or 2.
     */
    public void setRelatedVideos(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Replaces the playlist and keeps a reference to its list without changing tab. The rows
     * appear only while tab is 1.
     */
    public void setPlaylistVideos(Playlist playlist, ArrayList<Video> videos) {
        this.playlist = playlist;
        this.playlistVideos = videos;
        notifyDataSetChanged();
    }

    /**
     * Holds every view of the header card. The constructor also sets up both header WebViews with
     * JavaScript, DOM storage and a bridge object, so each recycled header keeps one bridge per
     * WebView.
     */
    private class ViewHolderVideo extends RecyclerView.ViewHolder {
        RippleImageView btnMore;
        com.mikhaellopez.circularimageview.CircularImageView imgAvatar;
        com.galdatro.dorfaklib.ui.TextView tvLike;
        com.galdatro.dorfaklib.ui.TextView tvView;
        TextView tvMessage;
        TextView tvDate;
        TextView tvCategory;
        TextView tvSenderName;
        TextView tvTitle;
        android.widget.TextView tvDescription;
        com.nex3z.flowlayout.FlowLayout flTags;
        LinearLayout contextMore;
        com.galdatro.dorfaklib.ui.RippleView btnFollow;
        com.galdatro.dorfaklib.ui.RippleView btnRelatedVideos;
        com.galdatro.dorfaklib.ui.RippleView btnUserVideos;
        com.galdatro.dorfaklib.ui.RippleView btnPlaylist;
        com.galdatro.dorfaklib.ui.RippleView btnComment;
        LinearLayout itemVideo;
        FrameLayout flVideoEdit;
        com.galdatro.dorfaklib.ui.RippleView btnVideoPublish;
        com.galdatro.dorfaklib.ui.TextView tvVideoStatus;
        FrameLayout flWebView;
        WebView wvBody;
        FrameLayout flWebView2;
        WebView wvBody2;
        RippleView btnAutoPlay;
        LinearLayout llTab;

        /**
         * The casts on some lookups pick the library TextView and the other custom view classes
         * that the fields are declared as.
         */
        public ViewHolderVideo(View view) {
            super(view);
            btnMore = view.findViewById(R.id.btnMore);
            imgAvatar = (com.mikhaellopez.circularimageview.CircularImageView) view.findViewById(R.id.imgAvatar);
            tvLike = (com.galdatro.dorfaklib.ui.TextView) view.findViewById(R.id.tvLike);
            tvView = (com.galdatro.dorfaklib.ui.TextView) view.findViewById(R.id.tvView);
            tvMessage = view.findViewById(R.id.tvMessage);
            tvDate = view.findViewById(R.id.tvDate);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvSenderName = view.findViewById(R.id.tvSenderName);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDescription = (android.widget.TextView) view.findViewById(R.id.tvDescription);
            flTags = (com.nex3z.flowlayout.FlowLayout) view.findViewById(R.id.flTags);
            contextMore = view.findViewById(R.id.contextMore);
            btnFollow = view.findViewById(R.id.btnFollow);
            btnRelatedVideos = view.findViewById(R.id.btnRelatedVideos);
            btnUserVideos = view.findViewById(R.id.btnUserVideos);
            btnPlaylist = view.findViewById(R.id.btnPlaylist);
            btnComment = view.findViewById(R.id.btnComment);
            itemVideo = view.findViewById(R.id.itemVideo);
            flVideoEdit = view.findViewById(R.id.flVideoEdit);
            btnVideoPublish = view.findViewById(R.id.btnVideoPublish);
            tvVideoStatus = (com.galdatro.dorfaklib.ui.TextView) view.findViewById(R.id.tvVideoStatus);
            flWebView = view.findViewById(R.id.flWebView);
            wvBody = view.findViewById(R.id.wvBody);
            flWebView2 = view.findViewById(R.id.flWebView2);
            wvBody2 = view.findViewById(R.id.wvBody2);
            btnAutoPlay = view.findViewById(R.id.btnAutoPlay);
            llTab = view.findViewById(R.id.llTab);
            btnMore.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnFollow.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnRelatedVideos.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnUserVideos.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnPlaylist.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnComment.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            // JavaScript and DOM storage are turned on for the banner page. The page reaches the
            // app through the bridge object registered next.
            wvBody.getSettings().setJavaScriptEnabled(true);
            wvBody.getSettings().setDomStorageEnabled(true);
            // Bridge object exposed to the banner page. Methods marked @JavascriptInterface are
            // called on a WebView background thread, which is why the layout and adapter changes
            // below are posted to the UI thread.
            wvBody.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void finish() {
                    activity.finish();
                }

                @JavascriptInterface
                public void openModal(String page, String title) {
                    // The "login" and "register" pages open the matching activity and then call
                    // this bridge's own finish(), which closes the video page. A page starting
                    // with "/" is appended to the fixed base address and opened in a modal with
                    // the given title. Any other value is ignored.
                    if (page.equals("login")) {
                        DorfakToast.show(activity, R.string.firstLogin);
                        new LoginActivity().openActivity(activity);
                        finish();
                    } else if (page.equals("register")) {
                        new RegisterActivity().openActivity(activity);
                        finish();
                    } else if (page.startsWith("/"))
                        new OpenModalActivity().openActivity(activity, "https://video-app.example" + page, title);
                }

                @JavascriptInterface
                public void openProfile(String username) {
                    new ProfileActivity().openActivity(activity, username);
                }

                @JavascriptInterface
                public void openVideoWall(String code) {
                    new VideoWallActivity().openActivityWithVideoCode(activity, code, 0);
                }

                // Lets the page size its own frame. The height arrives as a string of dp and is
                // parsed with Integer.parseInt, so text that is not a whole number throws
                // NumberFormatException inside the posted Runnable.
                @JavascriptInterface
                public void setHeight(String height) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flWebView.getLayoutParams();
                            // The cast assumes the ad frame sits in a LinearLayout. Its height is
                            // replaced with the pixel equivalent of the requested dp.
                            params.height = (Convertor.dpToPx(activity, Integer.parseInt(height)));
                            flWebView.setLayoutParams(params);
                        }

                    });
                }

                // Called by the page when it has no ad to show. Clearing hasAd makes the next
                // header bind take the branch that hides the frame.
                @JavascriptInterface
                public void hideAd() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The field is set and the list is rebound on the UI thread, so the
                            // binding code never sees a half-finished change.
                            hasAd = false;
                            notifyDataSetChanged();
                        }

                    });
                }
            }, "ok");
            // Second header WebView, wired exactly like the first. Its setHeight callback resizes
            // flWebView2 instead of flWebView.
            wvBody2.getSettings().setJavaScriptEnabled(true);
            wvBody2.getSettings().setDomStorageEnabled(true);
            // The callbacks are the same as the first bridge's, with the height change aimed at
            // the second frame.
            wvBody2.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void finish() {
                    activity.finish();
                }

                @JavascriptInterface
                public void openModal(String page, String title) {
                    if (page.equals("login")) {
                        DorfakToast.show(activity, R.string.firstLogin);
                        new LoginActivity().openActivity(activity);
                        finish();
                    } else if (page.equals("register")) {
                        new RegisterActivity().openActivity(activity);
                        finish();
                    } else if (page.startsWith("/"))
                        new OpenModalActivity().openActivity(activity, "https://video-app.example" + page, title);
                }

                @JavascriptInterface
                public void openProfile(String username) {
                    new ProfileActivity().openActivity(activity, username);
                }

                @JavascriptInterface
                public void openVideoWall(String code) {
                    new VideoWallActivity().openActivityWithVideoCode(activity, code, 0);
                }

                @JavascriptInterface
                public void setHeight(String height) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flWebView2.getLayoutParams();
                            params.height = (Convertor.dpToPx(activity, Integer.parseInt(height)));
                            flWebView2.setLayoutParams(params);
                        }

                    });
                }

                @JavascriptInterface
                public void hideAd() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hasAd = false;
                            notifyDataSetChanged();
                        }

                    });
                }
            }, "ok");
        }
    }

    /**
     * Holder for one playlist row. It has an ordinal label in place of the avatar and an ad
     * WebView that can replace the row's content.
     */
    private class ViewHolderPlayListVideo extends RecyclerView.ViewHolder {
        ImageView imgPreview;
        TextView tvTitle;
        TextView tvSenderName;
        TextView tvView;
        TextView tvDuration;
        TextView tvQuality;
        TextView tvDate;
        CardView cvItem;
        SquareRelativeLayout srImage;
        FrameLayout flContent;
        TextView tvOrdinal;
        WebView wvAd;
        View wvAdParent;

        public ViewHolderPlayListVideo(View view) {
            super(view);
            imgPreview = view.findViewById(R.id.imgPreview);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSenderName = view.findViewById(R.id.tvSenderName);
            tvView = view.findViewById(R.id.tvView);
            tvDuration = view.findViewById(R.id.tvDuration);
            tvQuality = view.findViewById(R.id.tvQuality);
            tvDate = view.findViewById(R.id.tvDate);
            cvItem = view.findViewById(R.id.cvItem);
            srImage = view.findViewById(R.id.srImage);
            flContent = view.findViewById(R.id.flContent);
            tvOrdinal = view.findViewById(R.id.tvOrdinal);
            wvAd = view.findViewById(R.id.wvAd);
            // The ad WebView gets JavaScript and DOM storage once, at creation, so every later
            // loadUrl on this holder runs with them.
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            // The parent of the ad WebView is kept, so binding can show or hide the whole ad
            // container rather than only the WebView.
            wvAdParent = (View) wvAd.getParent();
        }
    }

    /**
     * Holder for one card in the related or user video grid. An ad row and a video row share this
     * layout, switching between flContent and wvAdParent.
     */
    private class ViewHolderVideos extends RecyclerView.ViewHolder {
        ImageView imgPreview;
        TextView tvTitle;
        com.mikhaellopez.circularimageview.CircularImageView imgAvatar;
        TextView tvDate;
        TextView tvSenderName;
        TextView tvView;
        TextView tvDuration;
        TextView tvQuality;
        CardView cvItem;
        SquareRelativeLayout srImage;
        LinearLayout flContent;
        WebView wvAd;
        View wvAdParent;

        public ViewHolderVideos(View view) {
            super(view);
            imgPreview = view.findViewById(R.id.imgPreview);
            tvTitle = view.findViewById(R.id.tvTitle);
            imgAvatar = (com.mikhaellopez.circularimageview.CircularImageView) view.findViewById(R.id.imgAvatar);
            tvDate = view.findViewById(R.id.tvDate);
            tvSenderName = view.findViewById(R.id.tvSenderName);
            tvView = view.findViewById(R.id.tvView);
            tvDuration = view.findViewById(R.id.tvDuration);
            tvQuality = view.findViewById(R.id.tvQuality);
            cvItem = view.findViewById(R.id.cvItem);
            srImage = view.findViewById(R.id.srImage);
            flContent = view.findViewById(R.id.flContent);
            wvAd = view.findViewById(R.id.wvAd);
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            // The cast assumes the ad WebView's parent is a View. It is toggled together with
            // flContent in onBindViewHolder.
            wvAdParent = (View) wvAd.getParent();
        }
    }

    /**
     * Holder for the trailing "show more" row. The button's text and target depend on tab.
     */
    private class ViewHolderMore extends RecyclerView.ViewHolder {
        com.galdatro.dorfaklib.ui.RippleView btnMore;

        public ViewHolderMore(View view) {
            super(view);
            btnMore = (com.galdatro.dorfaklib.ui.RippleView) view.findViewById(R.id.btnMore);
        }
    }

    /**
     * Holder for the empty-view layout. No bind branch handles EMPTY_VIEW_TYPE, and
     * getItemViewType never returns it.
     */
    private class ViewHolderEmpty extends RecyclerView.ViewHolder {
        public ViewHolderEmpty(View view) {
            super(view);
        }
    }

    /**
     * Holder for one comment row. It also contains the reply box, which binding shows only on the
     * first comment row.
     */
    private class ViewHolderComment extends RecyclerView.ViewHolder {
        com.mikhaellopez.circularimageview.CircularImageView imgAvatar;
        TextView tvName;
        TextView tvBody;
        TextView tvDate;
        com.galdatro.dorfaklib.ui.RippleView btnReply;
        EditText etBodyReply;
        RippleImageView btnReport;
        FrameLayout flReply;
        FrameLayout flUser;

        public ViewHolderComment(View view) {
            super(view);
            imgAvatar = (com.mikhaellopez.circularimageview.CircularImageView) view.findViewById(R.id.imgAvatar);
            tvName = view.findViewById(R.id.tvName);
            tvBody = view.findViewById(R.id.tvBody);
            tvDate = view.findViewById(R.id.tvDate);
            btnReply = (com.galdatro.dorfaklib.ui.RippleView) view.findViewById(R.id.btnReply);
            btnReply.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            etBodyReply = view.findViewById(R.id.etBodyReply);
            btnReport = view.findViewById(R.id.btnReport);
            flReply = view.findViewById(R.id.flReply);
            flUser = view.findViewById(R.id.flUser);
        }
    }

    /**
     * Inflates the layout for the view type and attaches it to the matching holder.
     * getItemViewType only ever returns VIDEO_TYPE, VIDEOS_TYPE, COMMENT_TYPE, MORE_VIDEO_TYPE or
     * PLAYLIST, so the null fallback below is not reached by this adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIDEO_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_wall_item, parent, false);
            return new ViewHolderVideo(view);
        } else if (viewType == VIDEOS_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
            return new ViewHolderVideos(view);
        } else if (viewType == COMMENT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);
            return new ViewHolderComment(view);
        } else if (viewType == EMPTY_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            return new ViewHolderEmpty(view);
        } else if (viewType == MORE_VIDEO_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_item, parent, false);
            return new ViewHolderMore(view);
        } else if (viewType == PLAYLIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_playlist, parent, false);
            return new ViewHolderPlayListVideo(view);
        }
        // Reached only for a type id not listed above.
        return null;
    }

    /**
     * Dispatches on the holder's view type. For every type but the header, the data index is
     * position minus one, because position 0 is the header card.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        if (holder.getItemViewType() == VIDEO_TYPE) {
            final ViewHolderVideo viewHolderVideo = (ViewHolderVideo) holder;
            // The banner shows only when a banner address is stored, hasAd is still true, and the
            // video has a nonzero id. Otherwise both ad frames are hidden, so a recycled header
            // does not keep an old banner.
            if(!DorfakPersistence.getStringData(activity,"AD_URL_BANNER").equals("")
                    && hasAd
                    && videoWall!=null
                    && videoWall.getId()!=0
            ){
                viewHolderVideo.flWebView.setVisibility(View.VISIBLE);
                // The stored banner address gets the video id as vi and the visit code as c. For
                // example, id 42 and code "ab" produce "?vi=42&c=ab" appended to the address.
                viewHolderVideo.wvBody.loadUrl(DorfakPersistence.getStringData(activity,"AD_URL_BANNER")+"?vi="+videoWall.getId()+"&c="+visitCode);
            }else{
                viewHolderVideo.flWebView.setVisibility(View.GONE);
                viewHolderVideo.flWebView2.setVisibility(View.GONE);
            }
            // The checkbox icon mirrors the auto-play flag stored in Persistence, so setAutoPlay
            // only needs to rebind for an outside change to show here.
            if (Persistence.getAutoPlay(activity))
                viewHolderVideo.btnAutoPlay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_marked_outline_gold_24dp, 0);
            else
                viewHolderVideo.btnAutoPlay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_blank_outline_gray_24dp, 0);
            // Toggles the stored auto-play flag and swaps the icon directly, without rebinding the
            // list.
            viewHolderVideo.btnAutoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Persistence.getAutoPlay(activity)) {
                        Persistence.setAutoPlay(activity, false);
                        viewHolderVideo.btnAutoPlay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_blank_outline_gray_24dp, 0);
                    } else {
                        Persistence.setAutoPlay(activity, true);
                        viewHolderVideo.btnAutoPlay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_marked_outline_gold_24dp, 0);
                    }
                }
            });
            viewHolderVideo.tvTitle.setText(videoWall.getTitle());
            // The font is loaded from assets on every header bind.
            viewHolderVideo.tvDescription.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/fa.ttf"));
            // The plain description is kept separately so the span offsets can be searched in the
            // text that the SpannableString was built from.
            final String text = videoWall.getDescription();
            SpannableString ss = new SpannableString(videoWall.getDescription());
            // Each hashtag gets a span covering its last occurrence in the description, "#"
            // included. The tapped tag is looked up by its index when the click happens.
            if (videoHashtags != null)
                for (int a = 0; a < videoHashtags.size(); a++) {

                    final int finalA = a;
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            new SearchActivity().openActivity(activity, videoHashtags.get(finalA), Action.SearchTag);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(ContextCompat.getColor(activity, R.color.color_2));
                        }
                    };

                    // The end offset is start + tag length + 1, so the "#" is included. For the
                    // description "fun #cats" and the tag "cats", start is 4 and end is 4 + 4 + 1
                    // = 9.
                    ss.setSpan(clickableSpan, text.lastIndexOf("#" + videoHashtags.get(a)), text.lastIndexOf("#" + videoHashtags.get(a)) + videoHashtags.get(a).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            // Mentions are linked the same way, but only when "@name" occurs in the text. A
            // mention that is missing from the description gets no span.
            if (mentions != null)
                for (int a = 0; a < mentions.size(); a++) {
                    final int finalA = a;
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            new ProfileActivity().openActivity(activity, mentions.get(finalA));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(ContextCompat.getColor(activity, R.color.color_2));
                        }
                    };

                    // lastIndexOf links only the final occurrence. For "hi @ana and @ana", only
                    // the second "@ana", at offset 12, becomes a link.
                    int mentionStart = text.lastIndexOf("@" + mentions.get(a));
                    if (mentionStart >= 0)
                        ss.setSpan(clickableSpan, mentionStart, mentionStart + mentions.get(a).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            viewHolderVideo.tvDescription.setText(ss);
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            viewHolderVideo.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolderVideo.tvSenderName.setText(videoWall.getSenderName());
            viewHolderVideo.tvDate.setText(videoWall.getCreateDate());

            // The playlist tab exists only when a playlist is set. The tab row's weight sum moves
            // between 4 and 3 so the visible buttons still fill the width.
            if (playlist != null) {
                viewHolderVideo.llTab.setWeightSum(4);
                viewHolderVideo.btnPlaylist.setText(playlist.getTitle());
                viewHolderVideo.btnPlaylist.setVisibility(View.VISIBLE);
            } else {
                viewHolderVideo.llTab.setWeightSum(3);
                viewHolderVideo.btnPlaylist.setVisibility(View.GONE);
            }

            // Restyles the three list tabs so the one matching tab is highlighted. Tab 3 matches
            // none of these branches and keeps whatever styles the comment button's click handler
            // left.
            if (tab == 1) {
                viewHolderVideo.btnPlaylist.setBackgroundResource(R.drawable.tab_checked);
                viewHolderVideo.btnPlaylist.setTextColor(ContextCompat.getColor(activity, R.color.gray_80));
                viewHolderVideo.btnRelatedVideos.setBackgroundResource(R.drawable.bg_tab);
                viewHolderVideo.btnRelatedVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                viewHolderVideo.btnUserVideos.setBackgroundResource(R.drawable.bg_tab);
                viewHolderVideo.btnUserVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
            } else if (tab == 2) {
                viewHolderVideo.btnUserVideos.setBackgroundResource(R.drawable.tab_checked);
                viewHolderVideo.btnUserVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_80));
                viewHolderVideo.btnPlaylist.setBackgroundResource(R.drawable.bg_tab);
                viewHolderVideo.btnPlaylist.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                viewHolderVideo.btnRelatedVideos.setBackgroundResource(R.drawable.bg_tab);
                viewHolderVideo.btnRelatedVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
            } else if (tab == 0) {
                viewHolderVideo.btnRelatedVideos.setBackgroundResource(R.drawable.tab_checked);
                viewHolderVideo.btnRelatedVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_80));
                viewHolderVideo.btnPlaylist.setBackgroundResource(R.drawable.bg_tab);
                viewHolderVideo.btnPlaylist.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                viewHolderVideo.btnUserVideos.setBackgroundResource(R.drawable.bg_tab);
                viewHolderVideo.btnUserVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
            }
            // Tapping the category starts a category search using both the category's name and its
            // id.
            viewHolderVideo.tvCategory.setText(videoWall.getCategoryName());
            viewHolderVideo.tvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SearchActivity().openActivity(activity, videoWall.getCategoryName(), videoWall.getCategoryId(), Action.SearchCategory);
                }
            });
            // Like and view counts pass through StringHelper.toReadableCount. Likes are wrapped in
            // a formatted string; views are shown bare.
            viewHolderVideo.tvLike.setText(activity.getString(R.string.count_like_x, StringHelper.toReadableCount(videoWall.getFavoriteCount())));
            viewHolderVideo.tvView.setText(StringHelper.toReadableCount(videoWall.getVisitCount()));
            if (videoWall.getPublisher())
                viewHolderVideo.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_video_account_18dp, 0);
            else
                viewHolderVideo.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The owner panel appears only when someone is logged in and their stored user id
            // equals the video's user id. The owner sees publish controls in place of the follow
            // button.
            if (Persistence.isLogin(activity) && Persistence.getUserId(activity) == videoWall.getUserId()) {
                viewHolderVideo.btnFollow.setVisibility(View.GONE);
                viewHolderVideo.flVideoEdit.setVisibility(View.VISIBLE);
                // The publish checkbox is ticked only for status 1. Every other status shows the
                // empty box.
                if (videoWall.getStatusId() == 1)
                    viewHolderVideo.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_marked_outline_gold_24dp, 0);
                else
                    viewHolderVideo.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_blank_outline_gray_24dp, 0);
                viewHolderVideo.btnVideoPublish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        publish(viewHolderVideo);
                    }
                });
                // The moderation message appears only when it is not null and not empty. The view
                // is never hidden again in this branch.
                if (videoWall.getMessage() != null && !videoWall.getMessage().equals("")) {
                    viewHolderVideo.tvMessage.setVisibility(View.VISIBLE);
                    viewHolderVideo.tvMessage.setText(videoWall.getMessage());
                }
                setColorVideoStatus(viewHolderVideo.tvVideoStatus);
                viewHolderVideo.tvVideoStatus.setText(videoWall.getStatusTitle());
                // For statuses other than 1 and 8, tapping the status text opens a dialog with the
                // video's message. The two toggleable statuses get no listener.
                if (videoWall.getStatusId() != 1 && videoWall.getStatusId() != 8) {
                    viewHolderVideo.tvVideoStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final MaterialDialog materialDialog = new MaterialDialog(activity);
                            materialDialog.setNegativeButton(R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    materialDialog.dismiss();
                                }
                            }).setMessage(videoWall.getMessage()).show();
                        }
                    });
                }
            } else {
                // Non-owners see the follow button instead, with a label chosen from isFollow.
                // Tapping it follows only when logged in and otherwise goes to login.
                viewHolderVideo.flVideoEdit.setVisibility(View.GONE);
                viewHolderVideo.btnFollow.setVisibility(View.VISIBLE);
                if (isFollow) {
                    viewHolderVideo.btnFollow.setText(activity.getString(R.string.cancel_follow));
                } else viewHolderVideo.btnFollow.setText(activity.getString(R.string.follow));
                viewHolderVideo.btnFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Persistence.isLogin(activity)) {
                            setFollow(viewHolderVideo);
                        } else {
                            login();
                        }
                    }
                });
            }
            // The avatar is loaded through the shared image loader with no placeholder argument.
            imageLoaderHelper.load(viewHolderVideo.imgAvatar, null, videoWall.getSenderAvatarUrl());
            viewHolderVideo.btnUserVideos.setText(videoWall.getSenderName());
            // The chevron toggles the extra header section by plain visibility. The icon points up
            // while the section is open.
            viewHolderVideo.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolderVideo.contextMore.getVisibility() == View.GONE) {
                        expand(viewHolderVideo.contextMore);
                        viewHolderVideo.btnMore.setImageResource(R.drawable.ic_chevron_up_grey600_36dp);

                    } else {
                        collapse(viewHolderVideo.contextMore);
                        viewHolderVideo.btnMore.setImageResource(R.drawable.ic_chevron_down_grey600_36dp);
                    }
                }
            });
            // Switches to the comment tab. Besides restyling the buttons, it sets tab to 3, so
            // getItemCount and getItemViewType start producing comment rows.
            viewHolderVideo.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolderVideo.btnComment.setBackgroundResource(R.drawable.tab_checked);
                    viewHolderVideo.btnComment.setTextColor(ContextCompat.getColor(activity, R.color.gray_80));
                    viewHolderVideo.btnRelatedVideos.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnRelatedVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    viewHolderVideo.btnPlaylist.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnPlaylist.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    viewHolderVideo.btnUserVideos.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnUserVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    // The order matters here: tab is set before iDorfak1.call receives it and
                    // before the rebind reads it.
                    tab = 3;
                    iDorfak1.call(tab);
                    notifyDataSetChanged();
                }
            });
            // Switches to tab 0, the related list. Callers load the rows through iDorfak1, and the
            // rebind shows whatever videos currently holds.
            viewHolderVideo.btnRelatedVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolderVideo.btnComment.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnComment.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    viewHolderVideo.btnPlaylist.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnPlaylist.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    viewHolderVideo.btnUserVideos.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnUserVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    viewHolderVideo.btnRelatedVideos.setBackgroundResource(R.drawable.tab_checked);
                    viewHolderVideo.btnRelatedVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_80));
                    tab = 0;
                    iDorfak1.call(tab);
                    notifyDataSetChanged();
                }
            });
            // Switches to tab 1. If playlistVideos is still null, the count is 2 and
            // isLastVideoItem reads its size.
            viewHolderVideo.btnPlaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolderVideo.btnComment.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnComment.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    viewHolderVideo.btnRelatedVideos.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnRelatedVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    viewHolderVideo.btnUserVideos.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnUserVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    viewHolderVideo.btnPlaylist.setBackgroundResource(R.drawable.tab_checked);
                    viewHolderVideo.btnPlaylist.setTextColor(ContextCompat.getColor(activity, R.color.gray_80));
                    tab = 1;
                    iDorfak1.call(tab);
                    notifyDataSetChanged();
                }
            });
            // Switches to tab 2, which reuses the videos list. The "more" row then leads to the
            // sender's profile.
            viewHolderVideo.btnUserVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolderVideo.btnComment.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnComment.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    viewHolderVideo.btnRelatedVideos.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnRelatedVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    viewHolderVideo.btnPlaylist.setBackgroundResource(R.drawable.bg_tab);
                    viewHolderVideo.btnPlaylist.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
                    viewHolderVideo.btnUserVideos.setBackgroundResource(R.drawable.tab_checked);
                    viewHolderVideo.btnUserVideos.setTextColor(ContextCompat.getColor(activity, R.color.gray_80));
                    tab = 2;
                    iDorfak1.call(tab);
                    notifyDataSetChanged();
                }
            });
            // Old chips are removed first, because a recycled header would otherwise keep the
            // chips from its previous bind.
            viewHolderVideo.flTags.removeAllViews();
            if (videoTags != null) {
                for (final VideoTag tag : videoTags) {

                    // Each tag inflates its own chip. The chip shows "#" plus the tag and starts a
                    // tag search when tapped.
                    View view = LayoutInflater.from(activity).inflate(R.layout.tag_item, null, false);
                    final RippleView tvTag = view.findViewById(R.id.tvTag);
                    tvTag.setText("#" + tag.getTag());
                    tvTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SearchActivity().openActivity(activity, tag.getTag(), Action.SearchTag);
                        }
                    });
                    viewHolderVideo.flTags.addView(view);
                }
            }

            // Both the avatar and the sender name open the uploader's profile by user id.
            viewHolderVideo.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ProfileActivity().openActivity(activity, videoWall.getUserId());
                }
            });
            viewHolderVideo.tvSenderName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ProfileActivity().openActivity(activity, videoWall.getUserId());
                }
            });
        } else if (holder.getItemViewType() == VIDEOS_TYPE) {
            // One cell of the related or user grid. It binds either an ad or a video, depending on
            // the row's ad address.
            final ViewHolderVideos viewHolderVideos = (ViewHolderVideos) holder;
            // Position 1 maps to videos.get(0), and the last data position, size, maps to the last
            // video.
            final Video video = videos.get(i - 1);
            // A non-empty ad address turns the row into an ad. The normal content is hidden and
            // the address is loaded into the row's WebView.
            if(video.getAdUrl().isEmpty()){
                viewHolderVideos.flContent.setVisibility(View.VISIBLE);
                viewHolderVideos.wvAdParent.setVisibility(View.GONE);
                if (video.getDuration() > 0) {
                    viewHolderVideos.tvDuration.setText(video.convertDuration());
                    viewHolderVideos.tvDuration.setVisibility(View.VISIBLE);
                } else {
                    viewHolderVideos.tvDuration.setVisibility(View.GONE);
                }
                if (video.getQualityLabel().isEmpty()) {
                    viewHolderVideos.tvQuality.setVisibility(View.GONE);
                } else {
                    viewHolderVideos.tvQuality.setText(video.getQualityLabel());
                    viewHolderVideos.tvQuality.setVisibility(View.VISIBLE);
                }
                // The grid uses 3 columns when the screen width in dp is at least twice
                // AppSetting.MinColumnWidth, and 2 columns otherwise.
                int numberOfColumns = 2;
                if (Convertor.pxToDp(activity, screenWidth) >= (AppSetting.MinColumnWidth * 2))
                    numberOfColumns = 3;
                // The thumbnail is one column wide, and its height is 0.56 of that width. On a
                // 1080 px screen, 2 columns give 540 × 302 and 3 columns give 360 × 201.
                int width = screenWidth / numberOfColumns;
                int height = (int) (width * 0.56);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolderVideos.imgPreview.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                viewHolderVideos.imgPreview.setLayoutParams(layoutParams);
                // The loader receives the same size that was just applied to the image view, with
                // CENTER_INSIDE scaling.
                imageLoaderHelper.load(viewHolderVideos.imgPreview, null, null, video.getImageThumbUrl(), width, height, ImageView.ScaleType.CENTER_INSIDE, null);
                viewHolderVideos.tvTitle.setText(video.getTitle());
                viewHolderVideos.tvSenderName.setText(video.getSenderName());
                if (video.getPublisher())
                    viewHolderVideos.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_video_account_18dp, 0);
                else
                    viewHolderVideos.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                imageLoaderHelper.load(viewHolderVideos.imgAvatar, null, video.getSenderAvatarUrl());
                viewHolderVideos.tvView.setText(activity.getString(R.string.count_visit_x, StringHelper.toReadableCount(video.getVisitCount())));
                viewHolderVideos.tvDate.setText(video.getCreateDate());
                viewHolderVideos.imgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ProfileActivity().openActivity(activity, video.getUserId());
                    }
                });
                // Opens the tapped video in a new VideoWallActivity, passing the video's
                // toString() form.
                viewHolderVideos.imgPreview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        new VideoWallActivity().openActivity(activity, video.toString());
                    }
                });
            }else{
                // For ad rows, the content frame is hidden before the ad container is shown, so a
                // recycled video cell does not show both.
                viewHolderVideos.flContent.setVisibility(View.GONE);
                viewHolderVideos.wvAdParent.setVisibility(View.VISIBLE);
                viewHolderVideos.wvAd.loadUrl(video.getAdUrl());
            }

        } else if (holder.getItemViewType() == PLAYLIST) {
            // One playlist row. It works like the grid cell, but has an ordinal and highlights the
            // current video.
            final ViewHolderPlayListVideo viewHolderVideos = (ViewHolderPlayListVideo) holder;
            // The same position-minus-one mapping, applied to playlistVideos.
            final Video video = playlistVideos.get(i - 1);
            if(video.getAdUrl().isEmpty()){
                viewHolderVideos.flContent.setVisibility(View.VISIBLE);
                viewHolderVideos.wvAdParent.setVisibility(View.GONE);
                if (video.getDuration() > 0) {
                    viewHolderVideos.tvDuration.setText(video.convertDuration());
                    viewHolderVideos.tvDuration.setVisibility(View.VISIBLE);
                } else {
                    viewHolderVideos.tvDuration.setVisibility(View.GONE);
                }
                if (video.getQualityLabel().isEmpty()) {
                    viewHolderVideos.tvQuality.setVisibility(View.GONE);
                } else {
                    viewHolderVideos.tvQuality.setText(video.getQualityLabel());
                    viewHolderVideos.tvQuality.setVisibility(View.VISIBLE);
                }
                // Playlist thumbnails are always a third of the screen wide, at a 0.75 ratio. On a
                // 1080 px screen that is 360 × 270.
                int width = screenWidth / 3;
                int height = (int) (width * 0.75);
                imageLoaderHelper.load(viewHolderVideos.imgPreview, null, null, video.getImageThumbUrl(), width, height, ImageView.ScaleType.CENTER_CROP, null);
                viewHolderVideos.tvTitle.setText(video.getTitle());
                viewHolderVideos.tvDate.setText(video.getCreateDate());
                // The row for the video now playing gets a highlight color and a play icon instead
                // of a number. Both branches set the background, padding, text and icon, so
                // recycled rows do not keep the other state.
                if (videoWall.getId() == video.getId()) {
                    viewHolderVideos.cvItem.setCardBackgroundColor(activity.getResources().getColor(R.color.color_6));
                    viewHolderVideos.tvOrdinal.setText("");
                    viewHolderVideos.tvOrdinal.setPadding(0, 0, 10, 0);
                    viewHolderVideos.tvOrdinal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_18dp, 0);
                } else {
                    viewHolderVideos.tvOrdinal.setPadding(0, 0, 0, 0);
                    viewHolderVideos.cvItem.setCardBackgroundColor(activity.getResources().getColor(R.color.white));
                    // The ordinal is the adapter position plus videoPlayListIndex. Position 3 with
                    // an offset of 0 shows "3".
                    viewHolderVideos.tvOrdinal.setText((i + videoPlayListIndex) + "");
                    viewHolderVideos.tvOrdinal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                viewHolderVideos.tvSenderName.setText(video.getSenderName());
                if (video.getPublisher())
                    viewHolderVideos.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_video_account_18dp, 0);
                else
                    viewHolderVideos.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolderVideos.tvView.setText(activity.getString(R.string.count_visit_x, StringHelper.toReadableCount(video.getVisitCount())));
                // The playlist id is stamped on the video before it is opened, so the new video
                // page knows which playlist it came from. This needs playlist to be set.
                viewHolderVideos.imgPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        video.setPlaylistId(playlist.getId());
                        new VideoWallActivity().openActivity(activity, video.toString());
                    }
                });
            }else{
                viewHolderVideos.flContent.setVisibility(View.GONE);
                viewHolderVideos.wvAdParent.setVisibility(View.VISIBLE);
                viewHolderVideos.wvAd.loadUrl(video.getAdUrl());
            }


        } else if (holder.getItemViewType() == COMMENT_TYPE) {
            // One comment row. Here the position-minus-one index also decides which row carries
            // the reply box.
            final ViewHolderComment viewHolderComment = (ViewHolderComment) holder;
            // pos is the comment index. Position 1 maps to comments.get(0).
            final int pos = i - 1;
            // Only the first comment row shows the reply box. When there are no comments,
            // getItemCount still yields this one row, so the reply box stays reachable.
            if (pos == 0) {
                viewHolderComment.flReply.setVisibility(View.VISIBLE);
                viewHolderComment.flUser.setVisibility(View.GONE);
                // Sending a reply needs a login and a non-empty body. An empty field shows an
                // error instead of posting.
                viewHolderComment.btnReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Persistence.isLogin(activity))
                            if (viewHolderComment.etBodyReply.getText().toString().isEmpty()) {
                                activity.showErrorMessage(activity.getString(R.string.empty_reply));
                            } else
                                sendReply(viewHolderComment);
                        else
                            login();
                    }
                });
            } else {
                // Other rows hide the reply box, which matters because holders are recycled
                // between positions.
                viewHolderComment.flReply.setVisibility(View.GONE);

            }
            // The comment block is filled only when comments exist. With none, row 1 shows just
            // the reply box, because flUser was hidden above.
            if (comments.size() > 0) {
                viewHolderComment.flUser.setVisibility(View.VISIBLE);
                // Each tapped comment is read again from comments by the captured pos when the
                // click happens.
                Comment comment = comments.get(pos);
                imageLoaderHelper.load(viewHolderComment.imgAvatar, null, comment.getSenderAvatarUrl());
                viewHolderComment.tvName.setText(comment.getSenderName());
                viewHolderComment.tvBody.setText(comment.getBody());
                viewHolderComment.tvDate.setText(comment.getCreateDate());
                if (comment.getPublisher())
                    viewHolderComment.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_video_account_18dp, 0);
                else
                    viewHolderComment.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                LogHelper.d("ssss" + comments.get(pos).getSenderUsername());
                // Profile links are attached only when the sender has a non-empty username.
                // Otherwise the avatar and name have no listener set in this bind.
                if (!comments.get(pos).getSenderUsername().isEmpty()) {
                    viewHolderComment.tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new ProfileActivity().openActivity(activity, comments.get(pos).getUserId());
                        }
                    });
                    viewHolderComment.imgAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new ProfileActivity().openActivity(activity, comments.get(pos).getUserId());
                        }
                    });
                }
                // Reporting needs a login. Otherwise the user is sent to the login screen.
                viewHolderComment.btnReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Persistence.isLogin(activity)) {
                            report(comments.get(pos));
                        } else
                            login();
                    }
                });
            }

        } else if (holder.getItemViewType() == MORE_VIDEO_TYPE) {
            // The "more" label names the category on tab 0, the sender on tab 2 and the playlist
            // on tab 1. This row only exists on those three tabs.
            final ViewHolderMore viewHolderMore = (ViewHolderMore) holder;
            if (tab == 0)
                viewHolderMore.btnMore.setText(activity.getString(R.string.show_more_x, videoWall.getCategoryName()));
            else if (tab == 2)
                viewHolderMore.btnMore.setText(activity.getString(R.string.show_more_x, videoWall.getSenderName()));
            else if (tab == 1)
                viewHolderMore.btnMore.setText(activity.getString(R.string.show_more_playlist_x, playlist.getTitle()));
            // The click follows the current tab: a category search, the sender's profile by
            // username, or a playlist search by title and id.
            viewHolderMore.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab 0 check is a separate if, so the else-if chain below only decides
                    // between tabs 2 and 1.
                    if (tab == 0) {
                        new SearchActivity().openActivity(activity, videoWall.getCategoryName(), videoWall.getCategoryId(), Action.SearchCategory);
                    }
                    if (tab == 2) {
                        new ProfileActivity().openActivity(activity, videoWall.getSenderUsername());
                    } else if (tab == 1) {
                        new SearchActivity().openActivity(activity, playlist.getTitle(), playlist.getId(), Action.Playlist);
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation, then posts a report for one comment. Nothing is sent unless the user
     * picks yes.
     */
    private void report(final Comment comment) {
        final MaterialDialog materialDialog = new MaterialDialog(activity);
        // The dialog is closed and a progress indicator is shown before the request starts. Both
        // response paths hide the progress again.
        materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                activity.showProgress();
                // A successful response shows a confirmation. A server-side failure shows the
                // server's error and closes the comment menu. A parse failure is logged and shows
                // a generic error.
                ResponseListener responseListener = new ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        activity.hideProgress();
                        try {
                            DorfakResponse resp = new DorfakResponse(response);
                            if (resp.isSuccess()) {
                                activity.showMessage(R.string.video_reported);
                            } else {
                                activity.showErrorMessage(resp.getError());
                                activity.hideItemMenuComment();
                            }
                        } catch (Exception ex) {
                            LogHelper.d("/video/report:" + ex.toString());
                            activity.showErrorMessage(R.string.error_happend);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        activity.hideProgress();
                        activity.showErrorMessage(error);
                    }
                };
                // The report carries the video id, the token, a description built from the comment
                // body, the comment id and two fixed flags.
                Map<String, String> params = new HashMap<>();
                params.put("videoId", videoWall.getId() + "");
                params.put("token", Persistence.getToken(activity));
                params.put("description", activity.getString(R.string.comment_report_x, comment.getBody()));
                params.put("commentId", comment.getId() + "");
                params.put("is_android", "1");
                params.put("rc", "1");
                RequestHelper requestHelper = new RequestHelper("https://video-app.example");
                requestHelper.post(activity, "/report/send", responseListener, params);
            }
        });
        // Choosing no only closes the dialog.
        materialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        materialDialog.setMessage(R.string.report_comment_confirm);
        materialDialog.show();
    }

    /**
     * Toggles whether the owner's video is published. Only statuses 1 and 8 can be toggled; any
     * other status shows an error and sends nothing.
     */
    private void publish(final ViewHolderVideo viewHolderVideo) {
        // The request carries only the video id and the token. The local status is changed only
        // after the server reports success.
        if (videoWall.getStatusId() == 1 || videoWall.getStatusId() == 8) {
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    activity.hideProgress();
                    try {
                        DorfakResponse resp = new DorfakResponse(response);
                        if (resp.isSuccess()) {
                            // On success the status flips locally between 1 and 8, with the
                            // matching fixed title and checkbox icon. The status text is then
                            // recolored and relabeled from videoWall.
                            if (videoWall.getStatusId() == 1) {
                                videoWall.setStatusId(8);
                                viewHolderVideo.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_blank_outline_gray_24dp, 0);
                                videoWall.setStatusTitle("توقف انتشار");
                            } else {
                                videoWall.setStatusId(1);
                                videoWall.setStatusTitle("فعال");
                                viewHolderVideo.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_marked_outline_gray_24dp, 0);
                            }
                            setColorVideoStatus(viewHolderVideo.tvVideoStatus);
                            viewHolderVideo.tvVideoStatus.setText(videoWall.getStatusTitle());
                            if (videoWall.getStatusId() != 1 && videoWall.getStatusId() != 8) {
                                viewHolderVideo.tvVideoStatus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final MaterialDialog materialDialog = new MaterialDialog(activity);
                                        materialDialog.setNegativeButton(R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                materialDialog.dismiss();
                                            }
                                        }).setMessage(videoWall.getMessage()).show();
                                    }
                                });
                            }
                        } else {
                            activity.showErrorMessage(resp.getError());
                        }
                    } catch (Exception ex) {
                        LogHelper.d("/videoMob/togglePublish :" + ex.toString());
                        activity.showErrorMessage(R.string.error_happend);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    activity.showErrorMessage(error);
                }
            };
            // The form carries the video id, the token and an Android flag. It is posted to the
            // toggle path on the fixed base address.
            Map<String, String> params = new HashMap<>();
            params.put("id", videoWall.getId() + "");
            params.put("token", Persistence.getToken(activity));
            params.put("is_android", "1");
            RequestHelper requestHelper = new RequestHelper("https://video-app.example");
            requestHelper.post(activity, "/videoMob/togglePublish", responseListener, params);
        } else {
            // Reached for every status other than 1 and 8.
            activity.showErrorMessage(R.string.not_change_status_video);
        }
    }

    /**
     * The count is header + rows + "more" for the list tabs, so 5 videos give 7 rows. For comments
     * it is header + one row per comment, with a minimum of 2 so the reply row exists. 4 comments
     * give 5 rows, and 0 give 2.
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so tabs 0 and 2 show only the header and "more" rows before
        // data arrives.
        if (tab == 0 || tab == 2) {
            return (videos != null ? videos.size() : 0) + 2;
        } else if (tab == 1) {
            return (playlistVideos != null ? playlistVideos.size() : 0) + 2;
        } else
            return comments.size() == 0 ? 2 : comments.size() + 1;
    }

    /**
     * True only for the final position of tabs 0 to 2, which is list size + 1. With 5 videos that
     * is position 6. The comment tab never has a "more" row.
     */
    public boolean isLastVideoItem(int i) {
        if (tab == 0 || tab == 2) {
            if (i == (videos != null ? videos.size() : 0) + 1) {
                return true;
            }
        }
        if ((tab == 1)) {
            // Unlike the tab 0 and 2 check, this reads playlistVideos.size() without a null check.
            if (i == playlistVideos.size() + 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Position 0 is always the header. The last row of a list tab is "more", and the rest take
     * their type from tab. For example, with tab 1 and 3 playlist videos, positions 1 to 3 are
     * PLAYLIST and 4 is MORE_VIDEO_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return VIDEO_TYPE;
        else if (isLastVideoItem(position)) {
            return MORE_VIDEO_TYPE;
        } else if (tab == 0 || tab == 2)
            return VIDEOS_TYPE;
        else if (tab == 1)
            return PLAYLIST;
        else
            return COMMENT_TYPE;
    }

    /**
     * The section is opened and closed by visibility alone, with no animation.
     */
    private void expand(View v) {
        v.setVisibility(View.VISIBLE);
    }

    private void collapse(View v) {
        v.setVisibility(View.GONE);
    }

    private ValueAnimator slideAnimator(int start, int end, final View v) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Shows the login-required message, then opens LoginActivity with the video-wall action and
     * the fixed request code.
     */
    private void login() {
        activity.showErrorMessage(R.string.firstLogin);
        new LoginActivity().openActivity(activity, Action.VideoWall, 3578);
    }

    /**
     * Tints the white info icon with the video's status color and places it on the right of the
     * status text.
     */
    private void setColorVideoStatus(com.galdatro.dorfaklib.ui.TextView tvVideoStatus) {
        Drawable img = DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.ic_information_white_18dp));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an empty one.
        DrawableCompat.setTint(img, Color.parseColor(videoWall.getStatusColor()));
        // MULTIPLY on a white icon leaves the icon in the tint color while keeping its alpha.
        DrawableCompat.setTintMode(img, PorterDuff.Mode.MULTIPLY);
        tvVideoStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
    }

    /**
     * Sends a follow toggle for the video's uploader. A user who is the uploader gets an error
     * instead of a request.
     */
    private void setFollow(final ViewHolderVideo viewHolderVideo) {
        // This matches the header's own owner check, which already hides the button for the
        // uploader when logged in.
        if (Persistence.getUserId(activity) == videoWall.getUserId()) {
            activity.showErrorMessage(R.string.your_invalid);
        } else {
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    activity.hideProgress();
                    try {
                        DorfakResponse resp = new DorfakResponse(response);
                        if (resp.isSuccess()) {
                            // isFollow flips only after a successful response, and the label is
                            // updated directly on the header holder.
                            isFollow = !isFollow;
                            if (isFollow) {
                                viewHolderVideo.btnFollow.setText(activity.getString(R.string.unfollow));
                            } else {
                                viewHolderVideo.btnFollow.setText(activity.getString(R.string.follow));
                            }
                        } else {
                            activity.showErrorMessage(resp.getError());
                        }
                    } catch (Exception ex) {
                        LogHelper.d("/followMob/add :" + ex.toString());
                        activity.showErrorMessage(R.string.error_happend);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    activity.showErrorMessage(error);
                }
            };
            // The form carries the uploader's id, the token and an Android flag.
            Map<String, String> params = new HashMap<>();
            params.put("userId", videoWall.getUserId() + "");
            params.put("token", Persistence.getToken(activity));
            params.put("is_android", "1");
            RequestHelper requestHelper = new RequestHelper("https://video-app.example");
            requestHelper.post(activity, "/followMob/add", responseListener, params);
        }
    }

    private void deleteVideo() {
        if (Persistence.getUserId(activity) != videoWall.getUserId()) {
            activity.showErrorMessage(R.string.your_invalid);
        } else {
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    activity.hideProgress();
                    try {
                        DorfakResponse resp = new DorfakResponse(response);
                        if (resp.isSuccess()) {
                            activity.showMessage(resp.getMessage());
                            activity.finish();
                            new MainActivity().openActivity(activity, Action.Profile);

                        } else {
                            activity.showErrorMessage(resp.getError());
                        }
                    } catch (Exception ex) {
                        LogHelper.d("/video/delete :" + ex.toString());
                        activity.showErrorMessage(R.string.error_happend);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    activity.showErrorMessage(error);
                }
            };
            Map<String, String> params = new HashMap<>();
            params.put("id", videoWall.getId() + "");
            params.put("token", Persistence.getToken(activity));
            params.put("is_android", "1");
            RequestHelper requestHelper = new RequestHelper("https://video-app.example");
            requestHelper.post(activity, "/video/delete", responseListener, params);
        }
    }

    /**
     * Places the menu card at the given coordinates and grows it from zero to full size over 300
     * ms. The card is made visible when the animation starts, so it never shows at full size
     * first.
     */
    public void showItemMenu(final CardView selectMenu, float x, float y) {
        selectMenu.setX(x);
        selectMenu.setY(y);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(selectMenu, "scaleX", 0, 1);
        // The pivot moves only from 0 to 1 pixel, so the card grows from its top-left corner.
        ObjectAnimator scalePivotX = ObjectAnimator.ofFloat(selectMenu, "pivotX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(selectMenu, "scaleY", 0, 1);
        ObjectAnimator scalePivotY = ObjectAnimator.ofFloat(selectMenu, "pivotY", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(scaleX, scalePivotX, scaleY, scalePivotY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Visibility is set at the start, so the scale animation runs on a visible view.
                selectMenu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();

    }

    /**
     * Shrinks the menu card toward its top-left corner over 300 ms and hides it when the animation
     * ends. Horizontal scale stops at 0.1 and vertical scale at 0.
     */
    public void hideItemMenu(final CardView selectMenu) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(selectMenu, "scaleX", 1f, 0.1f);
        ObjectAnimator scalePivotX = ObjectAnimator.ofFloat(selectMenu, "pivotX", 1, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(selectMenu, "scaleY", 1f, 0);
        ObjectAnimator scalePivotY = ObjectAnimator.ofFloat(selectMenu, "pivotY", 1, 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(scaleX, scalePivotX, scaleY, scalePivotY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The card is hidden only at the end, so the shrink can be seen before it
                // disappears.
                selectMenu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    /**
     * Rebinds every row, so the header re-reads the stored auto-play flag and updates its checkbox
     * icon.
     */
    public void setAutoPlay() {
        notifyDataSetChanged();
    }

    /**
     * Posts the reply box's text as a new comment on the current video. On success the field is
     * cleared and the returned comment is appended to the list.
     */
    private void sendReply(final ViewHolderComment viewHolderComment) {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                activity.hideProgress();
                try {
                    DorfakResponse resp = new DorfakResponse(response);
                    if (resp.isSuccess()) {
                        // The new comment is built from the response's data, not from the typed
                        // text, so it shows the server's version of the comment.
                        Comment comment = new Comment(resp.getData());
                        viewHolderComment.etBodyReply.setText("");
                        // The comment is appended at the end, and the full rebind updates both the
                        // count and the rows.
                        comments.add(comment);
                        notifyDataSetChanged();
                    } else {
                        activity.showErrorMessage(resp.getError());
                    }
                } catch (Exception ex) {
                    LogHelper.d("/comment/sendReply :" + ex.toString());
                    activity.showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                activity.showErrorMessage(error);
            }
        };
        // The form carries the video id as vId, the body as b, a fixed rt flag of "0", the token
        // and an Android flag.
        Map<String, String> params = new HashMap<>();
        params.put("vId", videoWall.getId() + "");
        params.put("b", viewHolderComment.etBodyReply.getText().toString());
        params.put("rt", "0");
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", "1");
        RequestHelper requestHelper = new RequestHelper("https://video-app.example");
        requestHelper.post(activity, "/comment/sendReply", responseListener, params);

    }
}
