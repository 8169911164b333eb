/*
 * Shows a paged list of the user's income or deposit transactions, filtered by a transaction type
 * id and a date range and fetched as JSON from a remote service. onCreateView wires the two tab
 * buttons, a sticky search header holding a type spinner and a calendar, the scroll listener and
 * pull-to-refresh, then calls userTransactionInfo; that response attaches the adapter and triggers
 * the first load. Every filter change goes through init, which resets paging and calls getData,
 * which posts the current filters and appends the returned rows to the adapter. The fields page,
 * hasMore, dateTo and loading are shared by these calls and decide when another page may be
 * requested.
 */
package com.galdatro.filo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.galdatro.dorfaklib.DorfakFragment
import com.galdatro.dorfaklib.domain.IDorfak1
import com.galdatro.dorfaklib.domain.IDorfak2
import com.galdatro.dorfaklib.infrastructure.date.DateHelper
import com.galdatro.dorfaklib.network.volley.RequestHelper
import com.galdatro.dorfaklib.network.volley.ResponseJsonListener
import com.galdatro.dorfaklib.ui.Spinner
import com.galdatro.dorfaklib.ui.TextView
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog
import com.galdatro.filo.R
import com.galdatro.filo.adapter.TransactionAdapter
import com.galdatro.filo.data.Persistence
import com.galdatro.filo.model.Compact
import com.galdatro.filo.model.Transaction
import com.galdatro.filo.model.TransactionLogType
import org.json.JSONObject

/**
 * The fragment is its own click listener for the two tab buttons; init and getData use the
 * lateinit adapter and swipe layout, so they must only run after onCreateView has bound them.
 */
class TransactionFragment : DorfakFragment(), View.OnClickListener {
    lateinit var btnIncome: Button
    lateinit var btnDeposit: Button
    lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var rvTransaction: RecyclerView
    lateinit var transactionAdapter: TransactionAdapter
    private var iDorfak1: IDorfak1? = null
    private var iDorfak2: IDorfak2? = null
    /**
     * Zero means no type filter and is sent as an empty value; other values come from the
     * spinner's Compact ids or from the adapter's type callback.
     */
    var transactionTypeId = 0
    var transactions = ArrayList<Transaction>()
    /**
     * Set to true by the scroll listener just before getData and cleared in both response
     * callbacks, so scrolling starts at most one page request at a time.
     */
    var loading = false
    var firstVisibleItem = 1
    var visibleItemCount = 1
    var totalItemCount = 1
    /**
     * Next page to request: incremented after each successfully parsed response and set back to 1
     * by init.
     */
    private var page = 1
    /**
     * Cleared when a page after the first returns no rows; getData then does nothing until init
     * sets it again.
     */
    var hasMore = true
    var type = "income"
    /**
     * Filled from the "uc" key of each page response; userTransactionInfo passes it to the
     * adapter, but on its first call it is still empty because no page has loaded yet.
     */
    var currentRpm = ""
    /**
     * Paging value taken from the "dt" key and sent back with the next page request; init clears
     * it so a new query starts without it.
     */
    var dateTo = ""
    var message = ""
    lateinit var stickyHeader: View
    /**
     * The default range covers the last 30 days up to today; both ends are sent as fromDate and
     * toDate.
     */
    var startDate = DateHelper.addDayToDate(-30)
    var endDate = DateHelper.getPersianDate()
    val flag = true

