/* Stand-in for the ad service's settings: the ad placements that the app names. */
package com.mivorio.dev658525.app804637;

public final class AdConfig {
    public enum AdPlacement {
        CONTENT
    }
}
