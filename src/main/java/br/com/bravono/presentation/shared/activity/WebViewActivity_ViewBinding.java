/*
 * Binds WebViewActivity's progress bar and web view to the views with ids progress_bar and
 * web_view, using Butter Knife's Unbinder, and nulls both on unbind.
 */
package br.com.bravono.presentation.shared.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class WebViewActivity_ViewBinding implements Unbinder {

	private WebViewActivity target;

	@UiThread
	public WebViewActivity_ViewBinding(WebViewActivity target) {
		// When no source view is given, the views are searched for under the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
		this.target = target;

		// A missing view or one of the wrong type fails here with the quoted field name.
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
		target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
	}

	@Override
	public void unbind() {
		WebViewActivity target = this.target;
		// Unbind can run only once; a later call throws, because target has already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.progressBar = null;
		target.webView = null;
	}
}
