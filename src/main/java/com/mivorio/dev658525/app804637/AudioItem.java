/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR builds a fresh instance
 * through the private constructor, so a parcel round trip keeps only the type.
 */
package com.mivorio.dev658525.app804637;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public Object[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
