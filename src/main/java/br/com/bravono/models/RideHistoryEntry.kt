package br.com.bravono.models

/**
 * A ride kept in the local ride history, with the month and year it belongs to.
 */
data class RideHistoryEntry(val id: String, val ridesArgs: RidesArgs)
