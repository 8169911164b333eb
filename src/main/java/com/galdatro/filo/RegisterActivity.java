/*
 * Sign-up screen. It may prefill a referral code from the link that opened it, and it lets the
 * register button work only while the rules box is checked. On submit it checks the password and
 * mobile number, then posts the form to the server. A successful reply stores the returned token,
 * push token, user id, user name and status, plus the entered name, in Persistence, then opens the
 * main feed and closes. The rules text has a tappable span that opens the user rules in
 * OpenModalActivity, and the earn-money button opens its page the same way, each with the stored
 * token in the URL.
 */
package com.galdatro.filo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterActivity extends FiloActivity {
    private static final String EX_URL_WEB = "EX_URL_WEB";
    EditText txtReagentCode, txtMob, txtName, txtPass;
    RippleView btnRegister, btnLogin, btnEarnMoney;
    CheckBox chkRules;

    @SuppressLint({"SetTextI18n", "WrongViewCast"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        PublicHelper.setStatusColor(this);
        initToolbar(getString(R.string.register), R.id.toolbar);
        txtName = findViewById(R.id.txtName);
        txtMob = findViewById(R.id.txtMob);
        txtPass = findViewById(R.id.txtPass);
        txtReagentCode = findViewById(R.id.txtReagentCode);
        btnRegister = findViewById(R.id.btnRegister);
        btnEarnMoney = findViewById(R.id.btnEarnMoney);
        chkRules = findViewById(R.id.chkRules);
        // The check box text is drawn with the bundled fa.ttf font from assets, so that file must
        // be present or loading fails.
        chkRules.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fa.ttf"));
        btnRegister.setRippleColor(R.color.gray_20);
        btnEarnMoney.setRippleColor(R.color.gray_20);
        btnLogin = findViewById(R.id.btnLogin);
        // Without link data, the referral field keeps whatever visibility the layout gives it.
        if (getIntent().getData() != null) {
            // the reagent code is whatever follows the last "?" of the opened link
            String schemeSpecificPart = getIntent().getData().getEncodedSchemeSpecificPart();
            // If there is no "?", lastIndexOf gives -1, so +1 gives 0 and the whole
            // scheme-specific part becomes the code. For example "//register?abc" gives "abc", and
            // "//register" gives "//register".
            String reagentCode = schemeSpecificPart.substring(schemeSpecificPart.lastIndexOf("?") + 1);
            if (!reagentCode.isEmpty()) {
                txtReagentCode.setVisibility(View.VISIBLE);
                txtReagentCode.setText(reagentCode);
            } else {
                txtReagentCode.setVisibility(View.GONE);
            }
        }
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new instance is created only to call its launcher method, which starts the
                // login screen from this activity before this one is finished.
                new LoginActivity().openActivity(RegisterActivity.this);
                finish();
            }
        });
        btnEarnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL carries the token currently in Persistence in t and the target page path
                // in r.
                new OpenModalActivity().openActivity(RegisterActivity.this, "https://filo.example/redirectMob?t=" + Persistence.getToken(RegisterActivity.this) + "&r=/earnMoney", RegisterActivity.this.getString(R.string.earnMoney));
            }
        });
        chkRules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Register is enabled only while the box is checked, and the check-box icon is
                // swapped to match. Its starting state before any toggle comes from the layout.
                if (b) {
                    chkRules.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_marked_outline_gray_24dp, 0);
                    btnRegister.setEnabled(true);
                } else {
                    chkRules.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_blank_outline_gray_24dp, 0);
                    btnRegister.setEnabled(false);
                }
            }
        });
        SpannableString spannable = new SpannableString(getText(R.string.accept_rule_user));
        // The clickable span covers characters at indexes 4 through 15 of the accept-rules text,
        // since the end index 16 is exclusive, so the string must be at least 16 characters long
        // or setSpan throws.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                new OpenModalActivity().openActivity(RegisterActivity.this, "https://filo.example/redirectMob?t=" + Persistence.getToken(RegisterActivity.this) + "&r=/userRules", RegisterActivity.this.getString(R.string.rules_user));
            }

            @Override
            public void updateDrawState(@NonNull final TextPaint tp) {
                super.updateDrawState(tp);
                // Drops the default link underline and colors the span with color_2.
                tp.setUnderlineText(false);
                tp.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_2));
            }
        }, 4, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chkRules.setText(spannable);
        // LinkMovementMethod is what passes taps on the span to its onClick; without it the text
        // would not react.
        chkRules.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void register() {
        String name = txtName.getText().toString();
        String mob = txtMob.getText().toString();
        String pass = txtPass.getText().toString();

        // requireNonNull throws NullPointerException if the referral field returns null text,
        // while the other three fields are read without this check.
        String reagentCode = Objects.requireNonNull(txtReagentCode.getText()).toString();

        // Checks run in order, and the first failure shows its message and stops: password shorter
        // than 6 characters, then mobile format. For example, "12345" has length 5 and is rejected
        // before the number is looked at.
        if (pass.length() < 6) {
            showErrorMessage(getString(R.string.error_lenght_pass));
            return;
        }

        // The number must be 0098, +98 or 0, then 9, then exactly nine more digits and nothing
        // else. For example "09121234567" matches as "0" + "9" + "121234567", while "9121234567"
        // fails because it has no prefix.
        if (!Pattern.compile("^(?:0098|\\+98|0)[9][0-9]{9}$").matcher(mob).matches()) {
            showErrorMessage(getString(R.string.invalid_mob));
            return;
        }
        // The progress indicator shown here is hidden in both callbacks, on success, on server
        // error and on network error.
        showProgress();
        final ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply's data is a JSON object whose keys are each optional; a missing
                    // key leaves that stored value untouched, except status, which is reset to 0.
                    // Any parse or JSON exception is logged and shown as the generic error.
                    DorfakResponse res = new DorfakResponse(response);
                    if (res.isSuccess()) {
                        JSONObject user = new JSONObject(res.getData());
                        if (user.has("t"))
                            Persistence.setToken(getApplicationContext(), user.getString("t"));
                        if (user.has("pt"))
                            Persistence.setPushToken(getApplicationContext(), user.getString("pt"));
                        if (user.has("i"))
                            Persistence.setUserId(getApplicationContext(), user.getInt("i"));
                        if (user.has("u"))
                            Persistence.setUserName(getApplicationContext(), user.getString("u"));
                        if (user.has("us"))
                            Persistence.setUserStatus(getApplicationContext(), user.getInt("us"));
                        else
                            Persistence.setUserStatus(getApplicationContext(), 0);

                        // The entered name is saved locally whatever the server returns in u.
                        Persistence.setName(getApplicationContext(), name);
                        showMessage(R.string.register_message);
                        // Registration success goes straight to the Feed section of MainActivity,
                        // and this screen is finished so back does not return to the form.
                        new MainActivity().openActivity(RegisterActivity.this, Action.Feed);
                        finish();
                    } else {
                        showErrorMessage(res.getError());
                    }
                } catch (Exception e) {
                    LogHelper.d("register:" + e.toString());
                    showErrorMessage(R.string.error_happend);
                }
                // Runs after the try/catch, so the indicator is hidden whether parsing succeeded,
                // the server reported an error or an exception was caught.
                hideProgress();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                hideProgress();
            }
        };

        getAppVersion();

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("mob", mob);
        params.put("passw", pass);
        params.put("reagentCode", reagentCode);
        // The deviceId value is Settings.Secure.ANDROID_ID, sent only when READ_PHONE_STATE is
        // granted; otherwise an empty string is sent so the key is always present.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            params.put("deviceId", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        } else {
            params.put("deviceId", "");
        }
        // The market field is the name of the configured MARKET_TYPE enum constant.
        params.put("market", AppSetting.MARKET_TYPE.name());
        params.put("is_android", "1");
        RequestHelper helper = new RequestHelper("https://filo.example");
        // The form is posted to /register on the same host used for the earn-money and rules
        // pages, and the result goes to the listener above.
        helper.post(this, "/register", listener, params);

    }

    private int getAppVersion() {
        PackageManager manager = getPackageManager();
        PackageInfo info;
        // Falls back to 1 when the package info cannot be read.
        int myVersionCode = 1;
        try {
            info = manager.getPackageInfo(
                    getPackageName(), 0);
            myVersionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return myVersionCode;

    }

    /**
     * Needs no state from this instance: it only builds an explicit intent and starts it from the
     * given activity.
     */
    public void openActivity(FragmentActivity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

}
