/*
 * Backs the PIN screen: it reads the customer's PIN, saves a new one, and checks a typed PIN with
 * the server. The customer is loaded from the repository once, when the interactor is created, and
 * updatePin changes that same instance before saving it. updateUserPin may accept the PIN locally
 * for social-login customers; otherwise it asks the endpoint and turns the result into a success,
 * invalid-token or error callback.
 */
package br.com.bravono.presentation.account.interaction

import br.com.bravono.application.EasyApp
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback
import br.com.bravono.infrastructure.network.endpoint.customer.AccountEndpoint
import br.com.bravono.infrastructure.network.exception.InvalidTokenException
import br.com.bravono.infrastructure.network.exception.PinNotUpdatedInRideExpection
import br.com.bravono.infrastructure.network.result.core.MyPinResult
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult
import br.com.bravono.models.Customer
import br.com.bravono.presentation.account.MyPinContract
import br.com.bravono.presentation.home.Injector
import com.zebstudios.yaxi.R

class MyPinInteractor: MyPinContract.Interactor {
    private val endPoint: AccountEndpoint = AccountEndpoint()
    private val customerRepository: CustomerRepository = Injector.provideCustomerRepository(EasyApp.getInstance())
    /**
     * Read once at construction, so later repository changes are not seen unless this is
     * reassigned.
     */
    var customer: Customer = customerRepository.getCustomer()

    override fun getCurrentPin(): String {
        return customer.pin
    }

    override fun updatePin(newPin: String?) {
        // newPin may be null; it is saved as given, with no check.
        customer.pin = newPin
        customerRepository.save(customer)
    }

    override fun updateUserPin(typedPin: String?, listener: MyPinContract.Interactor.UpdateDataCallback?) {

        // Example: stored "ab12" and typed "AB12" succeed at once, with no request and no save.
        if (customer.hasSocialLogin && customer.pin.equals(typedPin, ignoreCase = true)){
            listener?.onSuccess()
            return
        }

        endPoint.requestPin(typedPin, object : ResultCallback<MyPinResult> {
            override fun onEndpointResultReceived(pinResult: MyPinResult?) {

                // A null result triggers no callback at all, so the listener is left waiting.
                if(pinResult != null) {
                    if(pinResult.isValid){
                        // Saved before onSuccess so the listener already sees the new PIN.
                        updatePin(typedPin)
                        listener?.onSuccess()
                    }else{
                        val error: Throwable? = pinResult.error
                        // Invalid token gets its own callback; an active ride gets a specific
                        // message; any other error gets the generic failure message.
                        if(error is InvalidTokenException)listener?.onInvalidToken()
                        else if(error is PinNotUpdatedInRideExpection)listener?.onError(R.string.edit_my_pin_while_ride_is_active)
                        else listener?.onError(R.string.edit_my_pin_failed)
                    }
                }
            }
        })

    }
}
