package br.com.bravono.domain.location.event

/**
 * Fired when a map pin changes.
 */
class MapPinChangeEvent