    /**
     * The list adapter is created here but only attached once the userTransactionInfo response
     * arrives, so the list stays empty until then.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_transaction, container, false)
        btnIncome = view.findViewById(R.id.btnIncome)
        btnDeposit = view.findViewById(R.id.btnDeposit)
        swipeLayout = view.findViewById(R.id.swipeContainer)
        rvTransaction = view.findViewById(R.id.rvTransaction)
        btnIncome.setOnClickListener(this)
        btnDeposit.setOnClickListener(this)
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvTransaction.setLayoutManager(linearLayoutManager)
        transactionAdapter = TransactionAdapter(dorfakActivity)
        // Spinner selections are ignored until the list has been scrolled past the first item
        var ignoreFirstCall = true
        stickyHeader = LayoutInflater.from(activity).inflate(R.layout.transaction_search, null, false)
        val spinner: Spinner = stickyHeader.findViewById(R.id.spTransaction)
        val tvIncome: TextView = stickyHeader.findViewById(R.id.tvIncome)
        val flCalendar: ViewGroup = stickyHeader.findViewById(R.id.flCalendar)
        val tvCalendar: TextView = stickyHeader.findViewById(R.id.tvCalendar)
        // The spinner and the scroll listener both use this list, so a spinner position and a
        // Compact id map to each other through its order.
        val compatType = getCompatType()
        spinner.adapter =
            ArrayAdapter<Compact>(dorfakActivity, android.R.layout.simple_list_item_1, compatType)
        stickyHeader.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        tvIncome.visibility = View.GONE
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                if (ignoreFirstCall) {
                    return
                }
                // For example, position 2 gives id 8, which is stored, passed to the adapter with
                // the current dates and then reloaded from page 1.
                val id = compatType[position].id
                transactionTypeId = id
                transactionAdapter.updateTransactionTypeIdAndDate(
                    id, startDate,
                    endDate
                )
                init()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        flCalendar.setOnClickListener {
            // This DateTimePickerFragment picks one date (no range); it becomes the start date.
            val fragment = DateTimePickerFragment.newInstance(startDate, 1)
            // The picker is seeded with startDate; each callback updates the dates, tells the
            // adapter, reloads and refreshes the header text.
            fragment.setOnSelectDateTimeListener(object : DateTimePickerFragment.OnSelectDateTimeListener {
                fun onSelectDateTimeListener(startDateTime: String?, endDateTime: String?) {
                    startDate = startDateTime.toString()
                    endDate = endDateTime.toString()
                    transactionAdapter.setDate(startDate, endDate)
                    init()
                    tvCalendar.text = "$startDate ~ $endDate"
                }

                // The single-date callback forwards the current endDate, so only the start of the
                // range changes.
                override fun onSelectDateTimeListener(selectedDateTime: String?) {
                    onSelectDateTimeListener(selectedDateTime, endDate)
                }
            })
            fragment.show(dorfakActivity.supportFragmentManager, "DATE_TIME_PICKER_FRAGMENT")
        }
        // The header is added over the list in the recycler's parent; a view that already has a
        // parent cannot be added again, hence the removal first.
        val container = rvTransaction.parent as ViewGroup
        if (stickyHeader.parent != null) {
            container.removeView(stickyHeader)
        }
        container.addView(stickyHeader)
        // Elevation, z and bringToFront keep the header drawn above the list rows.
        stickyHeader.elevation = 8f
        stickyHeader.z = 10f
        stickyHeader.bringToFront()
        // Each scroll re-syncs the spinner and calendar text with the current filters, shows the
        // header only once the first row has scrolled away, and checks whether to load more.
        rvTransaction.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisible =
                    layoutManager.findFirstVisibleItemPosition()
                var selectedIndex = -1
                var i = 0

                // Finds the spinner index whose id matches transactionTypeId; for example id 8
                // gives index 2.
                while (i < compatType.size) {
                    if (compatType[i].id == transactionTypeId) {
                        selectedIndex = i
                        break
                    }
                    i++
                }
                spinner.setSelection(selectedIndex)
                tvCalendar.text = "$startDate ~ $endDate"
                // Scrolling past the first row also lifts the block on spinner events, so
                // selections made before this point do not reload.
                if (firstVisible >= 1) {
                    ignoreFirstCall = false
                    stickyHeader.visibility = View.VISIBLE
                    val nextView =
                        layoutManager.findViewByPosition(firstVisible + 1)
                    if (nextView != null && nextView.top < stickyHeader.height) {
                        val offset = nextView.top - stickyHeader.height
                        stickyHeader.translationY = if (offset >= 0) offset.toFloat() else 0f
                    } else {
                        stickyHeader.translationY = 0f
                    }
                } else {
                    stickyHeader.visibility = View.GONE
                }
                visibleItemCount = recyclerView.childCount
                totalItemCount = linearLayoutManager.itemCount
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                // Load the next page once the end of the list is reached
                if (dy > 0) {
                    // With 10 visible rows starting at position 40 and 50 rows in total, 40 + 10
                    // >= 50, so the next page is requested; only downward scrolls (dy > 0) are
                    // checked.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                        if (!loading) {
                            loading = true
                            getData()
                        }
                    }
                }
            }
        })
        // Pull-to-refresh reloads the current filters from page 1.
        val listener: SwipeRefreshLayout.OnRefreshListener = object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                init()
            }
        }
        swipeLayout.setOnRefreshListener(listener)
        userTransactionInfo()
        return view
    }

    /**
     * Both tabs restyle, set the type, tell the adapter and reload; the deposit tab also clears
     * the type filter to 0, while the income tab keeps the current one.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        val i = view.id
        if (i == R.id.btnIncome) {
            changeTab(view)
            type = "income"
            transactionAdapter.getType(type)
            init()

        } else if (i == R.id.btnDeposit) {
            changeTab(view)
            transactionTypeId = 0
            type = "deposit"
            transactionAdapter.getType(type)
            init()
        }
    }

    /**
     * Both buttons get the gray border first, then the tapped one gets the primary background, so
     * exactly one looks selected.
     */
    fun changeTab(view: View) {
        btnIncome.setBackgroundResource(R.drawable.border_gray_tlr)
        btnDeposit.setBackgroundResource(R.drawable.border_gray_tlr)
        view.setBackgroundResource(R.drawable.bg_button_primary_without_radius)
    }

