package br.com.bravono.domain.voucher;

/**
 * What the customer typed on the sign-up screen. The full name is split at its first space into
 * first and last name.
 */
public class SignUpInfo {

    private final String name;

    private final String email;

    private final String phoneVerified;

    private final String countryCode;

    private final String phone;

    private final String password;

    private final String facebookToken;

    public SignUpInfo(String name, String email, String phoneVerified, String countryCode, String phone,
                      String password, String facebookToken) {
        this.name = name;
        this.email = email;
        this.phoneVerified = phoneVerified;
        this.countryCode = countryCode;
        this.phone = phone;
        this.password = password;
        this.facebookToken = facebookToken;
    }

    public String getFirstName() {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        int space = trimmed.indexOf(' ');
        return space < 0 ? trimmed : trimmed.substring(0, space);
    }

    public String getLastName() {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        int space = trimmed.indexOf(' ');
        return space < 0 ? "" : trimmed.substring(space + 1).trim();
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneVerified() {
        return phoneVerified;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    /**
     * The sign-up screen does not ask for a birth date.
     */
    public String getBirthDate() {
        return null;
    }

    /**
     * The sign-up screen does not ask for a referral code.
     */
    public String getReferralCode() {
        return null;
    }
}
