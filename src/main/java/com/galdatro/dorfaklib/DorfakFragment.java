/*
 * Plain fragment base with the same helpers: onCreate casts the host to DorfakActivity and reads
 * an optional argument string under EXTRA_DATA into data. Message, error and progress calls are
 * forwarded to that host and skipped when there is no host.
 */
package com.galdatro.dorfaklib;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.domain.IDorfak2;

public class DorfakFragment extends Fragment {
    /**
     * Set once in onCreate, so it keeps the host the fragment had when it was created.
     */
    public DorfakActivity dorfakActivity;
    protected String data = null;
    public static final String EXTRA_DATA = "EXTRA_DATA";

    protected IDorfak1 iDorfak1;
    protected IDorfak2 iDorfak2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dorfakActivity = (DorfakActivity) getActivity();
        if (getArguments() != null) {
            // data stays null when there are no arguments or no EXTRA_DATA entry.
            data = getArguments().getString(EXTRA_DATA);
        }
    }

    public void showMessage(String message) {
        if (dorfakActivity != null)
            dorfakActivity.showMessage(message);
    }

    public void showMessage(int idMessage) {
        if (dorfakActivity != null)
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

    public void hideProgress() {
        if (dorfakActivity != null)
            dorfakActivity.hideProgress();
    }

    public void showProgress() {
        if (dorfakActivity != null)
            dorfakActivity.showProgress();
    }

    public void showProgress(String message) {
        // Unlike the other forwarders, this one reads the current host through getActivity instead
        // of the saved field.
        DorfakActivity dorfakActivity = (DorfakActivity) getActivity();
        if (dorfakActivity != null)
            dorfakActivity.showProgress(message);
    }

    public void setiDorfak1(IDorfak1 iDorfak1) {
        this.iDorfak1 = iDorfak1;
    }

    public void setiDorfak2(IDorfak2 iDorfak2) {
        this.iDorfak2 = iDorfak2;
    }
}
