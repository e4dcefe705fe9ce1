/*
 * Requests the overlay action bar feature before super.onCreate runs, as window features must be
 * requested before any content view is set.
 */
package com.fenbelor.framework.ui.activity;

import android.os.Bundle;
import android.view.Window;

public class ActionBarOverlayActivity extends SingleFragmentActivity {


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

            super.onCreate(savedInstanceState);
    }
}
