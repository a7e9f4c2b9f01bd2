/*
 * Turns a config endpoint response into a GlobalConfig and saves its A/B experiments. parseBody
 * acts only on an OK status: it parses and converts the JSON, attaches company fields, then starts
 * the experiment save; isValid requires the resulting config.
 */
package br.com.bravono.infrastructure.network.result.config;

import android.support.annotation.Nullable;

import br.com.bravono.domain.config.model.GlobalConfig;
import br.com.bravono.domain.experiments.model.Experiment;
import br.com.bravono.domain.usecases.SetExperiments;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.converter.ConfigConverter;
import br.com.bravono.infrastructure.network.converter.experiment.ExperimentConverter;
import br.com.bravono.infrastructure.network.converter.voucher.ConfigFieldConverter;
import br.com.bravono.infrastructure.network.response.config.ConfigResponse;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.presentation.home.Injector;

import java.util.List;

public class ConfigEndpointResult extends AbstractEndpointResult {

    private SetExperiments experimentsUseCase;

    public GlobalConfig config;

    /**
     * The use case comes from the Injector at construction, before any response is parsed.
     */
    public ConfigEndpointResult() {
        experimentsUseCase = Injector.provideSetExperiments();
    }

    @Override
    public void parseBody(@Nullable String response) throws Exception {
        // On any non-OK status config stays null, which makes isValid return false.
        if (getStatusCode() != StatusCode.OK.getCode()) {
            return;
        }

        ConfigResponse rideConfig = JsonParser.fromJson(response, ConfigResponse.class);
        this.config = new ConfigConverter().convertConfig(rideConfig);

        // An empty or missing company params list leaves the corporate fields unset.
        if (rideConfig.companyParams != null && rideConfig.companyParams.size() > 0) {
            this.config.setCorporateFields(ConfigFieldConverter.convertConfigFields(rideConfig.companyParams));
        }

        // Runs after conversion, so an exception from a converter propagates and no experiments
        // are saved.
        saveExperiments(rideConfig);
    }

    private void saveExperiments(ConfigResponse configResponse) {
        List<Experiment> experiments = ExperimentConverter.convert(configResponse.abTests);

        // Fire-and-forget: the save runs on the io scheduler, onErrorComplete drops its errors,
        // and parseBody returns without waiting for it.
        experimentsUseCase.execute(experiments)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorComplete()
                .subscribe();
    }

    @Override
    public boolean isValid() {
        return (super.isValid() && this.config != null);
    }
}
