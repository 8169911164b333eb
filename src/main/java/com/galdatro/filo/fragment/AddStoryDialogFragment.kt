/*
 * Shows a dialog where the signed-in user turns one of their videos into a story: it loads the
 * video's details, previews the video in an ExoPlayer, and submits a caption with start and end
 * times. onCreateDialog inflates the layout, and onCreateView then wires up its widgets and the
 * player. At the end of that setup getData posts the video code to the server. Its response fills
 * in the user's name, avatar and caption and starts playback through initializePlayer, which calls
 * initControllerButton to set up the play and pause buttons. Text typed into etStoryText is
 * mirrored into tvStoryText, and addStory sends that text with the two time fields; on success it
 * leaves for the following-videos screen.
 */
package com.galdatro.filo.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.android.volley.VolleyError
import com.beardedhen.androidbootstrap.BootstrapProgressBar
import com.galdatro.dorfaklib.DorfakDialogFragment
import com.galdatro.dorfaklib.infrastructure.DorfakResponse
import com.galdatro.dorfaklib.network.ImageLoaderHelper
import com.galdatro.dorfaklib.network.volley.RequestHelper
import com.galdatro.dorfaklib.network.volley.ResponseJsonListener
import com.galdatro.dorfaklib.network.volley.ResponseListener
import com.galdatro.dorfaklib.ui.EditText
import com.galdatro.dorfaklib.ui.FrameLayoutRippleView
import com.galdatro.dorfaklib.ui.RippleImageView
import com.galdatro.dorfaklib.ui.RippleView
import com.galdatro.dorfaklib.ui.TextView
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog
import com.galdatro.dorfaklib.utils.UIHelper
import com.galdatro.filo.MainActivity
import com.galdatro.filo.R
import com.galdatro.filo.config.AppSetting
import com.galdatro.filo.data.Persistence
import com.galdatro.filo.model.Action
import com.galdatro.filo.model.Video
import com.mikhaellopez.circularimageview.CircularImageView
import com.mikhaellopez.circularprogressbar.CircularProgressBar

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * The arguments must carry the video code under the key "videoCode", which newInstance sets.
 */
class AddStoryDialogFragment : DorfakDialogFragment() {

    private var mExoPlayerFullscreen = false

    /**
     * Created in onCreateView and released in onDestroyView; initializePlayer reuses this one
     * instance for every URL instead of building a new one.
     */
    private lateinit var player: ExoPlayer
    private lateinit var playerView: PlayerView
    lateinit var imgUserAvatar: CircularImageView
    lateinit var tvUserName: TextView
    lateinit var tvStoryText: TextView
    lateinit var etStoryText: EditText
    private var playStart = false
    private var endTime = false

    /**
     * Read from the arguments in onCreateView; when that argument is absent, toString turns the
     * null into the literal string "null", which then goes into the request path and the submit
     * params.
     */
    lateinit var videoCode: String
    private lateinit var mediaItem: MediaItem
    private val adFinish = true
    private val durationStop = 5000
    /**
     * Filled from the "vc" field of the getData response; it stays empty if the server omits that
     * field.
     */
    private var visitCode = ""
    /**
     * Play state captured at the start of initializePlayer; it decides whether playback resumes
     * and whether play or pause is shown.
     */
    private var isPlay = false
    /**
     * Cleared once the player first reaches the ready state; while it is true, every successful
     * getData response, including one after a retry, initializes the player.
     */
    private var firstTime = true


    private lateinit var dialogView: View
    private lateinit var dataSourceFactory: DataSource.Factory
    private lateinit var maxview: AspectRatioFrameLayout
    private lateinit var pbAutoPlay: BootstrapProgressBar
    private lateinit var tvAutoPlay: TextView
    private lateinit var downloadProgress: CircularProgressBar
    private lateinit var flCard: FrameLayoutRippleView
    private lateinit var tvCardTitle: TextView
    private lateinit var imgPreview: ImageView
    private lateinit var imgAvatar: CircularImageView
    lateinit var etStartStory: EditText
    lateinit var etEndStory: EditText



