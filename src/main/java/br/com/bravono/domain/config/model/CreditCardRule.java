package br.com.bravono.domain.config.model;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Data structure that holds a credit card rule with pattern for credit card number.
 */
public class CreditCardRule {
	public String name;
	public List<String> prefix;

	public enum CardType {
		VISA,
		MASTERCARD,
		AMEX,
		DISCOVER,
		UNKNOWN,
		DINERS,
		ELO,
		CODENSA,
		OCA,
		ALELO
	}

	public Pattern toPattern() {
		if (prefix == null) {
			return null;
		}

		String regex = prefix.toString()
				.replaceAll(",", "\\\\d*|")
				.replaceAll("\\[", "")
				.replaceAll("]", "\\\\d*")
				.replaceAll(" ", "");

		return Pattern.compile(regex);
	}

}
