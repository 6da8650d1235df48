/*
 * Runs the settings screen, sending its three click targets through one onClick handler. Back
 * closes the screen, and the other two targets open helper dialogs with this activity as their
 * context. As in the other screens, the base context is wrapped for Calligraphy before any view is
 * inflated.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.PrivacyDialog;
import app.dialogs.ProtectedAppsHelper;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Settings screen: the privacy policy and the device's settings for running in the background.
 */
public class JzzMySettings extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        // The activity itself, not the application context, goes to the helpers, so any dialog
        // they build can attach to this window.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.privacyPolicy:
                PrivacyDialog.show(this);
                break;
            case R.id.runInBackground:
                ProtectedAppsHelper.showProtectDialog(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzzactivity_settings);
        // Each id registered here must have a case in onClick, or the click is ignored.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.privacyPolicy).setOnClickListener(this);
        findViewById(R.id.runInBackground).setOnClickListener(this);
    }
}
