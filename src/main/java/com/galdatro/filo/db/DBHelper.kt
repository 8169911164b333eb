/*
 * Opens the app's SQLite database and creates its tables when the database is first created, using
 * the create statements built by the PlayTime and VideoHistory models. getDB builds a new helper
 * and returns its writable connection on each call. isTableExists looks the name up in
 * sqlite_master with a bound parameter and closes its connection before returning.
 */
package com.galdatro.filo.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.galdatro.filo.model.PlayTime
import com.galdatro.filo.model.VideoHistory

class DBHelper(val context: Context?) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        // SQLiteOpenHelper calls this when the database file does not exist yet, and
        // BaseDAO.insert also calls it directly before each insert.
        db?.execSQL(PlayTime(context).createTableQuery())
        db?.execSQL(VideoHistory(context).createTableQuery())
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        TODO("Not yet implemented")
    }

    companion object {
        private const val DB_NAME = "filo.db"
        private const val DB_VERSION = 1
        fun getDB(context: Context?): SQLiteDatabase {
            val dbHelper = DBHelper(context)
            return dbHelper.writableDatabase
        }

        fun isTableExists(context: Context, tableName: String): Boolean {
            val db = getDB(context)
            val query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?"
            val cursor = db.rawQuery(query, arrayOf(tableName))
            // A table name is listed at most once in sqlite_master, so the count here is 0 or 1.
            val exists = cursor.count > 0
            cursor.close()
            db.close()
            return exists
        }
    }
}
