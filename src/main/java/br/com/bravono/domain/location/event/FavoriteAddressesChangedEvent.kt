package br.com.bravono.domain.location.event

/**
 * Fired when the favorite addresses change.
 */
class FavoriteAddressesChangedEvent
