/*
 * Full-screen dialog fragment base that mirrors DorfakActivity's helpers for dialogs. onCreate
 * fixes the style, casts the host to DorfakActivity and reads an optional argument string into
 * data. Message, error and progress calls are forwarded to that host. initToolbar installs the
 * dialog's own toolbar as the host's action bar, and onDestroyView hands it back to the host's
 * toolbar. The window gets its animation and transparent background in onCreateDialog, loses its
 * title in onCreateView and is stretched to full screen in onStart.
 */
package com.galdatro.dorfaklib;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.galdatro.dorfaklib.domain.IDorfak0;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;

import java.util.Objects;

public class DorfakDialogFragment extends DialogFragment {
    /**
     * Set in onCreate; the cast requires the host activity to be a DorfakActivity.
     */
    public DorfakActivity dorfakActivity;
    public Toolbar toolbar;
    private TextView txtToolbar;
    /**
     * Stays null unless the arguments hold a string under EXTRA_DATA.
     */
    protected String data = null;
    public static final String EXTRA_DATA = "EXTRA_DATA";
    protected IDorfak0 iDorfak0;
    protected IDorfak1 iDorfak1;
    protected IDorfak2 iDorfak2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle only affects a dialog created after it, so it runs in onCreate, before
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
        dorfakActivity = (DorfakActivity) getActivity();

        if (getArguments() != null) {
            data = getArguments().getString(EXTRA_DATA);
        }
    }

    /**
     * Needs toolbar to be set, normally by initToolbar.
     */
    public void setTitle(CharSequence title) {
        if (txtToolbar == null)
            txtToolbar = toolbar.findViewById(R.id.txtToolbar);
        txtToolbar.setText(title);
    }

    /**
     * The view passed in must be the inflated layout; the back arrow and its click always dismiss
     * the dialog, whatever the host's rtl flag says.
     */
    public void initToolbar(String title, View view, int id) {
        toolbar = view.findViewById(id);
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            txtToolbar = toolbar.findViewById(R.id.txtToolbar);
            txtToolbar.setText(title);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_left_24dp);

            toolbar.setTitle("");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initToolbar made this dialog's toolbar the host's action bar; the host's own toolbar
        // gets it back, with the host's menu.
        if (toolbar != null && dorfakActivity.toolbar != null)
            dorfakActivity.setSupportActionBar(dorfakActivity.toolbar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Window settings are made here, where the dialog exists but has not yet been shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must come before the window's content is set, which happens after
        // onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showMessage(String message) {
        if (dorfakActivity != null)
            dorfakActivity.showMessage(message);
    }

    public void showMessage(int idMessage) {
        dorfakActivity.showMessage(idMessage);
    }

    public void showErrorMessage(String message) {
        if (dorfakActivity != null)
            dorfakActivity.showErrorMessage(message);
    }

    public void showErrorMessage(int idMessage) {
        if (dorfakActivity != null)
            dorfakActivity.showErrorMessage(idMessage);
    }

    public void showErrorMessage(Exception e) {
        if (dorfakActivity != null)
            dorfakActivity.showErrorMessage(e);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes only this dialog; the host activity stays open.
        if (id == android.R.id.home) {
            dismiss();
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideProgress() {
        if (dorfakActivity != null)
            dorfakActivity.hideProgress();
    }

    public void showProgress() {
        if (dorfakActivity != null)
            dorfakActivity.showProgress();
    }

    public void showProgress(String message) {
        if (dorfakActivity != null)
            dorfakActivity.showProgress(message);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after the dialog's window exists, so this full-screen size overrides the
            // theme's default dialog size.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public IDorfak0 getiDorfak0() {
        return iDorfak0;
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
}
