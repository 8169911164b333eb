/*
 * Signs a user in and hands control back to whoever asked for the login. A launcher puts the name
 * of a redirect Action in the intent, and onCreate turns it back into the enum. checkLogin posts
 * the typed credentials plus device details to the site's login endpoint. On a successful reply
 * the returned session fields are written to Persistence. The screen then either opens the main
 * feed (redirect Login) or returns RESULT_OK carrying the same action name, which callers read
 * with getRedirectAction. onResume skips the form whenever Persistence already reports a login,
 * opening the profile instead.
 */
package com.galdatro.filo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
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

import org.json.JSONObject;

public class LoginActivity extends FiloActivity implements View.OnClickListener {
    /**
     * Key used both on the launch intent and on the result intent, so the caller gets back the
     * action it asked for.
     */
    private static final String EX_REDIRECT_ACTION = "EX_REDIRECT_ACTION";

    EditText txtUsername;
    EditText txtPass;
    RippleView btnLogin;
    RippleView btnForgetPass;
    RippleView btnRegister;
    RippleView btnEarnMoney;

    /**
     * Login means no caller waits for a result; any other value is returned to the caller on
     * success.
     */
    private Action redirectAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        PublicHelper.setStatusColor(this);

        txtUsername = findViewById(R.id.txtUsername);
        txtPass = findViewById(R.id.txtPass);
        btnLogin = findViewById(R.id.btnLogin);
        btnForgetPass = findViewById(R.id.btnForgetPass);
        btnRegister = findViewById(R.id.btnRegister);
        btnEarnMoney = findViewById(R.id.btnEarnMoney);

        btnLogin.setOnClickListener(this);
        btnForgetPass.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnEarnMoney.setOnClickListener(this);

        btnLogin.setRippleColor(R.color.gray_20);
        btnForgetPass.setRippleColor(R.color.gray_20);
        btnRegister.setRippleColor(R.color.gray_20);
        btnEarnMoney.setRippleColor(R.color.gray_20);

        btnLogin.requestFocus();
        btnLogin.setFocusableInTouchMode(true);

        // Enum.valueOf throws on a null or unknown name, so this screen must be started through
        // openActivity, which always sets the extra.
        redirectAction = Action.valueOf(getIntent().getStringExtra(EX_REDIRECT_ACTION));

    }

    /**
     * The result reaches the caller's onActivityResult under requestCode, but only for a redirect
     * other than Login.
     */
    public void openActivity(FragmentActivity context, Action redirectAction, int requestCode) {
        Intent loginActivity = new Intent(context, LoginActivity.class);
        loginActivity.putExtra(EX_REDIRECT_ACTION, redirectAction.name());
        context.startActivityForResult(loginActivity, requestCode);
    }

    public void openActivity(FragmentActivity context) {
        // Plain entry: with Action.Login a successful sign-in opens the feed instead of returning
        // a result.
        openActivity(context, Action.Login, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {
            checkLogin();
        } else if (v.getId() == R.id.btnRegister) {
            RegisterActivity register = new RegisterActivity();
            register.openActivity(this);
        } else if (v.getId() == R.id.btnForgetPass) {
            ForgetPassActivity forgetPass = new ForgetPassActivity();
            forgetPass.openActivity(this);
        } else if(v.getId() == R.id.btnEarnMoney){
            OpenModalActivity openModal = new OpenModalActivity();
            // The page is an https URL on the site host, so OpenModalActivity loads it as given;
            // the redirect endpoint receives the stored token and the "/earnMoney" target.
            openModal.openActivity(this, "https://videohub.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/earnMoney",
                    getString(R.string.earnMoney));
        }
    }

    private void checkLogin() {
        String username = txtUsername.getText().toString();
        String pass = txtPass.getText().toString();

        // Only zero length is rejected; a value made of spaces is sent as typed.
        if (username.length() == 0) {
            showErrorMessage(getString(R.string.enter_username));
            return;
        }

        if (pass.length() == 0) {
            showErrorMessage(getString(R.string.enter_pass));
            return;
        }

        // Progress stays up until one of the two callbacks below hides it.
        showProgress();

        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String result) {
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(result);
                    if (dorfakResponse.isSuccess()) {
                        // The data is a JSON object with short keys; each key is optional and only
                        // present ones overwrite the stored value, so missing ones keep whatever
                        // was saved before.
                        JSONObject jObj = new JSONObject(dorfakResponse.getData());

                        if (jObj.has("t"))
                            Persistence.setToken(getApplicationContext(), jObj.getString("t"));

                        if (jObj.has("pt"))
                            Persistence.setPushToken(getApplicationContext(), jObj.getString("pt"));

                        // Stored as true only when the value is exactly 1.
                        if (jObj.has("is"))
                            Persistence.setIsOfficial(getApplicationContext(), jObj.getInt("is") == 1);

                        if (jObj.has("i"))
                            Persistence.setUserId(getApplicationContext(), jObj.getInt("i"));

                        if (jObj.has("u"))
                            Persistence.setUserName(getApplicationContext(), jObj.getString("u"));

                        if (jObj.has("n"))
                            Persistence.setName(getApplicationContext(), jObj.getString("n"));

                        if (jObj.has("nc"))
                            Persistence.setNotificationCount(getApplicationContext(), jObj.getInt("nc"));

                        if (jObj.has("ui"))
                            Persistence.setAvatarUrl(getApplicationContext(), jObj.getString("ui"));

                        if (jObj.has("s"))
                            Persistence.setSupply(getApplicationContext(), jObj.getInt("s"));

                        if (jObj.has("us"))
                            Persistence.setUserStatus(getApplicationContext(), jObj.getInt("us"));

                        showMessage(R.string.login_message);

                        // Both branches end in finish(), so the login screen does not remain after
                        // a successful sign-in.
                        if(redirectAction == Action.Login) {
                            MainActivity main = new MainActivity();
                            main.openActivity(LoginActivity.this, Action.Feed);
                        }else{
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra(EX_REDIRECT_ACTION, redirectAction.name());
                            setResult(RESULT_OK, returnIntent);
                        }
                        finish();
                    } else {
                        showErrorMessage(dorfakResponse.getError());
                    }
                } catch (Exception ex) {
                    LogHelper.d("checklogin:" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                }

                // Runs after success, server error and exception alike, since the catch does not
                // return.
                hideProgress();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                hideProgress();
            }
        };

        Map<String, String> params = new HashMap<String, String>();
        params.put("usernameMob", username);
        params.put("passw", pass);
        String deviceId = "";

        // Without READ_PHONE_STATE the device id is sent empty; with it, the ANDROID_ID setting is
        // used.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            deviceId = "";
        }else{
            deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        params.put("deviceId", deviceId);
        params.put("market", AppSetting.MARKET_TYPE.name());
        params.put("is_android", "1");
        // The post is asynchronous; the reply arrives later in responseListener on one of its two
        // callbacks.
        RequestHelper requestHelper = new RequestHelper("https://videohub.example");
        requestHelper.post(this, "/loginMob", responseListener, params);
    }

    /**
     * For callers handling the result intent; throws the same way as onCreate if the extra is
     * absent.
     */
    public static Action getRedirectAction(Intent intent){
        return Action.valueOf(intent.getStringExtra(EX_REDIRECT_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs when returning from the register or forgotten-password screens, so
        // once Persistence reports a login the user is sent to the profile instead of the form.
        if (Persistence.isLogin(this)) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Profile);
            finish();
        }
    }
}
