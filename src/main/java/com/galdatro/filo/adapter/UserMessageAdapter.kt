/*
 * Shows a list of user notifications in a RecyclerView, one row per UserMessage, where
 * messageTypeId picks the icon, whether a video preview appears, and what the shared action button
 * does. The adapter owns its backing list; reset and add change it and then refresh every row.
 * Binding goes through ViewHolder.setData, which loads the avatar and preview images through
 * imageLoaderHelper and retries a failed load once with a plain load. The button either posts a
 * follow request and flips its label on success, or, for general messages, opens a screen chosen
 * by a custom button's title.
 */
package com.galdatro.filo.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.galdatro.dorfaklib.DorfakActivity
import com.galdatro.dorfaklib.infrastructure.DorfakResponse
import com.galdatro.dorfaklib.network.ImageLoaderHelper
import com.galdatro.dorfaklib.network.ImageLoaderHelper.IListener
import com.galdatro.dorfaklib.network.volley.RequestHelper
import com.galdatro.dorfaklib.network.volley.ResponseListener
import com.galdatro.dorfaklib.utils.LogHelper
import com.galdatro.filo.MainActivity
import com.galdatro.filo.R
import com.galdatro.filo.data.Persistence
import com.galdatro.filo.fragment.VideoWallFragment
import com.galdatro.filo.model.Action
import com.galdatro.filo.model.ButtonCustom
import com.galdatro.filo.model.UserMessage
import com.nostra13.universalimageloader.core.assist.FailReason

/**
 * tabNumber changes how the button behaves: on tab 2 every row gets the follow button, whatever
 * its message type.
 */
