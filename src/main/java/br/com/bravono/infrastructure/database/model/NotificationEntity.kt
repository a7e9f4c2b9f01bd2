package br.com.bravono.infrastructure.database.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

/**
 * A campaign notification of one customer, as kept in the "notification" table.
 */
@Entity(tableName = "notification", primaryKeys = ["campaign_id", "customer_id"])
data class NotificationEntity(
    @ColumnInfo(name = "campaign_id") val campaignId: String,
    @ColumnInfo(name = "customer_id") val customerId: String,
    @ColumnInfo(name = "message_type") val messageType: String?,
    @ColumnInfo(name = "status") val status: String?,
    @ColumnInfo(name = "message") val message: String,
    @ColumnInfo(name = "url") val url: String?,
    @ColumnInfo(name = "image_url") val imageUrl: String?,
    @ColumnInfo(name = "schedule") val schedule: Long
)
