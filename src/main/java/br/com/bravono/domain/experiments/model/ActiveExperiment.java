package br.com.bravono.domain.experiments.model;

/**
 * The experiments this app version checks, each named as the server names it.
 */
public enum ActiveExperiment {
}
