/*
 * Feeds a RecyclerView of transactions whose leading rows depend on the tab. When type is
 * "income", position 0 is an RPM header with finance buttons, position 1 a search row with a type
 * spinner and a date range, and items follow; any other type drops the header. The host pushes
 * state in through setters such as setParams, getCurrentRpm, setDate, getMessage, getType, add and
 * reset, and each one picks which rows to refresh. The view holder reads those same adapter fields
 * when binding, and filter and date choices go back out through the iDorfak1 and iDorfak2
 * callbacks. When no transactions are held, one row shows message instead.
 */
package com.galdatro.filo.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.galdatro.dorfaklib.DorfakActivity
import com.galdatro.dorfaklib.domain.IDorfak1
import com.galdatro.dorfaklib.domain.IDorfak2
import com.galdatro.dorfaklib.infrastructure.StringHelper
import com.galdatro.dorfaklib.infrastructure.date.DateHelper
import com.galdatro.dorfaklib.ui.Spinner
import com.galdatro.dorfaklib.ui.TextView
import com.galdatro.filo.CheckoutActivity
import com.galdatro.filo.OpenModalActivity
import com.galdatro.filo.R
import com.galdatro.filo.data.Persistence
import com.galdatro.filo.fragment.DateTimePickerFragment
import com.galdatro.filo.helper.PublicHelper
import com.galdatro.filo.model.Compact
import com.galdatro.filo.model.Transaction
import com.galdatro.filo.model.TransactionLogType

import java.io.IOException

