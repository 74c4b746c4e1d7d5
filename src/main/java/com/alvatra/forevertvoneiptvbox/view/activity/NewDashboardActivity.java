/*
 * The launcher screen. Both tiles share one click listener, which starts
 * KidsNetflixChooserActivity with a "from" extra naming the group.
 */
package com.alvatra.forevertvoneiptvbox.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alvatra.forevertvoneiptvbox.R;

/**
 * The home screen: the Kids and the Netflix tile open the chooser with that group.
 */
public class NewDashboardActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dashboard);
        findViewById(R.id.kids).setOnClickListener(this);
        findViewById(R.id.netflix).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the kids tile counts as netflix, so a further tile wired to this
        // listener would open the Netflix group.
        startActivity(new Intent(this, KidsNetflixChooserActivity.class)
                .putExtra("from", v.getId() == R.id.kids ? "kids" : "netflix"));
    }
}
