/*
 * Feeds an ExpandableListView with a video's comments, where each group is a top-level comment and
 * each child is one of its replies. It also sends the requests to post comments and replies, fetch
 * replies, report and delete. The comments list is the state everything shares: the view methods
 * read it, while add, reset and the network callbacks change it and then call notifyDataSetChanged
 * so the list rebinds. Group 0 also holds the box for writing a new top-level comment, so an empty
 * list still shows one group. Replies are fetched only when a group is shown, and until they
 * arrive the child count uses each comment's stored reply count.
 */
package com.galdatro.filo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.android.volley.VolleyError
import com.galdatro.dorfaklib.DorfakActivity
import com.galdatro.dorfaklib.infrastructure.DorfakResponse
import com.galdatro.dorfaklib.network.ImageLoaderHelper
import com.galdatro.dorfaklib.network.volley.RequestHelper
import com.galdatro.dorfaklib.network.volley.ResponseListener
import com.galdatro.dorfaklib.ui.DorfakToast
import com.galdatro.dorfaklib.ui.RippleImageView
import com.galdatro.dorfaklib.ui.RippleView
import com.galdatro.dorfaklib.ui.TextView
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog
import com.galdatro.dorfaklib.utils.LogHelper
import com.galdatro.filo.LoginActivity
import com.galdatro.filo.MainActivity
import com.galdatro.filo.R
import com.galdatro.filo.data.Persistence
import com.galdatro.filo.model.Action
import com.galdatro.filo.model.Comment
import com.mikhaellopez.circularimageview.CircularImageView

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

/**
 * videoId is sent with new comments, replies and reports. When flag is true, the delete button
 * shows on every comment and reply, not only on the user's own.
 */
