/*
 * Declares account sign-up, which takes a request and two optional migration strings and emits the
 * resulting Customer through an Observable.
 */
package br.com.bravono.domain.customer.repositories

import br.com.bravono.domain.voucher.SignUpRequest
import br.com.bravono.models.Customer
import io.reactivex.Observable

interface AccountRepository {
    fun doSignUp(
        signUpRequest: SignUpRequest,
        migrationParam: String?,
        migrationValue: String?
    ): Observable<Customer>
}
