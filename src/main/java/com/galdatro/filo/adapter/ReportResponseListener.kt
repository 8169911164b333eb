/*
 * Handles the server reply to a video report. The progress indicator is hidden first in every
 * case. Then the code shows a success message, the server's error, or a generic error.
 */
package com.galdatro.filo.adapter

import com.android.volley.VolleyError
import com.galdatro.dorfaklib.infrastructure.DorfakResponse
import com.galdatro.dorfaklib.network.volley.ResponseListener
import com.galdatro.dorfaklib.utils.LogHelper
import com.galdatro.filo.R

class ReportResponseListener(private val adapter: SlidePlayerAdapter) : ResponseListener {

    override fun onResponse(s: String) {
        adapter.activity.hideProgress()
        try {
            val response = DorfakResponse(s)
            if (response.isSuccess) {
                adapter.activity.showMessage(R.string.video_reported)
            } else {
                adapter.activity.showErrorMessage(response.error)
            }
        } catch (ex: Exception) {
            LogHelper.d("/report/send:$ex")
            adapter.activity.showErrorMessage(R.string.error_happend)
        }
    }

    override fun onErrorResponse(e: VolleyError) {
        adapter.activity.hideProgress()
        adapter.activity.showErrorMessage(e as Exception)
    }
}
