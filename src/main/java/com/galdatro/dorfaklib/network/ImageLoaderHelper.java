/*
 * Wraps the process-wide Universal Image Loader singleton to fetch an image by URL, optionally
 * into an ImageView, with a loading view, a retry view and a callback. The constructor configures
 * the singleton with display options that every load call passes again. All load overloads end in
 * the eight-argument version, which chooses between the library's displayImage and a sized
 * loadImage and drives the helper views from one listener. The cache methods check or clear one
 * URL in the singleton's memory and disk caches.
 */
package com.galdatro.dorfaklib.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.galdatro.dorfaklib.utils.LogHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class ImageLoaderHelper {

    private final ImageLoader imageLoader;
    private final DisplayImageOptions defaultOptions;

    public ImageLoaderHelper(Context context, boolean cacheInMemory, boolean cacheOnDisk) {
        this.imageLoader = ImageLoader.getInstance();
        // RGB_565 stores 2 bytes per pixel instead of 4, which halves bitmap memory but drops
        // alpha; EXIF handling lets the library apply a photo's stored orientation.
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMemory)
                .considerExifParams(true)
                .cacheOnDisk(cacheOnDisk)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPoolSize(3)
                .build();
        // init acts on the shared singleton, so this configuration is not private to this helper.
        imageLoader.init(configuration);
    }

    /**
     * Width and height of 0 select the displayImage path in the full overload.
     */
    public ImageLoader load(final ImageView imageView, final String inputUrl, final ScaleType scaleType) {
        return load(imageView, null, null, inputUrl, 0, 0, scaleType, null);
    }

    public ImageLoader load(final ImageView imageView, final String inputUrl, final int width, final int height, final ScaleType scaleType) {
        return load(imageView, null, null, inputUrl, width, height, scaleType, null);
    }

    public ImageLoader load(final ImageView imageView, final String inputUrl) {
        return load(imageView, null, null, inputUrl, 0, 0, ScaleType.CENTER_INSIDE, null);
    }

    public ImageLoader load(final ImageView imageView, final String inputUrl, final IListener iListener) {
        return load(imageView, null, null, inputUrl, 0, 0, ScaleType.CENTER_INSIDE, iListener);
    }

    public ImageLoader load(final ImageView imageView, final View preLoader, final String inputUrl) {
        return load(imageView, preLoader, null, inputUrl, 0, 0, ScaleType.CENTER_INSIDE, null);
    }

    public ImageLoader load(final ImageView imageView, final View preLoader, final String inputUrl, final ScaleType scaleType) {
        return load(imageView, preLoader, null, inputUrl, 0, 0, scaleType, null);
    }

    public ImageLoader load(final ImageView imageView, final View preLoader, final View retryView, final String inputUrl, final ScaleType scaleType) {
        return load(imageView, preLoader, retryView, inputUrl, 0, 0, scaleType, null);
    }

    public ImageLoader load(final ImageView imageView, final View preLoader, final View retryView, final String inputUrl, final ScaleType scaleType, final IListener iListener) {
        return load(imageView, preLoader, retryView, inputUrl, 0, 0, scaleType, iListener);
    }

    public ImageLoader load(final ImageView imageView, final View preLoader, final String inputUrl, final IListener iListener) {
        return load(imageView, preLoader, null, inputUrl, 0, 0, ScaleType.CENTER_INSIDE, iListener);
    }

    /**
     * Any of the ImageView, preloader, retry view and listener may be null, and a non-zero width
     * and height request a bitmap decoded to that size instead of a direct display.
     */
    public ImageLoader load(final ImageView imageView, final View preLoader, final View retryView, final String inputUrl, final int width, final int height, final ScaleType scaleType, final IListener iListener) {

        if (retryView != null) {
            // Tapping the retry view reruns this same call with the captured arguments;
            // setOnClickListener replaces any handler set by an earlier load.
            retryView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    load(imageView, preLoader, retryView, inputUrl, width, height, scaleType, iListener);
                }
            });
        }

        // The tag records which URL the view currently wants, so the sized path can drop a late
        // result meant for an earlier URL.
        if (imageView != null)
            imageView.setTag(inputUrl);

        ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (retryView != null)
                    retryView.setVisibility(View.GONE);
                if (preLoader != null)
                    preLoader.setVisibility(View.VISIBLE);
            }

            // On failure the preloader is hidden and the retry view shown, and the listener gets
            // the original inputUrl and ImageView rather than the library's arguments.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (preLoader != null)
                    preLoader.setVisibility(View.GONE);
                if (retryView != null)
                    retryView.setVisibility(View.VISIBLE);
                if (iListener != null)
                    iListener.onLoadingFailed(inputUrl, imageView, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (imageView != null) {
                    // loadImage never binds the bitmap to a view, so the sized path sets it here;
                    // displayImage has already shown it. For example, tag "a.jpg" and inputUrl
                    // "a.jpg" set the bitmap, but if the view was reused for "b.jpg" the bitmap is
                    // skipped.
                    if (width != 0 && height != 0) {
                        if (imageView.getTag().toString().compareTo(inputUrl) == 0) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                    // The scale type is applied in both paths, even when the bitmap was skipped.
                    imageView.setScaleType(scaleType);
                }
                if (preLoader != null)
                    preLoader.setVisibility(View.GONE);
                if (retryView != null)
                    retryView.setVisibility(View.GONE);
                if (iListener != null)
                    iListener.onLoadingComplete(inputUrl, imageView, bitmap);
            }

            // Cancellation shows the retry view but, unlike failure, does not notify iListener.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (preLoader != null)
                    preLoader.setVisibility(View.GONE);
                if (retryView != null)
                    retryView.setVisibility(View.VISIBLE);
            }
        };

        // Both dimensions must be non-zero for the sized path, so 200x0 still goes to
        // displayImage; a null ImageView always goes through loadImage.
        if (width != 0 && height != 0 || imageView == null) {
            imageLoader.loadImage(inputUrl, new ImageSize(width, height), defaultOptions, imageLoadingListener);
        } else {
            imageLoader.displayImage(inputUrl, imageView, defaultOptions, imageLoadingListener);
        }
        return imageLoader;
    }


    public void remove(String remoteUrl) {
        // Evicts the URL from both caches; any exception is logged and swallowed, so callers get
        // no failure signal.
        try {
            ImageLoader imageLoader = ImageLoader.getInstance();
            MemoryCacheUtils.removeFromCache(remoteUrl, imageLoader.getMemoryCache());
            DiskCacheUtils.removeFromCache(remoteUrl, imageLoader.getDiskCache());
        } catch (Exception e) {
            LogHelper.e("removeImage_e=" + e.toString());
        }
    }

    public boolean isMemoryCache(String url) {
        // True when at least one bitmap for this URI, at any decoded size, is held in memory.
        return (MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).size() != 0);
    }

    public boolean isDiskCache(String remoteUrl) {
        // findInCache returns the cached file or null, so non-null means the image is on disk.
        return DiskCacheUtils.findInCache(remoteUrl, ImageLoader.getInstance().getDiskCache()) != null;
    }

    /**
     * Callback for load; the view argument is the ImageView given to load and may be null.
     */
    public interface IListener {
        void onLoadingFailed(String inputUrl, View view, FailReason failReason);

        void onLoadingComplete(String inputUrl, View view, Bitmap bitmap);
    }

}
