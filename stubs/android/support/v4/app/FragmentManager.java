/* Stand-in for the Android support library's FragmentManager: wraps the framework one. */
package android.support.v4.app;

/**
 * Unlike the library's, only wraps the framework manager.
 */
public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