class UserMessageAdapter(private val activity: DorfakActivity, private val userMessages: ArrayList<UserMessage> = ArrayList(),
                         val tabNumber: Int
) : RecyclerView.Adapter<UserMessageAdapter.ViewHolder>() {
    /**
     * A new helper replaces this on every bind, so image callbacks that fire later use the helper
     * from the most recently bound row, not necessarily their own.
     */
    var imageLoaderHelper: ImageLoaderHelper? = null
    var isFollow = false

    /**
     * Values compared with UserMessage.messageTypeId in setData; any other type gets the generic
     * notifications icon and no preview.
     */
    companion object {
        const val TYPE_ALL = 1;
        const val TYPE_FOLLOW = 2;
        const val TYPE_LIKE = 3;
        const val TYPE_COMMENT = 4;
        const val TYPE_MESSAGE = 5
        const val TYPE_MESSAGE_CATEGORY = 7

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.user_message_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return userMessages.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = userMessages[position]
        holder.setData(item)
    }

    /**
     * Clears every item and notifies a full data change, so the list stays empty until add is
     * called.
     */
    fun reset() {
        userMessages.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing items and redraws all rows rather than only the inserted range.
     */
    fun add(userMessages: ArrayList<UserMessage>) {
        this.userMessages.addAll(userMessages)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Holders are recycled, so each bind sets every view's state again; btnFollow starts as
         * GONE so a row does not keep a button from an earlier item.
         */
        fun setData(userMessage: UserMessage) {

            imageLoaderHelper = ImageLoaderHelper(activity, false, true)
            val avatar = itemView.findViewById<ImageView>(R.id.imgAvatar)
            val imgType = itemView.findViewById<ImageView>(R.id.imgType)
            val tvMessage = itemView.findViewById<TextView>(R.id.tvMessage)
            val tvDate = itemView.findViewById<TextView>(R.id.tvDate)
            val imgVideo = itemView.findViewById<ImageView>(R.id.imgPreview)
            val btnFollow = itemView.findViewById<Button>(R.id.btnFollow)
            btnFollow.visibility = View.GONE


            // If the avatar fails to load, it is retried once through the two-argument load with
            // the same URI; on success the bitmap is set directly.
            imageLoaderHelper!!.load(avatar, null, null, userMessage.senderAvatar, ScaleType.CENTER_CROP, object : IListener {
                override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
                    imageLoaderHelper!!.load(avatar, imageUri)
                }

                override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                    avatar.setImageBitmap(loadedImage)
                }
            })
            // Opens the sender's profile by senderUserId, but only when the message has a
            // username.
            avatar.setOnClickListener { if (userMessage.username != null) MainActivity().openActivity(activity, Action.Profile, userMessage.senderUserId.toString()) }
            imgType.visibility = View.VISIBLE
            // Comment gets the comment icon, like gets the red heart, follow hides the icon, and
            // any other type gets the notifications icon.
            if (userMessage.messageTypeId == TYPE_COMMENT) imgType.setImageResource(R.drawable.comment_24dp) else if (userMessage.messageTypeId == TYPE_LIKE) imgType.setImageResource(R.drawable.ic_cards_heart_red_20dp) else if (userMessage.messageTypeId == TYPE_FOLLOW)
                imgType.visibility = View.GONE else
                imgType.setImageResource(R.drawable.notifications_24dp)

            tvMessage.text = userMessage.message
            tvDate.text = userMessage.persianDate
            // Likes, comments and category messages refer to a video, so they show its preview;
            // tapping it shows VideoWallFragment for that videoCode through the activity's
            // fragment manager.
            if (userMessage.messageTypeId == TYPE_LIKE || userMessage.messageTypeId == TYPE_COMMENT || userMessage.messageTypeId == TYPE_MESSAGE_CATEGORY) {
                imgVideo.visibility = View.VISIBLE
                imageLoaderHelper!!.load(imgVideo, null, null, userMessage.videoImageUrl, ScaleType.CENTER_CROP, object : IListener {
                    override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
                        imageLoaderHelper!!.load(imgVideo, imageUri)
                    }

                    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                        imgVideo.setImageBitmap(loadedImage)
                    }
                })
                imgVideo.setOnClickListener { VideoWallFragment.newInstanceVideoCode(userMessage.videoCode).show(activity.supportFragmentManager, "VideoWallFragment") }
            } else imgVideo.visibility = View.GONE

            // Each bind creates a fresh rowFollow that only this row's click listener captures, so
            // after a rebind the label starts again from hasFollow.
            if (tabNumber == 2 || userMessage.messageTypeId == TYPE_FOLLOW) {
                // The first label comes from the server's hasFollow. After a tap, the label
                // follows this row's own follow state instead.
                if (userMessage.hasFollow == true) btnFollow.text = activity.getString(R.string.unfollow) else btnFollow.text = activity.getString(R.string.follow_back)
                var rowFollow = userMessage.hasFollow == true
                btnFollow.visibility = View.VISIBLE
                btnFollow.setOnClickListener {
                    // Tapping the button on a message sent by the current user shows an error and
                    // sends no request.
                    if (Persistence.getUserId(activity).toLong() == userMessage.senderUserId) {
                        activity.showErrorMessage(R.string.your_invalid)
                        return@setOnClickListener
                    }
                    // A response body is parsed as a DorfakResponse; a reported failure shows the
                    // server's error, a parse exception is logged and shows a generic error, and a
                    // network error goes straight to showErrorMessage.
                    val listener = object : ResponseListener {
                        override fun onResponse(response: String) {
                            activity.hideProgress()
                            try {
                                val res = DorfakResponse(response)
                                if (res.isSuccess()) {
                                    // This flag belongs to the row. It starts from the server's
                                    // hasFollow and flips on each successful follow request
                                    // sent from this row.
                                    rowFollow = !rowFollow
                                    // Example: hasFollow true gives rowFollow true and the label
                                    // unfollow; one successful tap makes rowFollow false and the
                                    // label follow, not the follow_back text shown at first bind.
                                    if (rowFollow)
                                        btnFollow.text = activity.getString(R.string.unfollow)
                                    else
                                        btnFollow.text = activity.getString(R.string.follow)

                                } else {
                                    activity.showErrorMessage(res.getError())

                                }
                            } catch (ex: Exception) {
                                LogHelper.d("/follow/add :$ex")
                                activity.showErrorMessage(R.string.error_happend)
                            }
                        }

                        override fun onErrorResponse(exception: VolleyError) {
                            activity.showErrorMessage(exception as Exception)
                        }
                    }
                    // The request sends the sender's id as the user to follow, the stored token
                    // and the is_android flag, posted to /follow/add.
                    val params = HashMap<String, String>()
                    params["userId"] = userMessage.senderUserId.toString()
                    params["token"] = Persistence.getToken(activity)
                    params["is_android"] = "1"
                    val requestHelper = RequestHelper("https://service.example")
                    requestHelper.post(activity, "/follow/add", listener, params)
                }
            }

            // General messages may carry a custom action button; only the first one is shown
            if (userMessage.messageTypeId == TYPE_ALL) {
                // buttons is parsed into a list and its first element is cast to ButtonCustom.
                // Without buttons, the button is hidden except on tab 2, where the follow button
                // set up above stays visible.
                if (userMessage.buttons != null) {
                    val buttonCustom = ButtonCustom().getList(userMessage.buttons)[0] as ButtonCustom
                    btnFollow.text = buttonCustom.title
                    btnFollow.setVisibility(View.VISIBLE)
                    btnFollow.setOnClickListener {
                        // A title equal to this fixed string opens Awards; any other title opens
                        // Profile with "@#" prefixed to the title as its argument.
                        if (buttonCustom.title.equals("دستاوردها")) {
                            MainActivity().openActivity(activity, Action.Awards)
                        } else
                            MainActivity().openActivity(activity, Action.Profile, "@#" + buttonCustom.title)


                    }

                } else if (tabNumber != 2) (
                        btnFollow.setVisibility(View.GONE)
                        )
            }

        }
    }

}
