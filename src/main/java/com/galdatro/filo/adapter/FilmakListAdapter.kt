/*
 * Shows a list of videos as cards, each sized from the screen width, with a thumbnail, a duration
 * label, a quality label, a title and a bar showing how much of the video was already watched.
 * Thumbnails load through one shared ImageLoaderHelper; if a load fails, it is retried once with
 * an alternate file name. Tapping a card runs the optional iDorfak0 callback and then opens
 * SlidePlayerFragment. The menu button toggles a small panel with two actions. Add to playlist
 * opens a dialog fragment, and report asks for confirmation before posting to the server; without
 * a login, either action shows an error and opens LoginActivity instead.
 */
package com.galdatro.filo.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.galdatro.dorfaklib.DorfakActivity
import com.galdatro.dorfaklib.domain.IDorfak0
import com.galdatro.dorfaklib.infrastructure.DorfakResponse
import com.galdatro.dorfaklib.network.ImageLoaderHelper
import com.galdatro.dorfaklib.network.volley.RequestHelper
import com.galdatro.dorfaklib.network.volley.ResponseListener
import com.galdatro.dorfaklib.ui.RippleImageView
import com.galdatro.dorfaklib.ui.RippleView
import com.galdatro.dorfaklib.ui.TextView
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog
import com.galdatro.dorfaklib.utils.LogHelper
import com.galdatro.dorfaklib.utils.UIHelper
import com.galdatro.filo.LoginActivity
import com.galdatro.filo.R
import com.galdatro.filo.data.Persistence
import com.galdatro.filo.fragment.AddVideoToPlaylistFragment
import com.galdatro.filo.fragment.SlidePlayerFragment
import com.galdatro.filo.helper.PublicHelper
import com.galdatro.filo.model.Action
import com.galdatro.filo.model.PlayTime
import com.galdatro.filo.model.Video
import com.nostra13.universalimageloader.core.assist.FailReason

/**
 * getItemCount and onBindViewHolder read filmakList directly, and nothing here calls a notify
 * method, so code that changes or replaces the list must notify the adapter itself.
 */
