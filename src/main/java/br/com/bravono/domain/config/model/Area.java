/*
 * Holds a service area's configuration as read by Gson, and decides whether a geohash lies inside
 * the area by prefix matching against its geohash list. The array, map and object fields start
 * with empty defaults, so lookups such as getGateway and isSnapToRoadEnabled work when the JSON
 * omits them. Equality, hash and string form all rest on code alone.
 */
package br.com.bravono.domain.config.model;

import br.com.bravono.domain.config.Gateway;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.models.Filters;
import br.com.bravono.models.PaymentRules;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class Area implements Serializable {

	@SuppressWarnings("unused")
	public static class Country2 {

		@SerializedName("acronym")
		public String acronym;

	}

	private static final String FIELD_SNAP_TO_ROAD_ENABLED = "snap_to_road_enabled";

	@SerializedName("name")
	public String name;

	@SerializedName("code")
	public String code;

	@SerializedName("country")
	public Country2 country;

	@SerializedName("csymbol")
	public String currencySymbol;

	@SerializedName("geohashes")
	public String[] geohashes = new String[0];

	@SerializedName("request_options")
	public Filters requestOptions = new Filters();

	@SerializedName("payments")
	public Gateway[] gateways = new Gateway[0];

	@SerializedName("payment_rules")
	public PaymentRules paymentRules = new PaymentRules();

	@SerializedName("easy_locus_key")
	public String authLocusToken;

	@SerializedName("gps_accuracy")
	public float gpsAccuracy;

	@SerializedName("contact_url")
	public String contactEmail;

	@SerializedName("conditions_url")
	public String conditionsUrl;

	@SerializedName("privacy_policy_url")
	public String privacyUrl;

	@SerializedName("fare_estimate")
	public boolean fareEstimateEnabled;

	@SerializedName("additional_fields")
	public Map<String, String> additionalFields = new HashMap<>();

	@SerializedName("visa_checkout_enabled")
	public boolean isVisaCheckoutEnabled;

	@SerializedName("visa_checkout_profile")
	public String visaCheckoutProfile;

	/**
	 * An empty geohash text, as judged by isEmptyText, matches any non-null area. Any other value
	 * is decided by isInGeohash.
	 */
	public static boolean matchesLocation(Area area, String geohash) {
		return area != null && (StringExtensionsKt.isEmptyText(geohash) || area.isInGeohash(geohash));
	}

	/**
	 * Only the first gateway is used. With none configured, a new default Gateway is returned
	 * instead of null.
	 */
	public Gateway getGateway() {
		return hasGateways() ? gateways[0] : new Gateway();
	}

	public boolean hasGateways() {
		return gateways.length > 0;
	}

	/**
	 * A location is inside when its geohash starts with any area prefix. For example, "abc12"
	 * matches an entry "abc" but not "abd". Input without text per hasText returns false.
	 */
	public boolean isInGeohash(String geohash) {
		if (StringExtensionsKt.hasText(geohash)) {
			for (String geo : geohashes) {
				if (geohash.startsWith(geo)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * A missing key gives null, which parseBoolean reads as false. Only the text "true", ignoring
	 * case, enables it.
	 */
	public boolean isSnapToRoadEnabled() {
		return Boolean.parseBoolean(additionalFields.get(FIELD_SNAP_TO_ROAD_ENABLED));
	}

	/**
	 * Null codes on both sides count as equal. hashCode uses the same field (0 for null), so
	 * hashed collections stay consistent.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}

		if (object == null || getClass() != object.getClass()) {
			return false;
		}

		Area area = (Area) object;

		return code != null ? code.equals(area.code) : area.code == null;
	}

	@Override
	public int hashCode() {
		return code != null ? code.hashCode() : 0;
	}

	@Override
	public String toString() {
		return code;
	}

}
