/*
 * The shared screen skeleton. Subclasses answer the abstract hooks (class list, type, title,
 * layout), and the boolean hooks default to false. onCreate picks the theme from getThemeStyle
 * before super.onCreate so the window is built with it, then sets the title. Subclasses call
 * initViews after that to inflate their layout and apply any background. ThemeHelper is a
 * standalone helper that maps drawable names to window backgrounds.
 */
package com.mivorio.dev658525.app804637;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the theme before the window is made, the title, the content
 * layout and, on screens other than home, the Up arrow.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected boolean isHomeActivity() {
        return false;
    }

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    /** Says whether a background image was applied. */
    protected boolean applyTheme() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean hasBackgroundImage() {
        return false;
    }

    protected int getThemeStyle() {
        if (isDetailActivity()) {
            // Detail screens use fixed DetailOverrides styles, chosen by whether they have a
            // background image, and ignore the light or dark choice.
            return hasBackgroundImage() ? R.style.DetailOverrides_UnpinnedWithBackgroundImage : R.style.DetailOverrides_UnpinnedNoImage;
        }
        // Every other screen follows the preference stored by ThemeResolver.
        return ThemeResolver.resolve(this);
    }

    public void refreshAds() {
    }

    protected void initViews() {
        setContentLayout();
        applyTheme();
        // Home is the top screen, so it gets no Up arrow.
        if (!isHomeActivity() && getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because a theme set later does not reach the
        // window decor already made.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setTitle(getActivityTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up simply finishes, returning to whatever screen lies below rather than starting a
            // parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Window backgrounds by drawable name; "none" names none. */
    public static class ThemeHelper {
        /** Sets the named drawable as the window background, and says whether it did. */
        public boolean apply(Activity activity, String name) {
            int id = drawableId(activity, name);
            if (id != 0) {
                activity.getWindow().setBackgroundDrawableResource(id);
            }
            return id != 0;
        }

        public boolean isEnabled(Activity activity, String name) {
            return drawableId(activity, name) != 0;
        }

        private static int drawableId(Activity activity, String name) {
            // getIdentifier returns 0 for unknown names, so "none" and a missing drawable end up
            // the same way: no background and false.
            if ("none".equals(name)) {
                return 0;
            }
            return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        }
    }
}
