package br.com.bravono.infrastructure.network.response.driver;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Driver positions response with a list of nearby driver profiles.
 */
public class DriverPositions {

    @SerializedName("drivers_position")
    public List<DriverProfile> driversPosition;
}
