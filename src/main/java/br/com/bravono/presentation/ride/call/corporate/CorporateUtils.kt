/*
 * Returns the first option of a form field whose id equals the answer, or null when none matches.
 */
package br.com.bravono.presentation.ride.call.corporate

import br.com.bravono.domain.config.model.FormField
import br.com.bravono.domain.config.model.CorporateFieldOption

object CorporateUtils {

    @JvmStatic
    fun findOption(field: FormField, answer: String): CorporateFieldOption? {
        field.options.forEach { if (it.id == answer) return it }
        return null
    }
}
