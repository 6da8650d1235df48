/*
 * Lets layouts bind an image URL to an ImageView through the bind:src attribute, loading it with
 * Glide.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

public class ImageBindingAdapter {
    @BindingAdapter({"bind:src"})
    public static void loadImage(ImageView view, String url) {
        // A null URL clears the view, so a reused view does not keep an older image.
        if(url == null){
            view.setImageDrawable(null);
        }else{
            Glide.with(view.getContext())
                    .load(url)
                    .into(view);
        }
    }
}
