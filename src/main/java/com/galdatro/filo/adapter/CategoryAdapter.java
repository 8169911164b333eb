/*
 * Binds a list of categories to a RecyclerView, showing one card per category with its name and
 * image. reset and add clear or extend the backing list and redraw everything. A tap on a card is
 * passed to the IDorfak2 set through setiDorfak2, with the SearchCategory action name and the
 * category id as a string. Taps are ignored while none is set.
 */
package com.galdatro.filo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.R;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Category;
import com.galdatro.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.utils.UIHelper;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ImageLoaderHelper imageLoaderHelper;
    private ArrayList<Category> categories = new ArrayList<>();
    private DorfakActivity activity;
    private int width;
    private IDorfak2 iDorfak2;

    public CategoryAdapter(DorfakActivity activity, int countCol) {
        this.activity = activity;
        // The cast applies before the division, so this is integer division of the screen width by
        // the column count; for example, 1080 / 7 gives 154. A countCol of 0 throws
        // ArithmeticException.
        width = (int) UIHelper.getScreenWidth(activity) / countCol;
        imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
    }

    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }

    /**
     * Clears the list and redraws it as empty.
     */
    public void reset() {
        categories.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates, so adding the same page twice shows its categories
     * twice.
     */
    public void add(ArrayList<Category> categories) {
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new CategoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CategoryAdapter.ViewHolder viewHolder = (CategoryAdapter.ViewHolder) holder;
        // The position indexes the backing list directly; getItemCount returns that list's size,
        // which keeps every position in range.
        final Category category = categories.get(position);
        viewHolder.tvName.setText(category.getName());
        imageLoaderHelper.load(viewHolder.imgPreview, null, null,
                category.getImageUrl(), ImageView.ScaleType.CENTER_CROP, null);
        // A new listener is set on every bind, so a recycled card always reports the category it
        // currently shows.
        viewHolder.cvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iDorfak2 != null)
                    iDorfak2.call(Action.SearchCategory.name(), category.getId().toString());
            }
        });
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }


    /**
     * Holds the three views of one category_item row, looked up once when the row is inflated.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPreview;
        TextView tvName;
        CardView cvItem;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            imgPreview = view.findViewById(R.id.imgPreview);
            cvItem = view.findViewById(R.id.cvItem);
        }
    }
}
