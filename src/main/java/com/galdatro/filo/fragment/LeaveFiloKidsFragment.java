/*
 * Asks for a password in a dialog and sends it, with a switch flag, to the kid-unlock endpoint. On
 * success it runs the callback given to the constructor, stores the kid lock as true and closes
 * the dialog. The forgot-password button opens another screen. A failure with no HTTP answer
 * offers a retry; other failures show a message and leave the dialog open for another attempt.
 */
package com.galdatro.filo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakDialogFragment;
import com.galdatro.dorfaklib.domain.IDorfak0;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseJsonListener;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.filo.ForgetPassActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Kid;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class LeaveFiloKidsFragment extends DorfakDialogFragment {
    RippleView btnSave;
    EditText etPass;
    RippleView btnForgetPass;
    boolean switchKidFlag;
    Kid kid;

    public LeaveFiloKidsFragment() {
    }

    /**
     * Takes the callback run after a successful unlock and the flag sent as switchKidFlag.
     */
    public LeaveFiloKidsFragment(Kid kid, boolean switchKidFlag, IDorfak0 iDorfak0) {
        this.iDorfak0 = iDorfak0;
        this.switchKidFlag = switchKidFlag;
        if (kid != null) {
            this.kid = kid;
        } else {
            this.kid = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_leave_filo_kids, container, false);

        Random random = new Random();
        btnSave = view.findViewById(R.id.btnSave);
        etPass = view.findViewById(R.id.etPass);
        btnForgetPass= view.findViewById(R.id.btnForgetPass);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kidUnlock();
            }
        });
        btnForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ForgetPassActivity().openActivity(dorfakActivity);
            }
        });
        return view;
    }

    private void kidUnlock() {

        ResponseJsonListener responseJsonListener = new ResponseJsonListener() {

            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse == null) {
                    getDataError();
                } else {
                    showErrorMessage(R.string.error_happend);
                }
            }


            public void onResponse(JSONObject response) {
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (dorfakResponse.isSuccess()) {
                        // The callback runs before the lock is stored and the dialog closes. If it
                        // is null, the NullPointerException is caught below, a generic error is
                        // shown and the dialog stays open.
                        iDorfak0.call();
                        Persistence.setKidLock(dorfakActivity,true);
                        dismiss();
                    } else {
                        // A server-side rejection shows the server's error, and the user can try
                        // again.
                        showErrorMessage(dorfakResponse.getError());
                    }
                } catch (Exception e) {
                    LogHelper.d("/kid/kidUnlock:" + e.toString());
                    showErrorMessage(R.string.error_happend);
                }

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(dorfakActivity));
        params.put("is_android", "1");
        // The password is sent exactly as typed, including empty text.
        params.put("password", etPass.getText().toString());
        // The boolean is sent as "1" for true and "0" for false.
        params.put("switchKidFlag", !switchKidFlag ? "0" : "1");
        RequestHelper requestHelper = new RequestHelper("https://service.example");
        requestHelper.postJson(dorfakActivity, "/kid/kidUnlock", responseJsonListener, params);
    }

    /**
     * Retry calls kidUnlock again, which reads the password field afresh, so any edits made since
     * the failure are the ones sent.
     */
    private void getDataError() {
        final MaterialDialog materialDialog = new MaterialDialog(dorfakActivity);
        materialDialog.setNegativeButton(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                kidUnlock();
            }
        });
        materialDialog.setThirdButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
            }
        });
        materialDialog.setMessage(R.string.errorConnection).show();
    }

}
