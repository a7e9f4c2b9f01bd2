package br.com.bravono.domain.announcement

/**
 * A notice of the current area, shown once to the customer.
 */
data class Announcement(val title: String?, val message: String?, val imageUrl: String?)
