/*
 * Makes substrings of the view's current text clickable, pairing links[i] with clickableSpans[i].
 */
package br.com.bravono.presentation.extensions

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

inline fun TextView.makeLinks(links: Array<String>, clickableSpans: Array<ClickableSpan?>) {
    val spannableString = SpannableString(
            this.text
    )
    for (i in links.indices) {
        val clickableSpan = clickableSpans[i]
        val link = links[i]
        // Only the first occurrence of each link gets a span.
        val startIndexOfLink = this.text.toString().indexOf(link)
        spannableString.setSpan(
                clickableSpan,
                startIndexOfLink,
                startIndexOfLink + link.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Without LinkMovementMethod, the spans do not respond to taps.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
