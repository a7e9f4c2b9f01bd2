package br.com.bravono.infrastructure.network.request.body

/**
 * JSON body of a help (panic) request: where the customer is.
 */
data class HelpRequest(val location: LatLngBody)
