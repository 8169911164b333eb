/*
 * Shows a vertical, one-item-per-page feed of videos that all play through a single ExoPlayer,
 * loads the feed from the server page by page, and adds a kid account menu, image tag suggestions
 * and search in kids mode. onCreate reads the action and optional video from the intent, wires the
 * adapter callbacks and the scroll listener, and then calls initData. In kids mode initData calls
 * getKids, which on success calls getImagesForSuggest and then getData; other modes call getData
 * directly. The fields page, hasMore and loading are shared between the scroll listener, the
 * search controls and getData. The lifecycle methods pause and resume the player, bind the
 * download service between onStart and onStop, and store watch progress in onStop.
 */
package com.galdatro.filo

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.VolleyError
import com.galdatro.dorfaklib.DorfakActivity
import com.galdatro.dorfaklib.infrastructure.DorfakResponse
import com.galdatro.dorfaklib.infrastructure.date.DateHelper
import com.galdatro.dorfaklib.network.ImageLoaderHelper
import com.galdatro.dorfaklib.network.downloadmanager.DownloadItem
import com.galdatro.dorfaklib.network.downloadmanager.DownloadService
import com.galdatro.dorfaklib.network.volley.RequestHelper
import com.galdatro.dorfaklib.network.volley.ResponseJsonArrayListener
import com.galdatro.dorfaklib.network.volley.ResponseJsonListener
import com.galdatro.dorfaklib.network.volley.ResponseListener
import com.galdatro.dorfaklib.ui.DorfakToast
import com.galdatro.dorfaklib.ui.EditText
import com.galdatro.dorfaklib.ui.FrameLayoutRippleView
import com.galdatro.dorfaklib.ui.RippleImageView
import com.galdatro.dorfaklib.ui.RippleView
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog
import com.galdatro.dorfaklib.utils.LogHelper
import com.galdatro.dorfaklib.utils.Utils
import com.galdatro.filo.adapter.SlidePlayerAdapter
import com.galdatro.filo.adapter.SuggestImageAdapter
import com.galdatro.filo.config.AppSetting
import com.galdatro.filo.data.Persistence
import com.galdatro.filo.fragment.AddKidDialogFragment
import com.galdatro.filo.fragment.KidsHelpDialogFragment
import com.galdatro.filo.fragment.LeaveFiloKidsFragment
import com.galdatro.filo.helper.AnimationHelper
import com.galdatro.filo.model.Action
import com.galdatro.filo.model.Kid
import com.galdatro.filo.model.PlayTime
import com.galdatro.filo.model.SuggestImage
import com.galdatro.filo.model.Video
import com.mikhaellopez.circularimageview.CircularImageView
import com.mikhaellopez.circularprogressbar.CircularProgressBar

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SlidePlayerActivity : DorfakActivity() {
    private lateinit var exoPlayer: ExoPlayer
    private lateinit var llMenuItems: LinearLayout
    private lateinit var flAcounts: FrameLayout
    private lateinit var tvTitleMenu: TextView
    private lateinit var btnExitAccounts: RippleView
    private lateinit var btnExitFiloKids: RippleView
    private lateinit var btnTv: RippleImageView
    private lateinit var btnSearch: RippleImageView
    private lateinit var btnSearch2: RippleImageView
    private lateinit var btnClose: RippleImageView
    private lateinit var btnAddAccount: RippleView
    private lateinit var llPartAccount: LinearLayout
    private lateinit var rvMain: RecyclerView
    private lateinit var rvSuggestImages: RecyclerView
    private lateinit var txtSearch: EditText
    private lateinit var flSearch: FrameLayout
    var videoHistory: View? = null
    private lateinit var suggestImageAdapter: SuggestImageAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private var llSuggestImages: LinearLayout? = null
    private lateinit var swipeLayout: SwipeRefreshLayout
    private var kid: Kid? = null

    /**
     * Set by the scroll listener before it calls getData, and cleared when a page request answers
     * or fails, so only one scroll-triggered request is in flight at a time.
     */
    private var loading: Boolean = false
    /**
     * Becomes false when a page comes back empty; getData then returns at once until a new search
     * sets it back to true.
     */
    private var hasMore = true
    /**
     * These three hold the latest scroll snapshot from the listener in onCreate and start at 1
     * only as placeholders.
     */
    private var firstVisibleItem = 1
    private var visibleItemCount = 1
    private var totalItemCount = 1
    /**
     * Next page number to request: starts at 1, goes up by one after each parsed response, and is
     * reset to 1 for every new search.
     */
    private var page = 1
    lateinit var slidePlayerAdapter: SlidePlayerAdapter
    private lateinit var noData: View
    /**
     * Replaced by each page response, so it holds only the most recent page (or the video from the
     * intent), not the whole list the adapter shows.
     */
    private var videos: ArrayList<Video> = arrayListOf()
    private var kids: ArrayList<Kid> = arrayListOf()
    private lateinit var action: Action
    private var downloadService: DownloadService? = null
    /**
     * Intent extra keys used both by openActivity when writing and by onCreate when reading, so
     * they must stay identical.
     */
    val EX_ACTION = "EX_ACTION"
    val EX_VIDEO = "EX_VIDEO"
    private var video: Video? = null
    /**
     * Sent as "sti" along with the search text, set by a tapped suggestion image, and reset to 0
     * by the close button.
     */
    var searchTagId: Long = 0
    lateinit var downloadProgress: CircularProgressBar
    /**
     * Filled by playHistory with the ids already recorded in PlayTime storage.
     */
    var videoId: ArrayList<Long> = arrayListOf()
    /**
     * Holds the code of the video most recently passed to startDownload.
     */
    var videoCodeDownload: String = ""
    private lateinit var btnSetting: RippleImageView
    protected var mWakeLock: PowerManager.WakeLock? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slide_player)

        btnSetting = findViewById(R.id.btnSetting)

        btnSearch = findViewById(R.id.btnSearch)
        txtSearch = findViewById(R.id.txtSearch)
        btnSearch2 = findViewById(R.id.btnSearch2)
        btnClose = findViewById(R.id.btnClose)
        txtSearch = findViewById(R.id.txtSearch)
        flSearch = findViewById(R.id.flSearch)

        btnTv = findViewById(R.id.btnTv)
        rvSuggestImages = findViewById(R.id.rvSuggestImages)
        llSuggestImages = findViewById(R.id.llSuggestImages)
        rvMain = findViewById(R.id.rvMain)
        noData = findViewById(R.id.noData)
        downloadProgress = findViewById(R.id.downloadProgress)
        swipeLayout = findViewById(R.id.swipeContainer)
        flAcounts = findViewById(R.id.flAcounts)
        llMenuItems = findViewById(R.id.llMenuItems)
        tvTitleMenu = findViewById(R.id.tvTitleMenu)
        btnAddAccount = findViewById(R.id.btnAddAccount)
        btnExitAccounts = findViewById(R.id.btnExitAccounts)
        btnExitFiloKids = findViewById(R.id.btnExitFiloKids)
        llPartAccount = findViewById(R.id.llPartAccount)


        // Keep the screen on while videos are playing
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        mWakeLock = pm.newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK,
            getString(R.string.app_name)
        )
        mWakeLock?.acquire()
        mWakeLock?.release()
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // This bright lock replaces the reference to the earlier one and stays held for the life
        // of the activity; onDestroy releases it.
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, javaClass.name)
        mWakeLock?.acquire()

        Utils.showStatusBar(this, false)
        val intent = intent
        if (intent.hasExtra(EX_ACTION)) {
            // action is lateinit and is set only here, so the intent must carry EX_ACTION with an
            // Action name; otherwise reading it when the adapter is built below throws. Both
            // openActivity overloads always put it.
            action = Action.valueOf(intent.getStringExtra(EX_ACTION)!!)
        }
        if (intent.hasExtra(EX_VIDEO)) {
            try {
                // The extra is the JSON text written by Video.toString in openActivity; a parse
                // failure is rethrown and stops the activity.
                video = Video(intent.getStringExtra(EX_VIDEO))
            } catch (e: JSONException) {
                throw java.lang.RuntimeException(e)
            }
        }
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvMain.layoutManager = layoutManager
        exoPlayer = ExoPlayer.Builder(this).build()
        slidePlayerAdapter = SlidePlayerAdapter(this, exoPlayer, action)
        // Next and previous both aim one item past the first visible one. scrollToPosition only
        // takes effect on the next layout pass, so the second call still sees the old position and
        // both lines use the same target. For example, if the first visible item is 4, the list
        // scrolls to 5 and currentPosition becomes 5.
        slidePlayerAdapter.setiDorfakNext {
            layoutManager.scrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1)
            slidePlayerAdapter.currentPosition = layoutManager.findFirstVisibleItemPosition() + 1
        }
        slidePlayerAdapter.setiDorfakPrevious {
            layoutManager.scrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1)
            slidePlayerAdapter.currentPosition = layoutManager.findFirstVisibleItemPosition() - 1
        }
        // The adapter passes the item position and the video as a JSON string; the position is
        // also used for the downloaded file name and the download URL.
        slidePlayerAdapter.setiDorfak2 { position, data ->
            try {
                val video = Video(data as String)
                startDownload(video, position as Int)
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
        }
        rvMain.adapter = slidePlayerAdapter
        rvMain.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // With the snap helper attached, the idle state means the list has settled on one
            // item, so that item becomes the adapter's current position.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    slidePlayerAdapter.setCurrentPosition(firstVisibleItem)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleItemCount = recyclerView.childCount
                totalItemCount = layoutManager.itemCount
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                // Load the next page once the end of the list is reached
                if (dy > 0) {
                    if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                        // loading stays set until the page request succeeds or fails. This stops
                        // repeated scroll events from sending duplicate requests.
                        if (!loading) {
                            loading = true
                            getData()
                        }
                    }
                }
            }
        })
        // Pull-to-refresh is turned off; the layout only serves as a refresh indicator that the
        // error path resets.
        swipeLayout.isRefreshing = false
        swipeLayout.isEnabled = false
        // Makes each fling settle on exactly one item, so the vertical list behaves like a pager.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(rvMain)
        // A video passed in the intent is shown first; pages loaded later by getData are appended
        // after it.
        if (video != null) {
            videos.add(video!!)
            slidePlayerAdapter.add(videos)
        }
        flAcounts.setOnClickListener { flAcounts.visibility = View.GONE }
        // Chooses the dialog by whether a kid is stored: with none, the help dialog offers kid
        // lock, adding a kid or leaving; with one, the add-kid dialog offers adding, deactivating
        // or locking. When the kid list is empty, the stored kid is cleared with null first.
        btnSetting.setOnClickListener {
            rvSuggestImages.visibility = View.GONE

            if (kids.isEmpty()) {
                Persistence.setKid(this, null)
            }
            if (Persistence.getKid(this@SlidePlayerActivity).isEmpty()) {
                val kidsHelpDialogFragment = KidsHelpDialogFragment()
                kidsHelpDialogFragment.show(supportFragmentManager, "kidsHelpDialogFragment")
                kidsHelpDialogFragment.setiDorfakKidLock {
                    // The callback set here clears the stored kid and opens MainActivity in
                    // ManagingKids mode.
                    setiDorfak0 {
                        Persistence.setKid(this, "")
                        MainActivity().openActivity(
                            this, Action.ManagingKids
                        )
                    }
                    // Turning the kid lock off is allowed only for a logged-in user; otherwise
                    // only an error is shown.
                    if (Persistence.isLogin(this)) {
                        kidsHelpDialogFragment.dismiss()
                        showMessage(R.string.deactivate_kid_lock)
                        Persistence.setKidLock(this, false)
                    } else {
                        showErrorMessage(R.string.active_kid_lock)
                    }

                }
                kidsHelpDialogFragment.setiDorfakAddKid {
                    setiDorfak0 {
                        Persistence.setKid(this, "")
                        MainActivity().openActivity(
                            this, Action.ManagingKids
                        )
                    }
                    // A logged-in user gets LeaveFiloKidsFragment without a kid; otherwise a toast
                    // asks the user to log in and LoginActivity is opened.
                    if (Persistence.isLogin(this)) {
                        flAcounts.visibility = View.GONE
                        LeaveFiloKidsFragment(null, true, iDorfak0).show(
                            supportFragmentManager,
                            "DATE_TIME_PICKER_FRAGMENT"
                        )
                    } else {
                        DorfakToast.show(applicationContext, R.string.firstLogin)
                        LoginActivity().openActivity(
                            this, Action.ManagingKids, 6548
                        )
                    }
                }
                kidsHelpDialogFragment.setiDorfakExit {
                    setiDorfak0 {
                        Persistence.setKid(this, "")
                        MainActivity().openActivity(
                            this, Action.Feed
                        )
                    }
                    // Without a kid lock, leaving goes through LeaveFiloKidsFragment; with the
                    // lock on, MainActivity opens the feed directly.
                    if (!Persistence.getKidLock(this)) {
                        flAcounts.visibility = View.GONE
                        kidsHelpDialogFragment.dismiss()
                        LeaveFiloKidsFragment(null, true, iDorfak0).show(
                            supportFragmentManager,
                            "DATE_TIME_PICKER_FRAGMENT"
                        )
                    } else {
                        MainActivity().openActivity(
                            this, Action.Feed
                        )
                    }
                }
            } else {
                // Reached only when a kid string is stored.
                val addKidDialogFragment = AddKidDialogFragment()

                addKidDialogFragment.show(supportFragmentManager, "addKidDialogFragment")
                addKidDialogFragment.setiDorfakKAddKid {
                    setiDorfak0 {
                        Persistence.setKid(this, "")
                        MainActivity().openActivity(
                            this, Action.ManagingKids
                        )
                    }
                    LeaveFiloKidsFragment(
                        null,
                        true,
                        iDorfak0
                    ).show(
                        supportFragmentManager,
                        "DATE_TIME_PICKER_FRAGMENT"
                    )
                }
                addKidDialogFragment.setiDorfakDeactivateKid {

                    setiDorfak0 {
                        Persistence.setKid(this, "")
                        MainActivity().openActivity(
                            this, Action.Feed
                        )
                    }
                    // Same rule as the exit action of the help dialog: the kid lock decides
                    // between the leave fragment and going straight to the feed.
                    if (!Persistence.getKidLock(this)) {
                        flAcounts.visibility = View.GONE
                        LeaveFiloKidsFragment(null, true, iDorfak0).show(
                            supportFragmentManager,
                            "DATE_TIME_PICKER_FRAGMENT"
                        )
                    } else {
                        MainActivity().openActivity(
                            this, Action.Feed
                        )
                    }
                }
                addKidDialogFragment.setiDorfakKidLock {
                    setiDorfak0 {
                        Persistence.setKid(this, "")
                        MainActivity().openActivity(
                            this, Action.Feed
                        )
                    }
                    if (Persistence.isLogin(this)) {
                        addKidDialogFragment.dismiss()
                        showMessage(R.string.deactivate_kid_lock)
                        Persistence.setKidLock(this, false)
                    } else {
                        showErrorMessage(R.string.active_kid_lock)
                    }
                }
            }
        }

        // The TV button hides after 3 seconds. In kids mode the adapter event 0 hides it and any
        // other value shows it for 7 seconds. Earlier posted hides are not cancelled, so a show at
        // 5 s still disappears when a hide posted at 0 s fires at 7 s.
        Handler(Looper.getMainLooper()).postDelayed({ btnTv.visibility = View.GONE }, 3000)
        slidePlayerAdapter.setiDorfak1{ event ->
            if (action == Action.FiloKids) {
                if (event == 0) {
                    btnTv.visibility = View.GONE
                } else {
                    btnTv.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({ btnTv.visibility = View.GONE }, 7000)
                }
        }}
        // Toggles the strip of suggestion images filled by getImagesForSuggest.
        btnTv.setOnClickListener {
            if (rvSuggestImages.visibility == View.VISIBLE) {
                rvSuggestImages.visibility = View.GONE
            } else {
                rvSuggestImages.visibility = View.VISIBLE
            }
        }
        // initData shows this button only to logged-in users, and leaving goes through
        // LeaveFiloKidsFragment with a callback that clears the kid and opens the feed.
        btnExitAccounts.setOnClickListener {
            setiDorfak0 {
                Persistence.setKid(this, "")
                MainActivity().openActivity(
                    this, Action.Feed
                )
            }
            flAcounts.visibility = View.GONE
            LeaveFiloKidsFragment(null, true, iDorfak0).show(
                supportFragmentManager,
                "DATE_TIME_PICKER_FRAGMENT"
            )
        }
        // The button for users who are not logged in: it opens the feed and closes this screen
        // without any dialog.
        btnExitFiloKids.setOnClickListener {
            MainActivity().openActivity(this, Action.Feed)
            finish()
        }
        btnSearch.setOnClickListener {
            flSearch.visibility = View.VISIBLE
            btnSearch.visibility = View.GONE
        }
        // A new search starts over: it clears the adapter, resets the page to 1 and sets hasMore
        // again, or getData would return at once after an earlier empty page.
        btnSearch2.setOnClickListener {
            slidePlayerAdapter.reset()
            hasMore = true
            page = 1
            getData()
        }
        // Only the Enter key-down runs the search and consumes the event; all other keys,
        // including Enter key-up, go to the default handling.
        txtSearch.setOnKeyListener { _, keyCode, event ->
            // If the event is a key-down event on the "enter" button
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                slidePlayerAdapter.reset()
                hasMore = true
                page = 1
                getData()
                return@setOnKeyListener true
            }
            false
        }

        // Clears the query and tag so later getData calls send no "s" or "sti". The list already
        // loaded is not reloaded.
        btnClose.setOnClickListener {
            flSearch.visibility = View.GONE
            btnSearch.visibility = View.VISIBLE
            txtSearch.setText("")
            searchTagId = 0
        }
        this.initData()
    }

    /**
     * Called from onCreate and again from onActivityResult on RESULT_OK. In kids mode it restores
     * the stored kid for the menu title, shows the kids controls and calls getKids, which starts
     * the loads; other modes hide those controls and call getData directly. The exit button shown
     * depends on login state.
     */
    fun initData() {
        flAcounts.visibility = View.GONE

        if (action == Action.FiloKids) {
            if (Persistence.getKid(this).isNotEmpty()) {
                try {
                    kid = Kid(Persistence.getKid(this))
                    tvTitleMenu.text = getString(R.string.menu_kids_x, kid!!.name)
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
            }
            btnTv.visibility = View.VISIBLE
            btnSetting.visibility = View.VISIBLE
            btnSearch.visibility = View.VISIBLE
            getKids()
        } else {
            btnTv.visibility = View.GONE
            btnSetting.visibility = View.GONE
            btnSearch.visibility = View.GONE
            getData()
        }
        if (Persistence.isLogin(this)) {
            btnExitFiloKids.visibility = View.GONE
            btnExitAccounts.visibility = View.VISIBLE
        } else {
            btnExitAccounts.visibility = View.GONE
            btnExitFiloKids.visibility = View.VISIBLE
        }
    }

    /**
     * Requests suggestion images for the current kid group. It builds the adapter only for a
     * non-empty list, so an empty reply leaves the strip as it was. It also clears loading, the
     * same flag the page loader uses.
     */
    fun getImagesForSuggest() {
        val responseJsonArrayListener: ResponseJsonArrayListener =
            object : ResponseJsonArrayListener {
                override fun onResponse(jsonArray: JSONArray) {
                    loading = false
                    try {
                        val suggestImages = SuggestImage.getList(jsonArray)
                        if (suggestImages.isNotEmpty()) {
                            suggestImageAdapter = SuggestImageAdapter(
                                this@SlidePlayerActivity,
                                suggestImages
                            )
                            // A tapped suggestion image starts a fresh search: its tag name fills
                            // the search field, its id (data, a Long) becomes searchTagId, and
                            // paging restarts from page 1.
                            suggestImageAdapter.setiDorfak2 { tagName, data ->
                                page = 1
                                hasMore = true
                                txtSearch.setText(tagName.toString())
                                searchTagId = data as Long
                                slidePlayerAdapter.reset()
                                btnSearch.visibility = View.VISIBLE
                                flSearch.visibility = View.GONE
                                this@SlidePlayerActivity.getData()
                            }
                            // reverseLayout true lays the horizontal items out from the end of the
                            // strip.
                            val layoutManagerSuggestImage = LinearLayoutManager(
                                this@SlidePlayerActivity,
                                LinearLayoutManager.HORIZONTAL,
                                true
                            )
                            rvSuggestImages.setLayoutManager(layoutManagerSuggestImage)
                            rvSuggestImages.setAdapter(suggestImageAdapter)
                        }
                    } catch (e: Exception) {
                        LogHelper.d(
                            "/kids/getImagesForSuggest :"
                                    + e
                        )
                        showErrorMessage(R.string.error_happend)
                    }
                }

                override fun onErrorResponse(volleyError: VolleyError) {
                    showErrorMessage(volleyError)
                }
            }
        val params: MutableMap<String, String> = HashMap()
        params["is_android"] = "1"
        // With no kid selected, kgi is sent as an empty string instead of being left out.
        if (kid != null) {
            params["kgi"] = "" + kid!!.kidGroupId
        } else {
            params["kgi"] = ""
        }
        val requestHelper = RequestHelper("https://api.example")
        requestHelper.postJsonArray(
            this@SlidePlayerActivity,
            "/kids/getImagesForSuggest",
            responseJsonArrayListener,
            params
        )
    }

    /**
     * Fetches the user's kids with the stored token. On a success response it rebuilds the account
     * menu, makes sure a kid is stored, reloads that kid, and only then calls getImagesForSuggest
     * and getData, because both send the kid's group id. A response that is not a success does
     * nothing. Any exception while handling it shows the generic error.
     */
    fun getKids() {
        val responseListener: ResponseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                try {
                    val response = DorfakResponse(response)
                    if (response.isSuccess()) {
                        this@SlidePlayerActivity.kids = Kid.getList(response.data)
                        if (this@SlidePlayerActivity.kids != null) {
                            llPartAccount.visibility = View.VISIBLE
                            val imageLoaderHelper: ImageLoaderHelper = ImageLoaderHelper(
                                this@SlidePlayerActivity,
                                false,
                                true
                            )
                            // Clears the rows from an earlier call so that rerunning initData does
                            // not duplicate kids in the menu.
                            llMenuItems.removeAllViews()
                            var i = 0
                            val size = this@SlidePlayerActivity.kids.size
                            while (i < size) {
                                val kid: Kid = this@SlidePlayerActivity.kids[i]
                                val view = LayoutInflater.from(this@SlidePlayerActivity)
                                    .inflate(R.layout.user_item_small, null, false)
                                val flItemUser =
                                    view.findViewById<FrameLayoutRippleView>(R.id.flItemUser)
                                val tvName = view
                                    .findViewById<com.galdatro.dorfaklib.ui.TextView>(R.id.tvName)
                                val imgAvatar = view
                                    .findViewById<CircularImageView>(R.id.imgAvatar)
                                tvName.text = kid.name + " (" + kid.kidGroupDescription + ")"
                                imageLoaderHelper.load(
                                    imgAvatar as ImageView, kid.avatarUrl, 200, 200,
                                    ImageView.ScaleType.FIT_CENTER
                                )
                                // Each row captures its own kid from the loop. Tapping it sets a
                                // callback that stores that kid and reopens the screen in FiloKids
                                // mode, then shows the leave fragment for that kid.
                                flItemUser.setOnClickListener {
                                    this@SlidePlayerActivity.setiDorfak0 {
                                        Persistence.setKid(this@SlidePlayerActivity, kid.toString())
                                        MainActivity().openActivity(
                                            this@SlidePlayerActivity, Action.FiloKids
                                        )
                                    }
                                    LeaveFiloKidsFragment(
                                        kid,
                                        true,
                                        iDorfak0
                                    ).show(
                                        supportFragmentManager,
                                        "DATE_TIME_PICKER_FRAGMENT"
                                    )
                                }
                                llMenuItems.addView(view)
                                i++
                            }
                        } else {
                            llPartAccount.visibility = View.GONE
                        }
                        // With no stored kid, the last kid in the list becomes the default: for
                        // kids [A, B, C], C is stored.
                        if (!this@SlidePlayerActivity.kids.isEmpty()) {
                            if (Persistence.getKid(this@SlidePlayerActivity).isEmpty()) {
                                Persistence.setKid(
                                    this@SlidePlayerActivity,
                                    this@SlidePlayerActivity.kids.get(this@SlidePlayerActivity.kids.size - 1)
                                        .toString()
                                )
                            }
                        }
                        if (!this@SlidePlayerActivity.kids.isEmpty()) {
                            try {
                                // The kid is parsed back from the stored string (written with
                                // Kid.toString), so the title matches whatever is stored, not only
                                // the default chosen above.
                                kid = Kid(Persistence.getKid(this@SlidePlayerActivity))
                                tvTitleMenu.text = getString(R.string.menu_kids_x, kid!!.name)
                            } catch (e: JSONException) {
                                throw RuntimeException(e)
                            }
                        }
                        this@SlidePlayerActivity.getImagesForSuggest()
                        this@SlidePlayerActivity.getData()
                    }
                } catch (e: java.lang.Exception) {
                    showErrorMessage(R.string.error_happend)
                }
            }

            override fun onErrorResponse(volleyError: VolleyError) {
                showErrorMessage(volleyError)
            }
        }
        val params: MutableMap<String, String> = HashMap<String, String>()
        params["token"] = Persistence.getToken(this)
        params["is_android"] = "1"
        val requestHelper = RequestHelper("https://api.example")
        requestHelper.post(
            this@SlidePlayerActivity,
            "/kid/getUserKidList",
            responseListener,
            params
        )
    }

    /**
     * Requests page `page` for the current mode. The response replaces videos. An empty first page
     * shows the no-data view, a non-empty page is appended to the adapter, and an empty page sets
     * hasMore to false. page goes up after every parsed response. Example: page 3 comes back
     * empty, so hasMore becomes false and page becomes 4, and paging stops until a search resets
     * both.
     */
    fun getData() {
        if (!hasMore) {
            return
        }
        // This local value is the endpoint path and hides the action field inside this method.
        val action = getActionPath()
        val responseJsonListener: ResponseJsonListener = object : ResponseJsonListener {
            override fun onResponse(jsonObject: JSONObject) {
                loading = false
                try {
                    // The "v" entry holds the video list as JSON text; a reply without it is
                    // treated as an empty page.
                    if (jsonObject.has("v")) {
                        videos = Video.getList(jsonObject.getString("v"))
                    } else {
                        videos = arrayListOf()
                    }
                    if (page == 1 && videos.size == 0) {
                        (findViewById<View>(R.id.no_item_message) as com.galdatro.dorfaklib.ui.TextView).setTextColor(
                            ContextCompat.getColor(this@SlidePlayerActivity, R.color.white)
                        )
                        (noData as View).visibility = View.VISIBLE
                    } else {
                        noData.visibility = View.GONE
                    }
                    if (videos.size > 0) {
                        slidePlayerAdapter.add(videos)
                    } else {
                        hasMore = false
                    }
                    page++
                } catch (e: java.lang.Exception) {
                    showErrorMessage(R.string.error_happend)
                }
            }

            // On a network error page stays unchanged and loading is cleared, so the next scroll
            // to the end asks for the same page again.
            override fun onErrorResponse(volleyError: VolleyError) {
                showErrorMessage(volleyError)
                swipeLayout.isRefreshing = false
                loading = false
            }
        }
        val params: MutableMap<String, String> = HashMap()
        params["token"] = Persistence.getToken(this)
        params["p"] = "" + page
        params["is_android"] = "1"
        // The group id and the search text with its tag are sent only when a kid is set; otherwise
        // the request carries just the token, page and platform flag.
        if (kid != null) {
            params["kgi"] = "" + kid!!.kidGroupId
            if (!txtSearch.text.isNullOrEmpty()) {
                params["s"] = txtSearch.text.toString()
                params["sti"] = searchTagId.toString()
            }
        }
        val requestHelper = RequestHelper("https://api.example")
        requestHelper.postJson(
            this@SlidePlayerActivity,
            action,
            responseJsonListener,
            params
        )
    }

    /**
     * Builds the file name from the video code and the position, for example "filo_ab12-3.mp4" for
     * code ab12 and position 3. The position also picks the URL through getVideoUrlDownload, so
     * each position value maps to its own file. An existing file is offered for playback;
     * otherwise a download is queued.
     */
    fun startDownload(video: Video, position: Int) {
        videoCodeDownload = video.videoCode
        val name = "filo_" + video.videoCode + "-" + position + ".mp4"
        val url = AppSetting.getExternalStorage(this) + "/" + name
        val uri = Uri.parse(url)
        val fileURI = File(url)
        // The existing file is shared through FileProvider with the authority packageName +
        // ".fileprovider", which needs a matching provider declared for the app. The read grant
        // lets the chosen player open it; if no activity can handle it, an error message is shown.
        if (fileURI.exists()) {
            val materialDialog: MaterialDialog = MaterialDialog(this)
            materialDialog
                .setPositiveButton(R.string.yes) {
                    materialDialog.dismiss()
                    try {
                        val file = File(
                            AppSetting.getExternalStorage(this) + "/" + name
                        )
                        val uri = FileProvider.getUriForFile(
                            this@SlidePlayerActivity,
                            packageName + ".fileprovider", file
                        )
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.setDataAndType(uri, "video/mp4")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        showErrorMessage(R.string.player_not_found)
                    }
                }
                .setNegativeButton(R.string.no) { materialDialog.dismiss() }
                .setMessage(R.string.already_download)
                .setTitle(R.string.attention)
                .show()
        } else {
            // The download is queued with DownloadService; progress reaches this screen through
            // the listener that downloadConnection attaches once the service is bound.
            val rowItem = DownloadItem()
            rowItem.id = (video.downloadItemId)
            rowItem.setHasNotification(true)
            rowItem.title = (getString(R.string.download_video_title, video.title))
            rowItem.targetDirPath = (AppSetting.getExternalStorage(this))
            rowItem.targetFileName = (name)
            rowItem.urlImage = (video.imageThumbUrl)
            rowItem.url = (video.getVideoUrlDownload(position))
            DownloadService.download(this, rowItem)
        }
    }
    /**
     * Maps the screen mode to its feed endpoint; every mode other than Filmak and FiloKids uses
     * the suggest path.
     */
    fun getActionPath(): String {
        return when (action) {
            Action.Filmak -> {
                return "/video/filmak"
            }
            Action.FiloKids -> {
                return "/kids"
            }
            else -> {
                return "/video/suggest"
            }
        }
    }


    /**
     * On connect, the local binder gives the service instance and a DownloadServiceListener for
     * this activity is attached; on disconnect the reference is dropped.
     */
    protected var downloadConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as DownloadService.LocalBinder
            downloadService = binder.getService()
            if (downloadService != null) {
                downloadService!!.setDownloadListener(
                    DownloadServiceListener(
                        this@SlidePlayerActivity
                    )
                )
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            downloadService = null
        }
    }

    override fun onStart() {
        super.onStart()
        exoPlayer.play()
        // This bind is paired with the unbind in onStop, so the service stays bound only while the
        // screen is visible.
        bindService(
            Intent(this, DownloadService::class.java), downloadConnection,
            BIND_AUTO_CREATE
        )
    }

    override fun onStop() {
        super.onStop()
        unbindService(downloadConnection)
        // Runs in onStop, while the player still holds its position; the player is released only
        // in onDestroy.
        playHistory()
    }

    /**
     * Needs only a context. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start
     * the screen.
     */
    fun openActivity(context: Context, action: Action) {
        val intent = Intent(context, this.javaClass)
        intent.putExtra(EX_ACTION, action.name)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun openActivity(context: Context, action: Action, video: Video) {
        val intent = Intent(context, this.javaClass)
        intent.putExtra(EX_ACTION, action.name)
        // The video travels as its JSON text and is rebuilt with Video(String) in onCreate.
        intent.putExtra(EX_VIDEO, video.toString())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Back first pauses playback, then closes the first open overlay card (menu, then share, then
     * download) on the first child, which with the snap helper is the item on screen. In kids mode
     * it next closes the accounts panel, then either shows the leave fragment or, with the kid
     * lock on, finishes. Other modes finish at once.
     */
    override fun onBackPressed() {
        exoPlayer.playWhenReady = false
        exoPlayer.playbackState
        val holder: View? = rvMain.getChildAt(0)
        val contextMenu = holder?.findViewById<CardView>(R.id.contextMenu)
        val contextShare = holder?.findViewById<CardView>(R.id.contextShare)
        val contextDownload = holder?.findViewById<CardView>(R.id.contextDownload)
        val info = holder?.findViewById<View>(R.id.viewBG)


        if (contextMenu?.visibility == View.VISIBLE) {
            // viewBG is assumed to exist on any item whose overlay card is visible.
            AnimationHelper.hideInputView(this@SlidePlayerActivity, info!!, contextMenu!!)
        } else if (contextShare?.visibility == View.VISIBLE) {
            AnimationHelper.hideInputView(this@SlidePlayerActivity, info!!, contextShare!!)
        } else if (contextDownload?.visibility == View.VISIBLE) {
            AnimationHelper.hideInputView(this@SlidePlayerActivity, info!!, contextDownload!!)
        } else if (action == Action.FiloKids) {
            if (flAcounts.visibility == View.VISIBLE) {
                flAcounts.visibility = View.GONE
            } else {
                setiDorfak0 {
                    Persistence.setKid(this, "")
                    MainActivity().openActivity(
                        this, Action.Feed
                    )
                }
                if (!Persistence.getKidLock(this)) {
                    LeaveFiloKidsFragment(kid, true, iDorfak0).show(
                        supportFragmentManager,
                        "DATE_TIME_PICKER_FRAGMENT"
                    )
                } else {
                    finish()
                }
            }
        } else {
            finish()
        }

    }

    /**
     * playWhenReady is turned off here and back on in onResume, so playback follows the screen's
     * foreground state.
     */
    override fun onPause() {
        super.onPause()
        exoPlayer.playWhenReady = false
        exoPlayer.playbackState
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.playWhenReady = true
        exoPlayer.playbackState
    }

    /**
     * Releasing a lock that is not held throws, so any failure here is ignored and the player is
     * still released before the activity is destroyed.
     */
    override fun onDestroy() {
        try {
            mWakeLock!!.release()
        } catch (e: java.lang.Exception) {
        }
        exoPlayer.release()
        super.onDestroy()
    }

    /**
     * Runs only for configuration changes the activity handles itself. The same player is kept,
     * its position and playing state are passed to the adapter, and the list is put back on the
     * current item.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentPosition = exoPlayer.currentPosition
        slidePlayerAdapter.setSeek(currentPosition, exoPlayer.isPlaying())
        layoutManager.scrollToPosition(layoutManager.findFirstVisibleItemPosition())
        slidePlayerAdapter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition())
    }

    /**
     * Any OK result reloads the data for the current mode; the accounts panel is hidden whatever
     * the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            initData()
        }
        flAcounts.visibility = View.GONE
    }

    /**
     * Saves watch progress for the adapter's current video only after 10 seconds (10000 ms) of
     * playback. The time is stored in whole seconds (65432 ms gives 65) with an expiry 20 days
     * ahead. It assumes a current video exists whenever that threshold is reached.
     */
    fun playHistory() {
        video = slidePlayerAdapter.currentVideo
        // Only record progress once at least 10 seconds have been watched
        if (exoPlayer.currentPosition >= 10000) {
            val playTime = PlayTime(applicationContext)
            playTime.userId = Persistence.getUserId(applicationContext).toLong()
            playTime.videoId = (video!!.id.toLong())
            playTime.duration = (video!!.duration)
            playTime.currentTime = (exoPlayer.currentPosition / 1000)
            playTime.createDate = (DateHelper.getPersianDate())
            playTime.expiryDate = (DateHelper.addDayToDate(20))
            val jsonObject = JSONObject()
            try {
                jsonObject.put("video_id", playTime.videoId)
            } catch (e: JSONException) {
                throw java.lang.RuntimeException(e)
            }
            videoId = playTime.getVideoIds()
            // If the video id is already among the stored ids, update is called with the video_id
            // criteria instead of inserting a second row; otherwise the new record is inserted.
            if (videoId.contains(playTime.videoId)) {
                val lastPlayTime = PlayTime(applicationContext).find(jsonObject, " id DESC ") as PlayTime
                lastPlayTime.userId = Persistence.getUserId(applicationContext).toLong()
                lastPlayTime.videoId = (video!!.id.toLong())
                lastPlayTime.duration = (video!!.duration)
                lastPlayTime.currentTime = (exoPlayer.currentPosition / 1000)
                lastPlayTime.createDate = (DateHelper.getPersianDate())
                lastPlayTime.expiryDate = (DateHelper.addDayToDate(20))
                playTime.update(jsonObject)
            } else {
                playTime.insert()
            }
        }
    }
}
