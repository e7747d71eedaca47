/*
 * Parcelable type with no state: writeToParcel writes nothing and createFromParcel reads nothing,
 * so both sides stay in step and every unparcelled copy is a fresh empty instance.
 */
package com.mivorio.dev337735.app648037;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator() {
        @Override
        public AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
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
