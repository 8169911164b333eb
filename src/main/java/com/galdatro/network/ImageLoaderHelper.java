/*
 * Wraps the Universal Image Loader singleton so a view can load an image URL with an optional
 * progress view, retry view and callback. Every load overload forwards to the eight-argument load.
 * That method wires the retry click and tags the image view with its URL. It then either displays
 * the image straight into the view, or loads a fixed-size bitmap that is set only if the view
 * still expects that URL. The last three methods check or evict cache entries by key.
 */
package com.galdatro.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.galdatro.dorfaklib.utils.LogHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class ImageLoaderHelper {
    private final ImageLoader imageLoader;
    /**
     * These options are built once in the constructor and passed explicitly on every request.
     */
    private final DisplayImageOptions defaultOptions;

    public ImageLoaderHelper(Context context, boolean cacheInMemory, boolean cacheOnDisk) {
        this.imageLoader = ImageLoader.getInstance();
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMemory)
                .considerExifParams(true)
                .cacheOnDisk(cacheOnDisk)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // ImageLoader is one instance for the whole process, and Universal Image Loader ignores
        // init once it has run. So only the first helper's configuration, including its three
        // loader threads, takes effect, while each helper still sends its own display options with
        // every request.
        imageLoader.init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPoolSize(3)
                .build());
    }

    /**
     * The short overloads fill unused arguments with null or 0 and default the scale type to
     * CENTER_INSIDE. A width and height of 0 choose the path that displays into the view.
     */
    public ImageLoader load(final ImageView imageView, final String inputUrl, final ImageView.ScaleType scaleType) {
        return load(imageView, null, null, inputUrl, 0, 0, scaleType, null);
    }

    public ImageLoader load(final ImageView imageView, final String inputUrl, final int width, final int height, final ImageView.ScaleType scaleType) {
        return load(imageView, null, null, inputUrl, width, height, scaleType, null);
    }

    public ImageLoader load(final ImageView imageView, final String inputUrl) {
        return load(imageView, null, null, inputUrl, 0, 0, ImageView.ScaleType.CENTER_INSIDE, null);
    }

    public ImageLoader load(final ImageView imageView, final String inputUrl, final IListener iListener) {
        return load(imageView, null, null, inputUrl, 0, 0, ImageView.ScaleType.CENTER_INSIDE, iListener);
    }

    public ImageLoader load(final ImageView imageView, final View preLoader, final String inputUrl) {
        return load(imageView, preLoader, null, inputUrl, 0, 0, ImageView.ScaleType.CENTER_INSIDE, null);
    }

    public ImageLoader load(final ImageView imageView, final View preLoader, final String inputUrl, final ImageView.ScaleType scaleType) {
        return load(imageView, preLoader, null, inputUrl, 0, 0, scaleType, null);
    }

    public ImageLoader load(final ImageView imageView, final View preLoader, final View retryView, final String inputUrl, final ImageView.ScaleType scaleType) {
        return load(imageView, preLoader, retryView, inputUrl, 0, 0, scaleType, null);
    }

    public ImageLoader load(final ImageView imageView, final View preLoader, final View retryView, final String inputUrl, final ImageView.ScaleType scaleType, final IListener iListener) {
        return load(imageView, preLoader, retryView, inputUrl, 0, 0, scaleType, iListener);
    }

    public ImageLoader load(final ImageView imageView, final View preLoader, final String inputUrl, final IListener iListener) {
        return load(imageView, preLoader, null, inputUrl, 0, 0, ImageView.ScaleType.CENTER_INSIDE, iListener);
    }

    /**
     * If width and height are both non-zero, or there is no image view, loadImage is used and the
     * bitmap arrives in the callback. Otherwise displayImage lets the library fill the view. For
     * example, 200 by 0 still takes the display path, because both sizes must be non-zero.
     */
    public ImageLoader load(final ImageView imageView, final View preLoader,
                                    final View retryView, final String inputUrl,
                                    final int width, final int height,
                                    final ImageView.ScaleType scaleType, final IListener iListener) {
        // The retry view reruns this request with the same arguments, and that rerun registers
        // this click listener again.
        if (retryView != null)
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load(imageView, preLoader, retryView, inputUrl, width, height, scaleType, iListener);
                }
            });
        // The tag records the URL the view currently expects. onLoadingComplete checks it so that
        // a view reused for another URL does not get an out-of-date bitmap.
        if (imageView != null)
            imageView.setTag(inputUrl);
        ImageLoadingListener listener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Start hides the retry view and shows the progress view. Failure and cancel
                // reverse this, and success hides both.
                if (retryView != null)
                    retryView.setVisibility(View.GONE);
                if (preLoader != null)
                    preLoader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (preLoader != null)
                    preLoader.setVisibility(View.GONE);
                if (retryView != null)
                    retryView.setVisibility(View.VISIBLE);
                if (iListener != null)
                    iListener.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // On the fixed-size path the bitmap is set by hand, and only while the tag still
                // matches this URL. On the display path the library has already set the bitmap, so
                // only the scale type is applied here.
                if (imageView != null) {
                    if (width != 0 && height != 0) {
                        boolean isInit;
                        isInit = imageView.getTag().toString().compareTo(inputUrl) == 0;
                        if (isInit) {
                            imageView.setImageBitmap(loadedImage);
                        }
                    }
                    imageView.setScaleType(scaleType);
                }
                if (preLoader != null)
                    preLoader.setVisibility(View.GONE);
                if (retryView != null)
                    retryView.setVisibility(View.GONE);
                if (iListener != null)
                    iListener.onLoadingComplete(imageUri, view, loadedImage);
            }

            // Cancellation shows the retry view again but does not call the caller's IListener.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (preLoader != null)
                    preLoader.setVisibility(View.GONE);
                if (retryView != null)
                    retryView.setVisibility(View.VISIBLE);
            }
        };
        if ((width != 0 && height != 0) || imageView == null) {
            imageLoader.loadImage(inputUrl, new ImageSize(width, height), defaultOptions, listener);
        } else {
            imageLoader.displayImage(inputUrl, imageView,
                    defaultOptions, listener);
        }
        // Returns the shared singleton so callers can use it directly.
        return imageLoader;
    }

    /**
     * The caller's hook, which runs after the progress and retry views have been updated.
     */
    public interface IListener {
        void onLoadingFailed(String imageUri, View view, FailReason failReason);

        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
    }

    /**
     * Evicts the key from both the memory cache and the disk cache; the memory removal matches
     * every cached size of that URI. Any exception is logged and swallowed.
     */
    public void remove(String cacheKey) {
        try {
            ImageLoader imageLoader = ImageLoader.getInstance();
            MemoryCacheUtils.removeFromCache(cacheKey, imageLoader.getMemoryCache());
            DiskCacheUtils.removeFromCache(cacheKey, imageLoader.getDiskCache());
        } catch (Exception e) {
            LogHelper.e("removeImage_e=" + e.toString());
        }
    }

    /**
     * Returns true when any size of the image for this URI is held in memory.
     */
    public boolean isMemoryCache(String cacheKey) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(cacheKey, imageLoader.getMemoryCache());
        return bitmaps.size() != 0;
    }

    /**
     * Returns true when the disk cache holds a file for the key.
     */
    public boolean isDiskCache(String cacheKey) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        return DiskCacheUtils.findInCache(cacheKey, imageLoader.getDiskCache()) != null;
    }
}
