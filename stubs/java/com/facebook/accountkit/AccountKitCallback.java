// Stand-in for Facebook AccountKit's AccountKitCallback (see AccountKit).
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {
    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
