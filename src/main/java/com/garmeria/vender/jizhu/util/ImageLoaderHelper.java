/*
 * Wraps the shared Universal Image Loader with fixed options: the option-building methods cache in
 * memory and on disk, decode as RGB_565 with EXACTLY scaling, and use one resource id as the
 * loading, empty-URI and failure placeholder. Overloads funnel into the four- and five-argument
 * methods. They default to no placeholder (0) and to a listener that fades a URI in only on its
 * first successful display. The cache-clearing methods act on the same shared loader.
 */
package com.garmeria.vender.jizhu.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoaderHelper {
    /**
     * Process-wide singleton that every method here goes through; it must be initialised with a
     * configuration before any display or load call.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * One listener instance is shared by all default calls; its state lives in a static list, so
     * sharing the instance changes nothing.
     */
    public static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public static void displayImage(ImageView imageView, String uri) {
        // A resource id of 0 leaves the loader with no placeholder image for loading, empty URI or
        // failure.
        displayImage(0, imageView, uri);
    }

    public static void displayImage(int def, ImageView imageView, String uri) {
        displayImage(def, imageView, uri, animateFirstListener);
    }

    public static void displayImage(int def, ImageView imageView, String uri, ImageLoadingListener listener) {
        // A fresh options object is built per call; RGB_565 uses two bytes per pixel instead of
        // four and has no alpha channel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(def)
                .showImageForEmptyUri(def)
                .showImageOnFail(def)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.displayImage(uri, imageView, options, listener);
    }

    public static void displayRoundImage(int def, ImageView imageView, String uri) {
        displayRoundImage(def, imageView, uri, animateFirstListener);
    }

    public static void displayRoundImage(int def, ImageView imageView, String uri, int round) {
        displayRoundImage(def, imageView, uri, animateFirstListener, round);
    }

    public static void displayRoundImage(int def, ImageView imageView, String uri, ImageLoadingListener listener) {
        // The default radius is half the layout height, e.g. 120 px gives 60. The view must
        // already have layout params, and MATCH_PARENT (-1) or WRAP_CONTENT (-2) heights give a
        // radius of 0 or -1.
        displayRoundImage(def, imageView, uri, listener, imageView.getLayoutParams().height / 2);
    }

    public static void displayRoundImage(int def, ImageView imageView, String uri, ImageLoadingListener listener, int round) {
        // These are the same options as displayImage plus a rounded displayer, which replaces the
        // default displayer; the fade still comes from the listener.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(def)
                .showImageForEmptyUri(def)
                .showImageOnFail(def)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(round))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.displayImage(uri, imageView, options, listener);
    }

    public static void loadImage(int def, String uri, SimpleImageLoadingListener listener) {

        // No view is bound here, so the bitmap reaches the caller only through the listener
        // callbacks.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(def)
                .showImageForEmptyUri(def)
                .showImageOnFail(def)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imageLoader.loadImage(uri, options, listener);
    }

    public static void loadImage(String uri, final SimpleImageLoadingListener listener) {
        // Uses the loader's configured default options, so the caching and RGB_565 choices made
        // above do not apply.
        imageLoader.loadImage(uri, listener);
    }

    public static void clearDataCache() {
        // Deletes only the disk cache; bitmaps already in memory stay until releaseImage.
        imageLoader.clearDiskCache();
    }

    public static void releaseImage() {
        synchronized (imageLoader) {
            imageLoader.clearMemoryCache();
        }
    }

    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static, so every instance shares it; nothing here removes a URI, and contains() scans
         * the linked list linearly.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips the fade; the cast assumes an ImageView target, as in the
            // display methods here.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first successful display of a URI fades in over 500 ms; later displays
                // of that URI, cached or not, appear at once.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
