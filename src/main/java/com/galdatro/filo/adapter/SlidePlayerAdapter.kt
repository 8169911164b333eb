/*
 * Shows a vertical list of videos where only the row at currentPosition plays, using one ExoPlayer
 * shared by every row, while the other rows show a thumbnail. Binding the current row calls
 * getData, which attaches the shared player to that row, posts the video code, fills the row from
 * the reply and then loads the stream, resuming from a time stored by PlayTime. The PlayerListener
 * registered for that row sets the volume when the player is ready, posts a visit log 5 s later,
 * and advances to the next row through setCurrentPosition near the end of a clip. State that spans
 * rows, such as the loaded video, the favorite and follow flags, the fullscreen flag and the
 * carried volume, lives in adapter fields rather than in the holders. The secondary constructor
 * must be used before any binding, because it fills the lateinit activity, player and action.
 */
package com.galdatro.filo.adapter

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView

import androidx.cardview.widget.CardView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.galdatro.dorfaklib.DorfakActivity
import com.galdatro.dorfaklib.domain.IDorfak1
import com.galdatro.dorfaklib.domain.IDorfak2
import com.galdatro.dorfaklib.infrastructure.DorfakResponse
import com.galdatro.dorfaklib.network.ImageLoaderHelper
import com.galdatro.dorfaklib.network.volley.RequestHelper
import com.galdatro.dorfaklib.network.volley.ResponseListener
import com.galdatro.dorfaklib.ui.DorfakToast
import com.galdatro.dorfaklib.ui.RippleImageView
import com.galdatro.dorfaklib.ui.RippleView
import com.galdatro.dorfaklib.ui.TextView
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog
import com.galdatro.dorfaklib.utils.Convertor
import com.galdatro.dorfaklib.utils.LogHelper
import com.galdatro.dorfaklib.utils.UIHelper
import com.galdatro.filo.LoginActivity
import com.galdatro.filo.MainActivity
import com.galdatro.filo.R
import com.galdatro.filo.UploadVideoActivity
import com.galdatro.filo.data.Persistence
import com.galdatro.filo.fragment.AddStoryDialogFragment
import com.galdatro.filo.fragment.AddVideoToPlaylistFragment
import com.galdatro.filo.fragment.CommentVideoFragment
import com.galdatro.filo.fragment.VideoWallFragment
import com.galdatro.filo.helper.AnimationHelper
import com.galdatro.filo.helper.PublicHelper
import com.galdatro.filo.model.Action
import com.galdatro.filo.model.PlayTime
import com.galdatro.filo.model.Video
import com.galdatro.filo.model.VideoTag
import com.mikhaellopez.circularimageview.CircularImageView
import com.nostra13.universalimageloader.core.assist.FailReason
import com.mikhaellopez.circularprogressbar.CircularProgressBar

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * The no-argument primary constructor leaves activity, exoPlayer, action and imageLoaderHelper
 * unset, so binding a row on an adapter built that way throws UninitializedPropertyAccessException
 * at the first use of one of them.
 */
class SlidePlayerAdapter() : RecyclerView.Adapter<SlidePlayerAdapter.ViewHolder>() {
  /**
   * Backing list whose indexes are the adapter positions; only add and reset change it.
   */
  private val videos: ArrayList<Video> = ArrayList()
  private lateinit var action: Action
  /**
   * Set and cleared by the fullscreen buttons of whichever row was tapped, and read by
   * PlayerListener to leave fullscreen when the last row finishes.
   */
  private var isFullscreen = false
  /**
   * One flag for the whole adapter, not one per row: getData sets it from the "il" field of the
   * reply and setFavorite flips it.
   */
  private var isFavorite = false
  /**
   * Starts true and is overwritten from the "if" field of each reply; setFollow flips it only
   * after the server confirms.
   */
  private var isFollow = true
  /**
   * Index of the row that owns the shared player; getData drops any reply whose row no longer
   * matches this value.
   */
  internal var currentPosition: Int = 0
  /**
   * When true, the next bind of the current row only recomputes the resize mode and skips the
   * request, then clears the flag.
   */
  private var onConfigurationChanged = false
  /**
   * True when the signed-in user owns the video whose comments are being opened; it is passed to
   * CommentVideoFragment.
   */
  var flag = false
  internal lateinit var exoPlayer: ExoPlayer
  /**
   * Stored by setSeek together with isPlaying.
   */
  private var seek = 0L
  /**
   * Starts true, so a row bound before any tap shows the pause icon; the play and pause buttons
   * and setSeek update it.
   */
  private var isPlaying = true
  /**
   * The last video parsed from a reply that was still current; getCurrentVideo reads it.
   */
  internal var currentVideo: Video? = null
  /**
   * Holds the same object as currentVideo, and the menu handlers and setFavorite read this field
   * at click time, so they act on the most recently loaded video.
   */
  var video: Video? = null
  /**
   * Declared but not used by the code below; kept out of the per-reply parsing.
   */
  private var videoTags: ArrayList<VideoTag>? = null
  /**
   * Hashtags from the "ht" field of the latest reply, without the leading '#'.
   */
  internal var videoHashtags: ArrayList<String>? = null
  /**
   * Usernames from the "m" field of the latest reply, without the leading '@'.
   */
  internal var mentions: ArrayList<String>? = null
  /**
   * Ids for which PlayTime holds a saved position; replaced on every accepted reply.
   */
  var videoId = ArrayList<Long>()
  internal var firstTime = false
  /**
   * True while the speed panel is open; closing that panel, choosing a speed or tapping the
   * background clears it, and PlayerListener mutes the player if it is true when playback becomes
   * ready.
   */
  var isScroll = false
  /**
   * Overwritten from the "av" field of a reply; starts at 5000.
   */
  var durationStop = 5000
  /**
   * Armed by setCurrentPosition and cleared by PlayerListener once it has paused and moved on, so
   * each move to a row allows one auto-advance.
   */
  private var endTime = false
  /**
   * Taken from the "vc" field of a reply and sent back by setLog as "iid".
   */
  var visitCode = ""


  internal lateinit var activity: DorfakActivity
  /**
   * Called with a hashtag, without its '#', when a hashtag span in the description is clicked.
   */
  internal var iDorfak1: IDorfak1? = null
  /**
   * Called by the resolution buttons of the download panel with the chosen height and the video's
   * string form.
   */
  private var iDorfak2: IDorfak2? = null
  internal var iDorfakNext: IDorfak1? = null
  private var iDorfakPrevious: IDorfak1? = null
  /**
   * Row whose menu, share or download panel was opened last, written by those buttons in getData.
   */
  var position: Int = 0
  internal lateinit var imageLoaderHelper: ImageLoaderHelper
  /**
   * The screen size is measured once in the constructor and used as the target size for
   * thumbnails.
   */
  private var width: Int = 0
  private var height: Int = 0
  private var currentPlayingPosition: Int = -1
  /**
   * Volume carried from a finished clip to the next one; 0f means nothing was carried, so a muted
   * volume is not carried over.
   */
  private var currentvolume: Float = 0f
  /**
   * The one listener this adapter keeps registered on the shared player; getData swaps it on each
   * load.
   */
  private var playerListener: PlayerListener? = null

  /**
   * Every argument is forced non-null with !!, so passing null throws NullPointerException, and
   * the screen size is read before that check.
   */
  constructor(activity: DorfakActivity?, exoPlayer: ExoPlayer?, action: Action?) : this() {
    width = UIHelper.getScreenWidth(activity).toInt()
    height = UIHelper.getScreenHeight(activity).toInt()
    this.activity = activity!!
    imageLoaderHelper =
      ImageLoaderHelper(activity, false, true)
    this.exoPlayer = exoPlayer!!
    this.action = action!!

  }

  /**
   * currentPosition is left as it was, so after new items are added the row at that index becomes
   * the playing one on its next bind.
   */
  fun reset() {
    videos.clear()
    exoPlayer.clearMediaItems()
    notifyDataSetChanged()
  }

