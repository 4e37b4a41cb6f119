/*
 * Shows a topic's title, lesson text and English lesson text, handed over as intent extras: start
 * writes them and onCreate reads them back.
 */
package com.renvevan.uiapp.ui.lessons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.renvevan.uiapp.R

class LessonsActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lessons)
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tvLessons).text = intent.getStringExtra("lessons")
        findViewById<TextView>(R.id.tvLessonsEn).text = intent.getStringExtra("lessonsEn")
    }

    companion object {
        /**
         * These extra keys must stay the same as the ones onCreate reads, or that field is left
         * empty.
         */
        fun start(context: Context, title: String, lessons: String, lessonsEn: String) {
            context.startActivity(Intent(context, LessonsActivity::class.java)
                    .putExtra("title", title).putExtra("lessons", lessons).putExtra("lessonsEn", lessonsEn))
        }
    }
}
