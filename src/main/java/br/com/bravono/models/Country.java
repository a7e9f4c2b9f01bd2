/*
 * Lists the supported countries, each with a two-letter acronym, a three-letter acronym and a
 * numeric code string, and maps any of those three strings back to its country.
 */
package br.com.bravono.models;

import br.com.bravono.extension.StringExtensionsKt;

public enum Country {
  ARGENTINA("AR", "ARG", "54"),
  BOLIVIA("BO", "BOL", "591"),
  BAHRAIN("BH", "BHR", "973"),
  BRAZIL("BR", "BRA", "55"),
  COLOMBIA("CO", "COL", "57"),
  CHILE("CL", "CHL", "56"),
  EGYPT("EG", "EGY", "20"),
  NIGERIA("NG", "NGA", "234"),
  PERU("PE", "PER", "51"),
  VENEZUELA("VE", "VEN", "58"),
  MEXICO("MX", "MEX", "52"),
  THAILAND("TH", "THA", "66"),
  HONDURAS("HN", "HND", "504"),
  ECUADOR("EC", "ECU", "593"),
  PANAMA("PA", "PAN", "507"),
  GHANA("GH", "GHA", "233"),
  QATAR("QA", "QAT", "974"),
  JORDAN("JO", "JOR", "962"),
  URUGUAY("UY", "URY", "598"),
  COSTA_RICA("CR", "CRI", "506"),
  KENYA("KE", "KEN", "254"),
  PARAGUAY("PY", "PRY", "595"),
  KUWAIT("KW", "KWT", "965"),
  GUATEMALA("GT", "GTM", "502"),
  SAUDI_ARABIA("SA", "SAU", "966");

  private final String mAcronym;
  private final String mAcronymAlternative;
  private final String mCode;

  Country(final String acronym, final String acronymAlternative, final String code) {
    mAcronym = acronym;
    mAcronymAlternative = acronymAlternative;
    mCode = code;
  }

  /**
   * True when the given string equals any of the three values, ignoring case. A null argument
   * matches nothing, since equalsIgnoreCase returns false for null.
   */
  public boolean matches(final String countryCode) {
    return mAcronym.equalsIgnoreCase(countryCode) || mAcronymAlternative.equalsIgnoreCase(countryCode) || mCode.equalsIgnoreCase(countryCode);
  }

  /**
   * Scans the values in declaration order and returns the first match, or null for a null or empty
   * code or one that matches nothing. For example, "bra" and "55" both give BRAZIL.
   */
  public static Country fromCode(final String code) {
    if (StringExtensionsKt.isNotNullOrEmpty(code)) {
      for (final Country country : Country.values()) {
        if (country.matches(code)) {
          return country;
        }
      }
    }

    return null;
  }
}
