package br.com.bravono.presentation.address.search

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import br.com.bravono.domain.location.model.AddressHint
import br.com.bravono.domain.location.model.Position
import br.com.bravono.infrastructure.service.utils.SimpleTextWatcher
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils
import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.address.suggestion.AddressSuggestionsFragment
import br.com.bravono.presentation.di.Injectable
import br.com.bravono.presentation.extensions.hideKeyboard
import br.com.bravono.presentation.extensions.showKeyboard
import br.com.bravono.presentation.shared.activity.BaseActivity
import br.com.bravono.presentation.shared.widgets.AutoCompleteTextViewDelayed
import br.com.bravono.presentation.shared.widgets.core.CircularProgressView
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zebstudios.yaxi.R
import javax.inject.Inject

/**
 * Screen where the user types an address and picks a hint from an autocomplete dropdown, and the
 * chosen address goes back to the calling screen as an OK result. It serves as the presenter's
 * view and as the listener for both the suggestions fragment and the hint adapter.
 */
class SearchAddressActivity : BaseActivity(), SearchAddressContract.View, AddressSuggestionsFragment.AddressSuggestionsListener, SearchAddressContract.View.AddressHintsListener, Injectable {

    @BindView(R.id.autocomplete)
    lateinit var addressHintAutoCompleteView: AutoCompleteTextViewDelayed

    @BindView(R.id.btn_back)
    lateinit var backButton: ImageButton

    @BindView(R.id.btn_clear)
    lateinit var clearButton: ImageButton

    @BindView(R.id.pb_loading)
    lateinit var searchBarProgressView: CircularProgressView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @Inject
    lateinit var presenter: SearchAddressContract.Presenter

    /**
     * Stays null until the presenter calls showAddressHintAutoComplete, so every use goes through
     * a safe call and does nothing before then.
     */
    private var addressHintAdapter: AddressHintAdapter? = null
    /**
     * Parsed from the launching intent in onCreate; onResume and showAddressHintAutoComplete read
     * it, so they depend on onCreate having run first.
     */
    private lateinit var searchArgs: AddressSearchScreen
    /**
     * Assigned only in showProgressDialog; calling hideProgressDialog before any show reads an
     * uninitialized lateinit property and throws.
     */
    private lateinit var progressDialog: Dialog

