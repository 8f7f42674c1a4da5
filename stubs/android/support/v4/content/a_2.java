/* Stand-in for the Android support library's ContextCompat under the shrunk name the app calls. */
package android.support.v4.content;

public class a_2 extends ContextCompat {
}
