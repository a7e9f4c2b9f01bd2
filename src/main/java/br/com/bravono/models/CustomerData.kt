/*
 * A mutable holder for every stored customer field. Gson reads and writes it through the
 * @SerializedName keys, not the Kotlin property names. Every field has a default, so the class has
 * a no-argument constructor, and keys missing from the JSON stay null or false.
 */
package br.com.bravono.models

import br.com.bravono.domain.location.model.FavoriteAddress
import com.google.gson.annotations.SerializedName

/**
 * The customer as it is stored on the device (see CustomerDataMapper). The JSON names are the
 * ones of Customer, so the stored text reads back as a Customer.
 */
class CustomerData {
    @SerializedName("id")
    var id: String? = null

    /**
     * The property is sessionToken, but the key read and written is token.
     */
    @SerializedName("token")
    var sessionToken: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("pin")
    var pin: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("phoneDdi")
    var phoneDdi: String? = null

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    /**
     * Stored under name although the property is firstName; renaming the key would stop earlier
     * saved data from reading back.
     */
    @SerializedName("name")
    var firstName: String? = null

    /**
     * The key is photoUrl, not the property name photo.
     */
    @SerializedName("photoUrl")
    var photo: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("countryCode")
    var countryCode: String? = null

    /**
     * Booleans default to false, which is also what a missing key leaves.
     */
    @SerializedName("isPhoneVerified")
    var isPhoneVerified: Boolean = false

    @SerializedName("isCorporate")
    var isCorporate: Boolean = false

    @SerializedName("currentRideId")
    var currentRideId: String? = null

    @SerializedName("currentRideGeohash")
    var currentRideGeohash: String? = null

    @SerializedName("lastEnteredArea")
    var lastEnteredArea: String? = null

    @SerializedName("googleMapsClientId")
    var googleMapsClientId: String? = null

    /**
     * The key is spelled favoritesAddresses, with an s the property lacks.
     */
    @SerializedName("favoritesAddresses")
    var favoriteAddresses: List<FavoriteAddress>? = null

    @SerializedName("isPreSignup")
    var isPreSignup: Boolean = false

    @SerializedName("corporateLimitType")
    var corporateLimitType: String? = null

    /**
     * The balance is kept as text, not as a number.
     */
    @SerializedName("corporateLimitBalance")
    var corporateLimitBalance: String? = null

    @SerializedName("hasSocialLogin")
    var hasSocialLogin: Boolean = false

    @SerializedName("referralCode")
    var referralCode: String? = null

    @SerializedName("language")
    var language: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("syncedValue")
    var syncedValue: String? = null
}