    /**
     * Inflates the layout into dialogView and hosts it in a plain AlertDialog; onCreateView looks
     * up every widget in this same view, so it depends on this method having run first.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = layoutInflater
        dialogView = inflater.inflate(R.layout.fragment_add_story_dialog, null)

        val dialog = AlertDialog.Builder(context).create()
        dialog.setView(dialogView)
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val imgAddStoryHelp = dialogView.findViewById<RippleImageView>(R.id.imgAddStoryHelp)
        tvUserName = dialogView.findViewById(R.id.tvUserName)
        imgUserAvatar = dialogView.findViewById(R.id.imgUserAvatar)
        maxview = dialogView.findViewById(R.id.maxview)
        playerView = dialogView.findViewById(R.id.playerView)
        val loadingPrg = dialogView.findViewById<ProgressBar>(R.id.loadingPrg)
        pbAutoPlay = dialogView.findViewById(R.id.pbAutoPlay)
        tvAutoPlay = dialogView.findViewById(R.id.tvAutoPlay)
        downloadProgress = dialogView.findViewById(R.id.downloadProgress)
        flCard = dialogView.findViewById(R.id.flCard)
        tvCardTitle = dialogView.findViewById(R.id.tvCardTitle)
        imgPreview = dialogView.findViewById(R.id.imgPreview)
        imgAvatar = dialogView.findViewById(R.id.imgAvatar)
        val btnShowVideo = dialogView.findViewById<RippleView>(R.id.btnShowVideo)
        tvStoryText = dialogView.findViewById(R.id.tvStoryText)
        etStoryText = dialogView.findViewById(R.id.etStoryText)
        etStartStory = dialogView.findViewById(R.id.etStartStory)
        etEndStory = dialogView.findViewById(R.id.etEndStory)
        val btnAddStory = dialogView.findViewById<RippleView>(R.id.btnAddStory)
        val btnBackToVideos = dialogView.findViewById<RippleView>(R.id.btnBackToVideos)
        videoCode = arguments?.getString("videoCode").toString()

        imgAddStoryHelp.setOnClickListener {
            val dialog = MaterialDialog(context)
            dialog.setNegativeButton(R.string.close) {
                dialog.dismiss()
            }.setMessage(R.string.add_story_desc)
                .show()
        }
        // Builds the data source used for all media items, identifying requests with a user agent
        // derived from the app name.
        dataSourceFactory = DefaultDataSourceFactory(
            dialogView.context,
            Util.getUserAgent(dialogView.context, getString(R.string.app_name))
        )

        // The media source factory uses playerView as its ad view provider, and the player is
        // bound to that same view just below.
        player = ExoPlayer.Builder(dialogView.context).setMediaSourceFactory(
            (DefaultMediaSourceFactory(dataSourceFactory).setAdViewProvider(
                playerView
            ))
        ).build()

        playerView.player = player
        // Scales the video to fill the view while keeping its aspect ratio, cropping whatever
        // overflows.
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING

        // The preview area takes a third of the screen height; for example, a 1920-pixel screen
        // gives 640 pixels. The cast assumes that maxview sits inside a LinearLayout.
        var params = maxview.layoutParams as LinearLayout.LayoutParams
        params.height = (UIHelper.getScreenHeight(context) / 3).toInt()

        maxview.layoutParams = params
        // The fetch starts only after the player exists, because a successful response calls
        // initializePlayer.
        getData()

        btnAddStory.setOnClickListener {
            addStory()
        }
        btnBackToVideos.setOnClickListener {
            // The dialog is dismissed before the MyVideo screen is opened through a new
            // MainActivity instance.
            dismiss()
            MainActivity().openActivity(dorfakActivity, Action.MyVideo)
        }
        return dialogView
    }

    override fun onDestroyView() {
        // Releases the player before the superclass call, freeing its decoders and buffers while
        // the instance is still valid.
        player.release()
        super.onDestroyView()
    }

    /**
     * Loads url into the existing player and keeps the previous position and play state, so a
     * later call resumes where the earlier one left off. On the first call the position is 0 and
     * nothing is playing, so playback is prepared but not started.
     */
    fun initializePlayer(url: String) {

        val loadingPrg = dialogView.findViewById<ProgressBar>(R.id.loadingPrg)
        val uri: Uri = Uri.parse(url)
        val playbackPosition = player.currentPosition
        isPlay = player.isPlaying
        player.clearMediaItems()

        // URLs without a known media extension are treated as HLS streams
        mediaItem = if (!url.matches(Regex(".*\\.(mp4|m3u8|mp3|avi|flv|mov|m3u8)$"))) {
            // matches needs the whole string to fit the pattern, so a URL with a query after its
            // extension, such as a.mp4?t=1, also takes this HLS branch.
            MediaItem.Builder()
                .setUri(uri)
                .setMimeType("application/x-mpegURL")
                .build()
        } else {
            MediaItem.fromUri(uri)
        }

        player.setMediaItem(mediaItem)
        player.prepare()
        // The seek follows prepare, so the restored position applies to the new item.
        player.seekTo(playbackPosition)
        playStart = adFinish
        if (isPlay) {
            player.play()
        }
        // Button visibility is set after play() so that it can read isPlay and the player's
        // current state.
        initControllerButton()
        player.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                // State 3 is Player.STATE_READY; the first time it is reached, firstTime is
                // cleared so that later getData responses leave the player alone.
                if (firstTime && playbackState == 3) {
                    firstTime = false
                }
                // The spinner shows only while buffering and is hidden in every other state,
                // including idle and ended.
                if (playbackState == Player.STATE_BUFFERING) {
                    loadingPrg.visibility = View.VISIBLE
                } else {
                    loadingPrg.visibility = View.GONE
                }
            }

