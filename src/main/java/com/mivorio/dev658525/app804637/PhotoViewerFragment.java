/*
 * Builds one detail page from its arguments. newInstance packs the path, title, caption and
 * caption visibility into a Bundle, and onCreateView inflates the layout, fills in the texts,
 * applies the visibility and starts the image. The image follows the ImageCache and ImageLoadTask
 * tag protocol: tag the view with the path, take a cached drawable at once if there is one, and
 * otherwise let the task set it later. setCaptionsVisible writes back into the arguments, which
 * survive recreation.
 */
package com.mivorio.dev658525.app804637;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the detail screen: the photo, and an overlay with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_SHOW_CAPTIONS = "showCaptions";

    private ImageCache imageCache;
    private View captionOverlay;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean showCaptions, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_SHOW_CAPTIONS, showCaptions);
        fragment.setArguments(args);
        // The cache is a plain field, not an argument, so it is lost when the system rebuilds the
        // fragment; onCreateView then falls back to the singleton.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View root = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) root.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) root.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionOverlay = root.findViewById(R.id.caption_overlay);
        // force is true because the overlay was just inflated with its layout default, so the
        // stored choice must be applied even though it has not changed.
        setCaptionsVisible(args.getBoolean(ARG_SHOW_CAPTIONS), true);

        ImageView photo = root.findViewById(R.id.photo);
        // Registered on the activity, which supplies the long-press menu for the photo.
        getActivity().registerForContextMenu(photo);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        // The tag is set before asking the cache, since the task only sets its drawable while the
        // tag still equals this path.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.getDrawable(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Clearing the tag on a cache hit means a task started earlier for this view no longer
            // matches and cannot overwrite the image.
            photo.setTag(null);
        }
        return root;
    }

    /**
     * Shows or hides the title and caption overlay. The choice is kept in the arguments, so a
     * restored page keeps it; force updates the view even when the choice is unchanged.
     */
    public void setCaptionsVisible(boolean show, boolean force) {
        // The old value is read before the write. For example, stored true and show false give
        // changed true.
        boolean changed = getArguments().getBoolean(ARG_SHOW_CAPTIONS) != show;
        getArguments().putBoolean(ARG_SHOW_CAPTIONS, show);
        // Before onCreateView the overlay is null, so only the argument changes, and onCreateView
        // applies it later.
        if (captionOverlay != null && (changed || force)) {
            captionOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
