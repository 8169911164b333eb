/*
 * Binds stories to full-screen slides. Only the slide at currentPosition shows video, through one
 * ExoPlayer shared by every slide; the other slides show a still preview image. Binding the
 * current slide runs getData, which loads the story's video into the shared player and seeks to
 * the story's start time. Once the player reports ready, a listener schedules iDorfak1 with the
 * next position after the story's end-minus-start duration. The playback, auto-play, profile, show
 * and delete buttons act on the shared player, on the isPlaying flag kept across binds, or on the
 * callbacks set through the setters. getData also marks the story as seen for a day and posts a
 * fetch for the story's user.
 */
package com.galdatro.filo.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.galdatro.filo.R;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Story;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    DorfakActivity activity;

    private float currentvolume;

    private ArrayList<Story> stories = new ArrayList<>();

    /**
     * width and height hold the screen size read once at construction and are used as the target
     * size for preview images; currentPosition is the one slide that gets the player.
     */
    private int width, height, currentPosition = 0;

    private ImageLoaderHelper imageLoaderHelper;
    private ExoPlayer exoPlayer;

    /**
     * Playback offset in milliseconds; getData overwrites it from the story's start time.
     */
    private long seek = 0;
    /**
     * Starts true, so before any pause tap the pause button is the one shown.
     */
    private boolean isPlaying = true;

    /**
     * When true, the next bind of the current slide only recomputes the resize mode and clears the
     * flag, instead of reloading the video.
     */
    private boolean onConfigurationChanged = false;


    Handler handler = new Handler();

    public StoryAdapter(DorfakActivity activity, ExoPlayer exoPlayer) {
        width = (int) UIHelper.getScreenWidth(activity);
        height = (int) UIHelper.getScreenHeight(activity);
        this.activity = activity;
        this.imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
        this.exoPlayer = exoPlayer;

    }

    /**
     * Only stores both values. isPlaying decides which of play or pause is shown at the next bind,
     * and seek is replaced when getData runs.
     */
    public void setSeek(Long seek, boolean isPlaying) {
        this.seek = seek;
        this.isPlaying = isPlaying;
        LogHelper.d("sdsdsdsdsdsdsd" + isPlaying);
    }

    public void reset() {
        stories.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * appear after the next notify.
     */
    public void setStories(ArrayList<Story> stories) {
        this.stories = stories;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_item_slide, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Only the new position is rebound here; that bind reaches getData and moves the shared player
     * onto this slide.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyItemChanged(currentPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Story story = stories.get(position);

        // Holders are recycled, so the shared player is detached first; otherwise a holder that
        // once showed the current slide would keep it attached while showing a preview.
        viewHolder.playerView.setPlayer(null);


        if (position == currentPosition) {
            viewHolder.imgPreview.setVisibility(View.GONE);
            viewHolder.playerView.setVisibility(View.VISIBLE);
            // Skipping getData here keeps the loaded media and its position, and only adjusts
            // scaling to the current screen size.
            if (onConfigurationChanged) {
                onConfigurationChanged = false;
                int resizeMode = PublicHelper.getResizeMode(activity, story.getVideoWidth(), story.getVideoHeight(), UIHelper.getScreenWidth(activity), UIHelper.getScreenHeight(activity));
                viewHolder.playerView.setResizeMode(resizeMode);
            } else {
                getData(viewHolder, story,position);
            }
        } else {
            viewHolder.imgPreview.setVisibility(View.VISIBLE);
            viewHolder.playerView.setVisibility(View.GONE);
            // The retry listener reloads the preview once if the first load fails.
            imageLoaderHelper.load(viewHolder.imgPreview, null, null, story.getVideoImageUrl(), width, height, ImageView.ScaleType.FIT_CENTER, getRetryImageListener(story.getVideoImageUrl(), width, height, viewHolder.imgPreview));
        }
        viewHolder.tvSenderName.setText(story.getUserDisplayName());
        viewHolder.tvTitle.setText(story.getTexts());
        viewHolder.tvVisit.setText(PublicHelper.toReadableCount(story.getVisitCount()));
        imageLoaderHelper.load(viewHolder.imgAvatar, story.getUserAvatarUrl(), 200, 200, ImageView.ScaleType.FIT_CENTER);

        viewHolder.tvSenderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDorfakProfile.call(story.getUserId());
            }
        });

        viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDorfakProfile.call(story.getUserId());
            }
        });

        // Play shows only when the player isn't playing and the isPlaying flag is false. For
        // example, while the video buffers right after getData, the player reports false but the
        // flag is still true, so pause stays visible.
        if (!exoPlayer.isPlaying() && !isPlaying) {
            viewHolder.viewExoPlay.setVisibility(View.VISIBLE);
            viewHolder.viewExoPause.setVisibility(View.GONE);
        } else {
            viewHolder.viewExoPlay.setVisibility(View.GONE);
            viewHolder.viewExoPause.setVisibility(View.VISIBLE);
        }

        viewHolder.viewExoRew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps 10,000 ms, that is 10 seconds, back from the current position; the forward
                // button below adds the same amount.
                exoPlayer.seekTo(exoPlayer.getCurrentPosition() - 10000);
            }
        });
        viewHolder.viewExoFfwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exoPlayer.seekTo(exoPlayer.getCurrentPosition() + 10000);
            }
        });
        viewHolder.viewExoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.viewExoPlay.setVisibility(View.GONE);
                viewHolder.viewExoPause.setVisibility(View.VISIBLE);
                exoPlayer.play();
                isPlaying = true;
            }
        });
        viewHolder.viewExoPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.viewExoPlay.setVisibility(View.VISIBLE);
                viewHolder.viewExoPause.setVisibility(View.GONE);
                exoPlayer.pause();
                isPlaying = false;
            }
        });

        // Shows whichever toggle matches the stored auto-play setting; each tap flips the setting,
        // swaps the two views and shows a message.
        if (Persistence.getAutoPlay(activity)) {
            viewHolder.viewAutoPlay.setVisibility(View.VISIBLE);
            viewHolder.viewStopPlay.setVisibility(View.GONE);
        } else {
            viewHolder.viewAutoPlay.setVisibility(View.GONE);
            viewHolder.viewStopPlay.setVisibility(View.VISIBLE);

        }

        viewHolder.viewAutoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Persistence.setAutoPlay(activity, false);
                viewHolder.viewAutoPlay.setVisibility(View.GONE);
                viewHolder.viewStopPlay.setVisibility(View.VISIBLE);
                activity.showMessage(R.string.auto_play_stop_message);
            }
        });


        viewHolder.viewStopPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Persistence.setAutoPlay(activity, true);
                viewHolder.viewAutoPlay.setVisibility(View.VISIBLE);
                viewHolder.viewStopPlay.setVisibility(View.GONE);
                activity.showMessage(R.string.auto_play_message);
            }
        });

        viewHolder.btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iDorfakShow.call(story.getVideoCode());
            }
        });
        // The (long) cast makes the stored id box as a Long, so Objects.equals compares two Longs
        // by value; an Integer would never equal a Long. Only the story's owner sees delete and
        // the visit count.
        if (Objects.equals(story.getUserId(), (long) Persistence.getUserId(activity))) {
            viewHolder.btnDelete.setVisibility(View.VISIBLE);
            viewHolder.tvVisit.setVisibility(View.VISIBLE);
            viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iDorfakDelete.call(story);
                }
            });
        } else {
            viewHolder.btnDelete.setVisibility(View.GONE);
            viewHolder.tvVisit.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles both views together, expanding when the body is gone and collapsing otherwise.
     */
    private void showBody(LinearLayout linBody, View viewA) {
        if (linBody.getVisibility() == View.GONE) {
            expand(linBody, viewA);
        } else {
            collapse(linBody, viewA);
        }
    }

    private void expand(View linBody, View view) {

        linBody.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    private void collapse(View linBody, View view) {

        linBody.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }

    /**
     * Order matters here. The player is attached to this holder's view, given the story's media,
     * prepared and then seeked, so playback starts at the story's start time, not at zero.
     */
    private void getData(ViewHolder viewHolder, Story story,int position) {

        exoPlayer.clearMediaItems();
        viewHolder.playerView.setPlayer(exoPlayer);
        Uri url = Uri.parse(story.getVideoUrl());
        MediaItem item = new MediaItem.Builder().setUri(url).build();
        // Start time is in seconds, so a start of 12 gives 12 × 1000 = 12000 ms.
        seek = story.getStartTime() * 1000L;

        exoPlayer.setMediaItem(item);
        exoPlayer.prepare();
        exoPlayer.seekTo(seek);
        int resizeMode = PublicHelper.getResizeMode(activity, story.getVideoWidth(), story.getVideoHeight(), UIHelper.getScreenWidth(activity), UIHelper.getScreenHeight(activity));
        viewHolder.playerView.setResizeMode(resizeMode);

        // Length of the clip in milliseconds. For example, start 3 and end 18 give (18 − 3) × 1000
        // = 15000 ms before the switch.
        long timeToSwitch = (story.getEndTime() - story.getStartTime()) * 1000L;
        // The previous story's listener is removed so only one listener schedules a switch on the
        // shared player.
        if (storyListener != null) {
            exoPlayer.removeListener(storyListener);
        }
        storyListener = new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_READY) {
                     runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Passes the index after this story's, so story 4 hands on 5.
                            iDorfak1.call(position+1);
                        }
                    };
                    // Clearing pending posts first means every STATE_READY, including one after a
                    // seek or rebuffer, restarts the full countdown instead of stacking timers.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(runnable, timeToSwitch);
                }
            }
        };
        exoPlayer.addListener(storyListener);
        // The seen mark is written only when absent, so rebinding doesn't push back its expiry;
        // 86400000 ms is 24 hours.
        if (Persistence.getValueWithExpiry(activity,""+story.getId())==null) {
            Persistence.saveValueWithExpiry(activity, "" + story.getId(), "1", 86400000L);
        }

        fetch(story.getUserId());
    }
