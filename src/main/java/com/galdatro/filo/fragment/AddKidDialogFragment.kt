/*
 * Shows a dialog that lists the user's kids, fetched from the server, with buttons to add a kid,
 * to deactivate the kid or leave kid lock, and to close. onCreateDialog inflates the layout into
 * the shared view field, and onCreateView then wires up that same view, so the dialog must be
 * created before the view is built. The buttons only forward to callbacks that the host sets
 * through the setters. Tapping a kid row opens a LeaveFiloKidsFragment and closes this dialog.
 * Each successful list response also decides which kid stays stored and puts that kid's name in
 * the title.
 */
package com.galdatro.filo.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.android.volley.VolleyError
import com.galdatro.dorfaklib.DorfakDialogFragment
import com.galdatro.dorfaklib.domain.IDorfak0
import com.galdatro.dorfaklib.domain.IDorfak1
import com.galdatro.dorfaklib.infrastructure.DorfakResponse
import com.galdatro.dorfaklib.network.ImageLoaderHelper
import com.galdatro.dorfaklib.network.volley.RequestHelper
import com.galdatro.dorfaklib.network.volley.ResponseListener
import com.galdatro.dorfaklib.ui.FrameLayoutRippleView
import com.galdatro.dorfaklib.ui.RippleImageView
import com.galdatro.dorfaklib.ui.RippleView
import com.galdatro.dorfaklib.ui.TextView
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog
import com.galdatro.filo.R
import com.galdatro.filo.data.Persistence
import com.galdatro.filo.model.Kid
import com.mikhaellopez.circularimageview.CircularImageView
import org.json.JSONException
import java.util.HashMap

/**
 * Argument key under which newInstance stores its boolean flag.
 */
private const val ARG_PARAM1 = "flag"

class AddKidDialogFragment : DorfakDialogFragment() {
    /**
     * Inflated once in onCreateDialog and reused by onCreateView; reading it before that throws,
     * because it is lateinit.
     */
    private lateinit var view: View

