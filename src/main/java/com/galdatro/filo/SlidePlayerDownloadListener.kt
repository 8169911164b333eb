/*
 * Shows download progress from SlidePlayerActivity's download events, and once a download
 * completes opens the video in an external player and then copies it into the media store. onStart
 * resets the progress view and attaches a PushActivity intent to the item. updateProgress shows
 * the bar only while the downloading video code matches the adapter's current video. onComplete,
 * onFail and onCancel hide it, while message and errorMessage forward text to the activity.
 */
package com.galdatro.filo

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.galdatro.dorfaklib.network.downloadmanager.DownloadItem
import com.galdatro.dorfaklib.network.downloadmanager.DownloadListener
import com.galdatro.filo.config.AppSetting
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

// SlidePlayerActivity registers this listener under the name DownloadServiceListener.
typealias DownloadServiceListener = SlidePlayerDownloadListener

class SlidePlayerDownloadListener(private val activity: SlidePlayerActivity) : DownloadListener {
    override fun onAddToQueue(downloadItem: DownloadItem) {

    }

    override fun onPreparing(downloadItem: DownloadItem) {

    }

    override fun onStart(downloadItem: DownloadItem) {
        activity.downloadProgress.visibility = View.VISIBLE
        activity.downloadProgress.progress = 0F
        val intent = Intent(activity.applicationContext, PushActivity::class.java)
        intent.putExtra(PushActivity.EX_ACTION, "MyDownload")
        // Stored on the item as its completeNotificationIntent, with EX_ACTION set to MyDownload.
        downloadItem.completeNotificationIntent = intent
    }

    override fun updateProgress(downloadItem: DownloadItem, i: Int) {
        val currentID = activity.videoCodeDownload
        // A null adapter video compares as an empty string, so the bar stays hidden unless
        // videoCodeDownload is also empty.
        if (currentID == (activity.slidePlayerAdapter.video?.videoCode ?: "")) {
            activity.downloadProgress.visibility = View.VISIBLE
        } else {
            activity.downloadProgress.visibility = View.GONE
        }
        // Progress is updated even while hidden, so the value is already current if the matching
        // video is shown again.
        activity.downloadProgress.progress = i.toFloat()
        activity.downloadProgress.progressBarColor =
            ContextCompat.getColor(
                activity,
                R.color.red_500
            )
    }

    override fun onComplete(downloadItem: DownloadItem) {
        activity.downloadProgress.visibility = View.GONE

        try {

            // videoPath is where the download landed, for example /a/v.mp4 for directory /a and
            // name v.mp4. The player and the media store copy read the same name under the
            // external storage directory instead, and videoPath is used only as the rename source
            // below.
            val videoPath = downloadItem.targetDirPath + "/" + downloadItem.targetFileName
            var filePath = AppSetting.getExternalStorage(activity)

            filePath += "/" + downloadItem.targetFileName

            val file = File(filePath)

            // getUriForFile throws IllegalArgumentException when the file's directory is not
            // covered by the provider's configured paths; the outer catch turns that into
            // error_happend.
            val uri1 = FileProvider.getUriForFile(
                activity, activity.packageName + ".fileprovider",
                file
            )


            val intent = Intent(Intent.ACTION_VIEW, uri1)
            intent.setDataAndType(uri1, "video/mp4")
            // Without this grant the receiving player cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // If no app handles the intent, ActivityNotFoundException skips all media store work
            // below and shows player_not_found.
            activity.startActivity(intent)

            // Publish the video to the media store; if no entry can be created, move the file and register it instead
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/filo")
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            val uri: Uri? = activity.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues
            )
            var outputStream: OutputStream? = null
            if (uri != null) {
                // On any copy failure the newly inserted row is deleted so no empty entry remains,
                // and the exception is rethrown to the outer catch.
                try {
                    outputStream = activity.contentResolver.openOutputStream(uri)
                    outputStream.use {
                        FileInputStream(file).use { inputStream ->
                            var len: Int;
                            val buffer = ByteArray(1024)
                            while (true) {
                                len = inputStream.read(buffer)
                                // read returns -1 at end of stream, which ends the copy.
                                if (len <= 0) break
                                outputStream!!.write(buffer, 0, len)
                            }
                            outputStream!!.flush()
                        }
                    }
                } catch (e: Exception) {
                    activity.contentResolver.delete(uri, null, null)
                    throw e
                }
            } else {
                val resolver = activity.contentResolver

                val videoFile = File(videoPath)
                val newFile = File(filePath).absoluteFile
                // renameTo reports failure by returning false, in which case nothing is registered
                // and no error is shown.
                val success = videoFile.renameTo(newFile)

                if (success) {

                    val values = ContentValues()
                    values.put(MediaStore.Video.Media.DATA, newFile.absolutePath)
                    values.put(MediaStore.Video.Media.TITLE, "My Video")
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")

                    // The path is recorded through the DATA column, and scanFile then asks the
                    // scanner to index the moved file.
                    resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

                    MediaScannerConnection.scanFile(
                        activity.applicationContext,
                        arrayOf(newFile.absolutePath),
                        arrayOf("video/mp4"),
                        null
                    )
                }
            }

        } catch (e: ActivityNotFoundException) {
            activity.showErrorMessage(R.string.player_not_found)
        } catch (e: Exception) {
            activity.showErrorMessage(R.string.error_happend)
        }
    }

    override fun onFail(downloadItem: DownloadItem, s: String) {
        activity.downloadProgress.visibility = View.GONE

    }

    override fun onCancel(i: Int) {
        activity.downloadProgress.visibility = View.GONE

    }

    override fun message(msg: String) {
        activity.showMessage(msg)
    }

    override fun errorMessage(msg: String) {
        activity.showErrorMessage(msg)
    }

}
