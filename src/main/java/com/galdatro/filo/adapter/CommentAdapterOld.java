/*
 * Binds a single video's comments into a RecyclerView. Adapter position 0 is a composer row for
 * writing a new comment, and each later position n shows comments[n - 1]. Every row inflates the
 * same layout and switches sections by visibility. Sending, replying, reporting, deleting and
 * fetching replies post form parameters to the server through RequestHelper. Each response
 * listener parses a DorfakResponse and then updates the list or shows an error. Sending, replying
 * and reporting require login; without it, login() shows a toast and opens the login screen. The
 * constructor's flag decides whether rows offer deletion.
 */
package com.galdatro.filo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.galdatro.filo.LoginActivity;
import com.galdatro.filo.MainActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Comment;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentAdapterOld extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DorfakActivity activity;
    private int width;
    private IDorfak2 iDorfak2;
    private Long videoId;
    /**
     * When true, every comment row shows its delete button; when false, it is hidden.
     */
    private Boolean flag;
    ImageLoaderHelper imageLoaderHelper;
    /**
     * Backing data; the comment at index i is drawn at adapter position i + 1 because position 0
     * is the composer.
     */
    private ArrayList<Comment> comments = new ArrayList<>();

    public CommentAdapterOld(DorfakActivity dorfakActivity, Long videoId,Boolean flag) {
        this.activity = dorfakActivity;
        UIHelper.getScreenWidth(dorfakActivity);
        imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
        this.videoId = videoId;
        this.flag = flag;
    }

    /**
     * Empties the list and redraws everything, leaving only the composer row.
     */
    public void reset() {
        comments.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after any existing comments with no duplicate check, then redraws the whole list.
     */
    public void add(ArrayList<Comment> commentArrayList) {
        comments.addAll(commentArrayList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single layout serves both row kinds; onBindViewHolder chooses which sections are
        // visible.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder1, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder1;
        // Composer row: the input area is shown and the comment area hidden. Both are set
        // explicitly because a recycled holder may have held a comment.
        if (position == 0) {
            viewHolder.llComment.setVisibility(View.VISIBLE);
            viewHolder.flUser.setVisibility(View.GONE);
            viewHolder.btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Persistence.isLogin(activity)) {
                        // Only an exactly empty field is rejected; whitespace-only text is still
                        // sent.
                        if (viewHolder.etBodyReply.getText().toString().isEmpty()) {
                            activity.showErrorMessage(activity.getString(R.string.empty_reply));
                        } else {
                            sendComment(viewHolder);
                        }
                    } else {
                        login();
                    }
                }
            });
        } else {
            viewHolder.llComment.setVisibility(View.GONE);
            // Visibility is set on every bind because holders are reused between rows.
            if(!flag){
                viewHolder.btnDelete.setVisibility(View.GONE);
            }else{
                viewHolder.btnDelete.setVisibility(View.VISIBLE);
            }
            if (comments.size() > 0) {
                viewHolder.flUser.setVisibility(View.VISIBLE);
                // Offset by one for the composer row: with three comments getItemCount is 4, and
                // position 3 reads comments.get(2).
                final Comment comment = comments.get(position - 1);
                imageLoaderHelper.load(viewHolder.imgAvatar, null, comment.getSenderAvatarUrl());
                viewHolder.tvName.setText(comment.getSenderName());
                viewHolder.tvBody.setText(comment.getBody());
                viewHolder.tvDate.setText(comment.getCreateDate());

                if(comment.getPublisher()){
                    viewHolder.imgOfficial.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.imgOfficial.setVisibility(View.GONE);
                }

                LogHelper.d("ssss"+comment.getSenderUsername());

                // Profile links are attached only for a non-empty username. Otherwise they are
                // cleared, so a reused holder does not keep a listener from a previously bound
                // comment.
                if(!comment.getSenderUsername().isEmpty()) {
                    viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the sender's profile by user id through a new MainActivity
                            // instance that acts as launcher.
                            new MainActivity().openActivity(activity, Action.Profile, comment.getUserId().toString());

                        }
                    });
                    viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MainActivity().openActivity(activity, Action.Profile, comment.getUserId().toString());

                        }
                    });

                } else {
                    viewHolder.tvName.setOnClickListener(null);
                    viewHolder.imgAvatar.setOnClickListener(null);
                }
                viewHolder.btnReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Persistence.isLogin(activity)){
                            report( comment);
                        }
                        else {
                            login();
                        }
                    }
                });
                viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion needs a yes in the confirmation dialog; no just closes it.
                        final MaterialDialog materialDialog = new MaterialDialog(activity);
                        materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                                ResponseListener responseListener = new ResponseListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {


                                            DorfakResponse dorfakResponse = new DorfakResponse(response);
                                            if (dorfakResponse.isSuccess()) {
                                                // Removes the captured comment object from the list
                                                // and redraws. Row positions shift, but the composer
                                                // stays at 0.
                                                comments.remove(comment);
                                                notifyDataSetChanged();
                                            } else
                                                activity.showErrorMessage(dorfakResponse.getError());
                                        } catch (Exception e) {
                                            activity.showErrorMessage(R.string.error_happend);
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        activity.showErrorMessage(error);
                                    }
                                };
                                // The delete request sends the comment id, the stored token and
                                // the is_android marker.
                                Map<String, String> params = new HashMap<>();
                                params.put("id", comment.getId() + "");
                                params.put("token", Persistence.getToken(activity));
                                params.put("is_android", "1");
                                RequestHelper requestHelper = new RequestHelper("https://videoapp.example");
                                requestHelper.post(activity, "/comment/delete", responseListener, params);
                            }
                        });
                        materialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                            }
                        });
                        materialDialog.setMessage(R.string.delete_comment);
                        materialDialog.show();
                    }
                });
                viewHolder.btnReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the reply box: each press flips it between shown and gone.
                        if (viewHolder.flReply.getVisibility() == View.GONE)
                            viewHolder.flReply.setVisibility(View.VISIBLE);
                        else
                            viewHolder.flReply.setVisibility(View.GONE);
                    }
                });
                viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.flReply.setVisibility(View.GONE);

                    }
                });
                viewHolder.btnSendReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The login check comes before the empty-text check, so a logged-out user
                        // is sent to login even with an empty field.
                        if (Persistence.isLogin(activity)) {
                            if (viewHolder.etReply.getText().toString().isEmpty()) {
                                activity.showErrorMessage(activity.getString(R.string.empty_reply));
                            } else {
                                sendReply(viewHolder, comment);
                            }

                        } else {
                            login();
                        }

                    }
                });
                viewHolder.btnShowReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These two buttons only swap visibility with each other; no replies are
                        // loaded here.
                        viewHolder.btnShowReply.setVisibility(View.GONE);
                        viewHolder.btnHideReply.setVisibility(View.VISIBLE);
                    }
                });
                viewHolder.btnHideReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.btnHideReply.setVisibility(View.GONE);
                        viewHolder.btnShowReply.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the composer row, so an empty comment list still shows one row.
        return comments.size() + 1;
    }


    /**
     * A single holder type covers both the composer and the comment views of the shared layout.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        CircularImageView imgAvatar;
        TextView tvName, tvBody, tvDate,btnHideReply,btnShowReply,btnDelete,btnReply;
         EditText etBodyReply,etReply;
         RippleView btnSend, btnSendReply,  btnCancel;
        RippleImageView btnReport;
         LinearLayout llComment;
         FrameLayout flUser,flReply;
         ImageView imgOfficial;


        ViewHolder(View v) {
            super(v);
            imgAvatar = v.findViewById(R.id.imgAvatar);
            tvName = v.findViewById(R.id.tvName);
            tvBody = v.findViewById(R.id.tvBody);
            tvDate = v.findViewById(R.id.tvDate);
            btnSend = v.findViewById(R.id.btnSend);
            etBodyReply = v.findViewById(R.id.etBodyReply);
            btnReport = v.findViewById(R.id.btnReport);
            llComment = v.findViewById(R.id.llComment);
            flUser = v.findViewById(R.id.flUser);
            imgOfficial = v.findViewById(R.id.imgOfficial);
            btnDelete = v.findViewById(R.id.btnDelete);
            btnReply = v.findViewById(R.id.btnReply);
            flReply = v.findViewById(R.id.flReply);
            etReply = v.findViewById(R.id.etReply);
            btnSendReply = v.findViewById(R.id.btnSendReply);
            btnCancel = v.findViewById(R.id.btnCancel);
            btnShowReply = v.findViewById(R.id.btnShowReply);
            btnHideReply = v.findViewById(R.id.btnHideReply);



            // Only btnSend gets this ripple colour, applied once when the holder is created.
            btnSend.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
        }
    }
    /**
     * Posts a new comment on the video to the same endpoint sendReply uses. Here rt is "0", where
     * sendReply sends the parent comment's id.
     */
    private void sendComment(final ViewHolder viewHolder) {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                activity.hideProgress();
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (dorfakResponse.isSuccess()) {

                        // The saved comment is built from the response data, the input is cleared,
                        // and the comment is appended so it shows as the last row.
                        Comment comment = new Comment(dorfakResponse.getData());
                        viewHolder.etBodyReply.setText("");
                        comments.add(comment);


                        notifyDataSetChanged();

                    } else
                        activity.showErrorMessage(dorfakResponse.getError());
                } catch (Exception e) {
                    // The log label names the endpoint shared with sendReply.
                    LogHelper.d("/comment/sendReply :" + e.toString());
                    activity.showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                activity.showErrorMessage(error);

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("vId", videoId + "");
        params.put("b", viewHolder.etBodyReply.getText().toString());
        params.put("rt", 0 + "");
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", 1 + "");

        RequestHelper requestHelper = new RequestHelper("https://videoapp.example");
        requestHelper.post(activity, "/comment/sendReply", responseListener, params);

    }

    /**
     * Shows the first-login toast, then opens the login screen through a new LoginActivity
     * instance.
     */
    private void login(){

        DorfakToast.show(activity, R.string.firstLogin);
        new LoginActivity().openActivity(activity);
    }

    /**
     * Posts a reply to the given comment: rt carries the parent id and b carries the reply text.
     * On success the reply field is cleared and the list redrawn.
     */
    private void sendReply(final ViewHolder viewHolder, final Comment comment) {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                activity.hideProgress();
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (dorfakResponse.isSuccess()) {

                        new Comment(dorfakResponse.getData());
                        viewHolder.etReply.setText("");


                        notifyDataSetChanged();

                    } else
                        activity.showErrorMessage(dorfakResponse.getError());
                } catch (Exception e) {
                    activity.showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                activity.showErrorMessage(error);

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("vId", videoId + "");
        params.put("rt", comment.getId() + "");
        params.put("b", viewHolder.etReply.getText().toString());
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", 1 + "");

        RequestHelper requestHelper = new RequestHelper("https://videoapp.example");
        requestHelper.post(activity, "/comment/sendReply", responseListener, params);

    }

    /**
     * Requests the replies of one comment by its id from getListReply. On success it stores the
     * parsed list on that comment with setReplies and redraws.
     */
    private void getListRiply(final Comment comment) {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                activity.hideProgress();
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (dorfakResponse.isSuccess()) {

                        ArrayList<Comment> comments_replyArrayList = Comment.getList(dorfakResponse.getData());
                        comment.setReplies(comments_replyArrayList);

                        notifyDataSetChanged();

                    } else
                        activity.showErrorMessage(dorfakResponse.getError());
                } catch (Exception e) {
                    activity.showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                activity.showErrorMessage(error);

            }
        };
        Map<String, String> params = new HashMap<>();

        params.put("rt", comment.getId() + "");
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", 1 + "");

        RequestHelper requestHelper = new RequestHelper("https://videoapp.example");
        requestHelper.post(activity, "/comment/getListReply", responseListener, params);

    }

    /**
     * Reports a comment after a yes in the confirmation dialog. Progress is shown before the post
     * and hidden in both the success and error callbacks.
     */
    private void report(final Comment comment) {
        final MaterialDialog materialDialog = new MaterialDialog(activity);
        materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                activity.showProgress();
                ResponseListener responseListener = new ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        activity.hideProgress();
                        try {

                            DorfakResponse dorfakResponse = new DorfakResponse(response);
                            if (dorfakResponse.isSuccess()) {
                                activity.showMessage(R.string.video_reported);
                            } else
                                activity.showErrorMessage(dorfakResponse.getError());
                        } catch (Exception e) {
                            LogHelper.d("/video/report:" + e.toString());

                            activity.showErrorMessage(R.string.error_happend);
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        activity.hideProgress();
                        activity.showErrorMessage(error);
                    }
                };
                Map<String, String> params = new HashMap<>();
                params.put("videoId", videoId + "");
                params.put("token", Persistence.getToken(activity));
                // The report text comes from the comment_report_x string resource, with the
                // comment body as its format argument.
                params.put("description", activity.getString(R.string.comment_report_x, comment.getBody()));
                params.put("commentId", comment.getId() + "");
                params.put("is_android", "1");
                params.put("rc", "1");
                RequestHelper requestHelper = new RequestHelper("https://videoapp.example");
                requestHelper.post(activity, "/report/send", responseListener, params);
            }
        });
        materialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        materialDialog.setMessage(R.string.report_comment_confirm);
        materialDialog.show();
    }


    /**
     * Stores the supplied IDorfak2 in its field.
     */
    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }


}
