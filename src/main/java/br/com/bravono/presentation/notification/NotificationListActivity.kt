/*
 * Lists notifications that a presenter supplies through the contract's View callbacks. onCreate
 * binds the views, installs an adapter over an empty list, then attaches itself to the presenter
 * and calls its onCreate. That order matters because the callbacks cast recyclerView.adapter to
 * NotificationListAdapter, which would fail if the adapter were not set yet. The presenter is
 * destroyed in onDestroy. Tapping a notification hands a String to openUrlOnBrowser, which opens
 * it in another app that can handle a VIEW intent.
 */
package br.com.bravono.presentation.notification

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import br.com.bravono.domain.notification.model.Notification
import br.com.bravono.extension.toUri
import br.com.bravono.presentation.di.Injectable
import br.com.bravono.presentation.shared.activity.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.zebstudios.yaxi.R
import javax.inject.Inject

class NotificationListActivity : BaseActivity(), Injectable, NotificationListContract.View {
    @Inject
    lateinit var presenter: NotificationListContract.Presenter
    @BindView(R.id.notification_progress)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.notification_empty_list)
    lateinit var emptyMessageView: TextView
    @BindView(R.id.notification_list)
    lateinit var recyclerView: RecyclerView

    /**
     * Uses the fully qualified class name as the screen name.
     */
    override fun getScreenName(): String = NotificationListActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_list)

        ButterKnife.bind(this)

        val supportActionBar = this.supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The adapter must exist before setupPresenter, because presenter callbacks cast the
        // adapter.
        setupAdapter()
        setupPresenter()
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy runs.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Makes the action-bar Up arrow act like the Back button; returning true marks the
            // event as handled.
            android.R.id.home -> {
                this.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
    }

    private fun setupAdapter() {
        val notifications = ArrayList<Notification>()
        val adapter = NotificationListAdapter(notifications).apply {
            setOnNotificationClick {
                openUrlOnBrowser(it)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun displayNotifications(notifications: List<Notification>) {
        // Only reveals the list. Hiding the empty message or the progress bar depends on separate
        // presenter calls.
        recyclerView.visibility = View.VISIBLE
        (recyclerView.adapter as NotificationListAdapter).setNotifications(notifications)
    }

    override fun showEmptyMessage(show: Boolean) {
        (recyclerView.adapter as NotificationListAdapter).setNotifications(emptyList())
        emptyMessageView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun openUrlOnBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        // If no installed activity can handle the VIEW intent, the tap does nothing instead of
        // throwing ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }
}
