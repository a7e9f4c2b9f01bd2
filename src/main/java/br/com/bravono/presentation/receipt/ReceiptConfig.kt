/*
 * Rating bounds for receipt stars, where zero means no rating.
 */
package br.com.bravono.presentation.receipt

private const val RECEIPT_KEY = "receipt"

internal const val MIN_RATING_VALUE = 1.0f
internal const val MAX_RATING_VALUE = 5.0f
internal const val NO_RATING_VALUE = 0.0f
