// Stand-in for Facebook AccountKit's AccountKit (the phone-verification sign-in service, which can't be reached
// from here): it keeps the account whose phone number the stand-in AccountKitActivity verified, hands it to
// getCurrentAccount and forgets it on logOut.
package com.facebook.accountkit;

public final class AccountKit {

    private static Account currentAccount;

    private AccountKit() {
    }

    /** The stand-in AccountKitActivity verified this phone number: it is the current account. */
    public static synchronized void logIn(PhoneNumber phoneNumber) {
        currentAccount = new Account(phoneNumber);
    }

    public static synchronized void logOut() {
        currentAccount = null;
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        Account account;
        synchronized (AccountKit.class) {
            account = currentAccount;
        }
        if (account != null) {
            callback.onSuccess(account);
        } else {
            callback.onError(new AccountKitError("No verified account"));
        }
    }
}