    /**
     * Single entry point for every reload; the adapter is cleared only when page is above 1, that
     * is after at least one response has been parsed.
     */
    fun init() {
        if (page > 1) {
            transactionAdapter.reset()
        }
        page = 1
        hasMore = true
        dateTo = ""
        getData()
    }

    /**
     * One request flagged with usrTransactionInfo; keys pfs, fs, ti and us fill the adapter's
     * parameters, and any missing key stays an empty string.
     */
    fun userTransactionInfo() {
        var requestListener: ResponseJsonListener = object : ResponseJsonListener {
            public override fun onResponse(response: JSONObject) {
                try {
                    var psf: String? = ""
                    var sf: String? = ""
                    var ti: String? = ""
                    var uc: String? = ""
                    if (response.has("pfs")) {
                        psf = response.getString("pfs")
                    }
                    if (response.has("fs")) {
                        sf = response.getString("fs")
                    }
                    if (response.has("ti")) {
                        ti = response.getString("ti")
                    }
                    if (response.has("us")) {
                        uc = response.getString("us")
                    }
                    transactionAdapter.setParams(currentRpm, psf!!, sf!!, ti!!, uc!!)
                    // The adapter is attached and its callbacks registered before init, so the
                    // first page lands in an attached adapter.
                    rvTransaction.adapter = transactionAdapter
                    // Adapter callback for a type change: the id is stored and the list is
                    // reloaded.
                    transactionAdapter.setiDorfak1 { param: Any? ->
                        transactionTypeId = param as Int
                        init()
                    }
                    // Adapter callback for a date range: both ends are stored and the list is
                    // reloaded.
                    transactionAdapter.setiDorfak2 { param: Any?, param2: Any? ->
                        startDate = param as String
                        endDate = param2 as String
                        init()
                    }
                    init()
                } catch (e: Exception) {
                    showErrorMessage(R.string.error_happend)
                }
            }

            public override fun onErrorResponse(error: VolleyError?) {
                // No network response means the server gave no reply, so a retry dialog is shown;
                // otherwise a generic error message appears.
                if (error!!.networkResponse == null) {
                    getDataError()
                } else {
                    showErrorMessage(R.string.error_happend)
                }
            }
        }
        val params =
            HashMap<String?, String?>()
        params["token"] = Persistence.getToken(dorfakActivity)
        params["usrTransactionInfo"] = ""
        params["is_android"] = "1"
        val requestHelper = RequestHelper("https://service.example")
        requestHelper.postJson(dorfakActivity, "/finance/transaction", requestListener, params)
    }

