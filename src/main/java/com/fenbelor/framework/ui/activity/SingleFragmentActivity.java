package com.fenbelor.framework.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.fenbelor.jalsavel.ui.ThemeActivity;

/**
 * A screen that shows one fragment. The intent names the fragment class in "fragment_tag" and may
 * carry its arguments in "fragment_args"; the fragment reads the other extras from the intent.
 */
public class SingleFragmentActivity extends ThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen gets its fragment back from the fragment manager.
        String fragmentTag = getIntent().getStringExtra("fragment_tag");
        if (savedInstanceState == null && fragmentTag != null) {
            Fragment fragment = Fragment.instantiate(this, fragmentTag, getIntent().getBundleExtra("fragment_args"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, fragmentTag).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The fragment may show the home button as "up"; it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
