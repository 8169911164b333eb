/*
 * Shows search results as one flat RecyclerView list: videos first, then users, then playlists.
 * The first row of each group shows its group title, and the last row shows a "more" button and
 * divider. getItemCount reports the combined size, or 1 when all three lists are empty so that a
 * single "not found" row can appear. onBindViewHolder passes the position to ViewHolder.setData,
 * which finds the group by subtracting the sizes of the earlier groups. The "more" buttons report
 * to the IDorfak1 set through setiDorfak1 and do nothing until one is set.
 */
package com.galdatro.filo.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.galdatro.dorfaklib.DorfakActivity
import com.galdatro.dorfaklib.domain.IDorfak1
import com.galdatro.dorfaklib.network.ImageLoaderHelper
import com.galdatro.dorfaklib.ui.RippleImageView
import com.galdatro.dorfaklib.ui.RippleView
import com.galdatro.filo.MainActivity
import com.galdatro.filo.R
import com.galdatro.filo.SearchActivity
import com.galdatro.filo.fragment.VideoWallFragment
import com.galdatro.filo.model.Action
import com.galdatro.filo.model.Playlist
import com.galdatro.filo.model.User
import com.galdatro.filo.model.Video
import com.mikhaellopez.circularimageview.CircularImageView
import com.nostra13.universalimageloader.core.assist.FailReason

import java.util.ArrayList

/**
 * The three lists are kept by reference and read on every bind, so their sizes at bind time decide
 * both the item count and how each position maps to a group.
 */
