/*
 * Shows a grid of photos bundled as app assets and lets the user open one, share it, or set it as
 * wallpaper from a long-press context menu. onCreate sizes square columns from the display and
 * hands that size to PhotoAdapter, whose holders forward taps to onPhotoClick and build the
 * context menu. onContextItemSelected routes wallpaper requests through a storage-permission check
 * to applyWallpaper, which copies the asset to public storage with prepareImageUri, finds or
 * inserts a MediaStore row for the copy and offers an attach-data chooser, with
 * WallpaperManager.setStream as the last resort. The wallpaperPending flag is shared with
 * WallpaperReceiver so a success toast appears only after a direct set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery153612
        extends MivorioActivity
        implements PhotoClickListener
{
    /**
     * Fixed at true. It gates the share menu entry and, together with wallpaperEnabled, whether
     * holders register a context menu at all.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once, when the class loads. Later changes to the PermissionUtil restriction are not
     * seen by this activity.
     */
    private static boolean wallpaperEnabled = !PermissionUtil.isRestricted();

    /**
     * -1 means no theme has been resolved yet, so onCreate resolves it only on the first pass.
     */
    int themeResId = -1;
    private int selectedIndex = -1;

    private Uri prepareImageUri(int position, boolean nameAsWallpaper)
    {
        Uri imageURI = null;
        String asset = getPhotoPath(position);
        if (asset != "") {
            Uri assetURI = Uri.parse(asset);
            if (assetURI != null) {
                String fileName = assetURI.getLastPathSegment();
                // ext keeps the leading dot, so for sunset.png it is ".png".
                String ext = fileName.substring(fileName.lastIndexOf("."));
                // With nameAsWallpaper the copy is named "wallpaper" plus the asset's extension, so
                // sunset.png becomes wallpaper.png. Without it, the asset's own name is kept.
                if (nameAsWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        ext = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        ext = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    ext = ".jpg";
                }
                File localFile;
                File photoDir;

                // From API 8 the public Pictures directory is asked for directly. Older builds
                // assemble the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    localFile = new File(photoDir, File.separator + "Rainbow Wallpaper");

                } else {
                    localFile = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Rainbow Wallpaper");
                }

                // mkdirs also creates any missing parent folders. Its result is not checked, so a
                // failure shows up later as an IOException from the copy.
                if (!localFile.exists()) {
                    localFile.mkdirs();
                }
                final String dir = localFile.getAbsolutePath();
                final String uri = dir != null ? buildUniqueUri(dir, fileName, ext) : null;
                if (uri != null) {
                    imageURI = Uri.parse(uri);
                    if (imageURI != null) {
                        // Re-derives the target File from the chosen URI, so the copy is written
                        // under the exact unique name.
                        localFile = new File(imageURI.getPath());

                    } else {
                        localFile = null;
                    }
                } else {
                    localFile = null;
                }

                if (localFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package. On
                        // failure the copy and scan are skipped and the failure is shown, but imageURI
                        // is still returned.
                        copyAsset(getResources().getAssets().openFd(asset), localFile);
                        // Asks the media scanner to index the new file, so the MediaStore query in
                        // applyWallpaper can find a row for it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageURI));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return imageURI;
    }

    /**
     * Tries fileName+extension first, then appends 1, 2, … until no file of that name exists in
     * dir. For example, with wallpaper.png and wallpaper1.png present it returns the URI for
     * wallpaper2.png.
     */
    private static String buildUniqueUri(String dir, String fileName, String extension)
    {
        String result = fileName + extension;
        File testFile = new File(dir, result);
        int count = 0;
        while (testFile.exists()) {
            count ++;
            result = fileName + String.valueOf(count) + extension;
            testFile = new File(dir, result);
        }
        return "file://" + dir + File.separator + result;
    }

    /**
     * Streams the asset descriptor into localFile in 8 KB chunks and replaces any existing
     * content. Errors are printed and rethrown, so prepareImageUri can show its failure toast.
     */
    private static void copyAsset(AssetFileDescriptor fd, File localFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try {
            final byte[] buffer = new byte[8192];

            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(localFile));

            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing out also flushes the last buffered bytes to disk. Without this the copy
            // could be truncated.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Position indexes R.array.Gallery153612_photo_files and must be in range. That array must
     * stay aligned, entry by entry, with the index array PhotoAdapter uses for thumbnails, or a
     * menu action would act on a different photo than the one shown.
     */
    private String getPhotoPath(int position)
    {
        String path = "";

        String[] photos = getResources().getStringArray(R.array.Gallery153612_photo_files);

        if (photos[position] != "") {

            // PATH ends with "/", so the result is a path relative to the assets root, usable both
            // by AssetManager.open and in the share URI.
            path = PhotoAdapter.PATH + photos[position];
        }

        return path;
    }

    /**
     * Chooses one of three ways to set the wallpaper. On API 9+ or when WallpaperFallback can
     * handle it, the copied file goes to a chooser. If no activity answers, WallpaperFallback or a
     * direct stream is used. Older devices stream the asset straight to WallpaperManager.
     */
    private void applyWallpaper(int position)
    {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.canHandle()) {
                if (wallpaperEnabled) {
                    Uri fileUri;
                    final String assetPath = getPhotoPath(position);
                    if (assetPath != "") {
                        // wallpaperEnabled is true on this path, so the copy is named wallpaper
                        // plus the asset's extension.
                        fileUri = prepareImageUri(position, wallpaperEnabled);
                        final File file = new File(fileUri.getPath());
                        final String fileName = file.getAbsolutePath();

                        // Looks up an existing MediaStore row whose DATA column equals the copy's
                        // absolute path, so a row indexed by the scan is reused rather than
                        // duplicated.
                        final Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{fileName}, null);


                        Uri contentUri = null;
                        // No row is found when, for example, the scan triggered in prepareImageUri
                        // has not finished yet.
                        if (cursor != null && cursor.moveToFirst()) {
                            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            // A row is inserted only for a file that really exists, so a failed
                            // copy yields no content URI and no chooser.
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.MediaColumns.DATA, fileName);
                                contentUri = getContentResolver().insert(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // Without a content URI nothing further happens and no message is shown.
                        if (contentUri != null) {

                            // ACTION_ATTACH_DATA with an image type lets any app that accepts
                            // images, such as wallpaper pickers, receive the photo. The grant
                            // flags let the chosen app open the content URI.
                            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is started as a new task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooser);
                                return;

                            } catch (ActivityNotFoundException e) {
                                // When WallpaperFallback can handle the request it takes over, and
                                // the direct set below is skipped.
                                if (WallpaperFallback.canHandle()) {
                                    WallpaperFallback.handle(this);
                                    return;
                                }
                                // No activity can take the image, so set the wallpaper directly
                                try {
                                    if (assetPath != "") {

                                        try {
                                            // Set before setStream, so the WALLPAPER_CHANGED
                                            // broadcast that follows shows the success toast. It
                                            // is reset on failure, so a later unrelated wallpaper
                                            // change does not show it.
                                            wallpaperPending = true;
                                            final InputStream input = getResources().getAssets().open(assetPath);
                                            final WallpaperManager wm = WallpaperManager.getInstance(this);
                                            wm.setStream(input);
                                            input.close();
                                        } catch (IOException ioe) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            } else {
                // Devices without the chooser path skip the copy and the MediaStore step and
                // stream the asset directly.
                final String assetPath = getPhotoPath(position);
                if (assetPath != "") {

                    try {
                        wallpaperPending = true;
                        final InputStream input = getResources().getAssets().open(assetPath);
                        final WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(input);
                        input.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Created in onCreate only when the layout has a recycler view.
     */
    PhotoAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * True only from a direct setStream attempt until the next wallpaper-changed broadcast, or
     * until that attempt fails.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Square cell side in pixels and number of grid columns, both computed in onCreate from the
     * display size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing. 0 or any other value selects a vertical list.
     */
    private int layoutMode = 1;

    /**
     * Reacts to ACTION_WALLPAPER_CHANGED. It toasts only when wallpaperPending is set, so changes
     * made through the chooser or by other apps stay silent.
     */
    private final class WallpaperReceiver
            extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Binds one square thumbnail per entry of the photo index array, taking drawables from
     * ImageCache. Taps and context-menu requests go back to the activity through
     * PhotoClickListener and the menu group IDs.
     */
    public static final class PhotoAdapter
            extends RecyclerView.Adapter
    {
        /**
         * Asset folder prefix ending in "/". getPhotoPath and onBindViewHolder both prepend it to
         * file names.
         */
        static final String PATH = "Gallery153612" + "/" + "gallery_804637_658525_153612" + "/";

        public static final class PhotoHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener,
                        View.OnCreateContextMenuListener

        {
            private PhotoClickListener clickListener;
            ImageView thumbnail = null;

            /**
             * size becomes both the width and height of the thumbnail, which keeps every cell
             * square.
             */
            public PhotoHolder(View itemView, int size, PhotoClickListener listener)
            {
                super(itemView);
                this.clickListener = listener;
                itemView.setOnClickListener(this);
                // With both actions disabled no context-menu listener is set, so a long press
                // shows no menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View v)
            {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is
                    // changing. It is passed on unchanged.
                    int indexContentPage = getAdapterPosition();
                    clickListener.onPhotoClick(indexContentPage);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The adapter position is used as the menu item ID, so onContextItemSelected gets
                // it back from getItemId. The group ID tells which action was chosen.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(MENU_GROUP_WALLPAPER, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(MENU_GROUP_SHARE, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;
        private PhotoClickListener clickListener;
        private ImageCache imageCache = null;
        String[] fileNames;
        Resources resources;
        int photoFilesRes = R.array.Gallery153612_photo_index_files;
        private int thumbSize;

        /**
         * Reads the index file names once. Later changes to the resource array are not seen by
         * this adapter.
         */
        public PhotoAdapter(Context context, int size, PhotoClickListener listener)
        {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(photoFilesRes);
            thumbSize = size;
            clickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView)
        {
            View itemView = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoHolder(itemView, thumbSize, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            ImageView iv;
            // The holder's thumbnail may be null if the entry layout has no view with that ID.
            // Binding is then skipped.
            if ((photoHolder != null) && (iv = photoHolder.thumbnail) != null) {
                final String assetPath = PATH + fileNames[position];
                ImageLoadTask task = new ImageLoadTask(iv, assetPath);
                // The tag records the asset the view is waiting for. It is cleared only when the
                // cache returns a drawable straight away.
                iv.setTag(assetPath);
                // When getDrawable returns null, no image is set here and the tag stays in place
                // alongside the task given to the cache.
                final BitmapDrawable bd = imageCache.getDrawable(assetPath, task);
                if (bd != null) {
                    iv.setImageDrawable(bd);
                    iv.setTag(null);
                }
            }
        }

        @Override
        public int getItemCount()
        {
            // The count comes from the index array, so every bound position must also be valid in
            // the photo array used by getPhotoPath.
            return fileNames.length;
        }
    }

    /**
     * Group IDs put on context-menu items. onContextItemSelected switches on them.
     */
    public static final int MENU_GROUP_WALLPAPER = 1;
    public static final int MENU_GROUP_CANCEL = 2;
    public static final int MENU_GROUP_SHARE = 3;

    /**
     * Request code for the pending storage-permission request. The wallpaper branch sets it to 2
     * so the rationale dialog can reuse it.
     */
    int pendingRequest;
    /**
     * The photo position saved while permission is requested, so onRequestPermissionsResult can
     * apply the right wallpaper.
     */
    private int pendingPosition;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered before any wallpaper can be set from this activity, so the success toast for
        // a direct set is not missed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeResId == -1) {
            themeResId = ThemeResolver.resolve(this);
        }
        initViews();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Cells are sized so that at least three fit along the shorter side. On a 1080×1920
            // display, min(360, 640) gives 360, 1080/360 gives 3 columns with no remainder, and
            // width 1080/3 = 360.
            int columnsMax = 3;
            columnWidth = Math.min(display.getWidth() / columnsMax, display.getHeight() / columnsMax);
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < ((double)display.getWidth() / columnWidth)) {
                columnCount++;
            }
            columnWidth = display.getWidth() / columnCount;

            // The item count and cell sizes do not change with content, so the recycler can skip
            // re-measuring itself.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode, where cells sit next to each other.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // Loads ads into the content ad container whether or not the grid was built.
        AdLoader.loadAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the registration in onCreate. Skipping it would leak the receiver.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The item ID carries the adapter position set in onCreateContextMenu. -1 (no position) is
     * handed to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int position = item.getItemId();

        if (position != -1) {
            switch (item.getGroupId()) {
                case MENU_GROUP_WALLPAPER: {
                    if (wallpaperEnabled) {
                        pendingRequest = 2;
                        pendingPosition = position;
                        // Without write permission the action is deferred until the permission
                        // result. Otherwise the wallpaper is applied at once.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // When a rationale is due, a dialog explains why first. Both buttons
                            // share okListener, but only the positive one requests permission, so
                            // Cancel just closes the dialog.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                final String message = getString(R.string.file_save_permission_request);

                                final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery153612.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequest);
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                };
                                android.support.v7.app.AlertDialog.Builder builder;

                                builder = new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener);
                                builder.create().show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                            // The event is reported as handled whether the dialog or the direct
                            // request was shown.
                            return true;
                        } else {
                            applyWallpaper(position);
                            return true;
                        }
                    }
                    // A disabled action still reaches the final return true, so the selection is
                    // consumed without effect.
                    break;
                }
                case MENU_GROUP_CANCEL: {
                    break;
                }
                case MENU_GROUP_SHARE: {
                    if (shareEnabled) {
                        Intent intent;
                        if (shareEnabled) {
                            // Shares the asset through a content URI built from the app's
                            // FileAssetProvider authority plus the asset path. The type is always
                            // image/jpeg, whatever the file extension.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String assetPath = getPhotoPath(position);
                            if (assetPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.mivorio.dev658525.app804637.provider.FileAssetProvider/"
                                                + assetPath));
                                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        } else {
                            intent = null;
                        }

                        if (intent != null) {
                            startActivity(intent);
                            return true;
                        }
                    }
                    break;
                }
                default:
                    return super.onContextItemSelected(item);
            }
            // Every group handled above, including cancel, consumes the event.
            return true;
        }
        // Reached only for items whose ID is -1.
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the content activity by its class name, formed from this class's name plus "_Content",
     * and returns silently if it does not exist. The tapped position travels as the
     * "index_position" extra, and CLEAR_TOP reuses an existing instance of that activity in the
     * back stack.
     */
    @Override
    public void onPhotoClick(int position)
    {
        Intent intent = null;

        Class classContent;
        try {
            String classFQN = "com.mivorio.dev658525.app804637.Gallery153612" + "_Content";
            classContent = Class.forName(classFQN);
        } catch (ClassNotFoundException e) {
            return;
        }
        intent = new Intent(this, classContent);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index_position", position);

        Navigator.open(this, intent);
    }

    /**
     * Request code 2 matches the one sent from the wallpaper menu. An empty grantResults array, as
     * when the request is cancelled, leaves the wallpaper unchanged.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults)
    {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Marks this screen as not being the app's home activity.
     */
    @Override
    protected boolean isHomeActivity()
    {
        return false;
    }

    /**
     * The activity class list comes from a resource array, so it can change without code changes.
     */
    @Override
    public String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType()
    {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitle()
    {
        return getString(R.string.Gallery153612_activity_title);
    }

    /**
     * Applies the shared ThemeHelper with the "none" setting.
     */
    @Override
    protected boolean applyTheme()
    {
        return themeHelper.apply(this, "none");
    }

    @Override
    protected void setContentLayout()
    {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Reloads ads into the same container that onCreate fills.
     */
    @Override
    public void refreshAds()
    {
        super.refreshAds();
        AdLoader.loadAds(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Static, so one ThemeHelper is shared by every instance of this activity.
     */
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
}
