package br.com.bravono.models;

/**
 * What the splash screen needs to know to pick the next screen: whether a customer is logged in
 * and whether the app holds the permissions it needs.
 */
public class UserState {

    private final boolean loggedIn;
    private final boolean permissions;

    public UserState(boolean loggedIn, boolean permissions) {
        this.loggedIn = loggedIn;
        this.permissions = permissions;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean hasPermissions() {
        return permissions;
    }
}