    /**
     * Builds the spinner entries in a fixed order: id 0 first, then ids 1 and 8 labelled by
     * TransactionLogType, so spinner positions 0, 1 and 2 map to those ids.
     */
    fun getCompatType(): ArrayList<Compact> {
        val type = TransactionLogType.getTransactionLogType(
            1
        )
        val type2 = TransactionLogType.getTransactionLogType(
            8
        )
        val arrayList = ArrayList<Compact>()
        arrayList.add(Compact(0, "\u0647\u0645\u0647"))
        arrayList.add(Compact(1, type.toString()))
        arrayList.add(Compact(8, type2.toString()))
        return arrayList
    }

    fun getData() {
        if (!hasMore) {
            return
        }
        // The refresh indicator stays on until one of the callbacks turns it off.
        swipeLayout.setRefreshing(true)
        var requestListener: ResponseJsonListener =
            object : ResponseJsonListener {
                public override fun onResponse(response: JSONObject) {
                    loading = false
                    try {
                        if (response.has("l")) {
                            transactions = Transaction.getList(response.getString("l"))
                        }
                        if (response.has("dt")) {
                            dateTo = response.getString("dt")
                        }
                        if (response.has("uc")) {
                            currentRpm = response.getString("uc")
                            transactionAdapter.getCurrentRpm(currentRpm)
                        }
                        // An empty first page shows the server's "m" message instead of rows; any
                        // other page is appended, and an empty later page stops paging.
                        if (page == 1 && transactions.size == 0) {
                            if (response.has("m")) {
                                message = response.getString("m")
                                transactionAdapter.getMessage(message)
                            }
                        } else {
                            swipeLayout.visibility = View.VISIBLE
                            transactionAdapter.add(transactions)
                            if (transactions.size == 0) {
                                hasMore = false
                            }
                        }
                        // Skipped when parsing throws, so that page is requested again next time;
                        // an empty first page still advances it.
                        page++
                    } catch (e: Exception) {
                        showErrorMessage(R.string.error_happend)
                    }
                    swipeLayout.setRefreshing(false)
                }

                // Clearing loading here lets a later scroll try again after a failed request.
                public override fun onErrorResponse(error: VolleyError?) {
                    loading = false
                    swipeLayout.setRefreshing(false)
                    showErrorMessage(R.string.error_happend)
                }
            }
        val params =
            HashMap<String?, String?>()
        params["token"] = Persistence.getToken(dorfakActivity)
        params["page"] = page.toString()
        params["is_android"] = "1"
        params["type"] = type
        params["dateTo"] = dateTo
        // Zero is sent as an empty transactionTypeId, so the request carries no type filter.
        if (transactionTypeId == 0) {
            params["transactionTypeId"] = ""
        } else {
            params["transactionTypeId"] = transactionTypeId.toString()
        }
        params["fromDate"] = startDate
        params["toDate"] = endDate
        val requestHelper = RequestHelper("https://service.example")
        requestHelper.postJson(dorfakActivity, "/finance/transaction", requestListener, params)
    }

    /**
     * Retry runs userTransactionInfo again, which reattaches the adapter and reloads from page 1;
     * cancel only closes the dialog.
     */
    private fun getDataError() {
        val mdConfirm = MaterialDialog(dorfakActivity)
        mdConfirm.setNegativeButton(
            R.string.retry
        ) { v: View? ->
            mdConfirm.dismiss()
            userTransactionInfo()
        }
        mdConfirm.setThirdButton(
            R.string.cancel
        ) { v: View? ->
            mdConfirm.dismiss()
        }
        mdConfirm.setMessage(
            R.string.errorConnection
        ).show()
    }

    override fun setiDorfak1(iDorfak1: IDorfak1?) {
        this.iDorfak1 = iDorfak1
    }

    override fun setiDorfak2(iDorfak2: IDorfak2) {
        this.iDorfak2 = iDorfak2
    }
}
