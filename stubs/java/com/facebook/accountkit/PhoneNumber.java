// Stand-in for Facebook AccountKit's PhoneNumber (see AccountKit): a phone number with its country calling code.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhoneNumber implements Parcelable {

    /**
     * countryCodeIso is stored and parcelled but has no getter here, unlike AccountKit's
     * PhoneNumber, which returns it from getCountryCodeIso.
     */
    private final String countryCode;
    private final String phoneNumber;
    private final String countryCodeIso;

    public PhoneNumber(String countryCode, String phoneNumber, String countryCodeIso) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.countryCodeIso = countryCodeIso;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        return "+" + countryCode + " " + phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(phoneNumber);
        dest.writeString(countryCodeIso);
    }

    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in.readString(), in.readString(), in.readString());
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };
}
