package br.com.bravono.domain.experiments.model;

/**
 * An A/B test the server assigns to the customer: its name and the value chosen for it.
 */
public class Experiment {

    private final String name;

    private final String value;

    public Experiment(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
