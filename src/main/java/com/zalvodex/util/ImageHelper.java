/*
 * Wraps the Universal Image Loader singleton. init must run before showAD, since the loader needs
 * a configuration before displayImage works. showAD loads an ad into an image view and, once
 * loaded, scrolls the given ScrollView to its top, middle or bottom.
 */
package com.zalvodex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads images with Universal Image Loader.
 */
public class ImageHelper {

    public static void init(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Shows the ad at img and scrolls to the part that alignment names: "top", "center" or
     * "bottom".
     */
    public static void showAD(Activity activity, final ScrollView scrollView, ImageView imageView, String img, final String alignment) {
        ImageLoader.getInstance().displayImage(img, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Posted so the scroll runs after layout, when the child's height includes the new
                // bitmap.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A 3000px child in a 1000px view gives 2000, so center scrolls to 1000. A
                        // child shorter than the view gives 0.
                        int range = Math.max(0, scrollView.getChildAt(0).getHeight() - scrollView.getHeight());
                        if ("bottom".equals(alignment)) {
                            scrollView.scrollTo(0, range);
                        } else if ("center".equals(alignment)) {
                            scrollView.scrollTo(0, range / 2);
                        } else {
                            // Any other alignment, null included, stays at the top.
                            scrollView.scrollTo(0, 0);
                        }
                    }
                });
            }
        });
    }
}
