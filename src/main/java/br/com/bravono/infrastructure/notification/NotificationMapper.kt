/*
 * Converts notifications between network responses, database entities and the domain model,
 * tagging entities with the given customerId.
 */
package br.com.bravono.infrastructure.notification

import br.com.bravono.domain.notification.model.Notification
import br.com.bravono.infrastructure.database.model.NotificationEntity
import br.com.bravono.infrastructure.network.response.notification.NotificationResponse

internal fun NotificationResponse.convertResponseToEntity(customerId: String) = NotificationEntity(
    id,
    customerId,
    type,
    status,
    title,
    message,
    action,
    timestamp
)

internal fun Notification.convertModelToEntity(customerId: String) = NotificationEntity(
    id,
    customerId,
    type?.toString()?.toLowerCase(),
    status?.toString()?.toLowerCase(),
    title,
    message,
    action,
    timestamp
)

internal fun NotificationEntity.convertEntityToModel() = Notification(
    campaignId,
    messageType?.let { try { Notification.Type.valueOf(it.toUpperCase()) } catch (ignore: Exception) { null } },
    status?.let { try { Notification.Status.valueOf(it.toUpperCase()) } catch (ignore: Exception) { null } },
    message,
    url,
    imageUrl,
    schedule
)
