/*
 * Loads a URL into an ImageView by driving a Glide-style request builder through reflection, so
 * nothing here refers to the library at compile time. It resolves the class by name, calls with
 * and load, optionally placeholder, error and override, and finally into.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    /**
     * Returns false for a null view or any reflective failure; placeholder and error apply only
     * when positive, override only when both sizes are positive.
     */
    public static boolean loadImage(ImageView view, int placeHolder, int error, String url, int width, int height) {
        if (view == null) {
            return false;
        } else {
            try {
                Class glide = Class.forName("com.brivivia.glide.Glide");
                // with is static, hence the null receiver.
                Object glideInstance = glide.getMethod("with", Context.class).invoke(null, view.getContext());
                Class glideClass = glideInstance.getClass();
                Object loadInstance = glideClass.getMethod("load", String.class).invoke(glideInstance, url);
                Class loadClass = loadInstance.getClass();
                if (placeHolder > 0) {
                    loadInstance = loadClass
                            .getMethod("placeholder", int.class)
                            .invoke(loadInstance, placeHolder);
                }
                // The class is read again after each step because each call may return a different
                // builder type, and getMethod must search that type.
                loadClass = loadInstance.getClass();
                if (error > 0) {
                    loadInstance = loadClass
                            .getMethod("error", int.class)
                            .invoke(loadInstance, error);
                }
                loadClass = loadInstance.getClass();
                if (width > 0 && height > 0) {
                    loadInstance = loadClass
                            .getMethod("override", int.class, int.class)
                            .invoke(loadInstance, width, height);
                }
                loadInstance.getClass()
                        .getMethod("into", ImageView.class)
                        .invoke(loadInstance, view);
            } catch (Exception ex) {
                return false;
            }
            return true;
        }
    }
}
