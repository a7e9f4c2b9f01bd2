/*
 * Declares the view and presenter roles for choosing a corporate field option: the presenter loads
 * a field by id and records a choice, and the view shows both.
 */
package br.com.bravono.presentation.ride.call.corporate

import br.com.bravono.domain.config.model.FormField
import br.com.bravono.domain.config.model.CorporateFieldOption
import br.com.bravono.presentation.base.BaseContract

interface ConfirmCorporateOptionContract {
    interface View: BaseContract.View {
        fun setField(field: FormField)
        fun optionSelected(fieldId: String, optionId: String)
    }

    interface Presenter: BaseContract.Presenter {
        fun getField(fieldId: String)
        fun onOptionClicked(fieldId: String, option: CorporateFieldOption)
    }
}
