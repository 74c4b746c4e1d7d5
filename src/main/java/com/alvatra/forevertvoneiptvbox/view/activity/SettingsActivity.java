package com.alvatra.forevertvoneiptvbox.view.activity;

import b.b.k.c_2;

/**
 * The settings screen, with its title: this part of the app has no settings of its own.
 */
public class SettingsActivity extends c_2 {
}
