/*
 * Shows the user's own videos in a RecyclerView, with a search and filter header at position 0 and
 * one video card at every later position. setFilter fills the playlist and status spinners, and
 * the constructor fixes the sort options. The search button packs the chosen title, playlist,
 * status and sort into a JSON object and hands it to the IDorfak1 callback. Callers fill the rows
 * through reset and add. Each card has buttons for delete, publish toggling, editing, copying a
 * link and censorship. Delete and publish post to the server and, on a successful response, update
 * the list or the bound row in place.
 */
package com.galdatro.filo.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.CensorshipActivity;
import com.galdatro.filo.EditVideoActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Playlist;
import com.galdatro.filo.model.Video;
import com.galdatro.filo.model.VideoStatus;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.infrastructure.StringHelper;
import com.galdatro.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.Spinner;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for the cards. Adapter position p shows videos.get(p - 1) because position 0 is
     * always the header.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * The playlist ids run parallel to playlistTitles: index i here is the id for the title at
     * index i. A spinner position is mapped back to an id through this list.
     */
    private ArrayList<Integer> playlistValues = new ArrayList<>();
    private ArrayList<String> playlistTitles = new ArrayList<>();
    /**
     * The status ids run parallel to videoStatusTitles in the same way as the playlist pair.
     */
    private ArrayList<Integer> videoStatusValues = new ArrayList<>();
    private ArrayList<String> videoStatusTitles = new ArrayList<>();
    /**
     * The sort values run parallel to sortTitles. The constructor fills both once, and nothing
     * else changes them.
     */
    private ArrayList<String> sortValues = new ArrayList<>();
    private ArrayList<String> sortTitles = new ArrayList<>();

    /**
     * The current filter shown in the header. setFilter writes these fields, and binding position
     * 0 reads them to preset the text field and the spinner selections.
     */
    private String title = "";
    private int playlistId = 0;
    private int videoStatus = 0;
    private String sort = "new";

    /**
     * Screen width in pixels, read once in the constructor. Each preview image uses it as its
     * width, and the height is derived from it.
     */
    private int width;
    private IDorfak1 iDorfak1;
    private IDorfak2 iDorfak2;
    private DorfakActivity activity;
    private ImageLoaderHelper imageLoaderHelper;
    /**
     * When this is non-empty, the header shows only the show-filter button instead of the search
     * panel. Clearing it through that button makes the next bind of position 0 show the panel.
     */
    private String videoCode = "";

    /**
     * The sort pair is fixed here: "new" at index 0 and "old" at index 1. The default sort field
     * "new" therefore selects the first entry.
     */
    public MyVideoAdapter(DorfakActivity activity, String videoCode) {
        this.activity = activity;
        this.width = (int) UIHelper.getScreenWidth(activity);
        imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
        sortTitles.add(activity.getString(R.string.latest));
        sortValues.add("new");
        sortTitles.add(activity.getString(R.string.old));
        sortValues.add("old");
        this.videoCode = videoCode;
    }

    public void setiDorfak1(IDorfak1 iDorfak1) {
        this.iDorfak1 = iDorfak1;
    }

    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }

    /**
     * Clears only the videos. The header row stays, because getItemCount always adds one.
     */
    public void reset() {
        videos.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a batch after the existing videos and refreshes every row with a full notify.
     */
    public void add(ArrayList<Video> videos) {
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the playlist and status lists from scratch, so repeated calls never pile up
     * entries. Each list starts with fixed entries: playlist ids 0 and -1, and status id 0. Then
     * come the given items in order. For example, playlists with ids 5 and 9 give values [0, -1,
     * 5, 9]. No notify is sent, so the header only picks up the new lists the next time position 0
     * is bound.
     */
    public void setFilter(ArrayList<Playlist> playlists, ArrayList<VideoStatus> statuses, String title, int playlistId, int videoStatus, String sort) {
        playlistValues = new ArrayList<>();
        playlistTitles = new ArrayList<>();
        videoStatusTitles = new ArrayList<>();
        videoStatusValues = new ArrayList<>();
        playlistValues.add(0);
        playlistTitles.add("همه");
        playlistValues.add(-1);
        playlistTitles.add("بدون لیست پخش");
        videoStatusValues.add(0);
        videoStatusTitles.add("همه");
        for (Playlist p : playlists) {
            playlistValues.add(p.getId());
            playlistTitles.add(p.getTitle());
        }


        for (VideoStatus p : statuses) {
            videoStatusTitles.add(p.getTitle());
            videoStatusValues.add(p.getId());
        }
        this.title = title;
        this.playlistId = playlistId;
        this.videoStatus = videoStatus;
        this.sort = sort;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and the cards inflate the same layout. onBindViewHolder decides which section
        // is visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_video_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this inner ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;

        // position 0 is the search/filter header, videos start at position 1
        if (position == 0) {
            // With no video code, the full search panel shows. With one, only the button that
            // clears it shows.
            if (videoCode.isEmpty()) {
                viewHolder.llSearch.setVisibility(View.VISIBLE);
                viewHolder.btnShowFilter.setVisibility(View.GONE);
            } else {
                viewHolder.btnShowFilter.setVisibility(View.VISIBLE);
                viewHolder.llSearch.setVisibility(View.GONE);
            }
            viewHolder.llItem.setVisibility(View.GONE);

            viewHolder.spSort.setRTL(false);
            activity.getResources();
            // A fresh ArrayAdapter is built on every header bind, so the spinners always reflect
            // the current title lists.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,
                    R.layout.spinner_item, sortTitles);
            viewHolder.spSort.setAdapter(dataAdapter);

            dataAdapter = new ArrayAdapter<>(activity,
                    R.layout.spinner_item, videoStatusTitles);
            viewHolder.spStatus.setAdapter(dataAdapter);

            dataAdapter = new ArrayAdapter<>(activity,
                    R.layout.spinner_item, playlistTitles);
            viewHolder.spPlaylist.setAdapter(dataAdapter);

            viewHolder.etTitle.setText(title);
            // Each selection is found by looking up the stored id in its value list, so the
            // spinner position equals that index. For example, playlistId 5 with values [0, -1, 5,
            // 9] selects position 2.
            viewHolder.spStatus.setSelection(videoStatusValues.indexOf(videoStatus));
            viewHolder.spPlaylist.setSelection(playlistValues.indexOf(playlistId));
            viewHolder.spSort.setSelection(sortValues.indexOf(sort));
            viewHolder.btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends "t" for the title text. It sends "p", "s" and "so" for the playlist
                    // id, status id and sort value, each read from the value list at the selected
                    // spinner position. If building the object throws, the callback receives null
                    // instead.
                    JSONObject timing = new JSONObject();
                    try {
                        timing.put("t", viewHolder.etTitle.getText());
                        timing.put("p", playlistValues.get(viewHolder.spPlaylist.getSelectedItemPosition()));
                        timing.put("s", videoStatusValues.get(viewHolder.spStatus.getSelectedItemPosition()));
                        timing.put("so", sortValues.get(viewHolder.spSort.getSelectedItemPosition()));
                        iDorfak1.call(timing);

                    } catch (JSONException e) {
                        iDorfak1.call(null);
                    }


                }
            });

            viewHolder.btnShowFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject timing = new JSONObject();
                    try {
                        // Sends "vc" as an empty string and also clears the local videoCode. The
                        // header then shows the search panel when it is bound again.
                        timing.put("vc", "");
                        videoCode = "";
                        iDorfak1.call(timing);

                    } catch (JSONException e) {
                        iDorfak1.call(null);
                    }


                }
            });
        } else {

            // The video index is shifted down by one to skip the header row.
            final Video video = videos.get(position - 1);

            // Holders are recycled between the header and card roles, so every section's
            // visibility is set on every bind.
            viewHolder.llSearch.setVisibility(View.GONE);
            viewHolder.btnShowFilter.setVisibility(View.GONE);
            viewHolder.llItem.setVisibility(View.VISIBLE);
            // A duration of zero or less hides the duration label rather than showing an empty
            // value.
            if (video.getDuration() > 0) {
                viewHolder.tvDuration.setText(video.convertDuration());
                viewHolder.tvDuration.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvDuration.setVisibility(View.GONE);
            }

            // An empty quality label hides its view, so recycled rows don't keep another video's
            // label.
            if (video.getQualityLabel().isEmpty()) {
                viewHolder.tvQuality.setVisibility(View.GONE);
            } else {
                viewHolder.tvQuality.setText(video.getQualityLabel());
                viewHolder.tvQuality.setVisibility(View.VISIBLE);
            }
            // Height is the width times 0.56, cut to an int. For example, a width of 1080 gives
            // 604.8, which becomes 604. Both sizes go into the image's layout params.
            int height = (int) (width * 0.56);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.imgPreview.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            viewHolder.imgPreview.setLayoutParams(layoutParams);


            // The first load uses FIT_XY and the retry listener. If it fails, the listener makes
            // one more attempt with CENTER_CROP and no listener, so retries never chain.
            imageLoaderHelper.load(viewHolder.imgPreview, null, null, video.getImageThumbUrl(), width, height, ImageView.ScaleType.FIT_XY, getRetryImageListener(video.getImageThumbUrl(), width, height, viewHolder.imgPreview));

            viewHolder.tvTitle.setText(video.getTitle());
            // The view and favorite counts go through StringHelper.toReadableCount before being
            // shown.
            viewHolder.tvView.setText(StringHelper.toReadableCount(video.getVisitCount()));
            viewHolder.tvDate.setText(video.getCreateDate());
            viewHolder.tvLike.setText(StringHelper.toReadableCount(video.getFavoriteCount()));
            viewHolder.tvId.setText(activity.getString(R.string.video_id, video.getId()));

            // The message is hidden when empty. Otherwise it is colored with the video's
            // can-make-money color, not its status color.
            if (video.getMessage().isEmpty()) {
                viewHolder.tvMessage.setVisibility(View.GONE);
            } else {
                viewHolder.tvMessage.setVisibility(View.VISIBLE);
                viewHolder.tvMessage.setTextColor(Color.parseColor(video.getCanMakeMoneyColor()));
                viewHolder.tvMessage.setText(video.getMessage());
            }


            // Tapping the preview passes the action name and video.toString() to IDorfak2, but
            // only when that callback has been set.
            viewHolder.imgPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDorfak2 != null)
                        iDorfak2.call(Action.VideoWall.name(), video.toString());
                }
            });

            // The status text and its icon tint both come from the Video. The earn-money label
            // picks one of two fixed words from getCanMakeMoney.
            viewHolder.tvVideoStatus.setText(video.getStatusTitle());
            setColorVideoStatus(viewHolder.tvVideoStatus,video);
            viewHolder.tvStatusEarnMoney.setText(activity.getString(R.string.can_make_money_x, (video.getCanMakeMoney() ? "دارد" : "ندارد")));
            setColorCanMakeMoney(viewHolder.tvStatusEarnMoney,video);

            // Delete is offered only when the video allows it. Even then, a confirm dialog must be
            // accepted before deleteVideo runs.
            if (video.getCanDeleted()) {
                viewHolder.btnDelete.setVisibility(View.VISIBLE);
                viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final MaterialDialog materialDialog = new MaterialDialog(activity);
                        materialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
                            @Override
                            public void onClick(View dialogView) {
                                materialDialog.dismiss();
                            }

                        });
                        materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                                deleteVideo(video);
                            }
                        });
                        materialDialog.setTitle(R.string.delete_video)
                                .setMessage(R.string.delete_video_confirm)
                                .show();
                    }
                });
            } else {
                // Hiding the button in this branch matters because the row may be recycled from a
                // deletable video.
                viewHolder.btnDelete.setVisibility(View.GONE);
            }
            viewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the edit screen for this video's id.
                    new EditVideoActivity().openActivity(activity, video.getId());
                }
            });
            // Status id 1 shows the marked checkbox, and any other id shows the blank one. The
            // publish response handler uses the same mapping when it flips the state.
            if (video.getStatusId() == 1) {
                viewHolder.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_marked_outline_gold_12dp, 0);
            } else {
                viewHolder.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_blank_outline_gray_12dp, 0);
            }
            viewHolder.btnVideoPublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // publishAble gates the dialog. The confirm text depends on the current
                    // status: 1 asks to cancel publication, and anything else asks to publish.
                    if (video.publishAble()) {
                        final MaterialDialog materialDialog = new MaterialDialog(activity);
                        materialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
                            @Override
                            public void onClick(View dialogView) {
                                materialDialog.dismiss();
                            }

                        });
                        materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                                publish(viewHolder, video);
                            }
                        });
                        materialDialog.setTitle(R.string.publish)
                                .setMessage(video.getStatusId() == 1 ? R.string.publish_cancellation_video_confirm : R.string.publish_video_confirm)
                                .show();
                    } else {
                        activity.showErrorMessage(activity.getString(R.string.not_publish));
                    }


                }
            });

            viewHolder.btnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text is the video_url string resource followed by the video code.
                    ClipData clip = ClipData.newPlainText("vu", activity.getString(R.string.video_url) + video.getVideoCode());
                    clipboard.setPrimaryClip(clip);
                    activity.showMessage(activity.getString(R.string.copy_video_link));
                }
            });

            viewHolder.btnCensorship.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the censorship screen keyed by video code, not by numeric id.
                    new CensorshipActivity().openActivity(activity, video.getVideoCode());
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so even an empty list shows the filter controls.
        return videos.size() + 1;
    }

    /**
     * Builds a listener that reloads the same url into the same view once with CENTER_CROP when
     * loading fails. A successful load needs no extra work.
     */
    private ImageLoaderHelper.IListener getRetryImageListener(final String url, final int width, final int height, final ImageView imgPreview) {


        return new ImageLoaderHelper.IListener() {
            @Override
            public void onLoadingFailed(String uri, View view, FailReason failReason) {
                LogHelper.d("retry1 url image", url);
                imageLoaderHelper.load(imgPreview, null, null, url, width, height, ImageView.ScaleType.CENTER_CROP, null);
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {

            }
        };
    }

    /**
     * Wraps the info icon and tints it with the status color using MULTIPLY mode. It sets the icon
     * at the end of the text and gives the text the same color.
     */
    private void setColorVideoStatus(TextView textView, Video video) {
        Drawable d = DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.ic_information_white_24dp));
        DrawableCompat.setTint(d,Color.parseColor(video.getStatusColor()));
        DrawableCompat.setTintMode(d, PorterDuff.Mode.MULTIPLY);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        textView.setTextColor(Color.parseColor(video.getStatusColor()));
    }
    /**
     * Works the same way as setColorVideoStatus, but uses the currency icon and the can-make-money
     * color.
     */
    private void setColorCanMakeMoney(TextView textView, Video video) {
        Drawable d = DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.currency_usd_18dp));
        DrawableCompat.setTint(d,Color.parseColor(video.getCanMakeMoneyColor()));
        DrawableCompat.setTintMode(d, PorterDuff.Mode.MULTIPLY);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        textView.setTextColor(Color.parseColor(video.getCanMakeMoneyColor()));
    }
    /**
     * The request goes out only when the stored user id matches the video's owner. Otherwise an
     * error shows and nothing is sent.
     */
    private void deleteVideo(final Video video) {
        if (Persistence.getUserId(activity) != video.getUserId()) {
            activity.showErrorMessage(R.string.your_invalid);
            return;
        }


        ResponseListener listener = new ResponseListener() {

            @Override
            public void onResponse(String data) {
                // The progress indicator is hidden before the response is parsed, so it also goes
                // away when parsing throws.
                activity.hideProgress();
                try {
                    DorfakResponse dorfakApiResponse = new DorfakResponse(data);
                    if (dorfakApiResponse.isSuccess()) {
                        activity.showMessage(dorfakApiResponse.getMessage());
                        // On success, the video object is removed from the list and every row is
                        // refreshed. Later cards shift up by one position.
                        videos.remove(video);
                        notifyDataSetChanged();
                    } else {
                        activity.showErrorMessage(dorfakApiResponse.getError());
                    }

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

        // The server receives the video id, the stored token and the is_android flag as post
        // parameters.
        Map<String, String> params = new HashMap<>();
        params.put("id", video.getId() + "");
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", "1");
        new RequestHelper("https://videos.example").post(activity, "/video/delete", listener, params);
    }

    private void publish(final ViewHolder viewHolder, final Video video) {
        // Only status ids 1 and 8 can be toggled. Any other status shows an error and sends no
        // request.
        if (video.getStatusId() != 1 && video.getStatusId() != 8) {
            activity.showErrorMessage(R.string.not_change_status_video);
            return;
        }


        ResponseListener listener = new ResponseListener() {

            @Override
            public void onResponse(String data) {
                activity.hideProgress();
                try {
                    DorfakResponse dorfakApiResponse = new DorfakResponse(data);
                    if (dorfakApiResponse.isSuccess()) {
                        // The server toggles the state, and the local Video is flipped to match.
                        // Status 1 becomes 8 with the blank checkbox. Status 8 becomes 1 with the
                        // marked checkbox.
                        if (video.getStatusId() == 1) {
                            video.setStatusId(8);
                            viewHolder.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_blank_outline_gray_12dp, 0);
                            video.setStatusTitle("توقف انتشار");
                            activity.showMessage(activity.getString(R.string.success_cancellation_publish));
                        } else {
                            video.setStatusId(1);
                            // A video that has just been published loses its delete button in this
                            // row.
                            viewHolder.btnDelete.setVisibility(View.GONE);
                            video.setStatusTitle("فعال");
                            viewHolder.btnVideoPublish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_marked_outline_gold_12dp, 0);
                            activity.showMessage(activity.getString(R.string.success_publish));
                        }
                        // The status color and text are refreshed directly on the bound holder,
                        // without notifying the adapter.
                        setColorVideoStatus(viewHolder.tvVideoStatus, video);
                        viewHolder.tvVideoStatus.setText(video.getStatusTitle());


                    } else {
                        activity.showErrorMessage(dorfakApiResponse.getError());
                    }

                } catch (Exception e) {
                    // Parse or handling failures are logged with the endpoint name and shown as a
                    // generic error.
                    LogHelper.d("/videoMob/togglePublish :" + e.toString());
                    activity.showErrorMessage(R.string.error_happend);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                activity.showErrorMessage(error);
            }
        };

        // The same parameter set as delete goes to the toggle endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("id", video.getId() + "");
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", "1");
        new RequestHelper("https://videos.example").post(activity, "/videoMob/togglePublish", listener, params);
    }

    /**
     * Holds references to both the header views and the card views, because a single layout serves
     * both roles.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPreview;
        TextView tvTitle;
        TextView tvView;
        TextView tvDate;
        TextView tvLike;
        TextView tvDuration;
        TextView tvQuality;
        CardView cvItem;
        LinearLayout llItem;
        TextView tvDistance;
        TextView tvId;
        TextView tvVideoStatus;
        TextView tvStatusEarnMoney;
        TextView tvMessage;
        RippleView btnVideoPublish;
        RippleView btnCensorship;
        RippleView btnCopy;
        RippleView btnDelete;
        RippleView btnEdit;
        LinearLayout llSearch;
        EditText etTitle;
        Spinner spStatus;
        Spinner spPlaylist;
        Spinner spSort;
        RippleView btnSearch;
        RippleView btnShowFilter;

        /**
         * Each view is looked up once, when the holder is created. Binding then reuses these
         * references.
         */
        ViewHolder(View view) {
            super(view);
            imgPreview = view.findViewById(R.id.imgPreview);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvView = view.findViewById(R.id.tvView);
            tvDate = view.findViewById(R.id.tvDate);
            tvLike = view.findViewById(R.id.tvLike);
            tvDuration = view.findViewById(R.id.tvDuration);
            tvQuality = view.findViewById(R.id.tvQuality);
            cvItem = view.findViewById(R.id.cvItem);
            llItem = view.findViewById(R.id.llItem);
            tvDistance = view.findViewById(R.id.tvDistance);
            tvId = view.findViewById(R.id.tvId);
            tvVideoStatus = view.findViewById(R.id.tvVideoStatus);
            tvStatusEarnMoney = view.findViewById(R.id.tvStatusEarnMoney);
            btnEdit = view.findViewById(R.id.btnEdit);
            btnCensorship = view.findViewById(R.id.btnCensorship);
            btnCopy = view.findViewById(R.id.btnCopy);
            btnDelete = view.findViewById(R.id.btnDelete);
            tvMessage = view.findViewById(R.id.tvMessage);
            btnVideoPublish = view.findViewById(R.id.btnVideoPublish);
            llSearch = view.findViewById(R.id.llSearch);
            etTitle = view.findViewById(R.id.etTitle);
            spStatus = view.findViewById(R.id.spStatus);
            spPlaylist = view.findViewById(R.id.spPlaylist);
            spSort = view.findViewById(R.id.spSort);
            btnSearch = view.findViewById(R.id.btnSearch);
            btnShowFilter = view.findViewById(R.id.btnShowFilter);

        }
    }
}
