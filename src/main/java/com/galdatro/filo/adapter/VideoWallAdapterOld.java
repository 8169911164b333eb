/*
 * Builds one RecyclerView list for a video page. Row 0 is a header bound from the current video:
 * title, linked description, sender, counters, owner controls, follow button, tags and a banner
 * ad. The rows after it are related videos, a playlist or comments, chosen by the byte field tab.
 * Callers hand in the header data with setParams and then fill one list with addVideos,
 * addUserVideos, addPlayList or addComments, and those fill calls redraw. getItemCount and
 * getItemViewType both read tab and the list sizes, so the two agree on the row layout. User
 * actions (follow, publish, reply, report) post form parameters through RequestHelper and update
 * shared fields or holder views in the response callback, while effects outside the list go out
 * through callbacks the owner sets.
 */
package com.galdatro.filo.adapter;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adivery.sdk.AdiveryBannerAdView;
import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.data.DorfakPersistence;
import com.galdatro.dorfaklib.domain.IDorfak0;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.network.ImageLoaderHelper;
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
import com.galdatro.filo.LoginActivity;
import com.galdatro.filo.MainActivity;
import com.galdatro.filo.OpenModalActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.RegisterActivity;
import com.galdatro.filo.SearchActivity;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.AddVideoToPlaylistFragment;
import com.galdatro.filo.fragment.VideoWallFragment;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Comment;
import com.galdatro.filo.model.PlayTime;
import com.galdatro.filo.model.Playlist;
import com.galdatro.filo.model.TabData;
import com.galdatro.filo.model.Video;
import com.galdatro.filo.model.VideoTag;
import com.galdatro.filo.utils.AdHolderAdivery;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoWallAdapterOld extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean canDeleted;
    /**
     * View-type codes: onCreateViewHolder maps each one to a layout and holder class, and
     * onBindViewHolder branches on it.
     */
    private static final int VIDEO_TYPE = 0;
    private static final int TABS = 1;
    private static final int VIDEOS_TYPE = 2;
    private static final int COMMENT_TYPE = 3;
    private static final int EMPTY_VIEW_TYPE = 4;
    private static final int MORE_VIDEO_TYPE = 5;
    private static final int PLAYLIST = 6;
    /**
     * Host activity, used as the context for inflating views and reading strings, colours and
     * persistence, and for dialogs, progress, messages and starting other screens.
     */
    private DorfakActivity activity;
    /**
     * Created once and then only appended to or cleared, never replaced. addComments, add and
     * sendReply therefore all grow the same list, and its size sets the comment rows when tab is
     * not 0, 1 or 2.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    /**
     * Video shown in the header row. The header bind, the more row, playlist highlighting and
     * every request method read it, so setParams must run before the first bind and before setLike
     * or any action.
     */
    private Video videoWall;
    private Playlist playlist;
    /**
     * Tags drawn as clickable chips in the header; null draws none.
     */
    private ArrayList<VideoTag> videoTags;
    /**
     * Rows for tabs 0 and 2; row n + 1 shows element n.
     */
    private ArrayList<Video> videos;
    /**
     * Rows for tab 1, indexed the same way as videos.
     */
    private ArrayList<Video> playlistVideos;
    /**
     * Screen size is captured once in the constructor. screenWidth sizes the thumbnails and
     * screenInches decides between two and three grid columns.
     */
    private int screenWidth;
    private int screenHeight;
    private Double screenInches;
    /**
     * Sent as the c query parameter of the web banner URL.
     */
    private String visitCode;
    /**
     * Gate for the web banner. The page's hideAd bridge call clears it, and after that the next
     * header bind hides the banner frame.
     */
    private boolean hasAd;
    private ImageLoaderHelper imageLoaderHelper;
    /**
     * Offset added to a playlist row's adapter position to give its displayed number.
     */
    private int videoPlayListIndex = 0;
    /**
     * Selects what follows the header. 0 and 2 show videos with a category or sender more row, 1
     * shows the playlist, and any other value shows comments. The more row's click handler reads
     * it again at tap time.
     */
    private byte tab = 0;
    /**
     * Whether the viewer follows the video's sender. It picks the follow button text, and a
     * successful follow request flips it.
     */
    private boolean isFollow = true;
    private IDorfak2 iDorfak2;
    private IDorfak1 iDorfak1;
    /**
     * Owner callbacks. fetchStory gets a user id when an avatar with a story is tapped,
     * iDorfakFollow gets 1 or 0 after a follow toggle, iDorfakDismiss is called after another
     * video is opened, and iDorfakTab gets tab clicks. Each must be set before its action can
     * happen, because they are called without a null check.
     */
    private IDorfak1 fetchStory;
    private IDorfak1 iDorfakFollow;
    private IDorfak0 iDorfakDismiss;
    private IDorfak2 iDorfakTab;
    /**
     * Plain words without the # or @ sign; the header bind adds the sign and searches the
     * description for it.
     */
    private ArrayList<String> videoHashtags;
    private ArrayList<String> mentions;
    List<PlayTime> playTimeList;
    /**
     * Backing list for the tab strip. Each TabListAdapter built in ViewHolderTabListItem receives
     * it, and addTabs only appends to it.
     */
    ArrayList<TabData> tabList = new ArrayList<>();

    /**
     * Makes the SDK banner request happen once per adapter instance instead of on every rebind of
     * the header.
     */
    private boolean firstTime = true;

    /**
     * Screen metrics are read here only, so later size changes do not reach thumbnail sizing.
     */
    public VideoWallAdapterOld(DorfakActivity activity) {
        this.activity = activity;
        this.screenWidth = (int) UIHelper.getScreenWidth(activity);
        this.screenHeight = (int) UIHelper.getScreenHeight(activity);
        this.screenInches = PublicHelper.getScreenInches(activity);
        this.imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
    }

    /**
     * Empties the three lists in place without redrawing, so the caller must trigger
     * notifyDataSetChanged. setRelatedVideos and setPlaylistVideos keep the caller's list object,
     * so after those calls this also empties the caller's list.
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
     * Copies the given videos into a new list, so later changes to the caller's list don't show.
     * It then switches to tab 0, which makes the more row point at the video's category.
     */
    public void addVideos(ArrayList<Video> videos) {
        this.videos = new ArrayList<>();
        this.videos.addAll(videos);
        tab = 0;
        notifyDataSetChanged();
    }


    /**
     * Same as addVideos but sets tab 2, so the more row opens the sender's profile.
     */
    public void addUserVideos(ArrayList<Video> videos) {
        this.videos = new ArrayList<>();
        this.videos.addAll(videos);
        tab = 2;
        notifyDataSetChanged();
    }

    /**
     * Copies the playlist videos and switches to tab 1. The playlist is stored for the more row
     * and for the playlist id attached when a row is tapped.
     */
    public void addPlayList(Playlist playlist, ArrayList<Video> videos) {
        this.playlistVideos = new ArrayList<>();
        this.playlistVideos.addAll(videos);
        this.playlist = playlist;
        tab = 1;
        notifyDataSetChanged();
    }

    /**
     * Appends instead of replacing, so passing the same page twice shows its comments twice.
     */
    public void addComments(ArrayList<Comment> comment) {
        comments.addAll(comment);
        notifyDataSetChanged();
    }

    public void add(Comment comment) {
        comments.add(comment);
        notifyDataSetChanged();
    }

    /**
     * Moves the header's like count by one and redraws; a count of 10 becomes 11 for true or 9 for
     * false.
     */
    public void setLike(boolean b) {
        if (b)
            videoWall.setFavoriteCount(videoWall.getFavoriteCount() + 1);
        else
            videoWall.setFavoriteCount(videoWall.getFavoriteCount() - 1);
        notifyDataSetChanged();
    }

    /**
     * Stores the header data and tab but does not redraw, so a later fill call or
     * notifyDataSetChanged shows them. It also loads the current user's play-time records into
     * playTimeList.
     */
    public void setParams(Video videoWall, ArrayList<VideoTag> videoTags, boolean isFollow, String visitCode, boolean hasAd, byte tab, int videoPlayListIndex, boolean canDeleted, ArrayList<String> videoHashtags, ArrayList<String> mentions) {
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

        // The filter object holds only the stored user id under user_id.
        JSONObject params=new JSONObject();
        try {
            params.put("user_id",(Persistence.getUserId(activity)));
        } catch (JSONException e) {
            // Any JSONException becomes an unchecked exception, so setParams stops here without
            // loading play times.
            throw new RuntimeException(e);
        }

        PlayTime playTime = new PlayTime(activity);

        // Records come back ordered by id, newest first. The raw-list cast retypes them to
        // PlayTime without checking each element.
        playTimeList = (List<PlayTime>) (List) playTime.getList(params," id DESC ");
    }

    /**
     * Keeps the caller's list object itself and leaves tab unchanged, unlike addVideos.
     */
    public void setRelatedVideos(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object and leaves tab unchanged, unlike addPlayList.
     */
    public void setPlaylistVideos(Playlist playlist, ArrayList<Video> videos) {
        this.playlist = playlist;
        this.playlistVideos = videos;
        notifyDataSetChanged();
    }

    /**
     * True when position is the more row that follows the list. With n items after the header,
     * that row is n + 1, so tab 0 with 3 videos gives position 4. For any tab other than 0, 1 or 2
     * the result is false, so comment rows never turn into a more row.
     */
    public boolean isLastVideoItem(int position) {

        if (tab == 0 || tab == 2) {
            if (position == 1 + (videos != null ? videos.size() : 0)) return true;
        }

        if (tab == 1) {
            if (position == 1 + (playlistVideos.size())) return true;
        }

        return false;
    }

    /**
     * Sets the follow state from outside (for example after another screen changed it) and redraws
     * the header button text.
     */
    public void addFollow(boolean b) {
        isFollow = b;
        notifyDataSetChanged();
    }


    /**
     * Maps each view-type code to its layout and holder. A code with no branch returns null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIDEO_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_wall_item, parent, false);
            return new ViewHolderVideo(view);
        }
        if (viewType == VIDEOS_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
            return new ViewHolderVideos(view);
        }

        if (viewType == COMMENT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);
            return new ViewHolderComment(view);
        }

        if (viewType == EMPTY_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            return new ViewHolderEmpty(view);
        }
        if (viewType == MORE_VIDEO_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_item, parent, false);
            return new ViewHolderMore(view);
        }

        if (viewType == PLAYLIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_playlist, parent, false);
            return new ViewHolderPlayListVideo(view);
        }
        // The tab strip holder builds its own nested horizontal adapter in its constructor.
        if (viewType == TABS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_list, parent, false);
            return new ViewHolderTabListItem(view);
        }
        return null;
    }



    /**
     * Branches on the holder's view type. The header binds from videoWall. Video and playlist rows
     * read their list at position - 1 to skip the header, and comment rows use the same offset
     * through pos.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == VIDEO_TYPE) {

            final ViewHolderVideo viewHolder = ((ViewHolderVideo) holder);

            // When an ad SDK token is stored, the SDK banner replaces both web banners, and
            // firstTime limits the request to the first header bind.
            if (!Persistence.getTokenAdivery(activity).isEmpty()) {
                viewHolder.bannerAd.setVisibility(View.VISIBLE);
                viewHolder.flWebView.setVisibility(View.GONE);
                viewHolder.flWebView2.setVisibility(View.GONE);

                if (firstTime) {
                    AdHolderAdivery.requestBannerAd(activity, viewHolder.bannerAd, "YOUR_ADIVERY_BANNER_PLACEMENT_ID");
                    firstTime = false;
                }

            } else {

                // The web banner shows only if a banner URL is stored, hasAd is still true and the
                // video has a non-zero id. The video id is sent as vi and visitCode as c, so id 42
                // and code k7 give base?vi=42&c=k7.
                if (!DorfakPersistence.getStringData(activity, "AD_URL_BANNER").equals("") && hasAd && videoWall != null && videoWall.getId() != 0) {

                    viewHolder.flWebView.setVisibility(View.VISIBLE);
                    viewHolder.wvBody.loadUrl(DorfakPersistence.getStringData(activity, "AD_URL_BANNER") + "?vi=" + videoWall.getId() + "&c=" + visitCode);
                } else {
                    viewHolder.flWebView.setVisibility(View.GONE);
                    viewHolder.flWebView2.setVisibility(View.GONE);
                }
                // In the web-banner path the SDK view is hidden whether or not the web banner
                // shows.
                viewHolder.bannerAd.setVisibility(View.GONE);
            }


            viewHolder.tvTitle.setText(videoWall.getTitle());

            // The description font is loaded from the bundled asset on every header bind.
            viewHolder.tvDescription.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/fa.ttf"));
            String description = videoWall.getDescription();

            // Spans go on a copy of the description while indexOf searches the plain string, so
            // the offsets line up character for character.
            SpannableString spannableString = new SpannableString(videoWall.getDescription());

            // Every occurrence of each hashtag becomes a coloured, non-underlined link that opens
            // a tag search for the word without its #. Matching is by prefix, so tag cat also
            // links the first four characters of #catnip.
            if (videoHashtags != null)
                for (int i = 0; i < videoHashtags.size(); i++) {

                    String searchQuery = "#" + videoHashtags.get(i);

                    // Copied into a final local so each span's click handler opens the search for
                    // its own tag, not the loop's last value.
                    final int index = i;

                    int start = description.indexOf(searchQuery);
                    while (start >= 0) {
                        int end = start + searchQuery.length();

                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                new SearchActivity().openActivity(activity, videoHashtags.get(index), Action.SearchTag);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(ContextCompat.getColor(activity, R.color.color_2));
                            }
                        };
                        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        // The next search starts at end, so matches never overlap. For "a #cat
                        // #cat" with tag cat the spans are 2..6 and 7..11.
                        start = description.indexOf(searchQuery, end);
                    }

                }

            // Only the last occurrence of each mention is linked, because lastIndexOf is used. The
            // span is one character longer than the name to cover the @, so mention ali at index 5
            // spans 5..9. A tap opens the profile with the "@#" prefix before the name.
            if (mentions != null)
                for (int i = 0; i < mentions.size(); i++) {

                    final int index = i;
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            new MainActivity().openActivity(activity, Action.Profile, "@#" + mentions.get(index));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(ContextCompat.getColor(activity, R.color.color_2));
                        }
                    };
                    int mentionStart = description.lastIndexOf("@" + mentions.get(i));
                    if (mentionStart >= 0)
                        spannableString.setSpan(clickableSpan, mentionStart, mentionStart + mentions.get(i).length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            viewHolder.tvDescription.setText(spannableString);

            // LinkMovementMethod passes taps on the text to the ClickableSpan handlers; without it
            // the spans would only change colour.
            viewHolder.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

            viewHolder.tvSenderName.setText(videoWall.getSenderName());
            viewHolder.tvDate.setText(videoWall.getCreateDate());
            viewHolder.tvCategory.setText(videoWall.getCategoryName());
            // Tapping the category opens a category search with both its name and its id.
            viewHolder.tvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SearchActivity().openActivity(activity, videoWall.getCategoryName(), videoWall.getCategoryId(), Action.SearchCategory);
                }
            });
            // Like and visit counts go through toReadableCount before display.
            viewHolder.tvLike.setText(activity.getString(R.string.count_like_x, PublicHelper.toReadableCount(videoWall.getFavoriteCount())));
            viewHolder.tvView.setText(PublicHelper.toReadableCount(videoWall.getVisitCount()));
            if (videoWall.getPublisher())
                viewHolder.imgOfficial.setVisibility(View.VISIBLE);
            else
                viewHolder.imgOfficial.setVisibility(View.GONE);

            // The watch-history bar splits its row by layout weight. Both halves get width 0, the
            // watched half weight p and the rest 1 - p, so p = 0.25 fills a quarter. The height of
            // 20 is in pixels, not dp.
            if(viewHolder.videoHistory!=null){


                PlayTime playTime = new PlayTime(activity);
                // findItem's result is used directly, so it must return an object even for a video
                // with no stored record.
                playTime = playTime.findItem(videoWall.getId());

                float currentTime =playTime.getCurrentTime();
                float duration = playTime.getDuration();

                // currentTime is truncated to long and duration to int before percentTime computes
                // the fraction.
                float letfRedPercent = playTime.percentTime((long) currentTime, (int) duration);
                float rightGrayPercent = 1-letfRedPercent;

                LinearLayout.LayoutParams layoutParamsLeft = new LinearLayout.LayoutParams(0, 20, letfRedPercent);
                LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(0, 20, rightGrayPercent);
                viewHolder.videoHistory.setLayoutParams(layoutParamsLeft);
                viewHolder.viewWithoutColor.setLayoutParams(layoutParamsRight);

            }



            // The viewer owns the video when logged in and the stored user id, parsed as an
            // Integer, equals the video's user id. The owner sees the edit panel and publish
            // toggle instead of the follow button.
            if (Persistence.isLogin(activity) && Integer.valueOf(Persistence.getUserId(activity)).equals(videoWall.getUserId())) {
                viewHolder.btnFollow.setVisibility(View.GONE);
                viewHolder.flVideoEdit.setVisibility(View.VISIBLE);
                // Status 8 shows the checked box; any other status shows the empty box.
                if (videoWall.getStatusId() == 8)
                    viewHolder.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_check_box_sel_18dp, 0);
                else
                    viewHolder.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_box_outline_blank_18dp, 0);
                viewHolder.btnVideoPublish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        publish(viewHolder);
                    }
                });

                // A null or empty message leaves tvMessage untouched.
                if (videoWall.getMessage() != null) {
                    if (!videoWall.getMessage().equals("")) {
                        viewHolder.tvMessage.setVisibility(View.VISIBLE);
                        viewHolder.tvMessage.setText(videoWall.getMessage());
                    }
                }

                setColorVideoStatus(viewHolder.tvVideoStatus);
                viewHolder.tvVideoStatus.setText(videoWall.getStatusTitle());
                // Statuses 1 and 8 get no click action. Any other status opens a dialog with the
                // video's message, and its OK button only dismisses it.
                if (videoWall.getStatusId() != 1 && videoWall.getStatusId() != 8)
                    viewHolder.tvVideoStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            MaterialDialog alertDialog = new MaterialDialog(activity);
                            alertDialog.setNegativeButton(R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            }).setMessage(videoWall.getMessage()).show();

                        }
                    });
            } else {
                viewHolder.flVideoEdit.setVisibility(View.GONE);
                viewHolder.btnFollow.setVisibility(View.VISIBLE);

                // isFollow true shows the cancel_follow text; false shows follow.
                if (isFollow)
                    viewHolder.btnFollow.setText(activity.getString(R.string.cancel_follow));
                else
                    viewHolder.btnFollow.setText(activity.getString(R.string.follow));

                // A logged-out tap goes to login instead of sending a follow request.
                viewHolder.btnFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Persistence.isLogin(activity))
                            setFollow(viewHolder);
                        else {
                            login();
                        }
                    }
                });


            }
            imageLoaderHelper.load(viewHolder.imgAvatar, null,
                    videoWall.getSenderAvatarUrl());
            // A user with a story gets a color_2 avatar border; otherwise the border is white.
            if (Persistence.hasStory(activity, videoWall.getUserId()))
                viewHolder.imgAvatar.setBorderColor(ContextCompat.getColor(activity, R.color.color_2));
            else
                viewHolder.imgAvatar.setBorderColor(ContextCompat.getColor(activity, R.color.white));
            // Toggles the extra details panel and swaps the arrow icon to match its new state.
            viewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.contextMore.getVisibility() == View.GONE) {
                        expand(viewHolder.contextMore);
                        viewHolder.btnMore.setImageResource(R.drawable.expand_less_36dp);
                    } else {
                        collapse(viewHolder.contextMore);
                        viewHolder.btnMore.setImageResource(R.drawable.expand_more_36dp);
                    }
                }
            });
            // Old chips are removed first, because a recycled header holder still carries the
            // chips from its last bind.
            viewHolder.flTags.removeAllViews();
            if (videoTags != null)
                for (final VideoTag tag : videoTags) {
                    // Inflated with a null parent, so the root layout parameters from XML are
                    // dropped and addView gives the chip the FlowLayout's default ones.
                    View view = LayoutInflater.from(activity).inflate(R.layout.tag_item, null, false);
                    RippleView tvTag = view.findViewById(R.id.tvTag);
                    tvTag.setText("#" + tag.getTag());
                    tvTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SearchActivity().openActivity(activity, tag.getTag(), Action.SearchTag);
                        }
                    });
                    viewHolder.flTags.addView(view);

                }
            // An avatar with a story calls fetchStory with the user id; otherwise the tap opens
            // the profile by id.
            viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Persistence.hasStory(activity, videoWall.getUserId()))
                        fetchStory.call(videoWall.getUserId());
                    else
                        new MainActivity().openActivity(activity, Action.Profile, videoWall.getUserId().toString());
                }
            });
            viewHolder.tvSenderName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MainActivity().openActivity(activity, Action.Profile, videoWall.getUserId().toString());

                }
            });
        } else if (holder.getItemViewType() == VIDEOS_TYPE) {

            ViewHolderVideos viewHolder = ((ViewHolderVideos) holder);
            // position - 1 skips the header, so position 1 is videos[0].
            Video video = (Video) videos.get(position - 1);
            // A video with an ad URL becomes an ad slot: the card content is hidden and the slot's
            // web view loads that URL.
            if (video.getAdUrl().isEmpty()) {

                viewHolder.flContent.setVisibility(View.VISIBLE);
                viewHolder.wvAdParent.setVisibility(View.GONE);
                if (video.getDuration() > 0) {
                    viewHolder.tvDuration.setText(video.convertDuration());
                    viewHolder.tvDuration.setVisibility(View.VISIBLE);
                } else
                    viewHolder.tvDuration.setVisibility(View.GONE);
                if (video.getQualityLabel().isEmpty())
                    viewHolder.tvQuality.setVisibility(View.GONE);
                else {
                    viewHolder.tvQuality.setText(video.getQualityLabel());
                    viewHolder.tvQuality.setVisibility(View.VISIBLE);
                }


                // Screens under 7 inches get two columns, larger ones three. On a 1080 px wide,
                // 5-inch screen each thumbnail is 540 × 302, because 540 × 0.56 = 302.4 is
                // truncated.
                int columnCount = 3;
                final ViewHolderVideos finalViewHolder = viewHolder;
                if (screenInches < 7)
                    columnCount = 2;
                int parentWidth = screenWidth / columnCount;
                int parentHeight = (int) (parentWidth * 0.56);
                // The cast requires imgPreview to sit inside a FrameLayout in video_item.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.imgPreview.getLayoutParams();
                layoutParams.width = parentWidth;
                layoutParams.height = parentHeight;
                viewHolder.imgPreview.setLayoutParams(layoutParams);
                imageLoaderHelper.load(viewHolder.imgPreview, null, null, video.getImageThumbUrl(), parentWidth, parentHeight, ImageView.ScaleType.CENTER_INSIDE,
                        null);
                viewHolder.tvTitle.setBackground(null);

                viewHolder.tvTitle.setText(video.getTitle());


                // The three-dot button toggles the card's context menu between visible and gone.
                viewHolder.btnMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalViewHolder.contextMenu.getVisibility() == View.GONE)
                            finalViewHolder.contextMenu.setVisibility(View.VISIBLE);
                        else
                            finalViewHolder.contextMenu.setVisibility(View.GONE);
                    }
                });

                // Adding to a playlist needs login. The menu closes either way.
                viewHolder.btnAddToPlaylist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Persistence.isLogin(activity))
                            AddVideoToPlaylistFragment.newInstance(video.getId()).show(activity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
                        else
                            login();

                        finalViewHolder.contextMenu.setVisibility(View.GONE);
                    }
                });

                viewHolder.tvSenderName.setBackground(null);

                viewHolder.tvSenderName.setText(video.getSenderName());

                if (video.getPublisher())
                    viewHolder.imgOfficial.setVisibility(View.VISIBLE);
                else
                    viewHolder.imgOfficial.setVisibility(View.GONE);
                // Tapping the sender's name always opens the profile by user id, without checking
                // for a story as the avatar does.
                viewHolder.tvSenderName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MainActivity().openActivity(activity, Action.Profile, video.getUserId().toString());

                    }
                });
                imageLoaderHelper.load(viewHolder.imgAvatar, null, video.getSenderAvatarUrl());
                viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Persistence.hasStory(activity, video.getUserId()))
                            fetchStory.call(video.getUserId());
                        else
                            new MainActivity().openActivity(activity, Action.Profile, video.getUserId().toString());
                    }
                });
                if (Persistence.hasStory(activity, video.getUserId()))
                    viewHolder.imgAvatar.setBorderColor(ContextCompat.getColor(activity, R.color.color_2));
                else
                    viewHolder.imgAvatar.setBorderColor(ContextCompat.getColor(activity, R.color.white));

                // Same weight-split history bar as the header, using this row's video id.
                if (viewHolder.videoHistory != null) {

                    PlayTime playTime = new PlayTime(activity);
                    playTime = playTime.findItem(video.getId());
                    float currentTime = playTime.getCurrentTime();
                    float duration = playTime.getDuration();

                    float letfRedPercent = playTime.percentTime((long) currentTime, (int) duration);
                    float rightGrayPercent = 1 - letfRedPercent;

                    LinearLayout.LayoutParams layoutParamsLeft = new LinearLayout.LayoutParams(0, 20, letfRedPercent);
                    LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(0, 20, rightGrayPercent);
                    viewHolder.videoHistory.setLayoutParams(layoutParamsLeft);
                    viewHolder.viewWithoutColor.setLayoutParams(layoutParamsRight);

                }

                viewHolder.llVideoDetail.setBackground(null);
                // This row shows the visit count through the count_visit_x string, while the
                // header shows the bare number.
                viewHolder.tvView.setText(activity.getString(R.string.count_visit_x, PublicHelper.toReadableCount(video.getVisitCount())));

                viewHolder.tvDate.setText(video.getCreateDate());


                // A non-empty source code shows the "republished from" link and its dot separator.
                if (!video.getRepublishFrom().isEmpty()) {
                    viewHolder.tvRepublishFrom.setVisibility(View.VISIBLE);
                    viewHolder.tvDotRepublishFrom.setVisibility(View.VISIBLE);

                    viewHolder.tvRepublishFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the source video by its code in a new VideoWallFragment, then
                            // calls iDorfakDismiss.
                            VideoWallFragment.newInstanceVideoCode(video.getRepublishFrom()).show(activity.getSupportFragmentManager(), "VideoWallFragment");
                            iDorfakDismiss.call();
                        }
                    });
                } else {
                    viewHolder.tvRepublishFrom.setVisibility(View.GONE);
                    viewHolder.tvDotRepublishFrom.setVisibility(View.GONE);

                }

                // Preview and title both pass the whole video, serialized by toString, to a new
                // VideoWallFragment and then call iDorfakDismiss.
                viewHolder.imgPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoWallFragment.newInstanceVideo(
                                video.toString()).show(
                                activity.getSupportFragmentManager(), "VideoWallFragment");

                        iDorfakDismiss.call();
                    }
                });

                viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoWallFragment.newInstanceVideo(
                                video.toString()).show(
                                activity.getSupportFragmentManager(), "VideoWallFragment");

                        iDorfakDismiss.call();

                    }
                });
            } else {
                viewHolder.flContent.setVisibility(View.GONE);
                viewHolder.wvAdParent.setVisibility(View.VISIBLE);
                viewHolder.wvAd.loadUrl(video.getAdUrl());
            }

        } else if (holder.getItemViewType() == PLAYLIST) {

            final ViewHolderPlayListVideo viewHolder = ((ViewHolderPlayListVideo) holder);
            // Same offset as the video rows: position 1 is playlistVideos[0].
            final Video video = (Video) playlistVideos.get(position - 1);

            if (video.getAdUrl().isEmpty()) {

                viewHolder.flContent.setVisibility(View.VISIBLE);
                viewHolder.wvAdParent.setVisibility(View.GONE);
                if (video.getDuration() > 0) {
                    viewHolder.tvDuration.setText(video.convertDuration());
                    viewHolder.tvDuration.setVisibility(View.VISIBLE);
                } else
                    viewHolder.tvDuration.setVisibility(View.GONE);
                if (video.getQualityLabel().isEmpty())
                    viewHolder.tvQuality.setVisibility(View.GONE);
                else {
                    viewHolder.tvQuality.setText(video.getQualityLabel());
                    viewHolder.tvQuality.setVisibility(View.VISIBLE);
                }

                // Playlist thumbnails take a third of the screen width at a 0.75 ratio and crop to
                // fill, so 1080 px gives 360 × 270.
                int parentWidth = screenWidth / 3;
                imageLoaderHelper.load(viewHolder.imgPreview, null, null, video.getImageThumbUrl(), parentWidth, (int) (parentWidth * 0.75), ImageView.ScaleType.CENTER_CROP,
                        null);
                final ViewHolderPlayListVideo finalViewHolder = viewHolder;
                viewHolder.btnMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalViewHolder.contextMenu.getVisibility() == View.GONE)
                            finalViewHolder.contextMenu.setVisibility(View.VISIBLE);
                        else
                            finalViewHolder.contextMenu.setVisibility(View.GONE);
                    }
                });
                viewHolder.btnAddToPlaylist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Persistence.isLogin(activity))
                            AddVideoToPlaylistFragment.newInstance(video.getId()).show(activity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
                        else
                            login();

                        finalViewHolder.contextMenu.setVisibility(View.GONE);
                    }
                });
                viewHolder.tvTitle.setBackground(null);

                viewHolder.tvTitle.setText(video.getTitle());

                viewHolder.llVideoDetail.setBackground(null);
                viewHolder.tvDate.setText(video.getCreateDate());
                // The row for the video now in the header gets the color_6 background and a play
                // icon instead of a number. Other rows show position + videoPlayListIndex, so
                // position 1 with offset 10 reads 11.
                if (Objects.equals(videoWall.getId(), video.getId())) {
                    viewHolder.flContent.setBackgroundColor(activity.getResources().getColor(R.color.color_6));
                    viewHolder.tvOrdinal.setText("");
                    viewHolder.tvOrdinal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.play_18dp, 0);
                    viewHolder.tvOrdinal.setPadding(0, 0, 5, 0);
                } else {
                    viewHolder.flContent.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    viewHolder.tvOrdinal.setText("" + (position + videoPlayListIndex));
                    viewHolder.tvOrdinal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    viewHolder.tvOrdinal.setPadding(0, 0, 0, 0);

                }
                viewHolder.tvSenderName.setBackground(null);

                viewHolder.tvSenderName.setText(video.getSenderName());

                // Official senders get the badge as a drawable after the name, not as a separate
                // image view.
                if (video.getPublisher())
                    viewHolder.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.official_18dp, 0);
                else
                    viewHolder.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.tvSenderName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MainActivity().openActivity(activity, Action.Profile, video.getUserId().toString());

                    }
                });

                viewHolder.tvView.setText(activity.getString(R.string.count_visit_x, PublicHelper.toReadableCount(video.getVisitCount())));

                viewHolder.imgPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The playlist id is set on the video before it is serialized, so the
                        // opened video carries it. The tap therefore needs playlist to be set.
                        video.setPlaylistId(playlist.getId());
                        VideoWallFragment.newInstanceVideo(
                                video.toString()).show(
                                activity.getSupportFragmentManager(), "VideoWallFragment");

                        iDorfakDismiss.call();
                    }
                });

                if (viewHolder.videoHistory != null) {

                    PlayTime playTime = new PlayTime(activity);
                    playTime = playTime.findItem(video.getId());
                    float currentTime = playTime.getCurrentTime();
                    float duration = playTime.getDuration();

                    float letfRedPercent = playTime.percentTime((long) currentTime, (int) duration);
                    float rightGrayPercent = 1 - letfRedPercent;

                    LinearLayout.LayoutParams layoutParamsLeft = new LinearLayout.LayoutParams(0, 20, letfRedPercent);
                    LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(0, 20, rightGrayPercent);
                    viewHolder.videoHistory.setLayoutParams(layoutParamsLeft);
                    viewHolder.viewWithoutColor.setLayoutParams(layoutParamsRight);

                }

                viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        video.setPlaylistId(playlist.getId());
                        VideoWallFragment.newInstanceVideo(
                                video.toString()).show(
                                activity.getSupportFragmentManager(), "VideoWallFragment");

                        iDorfakDismiss.call();

                    }
                });

            } else {
                viewHolder.flContent.setVisibility(View.GONE);
                viewHolder.wvAdParent.setVisibility(View.VISIBLE);
                viewHolder.wvAd.loadUrl(video.getAdUrl());
            }

        } else if (holder.getItemViewType() == COMMENT_TYPE) {
            final ViewHolderComment viewHolder = ((ViewHolderComment) holder);
            // pos is the comment index. The first comment row (pos 0) also holds the reply box, so
            // with no comments the only row after the header shows just the reply box.
            final int pos = position - 1;
            if (pos == 0) {
                viewHolder.llComment.setVisibility(View.VISIBLE);
                viewHolder.flUser.setVisibility(View.GONE);
                viewHolder.btnReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Persistence.isLogin(activity)) {
                            // A logged-in user with empty reply text gets an error and nothing is
                            // sent.
                            if (viewHolder.etBodyReply.getText().toString().isEmpty())
                                activity.showErrorMessage(activity.getString(R.string.empty_reply));
                            else
                                sendReply(viewHolder);
                        } else
                            login();
                    }
                });
            } else {
                viewHolder.llComment.setVisibility(View.GONE);
            }
            // flUser is shown again here because the pos 0 branch hid it above.
            if (comments.size() > 0) {
                viewHolder.flUser.setVisibility(View.VISIBLE);
                Comment comment = comments.get(pos);
                imageLoaderHelper.load(viewHolder.imgAvatar, null, comment.getSenderAvatarUrl());
                viewHolder.tvName.setText(comment.getSenderName());
                viewHolder.tvBody.setText(comment.getBody());
                viewHolder.tvDate.setText(comment.getCreateDate());
                if (comment.getPublisher())
                    viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.official_18dp, 0);
                else
                    viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                LogHelper.d("ssss" + comments.get(pos).getSenderUsername());
                // Profile taps are wired only when the sender has a username. The handlers look up
                // comments.get(pos) at tap time.
                if (!comments.get(pos).getSenderUsername().isEmpty()) {

                    viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MainActivity().openActivity(activity, Action.Profile, comments.get(pos).getUserId().toString());

                        }
                    });

                    viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MainActivity().openActivity(activity, Action.Profile, comments.get(pos).getUserId().toString());
                        }
                    });
                }


                // Reporting needs login; the dialog is built in report.
                viewHolder.btnReport.setOnClickListener(new View.OnClickListener() {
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
            ViewHolderMore viewHolderMore = (ViewHolderMore) holder;
            // The button names the category for tab 0, the sender for tab 2 and the playlist title
            // for tab 1.
            if (tab == 0)
                viewHolderMore.btnMore.setText(activity.getString(R.string.show_more_x, videoWall.getCategoryName()));
            else if (tab == 2)
                viewHolderMore.btnMore.setText(activity.getString(R.string.show_more_x, videoWall.getSenderName()));
            else if (tab == 1)
                viewHolderMore.btnMore.setText(activity.getString(R.string.show_more_playlist_x, playlist.getTitle()));


            viewHolderMore.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab 0 check is a separate if, and the following if/else covers 2 and 1.
                    // Only one of them matches for any tab value, so at most one screen opens.
                    if (tab == 0) {
                        new SearchActivity().openActivity(activity, videoWall.getCategoryName(), videoWall.getCategoryId(), Action.SearchCategory);
                    }
                    if (tab == 2)
                        new MainActivity().openActivity(activity, Action.Profile, "@#" + videoWall.getSenderUsername());
                    else if (tab == 1) {
                        new SearchActivity().openActivity(activity, playlist.getTitle(), playlist.getId(), Action.Playlist);
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation with an optional text input. On yes it posts the comment report and
     * shows progress until either callback hides it. An empty input is replaced by a description
     * built from the comment body through comment_report_x.
     */
    private void report(final Comment comment) {
        final MaterialDialog alertDialog = new MaterialDialog(activity);
        alertDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                activity.showProgress();

                ResponseListener responseListener = new ResponseListener() {
                    @Override
                    public void onResponse(String s) {
                        activity.hideProgress();
                        try {
                            DorfakResponse response = new DorfakResponse(s);
                            if (response.isSuccess()) {
                                activity.showMessage(R.string.video_reported);

                            } else activity.showErrorMessage(response.getError());
                        } catch (Exception e) {
                            LogHelper.d("/video/report:" + e.toString());
                            activity.showErrorMessage(R.string.error_happend);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        activity.hideProgress();
                        activity.showErrorMessage(error);
                    }
                };

                // The report names both the header video and the comment, and carries the
                // description text.
                Map<String, String> params = new HashMap<>();
                params.put("videoId", videoWall.getId() + "");
                params.put("token", Persistence.getToken(activity));
                if (alertDialog.getInput1().isEmpty())
                    params.put("description", activity.getString(R.string.comment_report_x, comment.getBody()));
                else
                    params.put("description", alertDialog.getInput1());
                params.put("commentId", comment.getId() + "");
                params.put("is_android", "1");
                params.put("rc", "1");
                new RequestHelper("https://video-service.example").post(activity, "/report/send", responseListener,
                        params);

            }
        });
        alertDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setMessage(R.string.report_comment_confirm);
        alertDialog.showInput1(true);
        alertDialog.show();
    }

    /**
     * Toggles the header video's published state on the server, but only when
     * videoWall.publishAble() allows it; otherwise an error message is shown and nothing is sent.
     */
    private void publish(final ViewHolderVideo viewHolder) {
        if (videoWall.publishAble()) {
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onResponse(String s) {
                    activity.hideProgress();
                    try {
                        DorfakResponse response = new DorfakResponse(s);
                        if (response.isSuccess()) {
                            // The response data is a JSON object. Its si, st and sc keys, when
                            // present, replace the status id, title and colour; a missing key
                            // keeps the old value.
                            JSONObject object = new JSONObject(response.getData());
                            if (object.has("si"))
                                videoWall.setStatusId(object.getInt("si"));
                            if (object.has("st"))
                                videoWall.setStatusTitle(object.getString("st"));
                            if (object.has("sc"))
                                videoWall.setStatusColor(object.getString("sc"));

                            // After the update, status 8 shows the checked box with the
                            // cancellation message, and any other status shows the empty box with
                            // the publish message.
                            if (videoWall.getStatusId() == 8) {
                                viewHolder.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_check_box_sel_12dp, 0);
                                activity.showMessage(activity.getString(R.string.success_cancellation_publish));
                            } else {
                                viewHolder.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_box_outline_blank_12dp, 0);
                                activity.showMessage(activity.getString(R.string.success_publish));
                            }
                            // The icon tint and status text are updated straight on the holder,
                            // without notifyDataSetChanged.
                            setColorVideoStatus(viewHolder.tvVideoStatus);

                            viewHolder.tvVideoStatus.setText(videoWall.getStatusTitle());

                        } else activity.showErrorMessage(response.getError());
                    } catch (Exception e) {
                        LogHelper.d("/video/togglePublish :" + e.toString());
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
            new RequestHelper("https://video-service.example").post(activity, "/video/togglePublish", responseListener,
                    params);

        } else
            activity.showErrorMessage(R.string.not_change_status_video);


    }

    /**
     * Tints a white info icon with the video's status colour in MULTIPLY mode and puts it on the
     * right of the status text. Color.parseColor accepts forms such as #RRGGBB and throws
     * IllegalArgumentException on text it cannot read.
     */
    private void setColorVideoStatus(TextView tvVideoStatus) {
        Drawable drawable;
        // DrawableCompat.wrap returns a drawable that setTint and setTintMode work on across API
        // levels.
        drawable = DrawableCompat.wrap(ContextCompat
                .getDrawable(activity,
                        R.drawable.ic_information_white_18dp));
        DrawableCompat.setTint(
                drawable,
                Color.parseColor(videoWall.getStatusColor()));
        DrawableCompat.setTintMode(drawable,
                PorterDuff.Mode.MULTIPLY);
        tvVideoStatus.setCompoundDrawablesWithIntrinsicBounds(null,
                null, drawable, null);
    }

    /**
     * Toggles following the header video's sender. On success isFollow flips, the button text
     * follows it, and iDorfakFollow receives 1 when now following or 0 otherwise.
     */
    private void setFollow(final ViewHolderVideo viewHolder) {
        // Following yourself is refused before any request is built.
        if (Integer.valueOf(Persistence.getUserId(activity)).equals(videoWall.getUserId())) {
            activity.showErrorMessage(R.string.your_invalid);
            return;
        }
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String s) {
                activity.hideProgress();
                try {
                    DorfakResponse response = new DorfakResponse(s);
                    if (response.isSuccess()) {

                        isFollow = !isFollow;
                        if (isFollow)
                            viewHolder.btnFollow.setText(activity.getString(R.string.unfollow));
                        else
                            viewHolder.btnFollow.setText(activity.getString(R.string.follow));

                        iDorfakFollow.call(isFollow ? 1 : 0);
                    } else activity.showErrorMessage(response.getError());
                } catch (Exception e) {
                    LogHelper.d("/follow/add :" + e.toString());
                    activity.showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                activity.showErrorMessage(error);

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("userId", videoWall.getUserId() + "");
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", "1");
        new RequestHelper("https://video-service.example").post(activity, "/follow/add", responseListener,
                params);
    }

    /**
     * Deletes the header video when the viewer owns it. On success the server message is shown,
     * the activity finishes and the profile screen opens.
     */
    private void deleteVideo() {
        if (!Integer.valueOf(Persistence.getUserId(activity)).equals(videoWall.getUserId())) {
            activity.showErrorMessage(R.string.your_invalid);
            return;
        }
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String s) {
                activity.hideProgress();
                try {
                    DorfakResponse response = new DorfakResponse(s);
                    if (response.isSuccess()) {
                        activity.showMessage(response.getMessage());
                        activity.finish();
                        new MainActivity().openActivity(activity, Action.Profile);

                    } else activity.showErrorMessage(response.getError());
                } catch (Exception e) {
                    LogHelper.d("/video/delete :" + e.toString());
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
        new RequestHelper("https://video-service.example").post(activity, "/video/delete", responseListener,
                params);
    }

    /**
     * Only redraws the list.
     */
    public void setAutoPlay() {


        notifyDataSetChanged();
    }

    /**
     * Posts the reply text with the video id as vId, the body as b and rt set to 0.
     */
    private void sendReply(final ViewHolderComment viewHolder) {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String s) {
                activity.hideProgress();
                try {
                    DorfakResponse response = new DorfakResponse(s);
                    if (response.isSuccess()) {
                        // The new comment is built from the response data and appended, so after
                        // the redraw it is the last comment row. The input is cleared only on
                        // success.
                        Comment comment = new Comment(response.getData());
                        viewHolder.etBodyReply.setText("");
                        comments.add(comment);
                        notifyDataSetChanged();
                    } else activity.showErrorMessage(response.getError());
                } catch (Exception e) {
                    LogHelper.d("/comment/sendReply :" + e.toString());
                    activity.showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                activity.showErrorMessage(error);

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("vId", videoWall.getId() + "");
        params.put("b", viewHolder.etBodyReply.getText().toString());
        params.put("rt", "0");
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", "1");
        new RequestHelper("https://video-service.example").post(activity, "/comment/sendReply", responseListener,
                params);

    }

    /**
     * Video tabs give the list size + 2 for the header and the more row, so 3 videos give 5.
     * Comments give 1 + max(1, comments), so no comments still give 2 rows for the reply box, and
     * 4 comments give 5.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (tab == 0 || tab == 2) {
            count = videos != null ? videos.size() : 0;
            return count + 2;
        } else if (tab == 1) {
            count = playlistVideos != null ? playlistVideos.size() : count;
            return count + 2;
        }
        count = comments.size() == 0 ? 1 : comments.size();
        return count + 1;
    }

    /**
     * The "more" check has to come before the tab checks. With an empty list the count is 2, and
     * row 1 must become the "more" row, not a list row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIDEO_TYPE;
        } else if (isLastVideoItem(position)) {
            return MORE_VIDEO_TYPE;
        } else if (tab == 1) return PLAYLIST;
        else if (tab == 0 || tab == 2) return VIDEOS_TYPE;
        // Any tab other than 0, 1 or 2 makes every row after the header a comment row.
        return COMMENT_TYPE;
    }

    /**
     * Shows or hides the header's extra details at once, with no animation.
     */
    private void expand(final View v) {
        v.setVisibility(View.VISIBLE);
    }

    private void collapse(final View v) {
        v.setVisibility(View.GONE);
    }

    private ValueAnimator mAnimator;

    /**
     * Builds an int animator without starting it. Every frame writes the current value into
     * target's height, so 0 to 300 grows the view to 300 px. The caller sets the duration and
     * starts it.
     */
    private ValueAnimator slideAnimator(int start, int end, final View target) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = value;
                target.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * True only when url has no user-info part and the same scheme and host as the service base.
     * The bridges prepend the base to a page-supplied path. A path like /watch keeps the base host
     * and passes, while text such as .other extends the host name and fails.
     */
    private boolean isServiceUrl(String url) {
        Uri base = Uri.parse("https://video-service.example");
        Uri target = Uri.parse(url);
        return target.getUserInfo() == null
                && Objects.equals(base.getScheme(), target.getScheme())
                && Objects.equals(base.getHost(), target.getHost());
    }

    /**
     * Tells the user to log in first, then opens the login screen with Action.VideoWall and a
     * request code.
     */
    private void login() {
        activity.showErrorMessage(R.string.firstLogin);
        new LoginActivity().openActivity(activity, Action.VideoWall, 3578);

    }

    /**
     * Holds the header row's views. It configures both banner web views once per holder, each with
     * JavaScript, DOM storage and a bridge object named ok that the banner page calls.
     */
    private class ViewHolderVideo extends RecyclerView.ViewHolder {
        RippleImageView btnMore;
        CircularImageView imgAvatar;
        TextView tvLike;
        TextView tvRepublish;
        TextView tvView;
        TextView tvMessage;
        TextView tvDate;
        TextView tvCategory;
        TextView tvSenderName;
        TextView tvTitle;
        android.widget.TextView tvDescription;
        FlowLayout flTags;
        LinearLayout contextMore;
        RippleView btnFollow;
        RippleView btnPlaylist;
        LinearLayout itemVideo;
        FrameLayout flVideoEdit;
        RippleView btnVideoPublish;
        TextView tvVideoStatus;

        FrameLayout flWebView;
        WebView wvBody;
        FrameLayout flWebView2;
        WebView wvBody2;
        AdiveryBannerAdView bannerAd;
        ImageView imgOfficial;
        View videoHistory;
        View viewWithoutColor;

        public ViewHolderVideo(View itemView) {
            super(itemView);
            this.btnMore = itemView.findViewById(R.id.btnMore);
            this.imgAvatar = itemView.findViewById(R.id.imgAvatar);
            this.tvLike = itemView.findViewById(R.id.tvLike);
            this.tvRepublish = itemView.findViewById(R.id.tvRepublish);
            this.tvView = itemView.findViewById(R.id.tvView);
            this.tvMessage = itemView.findViewById(R.id.tvMessage);
            this.tvDate = itemView.findViewById(R.id.tvDate);
            this.tvCategory = itemView.findViewById(R.id.tvCategory);
            this.tvSenderName = itemView.findViewById(R.id.tvSenderName);
            this.tvTitle = itemView.findViewById(R.id.tvTitle);
            this.tvDescription = itemView.findViewById(R.id.tvDescription);
            this.flTags = itemView.findViewById(R.id.flTags);
            this.contextMore = itemView.findViewById(R.id.contextMore);
            this.btnFollow = itemView.findViewById(R.id.btnFollow);
            this.btnPlaylist = itemView.findViewById(R.id.btnPlaylist);
            this.itemVideo = itemView.findViewById(R.id.itemVideo);
            this.flVideoEdit = itemView.findViewById(R.id.flVideoEdit);
            this.btnVideoPublish = itemView.findViewById(R.id.btnVideoPublish);
            this.tvVideoStatus = itemView.findViewById(R.id.tvVideoStatus);
            this.flWebView = itemView.findViewById(R.id.flWebView);
            this.wvBody = itemView.findViewById(R.id.wvBody);
            this.flWebView2 = itemView.findViewById(R.id.flWebView2);
            this.wvBody2 = itemView.findViewById(R.id.wvBody2);
            this.bannerAd = itemView.findViewById(R.id.bannerAd);
            this.imgOfficial = itemView.findViewById(R.id.imgOfficial);
            this.videoHistory = itemView.findViewById(R.id.videoHistory);
            this.viewWithoutColor = itemView.findViewById(R.id.viewWithoutColor);
            // Ripple colours are set once here, not on each bind.
            this.btnMore.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            this.btnFollow.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            wvBody.getSettings().setJavaScriptEnabled(true);
            wvBody.getSettings().setDomStorageEnabled(true);
            // Bridge exposed to the ad page under the name "ok"
            wvBody.addJavascriptInterface(new Object() {


                // Closes the host activity; openModal calls it after starting login or register.
                @JavascriptInterface
                public void finish() {
                    activity.finish();
                }

                // "login" shows a toast, opens login and closes the activity. "register" opens
                // registration and closes it. Any other value is treated as a path under the
                // service base and opened in OpenModalActivity with the extra data, but only if
                // isServiceUrl accepts it. For "login" the register test still runs afterwards,
                // and the else branch then checks base + login, whose host differs, so no modal
                // opens.
                @JavascriptInterface
                public void openModal(String url, String filoAutoOpenModalData) {
                    if (url.equals("login")) {
                        DorfakToast.show(activity, R.string.firstLogin);
                        new LoginActivity().openActivity(activity);
                        finish();
                    }

                    if (url.equals("register")) {
                        new RegisterActivity().openActivity(activity);
                        finish();
                    } else if (isServiceUrl("https://video-service.example" + url))
                        new OpenModalActivity().openActivity(activity, "https://video-service.example" + url, filoAutoOpenModalData);
                }

                // The name gets the same "@#" prefix used everywhere a profile is opened by name.
                @JavascriptInterface
                public void openProfile(String username) {
                    new MainActivity().openActivity(activity, Action.Profile, "@#" + username);
                }

                // The id is passed as decimal text, as for the profile-by-id taps.
                @JavascriptInterface
                public void openProfile(Long userId) {

                    new MainActivity().openActivity(activity, Action.Profile, userId.toString());
                }

                // Opens the video by code, then finishes the host activity.
                @JavascriptInterface
                public void openVideoWall(String videoCode) {
                    VideoWallFragment.newInstanceVideoCode(videoCode).show(activity.getSupportFragmentManager(), "VideoWallFragment");
                    activity.finish();

                }

                // Bridge methods run on a WebView background thread, so the resize is posted to
                // the UI thread. adHeight must be whole dp as text: "90" becomes 90 dp in pixels
                // through Convertor.dpToPx, and non-integer text makes Integer.parseInt throw
                // inside the runnable.
                @JavascriptInterface
                public void setHeight(final String adHeight) {


                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // The cast requires flWebView's parent to be a LinearLayout.
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flWebView.getLayoutParams();
                            lp.height = Convertor.dpToPx(activity, Integer.parseInt(adHeight));
                            flWebView.setLayoutParams(lp);
                        }
                    });

                }
                // Clears hasAd and redraws, which sends the next header bind to the branch that
                // hides the web banner.
                @JavascriptInterface
                public void hideAd() {


                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            hasAd = false;
                            notifyDataSetChanged();
                        }
                    });

                }
            }, "ok");


            // wvBody2 gets a bridge with the same name and behaviour, but without the numeric
            // openProfile overload, and its setHeight resizes flWebView2.
            wvBody2.getSettings().setJavaScriptEnabled(true);
            wvBody2.getSettings().setDomStorageEnabled(true);
            wvBody2.addJavascriptInterface(new Object() {


                @JavascriptInterface
                public void finish() {
                    activity.finish();
                }

                @JavascriptInterface
                public void openModal(String url, String filoAutoOpenModalData) {
                    if (url.equals("login")) {
                        DorfakToast.show(activity, R.string.firstLogin);
                        new LoginActivity().openActivity(activity);
                        finish();
                    }

                    if (url.equals("register")) {
                        new RegisterActivity().openActivity(activity);
                        finish();
                    } else if (isServiceUrl("https://video-service.example" + url))
                        new OpenModalActivity().openActivity(activity, "https://video-service.example" + url, filoAutoOpenModalData);
                }

                @JavascriptInterface
                public void openProfile(String username) {
                    new MainActivity().openActivity(activity, Action.Profile, "@#" + username);
                }

                @JavascriptInterface
                public void openVideoWall(String videoCode) {
                    VideoWallFragment.newInstanceVideoCode(videoCode).show(activity.getSupportFragmentManager(), "VideoWallFragment");
                    activity.finish();

                }

                @JavascriptInterface
                public void setHeight(final String adHeight) {


                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flWebView2.getLayoutParams();
                            lp.height = Convertor.dpToPx(activity, Integer.parseInt(adHeight));
                            flWebView2.setLayoutParams(lp);
                        }
                    });

                }

                @JavascriptInterface
                public void hideAd() {


                    activity.runOnUiThread(new Runnable() {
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
     * Holds a video grid card. When the row is an ad, the ad web view's parent is shown in place
     * of flContent. Only DOM storage is turned on for this web view.
     */
    private class ViewHolderVideos extends RecyclerView.ViewHolder {
        ImageView imgPreview;
        TextView tvTitle;
        RippleImageView btnMenu;
        CardView contextMenu;
        RippleView btnAddToPlaylist;
        CircularImageView imgAvatar;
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
        ImageView imgOfficial;
        RippleView tvRepublishFrom;
        TextView tvDotRepublishFrom;
        ViewGroup llVideoDetail;
        View videoHistory;
        View viewWithoutColor;


        public ViewHolderVideos(View itemView) {
            super(itemView);
            this.imgPreview = itemView.findViewById(R.id.imgPreview);
            this.tvTitle = itemView.findViewById(R.id.tvTitle);
            this.btnMenu = itemView.findViewById(R.id.btnMenu);
            this.contextMenu = itemView.findViewById(R.id.contextMenu);
            this.btnAddToPlaylist = itemView.findViewById(R.id.btnAddToPlaylist);
            this.imgAvatar = itemView.findViewById(R.id.imgAvatar);
            this.tvDate = itemView.findViewById(R.id.tvDate);
            this.tvSenderName = itemView.findViewById(R.id.tvSenderName);
            this.tvView = itemView.findViewById(R.id.tvView);
            this.tvDuration = itemView.findViewById(R.id.tvDuration);
            this.tvQuality = itemView.findViewById(R.id.tvQuality);
            this.cvItem = itemView.findViewById(R.id.cvItem);
            this.srImage = itemView.findViewById(R.id.srImage);
            this.flContent = itemView.findViewById(R.id.flContent);
            this.wvAd = itemView.findViewById(R.id.wvAd);
            wvAd.getSettings().setDomStorageEnabled(true);
            // The parent is what gets shown or hidden, so any frame around the web view follows
            // it.
            wvAdParent = (View) wvAd.getParent();
            this.imgOfficial = itemView.findViewById(R.id.imgOfficial);
            this.tvRepublishFrom = itemView.findViewById(R.id.tvRepublishFrom);
            this.tvDotRepublishFrom = itemView.findViewById(R.id.tvDotRepublishFrom);
            this.llVideoDetail = itemView.findViewById(R.id.llVideoDetail);
            this.videoHistory = itemView.findViewById(R.id.videoHistory);
            this.viewWithoutColor = itemView.findViewById(R.id.viewWithoutColor);

        }
    }

    /**
     * Holds a playlist row. Its ad web view has JavaScript and DOM storage on, and its parent is
     * toggled against flContent the same way as in the grid card.
     */
    private class ViewHolderPlayListVideo extends RecyclerView.ViewHolder {
        ImageView imgPreview;
        TextView tvTitle;
        RippleImageView btnMenu;
        CardView contextMenu;
        RippleView btnAddToPlaylist;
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
        View videoHistory;
        View viewWithoutColor;

        ViewGroup llVideoDetail;
        View wvAdParent;


        public ViewHolderPlayListVideo(View itemView) {
            super(itemView);
            this.imgPreview = itemView.findViewById(R.id.imgPreview);
            this.tvTitle = itemView.findViewById(R.id.tvTitle);
            this.btnMenu = itemView.findViewById(R.id.btnMenu);
            this.contextMenu = itemView.findViewById(R.id.contextMenu);
            this.btnAddToPlaylist = itemView.findViewById(R.id.btnAddToPlaylist);
            this.tvSenderName = itemView.findViewById(R.id.tvSenderName);
            this.tvView = itemView.findViewById(R.id.tvView);
            this.tvDuration = itemView.findViewById(R.id.tvDuration);
            this.tvQuality = itemView.findViewById(R.id.tvQuality);
            this.tvDate = itemView.findViewById(R.id.tvDate);
            this.cvItem = itemView.findViewById(R.id.cvItem);
            this.srImage = itemView.findViewById(R.id.srImage);
            this.flContent = itemView.findViewById(R.id.flContent);
            this.tvOrdinal = itemView.findViewById(R.id.tvOrdinal);
            this.wvAd = itemView.findViewById(R.id.wvAd);
            this.videoHistory = itemView.findViewById(R.id.videoHistory);
            this.viewWithoutColor = itemView.findViewById(R.id.viewWithoutColor);

            this.llVideoDetail = itemView.findViewById(R.id.llVideoDetail);

            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAdParent = (View) wvAd.getParent();
        }
    }

    /**
     * Holds the single button of the row after a video list.
     */
    private class ViewHolderMore extends RecyclerView.ViewHolder {
        RippleView btnMore;

        public ViewHolderMore(View itemView) {
            super(itemView);
            this.btnMore = itemView.findViewById(R.id.btnMore);
        }

    }

    /**
     * Holder with no bound views.
     */
    private class ViewHolderEmpty extends RecyclerView.ViewHolder {
        public ViewHolderEmpty(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one comment row, including the reply box shown only on the first row.
     */
    private class ViewHolderComment extends RecyclerView.ViewHolder {
        CircularImageView imgAvatar;
        TextView tvName;
        TextView tvBody;
        TextView tvDate;
        RippleView btnReply;
        EditText etBodyReply;
        RippleImageView btnReport;
        LinearLayout llComment;
        FrameLayout flUser;

        public ViewHolderComment(View itemView) {
            super(itemView);
            this.imgAvatar = itemView.findViewById(R.id.imgAvatar);
            this.tvName = itemView.findViewById(R.id.tvName);
            this.tvBody = itemView.findViewById(R.id.tvBody);
            this.tvDate = itemView.findViewById(R.id.tvDate);
            // btnReply is the view with id btnSend.
            this.btnReply = itemView.findViewById(R.id.btnSend);
            this.etBodyReply = itemView.findViewById(R.id.etBodyReply);
            this.btnReport = itemView.findViewById(R.id.btnReport);
            this.llComment = itemView.findViewById(R.id.llComment);
            this.flUser = itemView.findViewById(R.id.flUser);
            this.btnReply.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
        }


    }

    /**
     * Does not redraw; follow it with notifyDataSetChanged. The fill methods set tab themselves.
     */
    public void setTab(byte tab) {
        this.tab = tab;
    }

    public void setiDorfak1(IDorfak1 iDorfak1) {
        this.iDorfak1 = iDorfak1;
    }

    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }

    public void setFetchStory(IDorfak1 fetchStory) {
        this.fetchStory = fetchStory;
    }

    public void setiDorfakFollow(IDorfak1 iDorfakFollow) {
        this.iDorfakFollow = iDorfakFollow;
    }

    /**
     * Called after a tap opens another video from a row or the republish link.
     */
    public void setiDorfakDismiss(IDorfak0 iDorfakDismiss) {
        this.iDorfakDismiss = iDorfakDismiss;
    }

    public IDorfak0 getiDorfakDismiss() {
        return iDorfakDismiss;
    }

    /**
     * Appends the tabs and redraws.
     */
    public void addTabs(ArrayList<TabData> tabDatas) {
        tabList.addAll(tabDatas);
        notifyDataSetChanged();
    }

    public void setiDorfakTab(IDorfak2 iDorfakTab) {
        this.iDorfakTab = iDorfakTab;
    }

    /**
     * Builds a horizontal TabListAdapter over tabList for each holder. Each tab click's two values
     * go to iDorfakTab, which is read at click time, so it can be set after the holder exists.
     */
    private class ViewHolderTabListItem extends RecyclerView.ViewHolder {
        RecyclerView rvTabs;

        public ViewHolderTabListItem(View itemView) {
            super(itemView);
            this.rvTabs = itemView.findViewById(R.id.rvTabs);
            TabListAdapter tabListAdapter = new TabListAdapter(activity, tabList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            rvTabs.setLayoutManager(linearLayoutManager);
            tabListAdapter.setiDorfak2(new IDorfak2() {
                @Override
                public void call(Object obj1, Object obj2) {
                    iDorfakTab.call(obj1, obj2);
                }
            });
            rvTabs.setAdapter(tabListAdapter);

        }

    }
}