class TransactionAdapter(private val context: DorfakActivity) :
    RecyclerView.Adapter<TransactionAdapter.ViewHolder>() {
    /**
     * Receives the date range chosen in the search row's picker; it may stay null, in which case a
     * pick only updates the adapter's dates and the calendar text.
     */
    private var iDorfak2: IDorfak2? = null
    /**
     * Receives the id of the Compact chosen in the type spinner; the listener dereferences it with
     * !!, so it has to be set before the income tab's spinner reports a selection.
     */
    private var iDorfak1: IDorfak1? = null
    /**
     * Id of the selected filter entry; the default 0 matches the first entry built by
     * getCompatType.
     */
    var transactionTypeId = 0
    /**
     * Stays empty until a value arrives; setRpm skips the RPM text while it is empty and otherwise
     * parses it as a Double.
     */
    var currentRpm = ""
    var financeStatusBg = ""
    /**
     * Compared with "0" and "1" in setRpm to choose the status colour and whether the finance
     * container shows.
     */
    var getFinanceStatusId = ""
    var totalIncome = ""
    var supply = ""
    /**
     * Any value other than "income" removes the RPM header, moving the search row to position 0
     * and every item up by one.
     */
    var type = "income"
    /**
     * Text for the no-data row, shown only while transactions is empty.
     */
    var message = ""
    private val transactions = ArrayList<Transaction>()
    val flag = true
    /**
     * The range shown in the search row and handed to the date picker; setDate,
     * updateTransactionTypeIdAndDate and the picker callback overwrite it.
     */
    var startDate = DateHelper.addDayToDate(-30)
    var endDate = DateHelper.getPersianDate()
    /**
     * Lets only the first getCurrentRpm call rebind the header.
     */
    var isFirst = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.transaction_item,
            parent,
            false
        )
        // The view type from getItemViewType picks the layout; item rows and the no-data row share
        // transaction_item, where setData shows one part and hides the other.
        if (viewType == RPM) {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rpm_info,parent,false))
        }
        else if (viewType == SEARCH) {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.transaction_search,parent,false))
        }
        return ViewHolder(view)
    }

    /**
     * Builds the spinner entries in a fixed order: the id 0 entry first, then ids 1 and 8 titled
     * from TransactionLogType. A spinner position therefore maps to an id by index; for example,
     * position 2 gives id 8.
     */
    fun getCompatType(): ArrayList<Compact> {
        val TRANSACTION_LOG_RPM_INCOME = TransactionLogType.getTransactionLogType(1)
        val TRANSACTION_LOG_REGISTER_FOR_VIP = TransactionLogType.getTransactionLogType(8)
        val list: ArrayList<Compact> = ArrayList()
        list.add(Compact(0, "همه"))
        list.add(Compact(1, TRANSACTION_LOG_RPM_INCOME.toString()))
        list.add(
            Compact(
                8,
                TRANSACTION_LOG_REGISTER_FOR_VIP.toString()
            )
        )
        return list
    }

    /**
     * Later calls only store the value, which the header shows the next time row 0 binds. Position
     * 0 is the header only on the income tab; on other tabs it is the search row.
     */
    fun getCurrentRpm(rpm: String) {
        currentRpm = rpm
        if (isFirst) {
            notifyItemChanged(0)
            isFirst = false
        }
    }

    /**
     * Position 1 is the search row only on the income tab; on other tabs it is the first item row,
     * so there the new range appears only when the search row next binds.
     */
    fun  setDate(startDate: String, endDate: String) {
        this.startDate = startDate
        this.endDate = endDate
        notifyItemChanged(1)
    }

    /**
     * On the income tab, position 2 is the first row after the header and the search row, and it
     * holds the no-data text when the list is empty. Other tabs redraw everything, since their
     * no-data row sits at position 1.
     */
    fun getMessage(ms: String) {
        message = ms
        if (type == "income") {
            notifyItemChanged(2)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * With no transactions on the "income" tab, the count is 3: header, search and one no-data
     * row. Otherwise it is the list size plus the leading rows (2 on "income", 1 elsewhere), and
     * an empty list on another tab keeps one no-data row.
     */
    override fun getItemCount():Int {
        if (transactions.size == 0 && type == "income") {
            return 3
        }
        return transactions.size + if (type == "income" || transactions.size == 0) 2 else 1
    }

    /**
     * Has to agree with getItemViewType, since each set method looks up views of the layout chosen
     * there.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (type == "income") {
            when (position) {
                0 -> {
                    holder.setRpm()
                }
                1 -> {
                    holder.setSearch()
                }
                else -> {
                    holder.setData(position)
                }
            }
        } else {
            when (position) {
                0 -> {
                    holder.setSearch()
                }
                else -> {
                    holder.setData(position)
                }
            }
        }
    }

    // The income tab shows the RPM header and the search row before the items; other tabs only the search row.
    override fun getItemViewType(position: Int): Int {
        if (type == "income") {
            return when (position) {
                0 -> {
                    RPM
                }
                1 -> {
                    SEARCH
                }
                else -> {
                    LIST_ITEM
                }
            }
        } else {
            return when (position) {
                0 -> {
                    SEARCH
                }
                else -> {
                    LIST_ITEM
                }
            }
        }
    }

    /**
     * The no-data row takes the items' place, and the caller may have switched the tab's leading
     * rows before this, so the whole list is refreshed.
     */
    fun reset() {
        transactions.clear()
        notifyDataSetChanged()
    }
    /**
     * Example on the income tab: with 10 rows held and 5 added, itemCount becomes 17, so the
     * insert covers positions 12 to 16, right after the old last row at 11.
     */
    fun add(lst: ArrayList<Transaction>) {
        val size = transactions.size
        transactions.addAll(lst)
        // The first rows replace the no-data row; later pages are inserted after the last row.
        if (size == 0) notifyDataSetChanged() else notifyItemRangeInserted(itemCount - lst.size, lst.size)
    }

    /**
     * Only stores the values and rebinds position 1, the search row on the income tab; it does not
     * call iDorfak1 or iDorfak2.
     */
    fun updateTransactionTypeIdAndDate(typeId: Int, sDate: String, eDate: String) {
        transactionTypeId = typeId
        startDate = sDate
        endDate = eDate
        notifyItemRangeChanged(1, 1)
    }

    /**
     * Only switches the layout rule without notifying, so the caller has to follow with reset or
     * another full refresh before the rows match.
     */
    fun getType(tabType: String) {
        type = tabType
    }

    /**
     * Stores the header values without notifying, so they appear when row 0 next binds.
     */
    fun setParams(
        currentRpm: String,
        financeStatusBg: String,
        getFinanceStatusId: String,
        totalIncome: String,
        supply: String
    ) {
        this.currentRpm = currentRpm
        this.financeStatusBg = financeStatusBg
        this.getFinanceStatusId = getFinanceStatusId
        this.totalIncome = totalIncome
        this.supply = supply
    }

    fun setiDorfak1(iDorfak1: IDorfak1?) {
        this.iDorfak1 = iDorfak1
    }

    fun setiDorfak2(iDorfak2: IDorfak2) {
        this.iDorfak2 = iDorfak2
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds the header row; each bind sets the click listeners again, replacing the ones set
         * before.
         */
        fun setRpm() {
            val tvCurrentRpm = itemView.findViewById<TextView>(R.id.tvCurrentRpm)
            val btnStatistic = itemView.findViewById<Button>(R.id.btnStatistic)
            val btnDepositReq = itemView.findViewById<Button>(R.id.btnDepositReq)
            val btnStatusFinancial = itemView.findViewById<Button>(R.id.btnStatusFinancial)
            val supplyTv = itemView.findViewById<TextView>(R.id.supply)
            val tvTotalIncome = itemView.findViewById<TextView>(R.id.tvTotalIncome)
            val financeContainer = itemView.findViewById<ViewGroup>(R.id.financeContainer)
            val btnCheckout = itemView.findViewById<Button>(R.id.btnCheckout)

            if (currentRpm != "") {
                tvCurrentRpm.text = context.getString(
                    R.string.your_rpm,
                    StringHelper.formatNumber(currentRpm.toDouble())
                )
            }
            btnStatistic.setOnClickListener {
                try {
                    // The modal URL is the fixed base, then the token from Persistence, then a
                    // slash and the encoded path; an IOException raised here is rethrown as a
                    // RuntimeException.
                    val url = "/" + PublicHelper.encodUrl("/user/statistic")
                    OpenModalActivity().openActivity(
                        context as Activity, "https://service.example/redirectApp/" + Persistence.getToken(context as Context?) + url,
                        context.getString(R.string.statistic)
                    )
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
            }
            btnDepositReq.setOnClickListener {
                try {
                    val url = "/" + PublicHelper.encodUrl("/finance/deposit")
                    OpenModalActivity().openActivity(
                        context as Activity, "https://service.example/redirectApp/" + Persistence.getToken(context as Context?) + url,
                        context.getString(R.string.deposit)
                    )
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
            }
            btnCheckout.setOnClickListener(
                View.OnClickListener {
                    CheckoutActivity().openContext(
                        context as Context?
                    )
                }
            )

            // Status "0" gives red and shows the finance container, "1" gives green and hides it,
            // and anything else gives blue and hides it; the label is financeStatusBg in all three
            // cases.
            if (getFinanceStatusId == "0") {
                btnStatusFinancial.text = financeStatusBg
                btnStatusFinancial.setBackgroundResource(R.drawable.bg_status_button_red)
                financeContainer.visibility = View.VISIBLE
            } else if (getFinanceStatusId == "1") {
                btnStatusFinancial.text = financeStatusBg
                btnStatusFinancial.setBackgroundResource(R.drawable.bg_status_button_green)
                financeContainer.visibility = View.GONE
            } else {
                btnStatusFinancial.text = financeStatusBg
                btnStatusFinancial.setBackgroundResource(R.drawable.bg_status_button_blue)
                financeContainer.visibility = View.GONE
            }

            tvTotalIncome.text = context.getString(
                R.string.supply, StringHelper.formatNumber(supply.toDouble())
            )
            supplyTv.text = context.getString(
                R.string.total_income,
                StringHelper.formatNumber(totalIncome.toDouble())
            )
        }

        /**
         * Builds a fresh spinner adapter on every bind, so the entries and their positions come
         * from getCompatType each time.
         */
        fun setSearch() {
            val tvIncome = itemView.findViewById<TextView>(R.id.tvIncome)
            val spTransaction = itemView.findViewById<Spinner>(R.id.spTransaction)
            val tvCalendar = itemView.findViewById<TextView>(R.id.tvCalendar)

            val list: List<Compact> = getCompatType()
            spTransaction.adapter = ArrayAdapter(
                context, android.R.layout.simple_list_item_1, list
            )
            if (type == "income") {
                // Finds the spinner position of transactionTypeId; for example, id 8 gives 2, and
                // an id not in the list leaves -1.
                var posType = -1
                var i = 0
                for (t in list) {
                    if (t.id == transactionTypeId) {
                        posType = i
                        break
                    }
                    i++
                }
                spTransaction.visibility = View.VISIBLE
                tvIncome.visibility = View.VISIBLE
                spTransaction.setSelection(posType)
                // The listener is attached after setSelection and maps the chosen position back to
                // its Compact id for iDorfak1.
                spTransaction.onItemSelectedListener = object :
                    AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>?,
                        view: View,
                        i: Int,
                        l: Long
                    ) {
                        iDorfak1!!.call(list[i].id)
                    }
                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
            } else {
                spTransaction.visibility = View.GONE
                tvIncome.visibility = View.GONE
            }

            // With either date empty, the calendar text is left as it was.
            if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
                tvCalendar.text = "$startDate ~ $endDate"
            }

            tvCalendar.setOnClickListener { v ->
                // This DateTimePickerFragment picks one date (no range); it becomes the start date.
                val persianCalendar = DateTimePickerFragment.newInstance(
                    startDate,
                    1
                )
                persianCalendar.setOnSelectDateTimeListener(object :
                    DateTimePickerFragment.OnSelectDateTimeListener {
                    // Not an override; the one-date callback below reaches it. It stores both
                    // dates on the adapter so later binds show them, then passes them to iDorfak2
                    // if that is set.
                    fun onSelectDateTimeListener(sDate: String?, eDate: String?) {
                        startDate = sDate.toString()
                        endDate = eDate.toString()
                        if (iDorfak2 != null) {
                            iDorfak2!!.call(startDate, endDate)
                        }
                        tvCalendar.text = "$startDate ~ $endDate"
                    }
                    // Keeps the current endDate, so picking a date moves only the start of the
                    // range.
                    override fun onSelectDateTimeListener(date: String?) { onSelectDateTimeListener(date, endDate) }
                })
                persianCalendar.show(context.supportFragmentManager, "DATE_TIME_PICKER_FRAGMENT")
            }
        }

        /**
         * Binds the rows after the leading ones; the card and the no-data text share the layout,
         * and one of the two is always hidden.
         */
        fun setData(position: Int) {
            val cvTransaction = itemView.findViewById<ViewGroup>(R.id.cvTransaction)
            val noData = itemView.findViewById<TextView>(R.id.noData)
            val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
            val tvPlayCount = itemView.findViewById<TextView>(R.id.tvPlayCount)
            val tvRpm = itemView.findViewById<TextView>(R.id.tvRpm)
            val tvAmount = itemView.findViewById<TextView>(R.id.tvAmount)
            val tvDate = itemView.findViewById<TextView>(R.id.tvDate)

            if (transactions.size > 0) {
                // The transaction index skips the leading rows; for example, position 2 on the
                // "income" tab and position 1 on the others show transactions[0].
                val transaction: Transaction = transactions[position - if (type == "income") 2 else 1]
                noData.visibility = View.GONE
                cvTransaction.visibility = View.VISIBLE
                tvTitle.text = transaction.transactionLogTypeTitle
                tvPlayCount.text = transaction.playCount.toString()
                tvRpm.text = StringHelper.formatNumber(transaction.rpm.toInt())
                tvAmount.text =  context.getString(
                    R.string.amount,
                    StringHelper.formatNumber(transaction.amount.toInt())
                )
                tvDate.text = transaction.createDate
            } else {
                noData.visibility = View.VISIBLE
                noData.text = message
                cvTransaction.visibility = View.GONE
            }
        }
    }

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    companion object {
        val RPM = 0
        val SEARCH = 1
        val LIST_ITEM = 2
    }
}
