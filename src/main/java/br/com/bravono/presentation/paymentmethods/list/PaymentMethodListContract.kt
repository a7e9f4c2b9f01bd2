package br.com.bravono.presentation.paymentmethods.list

import br.com.bravono.infrastructure.database.model.CreditCardRecord
import br.com.bravono.presentation.base.BaseContract

/**
 * The payment methods screen: the customer's cards, removing a card, choosing the favorite card
 * and, where the area offers it, the card network checkout button.
 */
interface PaymentMethodListContract {

    interface View : BaseContract.View {
        fun showCreditCardList(creditCardList: List<CreditCardRecord>)

        fun setEmptyViewForListView()

        fun configureFavoriteButton(card: CreditCardRecord)

        fun showVisaCheckoutButton(profile: String, key: String)

        fun trackCardRemoved()

        fun showErrorMessage(errorMessage: Int)

        fun openLoginAndFinishThisActivity()

        fun showWaitingDialog()

        fun dismissWaitingDialog()

        fun close()
    }

    interface Presenter : BaseContract.Presenter {
        fun loadCards()

        fun refreshCards()

        fun onFavoriteCard(card: CreditCardRecord)

        fun removeCard(cardRecord: CreditCardRecord)
    }
}
