/*
 * Backs a profile screen's RecyclerView. Position 0 is always a user header, and the remaining
 * rows are video cards (one per video), playlist rows (two playlists per row) or a single empty
 * view. The activity pushes data in through addVideos and addPlaylist, and reset drops both lists.
 * Tab buttons in the header write the shared tab field, restyle the tab bar and pass the id to
 * iDorfak1 through setTab, so setiDorfak1 has to be called before any tab is tapped. Follow and
 * avatar changes are posted with RequestHelper; on success the adapter updates its own counters
 * and user object and refreshes.
 */
package com.galdatro.filo.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.filo.EditProfileActivity;
import com.galdatro.filo.IncomeReportActivity;
import com.galdatro.filo.LoginActivity;
import com.galdatro.filo.OpenModalActivity;
import com.galdatro.filo.ProfileActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.SearchActivity;
import com.galdatro.filo.UploadVideoActivity;
import com.galdatro.filo.UserCoinActivity;
import com.galdatro.filo.UserListActivity;
import com.galdatro.filo.VideoWallActivity;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.ImageSelectorFragment;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Playlist;
import com.galdatro.filo.model.User;
import com.galdatro.filo.model.Video;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.infrastructure.StringHelper;
import com.galdatro.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.network.volley.multipartrequest.DataPart;
import com.galdatro.dorfaklib.ui.ExpandabledfddTextView;
import com.galdatro.dorfaklib.ui.FrameLayoutRippleView;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.SquareRelativeLayout;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private static final int USER_TYPE = 0;
    private static final int VIDEO_TYPE = 1;
    private static final int PLAYLIST_TYPE = 2;
    private static final int EMPTY_VIEW_TYPE = 3;
    /**
     * Header counters taken from the constructor. followers is also changed locally by setFollow
     * after a successful toggle, without refetching the profile.
     */
    private int followers;
    private int following;
    /**
     * Whether the viewer follows this profile. It picks the follow button label and is flipped by
     * setFollow only when the server reports success.
     */
    private boolean isFollow;
    private int videoCount;
    private int sumVisitCount;
    /**
     * null means no video page has arrived yet. getItemCount and getItemViewType treat that
     * differently from an empty list. addVideos creates the list on first use and reset sets it
     * back to null.
     */
    private ArrayList<Video> videos = null;
    /**
     * Same null-versus-empty rule as videos. addPlaylist creates the list and reset clears it back
     * to null.
     */
    private ArrayList<Playlist> playlists = null;
    private IDorfak1 iDorfak1;
    /**
     * For a profile not owned by the viewer, decides whether the playlist tab button is made
     * visible.
     */
    private boolean hasPlaylist;
    private ImageLoaderHelper imageLoaderHelper;
    private Video video = new Video();
    /**
     * Scratch value overwritten for each playlist cell being bound. Click listeners read from
     * playlists by index instead, so they don't depend on whichever cell was bound last.
     */
    private Playlist playlist = new Playlist();
    private ProfileActivity activity;
    private User user;
    /**
     * Measured once in the constructor. Video thumbnails are sized from half of this width.
     */
    private int screenWidth;
    /**
     * Selected tab id, using the mapping written above the tab buttons. It is set by the
     * constructor and by tab clicks, and it is read on every header bind to highlight the matching
     * button.
     */
    private byte tab;

    public ProfileAdapter(ProfileActivity activity, User user, byte tab, int videoCount, int sumVisitCount, int followers, int following, boolean isFollow, boolean hasPlaylist) {
        this.activity = activity;
        this.user = user;
        this.videoCount = videoCount;
        this.sumVisitCount = sumVisitCount;
        this.followers = followers;
        this.following = following;
        this.isFollow = isFollow;
        this.hasPlaylist = hasPlaylist;
        this.tab = tab;
        screenWidth = (int) UIHelper.getScreenWidth(activity);
        imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
    }

    /**
     * Must be set before any tab button is clicked, because setTab calls into it without a check.
     */
    public void setiDorfak1(IDorfak1 iDorfak1) {
        this.iDorfak1 = iDorfak1;
    }

    /**
     * Appends a page of videos and refreshes the whole list. Passing an empty list still creates
     * the list, which makes getItemCount return 2 and row 1 become the empty view.
     */
    public void addVideos(ArrayList<Video> videos) {
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        }
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * Appends playlists and refreshes. Each consecutive pair becomes one row, laid out by the
     * PLAYLIST_TYPE branch of onBindViewHolder.
     */
    public void addPlaylist(ArrayList<Playlist> playlist) {
        if (this.playlists == null) {
            this.playlists = new ArrayList<>();
        }
        this.playlists.addAll(playlist);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == USER_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_item, parent, false);
            RecyclerView.ViewHolder vh = new ViewHolderUser(v);
            return vh;
        } else if (viewType == VIDEO_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
            RecyclerView.ViewHolder vh = new ViewHolderVideos(v);
            return vh;
        } else if (viewType == PLAYLIST_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_item_col_2, parent, false);
            RecyclerView.ViewHolder vh = new ViewHolderPlaylist(v);
            return vh;
        } else if (viewType == EMPTY_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            RecyclerView.ViewHolder vh = new ViewHolderEmpty(v);
            return vh;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        if (holder.getItemViewType() == USER_TYPE) {
            final ViewHolderUser viewHolderUser = (ViewHolderUser) holder;
            // The counts come from adapter fields rather than the user object, so the follower
            // count shows local follow toggles once the header is rebound.
            viewHolderUser.tvFollowers.setText(StringHelper.formatNumber(followers));
            viewHolderUser.tvFollowing.setText(StringHelper.formatNumber(following));
            viewHolderUser.tvVideoCount.setText(StringHelper.formatNumber(videoCount));
            viewHolderUser.tvSumVisitCount.setText(StringHelper.formatNumber(sumVisitCount));
            // Bio is hidden when null or empty. Both branches set visibility because a recycled
            // header may carry the previous state.
            if (user.getBio() != null && !user.getBio().isEmpty()) {
                viewHolderUser.txtBio.setVisibility(View.VISIBLE);
                viewHolderUser.txtBio.setText(user.getBio());
            } else {
                viewHolderUser.txtBio.setVisibility(View.GONE);
            }

            // Publisher accounts get a fixed prefix before the name and the badge icon. The
            // username is appended in parentheses only when it is non-empty; for example, name N
            // with username u1 shows as N(u1), and with an empty username just N.
            if (user.getPublisher()) {
                viewHolderUser.tvName.setText("صفحه رسمی " + user.getName() + (user.getUsername().isEmpty() ? "" : "(" + user.getUsername() + ")"));
                viewHolderUser.imgPublisher.setVisibility(View.VISIBLE);
            } else {
                viewHolderUser.imgPublisher.setVisibility(View.GONE);
                viewHolderUser.tvName.setText(user.getName() + (user.getUsername().isEmpty() ? "" : "(" + user.getUsername() + ")"));
            }

            // Tapping the name copies only the username, not the displayed text, to the clipboard,
            // then shows a confirmation.
            viewHolderUser.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("cc", user.getUsername());
                    clipboard.setPrimaryClip(clip);

                    activity.showMessage(activity.getString(R.string.copy_username));
                }
            });

            viewHolderUser.flFollowing.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            viewHolderUser.flFollowers.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));

            // Shares the profile URL string resource followed by the username through the system
            // chooser. If no app can handle it, ActivityNotFoundException shows a retry message.
            // Any other exception is swallowed by the outer catch.
            viewHolderUser.btnSendLinkProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = activity.getString(R.string.profile_url) + user.getUsername();
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        try {
                            activity.startActivity(Intent.createChooser(sharingIntent, "ارسال لینک پروفایل"));
                        } catch (ActivityNotFoundException ex) {
                            activity.showErrorMessage(R.string.try_again);
                        }
                    } catch (Exception ex) {
                    }
                }
            });

            // Following and followers lists are opened by username, with the Action telling the
            // list screen which relation to load and a title built from the display name.
            viewHolderUser.flFollowing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserListActivity userListActivity = new UserListActivity();
                    userListActivity.openActivity(activity, user.getUsername(), Action.UserFollowing, activity.getString(R.string.following_x, user.getName()));
                }
            });

            viewHolderUser.flFollowers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserListActivity userListActivity = new UserListActivity();
                    userListActivity.openActivity(activity, user.getUsername(), Action.UserFollowers, activity.getString(R.string.followers_x, user.getName()));
                }
            });

            viewHolderUser.btnChangeAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAvatar(viewHolderUser);
                }
            });
            imageLoaderHelper.load(viewHolderUser.imgAvatar, null, user.getImageUrl());
            // Concatenating with an empty string turns the numeric coin sum into text for setText.
            viewHolderUser.tvCoin.setText("" + user.getSumCoin());
            viewHolderUser.tvReagentCode.setText(user.getReagentCode());
            viewHolderUser.btnGetCoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCoinActivity userCoinActivity = new UserCoinActivity();
                    userCoinActivity.openActivity(activity, user.getUsername());
                }
            });

            viewHolderUser.btnReagentCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("cc", user.getReagentCode());
                    clipboard.setPrimaryClip(clip);

                    activity.showMessage(activity.getString(R.string.copy_reagent_code));
                }
            });

            // Owner check: logged in and the stored user id equals this profile's id. Owners get
            // the referral code, level, income, notifications, upload and edit actions. Everyone
            // else gets the follow button.
            if (Persistence.isLogin(activity) && Persistence.getUserId(activity) == user.getId()) {
                viewHolderUser.flReagentCode.setVisibility(View.VISIBLE);
                viewHolderUser.flUserLevel.setVisibility(View.VISIBLE);
                viewHolderUser.tvUserLevel.setText(activity.getString(R.string.level_x, user.getUserLevel()));

                // Sets the menu row's weight total to 5 here, and to 4 below when a visitor sees
                // the playlist tab. Child weights split the row by that total.
                viewHolderUser.llMenu.setWeightSum(5);
                viewHolderUser.llProfile.setVisibility(View.VISIBLE);
                viewHolderUser.flIncome.setVisibility(View.VISIBLE);
                // Income and notification counts come from values cached in Persistence, not from
                // the user object bound to this adapter.
                viewHolderUser.btnIncome.setText(activity.getString(R.string.removable_income_x, StringHelper.formatNumber(Persistence.getSupply(activity))));
                viewHolderUser.btnNotification.setText(activity.getString(R.string.notification_x, StringHelper.formatNumber(Persistence.getNotificationCount(activity))));
                viewHolderUser.btnChangeAvatar.setVisibility(View.VISIBLE);
                viewHolderUser.btnMostPopular.setVisibility(View.VISIBLE);
                viewHolderUser.btnPlaylist.setVisibility(View.VISIBLE);
                viewHolderUser.btnEditProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new EditProfileActivity().openActivity(activity);
                    }
                });

                viewHolderUser.btnNotification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a modal page whose redirect address carries the stored session
                        // token and the message-list route as query parameters.
                        new OpenModalActivity().openActivity(activity, "https://media-portal.example/redirectMob?t=" + Persistence.getToken(activity) + "&r=/message/list", activity.getString(R.string.notification));
                    }
                });

                viewHolderUser.btnLevelup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same redirect pattern as notifications, with the level-up route.
                        new OpenModalActivity().openActivity(activity, "https://media-portal.example/redirectMob?t=" + Persistence.getToken(activity) + "&r=/user/levelup", activity.getString(R.string.request_level_up));
                    }
                });

                viewHolderUser.btnIncome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new IncomeReportActivity().openActivity(activity);
                    }
                });

                viewHolderUser.btnUploadVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new UploadVideoActivity().openActivity(activity);
                    }
                });
            } else {
                // Visitor branch. It hides owner-only frames and the favorites tab, shows the
                // follow button and labels it from isFollow.
                viewHolderUser.flReagentCode.setVisibility(View.GONE);
                viewHolderUser.flUserLevel.setVisibility(View.GONE);
                viewHolderUser.btnFollow.setVisibility(View.VISIBLE);
                viewHolderUser.btnMyFavorites.setVisibility(View.GONE);
                viewHolderUser.flIncome.setVisibility(View.GONE);
                if (isFollow) {
                    viewHolderUser.btnFollow.setText(activity.getString(R.string.unfollow));
                } else {
                    viewHolderUser.btnFollow.setText(activity.getString(R.string.follow));
                }
                // The playlist tab is only made visible when hasPlaylist is true; otherwise its
                // visibility is whatever the layout or a previous bind left.
                if (hasPlaylist) {
                    viewHolderUser.llMenu.setWeightSum(4);
                    viewHolderUser.btnPlaylist.setVisibility(View.VISIBLE);
                }
                viewHolderUser.btnFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When not logged in, login() shows an error and opens the login screen
                        // instead of sending a follow request.
                        if (Persistence.isLogin(activity)) {
                            setFollow(viewHolderUser);
                        } else {
                            login();
                        }
                    }
                });
            }

            // Tab ids: 0 latest, 1 playlist, 2 most visited, 3 most popular, 4 my favorites
            viewHolderUser.btnPlaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is written before setTab because setTab hands tab to iDorfak1; the
                    // same order holds in every tab listener below.
                    tab = 1;
                    setTab(viewHolderUser, viewHolderUser.btnPlaylist);
                }
            });

            viewHolderUser.btnMostPopular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tab = 3;
                    setTab(viewHolderUser, viewHolderUser.btnMostPopular);
                }
            });

            viewHolderUser.btnLatest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tab = 0;
                    setTab(viewHolderUser, viewHolderUser.btnLatest);
                }
            });

            viewHolderUser.btnMostVisited.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tab = 2;
                    setTab(viewHolderUser, viewHolderUser.btnMostVisited);
                }
            });
            viewHolderUser.btnMyFavorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tab = 4;
                    setTab(viewHolderUser, viewHolderUser.btnMyFavorites);
                }
            });
            // Restyles only. setTabSingle does not call iDorfak1 or notify, so binding the header
            // does not start another refresh. If it did, each rebind would notify again.
            if (tab == 1) {
                setTabSingle(viewHolderUser, viewHolderUser.btnPlaylist);
            } else if (tab == 0) {
                setTabSingle(viewHolderUser, viewHolderUser.btnLatest);
            } else if (tab == 2) {
                setTabSingle(viewHolderUser, viewHolderUser.btnMostVisited);
            } else if (tab == 4) {
                setTabSingle(viewHolderUser, viewHolderUser.btnMyFavorites);
            } else if (tab == 3) {
                setTabSingle(viewHolderUser, viewHolderUser.btnMostPopular);
            }
        } else if (holder.getItemViewType() == VIDEO_TYPE) {
            final ViewHolderVideos viewHolderVideos = (ViewHolderVideos) holder;
            // Row 1 maps to videos[0], row 2 to videos[1], and so on.
            final int position = pos - 1;
            final Video video = videos.get(position);
            // A video with a non-empty ad URL is shown as a web view instead of the card. Both
            // branches set both visibilities because holders are recycled between ad and normal
            // rows.
            if (video.getAdUrl() != null && !video.getAdUrl().isEmpty()) {
                viewHolderVideos.flContent.setVisibility(View.GONE);
                viewHolderVideos.wvAdParent.setVisibility(View.VISIBLE);
                viewHolderVideos.wvAd.loadUrl(video.getAdUrl());
            } else {
                viewHolderVideos.flContent.setVisibility(View.VISIBLE);
                viewHolderVideos.wvAdParent.setVisibility(View.GONE);
                // Duration is shown only when positive; zero or a negative value hides the label.
                if (video.getDuration() > 0) {
                    viewHolderVideos.tvDuration.setText(video.convertDuration());
                    viewHolderVideos.tvDuration.setVisibility(View.VISIBLE);
                } else {
                    viewHolderVideos.tvDuration.setVisibility(View.GONE);
                }

                // An empty quality label hides the badge. getQualityLabel is called without a null
                // check, so it is expected to return a string.
                if (video.getQualityLabel().isEmpty()) {
                    viewHolderVideos.tvQuality.setVisibility(View.GONE);
                } else {
                    viewHolderVideos.tvQuality.setText(video.getQualityLabel());
                    viewHolderVideos.tvQuality.setVisibility(View.VISIBLE);
                }

                // Thumbnails are half the screen wide at a 0.56 height ratio. For example, a width
                // of 1080 gives w 540 and h (int)302.4 = 302.
                int w = screenWidth / 2;
                int h = (int) (w * 0.56);
                FrameLayout.LayoutParams imgPreviewLayout = (FrameLayout.LayoutParams) viewHolderVideos.imgPreview.getLayoutParams();
                imgPreviewLayout.width = w;
                imgPreviewLayout.height = h;
                viewHolderVideos.imgPreview.setLayoutParams(imgPreviewLayout);
                // The retry listener reloads the same URL once on failure with CENTER_CROP and no
                // listener, so a second failure does not retry again.
                imageLoaderHelper.load(viewHolderVideos.imgPreview, null, null, video.getImageThumbUrl(), w, h, ImageView.ScaleType.FIT_XY, getRetryImageListener(video.getImageThumbUrl(), w, h, viewHolderVideos.imgPreview));

                viewHolderVideos.tvTitle.setText(video.getTitle());
                viewHolderVideos.tvSenderName.setText(video.getSenderName());
                // Drawables are cleared first so a recycled holder doesn't keep the publisher
                // badge from a previous video.
                viewHolderVideos.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (video.getPublisher()) {
                    viewHolderVideos.tvSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_video_account_18dp, 0);
                }


                // The status label is shown only on the owner's own profile and only for videos
                // whose status id is not 1.
                if (user.getId() == Persistence.getUserId(activity) && video.getStatusId() != 1) {
                    viewHolderVideos.tvVideoStatus.setVisibility(View.VISIBLE);
                    viewHolderVideos.tvVideoStatus.setText(video.getStatusTitle());
                } else {
                    viewHolderVideos.tvVideoStatus.setVisibility(View.GONE);
                }
                imageLoaderHelper.load(viewHolderVideos.imgAvatar, null, video.getSenderAvatarUrl());
                viewHolderVideos.tvView.setText(activity.getString(R.string.count_visit_x, StringHelper.toReadableCount(video.getVisitCount())));
                viewHolderVideos.tvDate.setText(video.getCreateDate());
                viewHolderVideos.imgPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video is passed to the wall screen as its toString form.
                        new VideoWallActivity().openActivity(activity, video.toString());
                    }
                });
            }
        } else if (holder.getItemViewType() == PLAYLIST_TYPE) {
            int w = screenWidth / 2;
            int h = screenWidth / 2;
            // Each playlist row shows two items. Row 1 holds indices 0 and 1, row 3 holds 4 and 5.
            // With 5 playlists, row 3 has pos1 4 and pos2 5, and 5 is out of range, so the second
            // card is hidden.
            final int position = pos - 1;
            final int pos1 = position * 2;
            final int pos2 = pos1 + 1;
            ViewHolderPlaylist viewHolderPlaylist = (ViewHolderPlaylist) holder;
            // The edit button appears only on the first playlist row, and only when the viewer
            // owns the profile.
            if (pos1 == 0 && Persistence.getUserId(activity) == user.getId()) {
                viewHolderPlaylist.btnEdit.setVisibility(View.VISIBLE);
                viewHolderPlaylist.btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new OpenModalActivity().openActivity(activity, "https://media-portal.example/redirectMob?t=" + Persistence.getToken(activity) + "&r=/playlist/manage", activity.getString(R.string.plylist));
                    }
                });
            } else {
                viewHolderPlaylist.btnEdit.setVisibility(View.GONE);
            }

            // pos1 is in range for every row counted by getItemCount, since there are ceil(n/2)
            // playlist rows. The check still guards the first cell.
            if (pos1 <= playlists.size() - 1) {
                playlist = playlists.get(pos1);
                viewHolderPlaylist.tvItem1.setText(playlist.getTitle() + "(" + playlist.getVideoCount() + ")");
                imageLoaderHelper.load(viewHolderPlaylist.item1, null, null, playlist.getImageUrl(), ImageView.ScaleType.CENTER_CROP, null);
                viewHolderPlaylist.item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The playlist is read again by index when clicked, so the click uses the
                        // current list entry rather than the scratch field.
                        new SearchActivity().openActivity(activity, playlists.get(pos1).getTitle(), playlists.get(pos1).getId(), Action.Playlist);
                    }
                });
            }

            // When the count is odd, the last row has no second playlist and its card is hidden.
            // Every other row shows it again, which matters after recycling.
            if (pos2 <= playlists.size() - 1) {
                playlist = playlists.get(pos2);
                viewHolderPlaylist.cvItem2.setVisibility(View.VISIBLE);
                viewHolderPlaylist.tvItem2.setText(playlist.getTitle() + "(" + playlist.getVideoCount() + ")");
                imageLoaderHelper.load(viewHolderPlaylist.item2, null, null, playlist.getImageUrl(), ImageView.ScaleType.CENTER_CROP, null);
                viewHolderPlaylist.item2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SearchActivity().openActivity(activity, playlists.get(pos2).getTitle(), playlists.get(pos2).getId(), Action.Playlist);
                    }
                });
            } else {
                viewHolderPlaylist.cvItem2.setVisibility(View.GONE);
            }
        } else if (holder.getItemViewType() == EMPTY_VIEW_TYPE) {
            // The empty view has nothing to bind.
            ViewHolderEmpty viewHolderDescription = (ViewHolderEmpty) holder;
        }
    }

    /**
     * Shows an image picker dialog. A non-null selected path is uploaded as the new avatar; a null
     * result (no selection) does nothing.
     */
    private void changeAvatar(final ViewHolderUser viewHolderUser) {
        ImageSelectorFragment imageSelectorFragment = ImageSelectorFragment.getInstance(activity.getString(R.string.change_avatar));
        imageSelectorFragment.setiImageSelector(new ImageSelectorFragment.IImageSelector() {
            @Override
            public void onImageSelect(String imageSelectedAddress) {
                if (imageSelectedAddress != null) {
                    uploadAvatar(imageSelectedAddress, viewHolderUser);
                }
            }
        });
        imageSelectorFragment.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Shows progress, then posts a multipart request with the viewer's id, token and the image
     * file. On success it stores the returned URL in the user and in Persistence, reloads the
     * avatar and refreshes the list. The response, network error and setup failure paths each hide
     * progress.
     */
    private void uploadAvatar(String fileAddress, final ViewHolderUser viewHolderUser) {
        activity.showProgress();
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                activity.hideProgress();
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (dorfakResponse.isSuccess()) {
                        activity.showMessage(R.string.your_avatar_changed);
                        user.setImageUrl(dorfakResponse.getData());
                        Persistence.setAvatarUrl(activity.getApplicationContext(), user.getImageUrl());
                        imageLoaderHelper.load(viewHolderUser.imgAvatar, null, user.getImageUrl());
                        notifyDataSetChanged();
                    } else {
                        activity.showErrorMessage(dorfakResponse.getError());
                    }
                } catch (Exception ex) {
                    LogHelper.d("/userMob/changeAvatar :" + ex.toString());
                    activity.showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                activity.hideProgress();
                activity.showErrorMessage(volleyError);
            }
        };
        try {
            Map<String, String> params = new HashMap<>();
            params.put("userId", Persistence.getUserId(activity.getApplicationContext()) + "");
            params.put("token", Persistence.getToken(activity.getApplicationContext()));
            params.put("is_android", "1");

            Map<String, DataPart> byteData = new HashMap<>();
            // The part's file name is a random int plus .jpg and can be negative, such as -42.jpg.
            // Reading the file happens inside the try, so a read failure reaches the catch below.
            byteData.put("avatar", new DataPart(new Random().nextInt() + ".jpg", RequestHelper.getFileDataFromPath(fileAddress), "image/jpeg"));
            new RequestHelper("https://media-portal.example").postMultipart(activity, "/userMob/changeAvatar", responseListener, params, byteData);
        } catch (Exception ex) {
            activity.hideProgress();
            activity.showErrorMessage(ex);
        }

    }

    /**
     * Following your own profile is refused before any request is sent. Otherwise the server
     * toggles the relation and the response decides the local state.
     */
    private void setFollow(final ViewHolderUser viewHolderUser) {
        if (Persistence.getUserId(activity) == user.getId()) {
            activity.showErrorMessage(R.string.your_invalid);
            return;
        }
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                activity.hideProgress();
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (dorfakResponse.isSuccess()) {
                        // The flag is flipped only after server success. The follower count then
                        // moves by one, for example 10 becomes 11 on follow and goes back to 10 on
                        // unfollow, and is written as plain digits.
                        isFollow = !isFollow;
                        if (isFollow) {
                            followers = followers + 1;
                            viewHolderUser.tvFollowers.setText(followers + "");
                            viewHolderUser.btnFollow.setText(activity.getString(R.string.unfollow));
                        } else {
                            followers = followers - 1;
                            viewHolderUser.tvFollowers.setText(followers + "");
                            viewHolderUser.btnFollow.setText(activity.getString(R.string.follow));
                        }
                    } else {
                        activity.showErrorMessage(dorfakResponse.getError());
                    }
                } catch (Exception ex) {
                    LogHelper.d("/followMob/add :" + ex.toString());
                    activity.showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                activity.showErrorMessage(volleyError);
            }
        };
        Map<String, String> params = new HashMap<>();
        // userId here is the profile being followed, not the viewer; the viewer is identified by
        // the token.
        params.put("userId", user.getId() + "");
        params.put("token", Persistence.getToken(activity));
        params.put("is_android", "1");
        new RequestHelper("https://media-portal.example").post(activity, "/followMob/add", responseListener, params);
    }

    /**
     * Resets all five tab buttons to the unselected background and gray_60 text, highlights the
     * tapped one, then passes the current tab to iDorfak1 and refreshes so rows can change.
     */
    private void setTab(ViewHolderUser viewHolderUser, RippleView btnTab) {
        viewHolderUser.btnMostPopular.setBackgroundResource(R.drawable.bg_tab);
        viewHolderUser.btnPlaylist.setBackgroundResource(R.drawable.bg_tab);
        viewHolderUser.btnLatest.setBackgroundResource(R.drawable.bg_tab);
        viewHolderUser.btnMostVisited.setBackgroundResource(R.drawable.bg_tab);
        viewHolderUser.btnMyFavorites.setBackgroundResource(R.drawable.bg_tab);

        viewHolderUser.btnMostPopular.setTextColor(ContextCompat.getColor(activity, R.color.gray_60));
        viewHolderUser.btnPlaylist.setTextColor(ContextCompat.getColor(activity, R.color.gray_60));
        viewHolderUser.btnLatest.setTextColor(ContextCompat.getColor(activity, R.color.gray_60));
        viewHolderUser.btnMostVisited.setTextColor(ContextCompat.getColor(activity, R.color.gray_60));
        viewHolderUser.btnMyFavorites.setTextColor(ContextCompat.getColor(activity, R.color.gray_60));

        btnTab.setBackgroundResource(R.drawable.tab_checked);
        btnTab.setTextColor(ContextCompat.getColor(activity, R.color.gray_80));

        iDorfak1.call(tab);
        notifyDataSetChanged();
    }

    /**
     * Same highlighting as setTab, but unselected text uses gray_40. It has no callback or notify,
     * so it is safe to call from onBindViewHolder.
     */
    private void setTabSingle(ViewHolderUser viewHolderUser, RippleView btnTab) {
        viewHolderUser.btnMostPopular.setBackgroundResource(R.drawable.bg_tab);
        viewHolderUser.btnPlaylist.setBackgroundResource(R.drawable.bg_tab);
        viewHolderUser.btnLatest.setBackgroundResource(R.drawable.bg_tab);
        viewHolderUser.btnMostVisited.setBackgroundResource(R.drawable.bg_tab);
        viewHolderUser.btnMyFavorites.setBackgroundResource(R.drawable.bg_tab);

        viewHolderUser.btnMostPopular.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
        viewHolderUser.btnPlaylist.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
        viewHolderUser.btnLatest.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
        viewHolderUser.btnMostVisited.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));
        viewHolderUser.btnMyFavorites.setTextColor(ContextCompat.getColor(activity, R.color.gray_40));

        btnTab.setBackgroundResource(R.drawable.tab_checked);
        btnTab.setTextColor(ContextCompat.getColor(activity, R.color.gray_80));
    }

    @Override
    public int getItemCount() {
        if (videos == null && playlists == null) {
            return 1;
        } else {
            if (videos != null && videos.size() > 0) {
                return videos.size() + 1;
            } else {
                if (playlists != null && playlists.size() > 0) {
                    return (int) (Math.ceil((double) playlists.size() / 2) + 1);
                } else {
                    return 2;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Branch order matters: the header wins at 0, then an empty list gives the empty view, and
        // only after that does a non-null videos list pick video rows over playlist rows.
        if (position == 0)
            return USER_TYPE;
        else if ((videos != null && videos.size() == 0) || (playlists != null && playlists.size() == 0))
            return EMPTY_VIEW_TYPE;
        else if (videos != null)
            return VIDEO_TYPE;
        else
            return PLAYLIST_TYPE;
    }

    /**
     * Drops both lists so getItemCount falls back to the header alone until new data is added.
     */
    public void reset() {
        if (videos != null) {
            videos = null;
        }
        if (playlists != null) {
            playlists = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Tints a copy of the info icon with the video's status color in MULTIPLY mode.
     * Color.parseColor throws IllegalArgumentException for a string it can't parse.
     */
    private void setColorVideoStatus(ImageView imageView, Video video) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.ic_information_white_24dp));
        DrawableCompat.setTint(drawable, Color.parseColor(video.getStatusColor()));
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Shows the login-required message, then opens the login screen with Action.Profile and a
     * request code.
     */
    private void login() {
        activity.showErrorMessage(R.string.firstLogin);
        LoginActivity loginActivity = new LoginActivity();
        loginActivity.openActivity(activity, Action.Profile, 3579);
    }

    /**
     * Builds a one-shot failure handler that captures the URL, size and target view, so the reload
     * on failure targets the same view and dimensions as the first attempt.
     */
    private ImageLoaderHelper.IListener getRetryImageListener(final String imageUrl, final int w, final int h, final ImageView imgPreview) {
        return new ImageLoaderHelper.IListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogHelper.d("retry1 url image", imageUrl);
                imageLoaderHelper.load(imgPreview, null, null, imageUrl, w, h, ImageView.ScaleType.CENTER_CROP, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }
        };
    }

    /**
     * Looks up every header view once and sets the ripple colors, which don't change between
     * binds. Text, visibility and click listeners are set on each bind in onBindViewHolder.
     */
    private class ViewHolderUser extends RecyclerView.ViewHolder {
        TextView tvFollowing;
        TextView tvFollowers;
        TextView tvVideoCount, tvSumVisitCount;
        RippleView btnEditProfile, btnNotification,
                btnLatest, btnMostPopular, btnFollow, btnPlaylist,
                btnMostVisited, btnMyFavorites, btnIncome, btnGetCoin, btnLevelup;
        RippleImageView btnChangeAvatar, btnUploadVideo, btnSendLinkProfile, btnReagentCode;
        FrameLayoutRippleView flFollowing, flFollowers;
        TextView tvName, tvCoin, tvReagentCode, tvUserLevel;
        LinearLayout llProfile, llMenu;
        FrameLayout flIncome, flUserLevel, flReagentCode;
        ExpandabledfddTextView txtBio;
        CircularImageView imgAvatar;
        ImageView imgPublisher;

        ViewHolderUser(View itemView) {
            super(itemView);
            tvFollowing = itemView.findViewById(R.id.tvFollowing);
            tvFollowers = itemView.findViewById(R.id.tvFollowers);
            tvVideoCount = itemView.findViewById(R.id.tvVideoCount);
            tvSumVisitCount = itemView.findViewById(R.id.tvSumVisitCount);
            btnLevelup = itemView.findViewById(R.id.btnLevelup);
            btnGetCoin = itemView.findViewById(R.id.btnGetCoin);
            flFollowers = itemView.findViewById(R.id.flFollowers);
            flFollowing = itemView.findViewById(R.id.flFollowing);
            llProfile = itemView.findViewById(R.id.llProfile);
            btnEditProfile = itemView.findViewById(R.id.btnEditProfile);
            btnNotification = itemView.findViewById(R.id.btnNotification);
            flIncome = itemView.findViewById(R.id.flIncome);
            btnIncome = itemView.findViewById(R.id.btnIncome);
            btnUploadVideo = itemView.findViewById(R.id.btnUploadVideo);
            btnFollow = itemView.findViewById(R.id.btnFollow);
            txtBio = itemView.findViewById(R.id.txtBio);
            tvName = itemView.findViewById(R.id.tvName);
            tvUserLevel = itemView.findViewById(R.id.tvUserLevel);
            tvReagentCode = itemView.findViewById(R.id.tvReagentCode);
            btnReagentCode = itemView.findViewById(R.id.btnReagentCode);
            tvCoin = itemView.findViewById(R.id.tvCoin);
            btnSendLinkProfile = itemView.findViewById(R.id.btnSendLinkProfile);
            imgAvatar = itemView.findViewById(R.id.imgAvatar);
            llMenu = itemView.findViewById(R.id.llMenu);
            btnMostVisited = itemView.findViewById(R.id.btnMostVisited);
            btnMyFavorites = itemView.findViewById(R.id.btnMyFavorites);
            btnLatest = itemView.findViewById(R.id.btnLatest);
            btnPlaylist = itemView.findViewById(R.id.btnPlaylist);
            btnMostPopular = itemView.findViewById(R.id.btnMostPopular);
            btnChangeAvatar = itemView.findViewById(R.id.btnChangeAvatar);
            imgPublisher = itemView.findViewById(R.id.imgPublisher);
            flUserLevel = itemView.findViewById(R.id.flUserLevel);
            flReagentCode = itemView.findViewById(R.id.flReagentCode);
            btnEditProfile.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnNotification.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnFollow.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnChangeAvatar.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnIncome.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnUploadVideo.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnGetCoin.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
            btnLevelup.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40));
        }
    }

    /**
     * Looks up card views once and enables JavaScript and DOM storage on the ad web view.
     * wvAdParent is the web view's direct parent, which is what the bind toggles to show or hide
     * the ad.
     */
    private class ViewHolderVideos extends RecyclerView.ViewHolder {
        ImageView imgPreview;
        TextView tvTitle;
        TextView tvSenderName;
        TextView tvView;
        TextView tvVideoStatus;
        CircularImageView imgAvatar;
        TextView tvDate;
        CardView cvItem;
        SquareRelativeLayout srImage;
        TextView tvDuration;
        TextView tvQuality;
        LinearLayout flContent;
        WebView wvAd;
        View wvAdParent;

        ViewHolderVideos(View itemView) {
            super(itemView);
            imgPreview = itemView.findViewById(R.id.imgPreview);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSenderName = itemView.findViewById(R.id.tvSenderName);
            tvView = itemView.findViewById(R.id.tvView);
            tvVideoStatus = itemView.findViewById(R.id.tvVideoStatus);
            imgAvatar = itemView.findViewById(R.id.imgAvatar);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvQuality = itemView.findViewById(R.id.tvQuality);
            cvItem = itemView.findViewById(R.id.cvItem);
            srImage = itemView.findViewById(R.id.srImage);
            flContent = itemView.findViewById(R.id.flContent);
            wvAd = itemView.findViewById(R.id.wvAd);
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAdParent = (View) wvAd.getParent();
        }
    }

    /**
     * Holds two playlist cells per row plus the edit button that only the first row may show.
     */
    private class ViewHolderPlaylist extends RecyclerView.ViewHolder {
        ImageView item1;
        ImageView item2;
        TextView tvItem1;
        TextView tvItem2;
        CardView cvItem1;
        CardView cvItem2;
        RippleView btnEdit;

        ViewHolderPlaylist(View itemView) {
            super(itemView);
            item1 = itemView.findViewById(R.id.item1);
            item2 = itemView.findViewById(R.id.item2);
            tvItem1 = itemView.findViewById(R.id.tvItem1);
            tvItem2 = itemView.findViewById(R.id.tvItem2);
            cvItem1 = itemView.findViewById(R.id.cvItem1);
            cvItem2 = itemView.findViewById(R.id.cvItem2);
            btnEdit = itemView.findViewById(R.id.btnEdit);
        }
    }

    /**
     * Header-less placeholder shown when a loaded list is empty; it has no views to bind.
     */
    private class ViewHolderEmpty extends RecyclerView.ViewHolder {
        ViewHolderEmpty(View itemView) {
            super(itemView);
        }
    }
}
