/*
 * Holds the rate reason that makes sendRating require a comment.
 */
package br.com.bravono.presentation.receipt

import android.support.annotation.VisibleForTesting

@VisibleForTesting
const val REASON_RATING_OTHERS = "other"
