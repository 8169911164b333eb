/*
 * Shows and edits the signed-in user's profile in three collapsible panels (info, password,
 * avatar), loading current values from the server on create and posting changes back. onCreate
 * binds views and click listeners, fills the gender spinner, then calls getData to fetch the
 * profile. onClick routes taps to panel switching, saving, avatar selection, the birthday picker
 * or other screens. Each network action calls showProgress before its request and hideProgress in
 * both callbacks, and every request carries the token from Persistence. Panel switches are
 * chained: selTab collapses the visible panel, and when that animation ends, expand shows the
 * target and starts the animator kept in mAnimator.
 */
package com.galdatro.filo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.fragment.DateTimePickerFragment;
import com.galdatro.filo.fragment.ImageSelectorFragment;
import com.galdatro.filo.model.User;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.network.volley.multipartrequest.DataPart;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.Spinner;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class EditProfileActivity extends FiloActivity implements View.OnClickListener {

    /**
     * Profile parsed by the last successful load in getData. It is not read after that, so
     * saveInfo sends what the fields hold rather than this object.
     */
    private User user;
    private EditText txtName;
    private EditText txtUsername;
    private EditText txtMob;
    private EditText txtEmail;
    private EditText txtBio;
    private RippleView btnInfo;
    private RippleView btnChangePass;
    private RippleView btnCheckout;
    private RippleView btnIncomeReport;
    private RippleView btnTransaction;
    private RippleView btnChangeAvatar;
    private RippleView btnChangeAva;
    private RippleView btnRequest;
    private ScrollView svInfo;
    private ScrollView svChangePass;
    private ScrollView svChangeAvatar;
    private RippleView btnSaveInfo;
    private RippleView btnSavePass;
    private EditText txtCurrentPass;
    private EditText txtNewPass;
    private EditText txtConfirmPass;
    private CircularImageView imgAvatar;
    private ImageLoaderHelper imageLoaderHelper;
    private Spinner spGender;
    private TextView tvBirthday;
    private CheckBox cbUploadVideo;
    /**
     * Animator shared by selTab and expand: a pre-draw listener in selTab stores it here, and
     * expand starts it once a collapse finishes. The local variable of the same name in collapse
     * shadows this field and does not replace it.
     */
    private ValueAnimator mAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        initToolbar(getString(R.string.edit_profile),R.id.toolbar);

        btnCheckout=(RippleView)findViewById(R.id.btnCheckout);
        btnIncomeReport=(RippleView)findViewById(R.id.btnIncomeReport);
        btnTransaction=(RippleView)findViewById(R.id.btnTransaction);
        btnRequest=(RippleView)findViewById(R.id.btnRequest);
        spGender=(Spinner)findViewById(R.id.spGender);
        btnInfo=(RippleView)findViewById(R.id.btnInfo);
        btnChangePass=(RippleView)findViewById(R.id.btnChangePass);
        btnChangeAvatar=(RippleView)findViewById(R.id.btnChangeAvatar);
        svInfo=(ScrollView)findViewById(R.id.svInfo);
        svChangePass=(ScrollView)findViewById(R.id.svChangePass);
        svChangeAvatar=(ScrollView)findViewById(R.id.svChangeAvatar);
        txtName=(EditText)findViewById(R.id.txtName);
        txtUsername=(EditText)findViewById(R.id.txtUsername);
        txtMob=(EditText)findViewById(R.id.txtMob);
        txtEmail=(EditText)findViewById(R.id.txtEmail);
        txtBio=(EditText) findViewById(R.id.txtBio);
        btnSaveInfo=(RippleView)findViewById(R.id.btnSaveInfo);
        tvBirthday=(TextView) findViewById(R.id.tvBirthday);
        btnSaveInfo.setOnClickListener(this);

        txtCurrentPass=(EditText)findViewById(R.id.txtCurrentPass);
        txtNewPass=(EditText)findViewById(R.id.txtNewPass);
        txtConfirmPass=(EditText)findViewById(R.id.txtConfirmPass);
        btnSavePass=(RippleView)findViewById(R.id.btnSavePass);
        btnSavePass.setOnClickListener(this);

        imgAvatar=(CircularImageView) findViewById(R.id.imgAvatar);
        btnChangeAva=(RippleView)findViewById(R.id.btnChangeAva);

        tvBirthday.setOnClickListener(this);
        btnChangeAva.setOnClickListener(this);
        imageLoaderHelper= new ImageLoaderHelper(this,false,true);
        btnInfo.setOnClickListener(this);
        btnChangePass.setOnClickListener(this);
        btnChangeAvatar.setOnClickListener(this);
        btnCheckout.setOnClickListener(this);
        btnIncomeReport.setOnClickListener(this);
        btnTransaction.setOnClickListener(this);
        btnRequest.setOnClickListener(this);

        // The request button is shown for a guest or for a logged-in user who is not official.
        // onCreateOptionsMenu uses the opposite test to hide its first menu item.
        if(!Persistence.isLogin(this) || !Persistence.getIsOfficial(this))
        btnRequest.setVisibility(View.VISIBLE);
        spGender.setRTL(false);

        Resources res=getResources();
        // The order of the gender array must match the positions getData selects and saveInfo
        // reads: 1 maps to "MALE", 2 to any other value, and 0 to no gender.
        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, res.getStringArray(R.array.gender));
        spGender.setAdapter(adapter);

        // Called last, so every view the response callback writes to is already bound.
        getData();
    }

    /**
     * Loads the profile and fills the form. A parse failure inside onResponse is caught and logged
     * and shows the generic error. Any fields already set before the failure keep their new
     * values.
     */
    private void getData(){

        showProgress();
        ResponseListener listener=new ResponseListener() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                try {
                    user = new User(response);
                    txtName.setText(user.getName());
                    // The mobile number is shown with a leading "0" added. saveInfo later keeps only
                    // the last ten digits, so "09123456789" on screen goes out as "9123456789".
                    txtMob.setText("0"+user.getMob());
                    txtEmail.setText(user.getMail());
                    txtBio.setText(user.getBio());
                    txtUsername.setText(user.getUsername());
                    tvBirthday.setText(user.getBirthday());
                    imageLoaderHelper.load(imgAvatar,null,user.getImageUrl());

                    // A null gender leaves the spinner at its default position. "MALE" selects 1,
                    // and any other value selects 2, including a lowercase "male", because equals
                    // is case-sensitive.
                    if(user.getGender()!=null){
                        if(user.getGender().equals("MALE"))
                            spGender.setSelection(1);
                        else
                            spGender.setSelection(2);
                    }

                }catch (Exception e){
                    LogHelper.d("/userMob/getForEditProfile :"+e.toString());
                    showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                showErrorMessage(error);
            }
        };

        Map<String,String> params=new HashMap<>();
        params.put("token", Persistence.getToken(getApplicationContext()));
        params.put("is_android","1");

        new RequestHelper("https://api.example").post(this,"/userMob/getForEditProfile", listener, params);
    }

    /**
     * Instance method, so callers create a throwaway instance, as this class does with new
     * CheckoutActivity().openActivity(this). Only the passed activity is used to start this
     * screen.
     */
    public void openActivity(Activity activity) {
        Intent i = new Intent(activity, EditProfileActivity.class);
        activity.startActivity(i);
    }

    @Override
    public void onClick(View view) {

        if(view.getId()==R.id.btnInfo){
            selTab((RippleView)view, svInfo);
        }else if(view.getId()==R.id.btnChangeAvatar){
            selTab((RippleView)view, svChangeAvatar);
        }else if(view.getId()==R.id.btnChangePass){
            selTab((RippleView)view, svChangePass);
        }else if(view.getId()==R.id.btnSaveInfo){
            saveInfo();
        }else if(view.getId()==R.id.btnSavePass){
            changePass();
        }else if(view.getId()==R.id.btnChangeAva){
            changeAvatar();
        } else if(view.getId()==R.id.btnCheckout){
            new CheckoutActivity().openActivity(this);
        } else if(view.getId()==R.id.btnIncomeReport){
            new IncomeReportActivity().openActivity(this);
        } else if(view.getId()==R.id.btnTransaction){
            new TransactionActivity().openActivity(this);
        } else if(view.getId()==R.id.btnRequest){
            new PublisherRequestActivity().openActivity(this);
        } else if(view.getId()==R.id.tvBirthday){
            // The picker is seeded with the text already shown, so the field's current value is
            // its starting point. The chosen string is written back as-is, and saveInfo sends it
            // unchanged.
            DateTimePickerFragment birthday = DateTimePickerFragment.newInstance(tvBirthday.getText().toString(), 1);
            birthday.setOnSelectDateTimeListener(new DateTimePickerFragment.OnSelectDateTimeListener() {
                @Override
                public void onSelectDateTimeListener(String date) {
                    tvBirthday.setText(date);
                }
            });
            birthday.show(getSupportFragmentManager(), "DATE_TIME_PICKER_FRAGMENT");
        }

    }

    /**
     * Opens the image selector. A null path is ignored, so no progress is shown and nothing is
     * uploaded.
     */
    private void changeAvatar(){

        ImageSelectorFragment selector=ImageSelectorFragment.getInstance(getString(R.string.change_avatar));
        selector.setiImageSelector(new ImageSelectorFragment.IImageSelector() {
            @Override
            public void onImageSelect(String filePath) {
                if(filePath!=null){
                    uploadAvatar(filePath);
                }
            }
        });
        selector.show(getSupportFragmentManager(),null);
    }

    /**
     * Uploads the chosen file as multipart under the field name "avatar", together with userId,
     * token and the Android flag. On success the response's data string is saved as the avatar
     * URL, and the image is reloaded from that stored value.
     */
    private void uploadAvatar(String path){
        showProgress();
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                try {
                    DorfakResponse resp=new DorfakResponse(response);

                    if(resp.isSuccess()){
                       showMessage(R.string.your_avatar_changed);
                        Persistence.setAvatarUrl(getApplicationContext(),resp.getData());
                        imageLoaderHelper.load(imgAvatar,null,Persistence.getAvatarUrl(getApplicationContext())) ;
                    }else{
                        showErrorMessage(resp.getError());
                    }

                } catch (Exception e) {
                    LogHelper.d("/userMob/changeAvatar :" + e.toString());
                    showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                showErrorMessage(error);
            }
        };

        // Reading the file or building the request may throw. The catch hides the progress shown
        // above, because no response callback would run to clear it.
        try{
            Map<String, String> params = new HashMap<>();
            params.put("userId", Persistence.getUserId(getApplicationContext()) + "");
            params.put("token", Persistence.getToken(getApplicationContext()));
            params.put("is_android", "1");
            Map<String, DataPart> imgs = new HashMap<>();
            Random rnd = new Random();
            // The file name is a random int plus ".jpg", so it can be negative, like "-15.jpg".
            // Only the bytes and the "image/jpeg" type relate to the chosen file.
            imgs.put("avatar", new DataPart(rnd.nextInt() + ".jpg", RequestHelper.getFileDataFromPath(path), "image/jpeg"));
            new RequestHelper("https://api.example").postMultipart(this, "/userMob/changeAvatar", listener, params, imgs);
        }catch (Exception e){
            hideProgress();
            showErrorMessage(e);
        }
    }

    /**
     * Sends the three password fields exactly as typed. No comparison between the new password and
     * its confirmation is made here, so the outcome depends only on the response's success flag
     * and error.
     */
    private void changePass(){

        showProgress();
        ResponseListener listener=new ResponseListener() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                try {
                    DorfakResponse resp=new DorfakResponse(response);
                    if(resp.isSuccess()){
                        showMessage(R.string.password_changed);
                    }else{
                        showErrorMessage(resp.getError());
                    }
                }catch (Exception e){
                    LogHelper.e("/userMob/changePassword",e.toString());
                    showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                showErrorMessage(error);
            }
        };

        Map<String,String> params = new HashMap<>();
        params.put("oldPass",txtCurrentPass.getText().toString());
        params.put("newPass",txtNewPass.getText().toString());
        params.put("confirmPass",txtConfirmPass.getText().toString());
        params.put("token",Persistence.getToken(this));
        params.put("is_android", "1");
        new RequestHelper("https://api.example").post(this,"/userMob/changePassword",listener,params);
    }

    /**
     * Validates the email and mobile locally before any progress or request. A failed check shows
     * its message and returns with nothing sent.
     */
    private void saveInfo(){
        String name=txtName.getText().toString();
        String mob=txtMob.getText().toString();
        String ml=txtEmail.getText().toString();

        if (ml.length() > 0) {
            String ePattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
            java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern);
            java.util.regex.Matcher m = p.matcher(ml);
            if (!m.matches()) {
                showErrorMessage(getString(R.string.invalid_mail));
                return;
            }
        }

        // Accepts 0, 0098 or +98, then a 9, then exactly nine digits. "09123456789" and
        // "+989123456789" pass, while "9123456789" with no prefix fails.
        String PattenPhone = "^(?:0098|\\+98|0)[9][0-9]{9}$";
        java.util.regex.Pattern r = java.util.regex.Pattern.compile(PattenPhone);
        java.util.regex.Matcher matm = r.matcher(mob);
        if(!matm.matches()){
            showErrorMessage(getString(R.string.invalid_mob));
            return;
        }


        showProgress();

        // Unlike the other listeners, this one hides progress after showing its message. Because
        // the catch does not rethrow, hideProgress still runs when parsing fails.
        ResponseListener responsesp=new ResponseListener() {
            @Override
            public void onResponse(String response) {

                try {
                    DorfakResponse dorfakResponse=new DorfakResponse(response);
                    if(dorfakResponse.isSuccess()){
                        showMessage(R.string.data_saved);
                    }else{
                        showErrorMessage(dorfakResponse.getError());
                    }
                } catch (Exception err) {
                    LogHelper.d("/userMob/editProfile"+err.toString());
                    showErrorMessage(R.string.error_happend);
                }
                hideProgress();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                hideProgress();
            }
        };
        Map<String,String>params=new HashMap<>();
        params.put("is_android","1");
        params.put("username",txtUsername.getText().toString());
        params.put("name",name);
        // Keeps the last ten digits, dropping the 0, 0098 or +98 prefix. This undoes the "0" that
        // getData prepends. The phone pattern above guarantees the string is at least 11
        // characters, so this never fails on an empty value.
        params.put("mob",mob.substring(mob.length()-10));
        params.put("mail",ml);
        params.put("bio",txtBio.getText().toString());
        params.put("birthday",tvBirthday.getText().toString());
        // Spinner position 0 sends an empty gender, 1 sends "MALE", and any other position sends
        // "FEMALE", mirroring the selection made in getData.
        if (spGender.getSelectedItemPosition() == 0) {
            params.put("gender", "");
        } else {
            params.put("gender", spGender.getSelectedItemPosition() == 1 ? "MALE" : "FEMALE");
        }
        params.put("token", Persistence.getToken(this));
        new RequestHelper("https://api.example").post(this,"/userMob/editProfile",responsesp,params);

    }

    /**
     * Resets all three tabs to the unselected look and then marks the tapped one, before any
     * animation starts. Only the first visible panel that isn't the target is collapsed. If the
     * target is the only visible panel, no branch runs and only the styles change.
     */
    private void selTab(RippleView button,ScrollView scrollView){
        btnInfo.setBackgroundResource(R.drawable.bg_tab);
        btnChangeAvatar.setBackgroundResource(R.drawable.bg_tab);
        btnChangePass.setBackgroundResource(R.drawable.bg_tab);

        btnInfo.setTextColor(ContextCompat.getColor(this,R.color.gray_40));
        btnChangeAvatar.setTextColor(ContextCompat.getColor(this,R.color.gray_40));
        btnChangePass.setTextColor(ContextCompat.getColor(this,R.color.gray_40));
        button.setBackgroundResource(R.drawable.tab_checked);
        button.setTextColor(ContextCompat.getColor(this,R.color.gray_80));

        if(svInfo!=scrollView && svInfo.getVisibility()==View.VISIBLE){
            // The listener removes itself on its first call, so it fires once. It measures this
            // panel with unspecified specs to get its full content height, then stores a
            // 0-to-height animator for this same panel in mAnimator, which expand starts later.
            svInfo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    svInfo.getViewTreeObserver().removeOnPreDrawListener(this);
                    final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    svInfo.measure(widthSpec, heightSpec);
                    mAnimator=slideAnimator(0, svInfo.getMeasuredHeight(),svInfo);
                    return true;
                }
            });
            // The listener is registered before the collapse starts, so it can run on the next
            // pre-draw pass while the height shrinks.
            collapse(svInfo, scrollView);
        }else if(svChangePass!=scrollView && svChangePass.getVisibility()==View.VISIBLE){
            svChangePass.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    svChangePass.getViewTreeObserver().removeOnPreDrawListener(this);
                    final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    svChangePass.measure(widthSpec, heightSpec);
                    mAnimator=slideAnimator(0, svChangePass.getMeasuredHeight(),svChangePass);
                    return true;
                }
            });
            // Same steps as the svInfo branch, applied to the password panel.
            collapse(svChangePass, scrollView);
        }else if(svChangeAvatar!=scrollView && svChangeAvatar.getVisibility()==View.VISIBLE){
            svChangeAvatar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    svChangeAvatar.getViewTreeObserver().removeOnPreDrawListener(this);
                    final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    svChangeAvatar.measure(widthSpec, heightSpec);
                    mAnimator=slideAnimator(0, svChangeAvatar.getMeasuredHeight(),svChangeAvatar);
                    return true;
                }
            });
            // Same steps again, for the avatar panel.
            collapse(svChangeAvatar, scrollView);
        }

    }

    /**
     * Makes the target visible and starts whatever animator selTab's listener last stored. It
     * builds no animator itself, so it relies on that listener having already run.
     */
    private void expand(View v) {
        v.setVisibility(View.VISIBLE);
        mAnimator.start();
    }

    /**
     * Animates from the view's current laid-out height down to 0. When the animation ends, it
     * hides the view and then expands the target, in that order, so the old panel is gone before
     * the new one is shown.
     */
    private void collapse(final View v,final ScrollView changed) {
        int finalHeight = v.getHeight();
        ValueAnimator mAnimator = slideAnimator(finalHeight, 0,v);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                //Height =0, but it set visibility to GONE
                v.setVisibility(View.GONE);
                expand(changed);
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimator.start();
    }

    /**
     * Returns an animator that has not been started. Each frame writes the animated value into the
     * view's layout height and reapplies the params, so the view is laid out again at that size.
     * Callers decide when to start it and which listeners to add.
     */
    private ValueAnimator slideAnimator(int start, int end, final View v) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_profile, menu);
        if(Persistence.isLogin(this) && Persistence.getIsOfficial(this))
            menu.getItem(0).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()==R.id.btnRequest){
            new PublisherRequestActivity().openActivity(this);
            return  true;
        } else if(item.getItemId()==R.id.btnTransaction){
            new TransactionActivity().openActivity(this);
            return true;
        } else if(item.getItemId()==R.id.btnCheckout){
            new CheckoutActivity().openActivity(this);
            return true;
        } else if(item.getItemId()==R.id.btnIncomeRreport){
            new IncomeReportActivity().openActivity(this);
            return true;
        } else if(item.getItemId()==R.id.btnDeposit){
            new DepositActivity().openActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
