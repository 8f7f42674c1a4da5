/*
 * Stand-in for the Android support library's ActionBar, under the shrunk member name that the
 * app calls; it wraps the framework action bar.
 */
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows or hides the action bar. */
    public void b(boolean shown) {
        if (shown) {
            bar.show();
        } else {
            bar.hide();
        }
    }
}
