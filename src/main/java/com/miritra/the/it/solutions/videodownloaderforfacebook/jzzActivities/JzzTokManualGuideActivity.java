/*
 * Three-image guide for the manual download screen: the first image is loaded in onCreate, and
 * each swipe on imageSwitcher, whichever way, advances imageIndex 0→1→2→0, toggles guideState's
 * visible flag, records the index as its count and has Glide load the next image. Once Glide has
 * the image ready, a listener starts the slide animation, left-to-right for a right swipe and
 * right-to-left for a left one. guideState is bound to the toolbar layout, so data binding carries
 * its changes to the screen.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.ToolbarAltBaseBinding;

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

public class JzzTokManualGuideActivity extends AppCompatActivity
        implements ToggleListener {
    /**
     * Array order is display order; the swipe code wraps after index 2, so exactly three entries
     * are expected.
     */
    Integer[] images = {R.drawable.jzztk_manualone, R.drawable.jzztk_manualtwo, R.drawable.jzztk_manualthree};
    int imageIndex = 0;
    /**
     * Bound to the toolbar in onCreate; each swipe changes its visible flag and count.
     */
    ListState guideState = new ListState();

    /**
     * Empty: this screen does not react to a toggle or a layout click.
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

        final ToolbarAltBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.jzzactivity_tokmanual_guide);
        binding.setItem(this);
        binding.setToolbarItem(guideState);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Glide.with(this).load(images[imageIndex]).into(binding.imageSwitcher);

        binding.imageSwitcher.setOnTouchListener(new SwipeListener(JzzTokManualGuideActivity.this) {
            @Override
            public void onSwipeRight() {
                // Flips on every swipe, left or right, so it alternates with each image change.
                guideState.setVisible(!guideState.isVisible());
                // Cycle through the three guide images
                if (imageIndex == 0) {
                    imageIndex = 1;
                } else if (imageIndex == 1) {
                    imageIndex = 2;
                } else {
                    imageIndex = 0;
                }
                // Example: from index 1 a swipe sets 2, so the count becomes 2 and the third image
                // loads.
                guideState.setCount(imageIndex);
                RequestBuilder<Drawable> requestBuilder = Glide.with(JzzTokManualGuideActivity.this).load(images[imageIndex]);
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // The animation starts only when the new image is ready, so it slides in
                        // the new image and not the old.
                        Animation slide = AnimationUtils.loadAnimation(JzzTokManualGuideActivity.this, R.anim.jzzleft_to_right);

                        binding.imageSwitcher.startAnimation(slide);
                        // Returning false lets Glide go on to set the drawable into imageSwitcher.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves a failed load to Glide's own handling; no slide
                        // runs.
                        return false;
                    }

                });
                requestBuilder.into(binding.imageSwitcher);

                super.onSwipeRight();
            }

            @Override
            public void onSwipeLeft() {
                // A left swipe advances the index the same way as a right swipe; only the
                // animation direction differs.
                guideState.setVisible(!guideState.isVisible());
                if (imageIndex == 0) {
                    imageIndex = 1;
                } else if (imageIndex == 1) {
                    imageIndex = 2;
                } else {
                    imageIndex = 0;
                }
                guideState.setCount(imageIndex);
                RequestBuilder<Drawable> requestBuilder = Glide.with(JzzTokManualGuideActivity.this).load(images[imageIndex]);
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // The right-to-left slide marks a left swipe.
                        Animation slide = AnimationUtils.loadAnimation(JzzTokManualGuideActivity.this, R.anim.jzzright_to_left);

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
