/*
 * Shows a scrollable list of playlists below a single header row whose text includes a list title.
 * Callers feed playlists through add, which appends to the shared data list, may replace the
 * title, and refreshes every row. On each bind, ViewHolder.setData checks the position: position 0
 * becomes the header, and any other position n shows data[n - 1] as a sized thumbnail plus
 * caption. Tapping a playlist row opens SearchActivity for that playlist.
 */
package com.galdatro.filo.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.galdatro.dorfaklib.network.ImageLoaderHelper
import com.galdatro.dorfaklib.ui.TextView
import com.galdatro.dorfaklib.utils.UIHelper
import com.galdatro.filo.R
import com.galdatro.filo.SearchActivity
import com.galdatro.filo.model.Action
import com.galdatro.filo.model.Playlist
import com.nostra13.universalimageloader.core.assist.FailReason

/**
 * listTitle feeds the header text, and spanCount divides the screen width so several thumbnails
 * fit across one row.
 */
class PlaylistAdapter(private val activity: Activity, private var listTitle: String, private var spanCount: Int) : RecyclerView.Adapter<PlaylistAdapter.ViewHolder>() {
    /**
     * Adapter position n maps to data[n - 1], because the header takes position 0. The list only
     * grows, through add.
     */
    private val data = ArrayList<Playlist>()
    /**
     * A new helper is assigned on every bind, so load callbacks use whichever instance was created
     * last.
     */
    private var imageLoaderHelper: ImageLoaderHelper? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.playlist_item, parent, false)
        return ViewHolder(view)
    }
    // One extra row for the header at position 0
    override fun getItemCount(): Int {
        return data.size + 1
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every row inflates the same layout, so each branch sets all three views' visibility;
         * recycled rows would otherwise keep the previous row's state.
         */
        fun setData(position: Int) {
            imageLoaderHelper = ImageLoaderHelper(activity, false, true)
            val tvTitlePage: TextView = itemView.findViewById(R.id.tvTitlePage)
            val imgPlaylist: ImageView = itemView.findViewById(R.id.imgPlaylist)
            val txtPlaylist: TextView = itemView.findViewById(R.id.txtPlaylist)
            if (position == 0) {
                tvTitlePage.visibility = View.VISIBLE
                tvTitlePage.text = "جستجو " + listTitle + " در لیست پخش"
                imgPlaylist.visibility = View.GONE
                txtPlaylist.visibility = View.GONE
            } else {
                val playlist: Playlist = data[position - 1]
                tvTitlePage.visibility = View.GONE
                imgPlaylist.visibility = View.VISIBLE
                txtPlaylist.visibility = View.VISIBLE
                // For example, a 1080 px screen with spanCount 3 gives a width of 360 and a height
                // of 360 × 0.56 = 201.6, truncated to 201. A spanCount of 1 or less keeps the full
                // screen width.
                var size: Float = UIHelper.getScreenWidth(activity).toFloat()
                if(spanCount > 1){
                    size /= spanCount
                }
                val height: Double = size * 0.56
                // This cast needs the image's parent in playlist_item to be a LinearLayout.
                val layoutParams = imgPlaylist.layoutParams as LinearLayout.LayoutParams
                layoutParams.width = size.toInt()
                layoutParams.height = height.toInt()
                imgPlaylist.layoutParams = layoutParams
                if (playlist.imageUrl != "") {
                    imageLoaderHelper!!.load(imgPlaylist, null, null, playlist.imageUrl, ImageView.ScaleType.CENTER_CROP, object : ImageLoaderHelper.IListener {
                        // Fall back to the plain load on failure
                        override fun onLoadingFailed(url: String, view: View, failReason: FailReason) {
                            imageLoaderHelper!!.load(imgPlaylist, url)
                        }
                        override fun onLoadingComplete(url: String, view: View, bitmap: Bitmap) {
                            imgPlaylist.setImageBitmap(bitmap)
                        }
                    })
                } else {
                    // Clearing the drawable stops a recycled view from showing an earlier
                    // playlist's image.
                    imgPlaylist.setImageDrawable(null)
                }
                // The caption puts the count right after the title with no space, e.g. "Mix(12)".
                txtPlaylist.text = playlist.title + "(" + playlist.videoCount + ")"
                // Both the thumbnail and the caption open the same search, keyed by playlist id
                // with Action.Playlist.
                imgPlaylist.setOnClickListener {
                    SearchActivity().openActivity(activity, playlist.title, playlist.id, Action.Playlist)
                }
                txtPlaylist.setOnClickListener {
                    SearchActivity().openActivity(activity, playlist.title, playlist.id, Action.Playlist)
                }
            }
        }
    }
    /**
     * An empty listTitle keeps the current title. A full refresh also rebinds the header, so a new
     * title shows up.
     */
    fun add(playlist: ArrayList<Playlist>, listTitle: String){
        if(listTitle != "")
            this.listTitle = listTitle
        this.data.addAll(playlist)
        this.notifyDataSetChanged()
    }
}
