/*
 * Every read goes through query, which binds one argument and maps each cursor row through a
 * lambda into a list. The topic, exercise and mixed-package reads are thin wrappers over it, and
 * all of them share the single companion instance.
 */
package com.renvevan.uiapp.data.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.renvevan.uiapp.R
import com.renvevan.uiapp.data.model.english.Lesson
import com.renvevan.uiapp.data.model.english.Mixed

/** The app's database, made from res/raw/schema. The start opens it with a Context first. */
class DatabaseAccess private constructor(private val context: Context) : SQLiteOpenHelper(context, "uiapp.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // This runs only when the database file does not exist yet. The script is cut at every
        // semicolon, and blank pieces such as the tail after the last one are dropped, since
        // execSQL takes one statement per call.
        context.resources.openRawResource(R.raw.schema).bufferedReader().readText()
                .split(";").filter { it.isNotBlank() }.forEach { db.execSQL(it) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * The argument is bound as text, so topicId 3 becomes "3". use closes the cursor even if the
     * row lambda throws, and no match yields an empty list.
     */
    private fun <T> query(sql: String, arg: Any, row: (Cursor) -> T) = ArrayList<T>().also { items ->
        readableDatabase.rawQuery(sql, arrayOf(arg.toString())).use { while (it.moveToNext()) items.add(row(it)) }
    }

    /**
     * Taking [0] throws IndexOutOfBoundsException when no topic has this id.
     */
    fun getPosExerciseById(topicId: Int) = query("SELECT pos_exercise FROM topic WHERE id = ?", topicId) { it.getInt(0) }[0]

    /** The topic's level, title, lesson text and its English text. */
    fun getTopic(topicId: Int) = query("SELECT level_id, title, lessons, lessons_en FROM topic WHERE id = ?", topicId) { c -> List(4) { c.getString(it) } }[0]

    /**
     * The join supplies each exercise's level_id, and ordering by e.id makes list positions follow
     * exercise ids.
     */
    fun getLessons(topicId: Int) = query("SELECT e.id, e.name, e.topic_id, t.level_id, e.number_answer, e.total_quiz FROM exercise e " +
            "JOIN topic t ON t.id = e.topic_id WHERE e.topic_id = ? ORDER BY e.id", topicId) {
        Lesson(it.getInt(0), it.getString(1), it.getString(2), it.getString(3), it.getInt(4), it.getInt(5))
    }

    fun getMixed(levelId: String) = query("SELECT name, number_answer, total_question FROM mixed WHERE level_id = ? ORDER BY id", levelId) {
        Mixed(it.getString(0), it.getInt(1), it.getInt(2))
    }

    companion object {
        private var instance: DatabaseAccess? = null

        fun getInstance(context: Context? = null): DatabaseAccess {
            // Keeping the application context means the shared instance holds no Activity. A first
            // call without a context fails at the !!.
            if (instance == null) instance = DatabaseAccess(context!!.applicationContext)
            return instance!!
        }
    }
}
