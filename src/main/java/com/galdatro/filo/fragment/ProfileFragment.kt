/*
 * Shows a user's profile as a grid of videos or playlists, loaded page by page from a remote
 * service. getData fetches the profile, keeps its counters, builds the ProfileAdapter and then
 * calls setData. setData resets paging for the current tab and starts one of six tab loaders. Each
 * loader posts the page number, appends the results to the adapter and advances page. A scroll
 * listener asks for the next page near the end of the list. The fields page, hasMore, loading, tab
 * and requestGen carry state between these calls, and a loader's response is applied only while
 * requestGen still holds the value it captured.
 */
package com.galdatro.filo.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.VolleyError
import com.galdatro.dorfaklib.DorfakFragment
import com.galdatro.dorfaklib.network.volley.RequestHelper
import com.galdatro.dorfaklib.network.volley.ResponseListener
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog
import com.galdatro.dorfaklib.utils.LogHelper
import com.galdatro.filo.ProfileActivity
import com.galdatro.filo.R
import com.galdatro.filo.adapter.ProfileAdapter
import com.galdatro.filo.data.Persistence
import com.galdatro.filo.helper.PublicHelper
import com.galdatro.filo.model.Action
import com.galdatro.filo.model.Playlist
import com.galdatro.filo.model.User
import com.galdatro.filo.model.UserBlock
import com.galdatro.filo.model.Video

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * setData, the tab loaders and onConfigurationChanged all use profileAdapter, which is assigned
 * only in getData when the profile response carries a user, so they must run after that point.
 */
class ProfileFragment : DorfakFragment() {

    private lateinit var rvMain: RecyclerView
    private lateinit var noData: View
    /**
     * A new manager is created on each spanCount() call and on each configuration change; the
     * scroll listener always reads the current one through this field.
     */
    lateinit var gridLayoutManager: GridLayoutManager
    private var user: User? = null

    val REQ_LOGIN_PROFILE = 3579
    /**
     * Tab ids are compared with tab both as bytes (toByte) and as ints in setData's when. Because
     * the values run from 0 to 5, the byte conversion loses nothing.
     */
    val TAB_LATEST = 0
    val TAB_PLAYLIST = 1
    val TAB_MOSTVISITED = 2
    val TAB_MOSTPOPULAR = 3
    val TAB_MYFAVORITES = 4
    val TAB_SAVED = 5
    val KEY_USER_ID = "KEY_USER_ID"
    val EX_USER_NAME = "EX_USER_NAME"
    /**
     * Read from the host activity's intent in onCreateView, but only when the "action" argument is
     * absent.
     */
    val EX_ACTION = "EX_ACTION"
    /**
     * backToMain becomes true only when this extra equals the string "1"; it is not read anywhere
     * else in this file.
     */
    val EX_BACK_TO_MAIN = "EX_BACK_TO_MAIN"

    /**
     * Filled from the profile response and passed to the ProfileAdapter constructor. A refresh
     * builds a new adapter, so updated values reach the UI only that way.
     */
    private var videoCount = 0
    private var sumVisitCount = 0
    private var followers = 0
    private var following = 0
    private var isFollow = false
    private var hasPlaylist = false
    /**
     * A non-zero value makes every tab in setData show noData instead of loading. isBlockByme is
     * stored but not read in this file.
     */
    private var isBlock = 0
    private var isBlockByme = 0
    private var userBlocks: ArrayList<UserBlock>? = null

