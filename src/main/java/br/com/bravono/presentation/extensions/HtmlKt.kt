/*
 * Parses HTML into a Spanned; flags reach Html.fromHtml only on API 24+, and older versions use
 * the flagless overload.
 */
package br.com.bravono.presentation.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

private const val DEFAULT_HTML_FLAG = 0
@SuppressWarnings("Deprecation")
fun String.fromHtml(flags: Int = DEFAULT_HTML_FLAG): Spanned {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(this, flags)
        else -> Html.fromHtml(this)
    }
}
