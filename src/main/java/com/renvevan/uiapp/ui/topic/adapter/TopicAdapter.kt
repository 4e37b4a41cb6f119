/*
 * Lists the lessons of one topic, optionally preceded by a header card that opens the grammar
 * lesson text, and reports taps on the other cards through TopicAdapterListener. The hosting
 * QuizPackageActivity supplies the purchase state and two feature switches at construction.
 * setData then loads the list, reads the unlocked position from DatabaseAccess and may insert the
 * header. onBindViewHolder styles each card from these values, colouring progress and greying out
 * cards past posExercise. The click handler either shows the activity's lock dialog or passes the
 * lesson and the stored strings to the callback.
 */
package com.renvevan.uiapp.ui.topic.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.renvevan.uiapp.R
import com.renvevan.uiapp.data.database.DatabaseAccess
import com.renvevan.uiapp.data.model.english.Lesson
import com.renvevan.uiapp.ui.lessons.LessonsActivity
import com.renvevan.uiapp.ui.topic.QuizPackageActivity
import com.renvevan.uiapp.utils.AnalyticsUtils

class TopicAdapter(context: Context, callBack: TopicAdapterListener) : RecyclerView.Adapter<TopicAdapter.TopicViewHolder>() {

    var isActivatePurchase: Boolean = false
    var isLesson: Boolean = false
    /**
     * Highest adapter position that is still unlocked. It is set in setData from the database and
     * raised by one when the header card is inserted, so it counts in adapter positions.
     */
    var posExercise = 0
    var levelId: String = ""
    var lessons: String = ""
    var lessonsEn: String = ""
    var title_lessons: String = ""
    var items = ArrayList<Lesson>()
    /**
     * Both switches are compared with "on"; any other value turns off exercise locking or the
     * progress colours respectively.
     */
    var activeLockExercisesKey =""
    var activeColorAnswer =""
    var context: Context = context
    var callBack: TopicAdapterListener? = callBack
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_topic, parent, false)
        return TopicViewHolder(view)
    }
    /**
     * The context must be a QuizPackageActivity, or the cast throws when the adapter is built. The
     * purchase flag and switches are read once here and not refreshed later.
     */
    init {
        val activity = context as QuizPackageActivity
        activity.let {
            this.isActivatePurchase = activity.isActivatePurchase()
            activeLockExercisesKey = activity.activeLockExercisesKey()
            activeColorAnswer = activity.activeColorAnswer()
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Views are recycled across rows, so both branches set visibility, backgrounds and drawables
     * explicitly. Any exception while binding, such as a lesson name without a space, is caught
     * and printed, leaving that card partly bound.
     */
    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
            val item = items[position]
            try {
                // Lesson ID 0 marks the header card added by setData. It shows the full name with
                // a book icon, hides the counter and lock, and after logging an analytics event
                // opens LessonsActivity with the stored lesson texts.
                if (item.getLessonID() == 0) {
                    holder.tcCountQuiz.visibility = View.GONE
                    holder.tvTitleNumberTopic.visibility = View.GONE
                    holder.tvTitleTopic.text = item.getLessonName()
                    holder.tvTitleTopic.setTextColor(ContextCompat.getColor(context, R.color.white))
                    holder.tvTitleTopic.compoundDrawablePadding = 16
                    holder.tvTitleTopic.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_book, 0, 0)
                    holder.parentBtn.background = ContextCompat.getDrawable(context, R.drawable.selector_blue_rd20)
                    holder.parentView.background = ContextCompat.getDrawable(context, R.drawable.shape_bule_rd20)
                    holder.itemView.setOnClickListener {
                        AnalyticsUtils.initAnalyticsEventNoParam(context,"btn_GrammarLessonContent")
                        LessonsActivity.start(context, item.getLessonName(), lessons, lessonsEn)
                    }
                    holder.imageLock.visibility = View.GONE
                } else {
                    holder.tcCountQuiz.visibility = View.VISIBLE
                    holder.tvTitleNumberTopic.visibility = View.VISIBLE
                    holder.parentBtn.background = ContextCompat.getDrawable(context, R.drawable.selector_green_rd20)
                    holder.tvTitleTopic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    holder.parentView.background = ContextCompat.getDrawable(context, R.drawable.shape_green_rd20)
                    holder.tvTitleTopic.text = item.getLessonName().split(" ")[0]
                    holder.tvTitleNumberTopic.text = item.getLessonName().split(" ")[1]
                    holder.tcCountQuiz.text = item.getNumberAnswer().toString() + "/" + item.getTotalQuiz().toString()
                    holder.tcCountQuiz.isSelected = (item.getNumberAnswer() == item.getTotalQuiz())
                    // update color
                    if (activeColorAnswer == "on") {
                        // Percent is answered over total, truncated: 0/10 gives 0 (white), 7/9
                        // gives 77 (red), 8/10 gives 80 (blue), and 10/10 gives 100, which like
                        // any value over 99 falls to yellow.
                        val percent = ((item.getNumberAnswer().toFloat() / item.getTotalQuiz()) * 100).toInt()
                        if (percent == 0) {
                            holder.tcCountQuiz.background = ContextCompat.getDrawable(context, R.drawable.shape_white_rd500)
                        } else if (1 <= percent && 79 >= percent) {
                            holder.tcCountQuiz.background = ContextCompat.getDrawable(context, R.drawable.shape_red_rd500)
                        } else if (80 <= percent && 99 >= percent) {
                            holder.tcCountQuiz.background = ContextCompat.getDrawable(context, R.drawable.shape_blue2_rd500)
                        } else {
                            holder.tcCountQuiz.background = ContextCompat.getDrawable(context, R.drawable.shape_yellow_rd500)
                        }
                    }

                    // This runs after the colour step, so for unpurchased users with locking on it
                    // replaces the progress colour. Positions up to posExercise get the yellow
                    // counter and later ones the grey locked look; e.g. posExercise 3 leaves
                    // positions 0 to 3 open and locks 4 onward.
                    if(!isActivatePurchase && activeLockExercisesKey == "on"){
                        if (posExercise >= position) { // unlock
                            holder.imageLock.visibility = View.GONE
                            holder.parentBtn.background = ContextCompat.getDrawable(context, R.drawable.selector_green_rd20)
                            holder.tcCountQuiz.background = ContextCompat.getDrawable(context, R.drawable.shape_yellow_rd500)
                            holder.tcCountQuiz.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            holder.tvTitleTopic.setTextColor(ContextCompat.getColor(context, R.color.white))
                            holder.tvTitleNumberTopic.setTextColor(ContextCompat.getColor(context, R.color.white))
                        } else { // lock
                            holder.imageLock.visibility = View.VISIBLE
                            holder.parentBtn.background = ContextCompat.getDrawable(context, R.drawable.selector_grey_rd20)
                            holder.tcCountQuiz.background = ContextCompat.getDrawable(context, R.drawable.shape_yellow_grey_rd500)
                            holder.tcCountQuiz.setTextColor(ContextCompat.getColor(context, R.color.green_gray2))
                            holder.tvTitleTopic.setTextColor(ContextCompat.getColor(context, R.color.grey3))
                            holder.tvTitleNumberTopic.setTextColor(ContextCompat.getColor(context, R.color.grey3))
                        }
                    }

                    holder.itemView.setOnClickListener {
                        try {
                            if (activeLockExercisesKey == "on") {
                                // Uses the same rule as the styling above, so a tap on a greyed
                                // card shows the activity's explanation dialog instead of opening
                                // the lesson. A purchase, or locking turned off, lets every card
                                // through.
                                if (posExercise < position &&  !isActivatePurchase) {
                                    val activity = context as QuizPackageActivity
                                    activity.onDialogApp(2,"",
                                            context.resources.getString(R.string.conten_explain_lock_exercise), null)
                                } else  onClickItem(item, position)
                            } else  onClickItem(item, position)

                        } catch (ex:Exception){
                           ex.printStackTrace()
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * Passes the lesson name and ID with the level and lesson strings stored by setData; type is 1
     * and isStartQuiz is false from this adapter. callBack is dereferenced with !!, so it must be
     * non-null when a card is tapped.
     */
    fun onClickItem(item: Lesson, position: Int) {
        Log.e("onClickItem"," "+item)
        callBack!!.onClick(item.getLessonName(), item.getLessonID(), levelId, 1, false, lessons, lessonsEn, title_lessons, position)
    }


    class TopicViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val tvTitleTopic = mView.findViewById<TextView>(R.id.tvTitleTopic)
        val tvTitleNumberTopic = mView.findViewById<TextView>(R.id.tvTitleNumberTopic)
        val tcCountQuiz = mView.findViewById<TextView>(R.id.tcCountQuiz)
        val parentView = mView.findViewById<ConstraintLayout>(R.id.parentView)
        val parentBtn = mView.findViewById<ConstraintLayout>(R.id.parentBtn)
        val imageLock = mView.findViewById<ImageView>(R.id.imageLock)

    }

    /**
     * listUbung must not be empty, because its first lesson's topic ID selects the saved position.
     * When lessons is non-empty, a header Lesson with ID 0 and the given title is inserted at
     * index 0 of that same list object. posExercise is then raised by one so the unlocked range
     * shifts with it, e.g. a stored position 2 becomes 3.
     */
    fun setData(listUbung: ArrayList<Lesson>, levelId: String, lessons: String, lessonsEn: String, title: String) {
        items = listUbung
        this.levelId = levelId
        this.lessons = lessons
        this.lessonsEn = lessonsEn
        title_lessons = title
        posExercise = DatabaseAccess.getInstance().getPosExerciseById(listUbung.get(0).getTopicID().toInt())
        if (!TextUtils.isEmpty(lessons)) {
            posExercise += 1
            items.add(0, Lesson(0, title, "", "", 0, 0))
        }
        notifyDataSetChanged()
    }

    interface TopicAdapterListener {
        fun onClick(title: String, id: Int, level: String, type: Int, isStartQuiz: Boolean, lessons: String, lessonsEn: String, title_lessons: String, position: Int)
    }
}
