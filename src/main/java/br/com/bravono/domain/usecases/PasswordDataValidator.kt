/*
 * execute wraps validate in Single.fromCallable, so the checks run on subscription and any
 * exception thrown becomes the Single's error. A missing field fails at once with
 * InvalidParametersException. Otherwise the length errors of all three fields are gathered into
 * one exception. The match and unchanged checks run only when nothing failed before them. Success
 * yields the old and new passwords as non-null strings.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.shared.EditPasswordException
import br.com.bravono.domain.shared.InvalidNewPasswordException
import br.com.bravono.domain.shared.InvalidParametersException
import br.com.bravono.domain.shared.InvalidPasswordException
import br.com.bravono.domain.shared.InvalidPasswordMatchException
import br.com.bravono.domain.shared.InvalidRepeatNewPasswordException
import br.com.bravono.domain.shared.UnchangedPasswordException
import io.reactivex.Single

/**
 * A password shorter than this fails: "abc" (3 characters) fails and "abcd" (4) passes.
 */
private const val MIN_PASSWORD_LENGTH = 4

/**
 * Checks the fields of a password change. Every failed check goes into one EditPasswordException.
 */
class PasswordDataValidator {

    fun execute(input: PasswordInput): Single<Output> = Single.fromCallable { validate(input) }

    private fun validate(input: PasswordInput): Output {
        val oldPassword = input.oldPassword
        val newPassword = input.newPassword
        val repeatedPassword = input.repeatedPassword
        if (oldPassword == null || newPassword == null || repeatedPassword == null) {
            throw InvalidParametersException()
        }

        val errors = mutableListOf<Exception>()
        if (!isValid(oldPassword)) errors.add(InvalidPasswordException())
        if (!isValid(newPassword)) errors.add(InvalidNewPasswordException())
        if (!isValid(repeatedPassword)) errors.add(InvalidRepeatNewPasswordException())
        if (errors.isEmpty() && newPassword != repeatedPassword) errors.add(InvalidPasswordMatchException())
        // With old, new and repeated all "abcd", this is the only error raised. It is skipped when
        // a mismatch was already added.
        if (errors.isEmpty() && newPassword == oldPassword) errors.add(UnchangedPasswordException())
        if (errors.isNotEmpty()) {
            throw EditPasswordException(errors)
        }

        return Output(oldPassword, newPassword)
    }

    private fun isValid(password: String) = password.length >= MIN_PASSWORD_LENGTH

    data class PasswordInput(val oldPassword: String?, val newPassword: String?, val repeatedPassword: String?)

    data class Output(val oldPassword: String, val newPassword: String)
}
