/*
 * Ride response error that carries the list of form fields it concerns.
 */
package br.com.bravono.infrastructure.network.exception;

import br.com.bravono.domain.config.model.FormField;

import java.util.List;

public class InvalidCorporateParametersException extends RideResponseException {

    /**
     * Stays null when the no-argument constructor is used, so callers of getFields must handle
     * null.
     */
    private List<FormField> mFields;

    public InvalidCorporateParametersException(List<FormField> fields) {
        this.mFields = fields;
    }

    public InvalidCorporateParametersException() {

    }

    public List<FormField> getFields() {
        return mFields;
    }
}
