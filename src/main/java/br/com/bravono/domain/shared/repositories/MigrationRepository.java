package br.com.bravono.domain.shared.repositories;

import io.reactivex.Single;

/**
 * The data of a customer who comes from the previous app, sent along on sign-in and sign-up.
 */
public interface MigrationRepository {
    boolean isMigrationUser();

    Single<String> getMigrationData();

    /**
     * Value of the migration parameter; empty when there is none.
     */
    String getMigrationValue();

    /**
     * Name of the parameter that carries the migration value.
     */
    String getMigrationParam();
}
