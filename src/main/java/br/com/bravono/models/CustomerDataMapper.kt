/*
 * Builds a new CustomerData by assigning each listed Customer field to its counterpart, with no
 * conversion or checks. Most fields keep their names, but a few are renamed on the way, so a field
 * added to either class must be added here by hand or it stays at CustomerData's default.
 */
package br.com.bravono.models

object CustomerDataMapper {
    /**
     * Lets Java callers use CustomerDataMapper.transform(customer) without going through INSTANCE.
     */
    @JvmStatic
    fun transform(customer: Customer) = CustomerData().apply {
        this.id = customer.id
        // Customer.token is stored under the name sessionToken.
        this.sessionToken = customer.token
        this.email = customer.email
        this.pin = customer.pin
        this.phone = customer.phone
        this.phoneDdi = customer.phoneDdi
        this.phoneNumber = customer.phoneNumber
        // Customer.name maps to firstName only; there is no separate last-name field set here.
        this.firstName = customer.name
        // photoUrl is renamed to photo.
        this.photo = customer.photoUrl
        this.password = customer.password
        this.countryCode = customer.countryCode
        this.isPhoneVerified = customer.isPhoneVerified
        this.isCorporate = customer.isCorporate
        this.currentRideId = customer.currentRideId
        this.currentRideGeohash = customer.currentRideGeohash
        this.lastEnteredArea = customer.lastEnteredArea
        this.googleMapsClientId = customer.googleMapsClientId
        this.favoriteAddresses = customer.favoriteAddresses
        this.isPreSignup = customer.isPreSignup
        this.corporateLimitType = customer.corporateLimitType
        this.corporateLimitBalance = customer.corporateLimitBalance
        this.hasSocialLogin = customer.hasSocialLogin
        this.referralCode = customer.referralCode
        this.language = customer.language
        this.createdAt = customer.createdAt
        this.status = customer.status
        this.syncedValue = customer.syncedValue
    }
}
