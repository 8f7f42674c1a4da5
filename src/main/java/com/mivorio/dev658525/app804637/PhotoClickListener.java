/*
 * Callback for a tap on a photo, given the photo's position in its list.
 */
package com.mivorio.dev658525.app804637;

public interface PhotoClickListener {
    void onPhotoClick(int position);
}
