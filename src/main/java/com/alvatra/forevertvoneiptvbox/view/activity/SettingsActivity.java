package com.alvatra.forevertvoneiptvbox.view.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The settings screen, with its title: this part of the app has no settings of its own.
 */
public class SettingsActivity extends AppCompatActivity {
}
