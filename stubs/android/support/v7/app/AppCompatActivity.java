/*
 * Stand-in for the Android support library's AppCompatActivity: a framework Activity with the
 * support calls that the app makes.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call; the support library returns one manager.
        return new FragmentManager(getFragmentManager());
    }

    /** Null when the window has no action bar. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
