/*
 * Builds both fragments once per activity and gives each to its own TabListener. Selecting a tab
 * replaces whatever fills content_pager with that tab's fragment, so one of them shows at a time.
 */
package com.telvivik.mtservice.tr069;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.telvivik.mtservice.R;

/**
 * TR-069 state and log, opened from the TR-069 notification. Two action bar tabs switch the
 * content between TR069LogStateFragment and TR069LogListFragment.
 */
public class TR069LogActivity extends Activity {

    /**
     * Kept for the activity's lifetime, so switching tabs back and forth reattaches these same
     * fragment objects.
     */
    private final Fragment mStateFragment = new TR069LogStateFragment();
    private final Fragment mListFragment = new TR069LogListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tr069_main_log_layout);

        ActionBar actionBar = getActionBar();
        // Tabs mode goes on before tabs are added; the first tab added becomes selected, which
        // shows the state fragment.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.addTab(actionBar.newTab().setText(R.string.acs_state)
                .setTabListener(new TabListener(mStateFragment)));
        actionBar.addTab(actionBar.newTab().setText(R.string.acs_log)
                .setTabListener(new TabListener(mListFragment)));
    }

    private class TabListener implements ActionBar.TabListener {
        private final Fragment mFragment;

        TabListener(Fragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            ft.replace(R.id.content_pager, mFragment);
        }

        /**
         * Nothing to remove here, since the replace in onTabSelected takes the old fragment out.
         */
        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
    }
}
