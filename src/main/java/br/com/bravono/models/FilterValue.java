/*
 * Represents one selectable option of a filter, deserialized by Gson or created from a payment
 * method list. Two values count as equal when their name and param match, whatever their text,
 * colour or flags. hashCode combines the same two fields so that it agrees with equals. Parceling
 * writes the six strings and then the two booleans as bytes, and the Parcel constructor reads them
 * back in the same order.
 */
package br.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterValue implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("txt")
    public String text;

    @SerializedName("param")
    public String param;

    @SerializedName("payment_methods_allowed")
    public String paymentMethodsAllowed;

    @SerializedName("selection_warning")
    public String selectionWarning;

    @SerializedName("color")
    public String color;

    @SerializedName("default")
    public boolean defaultChecked;

    @SerializedName("selected")
    public boolean selected;

    public FilterValue() {

    }

    /**
     * Because selected and defaultChecked are ignored here, a value that came back through a
     * Parcel as a different object still equals its counterpart.
     */
    @Override public boolean equals(Object obj) {
        if(this == obj)
            return true;

        if(obj == null || getClass()!=obj.getClass())
            return false;

        FilterValue that = (FilterValue) obj;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return param != null ? param.equals(that.param) : that.param == null;
    }

    /**
     * Null fields contribute 0. Example: name null and param "x" gives 31 * 0 + 120 = 120.
     */
    @Override public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (param != null ? param.hashCode() : 0);
        return result;
    }

    /**
     * The list must not be null, because its size is read first. Only param (from type) and text
     * (from label) are filled, so name stays null and equality between these values depends on
     * param alone.
     */
    public static FilterValue[] fromPaymentMethods(List<PaymentMethod> paymentMethods) {
        FilterValue[] filterValues = new FilterValue[paymentMethods.size()];

        for (int i = 0; i < filterValues.length; i++) {
            FilterValue value = new FilterValue();
            value.param = paymentMethods.get(i).type;
            value.text = paymentMethods.get(i).label;

            filterValues[i] = value;
        }

        return filterValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.text);
        dest.writeString(this.param);
        dest.writeString(this.paymentMethodsAllowed);
        dest.writeString(this.selectionWarning);
        dest.writeString(this.color);
        // Booleans go out as one byte, 1 or 0, and the constructor reads any nonzero byte as true.
        dest.writeByte(this.defaultChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Field order must match writeToParcel exactly, or every later field is read into the wrong
     * place.
     */
    protected FilterValue(Parcel in) {
        this.name = in.readString();
        this.text = in.readString();
        this.param = in.readString();
        this.paymentMethodsAllowed = in.readString();
        this.selectionWarning = in.readString();
        this.color = in.readString();
        this.defaultChecked = in.readByte() != 0;
        this.selected = in.readByte() != 0;
    }

    public static final Creator<br.com.bravono.models.FilterValue> CREATOR = new Creator<br.com.bravono.models.FilterValue>() {
        @Override
        public br.com.bravono.models.FilterValue createFromParcel(Parcel source) {
            return new br.com.bravono.models.FilterValue(source);
        }

        @Override
        public br.com.bravono.models.FilterValue[] newArray(int size) {
            return new br.com.bravono.models.FilterValue[size];
        }
    };
}
