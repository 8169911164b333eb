/*
 * Shows a help dialog with kid-lock, add-kid and exit buttons, each of which hands its click to a
 * callback the host assigns. onCreateDialog inflates the layout once into view and attaches it to
 * an AlertDialog. onCreateView then reuses that same view, so it depends on onCreateDialog having
 * run first. It bolds the leading characters of three texts and shows the kid-lock button only
 * when the persisted kid-lock setting is true.
 */
package com.galdatro.filo.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galdatro.dorfaklib.DorfakDialogFragment
import com.galdatro.dorfaklib.domain.IDorfak0
import com.galdatro.dorfaklib.ui.RippleImageView
import com.galdatro.dorfaklib.ui.RippleView
import com.galdatro.filo.R
import com.galdatro.filo.data.Persistence

// argument key for the flag passed to newInstance
private const val ARG_PARAM1 = "flag"

class KidsHelpDialogFragment : DorfakDialogFragment() {
    // main functions
    var iDorfakKidLock: IDorfak0? = null
    /**
     * Like the other two callbacks, this may stay null, in which case its button click does
     * nothing.
     */
    var iDorfakAddKid: IDorfak0? = null
    var iDorfakExit: IDorfak0? = null

    /**
     * This is set in onCreateDialog and read in onCreateView; reading it before it is assigned
     * throws because it is lateinit.
     */
    private lateinit var view: View

    companion object {

        // create an instance carrying the given flag
        @JvmStatic
        fun newInstance(flag: Boolean) =
                KidsHelpDialogFragment().apply {
                    // The flag is stored in the arguments bundle under the "flag" key.
                    arguments = Bundle().apply {
                        putBoolean(ARG_PARAM1, flag)
                    }
                }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        view = layoutInflater.inflate(R.layout.fragment_kids_help_dialog, null)
        // The dialog is built with no title or buttons, so every action comes from the inflated
        // layout.
        val alertDialog = builder.create()
        alertDialog.setView(view)
        return alertDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val btnClose: RippleImageView = view.findViewById(R.id.btnClose)
        val tvLeaveFiloKids :TextView= view.findViewById(R.id.tvLeaveFiloKids)
        val tvKidLock :TextView= view.findViewById(R.id.tvKidLock)
        val tvAddKid :TextView= view.findViewById(R.id.tvAddKid)
        val btnKidLock: RippleView = view.findViewById(R.id.btnKidLock)
        val btnAddKid: RippleView = view.findViewById(R.id.btnAddKid)
        val btnExit: RippleView = view.findViewById(R.id.btnExit)
        val signLeave:Spannable= SpannableString(tvLeaveFiloKids.text)
        // The end index must not exceed the text length, or setSpan throws
        // IndexOutOfBoundsException. For a 20-character text, characters 0 to 16 become bold, and
        // because the span is exclusive at both ends, text inserted at either edge stays plain.
        signLeave.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, 17,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvLeaveFiloKids.text=signLeave

        val signLock:Spannable= SpannableString(tvKidLock.text)
        signLock.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, 9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvKidLock.text=signLock

        val signKid:Spannable= SpannableString(tvAddKid.text)
        signKid.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, 13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvAddKid.text=signKid

        // GONE removes the button from the layout rather than leaving an empty gap.
        if (Persistence.getKidLock(context))
            btnKidLock.visibility = View.VISIBLE
        else
            btnKidLock.visibility = View.GONE

        // Closing dismisses the dialog without calling any callback.
        btnClose.setOnClickListener { dismiss() }

        btnKidLock.setOnClickListener {
            // The click does not dismiss the dialog, so the callback decides whether it closes.
            iDorfakKidLock?.call()
        }

        btnAddKid.setOnClickListener {
            iDorfakAddKid?.call()
        }

        btnExit.setOnClickListener {
            iDorfakExit?.call()
        }

        return view
    }

    // set the desired dimension for the dialog
    override fun onStart() {
        super.onStart()
        // The window only exists after super.onStart, and the safe calls make this do nothing if
        // it is missing.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // set main functions
    fun setiDorfakKidLock(iDorfakKidLock: IDorfak0) {
        // Unlike assigning the property, this setter accepts only non-null values, so it cannot
        // clear a callback.
        this.iDorfakKidLock = iDorfakKidLock
    }

    fun setiDorfakAddKid(iDorfakAddKid: IDorfak0) {
        this.iDorfakAddKid = iDorfakAddKid
    }

    fun setiDorfakExit(iDorfakExit: IDorfak0) {
        this.iDorfakExit = iDorfakExit
    }
}
