package br.com.bravono.models

import br.com.bravono.domain.ride.model.Month

/**
 * The month and year whose rides are asked for, cached and stored together.
 */
data class RidesArgs(val month: Month, val year: Int)
