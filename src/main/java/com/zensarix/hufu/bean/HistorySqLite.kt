/*
 * Keeps history entries in one SQLite table of the database file HistorySqLite.db, through a
 * single helper that the companion's instance function creates and shares. Callers fetch a
 * database from instance and pass it to the add, delete and query methods. The query method closes
 * the database it is given, so later calls must fetch one again. A null field on the entity is
 * left out of the insert.
 */
package com.zensarix.hufu.bean

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class HistorySqLite(context: Context?) : SQLiteOpenHelper(context, "HistorySqLite.db", null, 1) {
    var TABLE_NAME: String = "History"
    var VALUE_ID: String = "_id"
    var VALUE_CONTENT: String = "content"
    var VALUE_TYPE: String = "type"
    var VALUE_TIME: String = "time"
    var VALUE_CODE_TYPE: String = "code_type"

    /**
     * insert returns the new row id, or -1 on failure; row ids start at 1, so any successful
     * insert yields true.
     */
    fun addHistoryData(sqLiteDatabase: SQLiteDatabase, entity: HistoryEntity): Boolean {
        val contentValues = ContentValues()
        if (entity.content != null) {
            contentValues.put(VALUE_CONTENT, entity.content)
        }
        if (entity.type != null) {
            contentValues.put(VALUE_TYPE, entity.type)
        }
        if (entity.time != null) {
            contentValues.put(VALUE_TIME, entity.time.toString())
        }
        if (entity.codeType != null) {
            contentValues.put(VALUE_CODE_TYPE, entity.codeType)
        }
        return sqLiteDatabase.insert(TABLE_NAME, null, contentValues) > 0
    }

    fun deleteAllHistoryData(sqLiteDatabase: SQLiteDatabase) {
        sqLiteDatabase.delete(TABLE_NAME, null, null)
    }

    fun deleteHistoryData(sqLiteDatabase: SQLiteDatabase, historyEntity: HistoryEntity) {
        // Removes the row whose _id matches the entity's id; if no row matches, nothing is
        // deleted.
        sqLiteDatabase.execSQL("delete from $TABLE_NAME where $VALUE_ID='${historyEntity.id}'")
    }

    override fun onCreate(database: SQLiteDatabase?) {
        // _id is an integer primary key, so SQLite assigns it on insert, since addHistoryData
        // never sets it; the other columns are text.
        val createTableSql = ("create table " + TABLE_NAME + "(" + VALUE_ID + " integer primary key not null," + VALUE_CONTENT + " text ," + VALUE_TYPE + " text ," + VALUE_TIME + " text ," + VALUE_CODE_TYPE + " text)")
        database?.execSQL(createTableSql)
    }

    @SuppressLint("Range")
    fun queryAllHistoryData(sqLiteDatabase: SQLiteDatabase): ArrayList<HistoryEntity> {
        // Descending _id puts the most recently inserted rows first.
        val cursor = sqLiteDatabase.query(TABLE_NAME, null, null, null, null, null, "$VALUE_ID desc")
        val result = ArrayList<HistoryEntity>()
        // An empty table skips the loop and returns an empty list.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            val count = cursor.count
            for (i in 0 until count) {
                val id = cursor.getInt(cursor.getColumnIndex(VALUE_ID))
                val content = cursor.getString(cursor.getColumnIndex(VALUE_CONTENT))
                val type = cursor.getString(cursor.getColumnIndex(VALUE_TYPE))
                val time = cursor.getString(cursor.getColumnIndex(VALUE_TIME))
                val codeType = cursor.getString(cursor.getColumnIndex(VALUE_CODE_TYPE))
                // time is stored as the decimal text of a Long (see addHistoryData) and is parsed
                // back here; a row saved without a time keeps it null.
                result.add(HistoryEntity(id, content, type, time?.toLong(), codeType))
                cursor.moveToNext()
            }
        }
        cursor.close()
        // Closes the caller's database, so it cannot be reused after this call.
        sqLiteDatabase.close()
        return result
    }

    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        /**
         * Created lazily on the first instance call; the Context passed in later calls is ignored.
         */
        private var instance: HistorySqLite? = null

        // Returns a readable or writable database from the shared helper
        @Synchronized
        fun instance(context: Context?, isRead: Boolean): SQLiteDatabase {
            if (instance==null) {
                instance = HistorySqLite(context)
            }
            return if (isRead) {
                instance!!.readableDatabase
            } else {
                instance!!.writableDatabase
            }
        }
    }
}