  /**
   * Items are appended, never merged, so calling this twice with the same list shows the videos
   * twice.
   */
  fun add(videos: ArrayList<Video>) {
    this.videos.addAll(videos)
    // Only the new rows are bound, so the playing row is not reloaded.
    notifyItemRangeInserted(this.videos.size - videos.size, videos.size)
  }


  /**
   * Every row uses the same layout, so holders are recycled between positions and each bind must
   * reset what the previous video left behind.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.video_item_slide_player, parent, false)
    return ViewHolder(view)
  }

  /**
   * Binding the new row starts a load through getData, because that row now matches
   * currentPosition. The old row is not rebound here and keeps its player view until it is rebound
   * later, which PlayerListener does 5 s after the switch.
   */
  fun setCurrentPosition(position: Int) {
    currentPosition = position
    endTime = true
    notifyItemChanged(position)
  }

  /**
   * Rows other than currentPosition only get a thumbnail; the current row gets the shared player
   * through getData, which also wires the actions that need the full video record.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    val video = videos[position]
    // Detaching first means a recycled holder never keeps showing the shared player; only getData
    // attaches it again, and only for the current row.
    holder.playerView.player = null

    // Kids mode hides comment, playlist and copy-link. The else branch does not turn the comment
    // button back on, because getData chooses its visibility from the reply.
    if (action == Action.FiloKids) {
      holder.btnComment.visibility = View.GONE
      holder.btnPlaylist.visibility = View.GONE
      holder.btnCopyLink.visibility = View.GONE

    } else {
      holder.btnPlaylist.visibility = View.VISIBLE
      holder.btnCopyLink.visibility = View.VISIBLE
      holder.tvTitle.setOnClickListener {
        showBody(holder.contextMore, holder.viewBG)
      }
      holder.tvSenderName.setOnClickListener {
        // The profile is opened by the uploader's user id as a string.
        MainActivity().openActivity(activity, Action.Profile, video.userId.toString())
      }
      holder.imgAvatar.setOnClickListener {
        MainActivity().openActivity(activity, Action.Profile, video.userId.toString())
      }
    }

    if (position == currentPosition) {
      holder.imgPreview.visibility = View.GONE
      holder.playerView.visibility = View.VISIBLE

      holder.btnHideMenu.setOnClickListener {
        AnimationHelper.hideInputView(activity, holder.viewBG, holder.contextMenu)
      }

      // After a configuration change only the resize mode is recomputed for the new screen size,
      // so the clip already in the player keeps playing without a new request.
      if (onConfigurationChanged) {
        onConfigurationChanged = false
        val resizeMode = PublicHelper.getResizeMode(
          activity, video.width.toFloat(), video.height.toFloat(),
          UIHelper.getScreenWidth(activity), UIHelper.getScreenHeight(activity)
        )

        holder.playerView.resizeMode = resizeMode
      } else
      getData(holder, video.videoCode, position)


    } else {
      // The preview is loaded at screen size with FIT_CENTER, so the still image fills the same
      // area the player would.
      holder.imgPreview.visibility = View.VISIBLE
      holder.playerView.visibility = View.GONE

      imageLoaderHelper.load(
        holder.imgPreview,
        null,
        null,
        video.imageThumbUrl,
        width,
        height,
        ImageView.ScaleType.FIT_CENTER,
        null
      )
    }

    holder.tvSenderName.text = video.senderName
    imageLoaderHelper.load(holder.imgAvatar, null, video.senderAvatarUrl)
    holder.tvTitle.text = video.title

    // All overlay panels are hidden on every bind, so a recycled holder never opens with a menu
    // left up from another video.
    holder.contextDownload.visibility = View.GONE
    holder.contextMore.visibility = View.GONE
    holder.contextShare.visibility = View.GONE
    holder.contextSpeed.visibility = View.GONE
    holder.viewBG.visibility = View.GONE
    holder.viewBG.visibility = View.GONE
    // The dimmed background closes whichever panel is up and clears isScroll, so a later ready
    // event no longer mutes the player.
    holder.viewBG.setOnClickListener {
      holder.contextMenu.visibility = View.GONE
      holder.contextShare.visibility = View.GONE
      holder.contextDownload.visibility = View.GONE
      holder.contextMore.visibility = View.GONE
      holder.contextSpeed.visibility = View.GONE
      holder.viewBG.visibility = View.GONE
      isScroll = false
    }
    holder.tvDescription.setOnClickListener {
      showBody(holder.contextMore, holder.viewBG)

    }



    // Either the player state or the isPlaying field showing play is enough for the pause icon to
    // appear.
    if (exoPlayer.isPlaying||isPlaying) {
      holder.viewExoPlay.visibility = View.GONE
      holder.viewExoPlayBottom.visibility = View.GONE
      holder.viewExoPause.visibility = View.VISIBLE
      holder.viewExoPauseBottom.visibility = View.VISIBLE

    } else {
      holder.viewExoPlay.visibility = View.VISIBLE
      holder.viewExoPause.visibility = View.GONE
      holder.viewExoPlayBottom.visibility = View.VISIBLE
      holder.viewExoPauseBottom.visibility = View.GONE
    }

    // Only this row's overlays are hidden, but isFullscreen is shared, so it stays set after the
    // player moves to another row.
    holder.viewFullscreen.setOnClickListener {
      holder.llTitle.visibility = View.GONE
      holder.llMenu.visibility = View.GONE
      holder.flProfile.visibility = View.GONE
      holder.viewFullscreen.visibility = View.GONE
      holder.viewExitFullscreen.visibility = View.VISIBLE
      isFullscreen = true
    }
    holder.viewExitFullscreen.setOnClickListener {
      holder.llTitle.visibility = View.VISIBLE
      holder.llMenu.visibility = View.VISIBLE
      holder.flProfile.visibility = View.VISIBLE
      holder.viewFullscreen.visibility = View.VISIBLE
      holder.viewExitFullscreen.visibility = View.GONE
      isFullscreen = false
    }

    // Single tap toggles the controller, double tap seeks backward or forward
    val listener = object : GestureDetector.SimpleOnGestureListener() {
      // Returning true from onDown claims the gesture from its first event.
      override fun onDown(e: MotionEvent): Boolean {
        return true
      }

      // The confirmed single tap fires only once a double tap is ruled out, so a double-tap seek
      // does not also toggle the controller.
      override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (holder.playerView.isControllerFullyVisible) {
          holder.playerView.hideController()
        } else {
          holder.playerView.showController()
        }
        return true
      }

      override fun onDoubleTap(e: MotionEvent): Boolean {
        handleDoubleTap(e.x, holder.playerView, holder.tvBackward, holder.tvForward)
        return true
      }
    }
    val gestureDetector = GestureDetector(activity, listener)

    // The listener always consumes the event, so PlayerView's own touch handling never runs and
    // the controller shows or hides only through the detector above.
    holder.playerView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event);
      true }
    // The built-in skip and seek controls stay hidden; seeking is done by double tap and switching
    // clips by scrolling.
    holder.viewExoRew.visibility = View.GONE
    holder.viewExoFfwd.visibility = View.GONE
    holder.viewExoNext.visibility = View.GONE
    holder.viewExoPrev.visibility = View.GONE

    // The top and bottom play and pause buttons do the same thing and update both pairs of icons
    // so the two sets never disagree.
    holder.viewExoPlay.setOnClickListener {
      holder.viewExoPlay.visibility = View.GONE
      holder.viewExoPause.visibility = View.VISIBLE
      holder.viewExoPlayBottom.visibility = View.GONE
      holder.viewExoPauseBottom.visibility = View.VISIBLE
      exoPlayer.play()
      isPlaying = true
    }
    holder.viewExoPlayBottom.setOnClickListener {
      holder.viewExoPlay.visibility = View.GONE
      holder.viewExoPause.visibility = View.VISIBLE
      holder.viewExoPlayBottom.visibility = View.GONE
      holder.viewExoPauseBottom.visibility = View.VISIBLE
      exoPlayer.play()
      isPlaying = true
    }
    holder.viewExoPause.setOnClickListener {
      holder.viewExoPlay.visibility = View.VISIBLE
      holder.viewExoPause.visibility = View.GONE
      holder.viewExoPlayBottom.visibility = View.VISIBLE
      holder.viewExoPauseBottom.visibility = View.GONE
      exoPlayer.pause()
      isPlaying = false
    }
    holder.viewExoPauseBottom.setOnClickListener {
      holder.viewExoPlay.visibility = View.VISIBLE
      holder.viewExoPause.visibility = View.GONE
      holder.viewExoPlayBottom.visibility = View.VISIBLE
      holder.viewExoPauseBottom.visibility = View.GONE
      exoPlayer.pause()
      isPlaying = false
    }

    // The icon shows the stored auto-play preference; each toggle writes the preference back and
    // tells the user.
    if (Persistence.getAutoPlay(activity)) {
      holder.viewAutoPlay.visibility = View.VISIBLE
      holder.viewStopPlay.visibility = View.GONE
    } else {
      holder.viewAutoPlay.visibility = View.GONE
      holder.viewStopPlay.visibility = View.VISIBLE
    }
    holder.viewAutoPlay.setOnClickListener {
      Persistence.setAutoPlay(activity, false)
      holder.viewAutoPlay.visibility = View.GONE
      holder.viewStopPlay.visibility = View.VISIBLE
      activity.showMessage(R.string.auto_play_stop_message)
    }
    holder.viewStopPlay.setOnClickListener {
      Persistence.setAutoPlay(activity, true)
      holder.viewAutoPlay.visibility = View.VISIBLE
      holder.viewStopPlay.visibility = View.GONE
      activity.showMessage(R.string.auto_play_message)
    }
    // Opening the speed panel sets isScroll, so if the player becomes ready while it is open,
    // PlayerListener starts the clip muted.
    holder.viewExoSpeed.setOnClickListener {
      isScroll = true
      holder.contextSpeed.visibility = View.VISIBLE
      holder.viewBG.visibility = View.VISIBLE
    }
    holder.btnHideSpeed.setOnClickListener {
      isScroll = false
      holder.contextSpeed.visibility = View.GONE
      holder.viewBG.visibility = View.GONE
    }
    // The speed is set on the shared player, so it also applies to the following clips until
    // another speed is picked.
    holder.btnSpeed0_5.setOnClickListener {
      isScroll = false
      exoPlayer.setPlaybackSpeed(0.5f)
      holder.contextSpeed.visibility = View.GONE
      holder.viewBG.visibility = View.GONE
    }
    holder.btnSpeed1.setOnClickListener {
      isScroll = false
      exoPlayer.setPlaybackSpeed(1f)
      holder.contextSpeed.visibility = View.GONE
      holder.viewBG.visibility = View.GONE
    }
    holder.btnSpeed1_5.setOnClickListener {
      isScroll = false
      exoPlayer.setPlaybackSpeed(1.5f)
      holder.contextSpeed.visibility = View.GONE
      holder.viewBG.visibility = View.GONE
    }
    holder.btnSpeed2.setOnClickListener {
      isScroll = false
      exoPlayer.setPlaybackSpeed(2f)
      holder.contextSpeed.visibility = View.GONE
      holder.viewBG.visibility = View.GONE
    }
    holder.btnSpeed3.setOnClickListener {
      isScroll = false
      exoPlayer.setPlaybackSpeed(3f)
      holder.contextSpeed.visibility = View.GONE
      holder.viewBG.visibility = View.GONE
    }
    holder.btnSpeed4.setOnClickListener {
      isScroll = false
      exoPlayer.setPlaybackSpeed(4f)
      holder.contextSpeed.visibility = View.GONE
      holder.viewBG.visibility = View.GONE
    }
    holder.btnSpeed5.setOnClickListener {
      isScroll = false
      exoPlayer.setPlaybackSpeed(5f)
      holder.contextSpeed.visibility = View.GONE
      holder.viewBG.visibility = View.GONE
    }
    holder.btnSpeed10.setOnClickListener {
      isScroll = false
      exoPlayer.setPlaybackSpeed(10f)
      holder.contextSpeed.visibility = View.GONE
      holder.viewBG.visibility = View.GONE
    }
    holder.btnSpeed15.setOnClickListener {
      isScroll = false
      exoPlayer.setPlaybackSpeed(15f)
      holder.contextSpeed.visibility = View.GONE
      holder.viewBG.visibility = View.GONE
    }


  }

  /**
   * Seeks 10 s from the player's position, backward on the left half of the view and forward on
   * the right. Example: at 4,000 ms a left double tap gives max(-6,000, 0) = 0; at 55,000 ms of a
   * 60,000 ms clip a right double tap gives min(65,000, 60,000) = 60,000.
   */
  internal fun handleDoubleTap(x: Float, playerView: PlayerView, tvBackward: TextView, tvForward: TextView
  ) {
    // This local is the player's time in milliseconds and hides the adapter's row index of the
    // same name.
    val currentPosition = exoPlayer.currentPosition
    if (x < playerView.width / 2) {
      // Double tap on the left side, rewind the video
      exoPlayer.seekTo(Math.max(currentPosition - 10 * 1000, 0L))
      showText(tvBackward)
    } else {
      // Double tap on the right side, forward the video
      exoPlayer.seekTo(Math.min(currentPosition + 10 * 1000, exoPlayer.duration))
      showText(tvForward)
    }
  }


