/*
 * Autocomplete field that debounces filtering. Each keystroke replaces any queued filter request,
 * and the adapter filter runs only after 500 ms without new input. filterNow runs the filter at
 * once on the current text. The queued work goes through a handler that holds the view weakly.
 */
package br.com.bravono.presentation.shared.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

public class AutoCompleteTextViewDelayed extends AppCompatAutoCompleteTextView {

    /**
     * Message code used both to queue and to drop pending filter requests.
     */
    private static final int FILTER_MESSAGE = 100;
    private static final int DELAY_MS = 500;

    private Handler handler;

    public AutoCompleteTextViewDelayed(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new DelayedFilterHandler(this);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isPopupShowing()) {
            // Returning false without calling super leaves the back key unconsumed at this stage,
            // so it continues through normal key dispatch.
            return false;// ignore keypress to dismisses popup window
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Drops any pending request first. Typing "a", "ab", "abc" within 500 ms therefore runs a
        // single filter, with "abc".
        handler.removeMessages(FILTER_MESSAGE);
        // The text is copied into a String so later edits cannot change the queued value. keyCode
        // rides in arg1.
        Message msg = handler.obtainMessage(FILTER_MESSAGE, keyCode, 0, text.toString());
        handler.sendMessageDelayed(msg, DELAY_MS);
    }

    public void filterNow() {
        // Does not remove a queued delayed request, so one may still run after this immediate
        // filter.
        super.performFiltering(getText(), 0);
    }

    private void filterInternal(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }

    static class DelayedFilterHandler extends Handler {

        /**
         * A weak reference lets the view be collected while a message is queued. If it has been,
         * handleMessage drops the message.
         */
        private final WeakReference<AutoCompleteTextViewDelayed> delayedView;

        DelayedFilterHandler(AutoCompleteTextViewDelayed view) {
            this.delayedView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoCompleteTextViewDelayed view = delayedView.get();
            if (view != null) {
                view.filterInternal((String) msg.obj, msg.arg1);
            }
        }
    }
}
