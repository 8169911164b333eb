/*
 * Hosts the app's home screen: a bottom tab bar, a search and notification bar, a right-side
 * navigation drawer with a user header, and a frame whose content is swapped by Action. All
 * navigation goes through loadAction, whether it comes from a tab or drawer tap, a launch intent,
 * or a callback from a hosted fragment. loadAction either replaces the frame with a fragment wired
 * to call back into loadAction, or opens another activity, dialog, web page or scanner and returns
 * early. selectedFragment records the last action shown in the frame, and the back button uses it
 * to return to Feed before leaving. bindHeader reads Persistence to refresh the drawer header and
 * notification badge after drawer setup, on resume and after logout.
 */
package com.galdatro.filo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakFragment;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.dorfaklib.domain.Market;
import com.galdatro.filo.adapter.NavDrawerListAdapter;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.AboutFragment;
import com.galdatro.filo.fragment.CategoryFragment;
import com.galdatro.filo.fragment.FeedFragment;
import com.galdatro.filo.fragment.ListVideoFragment;
import com.galdatro.filo.fragment.MyVideoFragment;
import com.galdatro.filo.fragment.VideoGalleryFragment;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.BannerHolder;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.infrastructure.StringHelper;
import com.galdatro.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.UIHelper;
import com.galdatro.dorfaklib.utils.Utils;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lorrotix.LorroTix;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * The screen is also its own launcher: the openActivity overloads are instance methods, so callers
 * build an instance only to reach them, and the extras they set are the ones onCreate reads back.
 */
public class MainActivity extends FiloActivity implements View.OnClickListener{
    /**
     * Intent extra keys shared by openActivity and onCreate. EX_ACTION carries an Action name
     * produced by name() and parsed with Action.valueOf; EX_DATA carries the optional string
     * handed to loadAction as its data.
     */
    final String EX_ACTION = "EX_ACTION";
    final String EX_DATA = "EX_DATA";
    /**
     * Request code given to LoginActivity in the Login case; onActivityResult matches on it.
     */
    private static final int REQ_LOGIN = 6548;
    private static final int REQ_SALE = 21672;
    private static final int REQUEST_CODE_MAIN = 2648;
    private static final int PERMISSION_REQUEST_CODE = 6548;
    private DrawerLayout mDrawerLayout;
    /**
     * Edge the drawer slides from; toggleDrawer and the drawer menu listener must use the same
     * gravity or open and close will target no drawer.
     */
    private static final int DRAWER_GRAVITY = Gravity.RIGHT;
    private CheckBox cbFilmak;
    private RippleImageView btnSearch;
    private TextView tvTotalNotification;
    private RippleImageView btnNotification;
    private CheckBox cbFeed;
    private CheckBox cbFollowingVideo;
    private CheckBox cbCategories;
    private CheckBox cbUploadVideo;
    private RippleImageView btnMenu;
    private RippleImageView btnUploadVideo;
    private LinearLayout llMenuBottom;
    /**
     * Last action whose fragment reached the frame swap at the end of loadAction. Actions that
     * return early, such as opening another activity, leave it unchanged. onBackPressed compares
     * it with Feed.
     */
    private Action selectedFragment = Action.Nearby;
    private CircularImageView imgAvatar;
    private TextView txtDisplayName;
    private RippleView btnDashboard;
    private RippleView btnLogin;
    private RippleView btnLogout;
    private RippleView btnIncome;
    private RippleView btnRegister;
    private CharSequence searchText = "";
    private View cSearchView;
    private NavDrawerListAdapter navDrawerListAdapter;
    /**
     * Tab whose text was last enlarged to 13. It is assigned only when the grow animation ends,
     * and selTab(null) does not reset it.
     */
    private CheckBox cbSel;
    private boolean endRewardVideo = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PublicHelper.setStatusColor(this);
        LorroTix.init(this);
        // The flag is cleared before the page opens, so one stored request shows the earn-money
        // page once and not again on the next launch.
        if (Persistence.getEarnMoney(this)) {
            Persistence.setEarnMoney(this,false);
            new OpenModalActivity().openActivity(this, "https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/earnMoney",getString(R.string.earnMoney));
        }
        cbFilmak = findViewById(R.id.cbFilmak);
        btnSearch = findViewById(R.id.btnSearch);
        tvTotalNotification = findViewById(R.id.tvTotalNotification);
        btnNotification = findViewById(R.id.btnNotification);
        cbFeed = findViewById(R.id.cbFeed);
        cbFollowingVideo = findViewById(R.id.cbFollowingVideo);
        cbCategories = findViewById(R.id.cbCategories);
        cbUploadVideo = findViewById(R.id.cbUploadVideo);
        btnMenu = findViewById(R.id.btnMenu);
        btnUploadVideo = findViewById(R.id.btnUploadVideo);
        llMenuBottom = findViewById(R.id.llMenuBottom);

