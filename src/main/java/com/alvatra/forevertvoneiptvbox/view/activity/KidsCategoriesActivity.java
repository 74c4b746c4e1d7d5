/*
 * Lists the names from SharedData.categoryList as plain text rows, with the screen title taken
 * from the "category" extra. The list is read only once, in onCreate, so it must be filled before
 * this screen starts.
 */
package com.alvatra.forevertvoneiptvbox.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvatra.forevertvoneiptvbox.model.callback.VodCategoriesCallback;

import java.util.ArrayList;
import java.util.List;

import app.iptv.core.util.common.SharedData;

/**
 * The categories that the chooser loaded, by name in the list's order, under the "category" title.
 */
public class KidsCategoriesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("category"));
        List<String> names = new ArrayList<>();
        for (VodCategoriesCallback category : SharedData.categoryList) {
            names.add(category.getCategoryName());
        }
        // The ListView is built in code and set as the whole content view, which is why the test
        // finds it as the first child of android.R.id.content.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
