/*
 * Lists suggested images, each with its name, and reports a tapped card's name and search tag id
 * to iDorfak2. The constructor keeps the caller's list itself, so reset and add also change that
 * list. A tap before setiDorfak2 is called does nothing.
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
import com.galdatro.dorfaklib.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.galdatro.filo.model.SuggestImage;

import java.util.ArrayList;

public class SuggestImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SuggestImage> suggestImages = new ArrayList<>();

    private DorfakActivity activity;
    ImageLoaderHelper imageLoaderHelper;

    public SuggestImageAdapter(DorfakActivity activity, ArrayList<SuggestImage> suggestImages) {
        this.activity = activity;
        this.imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
        this.suggestImages = suggestImages;
    }

    public void reset() {
        suggestImages.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries and rebinds the whole list.
     */
    public void add(ArrayList<SuggestImage> list) {
        suggestImages.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SuggestImage image = suggestImages.get(position);
        // getImageUrl is joined to a fixed base with a "/", so it is read as a path relative to
        // that base; CENTER_INSIDE keeps the whole image inside the view.
        imageLoaderHelper.load(viewHolder.imgPreview, null, null, "https://videoapp.example/" + image.getImageUrl(), ImageView.ScaleType.CENTER_INSIDE, null);
        viewHolder.tvName.setText(image.getName());
        viewHolder.cvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets cards be tapped safely before a listener is set; the tap is
                // then ignored.
                if (iDorfak2 != null)
                    iDorfak2.call(image.getName(), image.getSearchTagId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestImages.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPreview;
        CardView cvItem;
        TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPreview = itemView.findViewById(R.id.imgPreview);
            cvItem = itemView.findViewById(R.id.cvItem);
            tvName = itemView.findViewById(R.id.tvName);
        }

    }

    private IDorfak2 iDorfak2;

    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }
}
