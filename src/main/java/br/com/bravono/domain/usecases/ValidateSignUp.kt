package br.com.bravono.domain.usecases

import br.com.bravono.domain.shared.InvalidEmailException
import br.com.bravono.domain.shared.InvalidNameException
import br.com.bravono.domain.shared.InvalidPasswordException
import br.com.bravono.domain.shared.SignUpException
import br.com.bravono.extension.isValidEmail
import io.reactivex.Observable

private const val MIN_PASSWORD_LENGTH = 4

/**
 * Checks the sign-up form. Emits true, or fails with a SignUpException that lists every field in
 * error. A Facebook sign-up needs no password.
 */
class ValidateSignUp {

    fun execute(params: Params): Observable<Boolean> = Observable.fromCallable {
        val errors = mutableListOf<Exception>()
        if (params.name.isNullOrBlank()) errors.add(InvalidNameException())
        if (!params.email.isValidEmail()) errors.add(InvalidEmailException())
        if (params.facebookToken.isNullOrEmpty() && (params.password?.length ?: 0) < MIN_PASSWORD_LENGTH) {
            errors.add(InvalidPasswordException())
        }
        if (errors.isNotEmpty()) {
            throw SignUpException(errors)
        }
        true
    }

    data class Params(val name: String?, val email: String?, val password: String?, val facebookToken: String?)
}
