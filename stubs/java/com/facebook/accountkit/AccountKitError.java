// Stand-in for Facebook AccountKit's AccountKitError (see AccountKit): why a verification failed.
package com.facebook.accountkit;

public final class AccountKitError {

    private final String userFacingMessage;

    public AccountKitError(String userFacingMessage) {
        this.userFacingMessage = userFacingMessage;
    }

    public String getUserFacingMessage() {
        return userFacingMessage;
    }

    @Override
    public String toString() {
        return userFacingMessage;
    }
}
