/*
 * One static helper that puts a drawable resource into an ImageView through setImageResource; like
 * any view change, it must run on the UI thread.
 */
package com.TellaRen.ComputerSecurityTextbook;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public class Tools {
    // Shows the drawable as it is
    public static void displayImageOriginal(Context ctx, ImageView img, @DrawableRes int drawable) {
        img.setImageResource(drawable);
    }
}
