package br.com.bravono.domain.usecases

import br.com.bravono.domain.corporate.CorporateFieldOptionAnswersRepository

class GetCorporateFieldOptionAnswer(private val corporateFieldOptionAnswersRepository: CorporateFieldOptionAnswersRepository) {
    fun execute(fieldId: String): String? = corporateFieldOptionAnswersRepository.getAnswer(fieldId)
}
