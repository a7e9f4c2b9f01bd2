/*
 * Reads the stored answer for one corporate field id synchronously and returns the repository's
 * nullable value unchanged.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.corporate.CorporateFieldOptionAnswersRepository
import javax.inject.Inject

class GetCorporateFieldOptionAnswer @Inject constructor(private val corporateFieldOptionAnswersRepository: CorporateFieldOptionAnswersRepository) {
    fun execute(fieldId: String): String? = corporateFieldOptionAnswersRepository.getAnswer(fieldId)
}
