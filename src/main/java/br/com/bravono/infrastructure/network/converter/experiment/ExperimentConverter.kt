package br.com.bravono.infrastructure.network.converter.experiment

import br.com.bravono.domain.experiments.model.Experiment
import br.com.bravono.infrastructure.network.response.config.GlobalConfigResponse

/**
 * Conversor de dados de Experiment
 */
object ExperimentConverter {

    /**
     * Converte uma lista de ExperimentData para uma lista de Experiment
     */
    @JvmStatic
    fun convert(experimentDataList: List<GlobalConfigResponse.ExperimentData>?): List<Experiment> =
            experimentDataList?.filter {
                isValid(it)
            }?.map {
                Experiment(it.name!!, it.value!!)
            } ?: emptyList()

    /*
     * Para que um experimento seja tratado como válido ele deve possuir nome e valor
     */
    private fun isValid(e: GlobalConfigResponse.ExperimentData?) =
            e != null &&
                    !e.name.isNullOrBlank() &&
                    !e.value.isNullOrBlank()
}
