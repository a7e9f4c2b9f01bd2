/*
 * One menu entry with a label, a link and an icon. Gson fills it from the JSON keys of the same
 * names, and it can be passed between Android components as a Parcelable.
 */
package br.com.bravono.presentation.menu.dynamic.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DynamicMenuItem implements Parcelable {
    @SerializedName("label")
    public String label;

    @SerializedName("link")
    public String link;

    @SerializedName("icon")
    public String icon;

    /**
     * The no-argument constructor lets Gson create instances before it sets the fields.
     */
    public DynamicMenuItem() {
    }

    protected DynamicMenuItem(Parcel in) {
        // Reads in the same order that writeToParcel writes: label, link, icon. Changing one order
        // without the other mixes up the fields.
        label = in.readString();
        link = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(link);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Required by the Parcelable contract to rebuild single items and arrays from a Parcel.
     */
    public static final Creator<DynamicMenuItem> CREATOR = new Creator<DynamicMenuItem>() {
        @Override
        public DynamicMenuItem createFromParcel(Parcel in) {
            return new DynamicMenuItem(in);
        }

        @Override
        public DynamicMenuItem[] newArray(int size) {
            return new DynamicMenuItem[size];
        }
    };
}
