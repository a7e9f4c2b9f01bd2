package br.com.bravono.domain.notification.model

/**
 * A campaign message sent to the customer.
 */
data class Notification(
    val id: String,
    val type: Type?,
    val status: Status?,
    val title: String,
    val message: String?,
    val action: String?,
    val timestamp: Long
) {
    enum class Type

    enum class Status {
        READ,
        SENT
    }
}
