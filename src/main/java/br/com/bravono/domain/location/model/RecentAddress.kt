package br.com.bravono.domain.location.model

import java.util.Date

/**
 * An address used in a recent ride, with the date of that ride.
 */
class RecentAddress(val date: Date?, val address: Address)