class CommentAdapter(
    val activity: DorfakActivity,
    val videoId: Long,
    val flag: Boolean
) : BaseExpandableListAdapter() {

    /**
     * Top-level comments in display order. Each one carries its own replies list, which may be
     * null until replies are fetched or set by sendReply.
     */
    private val comments = ArrayList<Comment>()
    var imageLoaderHelper: ImageLoaderHelper = ImageLoaderHelper(activity, false, true)
    /**
     * Holds the row most recently inflated by either view method, and every call replaces it. The
     * click listeners capture their own local views, not this field, so they stay tied to the row
     * they were bound on.
     */
    lateinit var view: View;
    /**
     * Returns the group's whole replies list, possibly null, whatever childPosition is. The row
     * data for one reply is read in getChildView instead.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return comments[groupPosition].getReplies()
    }

    /**
     * Ids are plain positions within the group, so the same reply gets a new id when earlier
     * replies are removed.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?
    ): View {
        // A fresh row is inflated on every call and convertView is never reused, so nothing from a
        // previous binding has to be reset.
        view = LayoutInflater.from(activity).inflate(
            R.layout.reply_item, null
        )

        val llReply = view.findViewById<ViewGroup>(R.id.flReply)
        val imgAvatar = view.findViewById<CircularImageView>(R.id.imgAvatar)
        val imgOfficial = view.findViewById<ImageView>(R.id.imgOfficial)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        val btnReport = view.findViewById<RippleImageView>(R.id.btnReport)
        val tvDate = view.findViewById<TextView>(R.id.tvDate)
        val tvBody = view.findViewById<TextView>(R.id.tvBody)
        val btnDelete = view.findViewById<TextView>(R.id.btnDelete)
        // getChildrenCount reads the stored reply count until the replies have been fetched. Until
        // then the bare row is returned, before flReply is made visible.
        val replies: ArrayList<Comment> = comments[groupPosition].getReplies() ?: return view
        llReply.visibility = View.VISIBLE

        imageLoaderHelper.load(imgAvatar, null, replies[childPosition].getSenderAvatarUrl())
        tvName.text = replies[childPosition].getSenderName();
        tvBody.text = replies[childPosition].getBody();
        tvDate.text = replies[childPosition].getCreateDate();
        // The official badge shows only for replies flagged as from the publisher. The else branch
        // hides it explicitly.
        if (replies[childPosition].getPublisher()) imgOfficial.visibility = View.VISIBLE
        else imgOfficial.visibility = View.GONE
        // Tapping the name or avatar opens the Profile action with the sender's user id as a
        // string. Senders with an empty username get no listeners, so those taps do nothing.
        if (replies[childPosition].getSenderUsername().isNotEmpty()) {
            tvName.setOnClickListener {
                MainActivity().openActivity(
                    activity, Action.Profile, replies[childPosition].getUserId().toString()
                )
            };
            imgAvatar.setOnClickListener {
                MainActivity().openActivity(
                    activity, Action.Profile, replies[childPosition].getUserId().toString()
                )
            }
        }
        // Own replies can always be deleted; others only when the flag allows it
        if (replies[childPosition].getSenderUsername() == Persistence.getUserName(activity)) {
            btnDelete.visibility = View.VISIBLE
        } else if (flag) {
            btnDelete.visibility = View.VISIBLE
        } else btnDelete.visibility = View.GONE

        // Reporting needs a login. Without one, the user gets a toast and the login screen instead
        // of the confirm dialog.
        btnReport.setOnClickListener {
            if (Persistence.isLogin(activity)) {
                report(replies[childPosition])
            } else {
                login()
            }
        }
        // Deleting asks for confirmation first, and the request starts only on yes. The list
        // changes only later, when the server reports success.
        btnDelete.setOnClickListener {
            val dialog = MaterialDialog(activity)
            dialog.setPositiveButton(R.string.yes) {
                dialog.dismiss()
                deleteComment(replies[childPosition])
            }
            dialog.setNegativeButton(R.string.no) {
                dialog.dismiss()
            }
            dialog.setMessage(R.string.delete_comment)
            dialog.show()
        }
        return view

    }

    /**
     * The size guard matters because getGroupCount still reports one group for an empty list, and
     * comments[0] would throw. Example: a comment with replyCount 3 and no fetched replies yields
     * 3 children, each bound as a bare row.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        if (comments.size == 0) return 0
        return comments[groupPosition].getReplies()?.size ?: comments[groupPosition].getReplyCount()
    }

    override fun getGroup(groupPosition: Int): Any {
        return comments[groupPosition]
    }

    // An empty list still shows one group holding the new-comment box
    override fun getGroupCount(): Int {
        return if (comments.size == 0) 1
        else comments.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()

    }

    /**
     * Binds one top-level comment, plus the new-comment box when this is group 0. For an empty
     * list it binds only that box, because everything touching comments is skipped.
     */
    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?
    ): View {
        view = LayoutInflater.from(activity).inflate(R.layout.comment_item, null)
        val imgAvatar = view.findViewById<CircularImageView>(R.id.imgAvatar)
        val imgOfficial = view.findViewById<ImageView>(R.id.imgOfficial)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        val tvBody = view.findViewById<TextView>(R.id.tvBody)
        val tvDate = view.findViewById<TextView>(R.id.tvDate)
        val etBodyReply = view.findViewById<EditText>(R.id.etBodyReply)

        val btnSend = view.findViewById<RippleView>(R.id.btnSend)
        val llComment = view.findViewById<LinearLayout>(R.id.llComment)
        val flUser = view.findViewById<FrameLayout>(R.id.flUser)
        val btnReport = view.findViewById<RippleImageView>(R.id.btnReport)
        val btnDelete = view.findViewById<TextView>(R.id.btnDelete)
        val btnReply = view.findViewById<TextView>(R.id.btnReply)
        val flReply = view.findViewById<FrameLayout>(R.id.flReply)
        val etReply = view.findViewById<EditText>(R.id.etReply)
        val btnSendReply = view.findViewById<RippleView>(R.id.btnSendReply)
        val btnCancel = view.findViewById<RippleView>(R.id.btnCancel)
        val btnShowReply = view.findViewById<TextView>(R.id.btnShowReply)

        // The ripple colour, the arrow drawables and the clickable flag are set on every bind,
        // because the row is always freshly inflated.
        btnSend.setRippleColor(ContextCompat.getColor(activity, R.color.gray_40))
        val drawableShow =
            ContextCompat.getDrawable(activity, R.drawable.expand_less_24dp)
        val drawableHide =
            ContextCompat.getDrawable(activity, R.drawable.expand_more_24dp)
        view.isClickable = true
        // Only the first group shows the new-comment box. With no comments the user section is
        // hidden, so the row is just the box.
        if (groupPosition == 0) {
            llComment.visibility = View.VISIBLE
            if (comments.size == 0) {
                flUser.visibility = View.GONE
            } else {
                flUser.visibility = View.VISIBLE
            }
            btnSend.setOnClickListener {
                if (Persistence.isLogin(activity)) {
                    // Empty text is refused locally with an error message, and only non-empty text
                    // reaches sendComment.
                    if (etBodyReply.text.toString().isEmpty()) {
                        activity.showErrorMessage(activity.getString(R.string.empty_reply))
                    } else {
                        sendComment(etBodyReply)
                    }
                } else {
                    login()
                }
            }
        } else {
            llComment.visibility = View.GONE
        }
        // Every step below reads comments[groupPosition], so it runs only when real comments
        // exist. This also sets flUser back to visible for group 0.
        if (comments.size > 0) {
            flUser.visibility = View.VISIBLE

            val comment = comments[groupPosition]
            // The user's own comment shows delete only while they are logged in; otherwise flag
            // alone decides.
            if (comment.getSenderUsername() == Persistence.getUserName(activity) && Persistence.isLogin(
                    activity
                )
            ) {
                btnDelete.visibility = View.VISIBLE
            } else if (flag) {
                btnDelete.visibility = View.VISIBLE
            } else btnDelete.visibility = View.GONE

            imageLoaderHelper.load(imgAvatar, null, comment.getSenderAvatarUrl())
            tvName.text = comment.getSenderName();
            tvBody.text = comment.getBody();
            tvDate.text = comment.getCreateDate();
            if (comment.getPublisher()) imgOfficial.visibility = View.VISIBLE
            else imgOfficial.visibility = View.GONE
            if (comment.getSenderUsername().isNotEmpty()) {
                tvName.setOnClickListener {
                    MainActivity().openActivity(
                        activity, Action.Profile, comment.getUserId().toString()
                    )
                };
                imgAvatar.setOnClickListener {
                    MainActivity().openActivity(
                        activity, Action.Profile, comment.getUserId().toString()
                    )
                }
            }

            // isShow is stored on the Comment rather than on the row. That way a newly inflated
            // row still shows the right label and arrow after each rebind.
            if (!comment.getIsShow()) {
                btnShowReply.setText(R.string.showReply)
                btnShowReply.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawableHide, null, null, null
                )
            } else {
                btnShowReply.setText(R.string.hideReply)
                btnShowReply.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawableShow, null, null, null
                )
            }

            // The listener captures this comment object, so a later report targets it even if
            // positions shift before the tap.
            btnReport.setOnClickListener {
                if (Persistence.isLogin(activity)) {
                    report(comment)
                } else {
                    login()
                }
            }
            btnDelete.setOnClickListener {
                val dialog = MaterialDialog(activity)
                dialog.setPositiveButton(R.string.yes) {
                    dialog.dismiss()
                    deleteComment(comment)
                }
                dialog.setNegativeButton(R.string.no) {
                    dialog.dismiss()
                }
                dialog.setMessage(R.string.delete_comment)
                dialog.show()
            }
            // btnReply only toggles the inline reply box; nothing is sent until btnSendReply is
            // pressed.
            btnReply.setOnClickListener {
                if (flReply.visibility == View.GONE) {
                    flReply.visibility = View.VISIBLE
                } else {
                    flReply.visibility = View.GONE
                }
            }
            // Cancel hides the reply box without clearing etReply. Because the row is re-inflated
            // on the next rebind, the typed text survives only until then.
            btnCancel.setOnClickListener {
                flReply.visibility = View.GONE
            }
            // A reply needs both a login and non-empty text. With no login the user goes to login,
            // and empty text only shows the error.
            btnSendReply.setOnClickListener {
                if (Persistence.isLogin(activity)) {
                    if (etReply.text.toString().isEmpty()) {
                        activity.showErrorMessage(activity.getString(R.string.empty_reply))
                    } else
                        sendReply(etReply, comment)
                } else
                    login()
            }
            // The cast requires parent to be the ExpandableListView that hosts this adapter. The
            // listener below uses it to expand and collapse this group.
            val listView = parent as ExpandableListView
            // The show-replies button hides when the stored count is 0, so a comment without
            // replies cannot be expanded from here. sendReply raises the count, which brings the
            // button back.
            if (comment.getReplyCount() == 0) {
                btnShowReply.visibility = View.GONE
            } else {
                btnShowReply.visibility = View.VISIBLE
            }

            btnShowReply.setOnClickListener {
                // Showing starts the fetch and expands the group at once, without waiting. Until
                // the response calls setReplies and notifyDataSetChanged, the group shows
                // replyCount bare children. Hiding only collapses, so fetched replies stay on the
                // comment and show again at once.
                if (!comment.getIsShow()) {
                    getListReply(comment)
                    listView.expandGroup(groupPosition)
                    comments[groupPosition].setIsShow(true)
                } else {
                    listView.collapseGroup(groupPosition)
                    comments[groupPosition].setIsShow(false)
                }
            }
        }

        return view
    }

    /**
     * Posts a new top-level comment. On success the comment returned by the server is added at the
     * end of the list and the box is cleared. A failed or unreadable response leaves both the list
     * and the typed text unchanged.
     */
    private fun sendComment(etBodyReply: EditText) {
        val responseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                activity.hideProgress()
                try {
                    val dorfakResponse = DorfakResponse(response)
                    if (dorfakResponse.isSuccess()) {
                        val comment = Comment(dorfakResponse.getData())
                        etBodyReply.setText("")
                        comments.add(comment)
                        notifyDataSetChanged()
                    } else activity.showErrorMessage(dorfakResponse.getError())
                } catch (e: Exception) {
                    // Parse failures are logged under the endpoint path and shown to the user as a
                    // generic error.
                    LogHelper.d("/comment/sendReply" + " :" + e)
                    activity.showErrorMessage(R.string.error_happend)
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                activity.showErrorMessage(error)
            }
        }
        val parms = HashMap<String, String>()
        // videoId is turned into a string by concatenation, because every request parameter here
        // is a String.
        parms["vId"] = "" + videoId
        parms["b"] = etBodyReply.text.toString()
        // Reply target 0 marks a top-level comment
        parms["rt"] = "0"
        parms["token"] = Persistence.getToken(activity)
        parms["is_android"] = "1"
        // Top-level comments and replies use the same endpoint; only the rt value tells them
        // apart.
        RequestHelper("https://api.example").post(
            activity, "/comment/sendReply", responseListener, parms
        )

    }

    /**
     * Shows a first-login toast and opens the login screen. The action that was attempted is not
     * retried afterwards.
     */
    private fun login() {
        DorfakToast.show(activity, R.string.firstLogin)
        LoginActivity().openActivity(activity)
    }

    /**
     * On success the response data is parsed as a full reply list and replaces the comment's
     * replies, rather than adding just the new reply. The count is then raised by one, so 2
     * becomes 3.
     */
    private fun sendReply(etReply: EditText, comment: Comment) {
        val responseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                activity.hideProgress()
                try {
                    val dorfakResponse = DorfakResponse(response)
                    if (dorfakResponse.isSuccess()) {
                        val list = Comment.getList(dorfakResponse.getData())
                        comment.setReplies(list)
                        etReply.setText("")
                        // The count is bumped locally too, because the show-replies button
                        // reads it.
                        comment.setReplyCount(comment.getReplyCount() + 1)
                        notifyDataSetChanged()

                    } else activity.showErrorMessage(dorfakResponse.getError())
                } catch (e: Exception) {
                    activity.showErrorMessage(R.string.error_happend)
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                activity.showErrorMessage(error)
            }
        }
        val parms = HashMap<String, String>()
        parms["vId"] = "" + videoId
        // Here rt carries the parent comment's id, where sendComment sends 0.
        parms["rt"] = "" + comment.getId()
        parms["b"] = etReply.text.toString()
        parms["token"] = Persistence.getToken(activity)
        parms["is_android"] = "1"
        RequestHelper("https://api.example").post(
            activity, "/comment/sendReply", responseListener, parms
        )
    }

    /**
     * Expects a JSON object whose "c" key holds the reply list as a string. A missing key or a
     * parse failure shows a generic error and leaves the replies untouched, so the group keeps its
     * bare rows.
     */
    private fun getListReply(comment: Comment) {
        val responseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                activity.hideProgress()
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.has("c")) {
                        val list = Comment.getList(jsonObject.getString("c"))
                        comment.setReplies(list)
                        notifyDataSetChanged()
                    } else activity.showErrorMessage(R.string.error_happend)
                } catch (e: Exception) {
                    activity.showErrorMessage(R.string.error_happend)
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                activity.showErrorMessage(error)
            }
        }
        val parms = HashMap<String, String>()
        // Only the parent id and token are sent; the video id is not needed to list replies.
        parms["rt"] = "" + comment.getId()
        parms["token"] = Persistence.getToken(activity)
        parms["is_android"] = "1"
        RequestHelper("https://api.example").post(
            activity, "/comment/getListReply", responseListener, parms
        )
    }

    /**
     * Asks for confirmation before reporting. The progress indicator starts only on yes, and both
     * the success and error callbacks hide it again.
     */
    private fun report(comment: Comment) {
        val dialog = MaterialDialog(activity)
        dialog.setPositiveButton(R.string.yes) {
            dialog.dismiss()
            activity.showProgress()
            val responseListener = object : ResponseListener {
                override fun onResponse(response: String) {
                    activity.hideProgress()
                    try {
                        val dorfakResponse = DorfakResponse(response)
                        if (dorfakResponse.isSuccess()) {
                            activity.showMessage(R.string.video_reported)
                        } else activity.showErrorMessage(dorfakResponse.getError())
                    } catch (e: Exception) {
                        LogHelper.d("/video/report:" + e)
                        activity.showErrorMessage(R.string.error_happend)
                    }
                }

                override fun onErrorResponse(error: VolleyError) {
                    activity.hideProgress()
                    activity.showErrorMessage(error)
                }
            }
            val params = HashMap<String, String>()
            params["videoId"] = "" + videoId
            params["token"] = Persistence.getToken(activity)
            // The report text is built from a string resource that takes the comment body as its
            // argument. The comment id goes separately in commentId.
            params["description"] = activity.getString(R.string.comment_report_x, comment.getBody())
            params["commentId"] = "" + comment.getId()
            params["is_android"] = "1"
            params["rc"] = "1"
            RequestHelper("https://api.example").post(
                activity, "/report/send", responseListener, params
            )
        }
        dialog.setNegativeButton(R.string.no) {
            dialog.dismiss()
        }
        dialog.setMessage(R.string.report_comment_confirm)
        dialog.show()
    }

    /**
     * Deletes by comment id for top-level comments and replies alike. The local removal in the
     * callback finds the comment by object identity in either place.
     */
    private fun deleteComment(comment: Comment) {
        val responseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                try {
                    val dorfakResponse = DorfakResponse(response)
                    if (dorfakResponse.isSuccess()) {
                        // On success the comment is dropped from the top-level list, or a reply
                        // from its parent's replies and count, and the view is refreshed. A failed
                        // request leaves the list unchanged.
                        if (!comments.remove(comment)) comments.find { it.getReplies()?.remove(comment) == true }
                            ?.let { it.setReplyCount(it.getReplyCount() - 1) }
                        notifyDataSetChanged()
                    } else activity.showErrorMessage(dorfakResponse.getError())
                } catch (e: Exception) {
                    activity.showErrorMessage(R.string.error_happend)
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                activity.showErrorMessage(error)
            }
        }
        val parms = HashMap<String, String>()
        parms["id"] = "" + comment.getId()
        parms["token"] = Persistence.getToken(activity)
        parms["is_android"] = "1"
        RequestHelper("https://api.example").post(
            activity, "/comment/delete", responseListener, parms
        )
    }

    /**
     * Ids are positions, so they shift whenever a comment is added or removed, and they cannot be
     * reported as stable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * After clearing, getGroupCount still reports one group, so only the new-comment box remains
     * on screen.
     */
    fun reset() {
        comments.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends to the end in the order given, and duplicates are not checked. Calling reset first
     * gives a fresh list rather than an extended one.
     */
    fun add(comments: ArrayList<Comment>) {
        this.comments.addAll(comments)
        notifyDataSetChanged()
    }

}
