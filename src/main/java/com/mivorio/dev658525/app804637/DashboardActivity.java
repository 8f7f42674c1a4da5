/*
 * Abstract base for dashboard screens, where subclasses decide through two hooks whether the
 * action bar is hidden and whether a content ad is loaded into the contentAdLayout view. onCreate
 * either hides the action bar or works out activityIndex, this class's position in
 * getActivityClasses. It then starts ad loading and notifies AdLoader. The options menu adds an
 * always-visible share item that launches PermissionUtil's share intent; other items go to
 * ThemeResolver before the superclass.
 */
package com.mivorio.dev658525.app804637;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView backgroundImage;
    int activityIndex = -1;

    protected abstract boolean showsContentAd();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.backgroundImage != null) {
            this.backgroundImage.setImageDrawable(null);
            this.backgroundImage.setBackgroundDrawable(null);
            this.backgroundImage = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (this.activityIndex == -1) {
            // Find this activity's position among the app's activities
            String[] classNames = getActivityClasses();
            String myClassName = getClass().getName();
            // Entries are matched as names relative to the app package. For example, an entry
            // "ui.Home" matches the class named package + ".ui.Home".
            String myPackageName = getPackageName() + ".";
            int length = classNames.length;
            int index = 0;
            while (true) {
                if (index < length) {
                    String className = classNames[index];
                    if (myClassName.equals(myPackageName + className)) {
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }
            this.activityIndex = index;
            // When nothing matches, the loop leaves index equal to the length, and that is turned
            // back into the -1 sentinel. When the action bar is hidden, the index is never
            // computed and stays -1.
            if (this.activityIndex == classNames.length) {
                this.activityIndex = -1;
            }
        }
        // findViewById runs after super.onCreate, so it finds the ad container only if the content
        // view was set by then.
        if (showsContentAd()) {
            AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
        }
        AdLoader.onActivityCreated();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            startActivity(PermissionUtil.createShareIntent(this));
            return true;
        } else if (ThemeResolver.handleMenuItem(this, item) || super.onOptionsItemSelected(item)) {
            return true;
        } else {
            return false;
        }
    }

    protected abstract boolean shouldHideActionBar();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after inflating the menu resource, so it appears with or
        // without that resource.
        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
}