    /**
     * Overwritten on each scroll event, so these starting values of 1 only matter before the first
     * scroll.
     */
    private var firstVisibleItem = 1
    private var visibleItemCount = 1
    private var totalItemCount = 1
    /**
     * One-based page number, sent as "p". Each successful video response increments it, and
     * setData and swipe refresh put it back to 1.
     */
    private var page = 1
    /**
     * hasMore comes from the "h" flag. loading is set by the scroll listener before a loader runs
     * and is cleared in that loader's callbacks, so together they stop the same page from being
     * requested twice.
     */
    private var hasMore = true
    private var loading = false
    // Advanced by setData on each tab load; a list response from an earlier load is ignored.
    private var requestGen = 0
    /**
     * A value of 0 means the id is unknown, so getData sends username instead. A successful
     * profile response overwrites both fields from the user.
     */
    private var userId:Long = 0
    /**
     * An empty username makes the tab loaders use the "/my/..." path instead of "/<username>/...".
     */
    private var username = ""
    private lateinit var swipe: SwipeRefreshLayout
    private lateinit var profileAdapter: ProfileAdapter
    private var tab = TAB_LATEST.toByte()
    private var videos: ArrayList<Video>? = null
    private var playlists: ArrayList<Playlist>? = null
    private lateinit var action: Action
    private var backToMain = false
    /**
     * Only the first getData request sends "firstTime" as "1". Every request method clears this
     * flag, including the loaders, which do not send it.
     */
    private var firstTime = true
    private var spanCount: Int = 3

    companion object {
        @JvmStatic
        fun newInstance(action: String, userId: String): ProfileFragment {
            val profileFragment = ProfileFragment()
            val bundle = Bundle()
            bundle.putString("action", action)
            bundle.putString("userId", userId)
            profileFragment.setArguments(bundle)
            return profileFragment
        }
    }

