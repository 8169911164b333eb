/*
 * Shows video files as a grid with three columns, or two when the screen is too narrow for three
 * columns of the configured minimum width. If the adapter has no items when the view is created,
 * the grid is hidden and an empty-state view is shown instead.
 */
package com.galdatro.filo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdatro.dorfaklib.DorfakFragment;
import com.galdatro.filo.R;
import com.galdatro.filo.adapter.VideoFileAdapter;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.dorfaklib.utils.Convertor;
import com.galdatro.dorfaklib.utils.UIHelper;

public class VideoGalleryFragment extends DorfakFragment {
    RecyclerView rvImages;
    VideoFileAdapter videoFileAdapter;
    View viweNoItem;
    public static VideoGalleryFragment getInstance() {
        return new VideoGalleryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_gallery, container, false);
        rvImages = rootView.findViewById(R.id.rvImages);
        viweNoItem = rootView.findViewById(R.id.viweNoItem);
        rvImages.setHasFixedSize(true);
        int columnCount = 3;
        // The screen width is converted to dp so that it can be compared with
        // AppSetting.MinColumnWidth, which is also in dp.
        int screenDpW = Convertor.pxToDp(dorfakActivity, (int) UIHelper.getScreenWidth(dorfakActivity));
        // Two columns are used whenever the screen is narrower than twice the minimum column
        // width.
        if (screenDpW < (AppSetting.MinColumnWidth * 2)) {
            columnCount = 2;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(dorfakActivity, columnCount);
        rvImages.setLayoutManager(gridLayoutManager);


        videoFileAdapter = new VideoFileAdapter(dorfakActivity);
        // The item count is checked once, right after the adapter is constructed, so items that
        // arrive later do not switch back from the empty view.
        if (videoFileAdapter.getItemCount() > 0) {
            rvImages.setAdapter(videoFileAdapter);
        } else {
            viweNoItem.setVisibility(View.VISIBLE);
            rvImages.setVisibility(View.GONE);
        }
        return rootView;
    }


}
