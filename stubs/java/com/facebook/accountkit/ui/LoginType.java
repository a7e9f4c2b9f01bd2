// Stand-in for Facebook AccountKit's LoginType (see com.facebook.accountkit.AccountKit).
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
