/*
 * Saves one answer for a corporate field option by handing the field id and answer straight to the
 * injected repository.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.corporate.CorporateFieldOptionAnswersRepository
import javax.inject.Inject

class AddCorporateFieldOptionAnswer @Inject constructor(private val corporateFieldOptionAnswersRepository: CorporateFieldOptionAnswersRepository) {
    fun execute(fieldId: String, answer: String) {
        corporateFieldOptionAnswersRepository.saveAnswer(fieldId, answer)
    }
}
