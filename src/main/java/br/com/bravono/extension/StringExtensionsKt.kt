/*
 * String helpers for email validation, URL normalisation with a default scheme, and null-tolerant
 * emptiness checks.
 */
@file:JvmName("StringExtensionsKt")

package br.com.bravono.extension

import android.net.Uri
import java.util.regex.Pattern

private val emailRegex = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")

/**
 * Strings starting with http, https, ftp, bravono, tel or mailto count as already having a
 * scheme.
 */
private val urlRegex = Pattern.compile("^(https?|ftp|easytaxi|tel|mailto):(//)?.*$")

/**
 * Counts characters after trimming, so null gives 0.
 */
val String?.safeLength get() = this?.trim()?.length ?: 0

fun String?.isValidEmail() = isNullOrEmpty().not() && emailRegex.matcher(this).matches()

fun String?.isInvalidEmail() = this.isValidEmail().not()

fun String.normalizeUrl(defaultProtocol: String) = when {
    urlRegex.matcher(this).matches().not() -> "$defaultProtocol$this"

    else -> this
}

@JvmOverloads
fun String.toUri(defaultProtocol: String = "http://"): Uri = Uri.parse(normalizeUrl(defaultProtocol))

// Null, empty and whitespace-only strings all count as empty
fun String?.isEmpty() = this == null || isBlank()

fun String?.isNotEmpty() = this.isEmpty().not()

fun String?.defaultIfEmpty(defaultValue: String): String? = if (isEmpty()) defaultValue else this

fun String?.isNullOrEmpty() = this == null || length == 0

fun String?.isEmptyOrNull() = isNullOrEmpty()

fun String?.isEmptyText() = isEmpty()

fun String?.isNotNullOrEmpty() = isNullOrEmpty().not()

fun String?.isNotBlank() = isNotEmpty()

fun String?.hasText() = isNotEmpty()

fun String?.hasValue() = isNotEmpty()

fun String?.isFilled() = isNotEmpty()

fun hasContent(text: String?) = text.isNotEmpty()

// A path Picasso can load: neither null nor blank
fun String?.isValidPath() = isNotEmpty()