  /**
   * Fades the label from opaque to clear over 800 ms and then sets it to GONE, so repeated double
   * taps each restart the fade.
   */
  private fun showText(text: TextView) {
    text.visibility = View.VISIBLE
    val animation = AlphaAnimation(1.0f, 0.0f)
    animation.duration = 800
    animation.fillAfter = true // keep the faded-out state after the animation ends
    text.startAnimation(animation)
    animation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {}

      override fun onAnimationEnd(animation: Animation) {
        text.visibility = View.GONE
      }

      override fun onAnimationRepeat(animation: Animation) {}
    })
  }


  /**
   * contextMore's visibility decides the direction, and the dimmed background always follows it,
   * so the two open and close together.
   */
  private fun showBody(contextMore: ViewGroup, viewBG: View) {
    if (contextMore.visibility == View.GONE) {
      expand(contextMore, viewBG)
    } else {
      collapse(contextMore, viewBG)
    }
  }

  private fun expand(v: ViewGroup, viewBG: View) {
    v.visibility = View.VISIBLE
    viewBG.visibility = View.VISIBLE
  }

  private fun collapse(v: ViewGroup, viewBG: View) {
    v.visibility = View.GONE
    viewBG.visibility = View.GONE
  }


  /**
   * Used by every action that needs a signed-in user: it shows a toast and opens the login screen.
   */
  private fun login() {
    DorfakToast.show(activity, R.string.firstLogin)
    LoginActivity().openActivity(activity)
  }

  /**
   * Clears the shared player and attaches it to this holder before the request, so the previous
   * clip stops showing in this view. The response then fills the row, picks the stream and sets up
   * every menu action. A response that comes after the user has moved to another row is dropped.
   */
  fun getData(viewHolder: ViewHolder, videoCode: String, position: Int) {
    // Set on every load.
    firstTime = true
    viewHolder.loadingPrg.visibility = View.VISIBLE
    // The playlist is emptied before the player is attached, so the holder never flashes the
    // previous clip; this also ends the player, which PlayerListener does not treat as the end of
    // a clip.
    exoPlayer.clearMediaItems()
    viewHolder.playerView.player = exoPlayer

    // The video code is part of the request path; the remaining inputs go as post parameters.
    val servletName: String = "/s/$videoCode"

    val listener: ResponseListener = object : ResponseListener {
      override fun onResponse(response: String) {
        // The row captured at request time is compared with the current row at reply time, so a
        // slow reply cannot load a clip into a row the user has scrolled past.
        if (position != currentPosition) {
          viewHolder.loadingPrg.visibility = View.GONE
          return
        }

        try {

          var json = JSONObject(response)
          // Everything after this runs only when the reply holds a "v" field; without it the
          // progress bar is hidden and the row keeps its earlier content.
          if (json.has("v")) {
            if (json.has("if")) {
              // An "if" value of 1 means the user already follows the uploader.
              isFollow = (json.getInt("if") == 1)
            }
            if (json.has("vc")) {
              visitCode = json.getString("vc")
            }
            if (json.has("av")) {
              durationStop = json.getInt("av")
            }

            // The video object is rebuilt from the string in "v" and replaces the adapter's video
            // and currentVideo, which every click handler set below reads.
            video = Video(json.getString("v"))
            viewHolder.tvDate.text = video!!.createDate
            currentVideo = video!!
            // A reused holder may still show the previous video's resolutions.
            listOf(viewHolder.btn144, viewHolder.btn240, viewHolder.btn360, viewHolder.btn480,
              viewHolder.btn576, viewHolder.btn720, viewHolder.btn1080).forEach { it.visibility = View.GONE }
            // "ld" is an array of one-key objects mapping a resolution to a URL. Example:
            // [{"240":u1},{"144":u2}] shows btn240 and btn144, stores both pairs in downloadUrls
            // and lowers minsize to 144.
            if (json.has("ld")) {
              var videoUrls = java.util.ArrayList<HashMap<String, String>>()
              var json1 = JSONArray(json.getString("ld"))

              // Height used for playback when there is no HLS playlist: 240 unless the reply lists
              // a 144 stream.
              var minsize = 240
              for (i in 0..json1.length() - 1) {
                val obj = json1.getJSONObject(i)
                // Only the first key of each object is read, so any further keys in the same
                // object are ignored.
                var key: String? = obj.keys().next() as String?
                var value = obj.getString(key)

                var hashMap = HashMap<String, String>()
                hashMap.put(key!!, value)
                videoUrls.add(hashMap)
                when (key) {
                  "1080" -> {
                    viewHolder.btn1080.visibility = View.VISIBLE
                  }

                  "720" -> {
                    viewHolder.btn720.visibility = View.VISIBLE
                  }

                  "576" -> {
                    viewHolder.btn576.visibility = View.VISIBLE
                  }

                  "480" -> {
                    viewHolder.btn480.visibility = View.VISIBLE
                  }

                  "360" -> {
                    viewHolder.btn360.visibility = View.VISIBLE
                  }

                  "240" -> {
                    viewHolder.btn240.visibility = View.VISIBLE
                  }

                  "144" -> {
                    viewHolder.btn144.visibility = View.VISIBLE
                    minsize = 144
                  }
                }
              }


              video!!.downloadUrls = videoUrls



              // The 144 and 240 handlers do nothing when no IDorfak2 is set; the higher
              // resolutions assume it has been set.
              viewHolder.btn144.setOnClickListener {
                if (iDorfak2 != null) {
                  video!!.downloadUrl = video!!.getVideoUrlDownload(144)
                  iDorfak2!!.call(144, video.toString())
                  viewHolder.contextDownload.visibility = View.GONE
                  viewHolder.viewBG.visibility = View.GONE
                }
              }
              viewHolder.btn240.setOnClickListener {
                if (iDorfak2 != null) {
                  video!!.downloadUrl = video!!.getVideoUrlDownload(240)
                  iDorfak2!!.call(240, video.toString())
                  viewHolder.contextDownload.visibility = View.GONE
                  viewHolder.viewBG.visibility = View.GONE
                }
              }
              viewHolder.btn360.setOnClickListener {
                video!!.downloadUrl = video!!.getVideoUrlDownload(360)
                iDorfak2!!.call(360, video.toString())
                viewHolder.contextDownload.visibility = View.GONE
                viewHolder.viewBG.visibility = View.GONE
              }
              viewHolder.btn480.setOnClickListener {
                video!!.downloadUrl = video!!.getVideoUrlDownload(480)
                iDorfak2!!.call(480, video.toString())
                viewHolder.contextDownload.visibility = View.GONE
                viewHolder.viewBG.visibility = View.GONE
              }
              viewHolder.btn576.setOnClickListener {
                video!!.downloadUrl = video!!.getVideoUrlDownload(576)
                iDorfak2!!.call(576, video.toString())
                viewHolder.contextDownload.visibility = View.GONE
                viewHolder.viewBG.visibility = View.GONE
              }
              viewHolder.btn720.setOnClickListener {
                video!!.downloadUrl = video!!.getVideoUrlDownload(720)
                iDorfak2!!.call(720, video.toString())

                viewHolder.contextDownload.visibility = View.GONE
                viewHolder.viewBG.visibility = View.GONE
              }
              viewHolder.btn1080.setOnClickListener {
                video!!.downloadUrl = video!!.getVideoUrlDownload(1080)
                iDorfak2!!.call(1080, video.toString())
                viewHolder.contextDownload.visibility = View.GONE
                viewHolder.viewBG.visibility = View.GONE
              }
              viewHolder.btnHideDownload.setOnClickListener {
                AnimationHelper.hideInputView(
                  activity, viewHolder.viewBG, viewHolder.contextDownload
                )
              }
              viewHolder.btnHideShare.setOnClickListener {
                AnimationHelper.hideInputView(
                  activity, viewHolder.viewBG, viewHolder.contextShare
                )
              }
              // Opens the share panel and records this row as the one the panel acts on.
              viewHolder.btnSend.setOnClickListener {
                val holder = viewHolder
                holder.viewBG.visibility = View.VISIBLE
                AnimationHelper.showInputView(activity, holder.viewBG, holder.contextShare)
                this@SlidePlayerAdapter.position = position
              }
              // The clip is paused before the story dialog opens; a user who is not signed in is
              // sent to login instead.
              viewHolder.btnStory.setOnClickListener {
                exoPlayer.pause()

                viewHolder.viewExoPause.visibility = View.GONE
                viewHolder.viewExoPlay.visibility = View.VISIBLE

                if (Persistence.isLogin(activity)) {
                  val addWhatsNewDialog = AddStoryDialogFragment.newInstance(video!!.videoCode)

                  activity.supportFragmentManager.let {
                    addWhatsNewDialog.show(
                      it,
                      "addStoryDialogFragment"
                    )
                  }
                } else login()

              }
              // Shares the video link, built from the video_url string followed by the video code,
              // as plain text through the system chooser; with no app to take it, a try-again
              // message is shown.
              viewHolder.btnSendLink.setOnClickListener {
              try {
                  val shareIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                      Intent.EXTRA_TEXT, activity.getString(R.string.video_url)
                        .plus(video!!.videoCode)
                    )
                    type = "text/plain"
                  }
  try {
    activity.startActivity(
      Intent.createChooser(
        shareIntent, "ارسال لینک کلیپ"
      )
    )
  } catch (e: ActivityNotFoundException) {
    activity.showErrorMessage(R.string.try_again)
  }

               } catch (e: Exception) {

               }
              }


              // An HLS playlist is preferred; otherwise the progressive URL at minsize is used.
              // Example: an empty hlsPlaylistUrl and a reply listing 144 gives
              // getVideoUrlDownload(144).
              var url1: String
              if (video!!.hlsPlaylistUrl != "") {
                url1 = video!!.hlsPlaylistUrl
              } else {
                url1 = video!!.getVideoUrlDownload(minsize)
              }
              LogHelper.d("sssss:$url1")
              val uri = Uri.parse(url1)
              LogHelper.d("position:$position" + "dddd", url1)

              val mediaItem = MediaItem.Builder().setUri(uri).build()
              // PlayTime holds the saved position per video id; its currentTime is compared with
              // video.duration in one unit and turned into milliseconds by multiplying by 1000.
              var ct = PlayTime(activity)
              var time = ct.findItem(video!!.id.toLong())
              videoId  = ct.getVideoIds()

              // A saved position is used only when the player is at 0, which it is after the
              // clearMediaItems above. Example: duration 120 with 115 saved leaves 5, under 10, so
              // play starts at 0; with 60 saved it starts at 60,000 ms. A video with no saved
              // position starts at the player's position, which is 0.
              var startPos = 0L
              if (exoPlayer.currentPosition == 0L) {
                if (videoId.contains(video!!.id.toLong())) {
                  if ((video!!.duration.toLong() - time.currentTime) < 10) {
                    startPos = 0L
                  } else {
                    startPos = time.currentTime * 1000
                  }

                } else {
                  startPos = exoPlayer.currentPosition
                }
              }
              // The item is set and prepared before seeking, so the seek applies to this clip and
              // not to an empty playlist.
              exoPlayer.setMediaItem(mediaItem)
              exoPlayer.prepare()
              exoPlayer.seekTo(startPos)
              // The previous load's listener is removed, so only this row's listener stays on the
              // shared player.
              playerListener?.let { exoPlayer.removeListener(it) }
              // The listener keeps this row's index, which PlayerListener uses for the visit log
              // and to pick the next row.
              playerListener = PlayerListener(
                this@SlidePlayerAdapter,
                position
              )
              exoPlayer.addListener(playerListener!!)
              // The resize mode is chosen from the video's own width and height against the
              // current screen size.
              val resizeMode = PublicHelper.getResizeMode(
                activity, video!!.width.toFloat(), video!!.height.toFloat(),
                UIHelper.getScreenWidth(activity), UIHelper.getScreenHeight(activity)
              )

              viewHolder.playerView.resizeMode = resizeMode


              // An "il" value of 1 means the user already favorited the video, shown as the red
              // heart.
              if (json.has("il") && (json.getInt("il") == 1)) {
                isFavorite = (json.getInt("il") == 1)
                viewHolder.btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
                  0, R.drawable.ic_cards_heart_red_36dp, 0, 0
                )
              } else {
                isFavorite = false
                viewHolder.btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
                  0,
                  R.drawable.heart_white_30dp, 0, 0
                )
              }


              // دانلود کلیپ
              if (video!!.allowDownload && action != Action.FiloKids) {
                // The download panel opens only when the video allows downloads and kids mode is
                // off; it also records this row as the one the panel acts on.
                viewHolder.btnDownload.visibility = View.VISIBLE


                viewHolder.btnDownload.setOnClickListener {

                  val holder = viewHolder
                  holder.viewBG.visibility = View.VISIBLE
                  AnimationHelper.showInputView(activity, holder.viewBG, holder.contextDownload)
                  this@SlidePlayerAdapter.position = position
                }
              } else {
                viewHolder.btnDownload.visibility = View.GONE
              }
              // بازنشر کلیپ
              viewHolder.btnCanRepublish.visibility = View.GONE

              // Outside kids mode there are two cases. A video that may be republished, is not
              // itself a republish and is not the user's own shows the white icon with its
              // republish count. A video that is a republish shows the green icon at 40 dp with no
              // text. Otherwise the button stays hidden.
              if (action != Action.FiloKids) {
                if (video!!.canRepublish && video!!.republishFrom.length == 0 && Persistence.getUserId(
                    activity
                  ) != video!!.userId
                ) {
                  viewHolder.btnCanRepublish.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.republish_white_32dp, 0, 0
                  )
                  viewHolder.btnCanRepublish.visibility = View.VISIBLE
                  viewHolder.btnCanRepublish.text =
                    PublicHelper.toReadableCount(video!!.republishCount.toInt())
                } else if (video!!.republishFrom.length > 0) {
                  viewHolder.btnCanRepublish.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.republish_green_32dp, 0, 0
                  )
                  viewHolder.btnCanRepublish.setHeight(Convertor.dpToPx(activity, 40f))
                  viewHolder.btnCanRepublish.visibility = View.VISIBLE
                  viewHolder.btnCanRepublish.text = ""
                }
              }
              // Opening the menu records this row and stores the current action in Persistence.
              viewHolder.btnMenu.setOnClickListener {

                val holder = viewHolder
                holder.viewBG.visibility = View.VISIBLE
                AnimationHelper.showInputView(activity, holder.viewBG, holder.contextMenu)
                this@SlidePlayerAdapter.position = position
                Persistence.setAction(activity, action)

              }
              // On a republished video the button opens the original's wall; otherwise, once the
              // user is signed in and confirms, it opens the upload screen on the republish path
              // for this video code.
              viewHolder.btnCanRepublish.setOnClickListener {
                if (video!!.republishFrom.length > 0) {
                  val movieWall = VideoWallFragment.newInstanceVideoCode(video!!.republishFrom)
                  activity.supportFragmentManager.let {
                    movieWall.show(
                      it,
                      "addStoryDialogFragment"
                    )
                  }
                } else if (video!!.canRepublish) {
                  if (Persistence.isLogin(activity)) {
                    val builder = MaterialDialog(activity)
                    builder.setNegativeButton(R.string.no) {
                      builder.dismiss()
                    }
                    builder.setPositiveButton(R.string.yes) {
                      builder.dismiss()
                      UploadVideoActivity().openActivity(
                        activity, "/republish/${video!!.videoCode}",
                        activity.getString(R.string.republish_x, video!!.title)
                      )
                    }
                    builder.setTitle(R.string.republish)
                      .setMessage(R.string.can_republish_confirm)
                      .show()
                  } else {
                    login()
                  }
                }
              }
              // The uploader's own videos hide follow, description and date; kids mode hides them
              // for every video.
              if (Persistence.isLogin(activity) && Persistence.getUserId(activity) == video!!.userId) {

                viewHolder.btnFollow.visibility = View.GONE
                viewHolder.tvDescription.visibility = View.GONE
                viewHolder.tvDate.visibility = View.GONE
              } else if (action != Action.FiloKids) {
                viewHolder.btnFollow.visibility = View.VISIBLE
                viewHolder.tvDescription.visibility = View.VISIBLE
                viewHolder.tvDate.visibility = View.VISIBLE
              } else {
                viewHolder.btnFollow.visibility = View.GONE
                viewHolder.tvDescription.visibility = View.GONE
                viewHolder.tvDate.visibility = View.GONE

              }

              // The label shows the follow state from the reply, so it matches the server after
              // every load.
              if (isFollow) {
                viewHolder.btnFollow.text = activity.getString(R.string.cancel_follow)
              } else {
                viewHolder.btnFollow.text = activity.getString(R.string.follow)
              }
              viewHolder.btnFavorite.text =
                PublicHelper.toReadableCount(video!!.favoriteCount.toInt())
              viewHolder.tvView.text = PublicHelper.toReadableCount(video!!.visitCount.toInt())

              viewHolder.tvDescription.typeface =
                Typeface.createFromAsset(activity.assets, "fonts/fa.ttf")
              // Without LinkMovementMethod the ClickableSpans set below on the description would
              // not receive taps.
              viewHolder.tvDescription.movementMethod = LinkMovementMethod.getInstance()

              // updateFavorite flips the heart at once and reverts it if the server does not
              // accept the change.
              viewHolder.btnFavorite.setOnClickListener {
                updateFavorite(viewHolder.btnFavorite, video!!.id.toLong())
              }
              viewHolder.btnFollow.setOnClickListener {
                if (Persistence.isLogin(activity)) {
                  setFollow(viewHolder.btnFollow, video!!.userId.toLong())
                } else {
                  login()
                }
              }
              // Adding to a playlist needs a signed-in user; the menu closes after the dialog is
              // shown.
              viewHolder.btnPlaylist.setOnClickListener {
                if (Persistence.isLogin(activity)) {
                  val videoWallFragment = AddVideoToPlaylistFragment.newInstance(video!!.id)
                  videoWallFragment.show(
                    activity.supportFragmentManager,
                    "DATE_TIME_PICKER_FRAGMENT"
                  )
                  viewHolder.contextMenu.visibility = View.GONE
                  viewHolder.viewBG.visibility = View.GONE
                } else {
                  login()
                }
              }

              // Comments are hidden when the video does not allow them, and shown only outside
              // kids mode; in kids mode with comments allowed the button keeps the visibility that
              // binding gave it.
              if (!video!!.hasComment) {
                viewHolder.btnComment.visibility = View.GONE

              } else if (action != Action.FiloKids) {
                viewHolder.btnComment.visibility = View.VISIBLE

              }
              // The story button shows only outside kids mode and when statusId is 1.
              if (action == Action.FiloKids) {
                viewHolder.btnStory.visibility = View.GONE
              } else if ((video!!.statusId != null && video!!.statusId.toInt() == 1)) {
                viewHolder.btnStory.visibility = View.VISIBLE
              } else {
                viewHolder.btnStory.visibility = View.GONE
              }
              viewHolder.btnComment.text = activity.getString(
                R.string.comments_x, (PublicHelper.toReadableCount(video!!.commentCount.toInt()))
              )
              viewHolder.btnComment.setOnClickListener {


                // The ownership flag is recomputed on every click, so it follows the video loaded
                // at that moment.
                if (video!!.userId == Persistence.getUserId(activity)) {
                  flag = true
                } else {
                  flag = false
                }
                val videoWallFragment = CommentVideoFragment.newInstance(video!!.id.toLong(), flag)
                videoWallFragment.show(
                  activity.supportFragmentManager,
                  "DATE_TIME_PICKER_FRAGMENT"
                )

                viewHolder.contextMenu.visibility = View.GONE
                viewHolder.viewBG.visibility = View.GONE
              }
              // The menu closes whether or not the user is signed in; report itself asks for
              // confirmation before sending.
              viewHolder.btnReport.setOnClickListener {
                if (Persistence.isLogin(activity)) {
                  report(video!!.id.toLong())
                } else {
                  login()
                }
                viewHolder.contextMenu.visibility = View.GONE
                viewHolder.viewBG.visibility = View.GONE
              }
              // Copies the same link that the share button sends, to the clipboard with an empty
              // label.
              viewHolder.btnCopyLink.setOnClickListener {
                (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                  ClipData.newPlainText(
                    "",
                    activity.getString(R.string.video_url)
                      .plus(video!!.videoCode)
                  )
                )
                activity.showMessage(R.string.copy_link_ok)

                viewHolder.contextMenu.visibility = View.GONE
                viewHolder.viewBG.visibility = View.GONE
              }

              // Make hashtags and mentions in the description clickable
              val originalText = video!!.description
              // Spans are set on a copy of the description, and the later searches run on the
              // unchanged text, so indexes match the visible characters.
              var spannableString = SpannableString(video!!.description)
              // The "ht" array is copied as plain strings; a reply without the key leaves the list
              // as it was.
              if (json.has("ht")) {
                videoHashtags = ArrayList()
                var json2 = JSONArray(json.getString("ht"))
                if (json.getString("ht") != "[]") {
                  for (j in 0..(json2.length() - 1)) {
                    videoHashtags!!.add(json2.get(j).toString())
                  }
                }
              }


              if (json.has("m")) {
                mentions = ArrayList()
                var json2 = JSONArray(json.getString("m"))
                if (json.getString("m") != "[]") {
                  for (j in 0..(json2.length() - 1)) {
                    mentions!!.add(json2.get(j).toString())
                  }
                }
              }

              // Each tag gets a span from its last "#tag" occurrence, one character longer than
              // the tag to cover the '#'. Example: "hi #cat" with tag "cat" gives 3..7. Earlier
              // repeats of the same tag stay plain, and a tag missing from the text is skipped.
              if (videoHashtags != null) {
                for (i in 0 until videoHashtags!!.size) {
                  val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                      // The hashtag is handed on without its '#'.
                      iDorfak1?.call(videoHashtags!![i])
                    }
                  }
                  val tagStart = originalText.lastIndexOf("#" + videoHashtags!![i], ignoreCase = false)
                  if (tagStart >= 0) spannableString.setSpan(
                    clickableSpan,
                    tagStart,
                    tagStart + (videoHashtags!![i].length + 1),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                  )
                }
              }
              // Same placement rule as hashtags with '@', and a mention missing from the text is
              // skipped too. The click opens the mentioned profile with the "@#" username prefix.
              if (mentions != null) {
                for (i in 0 until mentions!!.size) {
                  val mentionsSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                      MainActivity().openActivity(activity, Action.Profile, "@#" + mentions!![i])
                    }
                  }
                  val mentionStart = originalText.lastIndexOf("@" + mentions!![i], ignoreCase = false)
                  if (mentionStart >= 0) spannableString.setSpan(
                    mentionsSpan,
                    mentionStart,
                    mentionStart + (mentions!![i].length + 1),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                  )
                }
              }

              // The spanned text replaces the plain description only when the reply held "v".
              viewHolder.tvDescription.text = spannableString

            }
            // The progress bar is hidden once the reply is parsed, whether or not it held "v".
            viewHolder.loadingPrg.visibility = View.GONE
          }
        } catch (e: Exception) {

          // Any parse or type error lands here: it is logged and loading stops, leaving the row as
          // it was.
          LogHelper.d("/video/wall:$e")
          viewHolder.loadingPrg.visibility = View.GONE
        }

      }

      // A network or server error only hides the progress bar; the row keeps its earlier content
      // and no message is shown.
      override fun onErrorResponse(error: VolleyError?) {
        error?.networkResponse?.statusCode

        viewHolder.loadingPrg.visibility = View.GONE
      }
    }


    // The request carries the stored token, the device's ANDROID_ID, an Android marker and a list
    // type chosen by action; any other action sends no list type.
    val params = HashMap<String, String>()

    params["token"] = Persistence.getToken(activity)
    params["deviceId"] =
      Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
    params["is_android"] = "1"
    if (action == Action.Filmak) {
      params["lstType"] = "filmak"
    } else if (action == Action.FiloKids) {
      params["lstType"] = "kids"
    } else if (action == Action.SlidePlayer) {
      params["lstType"] = "slidePlayer"
    }

    val requestHelper: RequestHelper =
      RequestHelper("https://server.example")

    requestHelper.post(activity, servletName, listener, params)

  }

  /**
   * One instance per load, registered on the shared player by getData; the adapter parameter
   * refers to the same adapter as the enclosing class.
   */
  private inner class PlayerListener(
    private val adapter: SlidePlayerAdapter,
    private val position: Int
  ) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {

      if (playbackState == Player.STATE_READY) {
        // Playback starts muted while the speed panel is open. A volume carried from the previous
        // clip then overrides either choice.
        if (adapter.isScroll) {
          exoPlayer.volume = 0f
        } else {
          exoPlayer.volume = 1.0f
        }
        if (currentvolume != 0f){
          exoPlayer.volume = currentvolume
        }
        // Every ready event, including those after seeks or buffering, posts a visit log 5 s later
        // outside kids mode. The log reads adapter.video when it fires, and only if the network is
        // available then.
        if (action != Action.FiloKids) {
          Handler(Looper.getMainLooper()).postDelayed({
            if (PublicHelper.isNetworkAvailable(activity)) {
              adapter.video?.let { setLog(position, it) }
            }
          }, 5000)
        }
      }

      // Auto-advance runs only after setCurrentPosition armed endTime, and the flag is cleared
      // once it fires. It runs when the clip ends, or when it is ready again within its last 5 s.
      // Example: duration 60,000 ms at position 56,000 ms leaves 4,000 ms, under the 5,000 ms
      // threshold, so the player pauses and moves to the next row. The playlist that getData
      // empties also ends the player, and that is not the end of a clip.
      if (playbackState == Player.STATE_READY
        || (playbackState == Player.STATE_ENDED && exoPlayer.mediaItemCount > 0)) {
        if (endTime) {
          // This local is the player's time in milliseconds and hides the adapter's row index.
          val currentPosition = exoPlayer.currentPosition
          val duration = exoPlayer.duration

          val remainingTime = duration - currentPosition
          if (remainingTime < 5000) {
            exoPlayer.pause()

            // The last row has no successor, so there the player only leaves fullscreen. The
            // volume is carried over so the next clip starts at the same level. The delayed rebind
            // of the finished row 5 s after the switch gives it back its thumbnail.
            if (position < itemCount - 1) {
              currentvolume = exoPlayer.volume
              adapter.setCurrentPosition(position + 1)
              Handler(Looper.getMainLooper()).postDelayed({ adapter.notifyItemChanged(position) }, 5000)
            } else if (isFullscreen) {
              activity.onBackPressed()
            }
            endTime = false
          }
        }

      }
      // Every state change is logged, including those that change nothing above.
      LogHelper.d("onPlaybackStateChanged :$playbackState")


    }


    /**
     * Playback errors are only logged; the row's play icons and loading state are left as they
     * were.
     */
    override fun onPlayerError(error: PlaybackException) {
      LogHelper.d("onPlayerError :$error")
    }
  }

  /**
   * Builds an image listener that retries a failed preview load once; the retry passes no
   * listener, so a second failure does not start another retry.
   */
  private fun getRetryImageListener(
    imageUrl: String?,
    w: Int, h: Int,
    imgPreview: ImageView
  ): ImageLoaderHelper.IListener {
    return object : ImageLoaderHelper.IListener {
      override fun onLoadingComplete(inputUrl: String?, view: View?, bitmap: Bitmap?) {}

      override fun onLoadingFailed(inputUrl: String?, view: View?, failReason: FailReason?) {
        // Retry the preview once without a listener
        imageLoaderHelper.load(
          imgPreview,
          null,
          null,
          imageUrl,
          w,
          h,
          ImageView.ScaleType.FIT_CENTER,
          null
        )
      }
    }
  }

  /**
   * Counts only the loaded videos.
   */
  override fun getItemCount(): Int {
    return videos.size
  }

  /**
   * Updates the UI first, then posts the video id; the server is assumed to toggle the favorite.
   * Example: count 9 and not favorited becomes 10 with a red heart, and back to 9 if the reply
   * fails or cannot be parsed. A successful reply that also carries an error text is shown without
   * reverting.
   */
  private fun updateFavorite(btnFavorite: RippleView, videoId: Long) {
    setFavorite(btnFavorite)
    val listener: ResponseListener = object : ResponseListener {
      override fun onResponse(response: String) {
        try {

          val responseManager = DorfakResponse(response)
          if (!responseManager.isSuccess()) {
            setFavorite(btnFavorite)
          } else if (responseManager.getError() != null && responseManager.getError() != "") {
            activity.showErrorMessage(responseManager.getError())
          }
        } catch (e: Exception) {

          LogHelper.d("/favorite/add" + " :" + e)
          activity.showErrorMessage(R.string.error_happend)
          setFavorite(btnFavorite)
        }

      }

      override fun onErrorResponse(e: VolleyError) {
        setFavorite(btnFavorite)
        activity.showErrorMessage(e)
      }
    }


    val params = HashMap<String, String>()

    // The id is sent as a decimal string.
    params["videoId"] = videoId.toString() + ""
    params["token"] = Persistence.getToken(activity)
    params["is_android"] = "1"

    val requestHelper: RequestHelper =
      RequestHelper("https://server.example")

    requestHelper.post(activity, "/favorite/add", listener, params)

  }

  /**
   * Flips isFavorite and moves the count by one in the matching direction, writing it back to the
   * shared video so a rebind shows the new number. Example: a favorited video with count 10 gets
   * the white heart and 9.
   */
  private fun setFavorite(btnFavorite: RippleView) {
    if (isFavorite) {
      isFavorite = false
      btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
        0,
        R.drawable.heart_white_30dp, 0, 0
      )
      video!!.favoriteCount = video!!.favoriteCount.toInt() - 1
      btnFavorite.text = PublicHelper.toReadableCount(video!!.favoriteCount.toInt())

    } else {
      isFavorite = true
      btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
        0,
        R.drawable.ic_cards_heart_red_30dp, 0, 0
      )
      video!!.favoriteCount = video!!.favoriteCount.toInt() + 1
      btnFavorite.text = PublicHelper.toReadableCount(video!!.favoriteCount.toInt())

    }
  }

  /**
   * Following yourself is refused locally. Otherwise the request is posted and the label changes
   * only after the server confirms, when isFollow flips. An unreadable user id still lets the
   * request go.
   */
  private fun setFollow(btnFollow: RippleView, videoUserId: Long) {
    val userId = Persistence.getUserId(activity)
    if (userId == null || userId.toLong() != videoUserId) {

      val listener: ResponseListener = object : ResponseListener {
        override fun onResponse(response: String) {
          activity.hideProgress()

          try {

            val responseManager = DorfakResponse(response)
            if (responseManager.isSuccess()) {
              isFollow = !isFollow
              if (isFollow) {

                // After a confirmed follow the label uses the unfollow string.
                btnFollow.text = activity.getString(R.string.unfollow)
              } else {

                btnFollow.text = activity.getString(R.string.follow)
              }
            } else {
              activity.showErrorMessage(responseManager.getError())
            }
          } catch (e: Exception) {

            LogHelper.d("/follow/add" + " :" + e)
            activity.showErrorMessage(R.string.error_happend)
          }

        }

        override fun onErrorResponse(e: VolleyError) {
          activity.showErrorMessage(e)
        }
      }

      val params = HashMap<String, String>()

      params["userId"] = videoUserId.toString() + ""
      params["token"] = Persistence.getToken(activity)
      params["is_android"] = "1"

      val requestHelper: RequestHelper =
        RequestHelper("https://server.example")

      requestHelper.post(activity, "/follow/add", listener, params)

    } else {
      activity.showErrorMessage(R.string.your_invalid)
    }

  }

  /**
   * Nothing is sent until the user confirms. The progress indicator is hidden on a response and on
   * an error, and a typed reason goes as the description.
   */
  private fun report(videoId: Long) {
    // The text typed in the dialog's input, if any, is read only when yes is pressed.
    val builder = MaterialDialog(activity)
    builder.setPositiveButton(R.string.yes) {
      builder.dismiss()
      activity.showProgress()
      val listener: ResponseListener = object : ResponseListener {
        override fun onResponse(response: String) {
          activity.hideProgress()

          try {

            val responseManager = DorfakResponse(response)
            if (responseManager.isSuccess()) {
              activity.showMessage(activity.getString(R.string.report_sent))
            } else {
              activity.showErrorMessage(responseManager.getError())
            }
          } catch (e: Exception) {

            LogHelper.d("/report/send" + " :" + e)
            activity.showErrorMessage(R.string.error_happend)
          }

        }

        override fun onErrorResponse(e: VolleyError) {
          activity.hideProgress()
          activity.showErrorMessage(e)
        }
      }

      val params = HashMap<String, String>()

      params["videoId"] = videoId.toString() + ""
      params["token"] = Persistence.getToken(activity)
      params["is_android"] = "1"
      if (builder.input1.isNotEmpty()) params["description"] = builder.input1

      val requestHelper: RequestHelper =
        RequestHelper("https://server.example")

      requestHelper.post(activity, "/report/send", listener, params)

    }
    builder.setNegativeButton(R.string.no) {
      builder.dismiss()

    }
    builder.setMessage(R.string.report_video_confirm)
    builder.showInput1(true)
    builder.show()
  }

  /**
   * Reports a view of the video, sending its id, the visit code from the last reply and the row
   * position. Successful replies are ignored and only errors are shown.
   */
  internal fun setLog(position: Int, video: Video) {

    val listener: ResponseListener = object : ResponseListener {
      override fun onResponse(response: String) {}
      override fun onErrorResponse(e: VolleyError) {
        activity.showErrorMessage(e)
      }
    }

    val params = HashMap<String, String>()

    params["videoId"] = video.id.toString()
    params["iid"] = visitCode
    params["d"] = position.toString()
    params["is_android"] = "1"
    params["token"] = Persistence.getToken(activity)

    val requestHelper: RequestHelper =
      RequestHelper("https://server.example")

    requestHelper.post(activity, "/finance/adVisit", listener, params)
  }

  /**
   * Throws NullPointerException if called before any reply has been accepted for the current row.
   */
  fun getCurrentVideo(): Video {
    return currentVideo!!
  }

  /**
   * Lets the host know that a speed panel is open, so it can decide how to treat scrolling.
   */
  fun onScroll(): Boolean {
    return isScroll
  }

  /**
   * Stores both values; isPlaying then decides the play or pause icon on the next bind.
   */
  fun setSeek(seek: Long, isPlaying: Boolean) {
    this.seek = seek
    this.isPlaying = isPlaying
  }

  /**
   * These setters only store the callbacks; setting one again replaces the earlier one.
   */
  fun setiDorfak1(iDorfak1: IDorfak1) {
    this.iDorfak1 = iDorfak1
  }

  fun setiDorfak2(iDorfak2: IDorfak2) {
    this.iDorfak2 = iDorfak2
  }

  fun setiDorfakNext(iDorfakNext: IDorfak1) {
    this.iDorfakNext = iDorfakNext
  }

  fun setiDorfakPrevious(iDorfakPrevious: IDorfak1) {
    this.iDorfakPrevious = iDorfakPrevious
  }


  /**
   * Each child is looked up once per holder; an id missing from the layout gives null, which makes
   * the non-null property throw when the holder is created.
   */
  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imgPreview: ImageView = itemView.findViewById(R.id.imgPreview)
    var playerView: PlayerView = itemView.findViewById(R.id.playerView)
    var tvBackward: TextView = itemView.findViewById(R.id.tvBackward)
    var tvForward: TextView = itemView.findViewById(R.id.tvForward)
    var btnDownload: RippleImageView = itemView.findViewById(R.id.btnDownload)
    var btnSendLink: RippleView = itemView.findViewById(R.id.btnSendLink)
    var btnStory: RippleView = itemView.findViewById(R.id.btnStory)
    var btnSend: RippleImageView = itemView.findViewById(R.id.btnSend)
    var btnMenu: RippleImageView = itemView.findViewById(R.id.btnMenu)
    var btnHideMenu: RippleImageView =
      itemView.findViewById(R.id.btnHideMenu)
    var btnCanRepublish: RippleView =
      itemView.findViewById(R.id.btnCanRepublish)
    var btnFavorite: RippleView = itemView.findViewById(R.id.btnFavorite)
    var tvView: RippleView = itemView.findViewById(R.id.tvView)
    var imgAvatar: CircularImageView = itemView.findViewById(R.id.imgAvatar)
    var btnFollow: RippleView = itemView.findViewById(R.id.btnFollow)
    var contextMore: LinearLayout = itemView.findViewById(R.id.contextMore)
    var tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
    var tvDate: TextView = itemView.findViewById(R.id.tvDate)
    var tvSenderName: TextView = itemView.findViewById(R.id.tvSenderName)
    var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    var contextDownload: CardView = itemView.findViewById(R.id.contextDownload)
    var contextMenu: CardView = itemView.findViewById(R.id.contextMenu)
    var btn144: RippleView = itemView.findViewById(R.id.btn144)
    var btn240: RippleView = itemView.findViewById(R.id.btn240)
    var btn360: RippleView = itemView.findViewById(R.id.btn360)
    var btn480: RippleView = itemView.findViewById(R.id.btn480)
    var btn576: RippleView = itemView.findViewById(R.id.btn576)
    var btn720: RippleView = itemView.findViewById(R.id.btn720)
    var btn1080: RippleView = itemView.findViewById(R.id.btn1080)
    var btnPlaylist: RippleView = itemView.findViewById(R.id.btnPlaylist)
    var btnCopyLink: RippleView = itemView.findViewById(R.id.btnCopyLink)
    var btnReport: RippleView = itemView.findViewById(R.id.btnReport)
    var btnComment: RippleView = itemView.findViewById(R.id.btnComment)
    var btnHideDownload: RippleImageView =
      itemView.findViewById(R.id.btnHideDownload)
    private var downloadProgress: CircularProgressBar =
      itemView.findViewById(R.id.downloadProgress)
    var viewBG: View = itemView.findViewById(R.id.viewBG)
    var viewExoPrev: View = itemView.findViewById(R.id.exoPrev)
    var viewExoNext: View = itemView.findViewById(R.id.exoNext)
    var viewExoFfwd: View = itemView.findViewById(R.id.exo_ffwd)
    var viewExoRew: View = itemView.findViewById(R.id.exo_rew)
    var viewExoPause: View = itemView.findViewById(R.id.exo_pause)
    var viewFullscreen: View = itemView.findViewById(R.id.exoFullscreen)
    var viewExitFullscreen: View = itemView.findViewById(R.id.exoExitFullscreen)
    var viewExoPlay: View = itemView.findViewById(R.id.exo_play)
    var viewExoPauseBottom: View = itemView.findViewById(R.id.exoPauseBottom)
    var viewExoPlayBottom: View = itemView.findViewById(R.id.exoPlayBottom)
    var viewExoSpeed: View = itemView.findViewById(R.id.exoSpeed)
    var loadingPrg: ProgressBar = itemView.findViewById(R.id.loadingPrg)
    private var maxview: AspectRatioFrameLayout = itemView.findViewById(R.id.maxview)
    var viewStopPlay: View = itemView.findViewById(R.id.exoStopPlay)
    var viewAutoPlay: View = itemView.findViewById(R.id.exoAutoPlay)
    var contextShare: CardView = itemView.findViewById(R.id.contextShare)
    var btnHideShare: RippleImageView =
      itemView.findViewById(R.id.btnHideShare)
    var llMenu: LinearLayout = itemView.findViewById(R.id.llMenu)
    var flProfile: FrameLayout = itemView.findViewById(R.id.flProfile)
    var llTitle: FrameLayout = itemView.findViewById(R.id.llTitle)
    var contextSpeed: ScrollView = itemView.findViewById(R.id.contextSpeed)
    var btnHideSpeed: RippleImageView =
      itemView.findViewById(R.id.btnHideSpeed)
    var btnSpeed0_5: RippleView = itemView.findViewById(R.id.btnSpeed0_5)
    var btnSpeed1: RippleView = itemView.findViewById(R.id.btnSpeed1)
    var btnSpeed1_5: RippleView = itemView.findViewById(R.id.btnSpeed1_5)
    var btnSpeed2: RippleView = itemView.findViewById(R.id.btnSpeed2)
    var btnSpeed3: RippleView = itemView.findViewById(R.id.btnSpeed3)
    var btnSpeed4: RippleView = itemView.findViewById(R.id.btnSpeed4)
    var btnSpeed5: RippleView = itemView.findViewById(R.id.btnSpeed5)
    var btnSpeed10: RippleView = itemView.findViewById(R.id.btnSpeed10)
    var btnSpeed15: RippleView = itemView.findViewById(R.id.btnSpeed15)


  }
}
