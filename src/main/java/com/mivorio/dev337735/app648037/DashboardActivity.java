/*
 * Base activity for dashboard screens built on the recycler activity. onCreate either hides the
 * action bar or finds this activity's position in the navigation list. It loads a content ad when
 * the subclass asks for one and reports creation to AdManager. The options menu adds a share
 * action handled here; other items go to MenuActionHandler before the superclass.
 */
package com.mivorio.dev337735.app648037;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView backgroundView;
    /**
     * Position of this activity in getNavigationActivities(); -1 means unset, and any other value
     * present before onCreate skips the lookup.
     */
    int navIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar ab = getSupportActionBar();
            if (ab != null)
                ab.hide();
        } else {
            if (navIndex == -1) { // not set by subclass
                String[] navActivities = getNavigationActivities();
                int navCount = navActivities.length;
                String activityName = getClass().getName();
                String searchName = getPackageName() + ".";
                for (int l = 0; l < navCount; l++) {
                    // Entries are class names relative to the app package. Example: package a.b
                    // with entry "HomeActivity" matches class a.b.HomeActivity; no match leaves
                    // -1.
                    if (activityName.equals(searchName + navActivities[l])) {
                        navIndex = l;
                        break;
                    }
                }
            }
        }

    	if (showsAd()) {
            findViewById(R.id.contentAdLayout);
            AdManager.loadContentAd();
        }

        AdManager.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Added in code after inflation, so it appears alongside the inflated items and always
        // shows in the action bar.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       
        // Drops the drawables so the finished activity's view no longer references them.
        if (backgroundView != null) {
        	backgroundView.setImageDrawable(null);
   			backgroundView.setBackgroundDrawable(null);
        	backgroundView = null;
        }        
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	if (item.getItemId() == R.id.share) {
            startActivity(ShareIntentFactory.createShareIntent(this));
            return true;
        }
        // MenuActionHandler gets the first chance; super only sees items it does not handle.
        return MenuActionHandler.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
    	super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
  
    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean showsAd();
}
