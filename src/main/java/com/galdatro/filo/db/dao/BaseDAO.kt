/*
 * Gives each table-backed model shared read, insert, update, delete and count operations. A
 * subclass supplies tableName, getData for the row's column values, and bindField to turn a cursor
 * row into a model. Filters arrive as a JSONObject: each key becomes a "key=?" clause joined with
 * AND, and each value is bound as a string. Each method opens its own connection from the shared
 * helper and closes it before returning. find and getList return an empty result when the context
 * is null or the table does not exist.
 */
package com.galdatro.filo.db.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.galdatro.dorfaklib.utils.LogHelper
import com.galdatro.filo.db.DBHelper

import java.io.Serializable

import org.json.JSONObject

abstract class BaseDAO(val context: Context?) : Serializable {
    /**
     * Only getList assigns and closes this field; find and countItems use local cursors.
     */
    lateinit var cursor: Cursor
    private val dbHelper = DBHelper(context)
    abstract var tableName: String
    /**
     * Called once per row with the cursor already positioned on that row.
     */
    abstract fun bindField(context: Context?, cursor: Cursor): Any?

    // Returns the first matching row in the given order (the newest by default), or an empty
    // string when nothing matches
    fun find(data: JSONObject?, order: String = "id DESC"): Any? {
        var model: Any? = ""
        if (context != null && DBHelper.isTableExists(context, tableName)) {
            val db = dbHelper.readableDatabase
            var conditions = ""
            var conditionValues: MutableList<String> = mutableListOf()
            if (data != null) {
                for (key in data.keys()) {
                    // For {"video_id":"7"} this appends " AND video_id=?" and binds "7"; keys are
                    // placed into the SQL text, values are passed as arguments.
                    conditions += " AND " + key + "=?"
                    conditionValues.add(data.getString(key))
                }
            }
            // WHERE 1=1 lets every clause begin with AND, and with no filter it matches every row.
            val SQL = "SELECT * FROM $tableName WHERE 1=1 $conditions ORDER BY $order LIMIT 1"
            try {
                val cursor = db.rawQuery(SQL, conditionValues.toTypedArray())
                if (cursor.moveToFirst()) {
                    // LIMIT 1 leaves one row, so with the default "id DESC" the row kept has the
                    // largest id.
                    do {
                        model = bindField(context, cursor)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            } finally {
                db.close()
            }
        }
        return model
    }

    // Read
    fun getList(
        condition: JSONObject? = null,
        order: String = " id DESC "
    ): List<Any?> {
        var conditionSql = ""
        val conditionValues: MutableList<String> = mutableListOf()
        val objects: ArrayList<Any?> = ArrayList()
        if (context != null && DBHelper.isTableExists(context, tableName)) {
            val db = dbHelper.readableDatabase

            if (condition != null) {
                for (key in condition.keys()) {
                    conditionSql += " AND " + key + "=?"
                    conditionValues.add(condition.getString(key))
                }
            }
            // The query string has the same shape as in find but has no LIMIT, so every matching
            // row is bound into the list in the given order.
            cursor = db.rawQuery(
                "SELECT * FROM $tableName WHERE 1=1 $conditionSql ORDER BY $order",
                conditionValues.toTypedArray()
            )

            if (cursor.moveToFirst())
                do {
                    val model = bindField(context, cursor)
                    objects.add(model)
                } while (cursor.moveToNext())
            cursor.close()
            db.close()
        }
        return objects
    }

    // Insert
    fun insert(): Long {
        val db: SQLiteDatabase = dbHelper.writableDatabase
        return try {
            // Any exception from here on, including from the create statements, is caught and
            // turned into a -1 result.
            dbHelper.onCreate(db)
            // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
            // inserted.
            val result = db.insert(tableName, null, getData())
            LogHelper.d("Inserted with ID: $result")
            LogHelper.d("resultt", result)
            result
        } catch (e: Exception) {
            LogHelper.e("Insert failed", e)
            -1L
        } finally {
            db.close()
        }
    }

    abstract fun getData(): ContentValues

    // Update
    fun update(data: JSONObject): Long {
        var conditions = ""
        // The array is sized to the key count so that each value sits at the same position as its
        // placeholder.
        val conditionValues = arrayOfNulls<String>(data.length())
        var index = 0
        for (key in data.keys()) {
            // For {"id":"3","type":"a"} this builds "  id = ? AND  type = ?" with the arguments
            // ["3","a"].
            val sep = if (conditions.isEmpty()) " " else " AND "
            conditions += "$sep $key = ?"
            conditionValues[index] = data.getString(key)
            index++
        }

        val db = dbHelper.writableDatabase
        // Every matched row is overwritten with this object's getData values; the number of
        // affected rows is widened to Long.
        val result = db.update(tableName, getData(), conditions, conditionValues)
        db.close()
        return result.toLong()
    }

    // Delete
    fun delete(data: JSONObject): Boolean {
        var conditions = ""
        val conditionValues = arrayOfNulls<String>(data.length())
        var index = 0
        for (key in data.keys()) {
            val sep = if (conditions.isEmpty()) " " else " AND "
            conditions += "$sep $key = ?"
            conditionValues[index] = data.getString(key)
            index++
        }
        val db = dbHelper.writableDatabase
        // The result is the number of rows removed, so true means at least one row matched.
        val result = db.delete(tableName, conditions, conditionValues)
        db.close()
        return result > 0
    }
    fun execSql(query: String) {
        Log.d("sssss",getList().toString())
        val db = dbHelper.writableDatabase
        db.execSQL(query)
        db.close()
    }
    fun countItems(): Int {
        val db: SQLiteDatabase = dbHelper.readableDatabase
        var count = 0
        try {
            val cursor: Cursor = db.rawQuery(
                "SELECT COUNT(*) FROM $tableName", null
            )

            // COUNT(*) always yields one row, and column 0 holds the total; if the query throws,
            // count stays 0.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0)
            }
            cursor.close()
        } catch (e: Exception) {
            LogHelper.e("Count failed", e)
        } finally {
            db.close()
        }
        return count
    }
}