    /**
     * Works out whose profile to show and which tab to open, sets up the list, paging and refresh,
     * then starts the first profile request.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        val intent = dorfakActivity!!.intent
        noData = view.findViewById<View>(R.id.noData)

        val arguments = getArguments()
        // A "userId" argument containing "@#" carries a username instead of a numeric id
        if (arguments?.getString("userId") != null && arguments?.getString("userId")!!.contains("@#")) {
            // replace removes every "@#" in the string, not just a leading one.
            this.username = arguments?.getString("userId")!!.replace("@#", "")
        } else if (arguments?.getString("userId") != null) {
            // toLong throws NumberFormatException if the argument is neither numeric nor marked
            // with "@#".
            this.userId = arguments?.getString("userId")!!.toLong()
        } else {
            // With no userId argument, the stored id of the logged-in user is shown.
            this.userId = Persistence.getUserId(dorfakActivity).toLong()
        }
        // The "action" argument takes precedence over the intent extra. Action.valueOf throws
        // IllegalArgumentException for an unknown name, and any action not listed below leaves tab
        // at TAB_LATEST.
        if (intent.hasExtra(EX_ACTION) || arguments?.getString("action") != null) {
            if (arguments?.getString("action") == null) {
                action = Action.valueOf(intent.getStringExtra(EX_ACTION)!!)
            } else {
                action = Action.valueOf(arguments?.getString("action")!!)
            }

            if (action == Action.MyVideo) {
                tab = TAB_LATEST.toByte()
            } else if (action == Action.MyPlaylist) {
                tab = TAB_PLAYLIST.toByte()
            } else if (action == Action.MyFavorites) {
                tab = TAB_MYFAVORITES.toByte()
            } else if (action == Action.Saved) {
                tab = TAB_SAVED.toByte()
            } else if (action == Action.MostPopular) {
                tab = TAB_MOSTPOPULAR.toByte()
            }
        } else {
            tab = TAB_LATEST.toByte()
        }

        if (dorfakActivity!!.intent.hasExtra(EX_BACK_TO_MAIN)) {
            backToMain = dorfakActivity!!.intent.getStringExtra(EX_BACK_TO_MAIN) == "1"
        }
        rvMain = view.findViewById<RecyclerView>(R.id.rvMain)
        // Must run after rvMain is assigned, because spanCount sets the layout manager on rvMain,
        // and the scroll listener below reads gridLayoutManager.
        spanCount()
        rvMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
        // Infinite paging. Only downward scrolls (dy > 0) are checked, and the loader for the
        // current tab fetches the next page.
        rvMain.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleItemCount = recyclerView.childCount
                totalItemCount = gridLayoutManager.itemCount
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition()
                if (dy > 0) {
                    // Example: 20 items in total, the first visible at position 14 and 6 children
                    // on screen gives 6 + 14 >= 20, so one load starts. loading blocks further
                    // triggers until that load's callback clears it.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount && !loading && hasMore) {
                        loading = true
                        if (tab == TAB_LATEST.toByte()) {
                            getLatestVideos()
                        } else if (tab == TAB_MYFAVORITES.toByte()) {
                            getMyFavorites()

                        } else if (tab == TAB_MOSTVISITED.toByte()) {
                            getMostVisitedVideos()

                        } else if (tab == TAB_PLAYLIST.toByte()) {
                            getPlaylist()

                        } else if (tab == TAB_SAVED.toByte()) {
                            getSaveVideos()

                        } else if (tab == TAB_MOSTPOPULAR.toByte()) {
                            getMostPopular()

                        }
                    }
                }
            }
        })
        swipe = view.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout
        // Refresh resets paging and empties the adapter, then refetches the whole profile. getData
        // replaces the adapter, and setData restarts the tab. The isInitialized check covers a
        // refresh fired before the first profile response has built the adapter.
        swipe.setOnRefreshListener {
            page = 1!!
            hasMore = true
            if (::profileAdapter.isInitialized) profileAdapter.reset()
            getData()
        }

        // Must come after swipe is assigned, since getData calls swipe.setRefreshing straight
        // away.
        getData()
        return view
    }

    /**
     * Picks the column count and installs a new grid manager. One column is used when the most
     * recently loaded video list is empty, three on tablets or TVs, and two otherwise.
     */
    fun spanCount() {
        if (videos != null && videos!!.size == 0) {
            this.spanCount = 1
        } else if (PublicHelper.isTablet(dorfakActivity) || PublicHelper.isTv(dorfakActivity)) {
            this.spanCount = 3
        } else {
            this.spanCount = 2
        }
        gridLayoutManager = GridLayoutManager(dorfakActivity, spanCount)
        // The lookup reads tab each time layout runs, so a tab switch changes spans without a new
        // lookup. Example: with 2 columns, position 0 takes both columns and the other positions
        // take one each, while on the playlist tab every row takes both columns.
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position == 0 || tab == TAB_PLAYLIST.toByte()) {
                    return spanCount
                }
                return 1
            }
        })
        rvMain.setLayoutManager(gridLayoutManager)
    }

    /**
     * Loads one page of the most popular videos for the user, or for "my" when username is empty.
     * On the first page it recomputes the columns, since an empty result switches the grid to one
     * column.
     */
    private fun getMostPopular() {
        swipe.setRefreshing(true)

        val url = "/${if (username.length == 0) "my" else username}/mostPopular"
        // Captured when the request is sent, so the listener can compare it with requestGen when
        // the response arrives.
        val gen = requestGen
        val responseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                if (gen != requestGen) return
                try {
                    loading = false

                    val jsonObject = JSONObject(response)
                    // Starts from an empty list, so a response without "v" appends nothing. On
                    // page 1 that leaves videos empty, and spanCount then picks one column.
                    videos = ArrayList()
                    if (jsonObject.has("v")) {
                        videos = Video.getList(jsonObject.getString("v"))
                    }

                    if (jsonObject.has("h"))
                        hasMore = jsonObject.getInt("h") == 1

                    profileAdapter.addVideos(videos)
                    if (page == 1)
                        spanCount()
                    page++
                } catch (ex: Exception) {
                    LogHelper.d("$url$ex")
                    showErrorMessage(R.string.error_happend)
                    dorfakActivity!!.finish()
                }
                swipe.setRefreshing(false!!)

            }

            // Clearing loading lets the next downward scroll retry the same page, because page was
            // not advanced.
            override fun onErrorResponse(error: VolleyError) {
                loading = false
                showErrorMessage(R.string.error_happend)
                swipe.setRefreshing(false)
            }
        }
        val params = hashMapOf<String, String?>()
        params["token"] = Persistence.getToken(dorfakActivity)
        params["p"] = page.toString()
        params["is_android"] = "1"
        firstTime = false
        RequestHelper("https://api.example").post(dorfakActivity, url, responseListener, params)
    }

    /**
     * Posts to "/user/profile" and stores the returned user and counters. It then builds a new
     * ProfileAdapter, wires its tab callback, and hands off to setData to load the current tab's
     * first page.
     */
    private fun getData() {
        swipe.setRefreshing(true)
        val responseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                try {
                    val jsonObject = JSONObject(response)
                    // Without "u" the local session is logged out, and user keeps whatever value
                    // it had before.
                    if (jsonObject.has("u")) {

                        user = User(jsonObject.getString("u"))
                        // Later loaders use these server values. After this point, username
                        // decides between the "/<username>/..." and "/my/..." paths.
                        userId = user!!.id.toLong()
                        username = user!!.username

                        if (jsonObject.has("vc"))
                            videoCount = jsonObject.getInt("vc")

                        if (jsonObject.has("sv"))
                            sumVisitCount = jsonObject.getInt("sv")

                        if (jsonObject.has("hp"))
                            hasPlaylist = jsonObject.getInt("hp") == 1

                        if (jsonObject.has("fc"))
                            followers = jsonObject.getInt("fc")

                        if (jsonObject.has("ic"))
                            following = jsonObject.getInt("ic")

                        if (jsonObject.has("if"))
                            isFollow = jsonObject.getInt("if") == 1

                        if (jsonObject.has("lv"))
                            videos = Video.getList(jsonObject.getString("lv"))

                        if (jsonObject.has("bl"))
                            userBlocks = UserBlock.getList(jsonObject.getString("bl"))

                        if (jsonObject.has("s")) {
                            // The "s" value is saved only when the shown profile belongs to the
                            // logged-in user.
                            if (Persistence.getUserId(dorfakActivity) == user!!.id) {
                                Persistence.setSupply(dorfakActivity, jsonObject.getInt("s"))
                            }
                        }
                        if (jsonObject.has("h")) {
                            hasMore = jsonObject.getInt("h") == 1
                            // setData resets page to 1 on every tab that is not blocked. This
                            // increment therefore survives only when isBlock is non-zero.
                            if (hasMore) page++
                        }
                        if (jsonObject.has("iab")) {
                            isBlock = jsonObject.getInt("iab")
                        }
                        if (jsonObject.has("ibbm")) {
                            isBlockByme = jsonObject.getInt("ibbm")
                        }
                    } else {
                        Persistence.logout(dorfakActivity)
                    }
                    if (user != null) {
                        // This ProfileAdapter takes the hosting ProfileActivity and no block flags.
                        profileAdapter = ProfileAdapter(dorfakActivity as ProfileActivity, user, tab, videoCount, sumVisitCount, followers, following, isFollow, hasPlaylist)
                        // The adapter reports the chosen tab, which is converted through its
                        // string form to a byte. setData then restarts paging for that tab.
                        profileAdapter.setiDorfak1 { selectedTab ->
                            tab = selectedTab.toString().toByte()
                            setData()
                        }
                        rvMain.setAdapter(profileAdapter)
                        // This ProfileAdapter has no block list (addUserBlocks); userBlocks stays unused.
                    }
                    // Runs after the adapter is installed and starts the first page of the current
                    // tab.
                    setData()
                } catch (e: Exception) {
                    LogHelper.d("/user/profile: $e")
                    showErrorMessage(R.string.error_happend)
                    dorfakActivity!!.finish()
                }
                swipe.setRefreshing(false!!)

            }

            override fun onErrorResponse(error: VolleyError) {
                // No network response means the request got no HTTP reply at all, so a retry
                // dialog is offered. An HTTP error response only shows the generic message.
                if (error.networkResponse == null) {
                    swipe.setRefreshing(false)
                    getDataError()
                } else {
                    showErrorMessage(R.string.error_happend)
                    swipe.setRefreshing(false!!)
                }
            }
        }
        val params = HashMap<String, String?>()
        params["token"] = Persistence.getToken(dorfakActivity)
        // The profile is requested by id once one is known, and by username otherwise.
        if (userId != 0L) {
            params["userId"] = userId.toString()
        } else {
            params["username"] = username.toString()
        }
        params["st"] = "1"
        // Sends the device's Settings.Secure.ANDROID_ID with the profile request.
        params["deviceId"] = Settings.Secure.getString(dorfakActivity?.getContentResolver(),
                Settings.Secure.ANDROID_ID)
        params["firstTime"] = if (firstTime) "1" else "0"
        params["is_android"] = "1"
        firstTime = false
        RequestHelper("https://api.example").post(dorfakActivity, "/user/profile", responseListener, params)
    }

    /**
     * Starts a fresh load of the current tab: it advances requestGen and hides noData, then either
     * restarts paging at page 1 with an empty adapter, or shows noData when isBlock is non-zero.
     */
    private fun setData() {
        // A height of 0 with weight 1 lets noData fill the remaining height, which takes effect
        // only inside a LinearLayout parent.
        val param = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
        )
        param.weight = 1F

        // Example: a latest-videos request captured 4, and a tab switch raises requestGen to 5.
        // When the old response arrives it sees 4 != 5 and returns without touching the adapter.
        requestGen++
        noData.setVisibility(View.GONE)
        // A tab value outside 0 to 5 matches no branch, so nothing loads.
        when (tab.toInt()) {
            TAB_LATEST -> {
                if (isBlock == 0) {
                    page = 1!!
                    hasMore = true
                    profileAdapter.reset()
                    getLatestVideos()
                } else {
                    noData.setLayoutParams(param)
                    noData.setVisibility(View.VISIBLE)
                }
            }
            TAB_MYFAVORITES -> {
                if (isBlock == 0) {
                    page = 1!!
                    hasMore = true
                    profileAdapter.reset()
                    getMyFavorites()
                } else {
                    noData.setLayoutParams(param)
                    noData.setVisibility(View.VISIBLE)
                }
            }
            TAB_MOSTVISITED -> {
                if (isBlock == 0) {
                    page = 1!!
                    hasMore = true
                    profileAdapter.reset()
                    getMostVisitedVideos()
                } else {
                    noData.setLayoutParams(param)
                    noData.setVisibility(View.VISIBLE)
                }
            }
            TAB_PLAYLIST -> {
                if (isBlock == 0) {
                    page = 1!!
                    hasMore = true
                    profileAdapter.reset()
                    getPlaylist()
                } else {
                    noData.setLayoutParams(param)
                    noData.setVisibility(View.VISIBLE)
                }
            }
            TAB_SAVED -> {
                if (isBlock == 0) {
                    page = 1!!
                    hasMore = true
                    profileAdapter.reset()
                    getSaveVideos()
                } else {
                    noData.setLayoutParams(param)
                    noData.setVisibility(View.VISIBLE)
                }
            }
            TAB_MOSTPOPULAR -> {
                if (isBlock == 0) {
                    page = 1!!
                    hasMore = true
                    profileAdapter.reset()
                    getMostPopular()
                } else {
                    noData.setLayoutParams(param)
                    noData.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Fetches all of the user's playlists in one response, which Playlist.getList parses directly.
     * It sets hasMore to false, so scrolling never asks for more, and page is neither sent nor
     * advanced.
     */
    private fun getPlaylist() {
        swipe.setRefreshing(true)
        val gen = requestGen
        val responseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                if (gen != requestGen) return
                try {
                    loading = false
                    playlists = Playlist.getList(response)
                    profileAdapter.addPlaylist(playlists)
                    hasMore = false

                } catch (e: Exception) {
                    LogHelper.d("/playlist/getListWithLastVideo :" + e)
                    showErrorMessage(R.string.error_happend)
                    dorfakActivity!!.finish()
                }
                swipe.setRefreshing(false!!)

            }

            override fun onErrorResponse(error: VolleyError) {
                loading = false
                showErrorMessage(R.string.error_happend)
                swipe.setRefreshing(false)
            }
        }
        val params = HashMap<String, String?>()
        params["token"] = Persistence.getToken(dorfakActivity)
        params["userId"] = "" + userId
        params["is_android"] = "1"
        firstTime = false
        RequestHelper("https://api.example").post(dorfakActivity, "/playlist/getListWithLastVideo", responseListener, params)
    }

    /**
     * Posts to "/watchLater" with the token and page but no user id or username. The request
     * therefore identifies no profile, whichever profile is shown. Unlike the other video loaders,
     * it does not recompute the columns on page 1.
     */
    private fun getSaveVideos() {
        swipe.setRefreshing(true)
        val gen = requestGen
        val responseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                if (gen != requestGen) return
                try {
                    loading = false

                    val jsonObject = JSONObject(response)
                    videos = ArrayList()
                    if (jsonObject.has("v")) {
                        videos = Video.getList(jsonObject.getString("v"))
                    }

                    if (jsonObject.has("h"))
                        hasMore = jsonObject.getInt("h") == 1

                    profileAdapter.addVideos(videos)
                    page++
                } catch (e: Exception) {
                    LogHelper.d("/watchLater :" + e)
                    showErrorMessage(R.string.error_happend)
                    dorfakActivity!!.finish()
                }
                swipe.setRefreshing(false!!)

            }

            override fun onErrorResponse(error: VolleyError) {
                loading = false
                showErrorMessage(R.string.error_happend)
                swipe.setRefreshing(false)
            }
        }
        val params = HashMap<String, String?>()
        params["token"] = Persistence.getToken(dorfakActivity)
        params["p"] = page.toString()
        params["is_android"] = "1"
        firstTime = false
        RequestHelper("https://api.example").post(dorfakActivity, "/watchLater", responseListener, params)
    }

    /**
     * Loads one page of the user's most visited videos, following the same paging, column and
     * error rules as getMostPopular.
     */
    private fun getMostVisitedVideos() {
        swipe.setRefreshing(true)
        val url = "/${if (username.length == 0) "my" else username}/mostVisited"
        val gen = requestGen
        val responseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                if (gen != requestGen) return
                try {
                    loading = false

                    val jsonObject = JSONObject(response)
                    videos = ArrayList()
                    if (jsonObject.has("v")) {
                        videos = Video.getList(jsonObject.getString("v"))
                    }

                    if (jsonObject.has("h"))
                        hasMore = jsonObject.getInt("h") == 1

                    profileAdapter.addVideos(videos)
                    if (page == 1)
                        spanCount()
                    page++
                } catch (e: Exception) {
                    LogHelper.d("$url$e")
                    showErrorMessage(R.string.error_happend)
                    dorfakActivity!!.finish()
                }
                swipe.setRefreshing(false!!)

            }

            override fun onErrorResponse(error: VolleyError) {
                loading = false
                showErrorMessage(R.string.error_happend)
                swipe.setRefreshing(false)
            }
        }
        val params = HashMap<String, String?>()
        params["token"] = Persistence.getToken(dorfakActivity)
        params["p"] = page.toString()
        params["is_android"] = "1"
        firstTime = false
        RequestHelper("https://api.example").post(dorfakActivity, url, responseListener, params)
    }

    /**
     * Loads one page of the user's favorited videos, following the same flow as the other video
     * loaders. A parse failure here shows the error and closes the activity without logging.
     */
    private fun getMyFavorites() {
        swipe.setRefreshing(true)

        val url = "/${if (username.length == 0) "my" else username}/favoritedVideos"
        val gen = requestGen
        val responseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                if (gen != requestGen) return
                try {
                    loading = false

                    val jsonObject = JSONObject(response)
                    videos = ArrayList()
                    if (jsonObject.has("v")) {
                        videos = Video.getList(jsonObject.getString("v"))
                    }

                    if (jsonObject.has("h"))
                        hasMore = jsonObject.getInt("h") == 1

                    profileAdapter.addVideos(videos)
                    if (page == 1)
                        spanCount()
                    page++
                } catch (e: Exception) {
                    showErrorMessage(R.string.error_happend)
                    dorfakActivity!!.finish()
                }
                swipe.setRefreshing(false!!)

            }

            override fun onErrorResponse(error: VolleyError) {
                loading = false
                showErrorMessage(R.string.error_happend)
                swipe.setRefreshing(false)
            }
        }
        val params = HashMap<String, String?>()
        params["token"] = Persistence.getToken(dorfakActivity)
        params["p"] = page.toString()
        params["is_android"] = "1"
        firstTime = false
        RequestHelper("https://api.example").post(dorfakActivity, url, responseListener, params)
    }

    /**
     * Loads one page of the user's latest videos and appends them. This is the default tab, and it
     * is also used for MyVideo.
     */
    private fun getLatestVideos() {
        swipe.setRefreshing(true)

        val url = "/${if (username.length == 0) "my" else username}/latestVideos"
        val gen = requestGen
        val responseListener = object : ResponseListener {
            override fun onResponse(response: String) {
                if (gen != requestGen) return
                try {
                    loading = false

                    val jsonObject = JSONObject(response)
                    videos = ArrayList()
                    if (jsonObject.has("v")) {
                        videos = Video.getList(jsonObject.getString("v"))
                    }

                    if (jsonObject.has("h"))
                        hasMore = jsonObject.getInt("h") == 1

                    profileAdapter.addVideos(videos)
                    if (page == 1)
                        spanCount()
                    page++
                } catch (e: Exception) {
                    LogHelper.d("$url$e")
                    showErrorMessage(R.string.error_happend)
                    dorfakActivity!!.finish()
                }
                swipe.setRefreshing(false!!)

            }

            override fun onErrorResponse(error: VolleyError) {
                loading = false
                showErrorMessage(R.string.error_happend)
                swipe.setRefreshing(false)
            }
        }
        val params = HashMap<String, String?>()
        params["token"] = Persistence.getToken(dorfakActivity)
        params["p"] = page.toString()
        params["is_android"] = "1"
        firstTime = false
        RequestHelper("https://api.example").post(dorfakActivity, url, responseListener, params)
    }

    /**
     * On rotation or resize, picks 3 or 2 columns by device type without spanCount()'s one-column
     * rule for an empty list. It then rebuilds the manager, rebinds the adapter's items, and hands
     * orientation back to the sensor.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (PublicHelper.isTablet(dorfakActivity) || PublicHelper.isTv(dorfakActivity)) {
            this.spanCount = 3
        } else {
            this.spanCount = 2
        }
        gridLayoutManager = GridLayoutManager(dorfakActivity, spanCount)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position == 0 || tab == TAB_PLAYLIST.toByte()) {
                    return spanCount
                }
                return 1
            }
        })
        rvMain.setLayoutManager(gridLayoutManager)
        profileAdapter.notifyDataSetChanged()
        dorfakActivity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
    }

    /**
     * Retry dismisses the dialog and reissues the full profile request. Cancel only dismisses it,
     * leaving the list as it was with the spinner already stopped.
     */
    private fun getDataError() {
        val materialDialog = MaterialDialog(dorfakActivity)
        materialDialog.setNegativeButton(R.string.retry, fun(view: View) {
            materialDialog.dismiss()
            getData()
        })
        materialDialog.setThirdButton(R.string.cancel, fun(view: View) {
            materialDialog.dismiss()
        })
        materialDialog.setMessage(R.string.errorConnection).show()
    }

    /**
     * Only delegates to the base class.
     */
    override fun onStop() {
        super.onStop()
    }
}
