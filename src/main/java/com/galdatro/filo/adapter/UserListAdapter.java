/*
 * Shows a list of users with name and avatar, a follow button for every user except the signed-in
 * one, and opens a user's profile when their row is tapped. Callers fill the list with add and
 * clear it with reset, and each call redraws the whole list. Pressing follow posts the user's id
 * and the stored token to the server. Only after a successful reply is that User's follow flag
 * flipped in place and the button relabelled, so the objects in the list match what is on screen.
 * Errors are shown through the hosting activity.
 */
package com.galdatro.filo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdatro.filo.ProfileActivity;
import com.galdatro.filo.R;
import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.User;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.FrameLayoutRippleView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Hosting activity, which supplies strings, the stored user id and token, the progress
     * indicator and error display.
     */
    private DorfakActivity activity;
    private ImageLoaderHelper imageLoaderHelper;

    public UserListAdapter(DorfakActivity activity) {
        this.activity = activity;
        imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
    }

    /**
     * Rows appear in this list's order, and getItemCount and onBindViewHolder index straight into
     * it.
     */
    private ArrayList<User> users = new ArrayList<>();

    /**
     * Appends to what is already shown, so repeated calls add up and the same user added twice
     * shows twice; call reset first to replace the contents.
     */
    public void add(ArrayList<User> users) {
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    public void reset() {
        this.users.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // onCreateViewHolder returns this ViewHolder for every view type, so the cast holds for
        // each row.
        final ViewHolder viewHolder = (ViewHolder) holder;

        final User user = users.get(position);

        viewHolder.tvName.setText(user.getName());

        imageLoaderHelper.load(viewHolder.imgAvatar, null, user.getImageUrl());

        // The signed-in user's own row gets no follow button, found by comparing the stored id
        // with the row's id.
        if (Persistence.getUserId(activity) != user.getId()) {

            if (user.getFollow()) {

                viewHolder.btnFollow.setText(activity.getString(R.string.cancel_follow));

            } else {

                viewHolder.btnFollow.setText(activity.getString(R.string.follow));

            }

            // Rows are recycled, so the listener is set again on each bind and acts on the user
            // bound now, not the one first shown in this view.
            viewHolder.btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    setFollow(viewHolder,user);

                }
            });
            // Visibility is set in both branches because a recycled view may last have shown the
            // signed-in user's row with the button hidden.
            viewHolder.btnFollow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnFollow.setVisibility(View.GONE);
        }


        viewHolder.flUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new ProfileActivity().openActivity(activity, users.get(position).getId());

            }
        });


    }

    /**
     * The same endpoint and parameters are sent whether the user is followed or not. The local
     * flag changes only when the server reports success, so a failed request leaves the button as
     * it was.
     */
    private void setFollow(final ViewHolder viewHolder, final User user) {


        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {

                // Hidden before parsing so the indicator closes on success, server error and parse
                // failure alike.
                activity.hideProgress();

                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);

                    if (dorfakResponse.isSuccess()) {

                        // Flipping the flag on the shared User object means a later rebind of this
                        // row shows the new state.
                        user.setFollow(!user.getFollow());

                        if (user.getFollow()) {

                            viewHolder.btnFollow.setText(activity.getString(R.string.unfollow));

                        } else {

                            viewHolder.btnFollow.setText(activity.getString(R.string.follow));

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

                // Transport or HTTP failures go straight to the activity's error display; the flag
                // is left as it was.
                activity.showErrorMessage(error);

            }
        };


        // The user id is sent as decimal text, for example 42 becomes "42", and is_android is
        // always "1".
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + user.getId());
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", "1");

        new RequestHelper("https://app-backend.example").post(activity, "/follow/add", responseListener, params);

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Looks up the row's views once when a row is inflated, so binding does no further lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        CircularImageView imgAvatar;
        TextView tvName;
        FrameLayoutRippleView flUser;
        RippleView btnFollow;

        ViewHolder(View view) {
            super(view);

            imgAvatar = view.findViewById(R.id.imgAvatar);
            tvName = view.findViewById(R.id.tvName);
            flUser = view.findViewById(R.id.flUser);
            btnFollow = view.findViewById(R.id.btnFollow);
        }
    }

}
