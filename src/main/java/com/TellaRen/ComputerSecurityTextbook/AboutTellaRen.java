/*
 * Static screen: onCreate only inflates activity_about, so every word it shows comes from that
 * layout and its string resources.
 */
package com.TellaRen.ComputerSecurityTextbook;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and what it is.
 */
public class AboutTellaRen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
