/*
 * Shows a two-picture guide for the automatic mode. The view starts on the first picture, and a
 * swipe either way flips to the other one. Each swipe also inverts guideState's visibility flag
 * and plays a slide animation once Glide has loaded the new drawable. imageIndex is the only
 * position state, and both swipe handlers share it.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.GuideBinding;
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

public class JzzInstaAutoGuideActivity extends AppCompatActivity implements ToggleListener {

    ListState guideState;
    /**
     * Exactly two drawables, so imageIndex only ever holds 0 or 1.
     */
    Integer[] images = {R.drawable.jzzinsta_autoone, R.drawable.jzzinsta_autotwo};
    int imageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideState = new ListState();
        GuideBinding binding = DataBindingUtil.setContentView(JzzInstaAutoGuideActivity.this,
                R.layout.jzzactivity_instaauto_guide);
        binding.setSettingsModel(this);
        binding.setGuideModel(guideState);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Glide.with(this) ties the load to this activity's lifecycle; the first picture is shown
        // without animation.
        Glide
                .with(this)
                .load(images[imageIndex])
                .into(binding.imageSwitcher);
        binding.imageSwitcher.setOnTouchListener(new SwipeListener(this) {
            @Override
            public void onSwipeRight() {
                // Inverted on every swipe, so the flag tracks which of the two pictures is
                // showing.
                guideState.setVisible(!guideState.isVisible());
                // With two pictures, swiping in either direction just toggles between index 0 and
                // 1.
                if (imageIndex == 0) {
                    imageIndex = 1;
                } else {
                    imageIndex = 0;
                }
                RequestBuilder<Drawable> requestBuilder = Glide
                        .with(JzzInstaAutoGuideActivity.this)
                        .load(images[imageIndex]);

                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Animation animation = AnimationUtils.loadAnimation(JzzInstaAutoGuideActivity.this, R.anim.jzzright_to_left);
                        // The slide starts only after the new drawable is ready, so the old
                        // picture does not animate away early.
                        binding.imageSwitcher.startAnimation(animation);
                        // Returning false lets Glide still place the drawable into the view
                        // itself.
                        return false;
                    }
                });

                requestBuilder.into(binding.imageSwitcher);
                super.onSwipeRight();
            }

            @Override
            public void onSwipeLeft() {
                // Mirrors onSwipeRight except that it uses the opposite slide animation.
                guideState.setVisible(!guideState.isVisible());
                if (imageIndex == 0) {
                    imageIndex = 1;
                } else {
                    imageIndex = 0;
                }
                RequestBuilder<Drawable> requestBuilder = Glide
                        .with(JzzInstaAutoGuideActivity.this)
                        .load(images[imageIndex]);

                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Left-to-right slide for this direction; the right swipe uses
                        // right-to-left.
                        Animation animation = AnimationUtils.loadAnimation(JzzInstaAutoGuideActivity.this, R.anim.jzzleft_to_right);
                        binding.imageSwitcher.startAnimation(animation);
                        return false;
                    }
                });

                requestBuilder.into(binding.imageSwitcher);
                super.onSwipeLeft();
            }
        });
    }

    /**
     * Empty bodies satisfy the listener interface the binding uses; clicks and toggles routed here
     * do nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onToggle(boolean isOn) {

    }
}
