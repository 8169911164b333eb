/*
 * A RecyclerView adapter that shows a video feed behind one leading header row, and also hosts the
 * actions started from each card. Row 0 is the header, which holds the story strip, the page title
 * or search box, and a banner or web ad. Every later row shows videos[position - 1], either as a
 * video card or as a web-ad row. Callers push data in through add, setStories and reset, and each
 * of these redraws the whole list. The header's search box reports text through the iDorfak1 and
 * iDorfakSearch callbacks, so these must be set before a Suggest header is bound. Story fetches
 * and video reports go to the server through RequestHelper posts, and their replies are shown
 * through the host DorfakActivity.
 */
package com.galdatro.filo.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adivery.sdk.AdiveryBannerAdView;
import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.data.DorfakPersistence;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.Convertor;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.galdatro.filo.LoginActivity;
import com.galdatro.filo.MainActivity;
import com.galdatro.filo.OpenModalActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.RegisterActivity;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.AddVideoToPlaylistFragment;
import com.galdatro.filo.fragment.StoryFragment;
import com.galdatro.filo.fragment.VideoWallFragment;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.PlayTime;
import com.galdatro.filo.model.Story;
import com.galdatro.filo.model.Video;
import com.galdatro.filo.utils.AdHolderAdivery;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final ImageLoaderHelper imageLoaderHelper;
  /**
   * Filled once in the constructor with the current user's play-time records, ordered by id
   * descending; binding looks up each video's progress with its own query instead.
   */
  List<PlayTime> playTimeList;
  private IDorfak2 iDorfak2;
  private IDorfak1 iDorfakSearch;
  private DorfakActivity activity;
  /**
   * Screen width in pixels, read in the constructor and read again on every video bind.
   */
  private int width;
  /**
   * Number of grid columns; any value above 1 divides the screen width among the cards.
   */
  private int spanCount;
  private ArrayList<Video> videos = new ArrayList<>();
  /**
   * Picks the compact row layout; only the five-argument constructor sets it, after delegating.
   */
  private boolean minimal = false;
  private boolean hasAd = true;
  /**
   * Zero means the list is not a playlist; any other value makes card taps open the wall with this
   * playlist.
   */
  private Long playlistId = 0L;
  /**
   * Decides the header's mode (search box, plain title, stories or ad); it can change later
   * through setAction.
   */
  private Action openedAction = null;
  private ArrayList<Story> stories = new ArrayList<>();
  /**
   * Once true, the header row exists even when there are no videos, because getItemCount counts
   * it.
   */
  private boolean hasStory = false;
  private String listTitle;
  private IDorfak1 iDorfak1;
  private ImageLoaderHelper imageLoaderHelperVertical;
  int itemWidth;
  int itemHeight;
  /**
   * Adapter-wide flag shared by every holder: text changes reach iDorfakSearch only after a touch
   * on the search field, and losing focus clears it.
   */
  boolean isTouched = false;

  /**
   * Appends instead of replacing, so calling it twice with the same stories lists each story
   * twice.
   */
  public void setStories(ArrayList<Story> stories) {
    this.stories.addAll(stories);
    this.hasStory = true;
    notifyDataSetChanged();
  }

  /**
   * Delegates with playlist 0 and no action, so the header stays in default mode until setAction
   * is called.
   */
  public SearchListAdapter(DorfakActivity activity, String listTitle, int spanCount, boolean hasAd, boolean minimal) {
    this(activity, listTitle, spanCount, hasAd, 0L, null);
    this.minimal = minimal;

  }

  /**
   * Reads the screen width, builds two image loaders and loads the user's play-time list;
   * listTitle may be null, which hides the page title.
   */
  public SearchListAdapter(DorfakActivity activity, String listTitle, int spanCount, boolean hasAd, Long playlistId, Action openedAction) {
    this.listTitle = listTitle;
    this.activity = activity;
    this.hasAd = hasAd;
    width = (int) UIHelper.getScreenWidth(activity);
    this.spanCount = spanCount;
    imageLoaderHelper = new ImageLoaderHelper(activity, false, true);
    imageLoaderHelperVertical = new ImageLoaderHelper(activity, false, true);
    this.playlistId = playlistId;
    this.openedAction = openedAction;
    // A JSONException from the filter object is rethrown unchecked, so construction fails instead
    // of continuing with an empty filter.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("user_id", Persistence.getUserId(activity));
    } catch (JSONException e) {
      throw new RuntimeException(e);
    }
    // The cast through the raw List turns the list from getList into List<PlayTime> without
    // checking its elements.
    this.playTimeList = (List<PlayTime>) (List) new PlayTime(activity).getList(jsonObject, " id DESC ");
  }

  /**
   * Stories are kept, so if hasStory is set the header row still shows after a reset.
   */
  public void reset() {
    videos.clear();
    notifyDataSetChanged();
  }

  /**
   * listTitle must not be null; an empty string keeps the previous title, and the new videos are
   * appended.
   */
  public void add(ArrayList<Video> videos, String listTitle) {
    if (!listTitle.equals("")) {
      this.listTitle = listTitle;
    }
    this.videos.addAll(videos);
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.video_list_item, parent, false);
    if (minimal)
      view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.video_list_minimal_item, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
    ViewHolder viewHolder = (ViewHolder) rawHolder;
    // The story strip is handled only in the full layout.
    if (!minimal) {
      // Stories appear only in the header, and only while the Following Videos action is open;
      // every other row hides the strip.
      if (hasStory && position == 0 && openedAction == Action.FollowingVideo) {
        viewHolder.rvStory.setVisibility(View.VISIBLE);
        // A horizontal reversed manager inside a forced LTR direction lays out the first story at
        // the right end.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
        viewHolder.rvStory.setLayoutManager(layoutManager);
        viewHolder.rvStory.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        StoryListAdapter storyListAdapter = new StoryListAdapter(activity, stories);
        viewHolder.rvStory.setAdapter(storyListAdapter);
      } else {
        viewHolder.rvStory.setVisibility(View.GONE);
      }
    }
    // The first row is the header: title, search box and banner ad.
    if (position == 0) {
      // The title goes into the search box unless it equals the fixed default title string or is
      // empty.
      if (!Objects.equals(listTitle, "ویدیوهای پیشنهادی فیلو") && listTitle != "")
        viewHolder.txtSearch.setText(listTitle);
      // A title plus Search shows the search box, SearchTag hides both, and any other action shows
      // the title as a page heading.
      if (listTitle != null && !listTitle.equals("")) {
        if (openedAction == Action.Search) {
          viewHolder.flSearch.setVisibility(View.VISIBLE);
          viewHolder.tvTitlePage.setVisibility(View.GONE);
        } else if (openedAction == Action.SearchTag) {
          viewHolder.tvTitlePage.setVisibility(View.GONE);
          viewHolder.flSearch.setVisibility(View.GONE);
        } else {
          viewHolder.flSearch.setVisibility(View.GONE);
          viewHolder.tvTitlePage.setText(listTitle);
          viewHolder.tvTitlePage.setVisibility(View.VISIBLE);
        }
      } else
        viewHolder.tvTitlePage.setVisibility(View.GONE);
      // Suggest mode turns the header into a live search bar and turns off both ad views.
      if (openedAction == Action.Suggest) {
        viewHolder.flSearch.setVisibility(View.VISIBLE);
        viewHolder.flWebView.setVisibility(View.GONE);
        viewHolder.bannerAd.setVisibility(View.GONE);
        // Enter acts on key-up only; returning true consumes the event even when blank input is
        // ignored.
        viewHolder.txtSearch.setOnKeyListener(new View.OnKeyListener() {
          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
              if (!Objects.equals(viewHolder.txtSearch.getText().toString().trim(), "")) {
                iDorfak1.call(viewHolder.txtSearch.getText());
              }
              return true;
            }
            return false;
          }
        });
        // Returning false lets the touch continue, so the field still gains focus and opens the
        // keyboard.
        viewHolder.txtSearch.setOnTouchListener((v, event) -> {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouched = true;
          }
          return false;
        });

        // The holder keeps its current watcher so a rebind can remove it first; otherwise watchers
        // would stack and each would fire on every keystroke.
        viewHolder.txtSearch.removeTextChangedListener(viewHolder.searchWatcher);
        viewHolder.txtSearch.addTextChangedListener(viewHolder.searchWatcher = new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Text set from code while no touch has happened, such as the title set above, does
            // not reach iDorfakSearch.
            if (isTouched) {
              iDorfakSearch.call(viewHolder.txtSearch.getText());
            }

          }

          @Override
          public void afterTextChanged(Editable s) {

          }
        });

        viewHolder.txtSearch.setOnFocusChangeListener((v, hasFocus) -> {
          if (!hasFocus) {
            isTouched = false;
          }
        });
        // Uses the same blank check as the Enter key and passes the raw Editable to iDorfak1.
        viewHolder.btnSearch.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!Objects.equals(viewHolder.txtSearch.getText().toString().trim(), "")) {
              iDorfak1.call(viewHolder.txtSearch.getText());
            }
          }
        });
      } else if (hasAd && openedAction != Action.FollowingVideo) {
        if (!Persistence.getTokenAdivery(activity).isEmpty()) {
          viewHolder.flWebView.setVisibility(View.GONE);
          // The banner view is shown or hidden only in the full layout; minimal mode leaves it
          // untouched.
          if (!minimal)
            viewHolder.bannerAd.setVisibility(View.VISIBLE);
          AdHolderAdivery.requestBannerAd(activity, viewHolder.bannerAd, "YOUR_ADIVERY_BANNER_ID");
        } else if (!DorfakPersistence.getStringData(activity, "AD_URL_WIDE").equals("")) {
          if (!minimal)
            viewHolder.bannerAd.setVisibility(View.GONE);
          viewHolder.flWebView.setVisibility(View.VISIBLE);
          viewHolder.wvBody.loadUrl(DorfakPersistence.getStringData(activity, "AD_URL_WIDE"));
        } else {
          viewHolder.flWebView.setVisibility(View.GONE);
          if (!minimal)
            viewHolder.bannerAd.setVisibility(View.GONE);
        }

      } else {
        viewHolder.flWebView.setVisibility(View.GONE);
        if (!minimal)
          viewHolder.bannerAd.setVisibility(View.GONE);
      }
      // The header row never shows a video card.
      viewHolder.cvItem.setVisibility(View.GONE);
    } else {
      // Shifted by one for the header, so position 3 shows videos[2].
      Video video = videos.get(position - 1);
      viewHolder.itemView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      // An empty ad URL marks a real video; any other value turns the row into a web-ad row that
      // loads that URL.
      if (video.getAdUrl().isEmpty()) {
        // Compact cards strip all publisher metadata and show the title in white across multiple
        // lines.
        if (minimal) {
          viewHolder.cvItem.setBackground(null);
          viewHolder.tvTitle.setSingleLine(false);
          // LinearLayout.LayoutParams take pixels, so the title is 60 px tall whatever the screen
          // density.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60);
          viewHolder.tvTitle.setLayoutParams(params);
          viewHolder.tvTitle.setTextColor(Color.WHITE);
          viewHolder.flAvatar.setVisibility(View.GONE);
          viewHolder.tvSenderName.setVisibility(View.GONE);
          viewHolder.tvDotRepublishFrom.setVisibility(View.GONE);
          viewHolder.tvRepublishFrom.setVisibility(View.GONE);
          viewHolder.imgOfficial.setVisibility(View.GONE);
          viewHolder.tvDate.setVisibility(View.GONE);
          viewHolder.llVideoDetail.setVisibility(View.GONE);
        } else {
          viewHolder.flAvatar.setVisibility(View.VISIBLE);
          viewHolder.tvSenderName.setBackground(null);
          viewHolder.tvSenderName.setText(video.getSenderName());
          viewHolder.tvSenderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The sender name opens that user's profile by numeric id.
              new MainActivity().openActivity(activity, Action.Profile, video.getUserId().toString());
            }
          });
          if (video.getPublisher()) {
            viewHolder.imgOfficial.setVisibility(View.VISIBLE);
          } else viewHolder.imgOfficial.setVisibility(View.GONE);
          imageLoaderHelper.load(viewHolder.imgAvatar, null, video.getSenderAvatarUrl());
          // The visit count is narrowed to int before it is formatted for display.
          viewHolder.tvView.setText(activity.getString(R.string.count_visit_x, PublicHelper.toReadableCount(video.getVisitCount().intValue())));
          viewHolder.tvDate.setText(video.getCreateDate());
          // The republish label and its dot appear only when a source is recorded, and tapping the
          // label opens the wall by this video's code.
          if (!video.getRepublishFrom().isEmpty()) {
            viewHolder.tvRepublishFrom.setVisibility(View.VISIBLE);
            viewHolder.tvDotRepublishFrom.setVisibility(View.VISIBLE);
            viewHolder.tvRepublishFrom.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                VideoWallFragment videoWallFragment = VideoWallFragment.newInstanceVideoCode(video.getVideoCode());
                videoWallFragment.show(activity.getSupportFragmentManager(), "addStoryDialogFragment");
              }
            });
          } else {
            viewHolder.tvRepublishFrom.setVisibility(View.GONE);
            viewHolder.tvDotRepublishFrom.setVisibility(View.GONE);
          }
          // If the sender has a story, tapping the avatar fetches and plays it; otherwise it opens
          // the profile.
          viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (Persistence.hasStory(activity, video.getUserId())) {
                fetch(video.getUserId().longValue());
              } else {
                new MainActivity().openActivity(activity, Action.Profile, video.getUserId().toString());
              }
            }
          });
          // The border colour shows the same story check at a glance.
          if (Persistence.hasStory(activity, video.getUserId())) {
            viewHolder.imgAvatar.setBorderColor(ContextCompat.getColor(activity, R.color.color_2));
          } else {
            viewHolder.imgAvatar.setBorderColor(ContextCompat.getColor(activity, R.color.white));

          }

          // The three-dot button toggles the per-card context menu.
          viewHolder.btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (viewHolder.contextMenu.getVisibility() == View.GONE) {
                viewHolder.contextMenu.setVisibility(View.VISIBLE);
              } else {
                viewHolder.contextMenu.setVisibility(View.GONE);
              }
            }
          });
          // Adding to a playlist needs a login; the menu closes after either outcome.
          viewHolder.btnAddToPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (Persistence.isLogin(activity)) {
                AddVideoToPlaylistFragment addVideoToPlaylistFragment = AddVideoToPlaylistFragment.newInstance(video.getId());
                addVideoToPlaylistFragment.show(activity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
              } else {
                login();
              }
              viewHolder.contextMenu.setVisibility(View.GONE);
            }
          });
          // Reporting also needs a login and closes the menu the same way.
          viewHolder.btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (Persistence.isLogin(activity)) {
                report(video);
              } else {
                login();
              }
              viewHolder.contextMenu.setVisibility(View.GONE);
            }
          });
        }
        // These header-only views may still be visible on a recycled holder, so they are hidden
        // here.
        if (!minimal) {
          viewHolder.flSearch.setVisibility(View.GONE);
          viewHolder.bannerAd.setVisibility(View.GONE);
        }
        viewHolder.wvAdParent.setVisibility(View.GONE);
        viewHolder.tvTitlePage.setVisibility(View.GONE);
        viewHolder.flWebView.setVisibility(View.GONE);
        viewHolder.flContent.setVisibility(View.VISIBLE);
        viewHolder.cvItem.setVisibility(View.VISIBLE);
        if (video.getDuration() > 0) {
          viewHolder.tvDuration.setText(video.convertDuration());
          viewHolder.tvDuration.setVisibility(View.VISIBLE);
        } else {
          viewHolder.tvDuration.setVisibility(View.GONE);
        }
        if (video.getQualityLabel().isEmpty()) {
          viewHolder.tvQuality.setVisibility(View.GONE);
        } else {
          viewHolder.tvQuality.setText(video.getQualityLabel());
          viewHolder.tvQuality.setVisibility(View.VISIBLE);
        }
        viewHolder.llVideoDetail.setBackground(null);
        // Example: a 1080 px screen with spanCount 2 gives 540 x 302 (540 * 0.56 = 302.4,
        // truncated); with spanCount 1 it gives 1080 x 604.
        width = (int) UIHelper.getScreenWidth(activity);
        if (spanCount > 1)
          itemWidth = width / spanCount;
        else itemWidth = width;
        itemHeight = (int) (itemWidth * 0.56);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.imgPreview.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        viewHolder.imgPreview.setLayoutParams(layoutParams);
        // The first attempt stretches with FIT_XY; on failure the retry listener reloads once with
        // CENTER_CROP.
        imageLoaderHelper.load(viewHolder.imgPreview, null, null, video.getImageThumbUrl(), itemWidth, itemHeight, ImageView.ScaleType.FIT_XY, getRetryImageListener(video.getImageThumbUrl(), itemWidth, itemHeight, viewHolder.imgPreview));
        viewHolder.tvTitle.setBackground(null);

        viewHolder.tvTitle.setText(video.getTitle());
        // Progress comes from a local PlayTime lookup by video id, made again on every bind.
        PlayTime playTime = new PlayTime(activity).findItem(video.getId());
        float percent = playTime.percentTime(playTime.getCurrentTime(), playTime.getDuration());
        // The two weights add up to 1, so percent is the filled share of the 20 px bar; 0.25 fills
        // a quarter of it.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, 20, percent);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, 20, 1.0f - percent);
        viewHolder.videoHistory.setLayoutParams(params1);
        viewHolder.viewWithoutColor.setLayoutParams(params2);
        // Tapping the preview or the title opens the video wall, with the playlist context when
        // playlistId is nonzero.
        viewHolder.imgPreview.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (playlistId != 0) {
              VideoWallFragment videoWallFragment = VideoWallFragment.newInstancePlaylistId(video.toString(), playlistId);
              videoWallFragment.show(activity.getSupportFragmentManager(), "addStoryDialogFragment");
            } else {
              VideoWallFragment videoWallFragment = VideoWallFragment.newInstanceVideo(video.toString());
              videoWallFragment.show(activity.getSupportFragmentManager(), "addStoryDialogFragment");
            }
          }
        });
        viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (playlistId != 0) {
              VideoWallFragment videoWallFragment = VideoWallFragment.newInstancePlaylistId(video.toString(), playlistId);
              videoWallFragment.show(activity.getSupportFragmentManager(), "addStoryDialogFragment");
            } else {
              VideoWallFragment videoWallFragment = VideoWallFragment.newInstanceVideo(video.toString());
              videoWallFragment.show(activity.getSupportFragmentManager(), "addStoryDialogFragment");
            }
          }
        });
      } else {
        // Ad rows hide the card content and load the ad page into wvAd.
        viewHolder.flContent.setVisibility(View.GONE);
        viewHolder.flSearch.setVisibility(View.GONE);
        viewHolder.wvAdParent.setVisibility(View.VISIBLE);
        viewHolder.tvTitlePage.setVisibility(View.GONE);
        viewHolder.wvAd.loadUrl(video.getAdUrl());
      }
    }
  }

  /**
   * Shows a login-first toast, then opens login with the VideoWall action and a fixed request
   * code.
   */
  private void login() {
    DorfakToast.show(activity, R.string.firstLogin);
    new LoginActivity().openActivity(activity, Action.VideoWall, 3578);
  }

  /**
   * Asks the server for a user's stories; a reply with a story key opens the story viewer at index
   * 0, and a reply without one shows nothing.
   */
  private void fetch(Long userId) {
    ResponseListener responseListener = new ResponseListener() {
      @Override
      public void onResponse(String response) {
        activity.hideProgress();
        try {
          JSONObject jsonObject = new JSONObject(response);
          if (jsonObject.has("story")) {
            Story story = new Story(jsonObject.getString("story"));
            ArrayList<Story> stories = new ArrayList<>();
            stories.add(story);
            StoryFragment storyFragment = StoryFragment.getInstance(stories, 0);
            storyFragment.show(activity.getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");

          }
        } catch (Exception ex) {
          // A parse failure is logged and the user sees a generic error.
          LogHelper.d("/story/fetch :" + ex.toString());
          activity.showErrorMessage(R.string.error_happend);
        }
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        activity.showErrorMessage(error);
      }
    };
    // The user id is sent as decimal text, with the session token and the full and is_android
    // flags set to 1.
    Map<String, String> params = new HashMap<String, String>();
    params.put("userId", userId + "");
    params.put("full", "1");
    params.put("token", Persistence.getToken(activity));
    params.put("is_android", "1");
    RequestHelper requestHelper = new RequestHelper("https://app.example");
    requestHelper.post(activity, "/story/fetch", responseListener, params);
  }

  @Override
  public int getItemCount() {
    // Example: 0 videos and no stories gives 0 rows; 0 videos with stories gives 1; 5 videos gives
    // 6, the header plus five cards.
    return videos.size() + (videos.size() > 0 || hasStory ? 1 : 0);
  }

  /**
   * Captures the original URL and size, because the callback's own URL argument is not used.
   */
  private ImageLoaderHelper.IListener getRetryImageListener(final String imageUrl, final int imageWidth, final int imageHeight, final ImageView imageView) {
    return new ImageLoaderHelper.IListener() {
      @Override
      public void onLoadingFailed(String imageUrl1, View view, FailReason failReason) {
        LogHelper.d("retry1 url image", imageUrl);
        // The reload passes a null listener, so a failing image is retried only once.
        imageLoaderHelper.load(imageView, null, null, imageUrl, imageWidth, imageHeight, ImageView.ScaleType.CENTER_CROP, null);
      }

      @Override
      public void onLoadingComplete(String imageUrl1, View view, Bitmap loadedImage) {

      }
    };
  }


  /**
   * Asks for confirmation with an optional text box, then posts the report; a server-side failure
   * shows the server's error text.
   */
  private void report(Video video) {
    final MaterialDialog materialDialog = new MaterialDialog(activity);
    materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog is dismissed before the post, but its input is still read below.
        materialDialog.dismiss();
        ResponseListener responseListener = new ResponseListener() {
          @Override
          public void onResponse(String response) {
            try {
              DorfakResponse dorfakResponse = new DorfakResponse(response);
              if (dorfakResponse.isSuccess()) {
                activity.showMessage(R.string.video_reported);
              } else {
                activity.showErrorMessage(dorfakResponse.getError());
              }
            } catch (Exception ex) {
              LogHelper.d("report/send" + ex.toString());
              activity.showErrorMessage(R.string.error_happend);
            }
          }

          @Override
          public void onErrorResponse(VolleyError error) {
            activity.showErrorMessage(error);
          }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoId", "" + video.getId());
        params.put("token", Persistence.getToken(activity));
        // A description is sent only when the user typed one.
        if (!materialDialog.getInput1().isEmpty())
          params.put("description", materialDialog.getInput1());
        params.put("is_android", "1");
        RequestHelper requestHelper = new RequestHelper("https://app.example");
        requestHelper.post(activity, "/report/send", responseListener, params);
      }
    });
    materialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        materialDialog.dismiss();
      }
    });
    materialDialog.setMessage(R.string.report_video_confirm);
    materialDialog.showInput1(true);
    materialDialog.show();
  }

  /**
   * Redraws every row so the new card width applies to all cards.
   */
  public void resetSpan(Integer spanCount) {
    this.spanCount = spanCount;
    notifyDataSetChanged();
  }

  /**
   * Does not redraw; the new mode takes effect on the next bind.
   */
  public void setAction(Action action) {
    this.openedAction = action;
  }

  /**
   * Receives the submitted query from the Enter key or the search button.
   */
  public void setiDorfak1(IDorfak1 iDorfak1) {
    this.iDorfak1 = iDorfak1;
  }

  public void setiDorfak2(IDorfak2 iDorfak2) {
    this.iDorfak2 = iDorfak2;
  }

  /**
   * Receives the field's text on each change made after a touch.
   */
  public void setiDorfakSearch(IDorfak1 iDorfakSearch) {
    this.iDorfakSearch = iDorfakSearch;
  }

  /**
   * Looks up every view once at creation, so binds do not repeat the searches.
   */
  private class ViewHolder extends RecyclerView.ViewHolder {
    TextView tvTitlePage;
    ImageView imgPreview;
    ViewGroup flAvatar;
    RecyclerView rvStory;

    ViewGroup llVideoDetail;
    RippleView tvRepublishFrom;
    RippleImageView btnMenu;
    CardView contextMenu;
    TextView tvTitle;
    TextView tvDate;
    TextView tvView;
    CircularImageView imgAvatar;
    TextView tvDuration;
    TextView tvQuality;
    CardView cvItem;
    LinearLayout flContent;
    RippleImageView btnSearch;
    WebView wvAd;
    EditText txtSearch;
    /**
     * The watcher currently attached to txtSearch, kept so the next bind can remove it.
     */
    TextWatcher searchWatcher;
    View wvAdParent;
    FrameLayout flWebView;
    AdiveryBannerAdView bannerAd;
    FrameLayout flSearch;
    WebView wvBody;
    ImageView imgOfficial;
    View videoHistory;
    TextView tvSenderName;
    private View viewWithoutColor;
    TextView tvDotRepublishFrom;
    RippleView btnAddToPlaylist;
    RippleView btnReport;

    ViewHolder(View itemView) {
      super(itemView);
      imgPreview = itemView.findViewById(R.id.imgPreview);
      rvStory = itemView.findViewById(R.id.rvStory);
      tvTitlePage = itemView.findViewById(R.id.tvTitlePage);
      llVideoDetail = itemView.findViewById(R.id.llVideoDetail);
      tvRepublishFrom = itemView.findViewById(R.id.tvRepublishFrom);
      tvDotRepublishFrom = itemView.findViewById(R.id.tvDotRepublishFrom);
      tvTitle = itemView.findViewById(R.id.tvTitle);
      btnMenu = itemView.findViewById(R.id.btnMenu);
      contextMenu = itemView.findViewById(R.id.contextMenu);
      btnAddToPlaylist = itemView.findViewById(R.id.btnAddToPlaylist);
      btnReport = itemView.findViewById(R.id.btnReport);
      tvSenderName = itemView.findViewById(R.id.tvSenderName);
      tvView = itemView.findViewById(R.id.tvView);
      imgAvatar = itemView.findViewById(R.id.imgAvatar);
      tvDate = itemView.findViewById(R.id.tvDate);
      tvDuration = itemView.findViewById(R.id.tvDuration);
      tvQuality = itemView.findViewById(R.id.tvQuality);
      cvItem = itemView.findViewById(R.id.cvItem);
      flContent = itemView.findViewById(R.id.flContent);
      btnSearch = itemView.findViewById(R.id.btnSearch);
      wvAd = itemView.findViewById(R.id.wvAd);
      txtSearch = itemView.findViewById(R.id.txtSearch);
      // The ad WebView gets JavaScript and DOM storage; wvBody below gets JavaScript only.
      wvAd.getSettings().setJavaScriptEnabled(true);
      wvAd.getSettings().setDomStorageEnabled(true);
      // The direct parent of wvAd is the container that is shown or hidden for ad rows.
      wvAdParent = ((View) wvAd.getParent());
      flWebView = itemView.findViewById(R.id.flWebView);
      bannerAd = itemView.findViewById(R.id.bannerAd);
      flSearch = itemView.findViewById(R.id.flSearch);
      wvBody = itemView.findViewById(R.id.wvBody);
      wvBody.getSettings().setJavaScriptEnabled(true);
      imgOfficial = itemView.findViewById(R.id.imgOfficial);
      videoHistory = itemView.findViewById(R.id.videoHistory);
      viewWithoutColor = itemView.findViewById(R.id.viewWithoutColor);
      flAvatar = itemView.findViewById(R.id.flAvatar);
      // Exposes these methods to pages in wvBody under the JavaScript name "ok".
      wvBody.addJavascriptInterface(new Object() {
        @JavascriptInterface
        public void finish() {
          // Closes the hosting activity.
          activity.finish();
        }

        @JavascriptInterface
        public void openModal(String modal, String params) {
          if (modal.equals("login")) {
            DorfakToast.show(activity, R.string.firstLogin);
            new LoginActivity().openActivity(activity);
            activity.finish();
          }
          else if (modal.equals("register")) {
            new RegisterActivity().openActivity(activity);
            activity.finish();
          } else if (modal.startsWith("/"))
            new OpenModalActivity().openActivity(activity, "https://app.example" + modal, params);
        }

        @JavascriptInterface
        public void openProfile(String profileId) {
          // Passes the profile id to the profile screen with an "@#" prefix.
          new MainActivity().openActivity(activity, Action.Profile, "@#" + profileId);
        }

        @JavascriptInterface
        public void openVideoWall(String videoCode) {
          // Opens the video wall by video code.
          VideoWallFragment videoWallFragment = VideoWallFragment.newInstanceVideoCode(videoCode);
          videoWallFragment.show(activity.getSupportFragmentManager(), "VideoWallFragment");
        }

        @JavascriptInterface
        public void setHeight(String p) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flWebView.getLayoutParams();
              layoutParams.height = Convertor.dpToPx(activity, Integer.parseInt(p));
              flWebView.setLayoutParams(layoutParams);

            }
          });
        }

      }, "ok");
    }

  }

}