class SearchAdapter(private val activity: DorfakActivity, private val videos: ArrayList<Video>, private val users: ArrayList<User>, private val playlist: ArrayList<Playlist>)
    : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {
    /**
     * Receives the group-specific search action when a "more" button is tapped; while null, those
     * taps are ignored.
     */
    private var iDorfak1: IDorfak1? = null
    /**
     * Replaced on every bind, so all holders share whichever helper was created most recently.
     */
    var imageLoaderHelper: ImageLoaderHelper? = null

    /**
     * A holder is recycled across groups, so each branch sets the visibility of every view it
     * touches and rebinds its click listeners.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Positions are laid out as videos, then users, then playlists
        fun setData(position: Int) {
            // A new helper is made on every bind; the image callbacks below read this shared field
            // when they fire, not the helper from their own bind.
            imageLoaderHelper = ImageLoaderHelper(activity, false, true)
            val tvGroupTitle = itemView.findViewById<com.galdatro.dorfaklib.ui.TextView>(R.id.tvGroupTitle)
            val imgVideo = itemView.findViewById<RippleImageView>(R.id.imgVideo)
            val imgAvatar = itemView.findViewById<CircularImageView>(R.id.imgAvatar)
            val imgOfficial = itemView.findViewById<ImageView>(R.id.imgOfficial)
            val tvTitle = itemView.findViewById<com.galdatro.dorfaklib.ui.TextView>(R.id.tvTitle)
            val btnMore = itemView.findViewById<RippleView>(R.id.btnMore)
            val lineView = itemView.findViewById<View>(R.id.lineView)
            // This branch is reached only when getItemCount returned its placeholder 1, so
            // position is 0.
            if (videos.size == 0 && users.size == 0 && playlist.size == 0) {
                tvGroupTitle.visibility = View.VISIBLE
                tvGroupTitle.setText(R.string.not_found)
                imgVideo.visibility = View.GONE
                imgAvatar.visibility = View.GONE
                imgOfficial.visibility = View.GONE
                btnMore.visibility = View.GONE
                lineView.visibility = View.GONE
                tvTitle.text = ""
                tvTitle.setOnClickListener(null)
            } else {
                // Example with 3 videos, 2 users and 4 playlists: position 4 gives userPosition 1
                // and playlistPosition -1, so only the user branch runs. Position 5 gives
                // userPosition 2, which is out of range, and playlistPosition 0, so it is the
                // playlists header row.
                if (position < videos.size) {
                    val video = videos[position]
                    // The header is hidden on all rows except the first, because a recycled holder
                    // may still show a header from an earlier bind.
                    if (position == 0) {
                        tvGroupTitle.visibility = View.VISIBLE
                        tvGroupTitle.setText(R.string.videos_title)
                    } else {
                        tvGroupTitle.visibility = View.GONE
                    }
                    imgAvatar.visibility = View.GONE
                    imgOfficial.visibility = View.GONE
                    imgVideo.visibility = View.VISIBLE
                    // On failure the same URL is loaded again through the shorter overload. On
                    // success the bitmap is set on the view directly.
                    imageLoaderHelper!!.load(imgVideo, null, null, video.imgPreview, ImageView.ScaleType.CENTER_CROP, object : ImageLoaderHelper.IListener {
                        override fun onLoadingFailed(url: String, view: View, failReason: FailReason) {
                            imageLoaderHelper!!.load(imgVideo, url)
                        }

                        override fun onLoadingComplete(url: String, view: View, bitmap: Bitmap) {
                            imgVideo.setImageBitmap(bitmap)
                        }
                    })
                    tvTitle.text = video.title
                    // Only the group's last row carries the "more" button, which asks for a fuller
                    // video search.
                    if (position == videos.size - 1) {
                        btnMore.visibility = View.VISIBLE
                        lineView.visibility = View.VISIBLE
                        btnMore.setOnClickListener {
                            if (iDorfak1 != null) {
                                iDorfak1!!.call(Action.Search)
                            }
                        }
                    } else {
                        btnMore.visibility = View.GONE
                        lineView.visibility = View.GONE
                    }
                    // The video is passed to the dialog as its toString() form and shown under the
                    // tag "VideoWallFragment".
                    imgVideo.setOnClickListener { VideoWallFragment.newInstanceVideo(video.toString()).show(activity.supportFragmentManager, "VideoWallFragment") }
                    tvTitle.setOnClickListener { VideoWallFragment.newInstanceVideo(video.toString()).show(activity.supportFragmentManager, "VideoWallFragment") }
                }
                // Negative for video rows; the >= 0 check below keeps those rows out of the user
                // branch.
                val userPosition = position - videos.size
                if (userPosition < users.size && userPosition >= 0) {
                    val user = users[userPosition]
                    if (userPosition == 0) {
                        tvGroupTitle.visibility = View.VISIBLE
                        tvGroupTitle.setText(R.string.users_title)
                    } else {
                        tvGroupTitle.visibility = View.GONE
                    }
                    imgVideo.visibility = View.GONE
                    imgAvatar.visibility = View.VISIBLE
                    // The official badge appears only for users flagged as publishers, and is
                    // hidden otherwise so recycled rows lose it.
                    if (user.publisher) {
                        imgOfficial.visibility = View.VISIBLE
                    } else {
                        imgOfficial.visibility = View.GONE
                    }
                    // Avatar loading follows the same retry-on-failure pattern as the video
                    // thumbnail.
                    imageLoaderHelper!!.load(imgAvatar, null, null, user.imageUrl, ImageView.ScaleType.CENTER_CROP, object : ImageLoaderHelper.IListener {
                        override fun onLoadingFailed(url: String, view: View, failReason: FailReason) {
                            imageLoaderHelper!!.load(imgAvatar, url)
                        }

                        override fun onLoadingComplete(url: String, view: View, bitmap: Bitmap) {
                            imgAvatar.setImageBitmap(bitmap)
                        }
                    })
                    tvTitle.text = user.name
                    // The last user row offers the user-specific search through the listener.
                    if (userPosition == users.size - 1) {
                        btnMore.visibility = View.VISIBLE
                        lineView.visibility = View.VISIBLE
                        btnMore.setOnClickListener {
                            if (iDorfak1 != null) {
                                iDorfak1!!.call(Action.UserSearch)
                            }
                        }
                    } else {
                        btnMore.visibility = View.GONE
                        lineView.visibility = View.GONE
                    }
                    // A MainActivity instance is created only to call openActivity with the
                    // hosting activity, Action.Profile and the user id as a string.
                    tvTitle.setOnClickListener { MainActivity().openActivity(activity, Action.Profile, user.id.toString()) }
                    imgAvatar.setOnClickListener { MainActivity().openActivity(activity, Action.Profile, user.id.toString()) }
                }
                // Continues the offset scheme: with 3 videos and 2 users, position 5 maps to
                // playlist index 0.
                val playlistPosition = position - videos.size - users.size
                if (playlistPosition < playlist.size && playlistPosition >= 0) {
                    val playlistItem = playlist[playlistPosition]
                    if (playlistPosition == 0) {
                        tvGroupTitle.visibility = View.VISIBLE
                        tvGroupTitle.setText(R.string.playlist_title)
                    } else {
                        tvGroupTitle.visibility = View.GONE
                    }
                    imgAvatar.visibility = View.GONE
                    imgOfficial.visibility = View.GONE
                    imgVideo.visibility = View.VISIBLE
                    imageLoaderHelper!!.load(imgVideo, null, null, playlistItem.imageUrl, ImageView.ScaleType.CENTER_CROP, object : ImageLoaderHelper.IListener {
                        override fun onLoadingFailed(url: String, view: View, failReason: FailReason) {
                            imageLoaderHelper!!.load(imgVideo, url)
                        }

                        override fun onLoadingComplete(url: String, view: View, bitmap: Bitmap) {
                            imgVideo.setImageBitmap(bitmap)
                        }
                    })
                    tvTitle.text = playlistItem.title
                    // The last playlist row offers the playlist-specific search.
                    if (playlistPosition == playlist.size - 1) {
                        btnMore.visibility = View.VISIBLE
                        lineView.visibility = View.VISIBLE
                        btnMore.setOnClickListener {
                            if (iDorfak1 != null) {
                                iDorfak1!!.call(Action.PlayListSearch)
                            }
                        }
                    } else {
                        btnMore.visibility = View.GONE
                        lineView.visibility = View.GONE
                    }
                    // Opens the playlist through SearchActivity.openActivity, passing the hosting
                    // activity, the playlist's title and id, and Action.Playlist.
                    imgVideo.setOnClickListener { SearchActivity().openActivity(activity, playlistItem.title,playlistItem.id, Action.Playlist) }
                    tvTitle.setOnClickListener { SearchActivity().openActivity(activity, playlistItem.title,playlistItem.id, Action.Playlist) }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so layout params resolve.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.search_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // All binding work, including the group lookup, happens in setData.
        holder.setData(position)
    }

    override fun getItemCount(): Int {
        val size = videos.size + users.size + playlist.size
        // Returning 1 for an empty result keeps one row visible, which setData turns into the "not
        // found" message.
        return if (size == 0) 1 else size
    }

    /**
     * Can be called at any time, because the "more" click handlers read the field when tapped
     * rather than when bound.
     */
    fun setiDorfak1(iDorfak1: IDorfak1?) {
        this.iDorfak1 = iDorfak1
    }
}
