package com.sylanix.baxiang.repository.util

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.sylanix.baxiang.repository.data.Datedata

/**
 * The app's database: the almanac, filled from assets/almanac.csv (date,yi,ji) when first opened.
 */
class AppDatabase(private val context: Context) : SQLiteOpenHelper(context, "baxiang.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE datedata (date TEXT PRIMARY KEY, yi TEXT NOT NULL, ji TEXT NOT NULL)")
        context.assets.open("almanac.csv").bufferedReader().useLines { lines ->
            lines.drop(1).filter { it.isNotBlank() }.forEach {
                db.execSQL("INSERT INTO datedata (date, yi, ji) VALUES (?, ?, ?)", it.split(',', limit = 3).toTypedArray())
            }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** The almanac of a day given as yyyy-MM-dd, null when the file has none. */
    fun datedata(date: String): Datedata? =
        readableDatabase.rawQuery("SELECT date, yi, ji FROM datedata WHERE date = ?", arrayOf(date)).use {
            if (it.moveToFirst()) Datedata(it.getString(0), it.getString(1), it.getString(2)) else null
        }
}
