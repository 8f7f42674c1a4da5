/*
 * Robolectric checks of three separate pieces: the launcher screen's first tile, the decode format
 * the Glide configuration chooses, and a Parcel round trip of AudioItem.
 */
package com.mivorio.dev658525.app804637;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void launcherShowsTheGalleryTile() throws Exception {
        // The launcher activity is found from the manifest, so the test does not name the home
        // class.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // setup drives the activity through create, start and resume, so the grid is laid out and
        // its tiles bound before the assertion.
        Activity home = Robolectric.buildActivity(Class.forName(found.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recycler);
        assertEquals("Gallery", ((TextView) Screens.gridItem(tiles, 0)).getText().toString());
    }

    @Test
    public void glideModulePrefersArgb8888() {
        final DecodeFormat[] chosen = new DecodeFormat[1];
        // The subclass records the format it receives, because the builder offers no way to read
        // the choice back.
        GlideBuilder builder = new GlideBuilder(RuntimeEnvironment.getApplication()) {
            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat format) {
                chosen[0] = format;
                return super.setDecodeFormat(format);
            }
        };
        new GlideConfiguration().applyOptions(RuntimeEnvironment.getApplication(), builder);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, chosen[0]);
    }

    @Test
    public void audioItemGoesThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        // The item is read from the still-empty parcel, written back as a typed object, then read
        // again from position 0.
        parcel.writeTypedObject(AudioItem.CREATOR.createFromParcel(parcel), 0);
        parcel.setDataPosition(0);
        assertNotNull(parcel.readTypedObject(AudioItem.CREATOR));
        // Reading stops exactly at the end of the data, so writing and reading handle the same
        // fields.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }
}
