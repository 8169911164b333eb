/*
 * Makes one hashtag in a caption tappable: a tap runs a tag search, and the span draws as color_2
 * text with no underline.
 */
package com.galdatro.filo.adapter

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.galdatro.filo.R
import com.galdatro.filo.SearchActivity
import com.galdatro.filo.model.Action

class ClickableHashtagSpan(val adapter: SlidePlayerAdapter, val finalI: Int) : ClickableSpan() {

    override fun onClick(textView: View) {
        // finalI picks the entry in adapter.videoHashtags, which must be non-null and hold that
        // index; the entry is cast to String for the search.
        SearchActivity().openActivity(adapter.activity as Activity,adapter.videoHashtags!![finalI] as String,Action.SearchTag)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(adapter.activity, R.color.color_2)

    }
}
