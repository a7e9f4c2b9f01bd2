/*
 * Defines a single callback that is run once the user has been authenticated.
 */
package com.pelvinex.checkout;

interface AuthCallback {

    void onAuthenticated();
}