            // Both error callbacks only pass through to the default listener behavior, so playback
            // errors show nothing extra here.
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
            }

            override fun onPlayerErrorChanged(error: PlaybackException?) {
                super.onPlayerErrorChanged(error)
            }
        })


    }

    /**
     * initControllerButton references to player view buttons and disable and or remove some
     * buttons and a button click listener
     */
    private fun initControllerButton() {
        val exoPause = dialogView.findViewById<View>(R.id.exo_pause)
        val exoPauseBtm = dialogView.findViewById<View>(R.id.exoPauseBottom)
        val exoPlayBtm = dialogView.findViewById<View>(R.id.exoPlayBottom)
        val exoPlay = dialogView.findViewById<View>(R.id.exo_play)
        val exoPrev = dialogView.findViewById<View>(R.id.exoPrev)
        val exoNext = dialogView.findViewById<View>(R.id.exoNext)
        val exoRew = dialogView.findViewById<View>(R.id.exo_rew)
        val exoFwd = dialogView.findViewById<View>(R.id.exo_ffwd)
        val exoFullScreen = dialogView.findViewById<View>(R.id.exoFullscreen)


        // Only the centre play and pause controls remain; the bottom pair and the skip, seek and
        // fullscreen buttons are hidden on every call.
        exoPlayBtm.visibility = View.GONE
        exoPauseBtm.visibility = View.GONE
        exoPrev.visibility = View.GONE
        exoNext.visibility = View.GONE
        exoRew.visibility = View.GONE
        exoFwd.visibility = View.GONE
        exoFullScreen.visibility = View.GONE




        // Each tap swaps the two buttons so that only one is visible, then drives the player
        // directly.
        exoPlay.setOnClickListener {
            exoPlay.visibility = View.GONE
            exoPause.visibility = View.VISIBLE

            player.play()

        }
        exoPause.setOnClickListener {

            exoPlay.visibility = View.VISIBLE
            exoPause.visibility = View.GONE
            player.pause()
        }
        // With endTime set and nothing playing, both buttons are hidden and the flag is consumed.
        // A stopped player that was not playing before shows play. Otherwise pause is shown, which
        // covers a resume where play() was just called but isPlaying can still be false until the
        // player is ready.
        if (!player.isPlaying && endTime) {

            exoPlay.visibility = View.GONE
            exoPause.visibility = View.GONE
            endTime = false
        } else if (!player.isPlaying && !isPlay) {

            exoPlay.visibility = View.VISIBLE
            exoPause.visibility = View.GONE


        } else {


            exoPlay.visibility = View.GONE
            exoPause.visibility = View.VISIBLE


        }
    }

    /**
     * Posts the video code to /v/<code> and, on success, fills in the header and caption and
     * starts the preview.
     */
    fun getData() {

        val url = "/v/$videoCode"
        val responseListener: ResponseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                try {
                    val json = JSONObject(response)
                    // The "v" field holds the video as a string handed to Video; a response
                    // without that field changes nothing.
                    if (json.has("v")) {
                        val video = Video(json.getString("v"))
                        // The name and avatar come from local storage, not from the response.
                        tvUserName.text = Persistence.getName(context)
                        ImageLoaderHelper(activity, false, true).load(
                            imgUserAvatar,
                            null,
                            Persistence.getAvatarUrl(context)
                        )
                        tvStoryText.text = video.getTitle()
                        etStoryText.setText(video.getTitle())
                        // Every edit is copied into tvStoryText, which is the text that addStory
                        // submits.
                        etStoryText.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                s: CharSequence,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                tvStoryText.text = s
                            }

                            override fun afterTextChanged(s: Editable) {
                            }
                        })

                        // The HLS playlist URL is preferred; the URL from getVideoUrlDownload(240)
                        // is used only when the playlist URL is empty.
                        if (firstTime) {
                            if (video.hlsPlaylistUrl != "") {
                                initializePlayer(video.hlsPlaylistUrl)

                            } else {
                                initializePlayer(video.getVideoUrlDownload(240))
                            }
                        }

                        if (json.has("vc")) {
                            visitCode = json.getString("vc")
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception while handling the response, such as a parse error, ends in
                    // the generic error message.
                    showErrorMessage(R.string.error_happend)
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                // A missing network response means no HTTP reply arrived, so the user is offered a
                // retry; an HTTP error status shows the generic message instead.
                if (error.networkResponse == null) {
                    getDataError()
                } else {

                    showErrorMessage(R.string.error_happend)
                }
            }
        }

        // addStory sends the same four identifying fields; ANDROID_ID identifies the device.
        val params: MutableMap<String, String> = HashMap()
        params["token"] = Persistence.getToken(context)
        params["deviceId"] = Settings.Secure.getString(
            dorfakActivity.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        params["is_android"] = "1"
        params["version"] = AppSetting.getAppVersion(dorfakActivity).toString()

        val requestHelper = RequestHelper("https://api.example")
        requestHelper.post(context, url, responseListener, params)
    }

    /**
     * Submits the story as a JSON PUT to /story/addStory, built from the video code, the raw text
     * of the start and end fields and the mirrored caption.
     */
    fun addStory() {

        val responseJsonListener: ResponseJsonListener = object : ResponseJsonListener {
            override fun onResponse(response: JSONObject) {
                // Progress is hidden first, so it is cleared on every outcome, including the
                // exception path below.
                hideProgress()
                try {

                    val dorfakResponse = DorfakResponse(response)
                    // On success the user's own id is added to the locally stored active-story
                    // ids, and only then does the dialog close and the following-videos screen
                    // open.
                    if (dorfakResponse.isSuccess) {

                        showMessage(R.string.success_story)

                        val uid = Persistence.getUserId(context)
                        Persistence.addItemToActiveStoryUserIds(context, uid)
                        dismiss()
                        MainActivity().openActivity(dorfakActivity, Action.FollowingVideo)

                    } else {
                        // A refusal from the server shows the error text that the response
                        // carries.
                        showErrorMessage(dorfakResponse.error)
                    }
                } catch (ex: Exception) {
                    showErrorMessage(R.string.error_happend)
                }

            }

            // A transport failure on submit shows the generic error and keeps the dialog open.
            override fun onErrorResponse(error: VolleyError) {
                hideProgress()
                showErrorMessage(R.string.error_happend)
            }
        }
        val params: MutableMap<String, String> = HashMap()
        params["token"] = Persistence.getToken(context)
        params["deviceId"] = Settings.Secure.getString(
            dorfakActivity.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        params["is_android"] = "1"
        params["version"] = AppSetting.getAppVersion(dorfakActivity).toString()
        params["code"] = videoCode
        // The times are sent exactly as typed, so an empty field goes out as an empty string.
        params["endTime"] = etEndStory.text.toString()
        params["startTime"] = etStartStory.text.toString()
        params["texts"] = tvStoryText.text.toString()
        params["videoImageUrl"] = ""

        val requestHelper = RequestHelper("https://api.example")
        requestHelper.putJson(
            context,
            "/story/addStory",
            responseJsonListener,
            params

        )

    }

    /**
     * Shown when getData gets no HTTP reply. Retry dismisses this dialog and calls getData again;
     * cancel only closes it, leaving the story dialog open without data.
     */
    private fun getDataError() {

        val dialog = MaterialDialog(dorfakActivity)
        dialog.setNegativeButton(R.string.retry) {
            dialog.dismiss()
            getData()
        }
            .setThirdButton(R.string.cancel) {
                dialog.dismiss()
            }
            .setMessage(R.string.errorConnection)
            .show()
    }


    companion object {

        /**
         * Stores the code under "videoCode" in the arguments bundle that onCreateView reads; the
         * framework keeps the arguments when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(videoCode: String) =

            AddStoryDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("videoCode", videoCode)
                }

            }
    }
}
