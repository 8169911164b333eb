/*
 * Makes one mention in a caption tappable: a tap opens a profile, and the span draws as color_2
 * text with no underline, styled the same as the hashtag span.
 */
package com.galdatro.filo.adapter

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.galdatro.filo.MainActivity
import com.galdatro.filo.R
import com.galdatro.filo.model.Action

class ClickableMentionSpan(val adapter: SlidePlayerAdapter, val finalI: Int) : ClickableSpan() {

    override fun onClick(textView: View) {
        // finalI picks the entry in adapter.mentions, which must be non-null; the name gets an
        // "@#" prefix before it is passed with Action.Profile.
        MainActivity().openActivity(adapter.activity as Activity,Action.Profile,"@#" +adapter.mentions!![finalI])
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(adapter.activity, R.color.color_2)

    }
}
