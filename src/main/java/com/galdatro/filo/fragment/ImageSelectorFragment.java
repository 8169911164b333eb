/*
 * Shows a dialog with camera and gallery buttons, sends the chosen image through a crop screen,
 * and reports the cropped file's path to a registered IImageSelector when the dialog closes.
 * onClick either reserves a new .jpg path under external storage and starts the camera, or opens
 * the gallery. onActivityResult receives those results, resolves the path and starts cropping with
 * REQ_CROP. The crop result is stored in resultUri and the dialog dismisses itself. onDismiss then
 * hands that path, or null if no crop finished, to the listener, so the listener must be set
 * before the dialog closes.
 */
package com.galdatro.filo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.galdatro.dorfaklib.DorfakDialogFragment;
import com.galdatro.filo.ImageCropActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.utils.ImageHelper;

import java.util.UUID;

public class ImageSelectorFragment extends DorfakDialogFragment implements View.OnClickListener {

    /**
     * Bundle key for the dialog title; getInstance writes it and onCreate reads it back, so the
     * title survives fragment re-creation.
     */
    private static final String EX_TITLE = "EX_TITLE";
    private String title;
    /**
     * Path of the image being processed: set before the camera starts or resolved from the gallery
     * result, then handed to the crop screen.
     */
    private String path;
    /**
     * Request code for the crop screen, distinct from the codes 1 and 2 handled in
     * onActivityResult.
     */
    private static final int REQ_CROP = 6259;
    private RippleView btnOpenCamera, btnOpenGallery;
    private View btnOk;
    private ImageSelectorFragment.IImageSelector iImageSelector;
    /**
     * Stays null until a crop result arrives; onDismiss treats null as no image selected.
     */
    private Uri resultUri=null;


    public void setiImageSelector(ImageSelectorFragment.IImageSelector iImageSelector) {
        this.iImageSelector = iImageSelector;
    }

    public static ImageSelectorFragment getInstance(String title) {

        ImageSelectorFragment fragment = new ImageSelectorFragment();

        Bundle arg = new Bundle();
        arg.putString(EX_TITLE, title);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString(EX_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image_selector, container, false);
        // Runtime permissions exist from API 23; if either storage or camera access is missing,
        // both are requested together with request code 1.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(dorfakActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(dorfakActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(dorfakActivity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        1);
            }
        }
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        btnOpenCamera = view.findViewById(R.id.btnOpenCamera);
        btnOpenCamera.setRippleColor(Color.BLUE);
        // initbtn attaches this fragment as the click listener and tints the button's top icon.
        initbtn(btnOpenCamera);

        btnOpenGallery = view.findViewById(R.id.btnOpenGallery);
        btnOpenGallery.setRippleColor(Color.BLUE);
        initbtn(btnOpenGallery);
        setHasOptionsMenu(true);

        initToolbar(title, view, R.id.toolbar);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving resultUri unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 1 carries the picked image in data, so its file path is resolved from the
                // intent before cropping.
                case 1:
                    path = ImageHelper.getRealPathFromURI(getActivity(), data);
                    ImageHelper.getBitmapFromPathAndResize(path, 1000);
                    crop();
                    break;
                // Code 2 reads no path from data; it relies on path having been set by onClick
                // before the camera was started.
                case 2:
                    ImageHelper.getBitmapFromPathAndResize(path, 1000);
                    crop();
                    break;
                // The crop screen returns the output path; storing it and dismissing triggers
                // onDismiss, which delivers it.
                case REQ_CROP:
                    resultUri=Uri.parse(ImageCropActivity.getPath(data));
                    dismiss();
                    break;
            }
        }
    }

    private void crop() {
        new ImageCropActivity().openActivity(this, path, REQ_CROP);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOpenCamera) {
            // A random UUID gives each capture its own file name, of the form <external
            // storage>/<uuid>.jpg.
            path = AppSetting.getExternalStorage(dorfakActivity) + "/" + UUID.randomUUID() + ".jpg";
            ImageHelper.takeImageFromCamera(this, path);
        } else if (v.getId() == R.id.btnOpenGallery) {
            ImageHelper.selectImageFromGallery(this);
        }
    }

    private void initbtn(RippleView btn) {
        btn.setOnClickListener(this);
        ColorStateList colorStateList = AppCompatResources.getColorStateList(getActivity(), R.color.colorPrimary);
        // Index 1 of getCompoundDrawables is the top drawable; it is wrapped so the tint list
        // applies, then set back as the only compound drawable.
        Drawable drawable = btn.getCompoundDrawables()[1];
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        btn.setCompoundDrawables(null, wrappedDrawable, null, null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including back presses, so a registered listener gets one
        // callback per dismissal: the cropped path or null.
        if(iImageSelector!=null){
            if(resultUri!=null)
                iImageSelector.onImageSelect(resultUri.getPath());
            else iImageSelector.onImageSelect(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sized here because the dialog's window exists by onStart; WRAP_CONTENT makes the
            // window fit its content instead of the default dialog width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Callback receiving the cropped image path, or null when the dialog closes without one.
     */
    public interface IImageSelector{
        void onImageSelect(String path);
    }
}
