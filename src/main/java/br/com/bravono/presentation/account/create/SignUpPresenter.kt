/*
 * Drives the account-creation screen. When creating an account, it validates the form fields and
 * the phone number side by side, marks the failing fields, and submits the sign-up only if both
 * checks pass. On success it stores the customer locally, sends tracking events and navigates
 * home. It also uses the device location to find the area settings, builds the terms text from
 * them and records the terms and privacy URLs. loadArea should finish before makeClickableSpans
 * runs, because the spans read those URLs.
 */
package br.com.bravono.presentation.account.create

import android.text.style.ClickableSpan
import br.com.bravono.application.EasyApp
import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.voucher.SignUpInfo
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.shared.InvalidCountryCodeException
import br.com.bravono.domain.shared.InvalidEmailException
import br.com.bravono.domain.shared.InvalidNameException
import br.com.bravono.domain.shared.InvalidPasswordException
import br.com.bravono.domain.shared.InvalidPhoneException
import br.com.bravono.domain.shared.MissingOrInvalidParameterException
import br.com.bravono.domain.shared.SignUpException
import br.com.bravono.domain.shared.Toolbox
import br.com.bravono.domain.shared.UserAlreadyExistsException
import br.com.bravono.domain.usecases.GetAreaEnvironmentConfiguration
import br.com.bravono.domain.usecases.GetCountryCode
import br.com.bravono.domain.usecases.GetLocation
import br.com.bravono.domain.usecases.SignUp
import br.com.bravono.domain.usecases.ValidatePhone
import br.com.bravono.domain.usecases.ValidateSignUp
import br.com.bravono.extension.isEmptyOrNull
import br.com.bravono.models.CountryCode
import br.com.bravono.models.Customer
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings
import br.com.bravono.presentation.tracking.event.SignUpEmailAlreadyRegistredEvent
import br.com.bravono.presentation.tracking.event.SignUpSuccessEvent
import br.com.bravono.presentation.tracking.event.SignUpValidatedEvent
import br.com.bravono.presentation.tracking.event.SignUpWithFacebookSelectedEvent
import com.zebstudios.yaxi.R
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import java.util.Locale
import java.util.concurrent.TimeUnit

