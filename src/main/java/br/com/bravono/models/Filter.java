/*
 * Models one filter category and its selectable options, filled by Gson from JSON, copied from a
 * FilterResponse, or rebuilt from a Parcel. Selection state is not kept on the Filter itself but
 * in each FilterValue's selected flag. resolveSelection recomputes those flags from the defaults,
 * and selectValue marks exactly the values equal to one given value. findSelectedValue returns the
 * first selected value, falls back to findDefaultValue, and from there to the first value.
 */
package br.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.bravono.infrastructure.network.response.model.FilterResponse;
import br.com.bravono.infrastructure.network.response.model.FilterValueResponse;
import br.com.bravono.infrastructure.service.utils.helpers.EqualityUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Filter implements Parcelable {
    @SerializedName("name")
    public String name;

    @SerializedName("txt")
    public String text;

    @SerializedName("type")
    public String type;

    @SerializedName("mandatory")
    public String mandatory;

    @SerializedName("default")
    public String defaultValue;

    /**
     * Starts as an empty array, so a Filter from the no-arg constructor, or from Gson with no
     * "values" key, reports zero values instead of null.
     */
    @SerializedName("values")
    public FilterValue[] values = new FilterValue[0];

    public Filter() {

    }

    public Filter(FilterResponse filter) {
        name = filter.getName();
        text = filter.getText();
        type = filter.getType();
        mandatory = filter.getMandatory();
        defaultValue = filter.getDefaultValue();

        values = toFilterValues(filter.getValues());
    }

    /**
     * Copies each response entry field by field into a new FilterValue, keeping list order. A null
     * or empty list yields an empty array, never null.
     */
    private FilterValue[] toFilterValues(List<FilterValueResponse> apiValues) {
        FilterValue[] vals = new FilterValue[0];

        if (apiValues != null && apiValues.size() != 0) {
            List<br.com.bravono.models.FilterValue> list = new ArrayList<>(apiValues.size());

            for (FilterValueResponse apiValue : apiValues) {
                br.com.bravono.models.FilterValue val = new br.com.bravono.models.FilterValue();

                val.name = apiValue.getName();
                val.text = apiValue.getText();
                val.param = apiValue.getParam();
                val.color = apiValue.getColor();
                val.paymentMethodsAllowed = apiValue.getPaymentMethodsAllowed();
                val.defaultChecked = apiValue.isDefaultChecked();
                val.selectionWarning = apiValue.getSelectionWarning();
                val.selected = apiValue.isSelected();

                list.add(val);
            }

            vals = list.toArray(new br.com.bravono.models.FilterValue[list.size()]);
        }

        return vals;
    }

    /**
     * Must read in exactly the order writeToParcel writes: four strings, the typed array, then
     * defaultValue last.
     */
    protected Filter(Parcel in) {
        name = in.readString();
        text = in.readString();
        type = in.readString();
        mandatory = in.readString();
        values = in.createTypedArray(br.com.bravono.models.FilterValue.CREATOR);
        defaultValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(text);
        dest.writeString(type);
        dest.writeString(mandatory);
        dest.writeTypedArray(values, flags);
        dest.writeString(defaultValue);
    }

    /**
     * parseBoolean ignores case and returns false for null, so "TRUE" counts as mandatory while
     * "0", "yes" or null do not.
     */
    public boolean isMandatory() {
        // Accepts both "1" and "true"
        return "1".equals(mandatory) || Boolean.parseBoolean(mandatory);
    }

    public boolean hasValues() {
        return values.length > 0;
    }

    /**
     * Can leave several values selected or none. Example: defaultValue "cash" and a value "card"
     * flagged defaultChecked selects both "cash" and "card", and findSelectedValue then returns
     * whichever comes first in the array.
     */
    public void resolveSelection() {
        for (br.com.bravono.models.FilterValue value: values) {
            value.selected = value.defaultChecked || EqualityUtils.areEqual(value.param, defaultValue);
        }
    }

    /**
     * Returns the value whose param equals defaultValue, otherwise the first value, and null only
     * when there are no values.
     */
    public FilterValue findDefaultValue() {
        for (FilterValue value: values)
            if (value.param.equals(defaultValue))
                return value;

        return hasValues() ? values[0] : null;
    }

    public FilterValue findSelectedValue() {
        for (FilterValue value: values)
            if (value.selected)
                return value;

        return findDefaultValue();
    }

    /**
     * Matches through FilterValue.equals, which compares name and param only, so a copy with
     * different flags still selects its original. Passing null clears every flag.
     */
    public void selectValue(FilterValue filterValue) {
        for (FilterValue value: values)
            value.selected = value.equals(filterValue);
    }

    /**
     * Returns the first value in array order whose param matches, or null when none does.
     */
    public FilterValue findValueByParam(String param) {
        for (FilterValue value: values)
            if (value.param.equals(param))
                return value;

        return null;
    }

    /**
     * Android uses this to rebuild Filter objects, or arrays of them, from a Parcel.
     */
    public static final Creator<br.com.bravono.models.Filter> CREATOR = new Creator<br.com.bravono.models.Filter>() {
        @Override
        public br.com.bravono.models.Filter createFromParcel(Parcel in) {
            return new br.com.bravono.models.Filter(in);
        }

        @Override
        public br.com.bravono.models.Filter[] newArray(int size) {
            return new br.com.bravono.models.Filter[size];
        }
    };
}
