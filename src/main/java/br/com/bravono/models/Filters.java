/*
 * Groups the four filter categories (payment, service, extra, destination) with an optional tip.
 * Each can be filled by Gson, copied from a FiltersResponse, or rebuilt from a Parcel.
 * resetFilters restores every category's default selection and drops the tip.
 */
package br.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.bravono.domain.config.model.Tip;
import br.com.bravono.infrastructure.network.response.model.FiltersResponse;

import com.google.gson.annotations.SerializedName;

public class Filters implements Parcelable {
    /**
     * Each category starts as an empty Filter, so a Filters object from the no-arg constructor has
     * no null categories.
     */
    @SerializedName("payment")
    public Filter payment = new Filter();

    @SerializedName("service")
    public Filter service = new Filter();

    @SerializedName("extra")
    public Filter extra = new Filter();

    @SerializedName("destination")
    public Filter destination = new Filter();

    @SerializedName("tip")
    public Tip tip;

    public Filters() {

    }

    /**
     * Each category is handed to Filter(FilterResponse), which reads its fields directly, so the
     * response must supply all four categories. The tip is copied only when present, and otherwise
     * stays null.
     */
    public Filters(FiltersResponse filters) {
        payment = new Filter(filters.getPayment());
        service = new Filter(filters.getService());
        extra = new Filter(filters.getExtra());
        destination = new Filter(filters.getDestination());

        if (filters.getTip() != null)
            tip = new Tip(filters.getTip());
    }

    public void resetFilters() {
        payment.resolveSelection();
        service.resolveSelection();
        extra.resolveSelection();
        destination.resolveSelection();
        // The tip is cleared instead of reset, so after this call it is null until it is set
        // again.
        tip = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records each object's class along with its contents, which lets a null tip
     * be written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(payment, flags);
        dest.writeParcelable(service, flags);
        dest.writeParcelable(extra, flags);
        dest.writeParcelable(destination, flags);
        dest.writeParcelable(tip, flags);
    }

    /**
     * Reads must follow the write order. The class loaders are what let readParcelable locate the
     * Filter and Tip classes.
     */
    private Filters(Parcel in) {
        payment = in.readParcelable(Filter.class.getClassLoader());
        service = in.readParcelable(Filter.class.getClassLoader());
        extra = in.readParcelable(Filter.class.getClassLoader());
        destination = in.readParcelable(Filter.class.getClassLoader());
        tip = in.readParcelable(Tip.class.getClassLoader());
    }

    public static final Creator<Filters> CREATOR = new Creator<Filters>() {
        @Override
        public Filters createFromParcel(Parcel source) {
            return new Filters(source);
        }

        @Override
        public Filters[] newArray(int size) {
            return new Filters[size];
        }
    };
}
