/*
 * newInstance puts the message in the fragment's arguments, and onCreateView reads it back when
 * the framework builds the content; onCreateDialog only shapes the window. Arguments, unlike
 * fields, are restored when the fragment is recreated, so the message survives that.
 */
package com.galdatro.dorfaklib.ui.progress;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galdatro.dorfaklib.R;
import com.galdatro.dorfaklib.ui.TextView;

/**
 * A spinning progress with an optional message, shown while work runs. It cannot be cancelled by
 * the user: it stays until the code that showed it dismisses it (DorfakActivity.hideProgress).
 */
public class ProgressDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "ARG_MESSAGE";

    public ProgressDialogFragment() {
        // Set in the no-argument constructor, which the framework also uses when it recreates the
        // fragment, so recreated copies stay non-cancellable too.
        setCancelable(false);
    }

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before any content is put on the window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dorfak_progress_dialog, container, false);
        TextView txtMessage = view.findViewById(R.id.txtProgressMessage);
        String message = getArguments() == null ? null : getArguments().getString(ARG_MESSAGE);
        // A null and an empty message, e.g. newInstance(""), both hide the text line and leave
        // only the spinner.
        if (TextUtils.isEmpty(message)) {
            txtMessage.setVisibility(View.GONE);
        } else {
            txtMessage.setText(message);
            txtMessage.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
