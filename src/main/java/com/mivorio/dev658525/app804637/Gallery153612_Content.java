/*
 * Shows a swipeable gallery of bundled asset photos, one PhotoViewerFragment per page, with a
 * caption toggle, sharing and a set-as-wallpaper action. The file-name array resource sets the
 * page count and the asset paths, and titles and captions come from parallel arrays at the same
 * index. A wallpaper request goes through checkStoragePermission, which may return later through
 * onRequestPermissionsResult, then setAsWallpaper. That method either streams the asset to
 * WallpaperManager or exports it and opens a "Set as" chooser. captionsShown is shared state that
 * is saved, restored and pushed to live fragments.
 */
package com.mivorio.dev658525.app804637;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery153612_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so it is shared by every instance; here it only decides whether the theme has a
     * background image.
     */
    private static ThemeHelper themeHelper = new ThemeHelper();

     /**
      * adapter and pager are created in onCreate, and every handler that uses them relies on
      * onCreate having run first.
      */
     PhotoPagerAdapter adapter;
     PhotoViewPager pager;

    /**
     * Set to 2 by checkStoragePermission before the rationale dialog uses it, which matches the
     * only request code that onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;
    int pendingIndex = -1;

    /**
     * When true, onCreate jumps to the page given by the launching intent's "index_position"
     * extra.
     */
    private boolean restorePosition = true;
    /**
     * Decided once, when the activity is constructed, from PermissionUtil.isRestricted(). It gates
     * the wallpaper menu entries and the whole body of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !PermissionUtil.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * One receiver instance is kept so that the object registered in onCreate is the same one
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on failure or by the
     * receiver. The success toast therefore only follows a direct set started here, not the
     * chooser path.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption visibility. It is overwritten from the saved "CaptionState" in onCreate and
     * onRestoreInstanceState and flipped by the captions menu item.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Fetched in onCreate before the adapter exists and handed to every fragment that getItem
     * creates.
     */
    private ImageCache imageCache = null;

    /**
     * Takes the asset-relative path from getPhotoPath, builds a unique destination name in a
     * Pictures subfolder, copies the asset there and asks the media scanner to index it. dest is
     * set before the copy, so it is returned even when the copy throws; in that case only a toast
     * is shown.
     */
    private Uri exportImage(int index, boolean nameAsWallpaper) {
        // Copy the asset file for the selected image to a file on the SD card. Returns
        // a Uri for the resulting file, or null if output file could not be created.

        String lastSegment;

        // obtain asset Uri for selected photo
        Uri source;
        // An empty path means the index is outside the file list or its entry is empty, and the
        // method returns null.
        String photoAssetFile = getPhotoPath(index);
        if (photoAssetFile != "") {
            source = Uri.parse(photoAssetFile);
            if (source == null) { return null; }
        }
        else { return null; }

        // choose the base name and extension of the file to store this photo as
        String assetName = source.getLastPathSegment();
        // Example: the asset ".../sunset.jpg" gives assetName "sunset.jpg" and assetExt ".jpg".
        String assetExt = assetName.substring(assetName.lastIndexOf("."));
        // With nameAsWallpaper the base name is always "wallpaper" and only the extension comes
        // from the asset, so repeated exports become wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg
        // and so on.
        if (nameAsWallpaper) {
                if (assetName != null && !"".equals(assetName)) {
                    assetExt = assetName.substring(assetName.lastIndexOf("."));
                    lastSegment = "wallpaper";
                } else {
                    lastSegment = "wallpaper";
                    assetExt = ".jpg";
                }
        } else {
            // Otherwise the base name is the whole last segment, extension included, and assetExt
            // is still appended later. For example, "sunset.jpg" is stored as "sunset.jpg.jpg".
            if (assetName == null || "".equals(lastSegment = assetName)) {
                lastSegment = "image";
                assetExt = ".jpg";
            }
        }
        // determine target directory for wallpapers
        File storageDir;
        // From API 8 the public Pictures directory is used. Older versions build the same path by
        // hand under the external storage root, and both end in the same subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Rainbow Wallpaper");
        } else {
            storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Rainbow Wallpaper");
        }
        // Creates the folder and any missing parents on the first export.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // Get unique filename in target directory
        String filePath = storageDir.getAbsolutePath();
        if (filePath != null) {
            filePath = uniqueFilePath(filePath, lastSegment, assetExt);
        }

        // create a valid Uri for target file...
        Uri dest = null;
        File destFile = null;
        if (filePath != null) {
            dest = Uri.parse(filePath);
            if (dest != null) {
                destFile = new File(dest.getPath());
            }
        }
        if (destFile != null) {
            // copy asset to destfile
            try {
                // An IOException from openFd or from the copy is caught below and reported with a
                // toast, not rethrown.
                copyAssetToFile(getResources().getAssets().openFd(photoAssetFile), destFile);
                // let MediaScanner know a new file was added, so it is indexed (in background)
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dest));
            }
            catch (IOException e){
                e.printStackTrace();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return dest;
    }
    private static String uniqueFilePath (String destPath, String baseName, String suffix) {
        String testName = baseName + suffix;
        File testFile = new File(destPath, testName);
        int i = 0;
        while (testFile.exists()) {
            i++;
            testName = baseName + i + suffix;
            testFile = new File(destPath, testName);
        }
        return "file://" + destPath + File.separator + testName;
    }

    /**
     * instantiateItem returns the fragment the FragmentManager already holds for that position, or
     * creates one through getItem, and refreshes fragmentCache. Indexes outside 0..count-1 are
     * ignored, so onPageScrolled can pass pos + 1 while on the last page.
     */
    private void applyFragmentState (int index, boolean showCaptions, boolean forceUpdate) {
        // Apply changes to fragment views (show or hide caption overlay, etc.)
        if (index >= 0 && index < adapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) adapter.instantiateItem(pager, index);
            if (frag != null) { frag.setCaptionsVisible(showCaptions, forceUpdate); }
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. The finally block closes the input before the
     * output, and an IOException from the copy or from closing is printed and rethrown to the
     * caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File destFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(source.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            int readSize;
            while ((readSize = is.read(buffer)) != -1) {
                // Only readSize bytes are written, because the last read usually fills just part
                // of the buffer.
                os.write(buffer, 0, readSize);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) { is.close(); }
                if (os != null) { os.close(); }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds an image/jpeg ACTION_SEND whose stream is a content Uri made of the app provider's
     * authority followed by the asset-relative path, then wraps it in a chooser. Returns null when
     * sharing is off or the index has no asset.
     */
    private Intent createShareIntent (int index) {
        Intent shareIntent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String assetFile = getPhotoPath(index);
                if (assetFile != "") {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev658525.app804637.provider.FileAssetProvider/" + assetFile));
                } else {
                    shareIntent = null;
                }
            }
        }
        if (shareIntent != null) {
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return shareIntent;
    }
    /**
     * Reads the file-name array on each call. It returns "" for an out-of-range index or an empty
     * entry, and otherwise the fixed folder prefix plus the entry. PhotoPagerAdapter.getItem
     * builds the same prefix, so the two must change together.
     */
    private String getPhotoPath (int index) {
        String assetFile = "";
        String[] fileList = getResources().getStringArray(R.array.Gallery153612_photo_files);
        if (index >= 0 && index < fileList.length && fileList[index] != "") {
            assetFile = ("Gallery153612" + "/gallery_804637_658525_153612" + "/" + fileList[index]);
        }
        return assetFile;
    }
    private void setAsWallpaper (int index) {
        // This method exports the selected wallpaper to external storage,
        // scans it in, and then opens the "Set As..." intent.
        if (wallpaperEnabled) {
            // Direct path: runs only below Gingerbread and only when WallpaperFallback cannot
            // handle the request. It streams the asset into WallpaperManager and marks
            // wallpaperPending so the receiver can confirm success.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.canHandle()) {
                String assetFile = getPhotoPath(index);
                if (assetFile != "") {
                    try {
                        wallpaperPending = true;
                        // stream the asset straight to the wallpaper manager
                        InputStream photoStream = getResources().getAssets().open(assetFile);
                        WallpaperManager.getInstance(this).setStream(photoStream);
                        photoStream.close();
                    }
                    catch (IOException wpe ) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (wallpaperEnabled) {
                // All other versions export the image first, because the "Set as" chooser needs a
                // content Uri that other apps can open.
                String assetFile = getPhotoPath(index);
                if (assetFile != "") {
                    // create scanned media file to use with "ACTION_ATTACH_DATA"
                    Uri wallpaperUri = exportImage(index, wallpaperEnabled);
                    File wallpaperFile = new File(wallpaperUri.getPath());

                    Uri contentUri = null;
                    String filePath = wallpaperFile.getAbsolutePath();
                    // Looks for a MediaStore row whose DATA column equals the exported path. The
                    // scan broadcast sent by exportImage runs in the background, so the row may
                    // not exist yet.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{ MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{ filePath }, null );
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        contentUri = Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id) );
                    } else {
                        // When the row is not indexed yet, a row holding only the DATA path is
                        // inserted to get a content Uri right away.
                        if (wallpaperFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            contentUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
                        }
                    }
                    // The cursor is closed on both the found and the inserted branch.
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (contentUri != null) {
                        // create and startActivity to present "Set As..." chooser
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        // ACTION_ATTACH_DATA with the MediaStore Uri lets the user choose a
                        // wallpaper or other "Set as" target. The grant flags let the chosen app
                        // open that Uri.
                        wallpaperIntent.setDataAndType(contentUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        wallpaperIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                        wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(wallpaperIntent);
                        }
                        catch (ActivityNotFoundException e) {
                            // If no activity can take the chooser, WallpaperFallback gets the
                            // first try. Otherwise the same direct WallpaperManager stream used on
                            // old versions is attempted.
                            if (WallpaperFallback.canHandle()) {
                                WallpaperFallback.handle(this);
                                return;
                            }
                            try {
                                String assetFile2 = getPhotoPath(index);
                                if (assetFile2 != "") {
                                    try {
                                        wallpaperPending = true;
                                        // stream the asset straight to the wallpaper manager
                                        InputStream photoStream = getResources().getAssets().open(assetFile2);
                                        WallpaperManager.getInstance(this).setStream(photoStream);
                                        photoStream.close();
                                    } catch (IOException wpe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException npe) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If write-storage permission is already granted, the wallpaper is set for the current page
     * immediately. Otherwise permission is requested with code 2, and the work continues in
     * onRequestPermissionsResult. A rationale dialog is shown first when the system says one is
     * needed.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only the OK button requests permission; Cancel just dismisses the dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The listener is attached to both buttons, but only the positive one
                        // requests the permission.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery153612_Content.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, clickListener)
                    .setNegativeButton(android.R.string.cancel, clickListener)
                    .create()
                    .show();
            }
            else {
                // The literal 2 must match permissionRequestCode and the case in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        }
        else {
            // Runs on the page that is current now; the permission path instead uses the page that
            // is current when the result arrives.
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged (int state) {
    }

    @Override
    public final void onPageScrolled (int pos, float posOffset, int posOffsetPixels) {
        // During a swipe, both the page at pos and the page coming in at pos + 1 get the current
        // caption state without forcing, so a page sliding into view already matches the toggle.
        applyFragmentState(pos, captionsShown, false);
        applyFragmentState(pos + 1, captionsShown, false);
    }

    @Override protected final boolean isDetailActivity () { return true; }

    @Override
    public final void onPageSelected (int pos) {
        pager.e = null;
        // Selecting a page applies the caption state without forcing, in case the fragment missed
        // an earlier toggle.
        applyFragmentState(pos, captionsShown, false);
    }

    @Override public final String[] getActivityClasses () { return getResources().getStringArray(R.array.activity_000_classes); }

    @Override protected final String getActivityType () { return "Photo"; }

    @Override protected final String getActivityTitle () { return getString(R.string.Gallery153612_activity_title); }

    @Override protected final boolean hasBackgroundImage () { return themeHelper.isEnabled(this, "none"); }

    @Override protected final void setContentLayout () { setContentView(R.layout.photo_main); }

    @Override
    protected final int getThemeStyle () {
        // Pinned variants replace the two unpinned detail styles; any other style is returned
        // unchanged.
        int result = super.getThemeStyle();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }

    @Override
    public final void refreshAds () {
        super.refreshAds();
        // Reloads the content ad slot after the base class refresh, as onCreate does on first
        // load.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected (MenuItem item) {
        int selectedItem = pager.getCurrentItem();
        // Group ids match those added in onCreateContextMenu. The cancel group is consumed and
        // does nothing, and an unknown group goes to the superclass.
        if (selectedItem != -1) {
            // Group ids match onCreateContextMenu. The cancel group is consumed and does nothing.
            switch (item.getGroupId()) {
                case Gallery153612.MENU_GROUP_WALLPAPER:
                    if (wallpaperEnabled) {
                        // Share, unlike the wallpaper action, needs no storage permission, because
                        // it streams through the content provider.
                        checkStoragePermission();
                    }
                    break;
                case Gallery153612.MENU_GROUP_CANCEL:
                    break;
                case Gallery153612.MENU_GROUP_SHARE:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(selectedItem);
                        if (shareIntent != null) startActivity(shareIntent);
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Without a saved bundle the value comes from captionsEnabled. With a bundle that lacks
        // the key the default is true.
        captionsShown = (savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled);
        // imageCache and captionsShown must be set before the adapter is created, since getItem
        // passes both to each new fragment.
        imageCache = ImageCache.getInstance(this);
        // register receiver to listen for wallpaper change events
        IntentFilter wallpaperChangeIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; these two calls must stay paired, or
        // Android reports a leaked receiver.
        registerReceiver(wallpaperReceiver, wallpaperChangeIntentFilter);

        // Create the adapter that will return a fragment for each photo.
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the photo adapter.
        pager = findViewById(R.id.pager);
        // Converts 16dp to pixels for the gap between pages; for example, a density of 2.0 gives
        // 32 px.
        int imageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(imageMargin);
        pager.setAdapter(adapter);

        // The listener is attached before the jump below, so moving to the requested page reaches
        // onPageSelected.
        pager.setOnPageChangeListener(this);
        if (restorePosition) {
            Bundle pagerArgs = getIntent().getExtras();
            // -1 stands for "no extra", and the pager then stays on page 0.
            int pagerOffset = -1;
            if (pagerArgs != null) {
                pagerOffset = pagerArgs.getInt("index_position", -1);
            }
            if (pagerOffset != -1) {
                pager.setCurrentItem(pagerOffset, false);
            }
        }
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Items are added only when the matching feature is enabled, so onContextItemSelected
        // rechecks the same flags. No cancel item is added here.
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) menu.add(Gallery153612.MENU_GROUP_WALLPAPER, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        if (shareEnabled) menu.add(Gallery153612.MENU_GROUP_SHARE, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null )
        {
            // The captions and wallpaper items come from the menu resource and are removed when
            // disabled. Share is added in code with id R.id.share so onOptionsItemSelected can
            // match it.
            if (!captionsEnabled) menu.removeItem(R.id.captions);
            if (!wallpaperEnabled) menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
            MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if( share != null ) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (share != null) {
                    share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    share.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                break;
            case R.id.captions:
                // The toggle forces an update on the current page. Every other live fragment found
                // in fragmentCache is updated without forcing.
                captionsShown = !captionsShown;
                int currentFragment = pager.getCurrentItem();
                applyFragmentState(currentFragment, captionsShown, true);
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment cached = null;
                    // References can be cleared by destroyItem or by garbage collection, and a
                    // null result is skipped. Pages without a live fragment get the new flag
                    // through getItem or onPageScrolled.
                    WeakReference<Fragment> reference = adapter.fragmentCache.get(i);
                    if (reference != null) {
                        cached = reference.get();
                    }
                    PhotoViewerFragment frag = (PhotoViewerFragment) cached;
                    if (i != currentFragment && frag != null) {
                        frag.setCaptionsVisible(captionsShown, false);
                    }
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause () {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only the first result is checked, since a single permission is requested under
                // code 2.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState (Bundle savedInstanceState) {
        // captionsShown is read back before calling super, under the same key that
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override protected void onResume () { super.onResume(); }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The key "CaptionState" must match the reads in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override protected void onStart () { super.onStart(); }

    @Override protected void onStop () { super.onStop(); }

    /**
     * As an inner class it reads and clears the activity's wallpaperPending. Wallpaper changes
     * made by other apps, or through the chooser, produce no toast because the flag is not set
     * then.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    /**
     * FragmentStatePagerAdapter destroys off-screen fragments but keeps their saved state.
     * fragmentCache maps each position to a weak reference to the last fragment instantiated
     * there, so the activity can reach live fragments without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentCache = new HashMap<>();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Only the reference is cleared; the map entry stays and is replaced on the next
            // instantiateItem for that position.
            WeakReference<Fragment> frag = fragmentCache.get(position);
            if (frag != null) {
                frag.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count is the length of the file array. getItem indexes the title and
            // caption arrays by the same position, so they must be at least as long.
            return getResources().getStringArray(R.array.Gallery153612_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] imageFiles = resources.getStringArray(R.array.Gallery153612_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery153612_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery153612_photo_captions);
                if (imageFiles != null && photoTitles != null && photoCaptions != null) {
                    // Same folder prefix as getPhotoPath, so the fragment and the share and
                    // wallpaper actions see the same asset.
                    String filename = ("Gallery153612" + "/gallery_804637_658525_153612" + "/" + imageFiles[position]);
                    return PhotoViewerFragment.newInstance(filename, photoTitles[position], photoCaptions[position], captionsShown, imageCache);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds, or calls getItem to
            // create one.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment pvf = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> frag = fragmentCache.get(position);
                if (frag != null) {
                    frag.clear();
                }
                // Any older reference for this position is cleared and replaced, so the cache
                // always points to the newest fragment.
                fragmentCache.put(position, new WeakReference<>(pvf));
            }
            return fragment;
        }
    }
}
