/*
 * Runs a paged list of videos in which only the row at currentPosition plays, through one
 * ExoPlayer that every row shares, while the other rows show a thumbnail. Binding the current row
 * calls getData. It posts the video code to the server, rebuilds that row's details, download
 * choices, counters and clickable tags from the JSON answer, loads the stream into the shared
 * player, and installs the one player listener that reports a visit and handles the end of
 * playback. Callers fill the list with add or reset, move playback with setCurrentPosition, and
 * may call setSeek before the next load to set its start position. The favorite, follow, report
 * and visit-log requests change adapter-wide state such as isFavorite, isFollow and the loaded
 * video.
 */
package com.galdatro.filo.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.galdatro.filo.AddStoryActivity;
import com.galdatro.filo.LoginActivity;
import com.galdatro.filo.MainActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.SearchActivity;
import com.galdatro.filo.UploadVideoActivity;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.AddVideoToPlaylistFragment;
import com.galdatro.filo.fragment.CommentVideoFragment;
import com.galdatro.filo.fragment.VideoWallFragment;
import com.galdatro.filo.helper.AnimationHelper;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Video;
import com.galdatro.filo.model.VideoTag;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlidePlayerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list. Its indexes are the adapter positions that currentPosition and the
     * end-of-playback callback's position + 1 refer to.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * Host activity. It supplies the context, fragment manager, messages, progress indicator and
     * the screen size read at construction.
     */
    private DorfakActivity activity;
    private ImageLoaderHelper imageLoaderHelper;
    private IDorfak1 iDorfak1;
    private IDorfak2 iDorfak2;
    /**
     * Index of the one row that gets the shared player. onBindViewHolder compares every bound
     * position with it, and getData drops any answer that arrives after it has moved.
     */
    private int currentPosition = 0;
    private ArrayList<VideoTag> videoTags = null;
    private ArrayList<String> videoHashtags = null;
    private ArrayList<String> mentions = null;
    /**
     * Favorite state of the loaded video only. getData sets it from the response, and setFavorite
     * flips it and uses it to pick both the icon and the direction of the count change.
     */
    private boolean isFavorite = false;
    /**
     * Follow state of the loaded video's uploader. It starts as true, is overwritten from the
     * response when the "if" key is present, and is flipped by a successful follow request.
     */
    private boolean isFollow = true;
    private boolean isFullscreen = false;
    /**
     * Adapter-wide, so it holds the result for the row bound most recently: true when that row's
     * uploader id equals the stored user id. The comment sheet receives it.
     */
    Boolean flag = false;
    private int currentPlayingPosition = -1;
    /**
     * Start position in milliseconds for the next stream that getData prepares. It is reset to 0
     * right after use, so a value from setSeek applies to one load only.
     */
    private long seek = 0;
    /**
     * Read in onBindViewHolder to choose between the play and pause icons. The play and pause
     * buttons update it, and so does setSeek.
     */
    private boolean isPlaying = true;
    private boolean endTime = false;
    /**
     * When true, binding the current row only recomputes the resize mode and skips getData, so the
     * stream is not reloaded. The bind clears it again.
     */
    private boolean onConfigurationChanged = false;
    /**
     * Set by getData and cleared on the first STATE_READY, so the delayed visit log is scheduled
     * once per load, not on every rebuffer.
     */
    private boolean firstTime = false;
    /**
     * Video parsed from the latest accepted getData response. The player listener, the favorite
     * toggle and the download, share and menu buttons read this field at the moment they run, not
     * a copy made for their row.
     */
    Video video = null;
    /**
     * Value from the response's "vc" key, sent as "iid" with the visit log. It keeps the previous
     * value when the key is missing.
     */
    private String visitCode = "";
    /**
     * Delay in milliseconds between the first ready state and the visit log. It defaults to 5000
     * and is replaced by the response's "av" value when present.
     */
    private int durationStop = 5000;
    /**
     * Screen size in pixels, captured once at construction and used as the target size when
     * thumbnails are loaded.
     */
    private int width;
    private int height;
    /**
     * The one player shared by all rows. It is attached to a row's PlayerView only in getData, and
     * bound rows detach it first.
     */
    private ExoPlayer exoPlayer;
    /**
     * The listener currently registered on the shared player. It is kept so that the next load can
     * remove it before adding its own, which leaves one listener at a time.
     */
    private Player.Listener playerListener;
    private float currentvolume;
    /**
     * Screen mode for the list. Action.FiloKids hides the comment, playlist, copy-link, download,
     * republish and follow controls.
     */
    private Action action;


    /**
     * Reads the screen size first and casts it to whole pixels. The player and mode come from the
     * caller, which stays responsible for the player's lifetime.
     */
    public SlidePlayerAdapter2(DorfakActivity activity, ExoPlayer exoPlayer, Action action) {
        this.width = (int) UIHelper.getScreenWidth(activity);
        this.height = (int) UIHelper.getScreenHeight(activity);
        this.activity = activity;
        this.imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
        this.exoPlayer = exoPlayer;
        this.action = action;

    }

    /**
     * Stores a start position and a play state to apply on the next load and the next binding.
     * Call it before setCurrentPosition so that getData sees the position.
     */
    public void setSeek(Long seek, boolean isPlaying) {
        this.seek = seek;
        this.isPlaying = isPlaying;
        LogHelper.d("sdsdsdsdsdsdsd" + isPlaying);

    }

    /**
     * Empties the list and the player's queue together, then redraws every row, so no row keeps
     * showing a stream that is no longer listed.
     */
    public void reset() {
        this.videos.clear();
        this.exoPlayer.clearMediaItems();
        notifyDataSetChanged();
    }

    /**
     * Appends rows at the end. For example, with 10 rows and 5 new ones, the range starting at 10
     * with a count of 5 is announced.
     */
    public void add(ArrayList<Video> list) {
        videos.addAll(list);
        // Only the new rows are bound, so the playing row is not reloaded.
        notifyItemRangeInserted(videos.size() - list.size(), list.size());
    }

    /**
     * Every row uses the same layout. The holder looks up its views once here, so binding only
     * reads cached fields.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.video_item_slide_player, parent, false);
        return new ViewHolder(view);

    }

    /**
     * Moves playback to a new row and rebinds only that position. The rebind reaches getData,
     * which loads the new stream into the shared player.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        this.endTime = true;
        notifyItemChanged(currentPosition);
    }

    /**
     * Binds one row. Shared controls are reset for every row, and only the row at currentPosition
     * starts a server load. Every click listener is reassigned on each bind, so a recycled holder
     * acts for its current row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        Video video = videos.get(position);

        // Compares the row's uploader with the stored user id. The result is written to the
        // adapter-wide flag that the comment sheet later receives.
        if (Objects.equals(video.getUserId(), Persistence.getUserId(this.activity))) {
            this.flag = true;
        } else {
            this.flag = false;
        }


        // Detaches the shared player from this holder before deciding anything, so a recycled
        // holder never keeps drawing another row's video. getData attaches it again for the
        // current row.
        viewHolder.playerView.setPlayer(null);
        // Kids mode hides three actions and does not install the title, sender and avatar
        // handlers. In the other branch, those handlers capture this row's own video, not the
        // adapter-wide field.
        if (this.action == Action.FiloKids) {
            viewHolder.btnComment.setVisibility(View.GONE);
            viewHolder.btnPlaylist.setVisibility(View.GONE);
            viewHolder.btnCopyLink.setVisibility(View.GONE);
        } else {
            viewHolder.btnComment.setVisibility(View.VISIBLE);
            viewHolder.btnPlaylist.setVisibility(View.VISIBLE);
            viewHolder.btnCopyLink.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBody(viewHolder.contextMore, viewHolder.viewBG);

                }
            });
            viewHolder.tvSenderName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MainActivity().openActivity(activity, Action.Profile, video.getUserId().toString());

                }
            });
            viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MainActivity().openActivity(activity, Action.Profile, video.getUserId().toString());
                }
            });
        }

        // Only the current row swaps its thumbnail for the player view. It then either adjusts the
        // layout after a configuration change or starts a full load.
        if (position == currentPosition) {

            viewHolder.imgPreview.setVisibility(View.GONE);
            viewHolder.playerView.setVisibility(View.VISIBLE);
            viewHolder.btnHideMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnimationHelper.hideInputView(activity, viewHolder.viewBG, viewHolder.contextMenu);
                }
            });
            if (this.onConfigurationChanged) {
                this.onConfigurationChanged = false;

                // Picks how the player scales the frame from the video's own size and the screen
                // size, without touching the loaded stream.
                int resize_mode = PublicHelper.getResizeMode(activity, video.getWidth().intValue(), video.getHeight().intValue(), UIHelper.getScreenWidth(activity),
                        UIHelper.getScreenHeight(activity));

                viewHolder.playerView.setResizeMode(resize_mode);


            } else {
                // Full load: spinner, player attachment, server request, and then the stream and
                // details from the answer.
                this.getData(viewHolder, video.getVideoCode(), position);
            }


        } else {
            // Rows that are not current show a thumbnail scaled to the screen size. The listener
            // retries a failed load once with a different scale type.
            viewHolder.imgPreview.setVisibility(View.VISIBLE);
            viewHolder.playerView.setVisibility(View.GONE);

            this.imageLoaderHelper.load(viewHolder.imgPreview, null, null,
                    video.getImageThumbUrl(), this.width, this.height,
                    ImageView.ScaleType.FIT_CENTER,
                    this.getRetryImageListener(video.getImageThumbUrl(), this.width, this.height, viewHolder.imgPreview));

        }


        viewHolder.tvSenderName.setText(video.getSenderName());
        this.imageLoaderHelper.load(viewHolder.imgAvatar, null, video.getSenderAvatarUrl());

        viewHolder.tvTitle.setText(video.getTitle());

        // Closes any panel left open on a recycled holder, so every bind starts with the download
        // panel, the description panel and the dimmed backdrop hidden.
        viewHolder.contextDownload.setVisibility(View.GONE);
        viewHolder.contextMore.setVisibility(View.GONE);
        viewHolder.viewBG.setVisibility(View.GONE);

        viewHolder.viewBG.setVisibility(View.GONE);
        // Tapping the backdrop closes every panel it can cover, including the main menu, and then
        // hides the backdrop itself.
        viewHolder.viewBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewHolder.contextMenu.setVisibility(View.GONE);
                viewHolder.contextDownload.setVisibility(View.GONE);
                viewHolder.contextMore.setVisibility(View.GONE);
                viewHolder.viewBG.setVisibility(View.GONE);
                viewHolder.viewBG.setVisibility(View.GONE);

            }
        });
        viewHolder.tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBody(viewHolder.contextMore, viewHolder.viewBG);
            }
        });
        // Shows the play icons only when the player is stopped and isPlaying is false. For
        // example, after setSeek(x, false) on a paused player, the row binds with the play icons
        // visible.
        if (!this.exoPlayer.isPlaying() && !isPlaying) {
            viewHolder.viewExoPlay.setVisibility(View.VISIBLE);
            viewHolder.viewExoPause.setVisibility(View.GONE);
            viewHolder.viewExoPlayBottom.setVisibility(View.VISIBLE);
            viewHolder.viewExoPauseBottom.setVisibility(View.GONE);
        } else {
            viewHolder.viewExoPlay.setVisibility(View.GONE);
            viewHolder.viewExoPlayBottom.setVisibility(View.GONE);
            viewHolder.viewExoPause.setVisibility(View.VISIBLE);
            viewHolder.viewExoPauseBottom.setVisibility(View.VISIBLE);
        }

        // Fullscreen hides the title, menu and profile areas and swaps the enter button for the
        // exit button. The exit handler below restores exactly these five views.
        viewHolder.viewFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewHolder.llTitle.setVisibility(View.GONE);
                viewHolder.llMenu.setVisibility(View.GONE);
                viewHolder.flProfile.setVisibility(View.GONE);
                viewHolder.viewFullscreen.setVisibility(View.GONE);
                viewHolder.viewExitFullscreen.setVisibility(View.VISIBLE);
                isFullscreen = true;

            }
        });
        viewHolder.viewExitFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewHolder.llTitle.setVisibility(View.VISIBLE);
                viewHolder.llMenu.setVisibility(View.VISIBLE);
                viewHolder.flProfile.setVisibility(View.VISIBLE);
                viewHolder.viewFullscreen.setVisibility(View.VISIBLE);
                viewHolder.viewExitFullscreen.setVisibility(View.GONE);
                isFullscreen = false;

            }
        });

        // Each jump is 10 seconds from the player's current position. For example, at 25000 ms
        // this requests 15000 ms and the forward button requests 35000 ms.
        viewHolder.viewExoRew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exoPlayer.seekTo(exoPlayer.getCurrentPosition() - 10000);

            }
        });
        viewHolder.viewExoFfwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exoPlayer.seekTo(exoPlayer.getCurrentPosition() + 10000);

            }
        });

        // The top and bottom play and pause buttons are kept as mirrored pairs. Every handler sets
        // all four views, so the two bars never disagree, and updates isPlaying for later binds.
        viewHolder.viewExoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.viewExoPlay.setVisibility(View.GONE);
                viewHolder.viewExoPause.setVisibility(View.VISIBLE);
                viewHolder.viewExoPlayBottom.setVisibility(View.GONE);
                viewHolder.viewExoPauseBottom.setVisibility(View.VISIBLE);
                exoPlayer.play();
                isPlaying = true;
            }
        });

        viewHolder.viewExoPlayBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.viewExoPlay.setVisibility(View.GONE);
                viewHolder.viewExoPause.setVisibility(View.VISIBLE);
                viewHolder.viewExoPlayBottom.setVisibility(View.GONE);
                viewHolder.viewExoPauseBottom.setVisibility(View.VISIBLE);
                exoPlayer.play();
                isPlaying = true;

            }
        });

        viewHolder.viewExoPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.viewExoPlay.setVisibility(View.VISIBLE);
                viewHolder.viewExoPause.setVisibility(View.GONE);
                viewHolder.viewExoPlayBottom.setVisibility(View.VISIBLE);
                viewHolder.viewExoPauseBottom.setVisibility(View.GONE);
                exoPlayer.pause();
                isPlaying = false;
            }
        });
        viewHolder.viewExoPauseBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.viewExoPlay.setVisibility(View.VISIBLE);
                viewHolder.viewExoPause.setVisibility(View.GONE);
                viewHolder.viewExoPlayBottom.setVisibility(View.VISIBLE);
                viewHolder.viewExoPauseBottom.setVisibility(View.GONE);
                exoPlayer.pause();
                isPlaying = false;

            }
        });
        // The visible icon reflects the stored autoplay setting. The end-of-playback handler reads
        // the same setting to choose between the next item and a loop.
        if (Persistence.getAutoPlay(this.activity)) {
            viewHolder.viewAutoPlay.setVisibility(View.VISIBLE);
            viewHolder.viewStopPlay.setVisibility(View.GONE);
        } else {
            viewHolder.viewAutoPlay.setVisibility(View.GONE);
            viewHolder.viewStopPlay.setVisibility(View.VISIBLE);
        }
        // Turns autoplay off, stores it, swaps the icon and shows a message. The handler below is
        // its exact inverse.
        viewHolder.viewAutoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Persistence.setAutoPlay(activity, false);
                viewHolder.viewAutoPlay.setVisibility(View.GONE);
                viewHolder.viewStopPlay.setVisibility(View.VISIBLE);
                activity.showMessage(R.string.auto_play_stop_message);

            }

        });

        viewHolder.viewStopPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Persistence.setAutoPlay(activity, true);
                viewHolder.viewAutoPlay.setVisibility(View.VISIBLE);
                viewHolder.viewStopPlay.setVisibility(View.GONE);
                activity.showMessage(R.string.auto_play_message);

            }

        });
    }


    /**
     * Toggles a panel together with the backdrop, so the backdrop is never left showing or hidden
     * on its own.
     */
    private void showBody(LinearLayout contextDescription, View viewBG1) {
        if (contextDescription.getVisibility() == View.GONE) {
            expand(contextDescription, viewBG1);
        } else {
            collapse(contextDescription, viewBG1);
        }
    }

    private void expand(View v, View viewBG1) {
        v.setVisibility(View.VISIBLE);
        viewBG1.setVisibility(View.VISIBLE);
    }

    private void collapse(View v, View viewBG1) {
        v.setVisibility(View.GONE);
        viewBG1.setVisibility(View.GONE);
    }

    /**
     * Used by actions that need an account: it shows a toast, then opens the login screen.
     */
    private void login() {
        DorfakToast.show(activity, R.string.firstLogin);
        new LoginActivity().openActivity(SlidePlayerAdapter2.this.activity);
    }

    /**
     * Order: mark the first load, show the spinner, drop the previous media, attach the shared
     * player to this holder, then request the details. The server fills in everything else in the
     * response handler, unless the user has moved to another item by the time it answers.
     */
    private void getData(ViewHolder viewHolder, String videoCode, int position) {
        // Arms the one-time visit log for this load before any player event can arrive.
        this.firstTime = true;
        viewHolder.loadingPrg.setVisibility(View.VISIBLE);
        // Drops the previous item first, so the shared player shows nothing stale while the
        // request is pending.
        this.exoPlayer.clearMediaItems();
        viewHolder.playerView.setPlayer(this.exoPlayer);
        String apiName = "/s/" + videoCode;
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // A reply for a row that is no longer current only hides its spinner. This keeps a
                // slow answer from replacing the stream the user moved to.
                if (position != currentPosition) {
                    viewHolder.loadingPrg.setVisibility(View.GONE);
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(response);

                    // Without the "v" key nothing is updated, and only the spinner is hidden after
                    // the block.
                    if (obj.has("v")) {
                        if (obj.has("if")) {
                            isFollow = obj.getInt("if") == 1;
                        }
                        if (obj.has("vc")) {
                            visitCode = obj.getString("vc");
                        }
                        if (obj.has("av")) {
                            durationStop = obj.getInt("av");

                        }
                        // Replaces the adapter-wide video. Handlers installed on earlier loads
                        // read this new object from now on.
                        video = new Video(obj.getString("v"));
                        // Resolution used when no HLS URL exists. It stays 240 unless the download
                        // list contains a "144" entry. For example, entries for 144 and 360 give
                        // 144, and entries for 360 and 720 leave 240.
                        int res = 240;
                        // A reused holder may still show the previous video's resolutions.
                        for (View button : new View[]{viewHolder.btn144, viewHolder.btn240, viewHolder.btn360, viewHolder.btn480,
                                viewHolder.btn576, viewHolder.btn720, viewHolder.btn1080})
                            button.setVisibility(View.GONE);
                        if (obj.has("ld")) {

                            // Each array entry is an object whose first key is the resolution
                            // label and whose value is its URL. The pairs are kept in array order.
                            JSONArray downloadVideos = new JSONArray(obj.getString("ld"));
                            ArrayList<HashMap<String, String>> downloadUrls = new ArrayList<>();
                            for (int j = 0; j < downloadVideos.length(); j++) {
                                JSONObject urlObject = downloadVideos.getJSONObject(j);
                                String key = urlObject.keys().next();
                                String value = urlObject.getString(key);
                                HashMap<String, String> pair = new HashMap<>();
                                pair.put(key, value);
                                downloadUrls.add(pair);
                                // Labels outside the seven known ones are still stored in the list
                                // but show no button.
                                switch (key) {
                                    case "144":
                                        viewHolder.btn144.setVisibility(View.VISIBLE);
                                        res = 144;
                                        break;
                                    case "240":
                                        viewHolder.btn240.setVisibility(View.VISIBLE);
                                        break;
                                    case "360":
                                        viewHolder.btn360.setVisibility(View.VISIBLE);
                                        break;
                                    case "480":
                                        viewHolder.btn480.setVisibility(View.VISIBLE);
                                        break;
                                    case "576":
                                        viewHolder.btn576.setVisibility(View.VISIBLE);
                                        break;
                                    case "720":
                                        viewHolder.btn720.setVisibility(View.VISIBLE);
                                        break;
                                    case "1080":
                                        viewHolder.btn1080.setVisibility(View.VISIBLE);
                                        break;

                                }

                            }
                            // The parsed list is handed to the video, and getVideoUrlDownload then
                            // resolves URLs by resolution number.
                            video.setDownloadUrls(downloadUrls);
                            viewHolder.btn144.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each resolution button stores that resolution's URL on the
                                    // video, passes the number and the serialized video to the
                                    // download callback, then closes the panel.
                                    if (iDorfak2 != null) {
                                        video.setDownloadUrl(video.getVideoUrlDownload(144));
                                        iDorfak2.call(144, video.toString());
                                        viewHolder.contextDownload.setVisibility(View.GONE);
                                        viewHolder.viewBG.setVisibility(View.GONE);

                                    }

                                }
                            });

                            viewHolder.btn240.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (iDorfak2 != null) {
                                        video.setDownloadUrl(video.getVideoUrlDownload(240));
                                        iDorfak2.call(240, video.toString());
                                        viewHolder.contextDownload.setVisibility(View.GONE);
                                        viewHolder.viewBG.setVisibility(View.GONE);
                                    }

                                }
                            });

                            viewHolder.btn360.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    video.setDownloadUrl(video.getVideoUrlDownload(360));
                                    iDorfak2.call(360, video.toString());

                                    viewHolder.contextDownload.setVisibility(View.GONE);
                                    viewHolder.viewBG.setVisibility(View.GONE);

                                }
                            });

                            viewHolder.btn480.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    video.setDownloadUrl(video.getVideoUrlDownload(480));
                                    iDorfak2.call(480, video.toString());

                                    viewHolder.contextDownload.setVisibility(View.GONE);
                                    viewHolder.viewBG.setVisibility(View.GONE);

                                }
                            });

                            viewHolder.btn576.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    video.setDownloadUrl(video.getVideoUrlDownload(576));
                                    iDorfak2.call(576, video.toString());

                                    viewHolder.contextDownload.setVisibility(View.GONE);
                                    viewHolder.viewBG.setVisibility(View.GONE);

                                }
                            });
                            viewHolder.btn720.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    video.setDownloadUrl(video.getVideoUrlDownload(720));
                                    iDorfak2.call(720, video.toString());

                                    viewHolder.contextDownload.setVisibility(View.GONE);
                                    viewHolder.viewBG.setVisibility(View.GONE);

                                }
                            });
                            viewHolder.btn1080.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    video.setDownloadUrl(video.getVideoUrlDownload(1080));
                                    iDorfak2.call(1080, video.toString());

                                    viewHolder.contextDownload.setVisibility(View.GONE);
                                    viewHolder.viewBG.setVisibility(View.GONE);

                                }
                            });

                        }
                        // The share panel opens with the send button and closes through the
                        // animation helper, and the backdrop moves with it.
                        viewHolder.btnHideShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AnimationHelper.hideInputView(activity, viewHolder.viewBG, viewHolder.contextShare);
                            }
                        });
                        viewHolder.btnSend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewHolder.viewBG.setVisibility(View.VISIBLE);
                                viewHolder.contextShare.setVisibility(View.VISIBLE);
                            }
                        });


                        // Adding to a story needs a login. Otherwise the login flow opens instead.
                        viewHolder.btnStory.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Persistence.isLogin(activity)) {
                                    new AddStoryActivity().openActivity(activity, video.getVideoCode());
                                } else {
                                    login();

                                }
                            }
                        });

                        // Builds a plain-text share of the video URL prefix plus its code. A
                        // missing share target shows a retry message, and other failures are
                        // swallowed.
                        viewHolder.btnSendLink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.video_url) + video.getVideoCode());
                                    try {
                                        SlidePlayerAdapter2.this.activity.startActivity(Intent.createChooser(intent, "ارسال لینک کلیپ"));
                                    } catch (android.content.ActivityNotFoundException ex) {
                                        SlidePlayerAdapter2.this.activity.showErrorMessage(R.string.try_again);
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        });
                        // The HLS playlist is preferred. An empty playlist field falls back to the
                        // progressive URL at the resolution chosen above.
                        String hlsPlaylistUrl = "";
                        if (!video.getHlsPlaylistUrl().equals("")) {
                            hlsPlaylistUrl = video.getHlsPlaylistUrl();
                        } else {
                            hlsPlaylistUrl = video.getVideoUrlDownload(res);
                        }
                        LogHelper.d("sssss:" + hlsPlaylistUrl);
                        Uri uri = Uri.parse(hlsPlaylistUrl);


                        LogHelper.d("position:" + position + "dddd", hlsPlaylistUrl);
                        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();

                        // Order matters: set the item, prepare, then seek to the stored start,
                        // which is 0 unless setSeek ran since the last load.
                        exoPlayer.setMediaItem(mediaItem);
                        exoPlayer.prepare();
                        exoPlayer.seekTo(seek);
                        // Consumed here so a later load of another row starts from the beginning.
                        seek = 0;
                        // The listener replaces the previous load's one on the shared player. It
                        // reads the adapter-wide video, firstTime and durationStop rather than
                        // values captured for this item.
                        if (playerListener != null) exoPlayer.removeListener(playerListener);
                        exoPlayer.addListener(playerListener = new Player.Listener() {
                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
                                // The first ready state after this load schedules one visit log
                                // durationStop ms later. For example, "av": 3000 sends it three
                                // seconds after playback becomes ready.
                                if (firstTime && playbackState == Player.STATE_READY) {
                                    // report the visit once the first playback has run for durationStop ms
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs later on the thread whose looper created the
                                            // Handler, and reads the video field at that moment.
                                            setLog(0, video);
                                        }
                                    }, durationStop);
                                    firstTime = false;

                                } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
                                    // Runs 100 ms after a STATE_ENDED arrives while play was
                                    // requested.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (Persistence.getAutoPlay(activity)) {
                                                // Acts only when the position has passed the full
                                                // duration. For example, a 30-second video needs
                                                // more than 30000 ms. With autoplay on, it asks the
                                                // host for the row after this load's position.
                                                if (exoPlayer.getCurrentPosition() > video.getDuration().intValue() * 1000) {

                                                    iDorfak1.call(position + 1);
                                                }
                                            } else {
                                                if (exoPlayer.getCurrentPosition() > video.getDuration().intValue() * 1000) {

                                                    // Without autoplay, the same check restarts the
                                                    // video from 0 and plays it again.
                                                    exoPlayer.seekTo(0);
                                                    exoPlayer.play();
                                                }
                                            }
                                        }
                                    }, 100);


                                }
                            }


                        });

                        // Resize mode for the freshly loaded video, derived from its size and the
                        // current screen size.
                        int resize_mode = PublicHelper.getResizeMode(activity, video.getWidth().intValue(), video.getHeight().intValue(), UIHelper.getScreenWidth(activity),
                                UIHelper.getScreenHeight(activity));

                        viewHolder.playerView.setResizeMode(resize_mode);


                        // An "il" value of 1 marks the video as a favorite and shows the red
                        // heart. Any other value or a missing key resets to the white heart.
                        if (obj.has("il") && obj.getInt("il") == 1) {
                            isFavorite = obj.getInt("il") == 1;
                            viewHolder.btnFavorite.setCompoundDrawablesWithIntrinsicBounds
                                    (0, R.drawable.ic_cards_heart_red_36dp, 0, 0);
                        } else {
                            isFavorite = false;
                            viewHolder.btnFavorite.setCompoundDrawablesWithIntrinsicBounds
                                    (0, R.drawable.heart_white_30dp, 0, 0);
                        }

                        // Download is offered only when the video allows it and the list is not in
                        // kids mode. The button opens the download panel over the backdrop.
                        if (video.getAllowDownload() && action != Action.FiloKids) {
                            viewHolder.btnDownload.setVisibility(View.VISIBLE);
                            viewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    viewHolder.viewBG.setVisibility(View.VISIBLE);
                                    viewHolder.contextDownload.setVisibility(View.VISIBLE);
                                }
                            });

                        } else {
                            viewHolder.btnDownload.setVisibility(View.GONE);

                        }
                        // Hidden first, so a recycled holder does not keep the previous video's
                        // republish button.
                        viewHolder.btnCanRepublish.setVisibility(View.GONE);
                        if (action != Action.FiloKids) {
                            // White icon with the count: republishing is allowed, this video is
                            // not itself a republish, and the viewer is not the uploader. A video
                            // that is a republish gets the green icon instead.
                            if (video.getCanRepublish() && video.getRepublishFrom().isEmpty() && !Objects.equals(Persistence.getUserId(activity), video.getUserId())) {
                                viewHolder.btnCanRepublish.setCompoundDrawablesWithIntrinsicBounds
                                        (0, R.drawable.republish_white_32dp, 0, 0);
                                viewHolder.btnCanRepublish.setVisibility(View.VISIBLE);
                                viewHolder.btnCanRepublish.setText(PublicHelper.toReadableCount(video.getRepublishCount().intValue()));


                            } else if (!video.getRepublishFrom().isEmpty()) {
                                viewHolder.btnCanRepublish.setCompoundDrawablesWithIntrinsicBounds
                                        (0, R.drawable.republish_green_32dp, 0, 0);
                                viewHolder.btnCanRepublish.setVisibility(View.VISIBLE);


                            }
                        }


                        viewHolder.btnMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewHolder.viewBG.setVisibility(View.VISIBLE);
                                viewHolder.contextMenu.setVisibility(View.VISIBLE);
                            }
                        });
                        // For a republished video this opens the original's wall. Otherwise, when
                        // republishing is allowed, a logged-in user confirms, and the upload
                        // screen opens with the republish path and title.
                        viewHolder.btnCanRepublish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!video.getRepublishFrom().isEmpty()) {
                                    VideoWallFragment fragment = VideoWallFragment.
                                            newInstanceVideoCode(video.getRepublishFrom());
                                    fragment.show(activity.getSupportFragmentManager(), "VideoWallFragment");

                                } else if (video.getCanRepublish()) {
                                    if (Persistence.isLogin(activity)) {

                                        MaterialDialog materialDialog = new MaterialDialog(activity);
                                        materialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                materialDialog.dismiss();
                                            }
                                        });
                                        materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                materialDialog.dismiss();
                                                new UploadVideoActivity().openActivity(activity, "/republish/" + video.getVideoCode(),
                                                        activity.getString(R.string.republish_x, video.getTitle()));

                                            }
                                        });
                                        materialDialog.setTitle(R.string.republish)
                                                .setMessage(R.string.can_republish_confirm)
                                                .show();
                                    } else {
                                        login();
                                    }

                                }
                            }
                        });

                        // Following is hidden for the uploader's own videos and in kids mode, and
                        // the description goes with it. The login check comes first, so the stored
                        // id is parsed only when a user is logged in.
                        if ((Persistence.isLogin(activity) && Integer.valueOf(Persistence.getUserId(activity)).equals(video.getUserId())) || action == Action.FiloKids) {
                            viewHolder.btnFollow.setVisibility(View.GONE);
                            viewHolder.tvDescription.setVisibility(View.GONE);

                        } else {
                            viewHolder.btnFollow.setVisibility(View.VISIBLE);
                            viewHolder.tvDescription.setVisibility(View.VISIBLE);

                        }
                        // The label reflects isFollow as parsed above or as kept from the previous
                        // response.
                        if (isFollow) {
                            viewHolder.btnFollow.setText(activity.getString(R.string.cancel_follow));

                        } else {
                            viewHolder.btnFollow.setText(activity.getString(R.string.follow));
                        }
                        viewHolder.btnFavorite.setText(PublicHelper.toReadableCount(video.getFavoriteCount().intValue()));
                        viewHolder.tvView.setText(PublicHelper.toReadableCount(video.getVisitCount().intValue()));
                        // The description uses a bundled font. The movement method is needed so
                        // that taps on the clickable spans below reach them.
                        viewHolder.tvDescription.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/fa.ttf"));
                        viewHolder.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

                        // Favorite toggles at once, then asks the server, and reverts on failure.
                        viewHolder.btnFavorite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updateFavorite(viewHolder.btnFavorite, (long) video.getId());
                            }
                        });
                        // Following needs a login. setFollow also refuses the viewer's own id.
                        viewHolder.btnFollow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Persistence.isLogin(activity)) {
                                    setFollow(viewHolder.btnFollow, video.getUserId().longValue());
                                } else {
                                    login();

                                }


                            }
                        });
                        // Playlist and report need a login. Comments and copy-link do not. Each of
                        // these closes the menu afterwards.
                        viewHolder.btnPlaylist.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Persistence.isLogin(activity)) {
                                    AddVideoToPlaylistFragment addVideoToPlaylistFragment =
                                            AddVideoToPlaylistFragment.newInstance(video.getId());
                                    addVideoToPlaylistFragment.show(activity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
                                    viewHolder.contextMenu.setVisibility(View.GONE);
                                    viewHolder.viewBG.setVisibility(View.GONE);

                                } else {
                                    login();

                                }


                            }
                        });

                        viewHolder.btnComment.setText(activity.getString(R.string.comments_x, PublicHelper.toReadableCount(video.getCommentCount().intValue())));
                        viewHolder.btnComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens comments for the loaded video with the adapter-wide flag
                                // from the latest bind.
                                CommentVideoFragment commentVideoFragment =
                                        CommentVideoFragment.newInstance((long) video.getId(), flag);
                                commentVideoFragment.show(activity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
                                viewHolder.contextMenu.setVisibility(View.GONE);
                                viewHolder.viewBG.setVisibility(View.GONE);


                            }
                        });
                        viewHolder.btnReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Persistence.isLogin(activity)) {
                                    report((long) video.getId());
                                } else {
                                    login();

                                }
                                viewHolder.contextMenu.setVisibility(View.GONE);
                                viewHolder.viewBG.setVisibility(View.GONE);

                            }
                        });
                        viewHolder.btnCopyLink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Copies the same URL text that the share action sends, then
                                // confirms with a message.
                                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                                        activity.getSystemService(activity.CLIPBOARD_SERVICE);
                                android.content.ClipData clip = android.content.ClipData.newPlainText("", activity.getString(R.string.video_url) + video.getVideoCode());
                                clipboard.setPrimaryClip(clip);
                                activity.showMessage(R.string.copy_link_ok);
                                viewHolder.contextMenu.setVisibility(View.GONE);
                                viewHolder.viewBG.setVisibility(View.GONE);


                            }
                        });


                        // s is searched for tag positions, while ss receives the spans. Both come
                        // from the same description, so the indexes match.
                        String s = video.getDescription();

                        SpannableString ss = new SpannableString(video.getDescription());

                        // The hashtag and mention lists are rebuilt only when their keys are
                        // present. Each JSON element is stored as its string form.
                        if (obj.has("ht")) {
                            videoHashtags = new ArrayList<>();
                            JSONArray ht = new JSONArray(obj.getString("ht"));
                            for (int i = 0; i < ht.length(); i++) {
                                videoHashtags.add(ht.get(i).toString());

                            }

                        }
                        if (obj.has("m")) {
                            mentions = new ArrayList<>();
                            JSONArray ht = new JSONArray(obj.getString("m"));
                            for (int i = 0; i < ht.length(); i++) {
                                mentions.add(ht.get(i).toString());

                            }

                        }
                        if (videoHashtags != null) {
                            for (int i = 0; i < videoHashtags.size(); i++) {

                                int finalI = i;
                                // Tapping a tag opens the tag search for it, and the tag is drawn
                                // in the app color without an underline.
                                ClickableSpan clickableSpan1 = new ClickableSpan() {
                                    @Override
                                    public void onClick(View textView) {
                                        new SearchActivity().openActivity(activity, videoHashtags.get(finalI), Action.SearchTag);

                                    }

                                    public void updateDrawState(TextPaint ds) {// override updateDrawState
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false); // set to false to remove underline
                                        ds.setColor(ContextCompat.getColor(SlidePlayerAdapter2.this.activity, R.color.color_2));


                                    }
                                };


                                // The span covers the '#' plus the tag, starting at the last
                                // occurrence of "#"+tag, so only that last occurrence becomes
                                // clickable. For example, with "hi #cat" and tag "cat", the start
                                // is 3 and the end is 3 + 3 + 1 = 7. A tag missing from the text
                                // is skipped.
                                int tagStart = s.lastIndexOf("#" + videoHashtags.get(i));
                                if (tagStart >= 0) {
                                    ss.setSpan(clickableSpan1, tagStart, tagStart + videoHashtags.get(i).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }


                            }
                        }
                        if (mentions != null) {
                            for (int i = 0; i < mentions.size(); i++) {

                                int finalI = i;
                                // Tapping a mention opens the profile for "@#" plus the name. The
                                // mention is styled the same as a hashtag.
                                ClickableSpan clickableSpan1 = new ClickableSpan() {
                                    @Override
                                    public void onClick(View textView) {


                                        new MainActivity().openActivity(activity, Action.Profile, "@#" + mentions.get(finalI));



                                    }

                                    public void updateDrawState(TextPaint ds) {// override updateDrawState
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false); // set to false to remove underline
                                        ds.setColor(ContextCompat.getColor(activity, R.color.color_2));
                                    }
                                };

                                // The same rule as for hashtags, with "@". For example, in "hey
                                // @ali" the name "ali" spans from 4 to 4 + 3 + 1 = 8. Names not
                                // found in the text are skipped.
                                int mentionStart = s.lastIndexOf("@" + mentions.get(i));
                                if (mentionStart >= 0) {
                                    ss.setSpan(clickableSpan1, mentionStart, mentionStart + mentions.get(i).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }

                            }

                        }
                        viewHolder.tvDescription.setText(ss);




                    }
                    // The spinner is hidden on every path: after success, when "v" is missing,
                    // after a parse failure, after a network error and for a stale answer.
                    viewHolder.loadingPrg.setVisibility(View.GONE);
                } catch (Exception e) {
                    // A parse failure leaves whatever was applied before it and only logs the
                    // error.
                    LogHelper.d("/video/wall:" + e.toString());
                    viewHolder.loadingPrg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
                viewHolder.loadingPrg.setVisibility(View.GONE);
            }
        };
        // Every detail request sends the token, the device's Android id and the Android marker,
        // posted to the video-code path.
        Map<String, String> getParams = new HashMap<>();
        getParams.put("token", Persistence.getToken(activity));
        getParams.put("deviceId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        getParams.put("is_android", "1");
        new RequestHelper("https://videos.example")
                .post(activity, apiName, responseListener, getParams);


    }


    /**
     * Retries a failed thumbnail once with center crop. The retry has no listener, so a second
     * failure does not start another attempt.
     */
    private ImageLoaderHelper.IListener getRetryImageListener(String url, int width, int height, ImageView imgPreview) {
        return new ImageLoaderHelper.IListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogHelper.d("retry1 url image", url);
                imageLoaderHelper.load(imgPreview, null, null,
                        url, width, height,
                        ImageView.ScaleType.CENTER_CROP,
                        null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }
        };
    }


    @Override
    public int getItemCount() {
        return this.videos.size();
    }


    /**
     * Shrinks the card over 300 ms while sliding its pivot, then removes it from the layout when
     * the animation ends.
     */
    public void hideItemMenu(final CardView contextMenu) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contextMenu, "scaleX", 1f, 0.1f);
        ObjectAnimator scaleXX = ObjectAnimator.ofFloat(contextMenu, "pivotX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contextMenu, "scaleY", 1f, 0f);
        ObjectAnimator scaleYY = ObjectAnimator.ofFloat(contextMenu, "pivotY", 1f, 0f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(300);
        scaleDown.playTogether(scaleX, scaleXX, scaleY, scaleYY);

        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                contextMenu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scaleDown.start();
    }


    /**
     * Places the card at the given coordinates, makes it visible as the animation starts, and
     * grows it from zero over 300 ms.
     */
    public void showItemMenu(final CardView contextMenu, float width, float height) {
        contextMenu.setX(width);
        contextMenu.setY(height);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contextMenu, "scaleX", 0f, 1f);
        ObjectAnimator scaleXX = ObjectAnimator.ofFloat(contextMenu, "pivotX", 0f, 1f);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contextMenu, "scaleY", 0f, 1f);
        ObjectAnimator scaleYY = ObjectAnimator.ofFloat(contextMenu, "pivotY", 0f, 1f);


        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(300);
        scaleDown.playTogether(scaleX, scaleXX, scaleY, scaleYY);
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                contextMenu.setVisibility(View.VISIBLE);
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
        scaleDown.start();


    }

    /**
     * Optimistic toggle. The UI flips before the request, and each failure path flips it back by
     * calling setFavorite again, because that method is its own inverse.
     */
    private void updateFavorite(RippleView btnFavorite, Long videoId) {

        setFavorite(btnFavorite);
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {

                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    // An unsuccessful answer reverts the toggle. A successful one that still
                    // carries an error text keeps the toggle and shows that text.
                    if (!dorfakResponse.isSuccess()) {
                        SlidePlayerAdapter2.this.setFavorite(btnFavorite);
                    } else if (dorfakResponse.getError() != null &&
                            !dorfakResponse.getError().equals("")) {
                        activity.showErrorMessage(dorfakResponse.getError());
                    }
                } catch (Exception e) {
                    LogHelper.d("/favorite/add :" + e.toString());
                    activity.showErrorMessage(R.string.error_happend);
                    setFavorite(btnFavorite);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error reverts the toggle and shows the error.
                setFavorite(btnFavorite);
                activity.showErrorMessage(error);


            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId + "");
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", "1");
        new RequestHelper("https://videos.example")
                .post(this.activity, "/favorite/add", responseListener, params);
    }

    /**
     * Toggles isFavorite, the heart icon and the count on the adapter-wide video. For example, a
     * count of 12 that is not yet a favorite becomes 13 with the red icon, and toggling again
     * returns to 12.
     */
    private void setFavorite(RippleView btnFavorite) {
        if (isFavorite) {
            isFavorite = false;
            btnFavorite.setCompoundDrawablesWithIntrinsicBounds
                    (0, R.drawable.heart_white_30dp, 0, 0);
            this.video.setFavoriteCount(this.video.getFavoriteCount().intValue() - 1);

            btnFavorite.setText(PublicHelper
                    .toReadableCount(this.video.getFavoriteCount().intValue()));

        } else {
            isFavorite = true;
            btnFavorite.setCompoundDrawablesWithIntrinsicBounds
                    (0, R.drawable.ic_cards_heart_red_30dp, 0, 0);
            this.video.setFavoriteCount(this.video.getFavoriteCount().intValue() + 1);
            btnFavorite.setText(PublicHelper
                    .toReadableCount(this.video.getFavoriteCount().intValue()));
        }
    }

    /**
     * Refuses to follow the viewer's own id without sending anything. Otherwise it posts the
     * follow request, and on success flips isFollow and relabels the button.
     */
    private void setFollow(RippleView btnFollow, Long userId) {
        if (
                Long.valueOf(Persistence.getUserId(this.activity)).equals(userId)) {
            this.activity.showErrorMessage(R.string.your_invalid);
            return;
        }


        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                activity.hideProgress();
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (dorfakResponse.isSuccess()) {
                        // The local state changes only after the server confirms, unlike the
                        // favorite toggle.
                        isFollow = !isFollow;
                        if (isFollow) {
                            btnFollow.setText(activity.getString(R.string.unfollow));
                        } else {
                            btnFollow.setText(activity.getString(R.string.follow));
                        }
                    } else {
                        activity.showErrorMessage(dorfakResponse.getError());
                    }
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
        params.put("userId", userId + "");
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", "1");
        new RequestHelper("https://videos.example")
                .post(this.activity, "/follow/add", responseListener, params);
    }

    /**
     * Shows a confirmation dialog with an input field. The report request goes out only after
     * "yes", with the progress indicator shown until it answers, and a typed reason goes with it.
     */
    private void report(Long videoId) {
        // The dialog itself is captured by both buttons, so each can dismiss it before acting.
        MaterialDialog materialDialog = new MaterialDialog(activity);
        materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                activity.showProgress();
                ResponseListener responseListener = new ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        activity.hideProgress();

                        try {
                            DorfakResponse dorfakResponse = new DorfakResponse(response);
                            if (dorfakResponse.isSuccess()) {
                                activity.showMessage(R.string.video_reported);
                            } else {
                                activity.showErrorMessage(dorfakResponse.getError());
                            }
                        } catch (Exception e) {
                            LogHelper.d("/report/send:" + e.toString());
                            activity.showErrorMessage(R.string.error_happend);
                        }
                    }


                    @Override
                    public void onErrorResponse(VolleyError error) {
                        activity.hideProgress();
                        activity.showErrorMessage(error);
                    }
                };
                Map<String, String> params = new HashMap<>();
                params.put("videoId", videoId + "");
                params.put("token", Persistence.getToken(activity));
                params.put("is_android", "1");
                // An empty input sends no description field at all.
                if (!materialDialog.getInput1().isEmpty())
                    params.put("description", materialDialog.getInput1());
                new RequestHelper("https://videos.example")
                        .post(activity, "/report/send", responseListener, params);
            }
        });
        materialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();

            }
        });
        materialDialog.setMessage(R.string.report_video_confirm);
        materialDialog.showInput1(true);
        materialDialog.show();
    }

    /**
     * Sends a visit record for the given video with the current visit value and a download marker,
     * 0 for playback. The success answer is ignored, and errors are shown.
     */
    private void setLog(int isDownload, Video video) {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                activity.showErrorMessage(error);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("videoId", video.getId() + "");
        params.put("iid", this.visitCode);
        params.put("d", isDownload + "");
        params.put("is_android", "1");
        params.put("token", Persistence.getToken(activity));
        new RequestHelper("https://videos.example")
                .post(activity, "/finance/adVisit", responseListener, params);
    }

    /**
     * Callback that the end-of-playback handler calls with the next position when autoplay is on.
     */
    public void setiDorfak1(IDorfak1 iDorfak1) {
        this.iDorfak1 = iDorfak1;
    }

    /**
     * Callback that the download buttons call with a resolution number and the serialized video.
     */
    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }

    /**
     * Caches every view that the row binds or hides, so binding and the response handler reach
     * them without repeated lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPreview;
        private PlayerView playerView;
        private RippleImageView btnDownload;
        private RippleView btnPlaylist, btnCopyLink, btnReport, btnSendLink;
        private RippleImageView btnSend;
        private CardView contextShare;
        private RippleImageView btnHideShare;
        private RippleView btnStory, btnCanRepublish;
        private RippleView btnFavorite;
        private RippleView btnFollow;
        private RippleView tvView;
        private CircularImageView imgAvatar;
        private TextView tvDescription;
        private LinearLayout contextMore;
        private com.galdatro.dorfaklib.ui.TextView tvSenderName, tvTitle;
        private CardView contextDownload;
        private RippleView btn144, btn240, btn360, btn480, btn576, btn720, btn1080;
        private RippleImageView btnHideDownload;
        private CircularProgressBar downloadProgress;
        private CardView contextMenu;
        private RippleImageView btnMenu, btnHideMenu;
        private RippleView btnComment;
        private View viewBG;
        private View viewExoRew;
        private View viewExoRefresh;
        private View viewExoFfwd;

        private View viewExoPause, viewExoPlay, viewExoPauseBottom, viewExoPlayBottom, viewFullscreen, viewExitFullscreen, viewStopPlay, viewAutoPlay;
        private ProgressBar loadingPrg;
        private AspectRatioFrameLayout maxview;
        private LinearLayout llMenu;
        private FrameLayout flProfile, llTitle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imgPreview = itemView.findViewById(R.id.imgPreview);
            this.playerView = itemView.findViewById(R.id.playerView);
            this.btnDownload = itemView.findViewById(R.id.btnDownload);
            this.btnPlaylist = itemView.findViewById(R.id.btnPlaylist);
            this.btnCopyLink = itemView.findViewById(R.id.btnCopyLink);
            this.btnReport = itemView.findViewById(R.id.btnReport);
            this.btnSendLink = itemView.findViewById(R.id.btnSendLink);
            this.btnSend = itemView.findViewById(R.id.btnSend);
            this.contextShare = itemView.findViewById(R.id.contextShare);
            this.btnHideShare = itemView.findViewById(R.id.btnHideShare);
            this.btnStory = itemView.findViewById(R.id.btnStory);
            this.btnCanRepublish = itemView.findViewById(R.id.btnCanRepublish);
            this.btnFavorite = itemView.findViewById(R.id.btnFavorite);
            this.btnFollow = itemView.findViewById(R.id.btnFollow);
            this.tvView = itemView.findViewById(R.id.tvView);
            this.imgAvatar = itemView.findViewById(R.id.imgAvatar);
            // The follow button's ripple color is set once when the holder is created, not on each
            // bind.
            this.btnFollow.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            this.tvDescription = itemView.findViewById(R.id.tvDescription);
            this.contextMore = itemView.findViewById(R.id.contextMore);

            this.tvSenderName = (com.galdatro.dorfaklib.ui.TextView) itemView.findViewById(R.id.tvSenderName);
            this.tvTitle = (com.galdatro.dorfaklib.ui.TextView) itemView.findViewById(R.id.tvTitle);
            this.contextDownload = itemView.findViewById(R.id.contextDownload);
            this.btn144 = itemView.findViewById(R.id.btn144);
            this.btn240 = itemView.findViewById(R.id.btn240);
            this.btn360 = itemView.findViewById(R.id.btn360);
            this.btn480 = itemView.findViewById(R.id.btn480);
            this.btn576 = itemView.findViewById(R.id.btn576);
            this.btn720 = itemView.findViewById(R.id.btn720);
            this.btn1080 = itemView.findViewById(R.id.btn1080);
            this.btnHideDownload = itemView.findViewById(R.id.btnHideDownload);
            this.downloadProgress = itemView.findViewById(R.id.downloadProgress);
            this.contextMenu = itemView.findViewById(R.id.contextMenu);
            this.btnMenu = itemView.findViewById(R.id.btnMenu);
            this.btnHideMenu = itemView.findViewById(R.id.btnHideMenu);
            this.btnComment = itemView.findViewById(R.id.btnComment);
            this.viewBG = itemView.findViewById(R.id.viewBG);
            this.viewExoRew = itemView.findViewById(R.id.exo_rew);
            this.viewExoFfwd = itemView.findViewById(R.id.exo_ffwd);
            this.viewExoPause = itemView.findViewById(R.id.exo_pause);
            this.viewExoPlay = itemView.findViewById(R.id.exo_play);
            this.viewExoPauseBottom = itemView.findViewById(R.id.exoPauseBottom);
            this.viewExoPlayBottom = itemView.findViewById(R.id.exoPlayBottom);
            this.viewFullscreen = itemView.findViewById(R.id.exoFullscreen);
            this.viewExitFullscreen = itemView.findViewById(R.id.exoExitFullscreen);
            this.viewStopPlay = itemView.findViewById(R.id.exoStopPlay);
            this.viewAutoPlay = itemView.findViewById(R.id.exoAutoPlay);
            this.loadingPrg = itemView.findViewById(R.id.loadingPrg);
            this.maxview = itemView.findViewById(R.id.maxview);
            this.llMenu = itemView.findViewById(R.id.llMenu);
            this.flProfile = itemView.findViewById(R.id.flProfile);
            this.llTitle = itemView.findViewById(R.id.llTitle);

        }


    }
}
