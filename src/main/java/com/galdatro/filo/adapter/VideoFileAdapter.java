/*
 * Lists the plain files found directly in the app's external storage folder as video thumbnails,
 * letting the user play one in another app or share it. The folder is read once in the
 * constructor. Files added later appear only in a new adapter, and subfolders are skipped. Tapping
 * a thumbnail or the share button builds a content URI through the app's FileProvider and grants
 * the receiving app read access. If no app can take the intent, a try-again message is shown.
 */
package com.galdatro.filo.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.network.ImageLoaderHelper;
import com.galdatro.dorfaklib.ui.RippleImageView;
import com.galdatro.dorfaklib.utils.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.util.ArrayList;

public class VideoFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DorfakActivity activity;
    private final ImageLoaderHelper imageLoaderHelper;
    /**
     * Snapshot of the folder taken in the constructor and not refreshed afterwards; getItemCount
     * and every bind read from it.
     */
    private ArrayList<File> files;

    public VideoFileAdapter(DorfakActivity activity) {
        this.activity = activity;

        imageLoaderHelper = new ImageLoaderHelper(activity, false, true);

        AppSetting appSetting = new AppSetting();

        String externalStorage = appSetting.getExternalStorage(activity);

        File file = new File(externalStorage);

        files = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory. The resulting
        // NullPointerException is caught and logged, leaving files empty so the list shows no
        // rows.
        try{
            for (File finfo : file.listFiles()) {
                if (finfo.isFile()) {
                    files.add(finfo);
                }
            }
        }catch (NullPointerException e) {
            Utils.saveLog(activity, AppSetting.MARKET_TYPE, "HERR", activity.getPackageName(),
                    "VideoFileAdapter->" + e.toString());
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_gallery_item, parent, false);
        return new ViewHolderList(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final ViewHolderList viewHolder = (ViewHolderList) holder;

        // The thumbnail is loaded from the file path with centre crop. If that fails, the same URI
        // s is loaded again through the helper's default overload.
        imageLoaderHelper.load(viewHolder.ivImage, null, null, "file://" + files.get(position).getPath(), ImageView.ScaleType.CENTER_CROP, new ImageLoaderHelper.IListener() {
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                imageLoaderHelper.load(viewHolder.ivImage, s);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                viewHolder.ivImage.setImageBitmap(bitmap);
            }
        });

        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);

                // The authority is the package name plus ".fileprovider" and must match a provider
                // the app declares, otherwise getUriForFile throws IllegalArgumentException.
                Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", files.get(getItemPosition(position)));


                intent.setDataAndType(imageUri, "video/*");

                // Without this grant the viewing app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    activity.showErrorMessage(R.string.try_again);
                }

            }
        });

        viewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", files.get(getItemPosition(position)));

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setDataAndType(uri, "video/*");

                // setFlags replaces every other flag on the intent, leaving only the read grant.
                // Receivers of ACTION_SEND read the file from EXTRA_STREAM.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                try {
                    // Wrapping the intent in a chooser lets the user pick the target app each
                    // time.
                    activity.startActivity(Intent.createChooser(shareIntent, "ارسال کلیپ"));
                } catch (ActivityNotFoundException ex) {
                    activity.showErrorMessage(R.string.try_again);
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return files.size();
    }


    /**
     * Maps an adapter position to an index in files; the mapping is the identity, so position 3
     * reads files.get(3).
     */
    private int getItemPosition(int position) {
        return position;
    }

    /**
     * Holds the thumbnail and share button found once per inflated row.
     */
    private class ViewHolderList extends RecyclerView.ViewHolder {

        ImageView ivImage;
        RippleImageView btnShare;

        ViewHolderList(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            btnShare = itemView.findViewById(R.id.btnShare);
        }
    }


}
