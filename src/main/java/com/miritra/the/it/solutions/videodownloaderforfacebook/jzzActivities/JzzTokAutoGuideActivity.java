/*
 * Three-image guide for the auto-download screen: onCreate shows the first image, and every swipe
 * on imageSwitcher, in either direction, moves imageIndex forward 0→1→2→0, flips guideState's
 * visible flag, stores the index as its count and loads the next image with Glide. A Glide
 * listener starts a slide animation once the new image is ready, left-to-right after a right swipe
 * and right-to-left after a left swipe. guideState is bound to the toolbar layout, so its changes
 * reach the screen through data binding.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.ToolbarBaseBinding;

import app.dialogs.SwipeListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ListState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;

public class JzzTokAutoGuideActivity extends AppCompatActivity
        implements ToggleListener {
    /**
     * Array order is display order; the swipe code wraps after index 2, so it assumes exactly
     * three entries.
     */
    Integer[] images = new Integer[]{R.drawable.jzzticktok_autoone, R.drawable.jzzticktok_autotwo, R.drawable.jzzticktok_autothree};
    int imageIndex = 0;
    /**
     * Bound to the toolbar in onCreate; each swipe updates its visible flag and count.
     */
    ListState guideState = new ListState();

    /**
     * Empty: nothing on this screen reacts to a toggle or to a layout click.
     */
    @Override
    public void onToggle(boolean isOn) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ToolbarBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.jzzactivity_tokauto_guide);
        binding.setItem(this);
        binding.setToolbarItem(guideState);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Glide.with(this).load(images[imageIndex]).into(binding.imageSwitcher);
        binding.imageSwitcher.setOnTouchListener(new SwipeListener(JzzTokAutoGuideActivity.this) {
            @Override
            public void onSwipeRight() {
                // Flips on every swipe whatever the direction, so it alternates with each image
                // change.
                guideState.setVisible(!guideState.isVisible());
                // Cycle through the three guide images
                if (imageIndex == 0) {
                    imageIndex = 1;
                } else if (imageIndex == 1) {
                    imageIndex = 2;
                } else {
                    imageIndex = 0;
                }
                // Example: from index 2 a swipe sets 0, so the count becomes 0 and the first image
                // loads again.
                guideState.setCount(imageIndex);

                RequestBuilder<Drawable> requestBuilder = Glide.with(JzzTokAutoGuideActivity.this).load(images[imageIndex]);
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Loaded in the ready callback so the slide runs on the new image rather
                        // than the old one.
                        Animation slide = AnimationUtils.loadAnimation(JzzTokAutoGuideActivity.this, R.anim.jzzleft_to_right);

                        binding.imageSwitcher.startAnimation(slide);
                        // Returning false lets Glide still put the drawable into imageSwitcher.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; no animation starts.
                        return false;
                    }

                });
                requestBuilder.into(binding.imageSwitcher);

                super.onSwipeRight();
            }

            @Override
            public void onSwipeLeft() {
                // A left swipe also moves forward through the images; only the animation it plays
                // differs from a right swipe.
                guideState.setVisible(!guideState.isVisible());
                if (imageIndex == 0) {
                    imageIndex = 1;
                } else if (imageIndex == 1) {
                    imageIndex = 2;
                } else {
                    imageIndex = 0;
                }
                guideState.setCount(imageIndex);
                RequestBuilder<Drawable> requestBuilder = Glide.with(JzzTokAutoGuideActivity.this).load(images[imageIndex]);
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // The right-to-left slide marks a left swipe.
                        Animation slide = AnimationUtils.loadAnimation(JzzTokAutoGuideActivity.this, R.anim.jzzright_to_left);

                        binding.imageSwitcher.startAnimation(slide);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                });
                requestBuilder.into(binding.imageSwitcher);
                super.onSwipeLeft();
            }
        });

    }
}
