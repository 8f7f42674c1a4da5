/*
 * Stand-in for Glide's builder under the shrunk name that the app's module calls: it holds the
 * decode format (field g) that a module sets.
 */
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class f_2 {
    public DecodeFormat g = DecodeFormat.DEFAULT;
}
