/*
 * Launches QuizPackageActivity and checks both lists against the database built from the schema:
 * row labels, lock state, badge colours and what a tap does. start seeds preferences first. row
 * binds chosen positions into one fresh holder without scrolling, and rows turns each row into a
 * comparable string such as "Übung 4 10/10 locked selected".
 */
package com.renvevan.uiapp.ui.topic

import android.content.SharedPreferences
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renvevan.uiapp.R
import com.renvevan.uiapp.data.model.english.Lesson
import com.renvevan.uiapp.ui.lessons.LessonsActivity
import com.renvevan.uiapp.ui.topic.adapter.TopicAdapter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuizPackageActivityTest {

    /** Starts the manifest's launcher activity, as the app starts, with the given preferences. */
    private fun start(topicId: Int = 0, preferences: SharedPreferences.Editor.() -> Unit = {}): QuizPackageActivity {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so onCreate already sees the values. Keys stored by an
        // earlier start in the same test stay in place.
        app.getSharedPreferences("uiapp", 0).edit().apply(preferences).commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // A topicId of 0 adds no extra, so the activity falls back to topic 1.
        if (topicId > 0) intent.putExtra("topic_id", topicId)
        return Robolectric.buildActivity(QuizPackageActivity::class.java, intent).setup().get()
    }

    private fun QuizPackageActivity.list(id: Int) = findViewById<RecyclerView>(id)!!

    /** Binds each row in turn to one holder, on screen or not. */
    private fun QuizPackageActivity.row(list: Int, vararg positions: Int): View {
        @Suppress("UNCHECKED_CAST")
        val adapter = list(list).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Every row gets a holder of view type 0. Binding several positions in turn shows what a
        // recycled holder keeps: row(rvTopic, 4, 0) binds locked Übung 4, then the header.
        return adapter.createViewHolder(list(list), 0).also { holder -> positions.forEach { adapter.bindViewHolder(holder, it) } }.itemView
    }

    /** Each row's shown texts, then "locked" and "selected" where they hold. */
    private fun QuizPackageActivity.rows(list: Int) = (0 until list(list).adapter!!.itemCount).map { position ->
        val row = row(list, position)
        // The order is title, number, count badge, lock icon. The icon is not a TextView, so when
        // visible it reads "locked", and "selected" comes from the badge at index 2.
        val shown = listOf(R.id.tvTitleTopic, R.id.tvTitleNumberTopic, R.id.tcCountQuiz, R.id.imageLock).map { row.findViewById<View>(it) }
        (shown.filter { it.visibility == View.VISIBLE }.map { (it as? TextView)?.text ?: "locked" } +
                listOfNotNull("selected".takeIf { shown[2].isSelected })).joinToString(" ")
    }

    @Test
    fun exerciseListHasHeaderRowAndStoredUnlockPosition() {
        // Topic 1 starts with a header row showing its title, then five exercises, locked from
        // Übung 4 on; topic 2 has no header row.
        assertEquals(listOf("Artikel", "Übung 1 0/10", "Übung 2 5/10", "Übung 3 9/10", "Übung 4 10/10 locked selected", "Übung 5 3/10 locked"),
                start().rows(R.id.rvTopic))
        assertEquals(listOf("Übung 1 10/10 selected", "Übung 2 0/10 locked"), start(2).rows(R.id.rvTopic))
    }

    @Test
    fun answerColoursFollowThePercentBands() {
        val activity = start { putString("activeLockExercisesKey", "off") }
        // constantState is compared because getDrawable returns a new Drawable on each call, while
        // drawables from one resource share a state.
        val badges = { rows: IntRange -> rows.map { activity.row(R.id.rvTopic, it).findViewById<View>(R.id.tcCountQuiz).background.constantState } }
        val (white, red, blue, yellow) = listOf(R.drawable.shape_white_rd500, R.drawable.shape_red_rd500, R.drawable.shape_blue2_rd500,
                R.drawable.shape_yellow_rd500).map { activity.getDrawable(it)!!.constantState }
        // Rows 1 to 4 hold 0/10, 5/10, 9/10 and 10/10, so 0, 50, 90 and 100 percent give white,
        // red, blue and yellow.
        assertEquals(listOf(white, red, blue, yellow), badges(1..4))

        // The edges of the bands, and 0 of 0.
        (activity.list(R.id.rvTopic).adapter as TopicAdapter).setData(
                ArrayList(listOf(1, 79, 80, 99, 0).map { Lesson(1, "Übung 1", "1", "A1", it, if (it > 0) 100 else 0) }), "A1", "", "", "")
        assertEquals(listOf(red, red, blue, blue, white), badges(0..4))
    }

    @Test
    fun lockedRowIsGreyAndExplainedUnlessPurchasedOrFlagOff() {
        val activity = start()
        val locked = activity.row(R.id.rvTopic, 4)
        assertEquals(activity.getColor(R.color.grey3), locked.findViewById<TextView>(R.id.tvTitleTopic).currentTextColor)
        // Binding the header after Übung 4 into the same holder brings back white, so a recycled
        // holder drops the grey.
        assertEquals(activity.getColor(R.color.white), activity.row(R.id.rvTopic, 4, 0).findViewById<TextView>(R.id.tvTitleTopic).currentTextColor)
        locked.performClick()
        assertEquals(activity.getString(R.string.conten_explain_lock_exercise), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // No toast means the locked tap stopped at the dialog and never reached onClick.
        assertEquals(null, ShadowToast.getTextOfLatestToast())

        // A purchase, or the flag off, opens every row.
        for (opener in listOf<SharedPreferences.Editor.() -> Unit>({ putBoolean("isActivatePurchase", true) }, { putString("activeLockExercisesKey", "off") })) {
            val activity = start(preferences = opener)
            assertEquals(null, activity.rows(R.id.rvTopic).find { it.contains("locked") })
            // Position 5, Übung 5, is the last row and is locked under default settings.
            activity.row(R.id.rvTopic, 5).performClick()
            assertEquals("Übung 5", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun lessonHeaderTapLogsEventAndOpensLessons() {
        val activity = start()
        activity.row(R.id.rvTopic, 0).performClick()
        assertEquals("btn_GrammarLessonContent", ShadowLog.getLogsForTag("AnalyticsUtils").last().msg)
        // Robolectric only records the started intent, so the test builds LessonsActivity from it
        // to read the three texts.
        val lessons = Robolectric.buildActivity(LessonsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(listOf("Artikel", "Der, die, das.", "The articles."), listOf(R.id.tvTitle, R.id.tvLessons, R.id.tvLessonsEn).map { lessons.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun openExerciseTapReachesTheStart() {
        // Position 2 is Übung 2, which is open under default settings.
        start().row(R.id.rvTopic, 2).performClick()
        assertEquals("Übung 2", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mixedPackagesShowCountsAndOpenOnTap() {
        val activity = start()
        // The mixed list has no header row; topic 1's level yields two packages.
        assertEquals(listOf("Mix 1 10/10 selected", "Mix 2 4/10"), activity.rows(R.id.rvMixed))
        activity.row(R.id.rvMixed, 1).performClick()
        assertEquals("Mix 2", ShadowToast.getTextOfLatestToast())
    }
}
