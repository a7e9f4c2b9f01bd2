package br.com.bravono.domain.shared;

import java.util.List;

/**
 * Groups every error found while checking the sign-up fields.
 */
public class SignUpException extends Exception {

    private final List<Exception> errors;

    public SignUpException(List<Exception> errors) {
        this.errors = errors;
    }

    public List<Exception> getErrors() {
        return errors;
    }
}
