package com.galdatro.filo.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.galdatro.dorfaklib.network.ImageLoaderHelper
import com.galdatro.dorfaklib.utils.LogHelper
import com.nostra13.universalimageloader.core.assist.FailReason

/**
 * Retries an image load. When loading fails, it logs the url and asks the adapter's
 * imageLoaderHelper to load imageUrl into imgPreview again, at w by h with center crop. A
 * successful load is ignored.
 */
class RetryImageListener(
    private val imageUrl: String,
    private val adapter: SlidePlayerAdapter,
    private val imgPreview: ImageView,
    private val w: Int,
    private val h: Int
) : ImageLoaderHelper.IListener {
    override fun onLoadingFailed(s: String, view: View, failReason: FailReason) {
        LogHelper.d("retry1 url image", imageUrl)
        // The failing s and view are ignored, so the retry always uses the values given to the
        // constructor.
        adapter.imageLoaderHelper.load(
            imgPreview,
            null,
            null,
            imageUrl,
            w,
            h, ImageView.ScaleType.CENTER_CROP,
            null
        )
    }

    override fun onLoadingComplete(s: String, view: View, bitmap: Bitmap) {
    }


}
