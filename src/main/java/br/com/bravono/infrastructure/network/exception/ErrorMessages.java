/*
 * Error texts kept as public string constants for inactive customers, unavailable promotions,
 * missing or expired voucher codes, invalid cards and existing users.
 */
package br.com.bravono.infrastructure.network.exception;

public class ErrorMessages {

    public static final String CUSTOMER_NOT_ACTIVE = "Customer Not Active";
    public static final String PROMOTION_NOT_AVAILABLE = "Promotion not available";
    public static final String VOUCHER_DOES_NOT_EXIST = "Voucher does not exist";
    public static final String PROMOTION_CODE_EXPIRED = "Promotional code has expired.";
    public static final String INVALID_CREDIT_CARD = "Invalid credit card";
    public static final String USER_ALREADY_EXISTS = "User already exists.";
}
