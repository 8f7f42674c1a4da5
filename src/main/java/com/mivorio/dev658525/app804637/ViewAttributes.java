package com.mivorio.dev658525.app804637;

/**
 * The attribute arrays of the app's own views, from attrs.xml.
 */
final class ViewAttributes {
    static final class Styleable {
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
