/*
 * Shows one push notification's message, with an optional "more detail" link that opens a web
 * view. onCreate inflates the layout, binds the views, reads the message and URL extras from the
 * launching intent, and shows or hides the link and its divider depending on the URL. The URL is
 * kept in a field so the link's click handler can forward it. The OK button just closes the
 * screen.
 */
package br.com.bravono.presentation.notification

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import br.com.bravono.extension.isNotEmpty
import br.com.bravono.infrastructure.service.utils.ScreenUtils
import br.com.bravono.presentation.shared.activity.BaseActivity
import br.com.bravono.presentation.shared.activity.WebViewActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zebstudios.yaxi.R

class NotificationActivity : BaseActivity() {
    @BindView(R.id.notification_more_detail)
    lateinit var moreDetailView: TextView
    @BindView(R.id.divider)
    lateinit var dividerView: View
    @BindView(R.id.txt_message)
    lateinit var notificationMessageView: TextView

    /**
     * Set from the intent in onCreate so onMoreDetailClick can pass it on; stays null when the
     * extra is absent.
     */
    private var url: String? = null

    companion object {
        @JvmStatic
        val EXTRA_MESSAGE = "br.com.bravono.extra.MESSAGE"

        @JvmStatic
        val EXTRA_URL = "br.com.bravono.extra.URL"
    }

    override fun getScreenName(): String = "Push/Notification"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notification)
        // Binding must follow setContentView, since the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this)

        url = intent.getStringExtra(EXTRA_URL)
        // The link and divider always share one visibility, and GONE rather than INVISIBLE means
        // they take no space when there is no URL.
        if (url.isNotEmpty()) {
            moreDetailView.visibility = View.VISIBLE
            dividerView.visibility = View.VISIBLE
        } else {
            moreDetailView.visibility = View.GONE
            dividerView.visibility = View.GONE
        }

        val message = intent.getStringExtra(EXTRA_MESSAGE)
        notificationMessageView.text = message
        ScreenUtils.logScreen(this)
    }

    @OnClick(R.id.notification_ok)
    fun onOkClick() {
        finish()
    }

    @OnClick(R.id.notification_more_detail)
    fun onMoreDetailClick() {
        val intent = Intent(this, WebViewActivity::class.java)
        // This key literal is the same text as EXTRA_URL.
        intent.putExtra("br.com.bravono.extra.URL", url)
        startActivity(intent)
    }
}
