/*
 * Stores the experiments the server assigned, reactively. Saving and removing finish as
 * Completables, while fetching and checking whether one ActiveExperiment is enabled return
 * Singles.
 */
package br.com.bravono.domain.experiments.model;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface ExperimentsRepository {
    Completable saveExperiments(List<Experiment> experiments);

    Single<List<Experiment>> fetchExperiments();

    Completable removeExperiments();

    Single<Boolean> isExperimentEnabled(ActiveExperiment experimentName);
}
