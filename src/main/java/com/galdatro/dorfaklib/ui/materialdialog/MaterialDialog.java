package com.galdatro.dorfaklib.ui.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.galdatro.dorfaklib.R;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;

/**
 * A message dialog built step by step: title, message, an optional text input and up to three
 * buttons (positive, negative, third), each shown only once it is set. A button runs its
 * listener and nothing else; the listener closes the dialog with dismiss() when it should. The
 * setters return the dialog, so calls chain: setMessage(..).setTitle(..).show().
 */
public class MaterialDialog {
    private final Dialog dialog;
    private final TextView title;
    private final TextView message;
    private final EditText input1;
    private final RippleView btnP;
    private final RippleView btnN;
    private final RippleView btnT;

    public MaterialDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_material_dialog1, null);
        title = view.findViewById(R.id.title);
        message = view.findViewById(R.id.message);
        input1 = view.findViewById(R.id.input1);
        btnP = view.findViewById(R.id.btn_p);
        btnN = view.findViewById(R.id.btn_n);
        btnT = view.findViewById(R.id.btn_t);

        dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The layout draws its own white card; the window around it stays clear.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public MaterialDialog setTitle(int idTitle) {
        title.setText(idTitle);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int idMessage) {
        message.setText(idMessage);
        return this;
    }

    public MaterialDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public MaterialDialog setPositiveButton(int idText, View.OnClickListener listener) {
        return setButton(btnP, idText, listener);
    }

    public MaterialDialog setNegativeButton(int idText, View.OnClickListener listener) {
        return setButton(btnN, idText, listener);
    }

    public MaterialDialog setThirdButton(int idText, View.OnClickListener listener) {
        return setButton(btnT, idText, listener);
    }

    /**
     * Shows or hides the one-line text input under the message.
     */
    public MaterialDialog showInput1(boolean show) {
        input1.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The text typed in the input, "" when empty. It can still be read after dismiss().
     */
    public String getInput1() {
        return input1.getText() == null ? "" : input1.getText().toString();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private MaterialDialog setButton(RippleView button, int idText, View.OnClickListener listener) {
        button.setText(idText);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        return this;
    }
}
