/*
 * Shows a list of Mixed items as cards in a RecyclerView, each inflated from the item_topic
 * layout. setData swaps in a new list and redraws every row. onBindViewHolder splits each name
 * into two text fields, shows answered/total progress, and forwards taps to the
 * MixedAdapterListener with the item and its position.
 */
package com.renvevan.uiapp.ui.topic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renvevan.uiapp.R
import com.renvevan.uiapp.data.model.english.Mixed

class MixedAdapter(context: Context, listener: MixedAdapterListener) : RecyclerView.Adapter<MixedAdapter.TopicViewHolder>() {

    var posExercise = 0

    var context: Context = context
    var listener: MixedAdapterListener = listener

    var itemPackage = ArrayList<Mixed>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_topic, parent, false)
        return TopicViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemPackage.size
    }

    /**
     * The name is split on single spaces: the first word goes to the title and the second to the
     * number field, so a name needs at least one space, e.g. "Mixed 3" gives "Mixed" and "3". The
     * counter is marked selected only when every question is answered, e.g. 5/5.
     */
    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val itemModel = itemPackage[position]
        holder.tvTitleTopic.text = itemModel.getMixedName().split(" ")[0]
        holder.tvTitleNumberTopic.text = itemModel.getMixedName().split(" ")[1]
        holder.tcCountQuiz.text = itemModel.getNumberAnswer().toString() + "/" + itemModel.getTotalQuestion().toString()
        holder.tcCountQuiz.isSelected = (itemModel.getNumberAnswer() == itemModel.getTotalQuestion())
        holder.itemView.setOnClickListener {
            listener.onClickMixed(itemModel, position)
        }
    }


    class TopicViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val tvTitleTopic = mView.findViewById<TextView>(R.id.tvTitleTopic)
        val tcCountQuiz = mView.findViewById<TextView>(R.id.tcCountQuiz)
        val tvTitleNumberTopic = mView.findViewById<TextView>(R.id.tvTitleNumberTopic)

    }

    fun setData(itemPackage: ArrayList<Mixed>) {
        this.itemPackage = itemPackage
        notifyDataSetChanged()
    }
    interface MixedAdapterListener {
        fun onClickMixed(item: Mixed, pos : Int)
    }
}
