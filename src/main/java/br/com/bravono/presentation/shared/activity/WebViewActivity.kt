/*
 * Shows a web page inside an activity, set up entirely from intent extras. onCreate reads the URL,
 * toolbar title, screen name and header-hiding flag into fields, then sets up the toolbar and the
 * WebView. While each page loads, the WebView client shows a progress bar and hides the page view.
 * After loading, it can inject a script that removes the page's first header or nav element. Links
 * open in the same WebView, and the toolbar's back arrow closes the activity.
 */
package br.com.bravono.presentation.shared.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import br.com.bravono.presentation.extensions.getStringValue
import br.com.bravono.presentation.shared.webchrome.JsConfirmChromeClient
import butterknife.BindView
import butterknife.ButterKnife
import com.zebstudios.yaxi.R

class WebViewActivity : BaseActivity() {

    @BindView(R.id.web_view)
    lateinit var webView: WebView
    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    private var url: String? = null
    private var hideHeader: Boolean = false
    private var screenName: String? = null

    override fun getScreenName(): String? = screenName

    /**
     * Suppresses the lint warning about enabling JavaScript, which setupWebView turns on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate so that getScreenName already returns it for any call
        // made during the base class's onCreate.
        screenName = intent.getStringValue(EXTRA_SCREEN_NAME, webViewName)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_detail)
        ButterKnife.bind(this)

        // homeSiteUrl is passed as the default for when the intent carries no URL.
        url = intent.getStringValue(EXTRA_URL, homeSiteUrl)
        val title = intent.getStringValue(EXTRA_TITLE, getString(R.string.app_name))
        // Without the extra, this is false and the page is shown unchanged.
        hideHeader = intent.getBooleanExtra(EXTRA_HIDE_HEADER, false)

        supportActionBar?.title = title
        setupToolbar()
        setupWebView()
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.icon_back_black)
        toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // The clicked URL is loaded into this same view, so navigation never leaves the
                // activity.
                view?.loadUrl(request?.url?.toString())
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
                // The page view stays hidden until onPageFinished shows it again.
                view?.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The check runs on every finished page, including pages reached by following
                // links. If a page has no header or nav element, the script fails inside the page
                // and nothing is removed.
                if (hideHeader && view != null) {
                    // Removes the page's first header or nav element
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.querySelectorAll('header,nav')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()")
                }

                progressBar.visibility = View.GONE
                view?.visibility = View.VISIBLE
            }
        }
        webView.webChromeClient = JsConfirmChromeClient()
        webView.loadUrl(url)
    }

    /**
     * These are the intent extra keys that callers set and onCreate reads back, along with the
     * defaults used when an extra is absent.
     */
    companion object {

        const val EXTRA_URL = "br.com.bravono.extra.URL"
        const val EXTRA_TITLE = "br.com.bravono.extra.TITLE"
        const val EXTRA_SCREEN_NAME = "br.com.bravono.extra.SCREEN_NAME"
        const val EXTRA_HIDE_HEADER = "br.com.bravono.extra.HIDE_HEADER"

        const val webViewName = "Web View"
        const val homeSiteUrl = "http://www.ridehailing.example/"
    }

}
