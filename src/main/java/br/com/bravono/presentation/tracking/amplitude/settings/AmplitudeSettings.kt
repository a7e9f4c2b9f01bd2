/*
 * Methods to set the user id, set or remove a UserProperty by its name and value, and tear down.
 */
package br.com.bravono.presentation.tracking.amplitude.settings

import br.com.bravono.presentation.tracking.amplitude.event.property.UserProperty

interface AmplitudeSettings {
    fun setUserId(userId: String)
    fun tearDown()
    fun setUserProperty(userProperty: UserProperty)
    fun removeUserProperty(userProperty: UserProperty)
}