        // Views are looked up before listeners and styles are applied; findViewById returns null
        // for ids missing from activity_main, and these calls would then throw.
        btnMenu.setRippleColor(ContextCompat.getColor(this, R.color.gray_40));
        btnUploadVideo.setRippleColor(ContextCompat.getColor(this, R.color.gray_40));
        btnUploadVideo.setRippleColor(ContextCompat.getColor(this, R.color.gray_40));
        cbFilmak.setTypeface(UIHelper.getFace(this));
        cbFeed.setTypeface(UIHelper.getFace(this));
        cbFollowingVideo.setTypeface(UIHelper.getFace(this));
        cbCategories.setTypeface(UIHelper.getFace(this));
        cbUploadVideo.setTypeface(UIHelper.getFace(this));

        btnNotification.setOnClickListener(this);
        cbFilmak.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        cbFeed.setOnClickListener(this);
        cbFollowingVideo.setOnClickListener(this);
        cbCategories.setOnClickListener(this);
        cbUploadVideo.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnUploadVideo.setOnClickListener(this);
        cSearchView = findViewById(R.id.c_search_view);


        // Picks the first screen. A non-empty EX_ACTION is parsed with Action.valueOf, which
        // throws IllegalArgumentException for a name that matches no constant. Missing extras or
        // an empty action fall back to Feed. EX_DATA may be null, and actions that call
        // data.toString() would then throw.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String ex_data = extras.getString(EX_DATA);
            if(!TextUtils.isEmpty(extras.getString(EX_ACTION))) {
                Action action = Action.valueOf(extras.getString(EX_ACTION));
                loadAction(action, ex_data);
            } else {
                loadAction(Action.Feed, null);
            }
        }else{
            loadAction(Action.Feed, null);
        }
        // The drawer is built after the first loadAction, so the header views and
        // navDrawerListAdapter exist only from here on; bindHeader is first reached through this
        // call.
        initDrawer();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.cbFeed) {
            loadAction(Action.Feed, null);
            // loadAction runs first because it may clear all tabs through selTab(null); calling
            // selTab afterwards keeps the tapped tab checked.
            selTab((CheckBox) v);
        } else if (v.getId()==R.id.cbFollowingVideo) {
            loadAction(Action.FollowingVideo,null);
            selTab((CheckBox) v);
        } else if (v.getId()==R.id.btnSearch) {
            // Search opens the Suggest list, whose IDorfak1 callback later loads Action.Search
            // with the text the user submits.
            loadAction(Action.Suggest, null);
        } else if (v.getId()==R.id.cbFilmak) {
            loadAction(Action.Filmak, null);
            selTab((CheckBox) v);
        } else if (v.getId()==R.id.cbCategories) {
            loadAction(Action.Category, null);
            selTab((CheckBox) v);
        } else if (v.getId()==R.id.cbUploadVideo) {
            loadAction(Action.UploadVideo, null);
        } else if (v.getId()==R.id.btnMenu) {
            toggleDrawer();
        } else if (v.getId()==R.id.btnDashboard) {
            if (Persistence.isLogin(this)) {
                // A status of 3 sends a logged-in user to VerifyMobActivity instead of the
                // profile; the same check guards several cases in loadAction.
                if (Persistence.getUserStatus(this) ==3) {
                    new VerifyMobActivity().openActivity(this);
                } else {
                    new ProfileActivity().openActivity(this);
                }
            } else {
                loadAction(Action.Login, null);
            }
        } else if (v.getId()==R.id.txtDisplayName) {
            // Tapping the display name does nothing.
        } else if (v.getId()==R.id.btnLogin) {
            // These buttons sit in the drawer header, so the drawer is open when they are tapped
            // and toggling it closes it before the next screen loads.
            toggleDrawer();
            loadAction(Action.Login, null);
        } else if (v.getId()==R.id.btnRegister) {
            toggleDrawer();
            loadAction(Action.Register, null);
        } else if (v.getId()==R.id.btnLogout) {
            toggleDrawer();
            loadAction(Action.Logout, null);
        } else if (v.getId()==R.id.btnNotification) {
            if (Persistence.isLogin(this)) {
                // The notification list opens as a web page whose URL includes the stored token
                // and the route to show; logged-out users are sent to login instead.
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/message/list",getString(R.string.notification));
            }else{
                loadAction(Action.Login, null);
            }
        } else if (v.getId()==R.id.btnUploadVideo) {
            loadAction(Action.UploadVideo, null);
        } else if (v.getId()==R.id.btnIncome) {
            if (Persistence.isLogin(this)) {
                new IncomeReportActivity().openActivity(this);
            } else {
                // Logged-out users tapping the income button get the earn-money page instead of
                // the report.
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/earnMoney",getString(R.string.earnMoney));
            }
        }
    }

    /**
     * Resets all five tabs to unchecked, gray and size 12, then highlights the given one. Example:
     * with cbFeed as cbSel, tapping Following sets every tab to 12, grows Following from 12 to 13
     * and shrinks Feed from 13 to 12 over 250 ms, and then makes Following the new cbSel.
     */
    private void selTab(CheckBox ripple) {
        this.cbFeed.setChecked(false);
        this.cbFollowingVideo.setChecked(false);
        this.cbFilmak.setChecked(false);
        this.cbCategories.setChecked(false);
        this.cbUploadVideo.setChecked(false);

        this.cbFeed.setTextColor(ContextCompat.getColor(this, R.color.gray_70));
        this.cbFollowingVideo.setTextColor(ContextCompat.getColor(this, R.color.gray_70));
        this.cbFilmak.setTextColor(ContextCompat.getColor(this, R.color.gray_70));
        this.cbCategories.setTextColor(ContextCompat.getColor(this, R.color.gray_70));
        this.cbUploadVideo.setTextColor(ContextCompat.getColor(this, R.color.gray_70));

        this.cbFeed.setTextSize(12);
        this.cbFollowingVideo.setTextSize(12);
        this.cbFilmak.setTextSize(12);
        this.cbCategories.setTextSize(12);
        this.cbUploadVideo.setTextSize(12);

        // A null argument only clears the tabs; cbSel keeps its old value.
        if (ripple != null) {
            ripple.setChecked(true);

            ripple.setTextColor(ContextCompat.getColor(this, R.color.color_2));

            // The size animation runs only when the selected tab changes. Reselecting cbSel skips
            // it, so that tab keeps the size 12 set above.
            if (this.cbSel == null || this.cbSel != ripple) {

                ValueAnimator valueAnimator = ValueAnimator.ofFloat(12, 13);
                valueAnimator.setDuration(250);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        ripple.setTextSize(animatedValue);
                    }
                });

                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // cbSel is updated only when the grow animation ends, so a second tap
                        // within 250 ms still sees the earlier tab as cbSel.
                        cbSel = ripple;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                valueAnimator.start();

                if (this.cbSel != null) {
                    // The previous tab is captured in a final local because the listener runs
                    // later, when cbSel may already point elsewhere.
                    final CheckBox prevSel = this.cbSel;

                    ValueAnimator valueAnimatorBac = ValueAnimator.ofFloat(13, 12);
                    valueAnimatorBac.setDuration(250);
                    valueAnimatorBac.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float animatedValue = (float) animation.getAnimatedValue();
                            prevSel.setTextSize(animatedValue);
                        }
                    });
                    valueAnimatorBac.start();
                }
            }

        }
        
    }

    /**
     * Central router. data is untyped, and cases that call data.toString() need it non-null. Cases
     * that break fall through to the shared tail, which animates the frame, records the action and
     * swaps in the fragment; cases that return open something else and leave the frame and
     * selectedFragment as they were. Fragment callbacks pass back an Action name and data, so they
     * re-enter this method recursively.
     */
    public void loadAction(Action action, Object data) {
        // All tabs are cleared except for actions that belong to the Feed or category views; many
        // cases below still call selTab themselves.
        if (action!=Action.Feed&&action!=Action.SearchCategory&&action!=Action.Category&&action!=Action.MostPopular&&action!=Action.MostVisited&&action!=Action.Latest) {
            selTab(null);
        }
        FrameLayout rl = findViewById(R.id.frame_main);
        // Starts as a plain DorfakFragment; a case that breaks without assigning a fragment shows
        // this one.
        DorfakFragment fragment = new DorfakFragment();
        String text="";
        switch (action) {
            case Filmak:
                selTab(null);
                fragment = ListVideoFragment.getInstance(Action.Filmak);
                // Each list fragment reports navigation as a value whose toString must be an exact
                // Action constant name, otherwise valueOf throws.
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case Section:
                selTab(null);
                // The section id is appended to the list path; for example, data 5 gives
                // "/video/section?i=5". Null data throws.
                fragment = ListVideoFragment.getInstance(Action.Section,"/video/section?i="+data.toString());
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case MadeInFilo:
                selTab(null);
                fragment = ListVideoFragment.getInstance(Action.MadeInFilo,null);
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case UserVideos:
                selTab(null);
                // The user key is placed in the path; for example, data "u1" gives
                // "/u1/latestVideos".
                fragment = ListVideoFragment.getInstance(Action.UserVideos,"/"+data.toString()+"/latestVideos");
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case MostPopular:
                fragment = ListVideoFragment.getInstance(action);
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case Category:
                // Category is exempt from the clearing at the top, but this call clears the tabs
                // anyway; a tap on cbCategories re-checks it afterwards in onClick.
                selTab(null);
                fragment = new CategoryFragment();
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case SearchCategory:
                selTab(null);
                // For example, data "12" gives "/video/category/12".
                fragment = ListVideoFragment.getInstance(Action.SearchCategory,"/video/category/"+data.toString());
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case Feed:
                // The only case that selects a tab itself, so Feed stays highlighted when reached
                // from back, logout or launch.
                selTab(cbFeed);
                fragment = FeedFragment.getInstance(action);
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case FollowingVideo:
                // The Following tab is highlighted before the login check. A logged-out user goes
                // to login and the method returns, so the frame keeps its old content.
                selTab(cbFollowingVideo);
                if (Persistence.isLogin(this)) {
                    fragment = ListVideoFragment.getInstance(action);
                    fragment.setiDorfak2(new IDorfak2() {
                        @Override
                        public void call(Object value, Object data) {
                            loadAction(Action.valueOf(value.toString()),data);
                        }
                    });
                } else {
                    login();
                    return;
                }
                break;
            case Nearby:
                fragment = ListVideoFragment.getInstance(action);
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case Suggest:
                fragment = ListVideoFragment.getInstance(action);
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                // Suggest also takes a one-argument callback that turns the submitted text into a
                // Search action.
                fragment.setiDorfak1(new IDorfak1() {
                    @Override
                    public void call(Object data) {
                        loadAction(Action.Search, data);
                    }
                });
                break;
            case History_Play:
                if (Persistence.isLogin(this)) {
                    fragment = ListVideoFragment.getInstance(action);

                    fragment.setiDorfak2(new IDorfak2() {
                        @Override
                        public void call(Object value, Object data) {
                            loadAction(Action.valueOf(value.toString()),data);
                        }
                    });
                    fragment.setiDorfak1(new IDorfak1() {
                        @Override
                        public void call(Object data) {
                            loadAction(Action.Search, data);
                        }
                    });
                }else{
                    // When logged out, login() opens the login screen, and the break then reaches
                    // the tail with the plain DorfakFragment and records History_Play as selected.
                    // Saved and MyVideo behave the same way.
                    login();
                }
                break;
            case Saved:
                if (Persistence.isLogin(this)) {
                    fragment = ListVideoFragment.getInstance(action);
                    fragment.setiDorfak2(new IDorfak2() {
                        @Override
                        public void call(Object value, Object data) {
                            loadAction(Action.valueOf(value.toString()),data);
                        }
                    });
                }else{
                    login();
                }
                break;
            // These three actions open the profile screen with the action, so it can pick its
            // section. MostVisited is also exempt from the tab clearing at the top.
            case MyFavorites:
            case MyPlaylist:
            case MostVisited:
                if (Persistence.isLogin(this)) {
                    new ProfileActivity().openActivity(this,action);
                    return;
                }else{
                    login();
                }
                break;
            case VideoList:
                // Non-null data is required; it is passed as the list's source string unchanged.
                fragment = ListVideoFragment.getInstance(action,data.toString());
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case VideoWall:
                // Opens a separate activity with the data string and returns, so the frame is
                // untouched.
                new VideoWallActivity().openActivity(this, data.toString());
                return;
            case Search:
                selTab(null);
                // The search text is encoded as a UTF-8 query value; for example, "cats" gives
                // "/video/search?s=cats".
                fragment = ListVideoFragment.getInstance(Action.Search,"/video/search?s="+Uri.encode(data.toString()));
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case MyVideo:
                if (Persistence.isLogin(this)) {
                    // Null data becomes the empty string held in text.
                    fragment = MyVideoFragment.getInstance(data != null ? data.toString() : text);
                    fragment.setiDorfak2(new IDorfak2() {
                        @Override
                        public void call(Object value, Object data) {
                            loadAction(Action.valueOf(value.toString()),data);
                        }
                    });
                } else {
                    login();
                }
                break;
            case MyDownload:
                // The download gallery gets no navigation callback, so it cannot route back
                // through loadAction.
                fragment = new VideoGalleryFragment();
                break;
            case Checkout:
                // Both branches return, so Checkout never reaches the frame swap.
                if (Persistence.isLogin(this)) {
                    new CheckoutActivity().openActivity(this);
                    return;
                } else {
                    login();
                    return;
                }
            case IncomeReport:
                if (Persistence.isLogin(this)) {
                    // After verification and the report both return here, as does the login
                    // branch.
                    if (Persistence.getUserStatus(this) ==3) {
                        new VerifyMobActivity().openActivity(this);
                    } else {
                        new IncomeReportActivity().openActivity(this);
                    }
                } else {
                    login();
                    return;
                }
                return;
            case Transaction:
                if (Persistence.isLogin(this)) {
                    if (Persistence.getUserStatus(this) ==3) {
                        new VerifyMobActivity().openActivity(this);
                    } else {
                        new TransactionActivity().openActivity(this);
                    }
                } else {
                    login();
                    return;
                }
                return;
            case Login:
                // Action.Profile and REQ_LOGIN go to the login screen; its result comes back
                // through onActivityResult.
                new LoginActivity().openActivity(this, Action.Profile,REQ_LOGIN);
                return;
            case UploadVideo:
                if (Persistence.isLogin(this)) {
                    if (Persistence.getUserStatus(this) ==3) {
                        new VerifyMobActivity().openActivity(this);
                    } else {
                        new UploadVideoActivity().openActivity(this);
                    }
                }else{
                    login();
                }
                return;
            case Register:
                new RegisterActivity().openActivity(this);
                return;
            case Profile:
                if (Persistence.getUserStatus(this) ==3) {
                    new VerifyMobActivity().openActivity(this);
                } else {
                    new ProfileActivity().openActivity(this);
                }
                return;
            case ContactUs:
                new ContectUsActivity().openActivity(this);
                return;
            case AboutUs:
                fragment = new AboutFragment();
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
            case Logout:
                // Logout only asks for confirmation here. The work runs in the Yes handler, and
                // "No" just dismisses the dialog.
                final MaterialDialog materialDialog = new MaterialDialog(this);
                materialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });

                materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        // logout() reads the token while building its request parameters, so the
                        // server request carries the token stored before Persistence.logout runs.
                        // bindHeader and the adapter refresh then redraw the drawer for the
                        // logged-out state.
                        logout();
                        Persistence.logout(getApplicationContext());
                        loadAction(Action.Feed, null);
                        bindHeader();
                        navDrawerListAdapter.refresh();
                    }
                });
                materialDialog.setTitle(R.string.logout).setMessage(R.string.logout_confirm).show();
                return;
            case SelectEditor:
                if (Persistence.isLogin(this)) {
                    if (Persistence.getUserStatus(this) ==3) {
                        new VerifyMobActivity().openActivity(this);
                    } else {
                        new SelectEditorActivity().openActivity(this);
                    }
                } else {
                    login();
                    return;
                }
                return;
            case Score:
                // Hands the rating flow to Utils for the configured market and returns without
                // changing the frame.
                Utils.marketScore(this , AppSetting.MARKET_TYPE);
                return;
            case Share:
                // Utils.sendApp runs first; then a plain-text share chooser is also built and
                // started here.
                Utils.sendApp(this, this.getPackageName() ,AppSetting.MARKET_TYPE, getString(R.string.app_name));
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // Every later putExtra with EXTRA_TEXT replaces this value, so the text that
                    // is sent comes from the market branch below. On the Galdatro market the
                    // version name is appended to the link.
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_link_x,getString(R.string.app_name), getString(R.string.link_app)));
                    if (AppSetting.MARKET_TYPE == Market.Galdatro) {
                        // getPackageInfo can throw NameNotFoundException; the outer catch then
                        // ends the case silently, with no chooser shown.
                        final PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_link_x,getString(R.string.app_name), getString(R.string.link_app)+pInfo.versionName));
                    } else {
                        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_link_x,getString(R.string.app_name), Utils.getOpenAppLink(this.getPackageName(),AppSetting.MARKET_TYPE)));
                    }
                    try {
                        startActivity(Intent.createChooser(share, getString(R.string.send_link_x, getString(R.string.app_name))));
                    } catch (ActivityNotFoundException ex) {
                        // The chooser is wrapped separately, so a missing target shows the
                        // try-again message instead of falling into the silent outer catch.
                        showErrorMessage(R.string.try_again);
                    }

                } catch (Exception e) {
                }
                return;
            case Products:
                // Feed is loaded first, so the frame shows Feed when the user comes back from the
                // other-products screen.
                loadAction(Action.Feed, null);
                Utils.otherProduct(this , AppSetting.MARKET_TYPE);
                return;
            case Instagram:
                Uri uri = Uri.parse(getString(R.string.instagram_address));
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // The first attempt is limited to the Instagram app; when it is not installed,
                // ActivityNotFoundException triggers the same URI without a package, so any
                // handler such as a browser can open it.
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    // This fallback start is not guarded; with no handler at all it throws.
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.instagram_address))));
                }
                return;
            case ChannelTelegram:
                // Opens a Telegram join link through any app registered for the tg scheme; this
                // call is not guarded against ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://join?invite=INVITE_CODE"));
                startActivity(i);
                return;
            case Payments:
                // The web-page cases share one pattern: a redirect URL carrying the stored token
                // in t and the target route in r, opened in OpenModalActivity with a title string.
                // Some are guarded by login, others pass whatever token is stored.
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/user/payments",getString(R.string.payments));
                return;
            case Advertise:
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/advertise",getString(R.string.advertise_filo));
                return;
            case OfficialHelp:
                if (Persistence.isLogin(this)) {
                    new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/officialHelp",getString(R.string.official_help));
                } else {
                    login();
                }
                return;
            case Deposit:
                if (Persistence.isLogin(this)) {
                    if (Persistence.getUserStatus(this) ==3) {
                        new VerifyMobActivity().openActivity(this);
                    } else {
                        new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/finance/deposit",getString(R.string.deposit));
                    }
                }else{
                    login();
                }
                return;
            case PageFilo:
                // data becomes the route after "/", so non-null data is required; the modal gets
                // an empty title.
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/" + data.toString(),"");
                return;
            case Tournament:
                // Like PageFilo, data supplies the route, with the tournament title.
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/" + data.toString(),getString(R.string.tournament));
                return;
            case Blog:
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/blog",getString(R.string.blog));
                return;
            case CalculatingIncomeHelp:
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/calculatingIncomeHelp",getString(R.string.calculatingIncomeHelp));
                return;
            case IncreaseRevenue:
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/increaseRevenue",getString(R.string.increaseRevenue));
                return;
            case ClubTopUser:
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/club/top-user",getString(R.string.club_top_user));
                return;
            case Awards:
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/club/awards",getString(R.string.awards));
                return;
            case Competitions:
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/tournament/list",getString(R.string.competitions)); return;

            case CoinList:
                if (Persistence.isLogin(this)) {
                    new OpenModalActivity().openActivity(this, "https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/coin/list", getString(R.string.coin_list));
                }else{
                    login();
                }
                return;
            case FreeGetCoin:
                if (Persistence.isLogin(this)) {
                    // For a logged-in user this calls requestAd and returns, so the frame is
                    // unchanged.
                    requestAd();
                } else {
                    login();
                }
                return;
            case WaysToGetCoin:
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/coin/ways-to-get",getString(R.string.ways_to_get_coin));
                return;
            case EarnMoney:
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/earnMoney",getString(R.string.earnMoney));
                return;
            case Gavel:
                new OpenModalActivity().openActivity(this,"https://videoapp.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/userRules",getString(R.string.gavel));
                return;
            case Scanner:
                // A new ScanOptions replaces the field each time; the scan result arrives
                // asynchronously in barcodeLauncher's callback.
                options = new ScanOptions();
                options.setPrompt("اسکن");
                barcodeLauncher.launch(options);
                return;
            default:
                // Any action without its own case becomes a list fragment keyed by the action, so
                // data must be non-null here.
                fragment = ListVideoFragment.getInstance(action,data.toString());
                fragment.setiDorfak2(new IDorfak2() {
                    @Override
                    public void call(Object value, Object data) {
                        loadAction(Action.valueOf(value.toString()),data);
                    }
                });
                break;
        }
        // Shared tail for the cases that break: it plays the slide-up animation on the frame,
        // records the action for onBackPressed and replaces the frame's fragment.
        // commitAllowingStateLoss lets the swap happen even after the activity state has been
        // saved, though the change can then be lost on restore.
        rl.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_up_anim));
        selectedFragment = action;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_main, fragment).commitAllowingStateLoss();
    }

    /**
     * Notifies the server of logout with the stored token; both listener methods are empty, so
     * success and failure are both ignored and local logout proceeds either way.
     */
    private void logout() {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(this));
        // Posted as form parameters to the /logout path of the base host.
        params.put("is_android", "1");
        new RequestHelper("https://videoapp.example").post(this, "/logout", responseListener, params);
    }

    /**
     * Starts the screen with a starting action and its data string; onCreate passes the data to
     * loadAction.
     */
    public void openActivity(Activity activity,Action action,String data) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra(EX_DATA, data);
        i.putExtra(EX_ACTION, action.name());
        activity.startActivity(i);
    }

    /**
     * Without EX_DATA, onCreate passes null data, so only actions that do not call data.toString()
     * are valid here.
     */
    public void openActivity(Activity activity,Action action) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra(EX_ACTION, action.name());
        activity.startActivity(i);
    }

    /**
     * Without extras, onCreate opens Feed.
     */
    public void openActivity(FragmentActivity activity) {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
    }

    public void openActivity(Context activity) {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
    }

    /**
     * Shows the log-in-first toast and opens the login screen; callers usually return afterwards
     * so no fragment is shown.
     */
    private void login() {
        DorfakToast.show(getApplicationContext(), R.string.firstLogin);
        loadAction(Action.Login, null);
    }

    @Override
    public void onBackPressed() {
        if (selectedFragment != Action.Feed) {
            loadAction(Action.Feed, null);
        } else {
            super.onBackPressed();
            Utils.scoreConfirm(this, AppSetting.MARKET_TYPE);
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for REQ_LOGIN is handled; the result intent goes to
        // LoginActivity.getRedirectAction.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_LOGIN) {
            LoginActivity.getRedirectAction(data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(com.galdatro.filo.R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The menu item toggles the drawer and returns true to consume the event; other items go
        // to the superclass.
        if (item.getItemId() == com.galdatro.filo.R.id.menu)
            toggleDrawer();
        else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Opens or closes the right-edge drawer depending on its current state.
     */
    private void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(DRAWER_GRAVITY))
            mDrawerLayout.closeDrawer(DRAWER_GRAVITY);
        else
            mDrawerLayout.openDrawer(DRAWER_GRAVITY);
    }

    /**
     * Refreshes the badge, the drawer header and the header buttons from Persistence. It needs the
     * views bound in initDrawer, so it must not run before that.
     */
    private void bindHeader() {
        if (Persistence.isLogin(this)) {
            // The badge shows only when logged in and the count is above zero; for example, a
            // count of 7 is formatted and shown, while 0 hides it.
            if (Persistence.getNotificationCount(this) > 0) {
                tvTotalNotification.setText(StringHelper.formatNumber(Persistence.getNotificationCount(this)));
                tvTotalNotification.setVisibility(View.VISIBLE);
            } else {
                tvTotalNotification.setVisibility(View.GONE);
            }
        } else {
            tvTotalNotification.setVisibility(View.GONE);
        }
        String defaultHeaderText = Persistence.getName(this);

        // An empty side logo shows the user's own name and avatar; a non-empty one is a JSON
        // banner whose title and image replace them.
        if (Persistence.getSideLogo(this).equals("")) {
            if (Persistence.isLogin(this)) {
                if (Persistence.getUserName(this).isEmpty()) {
                    txtDisplayName.setText(defaultHeaderText);
                } else {
                    // For example, name "Guest" with user name "u1" shows "Guest(u1)".
                    txtDisplayName.setText(defaultHeaderText + "(" + Persistence.getUserName(this) + ")");
                }
            } else {
                txtDisplayName.setText(defaultHeaderText);
            }
            new ImageLoaderHelper(this,false,true).load(imgAvatar, null, Persistence.getAvatarUrl(this));
        } else {
            try {
                // If the banner JSON fails to parse, the exception is only printed and the
                // previous text and avatar stay.
                BannerHolder banner = new BannerHolder(Persistence.getSideLogo(this));
                txtDisplayName.setText(banner.getTitle());
                new ImageLoaderHelper(this,false,true).load(imgAvatar, null, banner.getImageUrl());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Logged-in users see Logout and Dashboard; logged-out users see Login and Register.
        if (Persistence.isLogin(this)) {
            btnLogin.setVisibility(View.GONE);
            btnRegister.setVisibility(View.GONE);
            btnLogout.setVisibility(View.VISIBLE);
            btnDashboard.setVisibility(View.VISIBLE);
        } else {
            btnLogin.setVisibility(View.VISIBLE);
            btnRegister.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.GONE);
            btnDashboard.setVisibility(View.GONE);
        }
        if (Persistence.isLogin(MainActivity.this)) {
            // When logged in, the income button shows the formatted removable balance; otherwise
            // it invites the user to learn how to earn.
            btnIncome.setText(getString(R.string.removable_income_x, StringHelper.formatNumber(Persistence.getSupply(this))));
        } else {
            btnIncome.setText(R.string.how_to_make_money);
        }
    }

    /**
     * Builds the drawer list and its header, wires the header buttons to onClick, sizes the drawer
     * and ends with the first bindHeader.
     */
    private void initDrawer() {
        // Inflated without a parent because the ListView adopts it through addHeaderView below.
        View header = getLayoutInflater().inflate(R.layout.drawer_header, null);
        final ListView mDrawerList = findViewById(R.id.list_slidermenu);

        txtDisplayName = header.findViewById(R.id.txtDisplayName);
        imgAvatar = header.findViewById(R.id.imgAvatar);
        btnDashboard = header.findViewById(R.id.btnDashboard);
        btnLogin = header.findViewById(R.id.btnLogin);
        btnLogout = header.findViewById(R.id.btnLogout);
        btnIncome = header.findViewById(R.id.btnIncome);
        btnRegister = header.findViewById(R.id.btnRegister);


        btnDashboard.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        imgAvatar.setOnClickListener(this);
        txtDisplayName.setOnClickListener(this);
        btnIncome.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        btnDashboard.setRippleColor(ContextCompat.getColor(this, R.color.gray_40));
        btnLogin.setRippleColor(ContextCompat.getColor(this, R.color.gray_40));
        btnLogout.setRippleColor(ContextCompat.getColor(this, R.color.gray_40));
        btnIncome.setRippleColor(ContextCompat.getColor(this, R.color.gray_40));
        btnRegister.setRippleColor(ContextCompat.getColor(this, R.color.gray_40));


        mDrawerLayout = findViewById(R.id.drawerLayout);
        // The drawer takes three quarters of the screen width with integer math; for example, 1080
        // gives 3240 / 4 = 810, and 1081 also gives 810.
        int drawerWidth = (int) UIHelper.getScreenWidth(this) * 3 / 4;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mDrawerList.getLayoutParams();
        params.width = drawerWidth;
        mDrawerList.setLayoutParams(params);
        navDrawerListAdapter = new NavDrawerListAdapter(getApplicationContext());
        // Drawer items route through loadAction with the item's URL as data, then close the
        // drawer.
        navDrawerListAdapter.setMainMenuListener(new NavDrawerListAdapter.MainMenuListener() {
            @Override
            public void onMainMenuListenerListener(Action action, String url) {
                loadAction(action, url);
                mDrawerLayout.closeDrawer(DRAWER_GRAVITY);
            }
        });
        // The header is added before the adapter is set, which older ListView versions require.
        mDrawerList.addHeaderView(header);
        mDrawerList.setAdapter(navDrawerListAdapter);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, super.getToolbar(), R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // Returning true stops the toggle from opening the drawer itself; the toolbar menu
                // item drives the drawer through toggleDrawer instead.
                return true;
            }
        };

        // With the hamburger indicator off, the toolbar navigation icon acts as back.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Fills the header now that its views are bound.
        bindHeader();
    }

    /**
     * Default options; the Scanner case replaces them with new options before each launch.
     */
    ScanOptions options = new ScanOptions();

    /**
     * registerForActivityResult must be called before the activity reaches STARTED; registering in
     * a field initializer meets that rule. A null result means the scan was cancelled; any other
     * content is parsed as a URI and opened with ACTION_VIEW; when no app opens it, an error shows.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if(result.getContents() == null) {
                    Toast.makeText(MainActivity.this, "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse((result.getContents())));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        showErrorMessage(R.string.try_again);
                    }
                }
            });

    @Override
    protected void onResume() {
        // Refreshes the header each time the screen returns, so login, profile or balance changes
        // made in other screens appear here.
        super.onResume();
        bindHeader();
    }

    private void requestAd() {
    }

    private void setCompletAdd() {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (dorfakResponse.isSuccess()) {
                        DorfakToast.show(MainActivity.this, getString(R.string.free_get_coin_x, dorfakResponse.getData()));
                    } else {
                        DorfakToast.showError(MainActivity.this, dorfakResponse.getError());
                    }
                } catch (Exception ex) {
                    LogHelper.d("/user/setCoinForRewardedVideo" + " :" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                }
                loadAction(Action.Feed, null);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showErrorMessage(volleyError);
                loadAction(Action.Feed, null);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(this));
        params.put("is_android", "1");
        new RequestHelper("https://videoapp.example").post(this, "/user/setCoinForRewardedVideo", responseListener, params);
    }
}
