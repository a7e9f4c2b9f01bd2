package br.com.bravono.domain.shared;

import java.util.List;

/**
 * Groups every error found while checking the password change fields.
 */
public class EditPasswordException extends Exception {

    private final List<Exception> exceptions;

    public EditPasswordException(List<Exception> exceptions) {
        this.exceptions = exceptions;
    }

    public List<Exception> getExceptions() {
        return exceptions;
    }
}
