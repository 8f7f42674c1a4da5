/*
 * Robolectric tests of the Gallery153612_Content detail screen and of AspectRatioImageView. The
 * pages run from position 0, titled Red, to 3, titled Yellow; position 1 shares green.jpg and 2 is
 * titled Blue. Helpers build the screen at a position, find the page on screen, and swipe with
 * synthetic touch events, idling the main looper so the pager settles before each check. The last
 * test measures an AspectRatioImageView holding a 200x100 drawable under several attribute sets,
 * with the expected sizes derived from its 2:1 ratio.
 */
package com.mivorio.dev658525.app804637;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {
    static ActivityController<Gallery153612_Content> detail(Integer position) {
        // A null position leaves out the index_position extra, so the default start page can be
        // tested.
        Intent intent = new Intent();
        if (position != null) {
            intent.putExtra("index_position", position);
        }
        return Robolectric.buildActivity(Gallery153612_Content.class, intent).setup();
    }

    /** The page that is on screen. */
    static View shownPage(Gallery153612_Content detail) {
        // The page on screen is taken to be the child whose left edge is at 0.
        for (int i = 0; i < detail.pager.getChildCount(); i++) {
            View page = detail.pager.getChildAt(i);
            if (page.getLeft() == 0) {
                return page;
            }
        }
        // Fails the test when no child sits at the left edge.
        throw new AssertionError("no page on screen");
    }

    private static String shownTitle(Gallery153612_Content detail) {
        return ((TextView) shownPage(detail).findViewById(R.id.photo_title)).getText().toString();
    }

    private static void swipe(View pager, float fromX, float toX) {
        long start = SystemClock.uptimeMillis();
        // A down, one midway move and an up, 10 ms apart at a fixed y of 200. The assertions below
        // show a 200 px drag turns exactly one page.
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, toX, 200, 0));
        // Idling lets the settling scroll and page-change callbacks run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheTappedPhotoWithItsTitleAndCaption() {
        Gallery153612_Content detail = detail(2).get();
        assertEquals(2, detail.pager.getCurrentItem());
        assertEquals("Blue", shownTitle(detail));
        assertEquals("A blue placeholder photo", ((TextView) shownPage(detail).findViewById(R.id.photo_caption)).getText().toString());
        // The image of position 2 is already set when setup returns.
        assertNotNull(((AspectRatioImageView) shownPage(detail).findViewById(R.id.photo)).getDrawable());

        // Without the extra the screen opens on the first photo.
        assertEquals("Red", shownTitle(detail(null).get()));
    }

    @Test
    public void swipeMovesOnePageAndStopsAtTheEnds() {
        Gallery153612_Content detail = detail(2).get();
        // Any value will do; the check is only that it is cleared once the page changes.
        detail.pager.e = "set";
        // Dragging from right to left moves forward one page, here from 2 to 3.
        swipe(detail.pager, 250, 50);
        assertEquals(3, detail.pager.getCurrentItem());
        assertEquals("Yellow", shownTitle(detail));
        assertNull(detail.pager.e);
        // Yellow is the last page, so another forward swipe stays on 3.
        swipe(detail.pager, 250, 50);
        assertEquals(3, detail.pager.getCurrentItem());
        // Dragging from left to right moves back one page, to Blue.
        swipe(detail.pager, 50, 250);
        assertEquals("Blue", shownTitle(detail));

        Gallery153612_Content first = detail(0).get();
        // On the first page, a backward swipe stays at 0.
        swipe(first.pager, 50, 250);
        assertEquals(0, first.pager.getCurrentItem());
    }

    private static int overlay(View page) {
        return page.findViewById(R.id.caption_overlay).getVisibility();
    }

    @Test
    public void captionsOptionHidesTheOverlayOnLivePagesAndHoldsAfterRecreation() {
        ActivityController<Gallery153612_Content> controller = detail(1);
        Gallery153612_Content detail = controller.get();
        // The first toggle hides the overlay on every page the pager holds, not only the one
        // shown.
        shadowOf(detail).clickMenuItem(R.id.captions);
        for (int i = 0; i < detail.pager.getChildCount(); i++) {
            assertEquals(View.GONE, overlay(detail.pager.getChildAt(i)));
        }
        shadowOf(detail).clickMenuItem(R.id.captions);
        // The second toggle shows it again.
        assertEquals(View.VISIBLE, overlay(shownPage(detail)));
        // Child 0 is another live page, and it follows the toggle too.
        assertEquals(View.VISIBLE, overlay(detail.pager.getChildAt(0)));

        // The third toggle hides the overlay once more, just before recreation.
        shadowOf(detail).clickMenuItem(R.id.captions);
        // Recreation rebuilds the fragments from their saved arguments, where setCaptionsVisible
        // stored the hidden choice.
        controller.recreate();
        detail = controller.get();
        assertEquals(View.GONE, overlay(shownPage(detail)));
        swipe(detail.pager, 250, 50);
        // Two forward swipes from 1 reach Yellow at 3; a page further along must also stay hidden.
        swipe(detail.pager, 250, 50);
        assertEquals("Yellow", shownTitle(detail));
        assertEquals(View.GONE, overlay(shownPage(detail)));
    }

    @Test
    public void optionsMenuSharesTheCurrentPage() {
        Gallery153612_Content detail = detail(3).get();
        Menu menu = shadowOf(detail).getOptionsMenu();
        // The menu's titles and the share icon are checked before the share item is used.
        assertEquals("Captions", menu.findItem(R.id.captions).getTitle().toString());
        assertEquals("Set as wallpaper", menu.findItem(R.id.set_as_wallpaper).getTitle().toString());
        assertNotNull(menu.findItem(R.id.share).getIcon());
        shadowOf(detail).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // Position 3 shares yellow.jpg, so sharing follows the current page.
        assertEquals(Screens.SHARED_PHOTOS + "yellow.jpg", Screens.sharedStream(chooser).toString());
    }

    @Test
    public void longPressOnThePhotoSharesTheCurrentPage() {
        Gallery153612_Content detail = detail(1).get();
        // This long-press menu comes from the registerForContextMenu call in PhotoViewerFragment.
        android.app.AlertDialog menu = Screens.longPress(shownPage(detail).findViewById(R.id.photo));
        assertEquals(Arrays.asList("Set as wallpaper", "Share"), Screens.items(menu));
        shadowOf(menu).clickOnItem(1);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // Position 1 shares green.jpg.
        assertEquals(Screens.SHARED_PHOTOS + "green.jpg", Screens.sharedStream(chooser).toString());
    }

    /** Measures a 200x100 drawable in a view with these attributes, within at most 300x300. */
    private static AspectRatioImageView measured(String mode, String targetWidthRatio) {
        // aspectMode takes flag names joined by "|".
        Robolectric.AttributeSetBuilder attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMode, mode);
        if (targetWidthRatio != null) {
            // The ratio is applied to the view with id pager; the FrameLayout below carries that
            // id and is the view's parent.
            attributes.addAttribute(R.attr.targetViewId, "@id/pager").addAttribute(R.attr.widthRatio, targetWidthRatio);
        }
        AttributeSet set = attributes.build();
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), set);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        FrameLayout target = new FrameLayout(RuntimeEnvironment.getApplication());
        target.setId(R.id.pager);
        target.addView(view);
        // The 400x400 layout params give the width that the ratio is applied to.
        target.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        if (targetWidthRatio != null) {
            // Padding is added only in the ratio case, to show that it comes on top of the capped
            // size.
            view.setPadding(10, 10, 10, 10);
        }
        int atMost300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);
        // AT_MOST 300 in both directions is the room the view may take.
        view.measure(atMost300, atMost300);
        return view;
    }

    @Test
    public void aspectRatioImageViewMeasuringRules() {
        AspectRatioImageView both = measured("heightFromWidth|widthFromHeight", null);
        // With both modes the width takes the full 300, and the height follows at 2:1, giving 150.
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(150, both.getMeasuredHeight());
        // Height from width alone gives the same 150.
        assertEquals(150, measured("heightFromWidth", null).getMeasuredHeight());
        // Width from height: a height of 300 gives a width of 600 at 2:1.
        assertEquals(600, measured("widthFromHeight", null).getMeasuredWidth());
        // The ancestor caps the width at 400 * 0.5 - 20 = 180; the height limit stays 280.
        AspectRatioImageView capped = measured("heightFromWidth|widthFromHeight", "0.5");
        // A capped width of 180 gives a height of 90 at 2:1, and the 10 px padding on each side
        // adds 20 to both.
        assertEquals(180 + 20, capped.getMeasuredWidth());
        assertEquals(90 + 20, capped.getMeasuredHeight());
    }
}
