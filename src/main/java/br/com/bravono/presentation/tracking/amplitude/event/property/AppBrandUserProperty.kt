/*
 * A user property named app_brand whose value is the given brand string.
 */
package br.com.bravono.presentation.tracking.amplitude.event.property

class AppBrandUserProperty(private val brand: String) : UserProperty {
    override fun name() = "app_brand"
    override fun value() = brand
}
