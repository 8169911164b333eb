/*
 * Shows a row of tabs from tabList and keeps one marked active. Each item is styled from its
 * isActive flag. A tap clears every flag, sets the tapped item, reports its key and title through
 * iDorfak2, and rebinds the whole list. The selection lives in the TabData objects, so it survives
 * updateList only if the new list carries it.
 */
package com.galdatro.filo.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galdatro.dorfaklib.domain.IDorfak2
import com.galdatro.dorfaklib.ui.RippleView
import com.galdatro.filo.R
import com.galdatro.filo.model.TabData

class TabListAdapter(
    val activity: Activity,
    var tabList: ArrayList<TabData>
) :
    RecyclerView.Adapter<TabListAdapter.ViewHolder>() {
    var currentPosition = 0
    var iDorfak2: IDorfak2? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(layoutInflater.inflate(R.layout.tag_item, parent, false))
    }

    override fun getItemCount(): Int {
        return tabList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = tabList[position]
        holder.setData(data, position)
    }

    fun updateList(tabList: ArrayList<TabData>) {
        // The caller's list is kept by reference, so later changes to it show on the next bind.
        this.tabList = tabList
        notifyDataSetChanged()
    }

    fun setiDorfak2(iDorfak: IDorfak2?) {
        this.iDorfak2 = iDorfak
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun setData(tabData: TabData, position: Int) {
            val tv = itemView.findViewById<RippleView>(R.id.tvTag)
            tv.setText(tabData.title)
            if (!tabData.isActive) {
                tv.setBackgroundResource(R.drawable.border_button_gray)
                tv.setTextColor(ContextCompat.getColor(activity, R.color.gray_50))
            } else {
                tv.setBackgroundResource(R.drawable.border_button_primary)
                tv.setTextColor(ContextCompat.getColor(activity, R.color.colorButtonPrimary))
                tabData.isActive = true
            }
            // The tapped view is restyled right away, before notifyDataSetChanged rebinds every
            // row from the flags.
            tv.setOnClickListener {
                tv.setBackgroundResource(R.drawable.border_button_primary)
                tv.setTextColor(ContextCompat.getColor(activity, R.color.colorButtonPrimary))
                tabList.forEach {
                    it.isActive = false
                }
                tabData.isActive = true
                // iDorfak2 may be null, and then a tap only changes the selection.
                iDorfak2?.call(tabData.key, tabData.title)
                notifyDataSetChanged()
            }
        }
    }
}
