/*
 * A named string value that AmplitudeSettings sets on or removes from the user.
 */
package br.com.bravono.presentation.tracking.amplitude.event.property

interface UserProperty {
    fun name(): String
    fun value(): String
}
