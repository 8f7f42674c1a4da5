/*
 * The home dashboard screen. It answers DashboardActivity's hooks so that it shows the content ad,
 * keeps its action bar, counts as home (so MivorioActivity adds no Up arrow), and lists the
 * screens named in activity_000_classes.
 */
package com.mivorio.dev658525.app804637;

/**
 * The launcher: the home dashboard, with its action bar and the content ad container.
 */
public class HomeActivity extends DashboardActivity {

    @Override
    protected boolean showsContentAd() {
        return true;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean isHomeActivity() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Home";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }
}
