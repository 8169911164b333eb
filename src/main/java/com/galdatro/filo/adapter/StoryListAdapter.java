/*
 * Shows a row of story avatars with user names, from a copy of the given list, so add and reset
 * change only the adapter's own list. Each avatar's border marks whether the story was seen, read
 * from a value stored with an expiry and keyed by story id. Tapping an avatar marks the story seen
 * for 24 hours and opens StoryFragment with the full list and the tapped index.
 */
package com.galdatro.filo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.filo.R;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.StoryFragment;
import com.galdatro.filo.model.Story;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;

public class StoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    DorfakActivity activity;
    private ArrayList<Story> stories;
    private ImageLoaderHelper imageLoaderHelper;

    public StoryListAdapter(DorfakActivity context, ArrayList<Story> list) {
        stories = new ArrayList<>();
        // Copies the entries, so the caller's list stays unchanged by later add or reset calls.
        stories.addAll(list);
        this.activity = context;
        this.imageLoaderHelper = new ImageLoaderHelper(context, false, true);
    }

    public void add(ArrayList<Story> list) {
        stories.addAll(list);
        notifyDataSetChanged();
    }

    public void reset() {
        stories.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Story story = stories.get(pos);

        viewHolder.tvName.setText(story.getUserDisplayName());
        imageLoaderHelper.load(viewHolder.imgAvatar, story.getUserAvatarUrl(), 200, 200, ImageView.ScaleType.FIT_CENTER);

        // No stored value for the id means unseen, shown as color_2; a present value gives the
        // seen color gray_10.
        if (Persistence.getValueWithExpiry(activity,""+story.getId())==null) {
            viewHolder.imgAvatar.setBorderColor(ContextCompat.getColor(activity,R.color.color_2));
        } else {
            viewHolder.imgAvatar.setBorderColor(ContextCompat.getColor(activity,R.color.gray_10));
        }
        viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The border is changed right away because nothing notifies the adapter of the new
                // seen mark; saving also renews the 86400000 ms (24 hour) expiry on every tap.
                viewHolder.imgAvatar.setBorderColor(ContextCompat.getColor(activity,R.color.gray_10));
                Persistence.saveValueWithExpiry(activity, "" + story.getId(), "1", 86400000L);
                // Passes the adapter's own list and the bound position, so the fragment opens at
                // the tapped story.
                StoryFragment.getInstance(stories,pos).show(activity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
            }
        });
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        CircularImageView imgAvatar;
        TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.imgAvatar);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
