/*
 * Shows a static about screen by inflating its layout and giving the tvUrl text view a typeface
 * loaded from the app's bundled font asset.
 */
package com.galdatro.filo.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdatro.dorfaklib.DorfakFragment;
import com.galdatro.filo.R;

public class AboutFragment extends DorfakFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);

        TextView tvUrl = rootView.findViewById(R.id.tvUrl);
        // The font is read from the assets folder each time the view is created, and
        // createFromAsset throws if the file is not present.
        tvUrl.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid.ttf"));
        return rootView;
    }
}