Runnable runnable;
    private Player.Listener storyListener;
    /**
     * Retries a failed preview once with CENTER_CROP, passing a null listener so a second failure
     * doesn't retry again.
     */
    private ImageLoaderHelper.IListener getRetryImageListener(String url, int width, int height, ImageView imgPreview) {
        return new ImageLoaderHelper.IListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogHelper.d("retry1 url image", url);
                imageLoaderHelper.load(imgPreview, null, null, url, width, height, ImageView.ScaleType.CENTER_CROP, null);
            }
        };
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    /**
     * Holds the slide's views, looked up once per inflated layout so each bind reuses them.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgPreview;
        private PlayerView playerView;
        private RippleView tvView;
        private CircularImageView imgAvatar;
        private TextView tvSenderName;
        private View viewExoRew;
        private View viewExoFfwd;
        private View viewExoPause;//viewExoPause and viewExoPlay: one is visible and another one is gone
        private View viewExoPlay;
        private View viewStopPlay;
        private View viewAutoPlay;
        private ProgressBar loadingPrg;
        private AspectRatioFrameLayout maxview;
        private TextView tvTitle;
        private RippleView btnShow;
        private RippleImageView btnDelete;
        private View viewVolumeUp;
        private View viewVolumeOff;
        private TextView tvVisit;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPreview = itemView.findViewById(R.id.imgPreview);
            playerView = itemView.findViewById(R.id.playerView);
            tvView = itemView.findViewById(R.id.tvView);
            imgAvatar = itemView.findViewById(R.id.imgAvatar);
            tvSenderName = itemView.findViewById(R.id.tvSenderName);
            viewExoRew = itemView.findViewById(R.id.exo_rew);
            viewExoFfwd = itemView.findViewById(R.id.exo_ffwd);
            viewExoPause = itemView.findViewById(R.id.exo_pause);
            viewExoPlay = itemView.findViewById(R.id.exo_play);
            viewStopPlay = itemView.findViewById(R.id.exoStopPlay);
            viewAutoPlay = itemView.findViewById(R.id.exoAutoPlay);
            loadingPrg = itemView.findViewById(R.id.loadingPrg);
            maxview = itemView.findViewById(R.id.maxview);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            btnShow = itemView.findViewById(R.id.btnShow);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            tvVisit = itemView.findViewById(R.id.tvVisit);
        }
    }

    /**
     * Posts the story's userId with full=0, the saved token and is_android=1. Progress shows while
     * the request runs and is hidden on either outcome; an error also shows a message.
     */
    private void fetch(Long userId) {
        activity.showProgress();
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {

                // The response body isn't read; a success only clears the progress indicator.
                activity.hideProgress();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                activity.hideProgress();
                activity.showErrorMessage(error);
            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        map.put("full", "0");
        map.put("token", Persistence.getToken(activity));
        map.put("is_android", "1");
        RequestHelper requestHelper = new RequestHelper("https://videoapp.example");
        requestHelper.post(activity, "/story/fetch", listener, map);
    }


    /**
     * These callbacks are called without null checks, so each must be set before the tap or ready
     * event that calls it.
     */
    private IDorfak1 iDorfakProfile, iDorfakDelete, iDorfakShow, iDorfak1;

    public void setiDorfak1(IDorfak1 iDorfak1) {
        this.iDorfak1 = iDorfak1;
    }

    public void setiDorfakDelete(IDorfak1 iDorfakDelete) {
        this.iDorfakDelete = iDorfakDelete;
    }

    public void setiDorfakProfile(IDorfak1 iDorfakProfile) {
        this.iDorfakProfile = iDorfakProfile;
    }

    public void setiDorfakShow(IDorfak1 iDorfakShow) {
        this.iDorfakShow = iDorfakShow;
    }
}
