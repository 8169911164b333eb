/*
 * Holds one record of a user's playback position in a video and also serves as the accessor for
 * the play_time table, overriding BaseDAO's getData and bindField. Records move between three
 * forms: compact JSON with short keys, ContentValues for writes, and Cursor rows for reads.
 * toString writes the JSON, and the string constructor and the companion getList read it.
 * createTableQuery defines the table and deleteItem drops expired rows. findItem and getVideoIds
 * read the current user's rows through the inherited getList, building a fresh PlayTime for each
 * query.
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

class PlayTime : BaseDAO {
    var id: Int = 0
    var userId: Long = 0
    var videoId: Long = 0
    var duration: Int = 0
    var currentTime: Long = 0
    var createDate: String = ""
    var expiryDate: String = ""
    /**
     * Defaults to play_time; only the full constructor can set another name.
     */
    override var tableName = PLAY_TIME_TABLE

    companion object {
        const val PLAY_TIME_TABLE = "play_time"
        const val PLAY_TIME_ID = "id"
        const val PLAY_TIME_USER_ID = "user_id"
        const val PLAY_TIME_VIDEO_ID = "video_id"
        const val PLAY_TIME_DURATION = "duration"
        const val PLAY_TIME_CURRENT_TIME = "current_time"
        const val PLAY_TIME_CREATE_DATE = "create_date"
        const val PLAY_TIME_EXPIRY_DATE = "expiry_date"

        /**
         * Parses each element's text form with the JSON constructor, so elements are expected to
         * be objects with the short keys; every result shares the given context.
         */
        fun getList(context: Context?, jsonString: String): ArrayList<PlayTime> {
            val array = JSONArray(jsonString)
            val list = ArrayList<PlayTime>()
            for (i in 0 until array.length()) {
                list.add(PlayTime(context, array.get(i).toString()))
            }
            return list
        }
    }

    constructor(context: Context?) : super(context) {

    }


    /**
     * Used by bindField to build a record from a row.
     */
    constructor(
        context: Context?,
        id: Int,
        userId: Long,
        videoId: Long,
        duration: Int,
        currentTime: Long,
        createDate: String,
        expiryDate: String,
        tableName: String = PLAY_TIME_TABLE
    ) : super(context) {
        this.id = id
        this.userId = userId
        this.videoId = videoId
        this.duration = duration
        this.currentTime = currentTime
        this.createDate = createDate
        this.expiryDate = expiryDate
        this.tableName = tableName
    }

    /**
     * Starts from the defaults of the context constructor, so a missing short key leaves its field
     * at 0 or an empty string.
     */
    constructor(context: Context?, jsonString: String) : this(context) {
        val obj = JSONObject(jsonString)
        if (obj.has("i")) {
            id = obj.getInt("i")
        }
        if (obj.has("ui")) {
            userId = obj.getLong("ui")
        }
        if (obj.has("vi")) {
            videoId = obj.getLong("vi")
        }
        if (obj.has("d")) {
            duration = obj.getInt("d")
        }
        if (obj.has("c")) {
            currentTime = obj.getLong("c")
        }
        if (obj.has("cd")) {
            createDate = obj.getString("cd")
        }
        if (obj.has("ed")) {
            expiryDate = obj.getString("ed")
        }

    }

    /**
     * id is left out so that the AUTOINCREMENT key in createTableQuery assigns it on insert.
     */
    override fun getData(): ContentValues {
        val values = ContentValues()
        values.put(PLAY_TIME_USER_ID, userId)
        values.put(PLAY_TIME_VIDEO_ID, videoId)
        values.put(PLAY_TIME_DURATION, duration)
        values.put(PLAY_TIME_CURRENT_TIME, currentTime)
        values.put(PLAY_TIME_CREATE_DATE, createDate)
        values.put(PLAY_TIME_EXPIRY_DATE, expiryDate)
        return values
    }

    /**
     * Returns a new PlayTime rather than filling this one. A SQL NULL in either date column makes
     * !! throw NullPointerException.
     */
    override fun bindField(context: Context?, cursor: Cursor): Any {
        val id = cursor.getInt(cursor.getColumnIndex(PLAY_TIME_ID))
        val userId = cursor.getLong(cursor.getColumnIndex(PLAY_TIME_USER_ID))
        val videoId = cursor.getLong(cursor.getColumnIndex(PLAY_TIME_VIDEO_ID))
        val duration = cursor.getInt(cursor.getColumnIndex(PLAY_TIME_DURATION))
        val currentTime = cursor.getLong(cursor.getColumnIndex(PLAY_TIME_CURRENT_TIME))
        val createDate = cursor.getString(cursor.getColumnIndex(PLAY_TIME_CREATE_DATE))
        val expiryDate = cursor.getString(cursor.getColumnIndex(PLAY_TIME_EXPIRY_DATE))
        return PlayTime(context, id, userId, videoId, duration, currentTime, createDate!!, expiryDate!!)
    }

    /**
     * Uses the same short keys that the string constructor reads, so the output parses back to the
     * same field values. tableName and context are not written.
     */
    override fun toString(): String {
        val obj = JSONObject()
        obj.put("i", id)
        obj.put("ui", userId)
        obj.put("vi", videoId)
        obj.put("d", duration)
        obj.put("c", currentTime)
        obj.put("cd", createDate)
        obj.put("ed", expiryDate)
        return obj.toString()
    }

    /**
     * Does nothing without a context or before the table exists. Expiry dates are compared as text
     * against the current Persian date string, so which rows go follows the text order of those
     * strings.
     */
    fun deleteItem() {
        if (context != null && DBHelper.isTableExists(context!!, PLAY_TIME_TABLE)) {
            PlayTime(context).execSql("DELETE FROM $PLAY_TIME_TABLE WHERE $PLAY_TIME_EXPIRY_DATE < '${DateHelper.getPersianDate()}'")
        }
    }

    /**
     * Each match overwrites the previous one, so the last matching element of the id-descending
     * list wins. With no match the result is an empty PlayTime whose id is 0.
     */
    fun findItem(videoId: Long): PlayTime {
        val json = JSONObject()
        json.put(PLAY_TIME_USER_ID, Persistence.getUserId(context))
        val playTimeList = PlayTime(context).getList(json, " $PLAY_TIME_ID DESC ") as List<PlayTime>
        var playTimeItem = PlayTime(context)
        playTimeList.forEach {
            if (it.videoId == videoId)
                playTimeItem = it
        }
        return playTimeItem
    }

    /**
     * Keeps list order and duplicates: a video stored twice for the user appears twice.
     */
    fun getVideoIds(): ArrayList<Long> {
        val json = JSONObject()
        json.put(PLAY_TIME_USER_ID, Persistence.getUserId(context))
        val playTimeList = PlayTime(context).getList(json, " $PLAY_TIME_ID DESC ") as List<PlayTime>
        val videoIdList = ArrayList<Long>()
        playTimeList.forEach {
            videoIdList.add(it.videoId)
        }
        return videoIdList
    }

    /**
     * IF NOT EXISTS makes repeated calls harmless.
     */
    fun createTableQuery(): String {
        return "CREATE TABLE IF NOT EXISTS $PLAY_TIME_TABLE(" +
                "$PLAY_TIME_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$PLAY_TIME_USER_ID BIGINT," +
                "$PLAY_TIME_VIDEO_ID BIGINT," +
                "$PLAY_TIME_DURATION INTEGER," +
                "$PLAY_TIME_CURRENT_TIME BIGINT," +
                "$PLAY_TIME_CREATE_DATE NVARCHAR(50)," +
                "$PLAY_TIME_EXPIRY_DATE NVARCHAR(50))"

    }

    /**
     * Returns a fraction, not a percentage: currentTime 30 and duration 120 give 0.25. Float
     * division makes a duration of 0 yield Infinity, or NaN when currentTime is also 0.
     */
    fun percentTime(currentTime: Long, duration: Int): Float {
        return currentTime.toFloat() / duration.toFloat()
    }

}
