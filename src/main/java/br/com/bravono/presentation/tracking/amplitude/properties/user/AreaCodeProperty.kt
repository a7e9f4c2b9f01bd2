/*
 * A user property named area_code whose value is the area code string passed in.
 */
package br.com.bravono.presentation.tracking.amplitude.properties.user

import br.com.bravono.presentation.tracking.amplitude.event.property.UserProperty

class AreaCodeProperty(private val areaCode: String) : UserProperty {
    override fun name() = "area_code"
    override fun value() = areaCode
}