    override fun getScreenName() = "SearchAddress"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ativity_search_address)
        // Views are bound before anything below touches them, since setupViews and
        // setupAutoCompleteView read them directly.
        ButterKnife.bind(this)

        searchArgs = AddressSearchScreen.fromIntent(intent)
        // Attaching first means any view call the presenter makes from its onCreate already
        // reaches this activity.
        presenter.attachView(this)
        presenter.onCreate(
                searchArgs.currentPosition,
                searchArgs.query,
                searchArgs.isDestination,
                searchArgs.isFavoriteSearch)

        setupViews()
        setupAutoCompleteView()
    }

    override fun onResume() {
        super.onResume()
        // Reopens the hint list on return to the screen, but only if the adapter holds hints: a
        // count of 3 shows the dropdown, while a count of 0 or a null adapter shows nothing.
        showAddressHintDropDown()
        requestAddressHintFocus()
    }

    private fun showAddressHintDropDown() {
        runOnUiThread {
            addressHintAdapter?.run {
                if (count > 0) {
                    addressHintAutoCompleteView.showDropDown()
                }
            }
        }
    }

    private fun requestAddressHintFocus() {
        // Only favorite searches take focus and open the keyboard on resume; other searches leave
        // the field unfocused.
        if (searchArgs.isFavoriteSearch) {
            addressHintAutoCompleteView.requestFocus()
            showKeyboard()
        }
    }

    override fun finishActivity() {
        finish()
    }

    private fun setupViews() {
        searchBarProgressView.visibility = View.GONE
        backButton.visibility = View.VISIBLE
    }

    private fun setupAutoCompleteView() {
        // When the field regains focus with text already in it, filtering runs at once instead of
        // waiting for the next keystroke, so the dropdown can refill.
        addressHintAutoCompleteView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && addressHintAutoCompleteView.text.toString().isNotEmpty()) {
                addressHintAutoCompleteView.filterNow()
            }
        }
        // Every text change, including the ones made in code by setNearAddressText and
        // clearSearchBarText, is sent to the presenter as the full current query.
        addressHintAutoCompleteView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onAddressHintQueryChanged(s.toString())
            }
        })
    }

    override fun setNearAddressText(address: String?) {
        addressHintAutoCompleteView.setText(address)
    }

    override fun setAutoCompleteHint(resString: Int) {
        addressHintAutoCompleteView.setHint(resString)
    }

    override fun showClearButton() {
        clearButton.visibility = View.VISIBLE
    }

    override fun hideClearButton() {
        clearButton.visibility = View.GONE
    }

    override fun showAddressSuggestions(currentPosition: Position, isDestination: Boolean) {
        supportFragmentManager.beginTransaction().replace(R.id.fl_suggestions_fragment, AddressSuggestionsFragment.newInstance(isDestination, currentPosition)).commit()
    }

    override fun showAddressHintAutoComplete(isCustomerLogged: Boolean) {
        // Each call builds a new adapter around the presenter's filter and replaces any earlier
        // adapter along with its hints.
        val adapter = AddressHintAdapter(this, searchArgs.isHomeWorkSearch, presenter.getAddressHintFilter())
        adapter.isCustomerLogged = isCustomerLogged
        adapter.addressHintsListener = this
        addressHintAdapter = adapter
        addressHintAutoCompleteView.setAdapter(addressHintAdapter)
    }

    /**
     * Bound to the toolbar back button as well as the system back key, so both hide the keyboard
     * before leaving.
     */
    @OnClick(R.id.btn_back)
    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }

    @OnClick(R.id.btn_clear)
    override fun clearSearchBarText() {
        // Setting an empty string also fires onTextChanged, so the presenter receives an empty
        // query.
        addressHintAutoCompleteView.setText("")
        addressHintAutoCompleteView.requestFocus()
        showKeyboard()
    }

    override fun finishWithResult(address: SelectableAddress) {
        hideKeyboard()
        // The chosen address is packed into the result intent through AddressSearchScreen, the
        // same type that parsed the launch arguments.
        setResult(Activity.RESULT_OK, AddressSearchScreen(address).build(this))
        finish()
    }

    override fun showProgressDialog() {
        // Each call creates a new dialog and overwrites the field, so hideProgressDialog can
        // dismiss only the most recent one.
        progressDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading))
        progressDialog.show()
    }

    override fun hideProgressDialog() {
        DialogUtils.dismiss(progressDialog)
    }

    override fun showMessageOnSaveFavoriteError() {
        showErrorMessage(R.string.error_on_save_favorite_message)
    }

    override fun showMessageOnSelectAddressError() {
        showErrorMessage(R.string.error_on_select_address_message)
    }

    private fun showErrorMessage(messageId: Int) {
        // Wrapped in runOnUiThread so it can be called from any thread. It also hides the search
        // spinner, which brings back the back button, before showing the toast.
        runOnUiThread {
            setAddressHintSearchProgressVisibility(false)
            val toast = Toast.makeText(this, messageId, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * A pick from the suggestions fragment skips the presenter and finishes at once. Hint clicks
     * instead go through presenter.selectAddressHint.
     */
    override fun onAddressSelected(address: SelectableAddress) {
        finishWithResult(address)
    }

    override fun clearAddressHints() {
        addressHintAdapter?.clearHints()
    }

    override fun showAddressHints(addressHints: List<AddressHint>) {
        addressHintAdapter?.setAddressHints(addressHints)
    }

    override fun onAddressHintClick(addressHint: AddressHint) {
        presenter.selectAddressHint(addressHint)
    }

    override fun onAddAddressHintToFavoriteClick(addressHint: AddressHint) {
        presenter.addAddressHintToFavorites(addressHint)
    }

    override fun showAddressHintSearchProgress() {
        setAddressHintSearchProgressVisibility(true)
    }

    override fun hideAddressHintSearchProgress() {
        setAddressHintSearchProgressVisibility(false)
    }

    /**
     * The spinner and the back button share one spot. While searching, the back button turns
     * INVISIBLE, keeping its space, and the spinner shows; otherwise the spinner is GONE and the
     * back button shows.
     */
    private fun setAddressHintSearchProgressVisibility(isVisible: Boolean) {
        runOnUiThread {
            searchBarProgressView.visibility = if (isVisible) View.VISIBLE else View.GONE
            backButton.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
        }
    }
}
