package br.com.bravono.presentation.ride.request.estimate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The texts RideEstimateFragment shows: destination, arrival time, route length, fare estimate and
 * the text shared by the share button. Kept in the saved instance state.
 */
class State implements Parcelable {

    String destinationAddress;
    String eta;
    String routeLength;
    String fareEstimate;
    String shareText;

    State() {
    }

    private State(Parcel in) {
        destinationAddress = in.readString();
        eta = in.readString();
        routeLength = in.readString();
        fareEstimate = in.readString();
        shareText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(destinationAddress);
        dest.writeString(eta);
        dest.writeString(routeLength);
        dest.writeString(fareEstimate);
        dest.writeString(shareText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<State> CREATOR = new Creator<State>() {
        @Override
        public State createFromParcel(Parcel in) {
            return new State(in);
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };
}
