/*
 * A Parcelable list of CorporateFields that Gson writes under the key fields. addField appends in
 * call order. getFields returns the live list, not a copy, so changes made through it show in what
 * gets sent. The list starts empty, so a new form serializes as an empty list.
 */
package br.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The corporate fields answered for a ride request.
 */
public class CorporateForm implements Parcelable {

    @SerializedName("fields")
    private List<CorporateField> mFields = new ArrayList<>();

    public CorporateForm() {
    }

    protected CorporateForm(Parcel in) {
        // Replaces the initial empty list with a new ArrayList. Each element is rebuilt through
        // CorporateField.CREATOR, matching writeTypedList in writeToParcel.
        mFields = in.createTypedArrayList(CorporateField.CREATOR);
    }

    public void addField(CorporateField field) {
        mFields.add(field);
    }

    public List<CorporateField> getFields() {
        return mFields;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size and then each field, and createTypedArrayList reads them
        // back in that same order.
        dest.writeTypedList(mFields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CorporateForm> CREATOR = new Creator<CorporateForm>() {
        @Override
        public CorporateForm createFromParcel(Parcel in) {
            return new CorporateForm(in);
        }

        @Override
        public CorporateForm[] newArray(int size) {
            return new CorporateForm[size];
        }
    };
}
