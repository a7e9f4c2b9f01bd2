/*
 * A serializable holder of one gateway's server data as public fields. getName() and getMessage()
 * return gatewayName and description under other names. additionalFields starts as an empty
 * HashMap, so it is non-null unless a caller replaces it.
 */
package br.com.bravono.domain.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A payment gateway of an area: how cards are processed there.
 */
public class Gateway implements Serializable {

	public String gatewayId;

	public Map<String, String> additionalFields = new HashMap<>();

	public String gatewayName;

	public String gatewayKey;

	public String description;

	public String gatewayCode;

	public String icon1;

	public String icon2;

	public String icon3;

	public String getName() {
		return gatewayName;
	}

	public String getMessage() {
		return description;
	}

}
