/*
 * Draws a search header over the top of a RecyclerView when `type` is "transaction". On every draw
 * pass it inflates the header layout and fills its spinner with three entries. It hides the income
 * label, measures the header to the list's width and paints it at the top-left corner. Picking a
 * spinner entry passes that entry's id to iDorfak1, which must be set through setiDorfak1 first
 * because it is dereferenced with `!!`. When `type` is "feed", it reads the adapter position and
 * visible range of the third attached child and puts nothing on the canvas.
 */
package com.galdatro.filo.model

import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdatro.dorfaklib.DorfakActivity
import com.galdatro.dorfaklib.domain.IDorfak1
import com.galdatro.dorfaklib.domain.IDorfak2
import com.galdatro.dorfaklib.ui.Spinner
import com.galdatro.dorfaklib.ui.TextView
import com.galdatro.filo.R

/**
 * `type` picks the branch in onDrawOver, and any value other than "transaction" or "feed" draws
 * nothing.
 */
class StickyItemDecoration(val activity: DorfakActivity, val type: String):
    RecyclerView.ItemDecoration() {

    private var iDorfak1: IDorfak1? = null
    var iDorfak2: IDorfak2? = null

    /**
     * Assigned only in the transaction branch, so calling measureStickyView before a transaction
     * draw throws UninitializedPropertyAccessException.
     */
    lateinit var stickyView: View

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (type=="transaction"){

            // A new header is inflated on each onDrawOver call, so the spinner, its adapter and
            // its listener are all rebuilt every frame.
            stickyView = LayoutInflater.from(activity).inflate(R.layout.transaction_search,null,false)
            // The header is drawn only when a second child is attached and that child is not
            // adapter item 1. At the top of the list, child 1 is item 1, so the method returns;
            // after scrolling one row, child 1 is item 2 and the header is drawn.
            val view = parent.getChildAt(1) ?: return
            if ( parent.getChildAdapterPosition(view) == 1) {
                return
            }
            val spTransaction = stickyView.findViewById<Spinner>(R.id.spTransaction)
            // The spinner position matches the list index, so positions 0, 1 and 2 map to ids 0, 1
            // and 8.
            val compactType = getCompatType()
            val compactAdapter = ArrayAdapter<Compact>(activity, android.R.layout.simple_list_item_1, compactType)
            spTransaction.adapter = compactAdapter
            spTransaction.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    // For example, selecting position 2 sends id 8.
                    iDorfak1!!.call(compactType[position].id)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
            val tvIncome = stickyView.findViewById<TextView>(R.id.tvIncome)
            tvIncome.visibility=View.GONE
            // A freshly inflated view has no size until it is measured and laid out, so this has
            // to run before draw.
            measureStickyView(parent)
            c.save()
            c.translate(0f,0f)
            stickyView.draw(c)
            c.restore()
        }else if (type =="feed"){

            // Throws ClassCastException if the RecyclerView uses any other layout manager.
            val layoutManager = parent.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

            val paint = Paint()

            // Returns early when fewer than three children are attached.
            val view = parent.getChildAt(2) ?: return
            val itemPosition = parent.getChildAdapterPosition(view)

            val viewTop = view.top
            val translationY = (viewTop).coerceAtMost(0)


            val firstVisibleHeaderItem = parent.findViewHolderForAdapterPosition(3)?.itemView
            // محاسبه موقعیت آیتم سربرگ قابل مشاهده در لیست
            val firstVisibleItemPosition2 = layoutManager.findFirstVisibleItemPosition()
            // itemCount is treated as 0 when there is no adapter, so in that case any position
            // returns here.
            if(firstVisibleItemPosition2 == RecyclerView.NO_POSITION || itemPosition >= (parent.adapter?.itemCount ?: 0)){
                return
            }
            if (firstVisibleItemPosition2 <= itemPosition && itemPosition <= layoutManager.findLastVisibleItemPosition()) {
                // Because itemPosition lies inside the visible range at this point, the `!!`
                // expects findViewByPosition to find the view.
                val itemView  = layoutManager.findViewByPosition(itemPosition)!!
                val holder = parent.getChildViewHolder(itemView)
            }
        }

    }



    /**
     * Width is forced to exactly the RecyclerView's width, and height is left unconstrained so the
     * layout takes its natural height. The header is then laid out at the origin, so a 1080 px
     * wide list gives a header 1080 px wide.
     */
    fun measureStickyView(parent: RecyclerView) {
        // اندازه گیری
        stickyView.measure(
            View.MeasureSpec.makeMeasureSpec(
                parent.width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                parent.height,
                View.MeasureSpec.UNSPECIFIED
            )
        )

        // چیدمان
        stickyView.layout(0, 0, stickyView.measuredWidth, stickyView.measuredHeight)

    }

    /**
     * Entry 0 has a fixed label. Entries 1 and 8 are labelled with the toString of the
     * TransactionLogType for the same code, so each id matches its code.
     */
    fun getCompatType(): ArrayList<Compact> {
        val income = TransactionLogType.getTransactionLogType(1)
        val noIncome = TransactionLogType.getTransactionLogType(8)

        val compactType=ArrayList<Compact>()
        compactType.add(Compact(0, "همه"))
        compactType.add(Compact(1, income.toString()))
        compactType.add(Compact(8, noIncome.toString()))
        return compactType
    }


    fun setiDorfak1(iDorfak1: IDorfak1?) {
        this.iDorfak1 = iDorfak1
    }
    fun setiDorfak2(iDorfak2: IDorfak2?) {
        this.iDorfak2 = iDorfak2
    }

}
