/*
 * Gives typed access to the video gallery layout: a FrameLayout root that holds a RecyclerView and
 * an included empty-view layout. Both inflate overloads inflate the layout unattached and hand it
 * to bind, which finds each child by ID and throws at once if one is absent.
 */
package com.galdatro.filo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdatro.filo.R;

public final class ActivityVideoGalleryBinding implements ViewBinding {

    public final RecyclerView rvImages;

    /**
     * Holds the nested binding of the included layout rather than its raw View.
     */
    public final EmptyViewBinding viweNoItem;
    private final FrameLayout rootView;

    private ActivityVideoGalleryBinding(FrameLayout rootView, RecyclerView rvImages, EmptyViewBinding viweNoItem) {
        this.rootView = rootView;
        this.rvImages = rvImages;
        this.viweNoItem = viweNoItem;
    }

    @SuppressWarnings("unused")
    public static ActivityVideoGalleryBinding inflate(LayoutInflater inflater, ViewGroup container, boolean root) {
        // Inflates with attachToRoot false so that only the next line attaches; passing root true
        // requires a non-null container.
        View root1 = inflater.inflate(R.layout.activity_video_gallery, container, false);
        if (root) container.addView(root1);
        return bind(root1);
    }

    @SuppressWarnings("unused")
    public static ActivityVideoGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoGalleryBinding bind(View root) {
        int id = R.id.rvImages;
        RecyclerView rvImages = ViewBindings.findChildViewById(root, id);
        if (rvImages == null) {
            String name = root.getResources().getResourceName(id);
            // getResourceName gives the full package:type/entry form of the ID.
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        View viweNoItem;

        id = R.id.viweNoItem;
        viweNoItem = ViewBindings.findChildViewById(root, id);
        EmptyViewBinding binding_viweNoItem;
        if (viweNoItem != null) {
            binding_viweNoItem = EmptyViewBinding.bind(viweNoItem);
        } else {
            String name = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The cast requires the layout's top element to be a FrameLayout, otherwise a
        // ClassCastException is thrown.
        return new ActivityVideoGalleryBinding(
                (FrameLayout) root,
                rvImages,
                binding_viweNoItem);
    }
}