class FilmakListAdapter(val activity: DorfakActivity, var filmakList: ArrayList<Video> ) : RecyclerView.Adapter<FilmakListAdapter.ViewHolder>() {
    var iDorfak0 : IDorfak0? = null
    /**
     * One loader serves every row and also the retry listener, which reuses it for the second
     * attempt.
     */
    private val imageLoaderHelper = ImageLoaderHelper(activity,false,true)
    /**
     * Read once when the adapter is built, then reused for every row's size.
     */
    val screenWidth = UIHelper.getScreenWidth(activity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.video_filmak_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return filmakList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = filmakList[position]
        // Item width is a fixed share of the screen; the preview height keeps a 1.77 ratio to it
        var imageW = (if (PublicHelper.isTablet(activity)){ screenWidth/5}else{ screenWidth/3}).toInt()
        var imageH = (1.77 * imageW).toInt()

        // Only the width is fixed; the card's height follows its content.
        holder.llContent.layoutParams = FrameLayout.LayoutParams(imageW, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (holder.videoHistory != null) {
            val playTime = PlayTime(activity)
            val item = playTime.findItem(video.id.toLong())
            // The fraction becomes a layout weight: at 0.25, the coloured bar takes weight 0.25
            // and the empty part 0.75, and both bars are 20 px high.
            val percentTime = item.percentTime(item.currentTime, item.duration)
            val llParams1 = LinearLayout.LayoutParams(0, 20, percentTime)
            val llParams2 = LinearLayout.LayoutParams(0, 20, (1f - percentTime))
            holder.videoHistory.layoutParams = llParams1
            holder.viewWithoutColor.layoutParams = llParams2
        }
        val imageUrl = video.imageThumbUrl
        // Only this first load gets the retry listener.
        imageLoaderHelper.load(holder.imgPreview,null,null,video.imageThumbUrl,imageW,imageH, ImageView.ScaleType.CENTER_CROP,
            getRetryImageListener(imageUrl,imageW,imageH,holder.imgPreview)
        )
        // The duration is truncated to an Int, so a zero or negative value hides the label instead
        // of showing it.
        if (video.duration.toInt() > 0) {
            holder.tvDuration.text = video.convertDuration()
            holder.tvDuration.visibility = View.VISIBLE
        } else {
            holder.tvDuration.visibility = View.GONE
        }
        holder.tvQuality.text = video.getQualityLabel()
        holder.tvTitle.background = null
        holder.tvTitle.text = video.title
        // The listeners are set again on every bind, so a recycled holder always acts on the video
        // now at its position.
        holder.cvItem.setOnClickListener {
            iDorfak0?.call()
            val playerDialog = SlidePlayerFragment.getInstance(Action.Filmak,video);
            playerDialog.show(activity.supportFragmentManager,"slidePlayer")
        }
        holder.btnMenu.setOnClickListener {
            // Only GONE turns the panel visible; any other state, including INVISIBLE, hides it.
            if(holder.contextMenu.visibility==View.GONE) holder.contextMenu.visibility=View.VISIBLE else holder.contextMenu.visibility=View.GONE
        }
        holder.btnAddToPlaylist.setOnClickListener {
            if(Persistence.isLogin(activity)){
                AddVideoToPlaylistFragment.newInstance(video.id).show(activity.supportFragmentManager,"DATE_TIME_PICKER_FRAGMENT")
            }else{
                login()
            }
            // The panel closes after the tap whether or not the user is logged in.
            holder.contextMenu.visibility = View.GONE
        }
        holder.btnReport.setOnClickListener {
            if(Persistence.isLogin(activity)){
                report(video)
            }else{
                login()
            }
            holder.contextMenu.visibility = View.GONE
        }
    }


    /**
     * Has the same effect as assigning the public iDorfak0 property.
     */
    fun setiDorfak0(iDorfak0: IDorfak0) {
        this.iDorfak0 = iDorfak0
    }



    private fun login(){
        activity.showErrorMessage(R.string.firstLogin)
        // Passes Action.VideoWall and request code 3578; what happens after login is left to the
        // activity's own result handling.
        LoginActivity().openActivity(activity,Action.VideoWall,3578)
    }

    private fun report(video: Video){
        val dialog = MaterialDialog(activity)
        // The request is built and sent only after the user confirms, and the dialog is dismissed
        // first.
        dialog.setPositiveButton(R.string.yes){
            dialog.dismiss()
            val listener = object : ResponseListener {
                override fun onResponse(s: String) {
                    // A reply that parses but reports failure shows the server's error text, while
                    // a reply that cannot be parsed is logged and shows a generic error.
                    try {
                        val response = DorfakResponse(s)
                        if(response.isSuccess){
                            activity.showMessage(R.string.video_reported)
                        }else{
                            activity.showErrorMessage(response.error)
                        }
                    } catch (e: Exception) {
                        LogHelper.d("report/send" + e)
                        activity.showErrorMessage(R.string.error_happend)
                    }
                }

                override fun onErrorResponse(e: VolleyError) {
                    activity.showErrorMessage(e)
                }
            }
            val params = HashMap<String,String>()
            params.put("videoId", video.id.toString()+"")
            params.put("token", Persistence.getToken(activity))
            // A description is sent only when the user typed something into the dialog's input.
            if(dialog.input1!!.length>0)params.put("description", dialog.input1)
            params.put("is_android", "1")
            RequestHelper("https://videos.example").post(activity, "/report/send", listener, params)
        }
        dialog.setNegativeButton(R.string.no){
            dialog.dismiss()
        }
        dialog.setMessage(R.string.report_video_confirm)
        dialog.showInput1(true)
        dialog.show()
    }

    // On a failed load, retries with the "-v720X404" variant of the image name
    private fun getRetryImageListener(imageUrl: String, w: Int, h: Int, imgPreview: ImageView): ImageLoaderHelper.IListener {
        return object : ImageLoaderHelper.IListener {
            override fun onLoadingFailed(s: String, view: View, failReason: FailReason) {
                // For ".../abc.jpg", splitBy is "abc" and the retry URL is ".../abc-v720X404.jpg";
                // a name with no dot gets the suffix appended at its end.
                val splitBy = imageUrl.substringAfterLast("/").substringBeforeLast(".")
                val replace = imageUrl.replaceAfterLast("/", splitBy + "-v720X404" + imageUrl.substringAfterLast("/").removePrefix(splitBy))
                LogHelper.d("splitImage", splitBy, "replaceImg",replace)
                LogHelper.d("retry1 url image", imageUrl)
                // This load passes a null listener, so a second failure is not retried again.
                imageLoaderHelper.load(imgPreview, null, null, replace, w, h, ImageView.ScaleType.CENTER_CROP,null)
            }

            override fun onLoadingComplete(s: String, view: View, bitmap: Bitmap) {}
        }
    }

    /**
     * The views are looked up once for each inflated item; if the layout holds a different view
     * type for any of these ids, the cast fails when the holder is created.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cvItem: CardView = itemView.findViewById(R.id.cvItem) as CardView
        val llContent: ViewGroup = itemView.findViewById(R.id.llContent) as ViewGroup
        val videoHistory: View = itemView.findViewById(R.id.videoHistory)
        val viewWithoutColor: View = itemView.findViewById(R.id.viewWithoutColor)
        val imgPreview: ImageView = itemView.findViewById(R.id.imgPreview) as ImageView
        val tvDuration: TextView = itemView.findViewById(R.id.tvDuration) as TextView
        val tvQuality: TextView = itemView.findViewById(R.id.tvQuality) as TextView
        val btnMenu: RippleImageView = itemView.findViewById(R.id.btnMenu) as RippleImageView
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle) as TextView
        val contextMenu: CardView = itemView.findViewById(R.id.contextMenu) as CardView
        val btnAddToPlaylist: RippleView = itemView.findViewById(R.id.btnAddToPlaylist)as RippleView
        val btnReport: RippleView = itemView.findViewById(R.id.btnReport)as RippleView
    }
}
