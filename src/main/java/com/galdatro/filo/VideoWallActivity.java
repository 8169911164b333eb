/*
 * Shows one video in an ExoPlayer with IMA ad support and, below it, a RecyclerView wall whose tab
 * switches between related videos, the video's playlist, the uploader's videos and paged comments.
 * onCreate works out which video to show from a deep link, a video code extra or a serialized
 * Video extra. It then wires the views and the player and calls getData. getData's response fills
 * the video fields, quality buttons and suggestion list, starts the player on first load and
 * builds VideoWallAdapter, after which the three list fetches run in parallel. A bound
 * DownloadService reports progress for the shown video's id. Several floating cards are animated
 * in and out by paired show and hide methods.
 */
package com.galdatro.filo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.adapter.VideoListAdapter;
import com.galdatro.filo.adapter.VideoWallAdapter;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.AddVideoToPlaylistFragment;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Comment;
import com.galdatro.filo.model.Playlist;
import com.galdatro.filo.model.Video;
import com.galdatro.filo.model.VideoTag;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.network.downloadmanager.DownloadItem;
import com.galdatro.dorfaklib.network.downloadmanager.DownloadListener;
import com.galdatro.dorfaklib.network.downloadmanager.DownloadService;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.Convertor;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoWallActivity extends FiloActivity implements View.OnClickListener, AdErrorEvent.AdErrorListener {

    /**
     * Intent extra keys read in onCreate: EX_VIDEO carries a serialized Video, EX_VIDEO_CODE a
     * code that getData loads, EX_FROM_INTENT an int flag and EX_PLAYLIST_ID the playlist id to
     * request.
     */
    private static final String EX_VIDEO = "EX_VIDEO";
    private static final String EX_VIDEO_CODE = "EX_VIDEO_CODE";
    private static final String EX_FROM_INTENT = "EX_FROM_INTENT";
    private static final String EX_PLAYLIST_ID = "EX_PLAYLIST_ID";
    /**
     * Same value that login() passes to LoginActivity as its request code.
     */
    public static final int REQ_LOGIN_WALL = 3578;
    /**
     * Values of tab. The adapter's IDorfak1 callback sends one of them as text, and the span
     * lookup, the scroll listener and the comment menu callback branch on them. In that callback
     * any value other than 0, 1 or 2 loads comments.
     */
    public static final byte RELATED_VIDEOS = 0, PLAYLIST_VIDEOS = 1, USER_VIDEOS = 2, COMMENTS = 3;
    /**
     * Created and acquired in onCreate and released only in onDestroy, so the screen stays on for
     * the whole life of the page.
     */
    protected PowerManager.WakeLock mWakeLock;
    /**
     * Used by the DefaultMediaSourceFactory built in onCreate, which turns each MediaItem into a
     * playable source.
     */
    private DataSource.Factory dataSourceFactory;
    private PlayerView playerView;
    private ImaSdkFactory sdkFactory;
    /**
     * One loader for every ad tag the media source factory meets; it is bound to player in
     * onCreate and released in onDestroy before the player.
     */
    private ImaAdsLoader adsLoader;
    private ExoPlayer player;
    /**
     * The state listener most recently added by initializePlayer, kept so that the next call can
     * remove it before adding its own.
     */
    private Player.Listener playerListener;
    private FrameLayout flSuggest;
    /**
     * Container of the player area; onCreate and setupVideoView set its height to a 16:9 box, or
     * to the full screen width in landscape.
     */
    private AspectRatioFrameLayout maxview;
    /**
     * btnQuality* buttons in the settings card switch the playback stream; the others open, close
     * or act on the download, settings, menu and comment cards.
     */
    private RippleView
            btnDownload, btnEdit, btnSetting, btnPlaylist,
            btnQuality240, btnQuality360, btnQuality480, btnQuality576, btnQuality720,
            btnReport, btnCopyLink, btnHideDownload, btnHideSetting, btnFavorite, btnSendLink, btnReportComment,
            btnHideMenuComment, btnHideMenu;
    private RippleImageView btnMenu;
    /**
     * Quality choices in the download card; each calls startDownload with its height, and getData
     * reveals only those listed in the response's "r" array.
     */
    private RippleView
            btn240, btn360, btn480, btn576, btn720;
    /**
     * Shown in place of btnDownload while the current video's download runs; the service callbacks
     * swap the two back and forth.
     */
    private CircularProgressBar downloadProgress;
    /**
     * Set when the bind from onStart connects and cleared when the service disconnects.
     */
    private DownloadService downloadService = null;
    /**
     * Bound in onStart and unbound in onStop. On connect it installs a download listener that
     * changes this screen only for events whose item id equals the shown video's id; onCancel gets
     * only an int and resets the button for any item.
     */
    protected ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            DownloadService.LocalBinder localBinder = (DownloadService.LocalBinder) binder;
            downloadService = localBinder.getService();
            downloadService.setDownloadListener(new DownloadListener() {
                @Override
                public void onStart(DownloadItem downloadItem) {
                    // startDownload sets the item id to the video id, so this check also ties
                    // events from any quality of the same video to this screen.
                    if (video != null && downloadItem.getId() == video.getId()) {
                        btnDownload.setVisibility(View.GONE);
                        downloadProgress.setVisibility(View.VISIBLE);
                        downloadProgress.setProgress(0);
                        // Builds a FileProvider URI for the path the download will write and
                        // stores an ACTION_VIEW intent for it, with read permission granted, as
                        // the item's completion-notification intent.
                        String targetPath = downloadItem.getTargetDirPath() + "/" + downloadItem.getTargetFileName();
                        Uri apkURI = FileProvider.getUriForFile(
                                VideoWallActivity.this,
                                getPackageName() + ".fileprovider",
                                new File(targetPath));

                        Intent completeNotificationIntent = new Intent(Intent.ACTION_VIEW, apkURI);
                        completeNotificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        completeNotificationIntent.setDataAndType(apkURI, "video/mp4");
                        downloadItem.setCompleteNotificationIntent(completeNotificationIntent);
                    }
                }

                @Override
                public void onPreparing(DownloadItem downloadItem) {

                }

                @Override
                public void updateProgress(DownloadItem downloadItem, int progress) {
                    if (video != null && downloadItem.getId() == video.getId()) {
                        btnDownload.setVisibility(View.GONE);
                        downloadProgress.setVisibility(View.VISIBLE);
                        // The service's progress value is passed straight to the circular bar,
                        // which is also recoloured red on every update.
                        downloadProgress.setProgress(progress);
                        downloadProgress.setProgressBarColor(ContextCompat.getColor(VideoWallActivity.this, R.color.red_500));
                    }
                }

                @Override
                public void onComplete(DownloadItem downloadItem) {
                    // Restores the download button, then renames the finished file to the
                    // AppSetting external storage folder under the same file name, registers it in
                    // MediaStore and the media scanner when the rename worked, and opens it in a
                    // video player.
                    if (video != null && downloadItem.getId() == video.getId()) {
                        btnDownload.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.GONE);
                        // An exception from FileProvider or a missing ACTION_VIEW handler is reported
                        // as player_not_found; a refused MediaStore insert or scan only skips that step.
                        try {
                            String ttt = downloadItem.getTargetDirPath() + "/" + downloadItem.getTargetFileName();
                            // get a content resolver instance
                            ContentResolver contentResolver = getContentResolver();
                            // get the full target file path/name
                            File source = new File(ttt);
                            // Target uses the same file name as the download, for example
                            // filo_abc-480.mp4, under the AppSetting external storage folder.
                            File target = new File(AppSetting.getExternalStorage(VideoWallActivity.this) + "/" + downloadItem.getTargetFileName());
                            // attempt to move the file
                            boolean success = source.renameTo(target);
                            if (success) {
                                try {
                                    // move was successful, add the file to the MediaStore
                                    ContentValues values = new ContentValues();
                                    // MediaStore row with the absolute path, a fixed title and the
                                    // mp4 MIME type; the scan that follows lets the system read
                                    // the file's own metadata.
                                    values.put(
                                            MediaStore.Video.Media.DATA,
                                            target.getAbsolutePath());
                                    values.put(
                                            MediaStore.Video.Media.TITLE,
                                            "My Video");
                                    values.put(
                                            MediaStore.Video.Media.MIME_TYPE,
                                            "video/mp4");
                                    contentResolver
                                            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                    values);
                                    MediaScannerConnection.scanFile(VideoWallActivity.this.getApplicationContext(),
                                            new String[] { target.getAbsolutePath() },
                                            new String[] { "video/mp4" }, null);
                                } catch (Exception ex) {
                                    LogHelper.d("MediaStore: " + ex);
                                }
                            }
                            // The viewer is launched for the target path whether or not renameTo
                            // succeeded, through a content URI the receiving app can read because
                            // of the granted permission.
                            Uri contentUri = FileProvider.getUriForFile(
                                    VideoWallActivity.this,
                                    getPackageName() + ".fileprovider", target);
                            Intent intent = new Intent(Intent.ACTION_VIEW, contentUri);
                            intent.setDataAndType(contentUri, "video/mp4");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                            LogHelper.d("eeeeeeeeee" + ttt);
                        } catch (Exception ex) {
                            showErrorMessage(R.string.player_not_found);
                        }
                    }
                }

                @Override
                public void onFail(DownloadItem downloadItem, String s) {
                    // A failed download of the shown video only brings the download button back;
                    // no message is shown from here.
                    if (video != null && downloadItem.getId() == video.getId()) {
                        btnDownload.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAddToQueue(DownloadItem downloadItem) {

                }

                // The int carries no video id, so this resets the button even when another item
                // was cancelled.
                @Override
                public void onCancel(int i) {
                    btnDownload.setVisibility(View.VISIBLE);
                    downloadProgress.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared so that nothing uses a service reference after the connection is lost.
            downloadService = null;
        }
    };


    /**
     * Floating cards opened and closed by the show and hide methods near the end; onBackPressed
     * reads the visibility of two of them and onResume hides two of them.
     */
    private CardView contextDownload, contextSetting, contextMenu, contextMenuComment;
    private Playlist playlist;
    private Video video = null;
    /**
     * Sent as playlistId by getPlaylistVideos when non-zero; set from EX_PLAYLIST_ID or from the
     * Video extra's own playlist id.
     */
    private int playlistId = 0;
    /**
     * videoCode stays empty unless a deep link or EX_VIDEO_CODE sets it; getData then falls back
     * to the Video extra's code and afterwards stores the loaded video's code. commentBody holds
     * the comment whose menu is open and is cleared by hideItemMenuComment.
     */
    private String videoCode = "", commentBody = null;
    /**
     * The "vc" value from the wall response, sent as iid in every setLog call and passed to the
     * adapter.
     */
    private String visitCode = "";
    /**
     * Bundle keys shared by onSaveInstanceState and the restore step in onCreate.
     */
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    /**
     * True while playerView is hosted in mFullScreenDialog; flipped by openFullscreenDialog and
     * closeFullscreenDialog.
     */
    private boolean mExoPlayerFullscreen = false;
    private long mResumePosition;
    private Dialog mFullScreenDialog;
    private ImageView mFullScreenIcon;
    private int mResumeWindow;
    private TextView tvAutoPlay;
    private SwipeRefreshLayout swipe;
    /**
     * The "if" flag from the wall response, passed to the adapter when it is built.
     */
    private boolean isFollow;
    /**
     * The first three are scroll metrics refreshed on every scroll of rvMain; spanCount is the
     * grid's column count, 3 unless onCreate finds the screen too narrow and lowers it to 2.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem, spanCount = 3;
    private RecyclerView rvMain, rvSuggest;
    private VideoWallAdapter videoWallAdapter;
    /**
     * loading stops a second comments request while one is in flight; hasMore turns false after an
     * empty comments page; changeQuality is true from selQuality until the end of the next
     * initializePlayer call, and while it is true an ended stream does not start auto play.
     */
    private boolean fromIntent = false, loading, hasMore = true, changeQuality = false, isFavorite = false,
            isSaved = false, firstTime = true, adFinish = true, playStart, pause, hasAd, canDeleted;
    /**
     * progressIndex is the auto play countdown, growing by 5 every 100 ms. durationStop and
     * duration are the delays in ms before setLog(0) and setLog(3), each 5000 until getData
     * replaces them. videoPlayListIndex comes from "vr" and is passed to the adapter.
     */
    private int progressIndex = 0, durationStop = 5000, duration = 5000, plalistId = 0, videoPlayListIndex = 0;
    /**
     * The list currently shown in rvMain; fetch responses and the adapter callback change it.
     */
    private byte tab = RELATED_VIDEOS;
    /**
     * Next comments page to request, starting at 1; reset to 1 by a refresh or a tab switch.
     */
    private int page = 1;
    /**
     * A null list means not fetched yet; each fetch method requests only while its list is null
     * and otherwise re-adds the cached list. videos holds related videos, suggestVideos the "s"
     * list from getData.
     */
    private ArrayList<Video> videos = null, playlistVideos, suggestVideos, userVideos;
    private ArrayList<VideoTag> videoTags;
    private ArrayList<String> videoHashtags;
    private ArrayList<String> mentions;
    private ArrayList<Comment> comments;
    private BootstrapProgressBar pbAutoPlay;
    private int screenWidth, screenHeight;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_wall);
        // Logs the starting favourite flag, always false here because getData has not run.
        LogHelper.d("ffffff" + isFavorite);
        // Create a data source factory.
        dataSourceFactory =
                new DefaultDataSourceFactory(
                        /* context= */ this, Util.getUserAgent(this, getString(R.string.app_name)));

        // Create the ads loader.
        sdkFactory = ImaSdkFactory.getInstance();
        // IMA settings are created from the shared factory with a fixed language before the loader
        // is built; ad errors from the loader are sent to onAdError.
        ImaSdkSettings imaSettings = sdkFactory.createImaSdkSettings();
        imaSettings.setLanguage("fa");
        adsLoader =
                new ImaAdsLoader.Builder(/* context= */ this)
                        .setImaSdkSettings(imaSettings)
                        .setAdErrorListener(this).build();

        // Reads back the three values onSaveInstanceState writes; on a fresh start they keep their
        // field defaults.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }

        // Registers the icon sets that the Bootstrap widgets in the layout, such as pbAutoPlay,
        // draw with.
        TypefaceProvider.registerDefaultIconSets();

        // Hides the status bar for the whole activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getString(R.string.app_name));
        mWakeLock.acquire();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.mWakeLock.release();
        // The lock kept is a full-brightness screen lock tagged with the class name; it stays held
        // until onDestroy releases it.
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass().getName());
        this.mWakeLock.acquire();

        // Measured once; the player height, span count and card positions all use these values,
        // also after a rotation.
        screenWidth = (int) UIHelper.getScreenWidth(this);
        screenHeight = (int) UIHelper.getScreenHeight(this);

        // A view link carries the video code as its last path segment: for a scheme-specific part
        // ending in /v/abc, videoCode becomes abc. With no slash, lastIndexOf gives -1 and the
        // whole part is used.
        if (getIntent().getData() != null) {
            String params = getIntent().getData().getEncodedSchemeSpecificPart();
            videoCode = params.substring(params.lastIndexOf("/") + 1);
            fromIntent = true;
        }
        // The extra is read only while videoCode is still empty, so a deep link takes precedence
        // over EX_VIDEO_CODE.
        if (videoCode.isEmpty() && getIntent().hasExtra(EX_VIDEO_CODE)) {
            videoCode = getIntent().getStringExtra(EX_VIDEO_CODE);
        }
        // The openers put 1 (opened from a link, IntentFilterActivity) or 0. Any other value present
        // clears fromIntent, even after a deep link set it.
        if (getIntent().hasExtra(EX_FROM_INTENT))
            fromIntent = getIntent().getIntExtra(EX_FROM_INTENT, 0) == 1;
        // A missing extra keeps playlistId at 0, which tells getPlaylistVideos to use the video's
        // own playlist id.
        if (getIntent().hasExtra(EX_PLAYLIST_ID))
            playlistId = getIntent().getIntExtra(EX_PLAYLIST_ID, 0);


        // Without a code the caller must have passed a serialized Video in EX_VIDEO; a JSON error
        // closes the activity before any view is bound. The video's own playlist id replaces
        // EX_PLAYLIST_ID whenever it is present.
        if (videoCode.isEmpty())
            try {
                Intent intent = getIntent();
                video = new Video(intent.getStringExtra(EX_VIDEO));
                if (video.getPlaylistId() != null)
                    playlistId = video.getPlaylistId();
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
                return;
            }
        flSuggest = findViewById(R.id.flSuggest);
        btnDownload = findViewById(R.id.btnDownload);
        btnEdit = findViewById(R.id.btnEdit);
        btnSetting = findViewById(R.id.btnSetting);
        btnMenu = findViewById(R.id.btnMenu);
        btnPlaylist = findViewById(R.id.btnPlaylist);
        btn240 = findViewById(R.id.btn240);
        btn360 = findViewById(R.id.btn360);
        btn480 = findViewById(R.id.btn480);
        btn576 = findViewById(R.id.btn576);
        btn720 = findViewById(R.id.btn720);
        btnQuality240 = findViewById(R.id.btnQuality240);
        btnQuality360 = findViewById(R.id.btnQuality360);
        btnQuality480 = findViewById(R.id.btnQuality480);
        btnQuality576 = findViewById(R.id.btnQuality576);
        btnQuality720 = findViewById(R.id.btnQuality720);
        btnReport = findViewById(R.id.btnReport);
        btnCopyLink = findViewById(R.id.btnCopyLink);
        btnHideDownload = findViewById(R.id.btnHideDownload);
        btnHideSetting = findViewById(R.id.btnHideSetting);
        btnHideMenuComment = findViewById(R.id.btnHideMenuComment);
        btnReportComment = findViewById(R.id.btnReportComment);
        btnHideMenu = findViewById(R.id.btnHideMenu);
        contextDownload = findViewById(R.id.contextDownload);
        contextSetting = findViewById(R.id.contextSetting);
        contextMenu = findViewById(R.id.contextMenu);
        contextMenuComment = findViewById(R.id.contextMenuComment);
        btnFavorite = findViewById(R.id.btnFavorite);
        btnSendLink = findViewById(R.id.btnSendLink);
        downloadProgress = findViewById(R.id.downloadProgress);
        swipe = findViewById(R.id.swipe_container);
        rvMain = findViewById(R.id.rvMain);
        rvSuggest = findViewById(R.id.rvSuggest);
        maxview = findViewById(R.id.maxview);
        pbAutoPlay = findViewById(R.id.pbAutoPlay);
        tvAutoPlay = findViewById(R.id.tvAutoPlay);

        // Gives the two action buttons a grey ripple on touch.
        btnFavorite.setRippleColor(ContextCompat.getColor(this, R.color.gray_40));
        btnSendLink.setRippleColor(ContextCompat.getColor(this, R.color.gray_40));

        // Every button and pbAutoPlay routes its clicks to this activity's onClick, which
        // dispatches by view id.
        btnFavorite.setOnClickListener(this);
        btnSendLink.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnPlaylist.setOnClickListener(this);
        btn240.setOnClickListener(this);
        btn360.setOnClickListener(this);
        btn480.setOnClickListener(this);
        btn576.setOnClickListener(this);
        btn720.setOnClickListener(this);
        btnQuality240.setOnClickListener(this);
        btnQuality360.setOnClickListener(this);
        btnQuality480.setOnClickListener(this);
        btnQuality576.setOnClickListener(this);
        btnQuality720.setOnClickListener(this);
        btnReportComment.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        btnCopyLink.setOnClickListener(this);
        pbAutoPlay.setOnClickListener(this);
        btnHideDownload.setOnClickListener(this);
        btnHideSetting.setOnClickListener(this);
        btnHideMenu.setOnClickListener(this);
        btnHideMenuComment.setOnClickListener(this);

        rvMain = findViewById(R.id.rvMain);
        // A screen whose width in dp is under twice AppSetting.MinColumnWidth gets two columns
        // instead of three.
        float minPxWidth = Convertor.pxToDp(this, screenWidth);
        if (minPxWidth < AppSetting.MinColumnWidth * 2)
            spanCount = 2;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        // Position 0, every row on the playlist and comments tabs, and the adapter's last video
        // item span the full row; other grid items take one column. The adapter is only asked once
        // rvMain has one, which getData sets.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 0 || (tab == PLAYLIST_VIDEOS || tab == COMMENTS || videoWallAdapter.isLastVideoItem(position)) ? spanCount : 1);
            }
        });
        rvMain.setLayoutManager(gridLayoutManager);
        // Only downward scrolls that reach the last item load more, and only on the comments tab.
        // loading stays true until the response handler clears it, so repeated scroll events do
        // not send a second request. Example: 10 children shown from position 40 of 50 items gives
        // 10 + 40 >= 50 and loads the next page.
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                if (dy > 0) {
                    if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                        if (tab == COMMENTS && !loading) {
                            loading = true;
                            getComments();
                        }
                    }
                }
            }
        });

        swipe = findViewById(R.id.swipe_container);
        // Resets paging and the playlist and related caches, returns to the related tab and
        // reloads the video. userVideos and suggestVideos are kept, so the user list is re-added
        // from cache instead of being fetched again.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                hasMore = true;
                videoWallAdapter.reset();
                tab = RELATED_VIDEOS;
                playlistVideos = null;
                videos = null;
                getData();
            }
        });

        playerView = findViewById(R.id.playerView);

        // Every media item goes through this factory; whatever ad tag URI an item carries, the one
        // shared adsLoader serves it and draws ads into playerView.
        DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setAdsLoaderProvider(
                        unusedAdTagUri -> adsLoader)
                .setAdViewProvider(playerView);

        player = new SimpleExoPlayer
                .Builder(this)
                .setMediaSourceFactory(defaultMediaSourceFactory)
                .build();
        // The player is attached to both the view and the ads loader before any media is set in
        // initializePlayer.
        playerView.setPlayer(player);
        adsLoader.setPlayer(player);
        // Fills the surface and crops the video edges instead of letterboxing.
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        // Initial 16:9 height from the screen width: 1080 px wide gives 1080 * 9 / 16 = 607 px,
        // since integer division drops the .5.
        LinearLayout.LayoutParams paramLayout = (LinearLayout.LayoutParams) maxview.getLayoutParams();
        paramLayout.height = screenWidth * 9 / 16;
        maxview.setLayoutParams(paramLayout);

        // The dialog must exist before the button is built, because the button's click opens it.
        initFullscreenDialog();
        initFullscreenButton();

        // Starts the first load; the player, the adapter and the list fetches all begin from its
        // response.
        getData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the three fields that onCreate restores, before the superclass saves the view
        // state.
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * Creates the dialog that hosts playerView in fullscreen; its back key moves the player back
     * into the layout first, then runs the dialog's default back handling, which closes it.
     */
    private void initFullscreenDialog() {

        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }


    /**
     * Locks landscape and moves playerView into the dialog; it must leave its current parent
     * first, because a view can only have one parent.
     */
    private void openFullscreenDialog() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        ((ViewGroup) playerView.getParent()).removeView(playerView);
        mFullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The icon is switched to the exit form so the same button now closes fullscreen.
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_ic_fullscreen_exit));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }


    /**
     * Undoes openFullscreenDialog: portrait lock, playerView back into parent_view, flag cleared,
     * dialog dismissed and the enter icon restored. playerView is added as the last child of
     * parent_view.
     */
    private void closeFullscreenDialog() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((FrameLayout) findViewById(R.id.parent_view)).addView(playerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_ic_fullscreen_enter));
    }

    /**
     * Puts the fullscreen icon in the top corner of playerView's controller, so it shows and hides
     * with the controls and travels with playerView into the fullscreen dialog.
     */
    private void initFullscreenButton() {
        // exo_controller is the controller view inside PlayerView's layout; the 12 dp padding
        // enlarges the icon's touch area.
        FrameLayout controlView = playerView.findViewById(R.id.exo_controller);
        int padding = Convertor.dpToPx(this, 12);
        mFullScreenIcon = new ImageView(this);
        mFullScreenIcon.setPadding(padding, padding, padding, padding);
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_ic_fullscreen_enter));
        // One button toggles both ways, choosing the action from mExoPlayerFullscreen.
        mFullScreenIcon.setOnClickListener(v -> {
            if (mExoPlayerFullscreen)
                closeFullscreenDialog();
            else
                openFullscreenDialog();
        });
        controlView.addView(mFullScreenIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Replaces the current media with url and resumes at the previous position, which is how a
     * quality switch keeps the playback point, then replaces the state listener.
     */
    private void initializePlayer(String url) {
        ProgressBar loadingPrg = findViewById(R.id.loadingPrg);


        Uri videoUri = Uri.parse(url);
        // Read before the media is cleared; on the first call the player holds nothing and the
        // position is 0.
        long startCurrentPos = player.getCurrentPosition();
        player.clearMediaItems();
        MediaItem mediaItem = !fromIntent && Persistence.getAdsTypeServicePrerollVideo(this) != 0 ? new MediaItem.Builder().setUri(videoUri).build() : new MediaItem.Builder().setUri(videoUri).build();
        player.setMediaItem(mediaItem);
        // Prepare then seek: switching from 720 to 360 at 42 s restarts the new stream at 42 s.
        player.prepare();
        player.seekTo(startCurrentPos);


        playStart = adFinish;
        player.addListener(new Player.Listener() {
        });

        // The listener from the previous call is removed before this one is added. firstTime is
        // what keeps the visit logging below to a single run.
        if (playerListener != null)
            player.removeListener(playerListener);
        // Handles three jobs on each state change: it schedules the visit logs on the first READY,
        // runs the auto play countdown when the stream ends, and shows the spinner while
        // buffering.
        playerListener = new Player.Listener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // On the first READY, setLog(0) fires after durationStop ms (the "av" value, 5000
                // by default) and setLog(3) after duration ms, the video length, so a 30 s video
                // logs 3 after 30000 ms. Both handlers are made on the main thread, so the
                // runnables run there.
                if (firstTime && playbackState == Player.STATE_READY) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setLog(0);
                        }
                    }, durationStop);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setLog(3);
                        }
                    }, duration);
                    // Cleared here so that later READY states, for example after a seek or a
                    // quality switch, schedule no further logs and getData no longer restarts the
                    // player.
                    firstTime = false;
                } else if (playbackState == Player.STATE_ENDED && suggestVideos != null && suggestVideos.size() > 0 && !Persistence.getAutoPlay(VideoWallActivity.this)) {
                    // playback ended without auto play: nothing to do
                } else if (!changeQuality && playbackState == Player.STATE_ENDED && Persistence.getAutoPlay(VideoWallActivity.this)) {
                    // Shows the countdown bar and its label; tapping the bar cancels auto play
                    // through onClick.
                    pbAutoPlay.setVisibility(View.VISIBLE);
                    tvAutoPlay.setVisibility(View.VISIBLE);
                    // Each tick adds 5 and reposts itself after 100 ms: the bar reaches 100 at the
                    // 20th tick, and at the 21st, about 2.1 s after the end, the value 105 passes
                    // 100 and the next video opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on every tick, so turning auto play off stops the countdown
                            // at the next tick without opening anything.
                            if (Persistence.getAutoPlay(VideoWallActivity.this)) {
                                progressIndex = progressIndex + 5;
                                if (progressIndex > 100) {
                                    Video objo = null;
                                    // In a playlist, the entry after the current video opens;
                                    // after the last entry the first related video opens, or
                                    // nothing when there are none. If the current id is not in
                                    // playlistVideos nothing opens.
                                    if (playlist != null && playlistVideos != null) {
                                        for (int i = 0; i < playlistVideos.size(); i++) {
                                            if (video.getId() == playlistVideos.get(i).getId()) {
                                                if (i == playlistVideos.size() - 1) {
                                                    objo = videos != null && !videos.isEmpty() ? videos.get(0) : null;
                                                } else {
                                                    objo = playlistVideos.get(i + 1);
                                                }
                                                if (objo != null)
                                                    new VideoWallActivity().openActivity(VideoWallActivity.this, objo.toString());
                                                break;
                                            }
                                        }
                                    } else if (videos != null && !videos.isEmpty()) {
                                        new VideoWallActivity().openActivity(VideoWallActivity.this, videos.get(0).toString());
                                    }
                                    // Runs whichever branch was taken, so this screen closes even
                                    // when no next video was found.
                                    finish();
                                } else {
                                    pbAutoPlay.setProgress(progressIndex);
                                    // Reposts this same runnable, which keeps the countdown going
                                    // until it opens a video or auto play is switched off.
                                    new Handler().postDelayed(this, 100);
                                }
                            }
                        }
                    }, 100);
                } else if (playbackState != Player.STATE_ENDED && suggestVideos != null && suggestVideos.size() > 0) {
                    flSuggest.setVisibility(View.GONE);
                }


                // Shows the spinner only while buffering and hides it on every other state.
                if (playbackState == Player.STATE_BUFFERING) {
                    loadingPrg.setVisibility(View.VISIBLE);
                } else {
                    loadingPrg.setVisibility(View.GONE);
                }
            }
        };
        player.addListener(playerListener);
        // Ends the quality switch that selQuality started; a later end of stream may start auto
        // play again.
        changeQuality = false;
    }

    /**
     * Posts a visit log to /finance/adVisit with the video id, the visit code from getData and
     * index d, which initializePlayer passes as 0 or 3. Success is ignored; a failure shows the
     * error and closes the screen. video must already be set.
     */
    private void setLog(int index) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                finish();
            }
        };

        Map<String, String> postParams = new HashMap<>();
        postParams.put("videoId", video.getId() + "");
        postParams.put("iid", visitCode);
        postParams.put("d", index + "");
        postParams.put("is_android", "1");
        postParams.put("token", Persistence.getToken(this));

        final RequestHelper requestHelper = new RequestHelper("https://video-service.example");
        requestHelper.post(this
                , "/finance/adVisit"
                , listener
                , postParams);
    }

    /**
     * Fetches related videos while the cache is null and otherwise re-adds the cached list, which
     * is the path a tab switch takes. The fetched list reaches the adapter only if the playlist
     * has not loaded, so a playlist keeps its tab. Parse and network errors close the activity.
     */
    private void getRelatedVideos() {
        if (videos == null) {
            String urlSuffix = "/" + video.getId() + "/related/videos";
            ResponseListener listener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        videos = Video.getList(response);
                        if (videos.size() > 0 && playlistVideos == null) {
                            tab = RELATED_VIDEOS;
                            videoWallAdapter.addVideos(videos);
                        }
                    } catch (Exception ex) {
                        LogHelper.d(urlSuffix + " :" + ex.toString());
                        showErrorMessage(R.string.error_happend);
                        finish();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    showErrorMessage(error);
                    finish();
                }
            };
            Map<String, String> postParams = new HashMap<>();
            postParams.put("token", Persistence.getToken(this));
            postParams.put("is_android", "1");
            // The title and category id go with the request alongside the id in the path.
            postParams.put("title", video.getTitle());
            postParams.put("categoryId", video.getCategoryId() + "");

            final RequestHelper requestHelper = new RequestHelper("https://video-service.example");
            requestHelper.post(this
                    , urlSuffix
                    , listener
                    , postParams);
        } else
            videoWallAdapter.addVideos(videos);
    }

    /**
     * Fetches the uploader's videos by sender username, reading them from the "v" key. They are
     * shown and the tab set only while neither the playlist nor the related list has loaded;
     * otherwise they wait in userVideos for a tab switch.
     */
    private void getUserVideos() {
        if (userVideos == null) {
            String urlSuffix = "/" + video.getSenderUsername() + "/videos";
            ResponseListener listener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        if (result.has("v")) {
                            userVideos = Video.getList(result.getString("v"));
                            if (playlistVideos == null && videos == null) {
                                tab = USER_VIDEOS;
                                videoWallAdapter.addUserVideos(userVideos);
                            }
                        }
                    } catch (Exception ex) {
                        LogHelper.d(urlSuffix + " :" + ex.toString());
                        showErrorMessage(R.string.error_happend);
                        finish();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    showErrorMessage(error);
                    finish();
                }
            };
            Map<String, String> postParams = new HashMap<>();
            postParams.put("token", Persistence.getToken(this));
            postParams.put("is_android", "1");

            final RequestHelper requestHelper = new RequestHelper("https://video-service.example");
            requestHelper.post(this
                    , urlSuffix
                    , listener
                    , postParams);
        } else
            videoWallAdapter.addUserVideos(userVideos);
    }

    /**
     * Asks for the video's playlist; a response with a non-empty "pl" builds the Playlist and,
     * with "pv", its videos, which switch the tab to the playlist whenever they arrive. Errors
     * close the activity.
     */
    private void getPlaylistVideos() {
        if (playlistVideos == null) {
            String urlSuffix = "/" + video.getId() + "/palylist/videos";
            ResponseListener listener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        // An absent or empty "pl" means no playlist: playlistVideos stays null,
                        // the tab is left alone and the next call requests again.
                        if (result.has("pl") && !result.getString("pl").isEmpty()) {
                            playlist = new Playlist(result.getString("pl"));
                            if (result.has("pv")) {
                                playlistVideos = Video.getList(result.getString("pv"));
                            }
                            if (playlistVideos != null) {
                                tab = PLAYLIST_VIDEOS;
                                videoWallAdapter.addPlayList(playlist, playlistVideos);
                            }
                        }
                    } catch (Exception ex) {
                        LogHelper.d(urlSuffix + " :" + ex.toString());
                        showErrorMessage(R.string.error_happend);
                        finish();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    showErrorMessage(error);
                    finish();
                }
            };
            Map<String, String> postParams = new HashMap<>();
            postParams.put("token", Persistence.getToken(this));
            // Prefers the id from the intent; otherwise the video's own playlist id, or an empty
            // value when the video has none.
            if (playlistId != 0)
                postParams.put("playlistId", playlistId + "");
            else
                postParams.put("playlistId", video.getPlaylistId() != null ? video.getPlaylistId() + "" : "");
            postParams.put("is_android", "1");

            final RequestHelper requestHelper = new RequestHelper("https://video-service.example");
            requestHelper.post(this
                    , urlSuffix
                    , listener
                    , postParams);
        } else
            videoWallAdapter.addPlayList(playlist, playlistVideos);
    }
    
    /**
     * Loads the page number held in page and appends its comments to the adapter. An empty page
     * sets hasMore to false, turning every later call into a no-op until a refresh or tab switch
     * resets it. page advances after every parsed response, empty or not.
     */
    private void getComments() {
        if (!hasMore)
            return;
        swipe.setRefreshing(true);

        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // comments holds only the latest page; earlier pages live in the adapter.
                    comments = Comment.getList(response);
                    if (comments.size() > 0)
                        videoWallAdapter.addComments(comments);
                    else
                        hasMore = false;
                    page++;
                } catch (Exception ex) {
                    LogHelper.d("/comment/getList:" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                    finish();
                }
                // Cleared after a parsed response or a parse error, letting the scroll listener
                // ask for the next page.
                loading = false;
                swipe.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                finish();
            }
        };
        Map<String, String> postParams = new HashMap<>();
        postParams.put("token", Persistence.getToken(this));
        postParams.put("vId", video.getId() + "");
        postParams.put("p", page + "");
        postParams.put("is_android", "1");

        final RequestHelper requestHelper = new RequestHelper("https://video-service.example");
        requestHelper.post(this
                , "/comment/getList"
                , listener
                , postParams);
    }


    /**
     * Loads the wall data for videoCode, or for the Video extra's code when videoCode is empty. It
     * runs at start, on swipe refresh and on each 502 retry, and rebuilds the adapter every time.
     */
    private void getData() {
        swipe.setRefreshing(true);
        String urlSuffix = "/v/" + (videoCode.isEmpty() ? video.getVideoCode() : videoCode);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    if (result.has("v")) {
                        video = new Video(result.getString("v"));
                        // The video duration arrives in seconds: 95 becomes 95000 ms, the delay
                        // before setLog(3).
                        duration = video.getDuration() * 1000;
                        if (result.has("av"))
                            durationStop = result.getInt("av");
                        if (result.has("vc"))
                            visitCode = result.getString("vc");
                        if (result.has("ha"))
                            hasAd = result.getInt("ha") == 1;
                        if (result.has("cd"))
                            canDeleted = result.getInt("cd") == 1;
                        // "ht" and "m" are JSON arrays given as strings; each element's text
                        // becomes a hashtag or mention for the adapter.
                        if (result.has("ht")) {
                            videoHashtags = new ArrayList<>();
                            JSONArray hashtags = new JSONArray(result.getString("ht"));
                            for (int i = 0; i < hashtags.length(); i++) {
                                videoHashtags.add(hashtags.get(i).toString());
                            }
                        }
                        if (result.has("m")) {
                            mentions = new ArrayList<>();
                            JSONArray mentionList = new JSONArray(result.getString("m"));
                            for (int i = 0; i < mentionList.length(); i++) {
                                mentions.add(mentionList.get(i).toString());
                            }
                        }
                        // Suggestions are shown as soon as they are parsed, before the rest of the
                        // response is handled.
                        if (result.has("s")) {
                            suggestVideos = Video.getList(result.getString("s"));
                            loadSuggestion();
                        }
                        if (result.has("vr"))
                            videoPlayListIndex = result.getInt("vr");
                        if (result.has("if"))
                            isFollow = result.getInt("if") == 1;

                        // Only the value 1 is acted on: isFavorite becomes true and the red heart
                        // is shown. Any other value leaves both unchanged.
                        if (result.has("il") && result.getInt("il") == 1) {
                            isFavorite = result.getInt("il") == 1 ? true : false;
                            btnFavorite.setCompoundDrawablesWithIntrinsicBounds(0,
                                    R.drawable.ic_cards_heart_red_24dp, 0, 0);
                        }
                        if (!video.getAllowDownload())
                            btnDownload.setVisibility(View.GONE);
                        else
                            btnDownload.setVisibility(View.VISIBLE);
                        // The edit button appears only for the logged-in owner of the video.
                        if (Persistence.isLogin(VideoWallActivity.this) && Persistence.getUserId(VideoWallActivity.this) == video.getUserId().intValue())
                            btnEdit.setVisibility(View.VISIBLE);
                        else
                            btnEdit.setVisibility(View.GONE);
                        btnSetting.setVisibility(View.VISIBLE);
                        // "r" lists the available heights as strings; each known value reveals
                        // both its download and playback buttons, and unknown values are ignored.
                        // "240" also marks btnQuality240 as selected, which sets changeQuality.
                        if (result.has("r")) {
                            JSONArray reps = new JSONArray(result.getString("r"));
                            for (int i = 0; i < reps.length(); i++) {
                                String rep = reps.getString(i);
                                if (rep.equals("240")) {
                                    btn240.setVisibility(View.VISIBLE);
                                    btnQuality240.setVisibility(View.VISIBLE);
                                    selQuality(btnQuality240);
                                } else if (rep.equals("360")) {
                                    btn360.setVisibility(View.VISIBLE);
                                    btnQuality360.setVisibility(View.VISIBLE);
                                } else if (rep.equals("480")) {
                                    btn480.setVisibility(View.VISIBLE);
                                    btnQuality480.setVisibility(View.VISIBLE);
                                } else if (rep.equals("576")) {
                                    btn576.setVisibility(View.VISIBLE);
                                    btnQuality576.setVisibility(View.VISIBLE);
                                } else if (rep.equals("720")) {
                                    btn720.setVisibility(View.VISIBLE);
                                    btnQuality720.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                        // The player is started only before its first READY, so a refresh after
                        // playback began keeps the current stream. An empty HLS URL falls back to
                        // the 240 download URL.
                        if (firstTime) {
                            if (!video.getHlsPlaylistUrl().equals(""))
                                initializePlayer(video.getHlsPlaylistUrl());
                            else
                                initializePlayer(video.getVideoUrlDownload(240));
                            setupVideoView();
                        }
                    }
                    // Runs even when "v" was absent, using the video from the intent; the adapter
                    // is then rebuilt from the current fields, so a refresh drops earlier list
                    // content.
                    videoCode = video.getVideoCode();
                    if (video != null) {
                        videoWallAdapter = new VideoWallAdapter(VideoWallActivity.this, video, videoTags, isFollow, visitCode, hasAd, tab, videoPlayListIndex, canDeleted, videoHashtags, mentions);
                        // The adapter reports the chosen tab as text, for example "3", which
                        // parses to COMMENTS and loads page 1 of comments. Paging is reset first;
                        // text that is not a byte number throws NumberFormatException.
                        videoWallAdapter.setiDorfak1(new IDorfak1() {
                            @Override
                            public void call(Object value) {
                                tab = Byte.parseByte(value.toString());
                                page = 1;
                                hasMore = true;
                                if (tab == RELATED_VIDEOS)
                                    getRelatedVideos();
                                else if (tab == USER_VIDEOS)
                                    getUserVideos();
                                else if (tab == PLAYLIST_VIDEOS)
                                    getPlaylistVideos();
                                else
                                    getComments();

                            }
                        });
                        // Used only on the comments tab: stores the second value as the comment
                        // body and opens the comment menu card. showItemMenuComment ignores its
                        // coordinates, so the card stays where the layout places it.
                        videoWallAdapter.setiDorfak2(new IDorfak2() {
                            @Override
                            public void call(Object value, Object value2) {
                                if (tab == COMMENTS) {
                                    commentBody = value2.toString();
                                    showItemMenuComment(0, (Convertor.pxToDp(VideoWallActivity.this, screenHeight) + Convertor.dpToPx(VideoWallActivity.this, 50)) / 2);
                                }
                            }
                        });

                        rvMain.setAdapter(videoWallAdapter);

                        // The three lists are requested only after the adapter is set, because
                        // their responses write into it; they run in parallel, and the rules in
                        // each fetch decide which list sets the first tab.
                        getPlaylistVideos();
                        getRelatedVideos();
                        getUserVideos();
                    }
                } catch (Exception ex) {
                    LogHelper.d("/video/wall:" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                    finish();
                }
                // Runs after both success and a parse error, so the refresh spinner never stays on
                // after a response.
                swipe.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // retry on a bad gateway response
                if (error.networkResponse != null && error.networkResponse.statusCode == 502) {
                    // Each 502 schedules another full getData one second later, repeating for as
                    // long as 502 keeps coming; any other failure shows the error and closes the
                    // screen.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getData();
                        }
                    }, 1000);
                } else {
                    showErrorMessage(error);
                    finish();
                }
            }
        };
        Map<String, String> postParams = new HashMap<>();
        postParams.put("token", Persistence.getToken(this));
        // The device's ANDROID_ID goes with every wall request.
        postParams.put("deviceId", Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
        postParams.put("is_android", "1");

        final RequestHelper requestHelper = new RequestHelper("https://video-service.example");
        requestHelper.post(this
                , urlSuffix
                , listener
                , postParams);
    }

    /**
     * Builds a three-column grid for suggestVideos whose first item spans the full row; tapping a
     * suggestion opens a new wall screen from the serialized video the adapter passes as its
     * second value.
     */
    private void loadSuggestion() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 0 ? 3 : 1);
            }
        });
        rvSuggest.setLayoutManager(gridLayoutManager);
        VideoListAdapter videoListAdapter = new VideoListAdapter(VideoWallActivity.this, "", 3, false, true);
        videoListAdapter.setiDorfak2(new IDorfak2() {
            @Override
            public void call(Object value, Object value2) {
                new VideoWallActivity().openActivity(VideoWallActivity.this, value2.toString());
            }
        });

        rvSuggest.setAdapter(videoListAdapter);
        videoListAdapter.add(suggestVideos, "");
    }

    /**
     * Starts the wall with a serialized Video in EX_VIDEO, which onCreate parses only when no code
     * was given. It uses no instance state, so callers can reach it through any instance.
     */
    public void openActivity(Activity parentActivity, String videoO) {
        Intent intent = new Intent(parentActivity, VideoWallActivity.class);
        intent.putExtra(EX_VIDEO, videoO);
        parentActivity.startActivity(intent);
    }

    /**
     * Opens by video code; from is stored in EX_FROM_INTENT, where 1 makes the back key open
     * MainActivity's feed before leaving.
     */
    public void openActivityWithVideoCode(Activity parentActivity, String vCode, int from) {
        Intent intent = new Intent(parentActivity, VideoWallActivity.class);
        intent.putExtra(EX_VIDEO_CODE, vCode);
        intent.putExtra(EX_FROM_INTENT, from);
        parentActivity.startActivity(intent);
    }

    /**
     * Same as the Activity form, but adds FLAG_ACTIVITY_NEW_TASK, which startActivity needs when
     * the context is not an activity.
     */
    public void openActivityWithVideoCode(Context context, String vCode, int from) {
        Intent intent = new Intent(context, VideoWallActivity.class);
        intent.putExtra(EX_VIDEO_CODE, vCode);
        intent.putExtra(EX_FROM_INTENT, from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the intent without starting it and without EX_FROM_INTENT, so fromIntent stays false
     * unless the intent also carries link data.
     */
    public static Intent getOpenByVideoCodeIntent(Context context, String vCode) {
        Intent intent = new Intent(context, VideoWallActivity.class);
        intent.putExtra(EX_VIDEO_CODE, vCode);
        return intent;
    }

    /**
     * Dispatches every click by view id. Opening one of the download, settings or menu cards hides
     * the other two first, so only one shows at a time.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPlaylist) {
            // Adding to a playlist needs a logged-in user; otherwise login() sends the user to
            // LoginActivity.
            if (Persistence.isLogin(this))
                AddVideoToPlaylistFragment.newInstance(video.getId()).show(getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
            else
                login();
        } else if (v.getId() == R.id.btnFavorite)
            updateFavorite();
        else if (v.getId() == R.id.btnReport) {
            // Reporting also needs a login; the menu card closes in both cases.
            if (Persistence.isLogin(this))
                report();
            else {
                login();
            }
            hideItemMenu();
        } else if (v.getId() == R.id.btnCopyLink) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is the video_url string followed by the video code; the clip label
            // is empty.
            ClipData clip = ClipData.newPlainText("", getString(R.string.video_url) + video.getVideoCode());
            clipboard.setPrimaryClip(clip);
            showMessage(R.string.copy_link_ok);
            hideItemMenu();
        } else if (v.getId() == R.id.btnSendLink) {
            // A missing share target shows try_again; any other exception here is ignored.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.video_url) + video.getVideoCode());
                try {
                    startActivity(Intent.createChooser(shareIntent, "ارسال لینک کلیپ"));
                } catch (ActivityNotFoundException ex) {
                    showErrorMessage(R.string.try_again);
                }
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.btnMore || v.getId() == R.id.tvSenderName) {

        } else if (v.getId() == R.id.btnEdit) {
            // Editing opens MainActivity on the MyVideo action for this code and closes the wall.
            new MainActivity().openActivity(this, Action.MyVideo, video.getVideoCode());
            finish();
        } else if (v.getId() == R.id.btnDownload) {
            hideItemSetting();
            hideItemMenu();
            showItemDownload((Convertor.pxToDp(this, screenWidth) - Convertor.dpToPx(this, 50)) / 2, (Convertor.pxToDp(this, screenHeight) - Convertor.dpToPx(this, 50)) / 2);
        } else if (v.getId() == R.id.btnSetting) {
            hideItemDownload();
            hideItemMenu();
            showItemSetting((Convertor.pxToDp(this, screenWidth) - Convertor.dpToPx(this, 50)) / 2, (Convertor.pxToDp(this, screenHeight) - Convertor.dpToPx(this, 50)) / 2);
        } else if (v.getId() == R.id.btnHideDownload)
            hideItemDownload();
        else if (v.getId() == R.id.btn240)
            startDownload(240);
        else if (v.getId() == R.id.btn360)
            startDownload(360);
        else if (v.getId() == R.id.btn480)
            startDownload(480);
        else if (v.getId() == R.id.btn576)
            startDownload(576);
        else if (v.getId() == R.id.btn720)
            startDownload(720);
        else if (v.getId() == R.id.btnHideSetting)
            hideItemSetting();
        else if (v.getId() == R.id.btnHideMenuComment)
            hideItemMenuComment();
        else if (v.getId() == R.id.btnHideMenu)
            hideItemMenu();
        else if (v.getId() == R.id.btnQuality240) {
            // Each playback quality button first marks itself selected, then reloads the stream at
            // that height; initializePlayer keeps the current position.
            selQuality(btnQuality240);
            initializePlayer(video.getVideoUrlDownload(240));
        } else if (v.getId() == R.id.btnQuality360) {
            selQuality(btnQuality360);
            initializePlayer(video.getVideoUrlDownload(360));
        } else if (v.getId() == R.id.btnQuality480) {
            selQuality(btnQuality480);
            initializePlayer(video.getVideoUrlDownload(480));
        } else if (v.getId() == R.id.btnQuality576) {
            selQuality(btnQuality576);
            initializePlayer(video.getVideoUrlDownload(576));
        } else if (v.getId() == R.id.btnQuality720) {
            selQuality(btnQuality720);
            initializePlayer(video.getVideoUrlDownload(720));
        } else if (v.getId() == R.id.pbAutoPlay) {
            Persistence.setAutoPlay(this, false);
            videoWallAdapter.setAutoPlay();
            pbAutoPlay.setVisibility(View.GONE);
            tvAutoPlay.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btnMenu) {
            hideItemSetting();
            hideItemDownload();
            showItemMenu((Convertor.pxToDp(this, screenWidth) - Convertor.dpToPx(this, 50)) / 2, (Convertor.pxToDp(this, screenHeight) - Convertor.dpToPx(this, 50)) / 2);
        }
    }

    /**
     * Puts a check drawable on btn and clears it from the other four quality buttons, closes the
     * settings card and sets changeQuality, so an end of stream before the next initializePlayer
     * call does not start auto play.
     */
    private void selQuality(RippleView btn) {
        changeQuality = true;
        hideItemSetting();
        btnQuality240.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        btnQuality360.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        btnQuality480.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        btnQuality576.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        btnQuality720.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_gold_18dp, 0, 0, 0);
    }

    /**
     * Asks for confirmation, then posts the video id to /report/send behind a progress view.
     * Unlike the loading requests, a failure here shows the error but keeps the screen open.
     */
    private void report() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                showProgress();
                ResponseListener listener = new ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        hideProgress();
                        try {
                            DorfakResponse dorfakResponse = new DorfakResponse(response);
                            if (dorfakResponse.isSuccess())
                                showMessage(R.string.video_reported);
                            else
                                showErrorMessage(dorfakResponse.getError());
                        } catch (Exception ex) {
                            LogHelper.d("/videoMob/report:" + ex.toString());
                            showErrorMessage(R.string.error_happend);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress();
                        showErrorMessage(error);
                    }
                };
                Map<String, String> postParams = new HashMap<>();
                postParams.put("videoId", video.getId() + "");
                postParams.put("token", Persistence.getToken(VideoWallActivity.this));
                postParams.put("is_android", "1");

                final RequestHelper requestHelper = new RequestHelper("https://video-service.example");
                requestHelper.post(VideoWallActivity.this
                        , "/report/send"
                        , listener
                        , postParams);
            }
        });
        mMaterialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setMessage(R.string.report_video_confirm);
        mMaterialDialog.show();
    }

    /**
     * Builds the file name filo_<code>-<quality>.mp4, so code abc at 480 gives filo_abc-480.mp4.
     * If that file already exists it offers to open it; otherwise it queues a DownloadItem whose
     * id is the video id, which the service listener matches against the shown video.
     */
    private void startDownload(int quality) {
        hideItemDownload();
        String destinationFileName = "filo_" + video.getVideoCode() + "-" + quality + ".mp4";
        final String targetDirPath = AppSetting.getExternalStorage(this);

        String videoPath = targetDirPath + "/" + destinationFileName;
        final File file = new File(videoPath);
        if (file.exists()) {
            final MaterialDialog mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMaterialDialog.dismiss();
                    try {
                        // The existing file is shared through the app's FileProvider with read
                        // permission; a missing player or a FileProvider error shows
                        // player_not_found.
                        Uri contentUri = FileProvider.getUriForFile(
                                VideoWallActivity.this,
                                getPackageName() + ".fileprovider", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW, contentUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(contentUri, "video/mp4");
                        startActivity(intent);
                    } catch (Exception ex) {
                        showErrorMessage(R.string.player_not_found);
                    }
                }
            }).setNegativeButton(R.string.no, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMaterialDialog.dismiss();
                }
            })
                    .setMessage(R.string.already_download)
                    .setTitle(R.string.attention)
                    .show();
        } else {
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setId(video.getId());
            downloadItem.setHasNotification(true);
            downloadItem.setTitle(getString(R.string.download_video_title, video.getTitle()));
            downloadItem.setTargetDirPath(targetDirPath);
            downloadItem.setTargetFileName(destinationFileName);
            downloadItem.setUrl(video.getVideoUrlDownload(quality));
            DownloadService.download(this, downloadItem);
        }
    }

    /**
     * Shows a login prompt and opens LoginActivity with the VideoWall action and 3578, the value
     * of REQ_LOGIN_WALL.
     */
    private void login() {
        DorfakToast.show(getApplicationContext(), R.string.firstLogin);
        new LoginActivity().openActivity(VideoWallActivity.this, Action.VideoWall, 3578);
    }

    /**
     * Flips the heart before the request is sent. An unsuccessful response, a parse error or a
     * network error calls setFavorite again to flip it back; a successful response that carries an
     * error text keeps the new state but shows the text. The same /favorite/add request is sent in
     * both directions.
     */
    private void updateFavorite() {
        setFavorite();
        videoWallAdapter.setLike(isFavorite);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (!dorfakResponse.isSuccess()) {
                        setFavorite();
                        videoWallAdapter.setLike(isFavorite);
                    } else if (dorfakResponse.getError() != null && !dorfakResponse.getError().equals(""))
                        showErrorMessage(dorfakResponse.getError());
                } catch (Exception ex) {
                    LogHelper.d("/favorite/add :" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                    setFavorite();
                    videoWallAdapter.setLike(isFavorite);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                setFavorite();
                videoWallAdapter.setLike(isFavorite);
                showErrorMessage(error);
            }
        };
        Map<String, String> postParams = new HashMap<>();
        postParams.put("videoId", video.getId() + "");
        postParams.put("token", Persistence.getToken(this));
        postParams.put("is_android", "1");

        final RequestHelper requestHelper = new RequestHelper("https://video-service.example");
        requestHelper.post(this
                , "/favorite/add"
                , listener
                , postParams);
    }

    /**
     * Toggles isFavorite and the matching heart icon; two calls in a row restore the original
     * state, which the rollback in updateFavorite relies on.
     */
    private void setFavorite() {
        if (isFavorite) {
            isFavorite = false;
            btnFavorite.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.heart_outline_gray_24dp, 0, 0);
        } else {
            isFavorite = true;
            btnFavorite.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_cards_heart_red_24dp, 0, 0);
        }
    }

    /**
     * Places the card at (x, y) and grows it from scale 0 to 1 over 300 ms, making it visible as
     * the animation starts. The pivot animators move the pivot only from 0 to 1 px, so the card
     * grows from near its top-left corner.
     */
    public void showItemDownload(float x, float y) {
        contextDownload.setX(x);
        contextDownload.setY(y);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(contextDownload, "scaleX", 0.0f, 1.0f);
        ObjectAnimator pivotDownX = ObjectAnimator.ofFloat(contextDownload, "pivotX", 0.0f, 1.0f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(contextDownload, "scaleY", 0.0f, 1.0f);
        ObjectAnimator pivotDownY = ObjectAnimator.ofFloat(contextDownload, "pivotY", 0.0f, 1.0f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(300);

        scaleDown.playTogether(scaleDownX, pivotDownX, scaleDownY, pivotDownY);

        // if you want to listen on events
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                contextDownload.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        scaleDown.start();
    }

    /**
     * Shrinks the card to scale 0.1 in x and 0 in y over 300 ms and sets it GONE only when the
     * animation ends, so a visibility check during that time still sees VISIBLE. It also runs when
     * the card is already hidden, as onResume does.
     */
    public void hideItemDownload() {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(contextDownload, "scaleX", 1f, 0.1f);
        ObjectAnimator pivotDownX = ObjectAnimator.ofFloat(contextDownload, "pivotX", 1f, 0.0f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(contextDownload, "scaleY", 1f, 0.0f);
        ObjectAnimator pivotDownY = ObjectAnimator.ofFloat(contextDownload, "pivotY", 1f, 0.0f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(300);

        scaleDown.playTogether(scaleDownX, pivotDownX, scaleDownY, pivotDownY);

        // if you want to listen on events
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                contextDownload.setVisibility(android.view.View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        scaleDown.start();
    }

    /**
     * Same grow-in animation as showItemDownload, applied to the settings card at (x, y).
     */
    public void showItemSetting(float x, float y) {
        contextSetting.setX(x);
        contextSetting.setY(y);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(contextSetting, "scaleX", 0.0f, 1.0f);
        ObjectAnimator pivotDownX = ObjectAnimator.ofFloat(contextSetting, "pivotX", 0.0f, 1.0f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(contextSetting, "scaleY", 0.0f, 1.0f);
        ObjectAnimator pivotDownY = ObjectAnimator.ofFloat(contextSetting, "pivotY", 0.0f, 1.0f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(300);

        scaleDown.playTogether(scaleDownX, pivotDownX, scaleDownY, pivotDownY);

        // if you want to listen on events
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                contextSetting.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        scaleDown.start();
    }

    /**
     * Clears commentBody at once, before the 300 ms shrink, then hides the comment card when the
     * animation ends.
     */
    public void hideItemMenuComment() {
        commentBody = null;
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(contextMenuComment, "scaleX", 1f, 0.1f);
        ObjectAnimator pivotDownX = ObjectAnimator.ofFloat(contextMenuComment, "pivotX", 1f, 0.0f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(contextMenuComment, "scaleY", 1f, 0.0f);
        ObjectAnimator pivotDownY = ObjectAnimator.ofFloat(contextMenuComment, "pivotY", 1f, 0.0f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(300);

        scaleDown.playTogether(scaleDownX, pivotDownX, scaleDownY, pivotDownY);

        // if you want to listen on events
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                contextMenuComment.setVisibility(android.view.View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        scaleDown.start();
    }

    /**
     * Same shrink-out as hideItemDownload for the settings card; selQuality and onResume also call
     * it.
     */
    public void hideItemSetting() {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(contextSetting, "scaleX", 1f, 0.1f);
        ObjectAnimator pivotDownX = ObjectAnimator.ofFloat(contextSetting, "pivotX", 1f, 0.0f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(contextSetting, "scaleY", 1f, 0.0f);
        ObjectAnimator pivotDownY = ObjectAnimator.ofFloat(contextSetting, "pivotY", 1f, 0.0f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(300);

        scaleDown.playTogether(scaleDownX, pivotDownX, scaleDownY, pivotDownY);

        // if you want to listen on events
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                contextSetting.setVisibility(android.view.View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        scaleDown.start();
    }

    /**
     * Same grow-in animation as showItemDownload for the general menu card at (x, y).
     */
    public void showItemMenu(float x, float y) {
        contextMenu.setX(x);
        contextMenu.setY(y);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(contextMenu, "scaleX", 0.0f, 1.0f);
        ObjectAnimator pivotDownX = ObjectAnimator.ofFloat(contextMenu, "pivotX", 0.0f, 1.0f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(contextMenu, "scaleY", 0.0f, 1.0f);
        ObjectAnimator pivotDownY = ObjectAnimator.ofFloat(contextMenu, "pivotY", 0.0f, 1.0f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(300);

        scaleDown.playTogether(scaleDownX, pivotDownX, scaleDownY, pivotDownY);

        // if you want to listen on events
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                contextMenu.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        scaleDown.start();
    }

    /**
     * Unlike the other show methods, it does not move the card; x and y are not used.
     */
    public void showItemMenuComment(float x, float y) {

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(contextMenuComment, "scaleX", 0.0f, 1.0f);
        ObjectAnimator pivotDownX = ObjectAnimator.ofFloat(contextMenuComment, "pivotX", 0.0f, 1.0f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(contextMenuComment, "scaleY", 0.0f, 1.0f);
        ObjectAnimator pivotDownY = ObjectAnimator.ofFloat(contextMenuComment, "pivotY", 0.0f, 1.0f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(300);

        scaleDown.playTogether(scaleDownX, pivotDownX, scaleDownY, pivotDownY);

        // if you want to listen on events
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                contextMenuComment.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        scaleDown.start();
    }

    /**
     * Same shrink-out for the general menu card, called after a report or copy-link action and by
     * its own hide button.
     */
    public void hideItemMenu() {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(contextMenu, "scaleX", 1f, 0.1f);
        ObjectAnimator pivotDownX = ObjectAnimator.ofFloat(contextMenu, "pivotX", 1f, 0.0f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(contextMenu, "scaleY", 1f, 0.0f);
        ObjectAnimator pivotDownY = ObjectAnimator.ofFloat(contextMenu, "pivotY", 1f, 0.0f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(300);

        scaleDown.playTogether(scaleDownX, pivotDownX, scaleDownY, pivotDownY);

        // if you want to listen on events
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                contextMenu.setVisibility(android.view.View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        scaleDown.start();
    }

    /**
     * Binds to DownloadService while the screen is started, creating the service if needed, so
     * downloadConnection can install its listener.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, DownloadService.class);
        bindService(intent, downloadConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same connection object as the bind in onStart, which unbindService requires.
        unbindService(downloadConnection);
    }

    /**
     * Playback stops on every back press, even one that only closes a card. An open download card,
     * then an open settings card, is closed instead of leaving; the menu and comment cards are not
     * checked. A screen opened from a link goes to MainActivity's feed before finishing.
     */
    @Override
    public void onBackPressed() {
        if (player != null)
            player.stop();
        if (contextDownload.getVisibility() == View.VISIBLE)
            hideItemDownload();
        else if (contextSetting.getVisibility() == View.VISIBLE)
            hideItemSetting();
        else {
            if (fromIntent)
                new MainActivity().openActivity(this, Action.Feed, null);
            super.onBackPressed();
        }
    }

    /**
     * Pauses playback while the activity is in the background; pause records the state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pause = true;
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    /**
     * Resumes playback and closes the download and settings cards, whose hide animations run even
     * when they are already hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pause = false;
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
        hideItemDownload();
        hideItemSetting();
    }

    /**
     * Re-applies the player sizing after a configuration change, such as a rotation, that the
     * activity receives.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupVideoView();
    }

    /**
     * Wider-than-tall videos fix the width and others fix the height. In landscape the container
     * is screenWidth tall, using the width measured in onCreate; in portrait it goes back to 16:9,
     * so 720 px gives 405 px. Does nothing before a video is loaded.
     */
    private void setupVideoView() {
        if (video == null)
            return;
        int resizeMode;
        LinearLayout.LayoutParams paramLayout = (LinearLayout.LayoutParams) maxview.getLayoutParams();
        if (video.getWidth() > video.getHeight()) {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH;
        } else {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
        }
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerView.setResizeMode(resizeMode);
            paramLayout.height = screenWidth;
        } else {
            playerView.setResizeMode(resizeMode);
            paramLayout.height = screenWidth * 9 / 16;
        }
        maxview.setLayoutParams(paramLayout);
    }

    /**
     * Releases the wake lock and ignores any exception from it, then the ads loader, then the
     * player, before the superclass.
     */
    @Override
    public void onDestroy() {
        try {
            mWakeLock.release();
        } catch (Exception ex) {
        }
        if (adsLoader != null)
            adsLoader.release();
        if (player != null)
            player.release();
        super.onDestroy();
    }

    /**
     * Receives ad errors from adsLoader; nothing is done with them here.
     */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {

    }
}
