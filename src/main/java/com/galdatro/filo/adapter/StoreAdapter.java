/*
 * Shows video cards in a grid RecyclerView. add appends a batch of videos, reset empties the list,
 * and each bind loads a square thumbnail sized from the screen width and span count. The bind also
 * fills in duration, quality, title, sender and view count. A tap on a card goes to the IDorfak2
 * callback as the VideoWall action name plus the video's string form, and taps do nothing until
 * setiDorfak2 is called.
 */
package com.galdatro.filo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.R;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Video;
import com.galdatro.dorfaklib.infrastructure.StringHelper;
import com.galdatro.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.ui.SquareRelativeLayout;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.utils.UIHelper;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private IDorfak2 iDorfak2;
    private ArrayList<Video> videos = new ArrayList<>();
    private DorfakActivity activity;
    /**
     * Screen width is read once in the constructor (the cast drops any fraction) and is not
     * updated later.
     */
    private int width;
    /**
     * Columns in the grid; it divides the width in onBindViewHolder, so it must be greater than
     * zero or binding throws ArithmeticException.
     */
    private int spanCount;
    private ImageLoaderHelper imageLoaderHelper;

    public StoreAdapter(DorfakActivity activity, int spanCount) {
        this.activity = activity;
        this.width = (int) UIHelper.getScreenWidth(activity);
        this.spanCount = spanCount;
        imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
    }

    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }

    /**
     * Both this and add notify a full data change, so every visible card rebinds.
     */
    public void reset() {
        videos.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates; passing the same page twice shows those videos
     * twice.
     */
    public void add(ArrayList<Video> result) {
        videos.addAll(result);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false keeps the item's layout params,
        // and RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_video_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Video video = videos.get(position);
        viewHolder.srImage.setVisibility(View.VISIBLE);

        // Integer division, then 100 px extra; with width 1080 and spanCount 3, (1080 / 3) + 100 =
        // 460, so a 460×460 image is requested and center-cropped.
        int imageSize = (width / spanCount) + 100;
        imageLoaderHelper.load(viewHolder.imgPreview, null, null,
                video.getImageThumbUrl(), imageSize, imageSize, ImageView.ScaleType.CENTER_CROP, null);

        // A duration of zero or less hides the label. Both branches set visibility so a recycled
        // card does not keep a previous video's duration.
        if (video.getDuration().intValue() > 0) {
            viewHolder.tvDuration.setText(video.convertDuration());
            viewHolder.tvDuration.setVisibility(View.VISIBLE);
        } else
            viewHolder.tvDuration.setVisibility(View.GONE);

        // An empty quality label hides the badge; otherwise it is shown with the text.
        if (video.getQualityLabel().isEmpty())
            viewHolder.tvQuality.setVisibility(View.GONE);
        else {
            viewHolder.tvQuality.setText(video.getQualityLabel());
            viewHolder.tvQuality.setVisibility(View.VISIBLE);
        }
        viewHolder.tvTitle.setText( video.getTitle() );

        viewHolder.tvSenderName.setText(video.getSenderName());

        viewHolder.tvView.setText(StringHelper.toReadableCount(video.getVisitCount().intValue()));

        // Publishers get a badge icon on the right of the sender name; the else branch clears it
        // for recycled cards.
        if (video.getPublisher())
            viewHolder.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_video_account_18dp, 0);
        else
            viewHolder.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // The listener captures this bind's video, so a tap always reports the video last bound to
        // that card.
        viewHolder.cvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDorfak2 != null)
                    iDorfak2.call(Action.VideoWall.name(), video.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Caches the card's child views once per inflated item so binding does not search the layout
     * again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPreview;
        TextView tvTitle;
        TextView tvDuration;
        TextView tvQuality;
        TextView tvDistance;
        CardView cvItem;
        SquareRelativeLayout srImage;
        TextView tvSenderName;
        ImageView imgPublisher;
        TextView tvView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPreview = itemView.findViewById(R.id.imgPreview);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvQuality = itemView.findViewById(R.id.tvQuality);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            cvItem = itemView.findViewById(R.id.cvItem);
            srImage = itemView.findViewById(R.id.srImage);
            tvSenderName = itemView.findViewById(R.id.tvSenderName);
            imgPublisher = itemView.findViewById(R.id.imgPublisher);
            tvView = itemView.findViewById(R.id.tvView);
        }
    }

}
