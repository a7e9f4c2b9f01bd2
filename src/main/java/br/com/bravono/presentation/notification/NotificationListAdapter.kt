/*
 * Shows the notifications in a RecyclerView, one row per entry of the list it was given. The
 * ArrayList passed to the constructor is the adapter's own store; setNotifications empties and
 * refills it in place, so a caller holding that list sees it change.
 */
package br.com.bravono.presentation.notification

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.bravono.domain.notification.model.Notification
import com.zebstudios.yaxi.R
import java.text.DateFormat
import java.util.Date

/**
 * The notifications, one row each with title, message and date. A tap on a notification that
 * carries a link hands the link to the click listener.
 */
class NotificationListAdapter(private val notifications: ArrayList<Notification>) :
    RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder>() {

    private var onNotificationClick: ((String) -> Unit)? = null

    fun setOnNotificationClick(listener: (String) -> Unit) {
        onNotificationClick = listener
    }

    fun setNotifications(notifications: List<Notification>) {
        this.notifications.clear()
        this.notifications.addAll(notifications)
        // Every row is redrawn, since no per-item changes are reported.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        return NotificationViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = notifications[position]
        holder.title.text = notification.title
        holder.message.text = notification.message.orEmpty()
        // A null or empty message hides its view, so the row takes no space for it.
        holder.message.visibility = if (notification.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The timestamp is read as milliseconds since the epoch and shown in the device locale's
        // medium date style.
        holder.date.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(notification.timestamp))

        val action = notification.action
        // Holders are reused, so a row without an action gets a null listener, dropping any a
        // previous row left; the click listener is read at click time, so one set later still
        // applies.
        holder.itemView.setOnClickListener(
            if (action.isNullOrEmpty()) null else View.OnClickListener { onNotificationClick?.invoke(action) }
        )
    }

    override fun getItemCount(): Int = notifications.size

    class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.notification_item_title)
        val message: TextView = view.findViewById(R.id.notification_item_message)
        val date: TextView = view.findViewById(R.id.notification_item_date)
    }
}
