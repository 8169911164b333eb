/*
 * Base activity that gives subclasses a custom toolbar title, one progress dialog, toast messages,
 * an exception-to-message mapping, an update prompt, and its own animations on every start and
 * finish. initToolbar looks the toolbar up by id, so it must run after setContentView, and
 * setTitle afterwards writes into the toolbar's text view. The progress dialog lives in a static
 * field, so showProgress and hideProgress pair up across every instance of the class. The rtl
 * flag, true by default, decides whether the toolbar shows a back arrow and whether the home item
 * finishes the activity.
 */
package com.galdatro.dorfaklib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.galdatro.dorfaklib.domain.IDorfak0;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.dorfaklib.domain.Market;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.ui.progress.ProgressDialogFragment;
import com.galdatro.dorfaklib.utils.Utils;

import java.io.IOException;

import org.json.JSONException;

public class DorfakActivity extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Static, so one reference is shared by every DorfakActivity and subclass instance; null means
     * no dialog is counted as showing.
     */
    public static ProgressDialogFragment progressDialogFragment;
    /**
     * When true the toolbar gets a back arrow and android.R.id.home finishes the activity; when
     * false the title is left-aligned and home goes straight to the superclass.
     */
    private boolean rtl = true;
    private TextView txtToolbar;
    protected IDorfak0 iDorfak0;
    protected IDorfak1 iDorfak1;
    protected IDorfak2 iDorfak2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title view is looked up lazily, so setTitle needs toolbar to be set first, normally
        // by initToolbar.
        if (txtToolbar == null)
            txtToolbar = toolbar.findViewById(R.id.txtToolbar);
        txtToolbar.setText(title);
    }

    /**
     * Makes the found toolbar the support action bar and shows the title in its own text view; if
     * the id is not in the current content view, nothing changes.
     */
    public void initToolbar(String title, int id) {
        toolbar = findViewById(id);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            txtToolbar = toolbar.findViewById(R.id.txtToolbar);
            txtToolbar.setText(title);
            // Both the activity title and the toolbar's built-in title are blanked, so only
            // txtToolbar shows text.
            super.setTitle("");
            toolbar.setTitle("");
            if (!rtl)
                txtToolbar.setGravity(Gravity.LEFT);
            else {
                // No click listener is set here; the support action bar reports a click on this
                // arrow as android.R.id.home, which onOptionsItemSelected turns into finish when
                // rtl is true.
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left_24dp);
            }
        }
    }

    public void initToolbar(String title, int id, final NavigationListener navigationListener) {
        toolbar = findViewById(id);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            txtToolbar = toolbar.findViewById(R.id.txtToolbar);
            txtToolbar.setText(title);
            super.setTitle("");
            toolbar.setTitle("");
            if (!rtl)
                txtToolbar.setGravity(Gravity.LEFT);
            else {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left_24dp);
            }
            // A given listener replaces that path, so the arrow then calls only the listener and
            // does not finish the activity; null keeps the default.
            if (navigationListener != null) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigationListener.setNavigationOnClickListener();
                    }
                });
            }
        }
    }

    /**
     * Resolves the string resource, then takes the same path as the String overload.
     */
    public void initToolbar(int stringId, int id) {
        initToolbar(getString(stringId), id);
    }

    public void initToolbar(int stringId, int id, NavigationListener navigationListener) {
        initToolbar(getString(stringId), id, navigationListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // rtl is read at click time, so a later setRtl changes this behaviour even after
        // initToolbar.
        if (rtl) {
            if (id == android.R.id.home) {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismisses both the dialog in the static field and any ProgressDialogFragment still in this
     * activity's fragment manager, swallowing exceptions from either dismiss.
     */
    public void hideProgress() {
        try {
            // The field is cleared before dismiss, so a failed dismiss does not block later
            // showProgress calls.
            if (progressDialogFragment != null) {
                ProgressDialogFragment old = progressDialogFragment;
                progressDialogFragment = null;
                old.dismiss();
            }
        } catch (Exception e) {
        }
        // A dialog restored after the activity was recreated is only reachable through the
        // fragment manager.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressDialogFragment) {
                try {
                    ((ProgressDialogFragment) fragment).dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    public void showProgress() {
        // A dialog already recorded makes this a no-op, so repeated calls keep one dialog until
        // hideProgress clears the field.
        if (progressDialogFragment == null) {
            progressDialogFragment = new ProgressDialogFragment();
            // The field is set before show, so even if show throws, later showProgress calls
            // return early until hideProgress runs.
            try {
                progressDialogFragment.show(getSupportFragmentManager(), null);
            } catch (Exception e) {
            }
        }
    }

    public void showProgress(String message) {
        if (progressDialogFragment == null) {
            // Same flow as showProgress, with the dialog built from the message.
            progressDialogFragment = ProgressDialogFragment.newInstance(message);
            try {
                progressDialogFragment.show(getSupportFragmentManager(), null);
            } catch (Exception e) {
            }
        }
    }

    public void showMessage(String message) {
        DorfakToast.show(this, message);
    }

    public void showMessage(int idMessage) {
        DorfakToast.show(this, idMessage);
    }

    /**
     * Both buttons end by finishing this activity; yes first opens the store listing for this
     * app's package.
     */
    public void showNewVersion(String updateText, final Market market) {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setNegativeButton(R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Utils.getOpenAppLink(appPackageName, market))));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                }
                finish();
            }
        });
        dialog.setThirdButton(R.string.no, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.setMessage(updateText).setTitle(R.string.new_version).show();
    }

    public void showErrorMessage(String message) {
        DorfakToast.showError(this, message);
    }

    public void showErrorMessage(Exception e) {
        // JSON parse errors, IO errors and Volley no-connection or timeout errors each map to a
        // fixed string resource; any other exception gets the generic error text.
        if (e instanceof JSONException) {
            showErrorMessage(R.string.errorJSONException);
        } else if (e instanceof IOException
                || e instanceof NoConnectionError
                || e instanceof TimeoutError) {
            showErrorMessage(R.string.errorConnection);
        } else {
            showErrorMessage(R.string.error_happend);
        }
    }

    public void showErrorMessage(int idMessage) {
        DorfakToast.showError(this, idMessage);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // The animation call must come right after super, so it applies to the transition just
        // started; finish and both start methods play the library's animation pairs.
        super.finish();
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransitionEnter();
    }

    /**
     * Protected so a subclass can override it to swap or drop the enter animation;
     * overridePendingTransitionExit does the same for finish.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.activity_enter_anim2, R.anim.activity_exit_anim2);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public IDorfak0 getiDorfak0() {
        return iDorfak0;
    }

    /**
     * Call before initToolbar for the toolbar to reflect it.
     */
    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    public void setiDorfak0(IDorfak0 iDorfak0) {
        this.iDorfak0 = iDorfak0;
    }

    public void setiDorfak1(IDorfak1 iDorfak1) {
        this.iDorfak1 = iDorfak1;
    }

    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }

    /**
     * Receives toolbar navigation clicks when passed to initToolbar, in place of the default home
     * handling.
     */
    public interface NavigationListener {
        void setNavigationOnClickListener();
    }
}
