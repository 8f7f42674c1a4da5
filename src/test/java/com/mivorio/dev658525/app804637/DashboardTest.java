/*
 * Robolectric tests of the home dashboard: tile labels and navigation, column counts by
 * orientation, the share and theme menu items, home's ad container, and how
 * ColumnGridLayoutManager picks its span. Each test builds a fresh HomeActivity through setup(),
 * so layout and binding have run before any assertion.
 */
package com.mivorio.dev658525.app804637;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void tileIsLabelledAndOpensItsScreen() {
        HomeActivity home = home();
        RecyclerView tiles = home.findViewById(R.id.recycler);
        View tile = Screens.gridItem(tiles, 0);
        // The label comes from the manifest label of the first listed activity.
        assertEquals("Gallery", ((TextView) tile).getText().toString());
        tile.performClick();
        // The click goes through Navigator.open, and the started intent names the first listed
        // class with the package prefix.
        assertEquals(Gallery153612.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widerScreenGetsMoreColumnsAndDetachDropsTheAdapter() {
        RecyclerView portrait = home().findViewById(R.id.recycler);
        assertEquals(2, portrait.getNumColumns());
        // New qualifiers only apply to activities built after this call, so a second home is built
        // for the landscape count.
        RuntimeEnvironment.setQualifiers("+land");
        RecyclerView landscape = home().findViewById(R.id.recycler);
        assertEquals(3, landscape.getNumColumns());
        ((ViewGroup) landscape.getParent()).removeView(landscape);
        assertNull(landscape.getAdapter());
    }

    @Test
    public void shareItemSharesTheApp() {
        HomeActivity home = home();
        assertTrue(shadowOf(home).clickMenuItem(R.id.share));
        // The started activity is the chooser, and the SEND intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // This is the same market address format that PermissionUtil.createShareIntent builds from
        // the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.mivorio.dev658525.app804637"));
    }

    @Test
    public void themeItemSwitchesTheThemeForEveryScreenAndHolds() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity before = controller.get();
        assertTrue(isLight(before));
        assertTrue(shadowOf(before).clickMenuItem(R.id.theme));
        // Idling runs pending main-thread work, so the controller can be checked after the switch.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(isLight(controller.get()));
        // A different instance shows the activity was recreated, not restyled in place.
        assertTrue(before != controller.get());
        // The preference is app-wide, so a screen opened afterwards and a fresh home are dark too.
        assertFalse(isLight(Robolectric.buildActivity(Gallery153612.class).setup().get()));
        assertFalse(isLight(home()));
    }

    private static boolean isLight(android.app.Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true);
        // isLightTheme resolves to nonzero on light themes, so zero means dark.
        return value.data != 0;
    }

    @Test
    public void homeIsNotInTheListAndShowsNoAd() {
        HomeActivity home = home();
        // Home's activityIndex is expected to be -1, and its content ad container stays empty and
        // GONE.
        assertEquals(-1, home.activityIndex);
        ViewGroup ads = home.findViewById(R.id.contentAdLayout);
        assertEquals(0, ads.getChildCount());
        assertEquals(View.GONE, ads.getVisibility());
    }

    /** A recycler of that width, with the manager attached, proposing 2 columns. */
    private static ColumnGridLayoutManager attached(RecyclerView recycler, int width) {
        // The width is laid out before the manager is attached. A width of 0 leaves the manager no
        // width to work from.
        recycler.layout(0, 0, width, 100);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(recycler.getContext(), 2);
        recycler.setLayoutManager(manager);
        // Called by hand because this recycler is never added to a window.
        manager.onAttachedToWindow(recycler);
        return manager;
    }

    @Test
    public void spanWaitsForTheWidthThenTakesTheClosest() {
        HomeActivity home = home();
        RecyclerView recycler = new RecyclerView(home);
        ColumnGridLayoutManager manager = attached(recycler, 0);
        // With no width yet, the span stays at the proposed 2.
        assertEquals(2, manager.lastSpanCount);
        // Reference 320 px over 2 columns: 160 px a column; 960 px fits 6 of them.
        recycler.layout(0, 0, 960, 100);
        // The global-layout callback makes the manager recompute once the 960 px width is known.
        recycler.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(6, manager.lastSpanCount);
    }

    @Test
    public void spanStaysWhenAdaptiveColumnsAreOff() {
        HomeActivity home = home();
        Resources real = home.getResources();
        // A copy of the real resources that answers false only for adaptive_columns, so
        // DisplayUtils.isAdaptiveColumnsEnabled returns false through this context.
        Resources adaptiveOff = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                return id != R.bool.adaptive_columns && super.getBoolean(id);
            }
        };
        // The wrapper hands those resources to the recycler and, through its context, to the
        // manager.
        RecyclerView recycler = new RecyclerView(new ContextWrapper(home) {
            @Override
            public Resources getResources() {
                return adaptiveOff;
            }
        });
        // Even at 960 px, which fits 6 columns when columns adapt, the span stays at the proposed
        // 2.
        assertEquals(2, attached(recycler, 960).calculateSpanCount(2));
    }
}
