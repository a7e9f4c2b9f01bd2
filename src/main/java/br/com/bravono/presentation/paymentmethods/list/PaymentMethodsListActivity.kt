/*
 * Shows the user's saved credit cards in a list and passes each user action to an injected
 * presenter, which answers through the View callbacks that refresh the list, toggle the waiting
 * dialog, show errors or navigate away. onCreate binds views and attaches a CreditCardAdapter to
 * the shared creditCards list. onPostCreate then asks the presenter for cards, so the adapter
 * exists before data arrives. A card added on the add screen or through the Visa Checkout fragment
 * leads to a refresh. A long-pressed card is removed only after the user confirms.
 */
package br.com.bravono.presentation.paymentmethods.list

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ListView
import android.widget.Toast
import br.com.bravono.infrastructure.database.model.CreditCardRecord
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils
import br.com.bravono.presentation.base.BaseView
import br.com.bravono.presentation.di.Injectable
import br.com.bravono.presentation.login.LoginActivityArgs
import br.com.bravono.presentation.paymentmethods.addcreditcard.AddPaymentMethodActivity
import br.com.bravono.presentation.paymentmethods.visacheckout.VisaCheckoutFragment
import br.com.bravono.presentation.shared.dialogs.DialogFactory
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.tracking.event.RemoveCardEvent
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnItemLongClick
import com.zebstudios.yaxi.R
import javax.inject.Inject

class PaymentMethodsListActivity : BaseView<PaymentMethodListContract.Presenter>(), Injectable,
        CreditCardAdapter.OnFavoriteCardListener,
        PaymentMethodListContract.View, VisaCheckoutFragment.OnVisaCheckoutListener {

    @Inject
    protected override lateinit var presenter: PaymentMethodListContract.Presenter

    @Inject
    lateinit var easyTracker: EasyTracker

    @BindView(R.id.lv_list)
    lateinit var lvCardRecords: ListView

    /**
     * Assigned in setupAdapter during onCreate, so the null-safe calls only skip work before that.
     */
    private var adapter: CreditCardAdapter? = null
    /**
     * Non-null only while a waiting dialog is shown, which lets showWaitingDialog avoid opening a
     * second one.
     */
    private var waitingDialog: Dialog? = null
    /**
     * Kept so onActivityResult can forward Visa Checkout results to this fragment.
     */
    private var visaCheckoutFragment: VisaCheckoutFragment? = null
    /**
     * The adapter holds this same list instance, so new data must replace its contents in place
     * rather than assign a new list.
     */
    private val creditCards = ArrayList<CreditCardRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_methods)

        ButterKnife.bind(this)

        setupToolbar()
        setupAdapter()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs after onCreate has bound the list and adapter, so presenter callbacks can update
        // them.
        presenter.loadCards()
    }

    private fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupAdapter() {
        adapter = CreditCardAdapter(this, R.layout.row_loading, this, creditCards)
        lvCardRecords.adapter = adapter
    }

    override fun setEmptyViewForListView() {
        lvCardRecords.emptyView = findViewById(R.id.tv_empty)
    }

    override fun showVisaCheckoutButton(profile: String, key: String) {
        visaCheckoutFragment = VisaCheckoutFragment.newInstance(profile, key)
        // Replaces any fragment already in the container, so repeated calls leave one Visa
        // Checkout button.
        supportFragmentManager.beginTransaction().replace(R.id.fl_visa_checkout_container, visaCheckoutFragment!!).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Visa Checkout result is handed back to its fragment
        if (requestCode == 10102) {
            visaCheckoutFragment?.onActivityResult(requestCode, resultCode, data)
        }

        // result of the add payment method screen
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            presenter.refreshCards()
        }
    }

    @OnClick(R.id.bt_add_new_card)
    internal fun onAddCreditButtonClick() {
        val intent = Intent(this, AddPaymentMethodActivity::class.java)
        intent.putExtra("br.com.bravono.extra.DISPLAY_VISA_CHECKOUT", false)
        startActivityForResult(intent, 1001)
    }

    @OnItemLongClick(R.id.lv_list)
    internal fun onRemoveCardLongClick(position: Int): Boolean {
        // If the adapter or the item at this position is null, no prompt is shown.
        adapter?.getItem(position)?.let {
            promptToRemoveCard(it)
        }
        // Returning true consumes the long press, so no normal item click follows it.
        return true
    }

    override fun onFavoriteCard(card: CreditCardRecord) {
        presenter.onFavoriteCard(card)
    }

    override fun trackCardRemoved() {
        easyTracker.send(RemoveCardEvent())
    }

    override fun showErrorMessage(errorMessage: Int) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }

    override fun openLoginAndFinishThisActivity() {
        LoginActivityArgs().start(this)
        close()
    }

    override fun showWaitingDialog() {
        // Repeated calls while a dialog is open do nothing.
        if (waitingDialog == null) {
            waitingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading))
            waitingDialog?.show()
        }
    }

    override fun dismissWaitingDialog() {
        DialogUtils.dismiss(waitingDialog)
        // Cleared so the next showWaitingDialog creates a fresh dialog.
        waitingDialog = null
    }

    override fun close() {
        finish()
    }

    override fun onVisaCheckoutFinished() {
        presenter.refreshCards()
        showDialogWithImage(R.drawable.logo_visa_checkout_g, R.string.add_card_visa_checkout_success)
    }

    private fun promptToRemoveCard(cardRecord: CreditCardRecord) {
        val builder = AlertDialog.Builder(this, com.pelvinex.checkout.R.style.Base_Theme_AppCompat_Light_Dialog)
        builder.setTitle(getString(R.string.dialog_attention))
        builder.setMessage(getString(R.string.dialog_cards_info))
        // The card is removed only on the positive button; the negative button just closes the
        // dialog.
        builder.setPositiveButton(getString(R.string.dialog_yes_please)) { _, _ ->
            presenter.removeCard(cardRecord)
        }
        builder.setNegativeButton(getString(R.string.dialog_no_thanks), null)
        builder.show()
    }

    override fun showCreditCardList(creditCardList: List<CreditCardRecord>) {
        // Clearing and refilling before notifying keeps the adapter's list in step with the
        // presenter's data.
        creditCards.clear()
        creditCards.addAll(creditCardList)
        adapter?.notifyDataSetChanged()
    }

    private fun showDialogWithImage(image: Int, message: Int) {
        val dialog = DialogFactory.createDialogWithImage(image, getText(message))
        dialog.show(supportFragmentManager, dialog.javaClass.name)
    }

    override fun configureFavoriteButton(card: CreditCardRecord) {
        val position = adapter?.getPosition(card)
        if (position != null && position != AdapterView.INVALID_POSITION) {
            // ListView children cover only visible rows, so the index is relative: position 7 with
            // firstVisiblePosition 5 gives child 2. Rows outside the visible range give a null
            // child.
            val childAt = lvCardRecords.getChildAt(position - lvCardRecords.firstVisiblePosition)
            // If the row is not on screen, or its favorite view is not an ImageButton, the method
            // returns without changes.
            val button = childAt?.findViewById<View>(R.id.bt_favorite) as? ImageButton ?: return
            // Updates only this row's button instead of redrawing the whole list.
            adapter?.updateFavoriteButton(button, card, true)
        }
    }
}
