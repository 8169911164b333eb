/*
 * Maps one row of the video_history SQLite table through BaseDAO. getData turns the fields into
 * ContentValues for writing, and bindField rebuilds an instance from a cursor row.
 * createTableQuery supplies the schema. getVideoIds returns the current user's video ids, highest
 * row id first. deleteItem removes rows whose expiry text sorts before the current Persian date. A
 * separate JSON form with short keys round-trips through toString, the string constructor and the
 * companion getList.
 */
package com.galdatro.filo.model

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.galdatro.dorfaklib.infrastructure.date.DateHelper
import com.galdatro.filo.data.Persistence
import com.galdatro.filo.db.DBHelper
import com.galdatro.filo.db.dao.BaseDAO
import org.json.JSONArray
import org.json.JSONObject

/**
 * tableName is an override, so BaseDAO gets the table name from here and by default works on
 * video_history.
 */
class VideoHistory(
    context: Context?,
    var id: Int,var videoId: Long,
    var videoCode: String,
    var userId: Long,
    var createDate: String,
    var expiryDate: String
    , override var tableName: String = VIDEO_HISTORY_TABLE
): BaseDAO(context) {

    /**
     * Gives zeroed and empty fields, which is how the other methods create an instance just to run
     * a query.
     */
    constructor(context: Context?):this(context, 0, 0L, "", 0L, "", "")

    fun getVideoIds():ArrayList<Long>{
        val jsonObject= JSONObject()
        val userId = Persistence.getUserId(context)
        jsonObject.put(VIDEO_HISTORY_USER_ID,userId)
        // Rows are filtered on the user_id column and sorted by descending autoincrement id, so
        // the most recently inserted rows come first.
        val videoHistoryList=VideoHistory(context).getList(jsonObject," id DESC ") as List<VideoHistory>
        // Only video ids are kept, and if one video was recorded in several rows it appears once
        // per row.
        val videoHistoryIds=ArrayList<Long>()
        for (item in videoHistoryList){
            videoHistoryIds.add(item.videoId)
        }
        return videoHistoryIds
    }


    public fun deleteItem() {
        val context = this.context
        // Does nothing when there is no context or the table has not been created yet.
        if(context != null && DBHelper.isTableExists(context, VIDEO_HISTORY_TABLE)) {
            // The comparison is between text values, so it orders dates correctly only when stored
            // expiry dates use the same fixed-width format as DateHelper.getPersianDate().
            VideoHistory(context).execSql(
                "DELETE FROM " + VIDEO_HISTORY_TABLE +
                        " WHERE " + VIDEO_HISTORY_EXPIRY_DATE + " < '" + DateHelper.getPersianDate() + "'"
            )
        }
    }

    /**
     * IF NOT EXISTS leaves an existing table untouched, so repeat calls keep its rows.
     */
    fun createTableQuery():String {
        return "CREATE TABLE IF NOT EXISTS $VIDEO_HISTORY_TABLE(" +
                "$VIDEO_HISTORY_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$VIDEO_HISTORY_VIDEO_ID BIGINT," +
                "$VIDEO_HISTORY_VIDEO_CODE NVARCHAR(50)," +
                "$VIDEO_HISTORY_USER_ID BIGINT," +
                "$VIDEO_HISTORY_CREATE_DATE NVARCHAR(50)," +
                "$VIDEO_HISTORY_EXPIRY_DATE NVARCHAR(50)" +
                ")"
    }

    /**
     * The id column is left out, so on insert SQLite assigns it through AUTOINCREMENT.
     */
    override fun getData(): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(VIDEO_HISTORY_VIDEO_ID, videoId)
        contentValues.put(VIDEO_HISTORY_USER_ID, userId)
        contentValues.put(VIDEO_HISTORY_VIDEO_CODE, videoCode)
        contentValues.put(VIDEO_HISTORY_CREATE_DATE, createDate)
        contentValues.put(VIDEO_HISTORY_EXPIRY_DATE, expiryDate)
        return contentValues
    }

    /**
     * Columns are looked up by name. If a column is missing, getColumnIndex returns -1 and the
     * getter that follows throws. The new instance takes the passed context rather than
     * this.context.
     */
    override fun bindField(context: Context?, cursor: Cursor): Any {
        val id=cursor.getInt(cursor.getColumnIndex(VIDEO_HISTORY_ID))
        val videoId=cursor.getLong(cursor.getColumnIndex(VIDEO_HISTORY_VIDEO_ID))
        val videoCode=cursor.getString(cursor.getColumnIndex(VIDEO_HISTORY_VIDEO_CODE))
        val userId=cursor.getLong(cursor.getColumnIndex(VIDEO_HISTORY_USER_ID))
        val createDate=cursor.getString(cursor.getColumnIndex(VIDEO_HISTORY_CREATE_DATE))
        val expiryDate=cursor.getString(cursor.getColumnIndex(VIDEO_HISTORY_EXPIRY_DATE))

        return VideoHistory(
            context,
            id,
            videoId,
            videoCode,
            userId,
            createDate,
            expiryDate
            )
    }


    /**
     * Uses the short keys i, vi, vc, ui, cd and ed, which are the ones the string constructor
     * reads back.
     */
    override fun toString(): String {
        var jsonObject= JSONObject()

        jsonObject.put("i", id)
        jsonObject.put("vi", videoId)
        jsonObject.put("vc", videoCode)
        jsonObject.put("ui", userId)
        jsonObject.put("cd", createDate)
        jsonObject.put("ed", expiryDate)

        return jsonObject.toString()
    }
    /**
     * Starts from a zeroed instance and overwrites only the fields whose keys are present. getInt
     * and getLong throw JSONException when a value cannot be coerced to a number.
     */
    constructor(context: Context?,jsonString:String):this(context){
        var jsonObject= JSONObject(jsonString)

        if(jsonObject.has("i")){
            id=jsonObject.getInt("i")
        }
        if(jsonObject.has("vi")){
            videoId=jsonObject.getLong("vi")
        }
        if(jsonObject.has("vc")){
            videoCode=jsonObject.getString("vc")
        }
        if(jsonObject.has("ui")){
            userId=jsonObject.getLong("ui")
        }
        if(jsonObject.has("cd")){
            createDate=jsonObject.getString("cd")
        }
        if(jsonObject.has("ed")){
            expiryDate=jsonObject.getString("ed")
        }

    }


    companion object {
        fun getList(context: Context?, jsonString: String):ArrayList<VideoHistory>{

            val jsonArray=JSONArray(jsonString)
            val videoHistoryList=ArrayList<VideoHistory>()
            for (i in 0..jsonArray.length()-1){
                // Each element is turned back into JSON text and parsed by the string constructor,
                // so elements must be objects that use the short keys.
                val videoHistory=VideoHistory(context,jsonArray[i].toString())
                videoHistoryList.add(videoHistory)
            }
            return videoHistoryList
        }

        /**
         * These column names are shared by the schema, getData, bindField and the queries, so
         * renaming one changes all of them together.
         */
        const val VIDEO_HISTORY_TABLE="video_history"
        const val VIDEO_HISTORY_ID="id"
        const val VIDEO_HISTORY_VIDEO_ID="video_id"
        const val VIDEO_HISTORY_VIDEO_CODE="video_code"
        const val VIDEO_HISTORY_USER_ID="user_id"
        const val VIDEO_HISTORY_CREATE_DATE="create_date"
        const val VIDEO_HISTORY_EXPIRY_DATE="expiry_date"
    }
}
