/*
 * Fills two vertical lists once in onCreate from the shared database instance: the topic's
 * exercises, and the mixed packages of that topic's level. It is the listener for both adapters,
 * and both tap callbacks end in a toast of the tapped name. Lock and answer-colour settings come
 * from the private "uiapp" preferences, read fresh on every call through the public accessors.
 */
package com.renvevan.uiapp.ui.topic

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvevan.uiapp.R
import com.renvevan.uiapp.data.database.DatabaseAccess
import com.renvevan.uiapp.data.model.english.Mixed
import com.renvevan.uiapp.ui.topic.adapter.MixedAdapter
import com.renvevan.uiapp.ui.topic.adapter.TopicAdapter

/** The start: a topic's exercises and its level's mixed packages. A tap names the package. */
class QuizPackageActivity : Activity(), TopicAdapter.TopicAdapterListener, MixedAdapter.MixedAdapterListener {

    private val preferences get() = getSharedPreferences("uiapp", MODE_PRIVATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_package)
        val database = DatabaseAccess.getInstance(this)
        // Without a topic_id extra, as when started from the launcher, topic 1 is shown.
        val topicId = intent.getIntExtra("topic_id", 1)
        // The list destructures in SELECT order (level_id, title, lessons, lessons_en), so
        // reordering those columns would swap these values.
        val (levelId, title, lessons, lessonsEn) = database.getTopic(topicId)
        findViewById<RecyclerView>(R.id.rvTopic).apply { layoutManager = LinearLayoutManager(context) }.adapter =
                TopicAdapter(this, this).apply { setData(database.getLessons(topicId), levelId, lessons, lessonsEn, title) }
        // The topic's level, not its id, picks the mixed packages.
        findViewById<RecyclerView>(R.id.rvMixed).apply { layoutManager = LinearLayoutManager(context) }.adapter =
                MixedAdapter(this, this).apply { setData(database.getMixed(levelId)) }
    }

    /** No purchase flow is part of this app: nothing writes the key, so it stays unpaid. */
    fun isActivatePurchase(): Boolean = preferences.getBoolean("isActivatePurchase", false)

    /**
     * Unset keys give "on"; the tests switch locking off by storing "off".
     */
    fun activeLockExercisesKey(): String = preferences.getString("activeLockExercisesKey", "on")!!

    fun activeColorAnswer(): String = preferences.getString("activeColorAnswer", "on")!!

    /**
     * A null listener leaves the OK button only dismissing the dialog.
     */
    fun onDialogApp(type: Int, title: String, content: String, listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(this).setTitle(title).setMessage(content).setPositiveButton(android.R.string.ok, listener).show()
    }

    override fun onClick(title: String, id: Int, level: String, type: Int, isStartQuiz: Boolean, lessons: String, lessonsEn: String, title_lessons: String, position: Int) {
        Toast.makeText(this, title, Toast.LENGTH_SHORT).show()
    }

    override fun onClickMixed(item: Mixed, pos: Int) {
        Toast.makeText(this, item.getMixedName(), Toast.LENGTH_SHORT).show()
    }
}
