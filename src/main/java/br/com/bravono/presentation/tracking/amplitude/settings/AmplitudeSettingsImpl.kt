/*
 * Routes the user id, user properties and logout reset to the shared Amplitude client; setting a
 * user id also tags that user with an uppercased brand property.
 */
package br.com.bravono.presentation.tracking.amplitude.settings

import br.com.bravono.presentation.tracking.amplitude.event.property.AppBrandUserProperty
import br.com.bravono.presentation.tracking.amplitude.event.property.UserProperty

import com.amplitude.api.Amplitude
import com.amplitude.api.Identify

class AmplitudeSettingsImpl : AmplitudeSettings {
    override fun setUserId(userId: String) {
        Amplitude.getInstance().setUserId(userId)
        // Runs after the id is set, so the brand property lands on the new user.
        this.setAppBrandUserProperty()
    }

    private fun setAppBrandUserProperty() {
        val brand = "yaxi".toUpperCase()
        val userProperty = AppBrandUserProperty(brand)
        this.setUserProperty(userProperty)
    }

    override fun tearDown() {
        Amplitude.getInstance().setUserId(null as String?)
        // Gives later events a new device id, separate from the logged-out user.
        Amplitude.getInstance().regenerateDeviceId()
        Amplitude.getInstance().clearUserProperties()
    }

    override fun setUserProperty(userProperty: UserProperty) {
        val identify = Identify().set(userProperty.name(), userProperty.value())
        Amplitude.getInstance().identify(identify)
    }

    override fun removeUserProperty(userProperty: UserProperty) {
        // Only the property name is used; its value is ignored.
        val identify = Identify().unset(userProperty.name())
        Amplitude.getInstance().identify(identify)
    }
}
