package br.com.bravono.models

object CustomerDataMapper {
    @JvmStatic
    fun transform(customer: Customer) = CustomerData().apply {
        this.id = customer.id
        this.sessionToken = customer.token
        this.email = customer.email
        this.pin = customer.pin
        this.phone = customer.phone
        this.firstName = customer.firstName
        this.lastName = customer.lastName
        this.birthDate = customer.birthDate
        this.photo = customer.photo
        this.password = customer.password
        this.passwordConfirm = customer.passwordConfirm
        this.address = customer.address
        this.number = customer.number
        this.complement = customer.complement
        this.neighborhood = customer.neighborhood
        this.city = customer.city
        this.state = customer.state
        this.zipCode = customer.zipCode
        this.country = customer.country
        this.countryCode = customer.countryCode
    }
}