class SignUpPresenter(
        private val signUp: SignUp,
        private val getCountryCode: GetCountryCode,
        private val easyTracker: EasyTracker,
        private val validateSignUp: ValidateSignUp,
        private val validatePhone: ValidatePhone,
        private val getLocation: GetLocation,
        private val getAreaEnvironmentConfiguration: GetAreaEnvironmentConfiguration,
        private var toolbox: Toolbox?,
        private val customerRepository: CustomerRepository,
        private val amplitudeSettings: AmplitudeSettings,
        schedulerProvider: SchedulerProvider): RxBasePresenter<SignUpContract.View>(schedulerProvider), SignUpContract.Presenter {

    /**
     * Null until attachView runs. Every call on the view goes through a safe call, so with no view
     * those calls do nothing.
     */
    override var view: SignUpContract.View? = null
    /**
     * Stays null until buildTermsAndConditions runs. After that it holds the area's conditions URL
     * or the locale-based fallback.
     */
    private var termsAndConditionsUrl: String? = null
    /**
     * An empty value means no privacy-policy link is shown. It changes only when an area arrives,
     * so a failed area lookup keeps the earlier value.
     */
    private var privacyPolicyUrl: String = ""

    companion object {
        /**
         * Used as the error handler for the country-code lookup, so a failed lookup leaves the
         * country code unset and shows nothing.
         */
        private val ErrorIgnoringConsumer = object : Consumer<Throwable> {
            @Throws(Exception::class)
            override fun accept(throwable: Throwable) {

            }
        }

        /**
         * Combines the two validation results for zip: the first is the form check and the second
         * is the phone check.
         */
        private val BooleanPairCombiner = object : BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> {
            @Throws(Exception::class)
            override fun apply(validSignUp: Boolean, validPhone: Boolean): Pair<Boolean, Boolean> = Pair(validSignUp, validPhone)
        }
    }

    override fun attachView(view: BaseContract.View) {
        // The cast throws ClassCastException if the attached view does not implement
        // SignUpContract.View.
        this.view = view as SignUpContract.View
    }

    override fun submit() {
        // Fields are read once here, so the sign-up call uses exactly these values even if the
        // user edits the form while validation runs.
        val name = view?.name
        val email = view?.email
        val password = view?.password
        val facebookToken = view?.socialToken
        val phoneNumber = view?.phoneNumber
        val countryCode = view?.countryCode

        // Each failure first shows its field errors and then becomes false. That way zip always
        // gets a value from both streams, and errors from both checks appear together.
        val validateSignUpResult = validateSignUp.execute(ValidateSignUp.Params(name, email, password, facebookToken))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnError { throwable -> handleValidationError(throwable)}
            .onErrorReturnItem(false)

        val validatePhoneResult = validatePhone.execute(ValidatePhone.Params(countryCode, phoneNumber))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnError { throwable -> handleValidationError(throwable)}
            .onErrorReturnItem(false)

        // zip emits only after both validations have emitted. For example, (true, false) gives
        // isValid false, so the event is tracked but no sign-up is sent.
        val disposable = Observable.zip(validateSignUpResult, validatePhoneResult, BooleanPairCombiner)
            .onErrorReturnItem(Pair(false, false))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ validationResult ->
                var isValid = validationResult.first && validationResult.second
                easyTracker.send(SignUpValidatedEvent(isValid))
                // "0" marks that the phone was not verified on this path.
                if (isValid) signUp(name, email, countryCode, phoneNumber, facebookToken, password, "0")
            })

        addSubscription(disposable)
    }

    /**
     * Only SignUpException is handled. It holds a list of errors, and each one marks its own
     * field. Any other throwable is dropped, and the user sees nothing but the failed validation.
     */
    private fun handleValidationError(exception: Throwable?) {
        when (exception) {
            is SignUpException -> {
                for (e in exception.errors) {
                    when (e) {
                        is InvalidPhoneException -> view?.showInvalidPhoneError()
                        is InvalidNameException -> view?.showNameWarning()
                        is InvalidPasswordException -> view?.showWrongPasswordError()
                        is InvalidEmailException -> view?.showInvalidEmailWarning()
                        is InvalidCountryCodeException -> {
                            // A country-code error shows a general message as well as the field
                            // marker.
                            view?.showToast(R.string.create_account_error_ddi)
                            view?.startSelectCountryCode()
                        }
                    }
                }
            }
        }
    }

    override fun signUpWithFacebook() {
        // The Facebook path skips createAccount's validation and sends "1" as the phone-verified
        // flag.
        signUp(view?.name, view?.email, view?.countryCode, view?.phoneNumber, view?.socialToken, view?.password, "1")
    }

    override fun setCountryByIso(code: String) {
        getCountryCode.execute(code).subscribe( Consumer {
            countryCode -> run {
                view?.updateCountryCode(countryCode)
            }
        }, ErrorIgnoringConsumer)
    }

    override fun onPhoneVerified() {
        easyTracker.send(SignUpWithFacebookSelectedEvent())
    }

    override fun loadArea() {
        view?.showProgress()
        // Uses only the first location fix and fails if none arrives within 10 seconds. The fix's
        // geohash then picks the area configuration.
        val locationArea = getLocation.execute()
                .take(1)
                .timeout(10, TimeUnit.SECONDS)
                .flatMap {
                    getAreaEnvironmentConfiguration.execute(it.geohash)
                }

        execute(
                locationArea,
                { area ->
                    view?.setTermsAndConditionsMessage(buildTermsAndConditions(area))
                    view?.dismissProgress()
                },
                {
                    // When the lookup fails, the terms are built without an area. That means the
                    // locale fallback URL, plus a privacy link only if one was stored earlier.
                    view?.setTermsAndConditionsMessage(buildTermsAndConditions(null))
                    view?.dismissProgress()
                },
                {
                    view?.dismissProgress()
                }
        )
    }

    override fun onTermsLoaded() {
        // The URL is null if buildTermsAndConditions has not run yet.
        val termsAndServicesSpan = view?.getClickableSpan(getConditionsUrl(), R.string.terms_license)
        toolbox?.let {
        var ss: Array<String> =  arrayOf(it.getString(R.string.create_account_terms_3rd_arg))
        var spans: Array<ClickableSpan?> = arrayOf(termsAndServicesSpan)

        if (hasPrivacyUrl()){
            val privacyPolicySpan = view?.getClickableSpan(getPrivacyUrl(), R.string.privacy_policy)
            // The ss and spans arrays match by index: each text gets the span at the same
            // position.
            ss = arrayOf(it.getString(R.string.create_account_terms_3rd_arg), it.getString(R.string.create_account_terms_5th_arg))
            spans = arrayOf(termsAndServicesSpan, privacyPolicySpan)
        }

            // Never reached when toolbox is null, for example after destroy, so no spans are set
            // then.
            view?.setLinksOnTerms(ss, spans)
    }
        }

    private fun hasPrivacyUrl() = privacyPolicyUrl.isNotEmpty()

    private fun getPrivacyUrl() = privacyPolicyUrl

    /**
     * Returns "" when toolbox is null. The URL fields are then left as they were.
     */
    private fun buildTermsAndConditions(area: Area?): String {
        toolbox?.let { toolbox ->
            val firstParam = toolbox.getString(R.string.create_account_terms_1st_arg)
            val secondParam = toolbox.getString(R.string.create_account_terms_3rd_arg)
            val thirdParam = toolbox.getString(R.string.create_account_terms_4th_arg)
            val fourthParam = toolbox.getString(R.string.create_account_terms_5th_arg)
            val dot = toolbox.getString(R.string.dot)

            // The URLs must be stored before hasPrivacyUrl is checked below, because that check
            // picks the template.
            setConditionsUrl(area)
            setPrivacyUrl(area)

            return if (hasPrivacyUrl()){
                // The policy template takes five arguments and the plain template takes three, so
                // the two must stay in step with the strings they format.
                toolbox.getString(R.string.create_account_terms_policy_template, firstParam, secondParam, thirdParam, fourthParam, dot)
            } else {
                toolbox.getString(R.string.create_account_terms_template, firstParam, secondParam, dot)
            }
        }
        return ""
    }

    private fun setPrivacyUrl(area: Area?) {
        if (area != null){
            // If the area's privacyUrl is empty, the privacy link is hidden.
            privacyPolicyUrl = area.privacyUrl
        }
    }

    private fun setConditionsUrl(area: Area?) {
        val country = Locale.getDefault().country
        // The fallback path uses the lower-cased default-locale country. For example, a locale
        // country of "BR" gives "br".
        termsAndConditionsUrl = area?.conditionsUrl ?: ("http://www.rides.example/" + (country.toLowerCase(Locale.getDefault())) + "/terms")
    }

    private fun getConditionsUrl() = termsAndConditionsUrl

    override fun destroy() {
        // Once toolbox is cleared, later term builds return "" and makeClickableSpans does
        // nothing.
        toolbox = null
        super.destroy()
    }

    private fun signUp(name: String?, email: String?, countryCode: CountryCode?, phoneNumber: String?, facebookToken: String?, password: String?, phoneVerified: String?) {
        // Facebook sign-ups send the first 15 characters of the token as password
        val sentPassword: String? = (if (facebookToken.isNullOrEmpty()) password else facebookToken?.substring(0, 15))
        // The phone is the dial code followed by the typed number. For example, "+55" and
        // "11987654321" give "+5511987654321".
        val signUpInfo = SignUpInfo(name, email, phoneVerified, countryCode?.code, countryCode?.dialCode.orEmpty() + phoneNumber, sentPassword, facebookToken)
        view?.showProgress()

        execute(signUp.execute(signUpInfo, EasyApp.getInstance().imei),
            { customer -> handleCreateAccountSuccess(countryCode?.dialCode, countryCode?.code, customer, !facebookToken.isNullOrEmpty()) },
            { error -> handleCreateAccountFailed(email, error) })
    }

    private fun handleCreateAccountFailed(email: String?, error: Throwable?) {
        view?.dismissProgress()

        // Only "user already exists" and invalid-phone errors get their own messages.
        // Missing-parameter errors and any other error show the same connection message.
        when (error) {
            is UserAlreadyExistsException -> {
                easyTracker.send(SignUpEmailAlreadyRegistredEvent())
                view?.displayEmailAlreadyCreatedWarning(email)
            }
            is MissingOrInvalidParameterException -> {
                view?.showToast(R.string.create_account_error_connection)
            }
            is InvalidPhoneException -> {
                view?.showInvalidPhoneError()
            }
            else -> view?.showToast(R.string.create_account_error_connection)
        }
    }

    private fun handleCreateAccountSuccess(ddi: String?, countryCode: String?, customer: Customer, loggedWithFacebook: Boolean) {
        // A phone DDI returned by the server is kept. The dial code chosen in the form fills it in
        // only when the server's is empty.
        if(customer.phoneDdi.isEmptyOrNull()) {
            customer.phoneDdi = ddi
        }

        customer.countryCode = countryCode
        // The customer is saved only after its DDI and country code are set.
        customerRepository.save(customer)

        view?.dismissProgress()
        easyTracker.send(SignUpSuccessEvent(customer.md5Email, loggedWithFacebook))
        // The analytics user ID is set before showing success and navigating home, so events after
        // this point belong to the new customer.
        amplitudeSettings.setUserId(customer.id)
        view?.refreshMenu()
        view?.close()
        view?.setResultOK(customer)
    }
}
