package br.com.bravono.domain.experiments.model;

/**
 * The values an experiment is stored with.
 */
public enum ExperimentState {
    ENABLED,
    DISABLED
}