    companion object {
        @JvmStatic
        fun newInstance(flag: Boolean) =
            AddKidDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_PARAM1, flag)
                }
            }
    }

    lateinit var tvTitle: TextView
    /**
     * Parsed from the stored kid after a non-empty list arrives and unset until then.
     */
    lateinit var kid: Kid
    lateinit var llMenuItems: ViewGroup
    /**
     * Host-supplied callbacks; each stays null until its setter runs, and a null one makes its
     * button do nothing.
     */
    var iDorfakAddKid: IDorfak0? = null
    var iDorfakSelectKid: IDorfak1? = null
    var iDorfakDeactivateKid: IDorfak0? = null
    var iDorfakKidLock: IDorfak0? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With a null parent the root's layout params are not applied; the view is attached only
        // through setView below.
        view = layoutInflater.inflate(R.layout.fragment_add_kid_dialog, null)
        val dialog = AlertDialog.Builder(context).create()
        dialog.setView(view)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        tvTitle = view.findViewById(R.id.tvTitle)
        val btnClose: RippleImageView = view.findViewById(R.id.btnClose)
        llMenuItems = view.findViewById(R.id.llMenuItems)
        val btnAddKid: RippleView = view.findViewById(R.id.btnAddKid)
        val btnDeactivateKid: RippleView = view.findViewById(R.id.btnDeactivateKid)
        val tvActiveKidLock: TextView = view.findViewById(R.id.tvActiveKidLock)
        val btnKidLock: RippleView = view.findViewById(R.id.btnKidLock)
        // With kid lock on, the deactivate button is relabelled as a way back to the app, and the
        // lock notice and lock button appear; otherwise both stay hidden.
        if (Persistence.getKidLock(context) == true) {
            btnDeactivateKid.setText(R.string.back_to_app)
            tvActiveKidLock.setVisibility(View.VISIBLE)
            btnKidLock.setVisibility(View.VISIBLE)
        } else {
            btnDeactivateKid.setText(R.string.deactivate_kid)
            tvActiveKidLock.setVisibility(View.GONE)
            btnKidLock.setVisibility(View.GONE)
        }
        btnClose.setOnClickListener {
            dismiss()
        }

        btnAddKid.setOnClickListener {
            iDorfakAddKid?.call()
        }
        btnDeactivateKid.setOnClickListener {
            iDorfakDeactivateKid?.call()
        }
        btnKidLock.setOnClickListener {
            iDorfakKidLock?.call()
        }
        // The request is asynchronous, so this view is returned before any kid rows are added.
        getKids()
        return view
    }

    /**
     * Replaced by each successful response and holds the last fetched list.
     */
    private var kids = ArrayList<Kid>()


    override fun onStart() {
        super.onStart()

        // safety check
        dialog ?: return


        // The early return above guarantees a dialog here; wrapping both dimensions lets the
        // window size itself to the inflated content.
        dialog!!.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Posts the token with is_android set to 1. On success it appends one row per kid to
     * llMenuItems, then syncs the stored kid and the title.
     */
    fun getKids() {
        val responseListener: ResponseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                try {
                    val dorfakResponse = DorfakResponse(response)
                    if (dorfakResponse.isSuccess) {
                        // The order of the parsed list decides which kid is picked as the default
                        // further down.
                        kids = Kid.getList(dorfakResponse.data)
                        if (kids != null) {
                            // One loader serves all rows, and each avatar is requested at 200 by
                            // 200 pixels, fit centered.
                            val imageLoaderHelper = ImageLoaderHelper(dorfakActivity, false, true)
                            for (i in kids.indices) {
                                val kid = kids[i]
                                val mInflater = LayoutInflater.from(context)
                                val v: View =
                                    mInflater.inflate(R.layout.user_item_small, null, false)
                                val flItemUser: FrameLayoutRippleView = v.findViewById(R.id.flItemUser)
                                val tvName: TextView = v.findViewById(R.id.tvName)
                                val avatar: CircularImageView = v.findViewById(R.id.imgAvatar)
                                tvName.setText(kid.name + " (" + kid.kidGroupDescription + ")")
                                imageLoaderHelper.load(
                                    avatar,
                                    kid.avatarUrl,
                                    200,
                                    200,
                                    ImageView.ScaleType.FIT_CENTER
                                )
                                // The lambda given to setiDorfak0 saves the kid in its string form
                                // and hands it to iDorfakSelectKid. The same iDorfak0 is passed to
                                // the new fragment, and this dialog is dismissed right after that
                                // fragment is shown.
                                flItemUser.setOnClickListener {
                                    // Stores the chosen kid once the confirmation fragment calls back
                                    setiDorfak0 {
                                        Persistence.setKid(dorfakActivity, kid.toString())
                                        iDorfakSelectKid?.call(kid)
                                    }
                                    val phoneVerificationFragment =
                                        LeaveFiloKidsFragment(kid, true, iDorfak0)
                                    phoneVerificationFragment.show(
                                        dorfakActivity.supportFragmentManager,
                                        "DATE_TIME_PICKER_FRAGMENT"
                                    )
                                    dismiss()
                                }
                                // Rows are appended to whatever llMenuItems already holds, so they
                                // add to any rows from an earlier successful call.
                                llMenuItems!!.addView(v)
                            }
                        }
                        // If the stored kid string is empty, the last kid in the list becomes the
                        // default; with three kids, kids[2] is saved.
                        if (kids.isNotEmpty()) {
                            val kid = Persistence.getKid(dorfakActivity)
                            if (kid.isEmpty()) {
                                Persistence.setKid(
                                    dorfakActivity,
                                    kids[kids.size - 1].toString()
                                )
                            }
                        }
                        // An empty list clears the stored kid, so no earlier selection survives.
                        if (kids.isEmpty()) {
                            Persistence.setKid(dorfakActivity, null)
                        }
                        // The stored kid is parsed back and may be one saved before this response.
                        // A JSONException is rethrown unchecked and lands in the outer catch,
                        // which shows the generic error.
                        if (kids.isNotEmpty()) {
                            try {
                                kid = Kid(Persistence.getKid(dorfakActivity))
                                tvTitle.setText(getString(R.string.menu_kids_x, kid.name))
                            } catch (e: JSONException) {
                                throw RuntimeException(e)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Any failure while parsing or building rows ends here, and rows already added
                    // stay in place.
                    showErrorMessage(R.string.error_happend)
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                // A missing networkResponse means no HTTP reply arrived, so a retry dialog is
                // offered; a reply with an error status shows the generic message instead.
                if (error.networkResponse == null) {
                    getDataError()
                } else {
                    showErrorMessage(R.string.error_happend)
                }
            }
        }
        // Base address for the request; each call supplies its own endpoint path.
        val requestHelper = RequestHelper("https://app.example")
        val map: MutableMap<String, String?> = HashMap()
        map["token"] = Persistence.getToken(dorfakActivity)
        map["is_android"] = "1"
        requestHelper.post(
            dorfakActivity,
            "/kid/getUserKidList",
            responseListener,
            map
        )
    }

    /**
     * Retry closes the message and reissues getKids, while cancel only closes it.
     */
    private fun getDataError() {
        val materialDialog = MaterialDialog(dorfakActivity)
        materialDialog.setNegativeButton(
            R.string.retry
        ) {
            materialDialog.dismiss()
            getKids()
        }
        materialDialog.setThirdButton(
            R.string.cancel
        ) {
            materialDialog.dismiss()
        }
        materialDialog.setMessage(R.string.errorConnection).show()
    }

    /**
     * Each setter replaces a callback that the matching click listener reads only at click time,
     * so setting one after the view is built still takes effect.
     */
    fun setiDorfakDeactivateKid(iDorfakDeactivateKid: IDorfak0) {
        this.iDorfakDeactivateKid = iDorfakDeactivateKid
    }

    fun setiDorfakKAddKid(iDorfakAddKid: IDorfak0) {
        this.iDorfakAddKid = iDorfakAddKid
    }

    fun setiDorfakKidLock(iDorfakKidLock: IDorfak0) {
        this.iDorfakKidLock = iDorfakKidLock
    }

    fun setiDorfakSelectKid(iDorfakSelectKid: IDorfak1) {
        this.iDorfakSelectKid = iDorfakSelectKid
    }
}
