/*
 * Watches every EditText inside a layout. After one gains focus, a background thread follows the
 * layout's bottom edge on screen while the keyboard moves it: onHide fires when the layout first
 * moves, and onShow fires when it settles back where it started. The focus is then cleared through
 * a Handler on the thread that built the object. The constructor walks the view tree, registers
 * this object as each EditText's focus listener and starts the thread, which sleeps until
 * onFocusChange wakes it. The scrolling flag keeps further focus changes from restarting a cycle
 * in progress. setCallback must be called before any field gains focus, and stop ends the thread.
 */
package br.com.bravono.infrastructure.service.utils.helpers;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Focus handling for the EditTexts of a layout, using an internal thread to track the layout's
 * position while the keyboard is shown.
 */
public class FocusScroller implements View.OnFocusChangeListener {

    private final static int MSG_CLEAR_FOCUS = 0;

    private ViewGroup container;
    /**
     * Reused buffer for getLocationOnScreen, read from both threads.
     */
    private int[] location;
    private ScrollThread thread;
    /**
     * Bottom edge on screen recorded at the first focus of a cycle; the thread waits for the
     * layout to leave this value and then return to it.
     */
    private int initialY;
    /**
     * True from the first focus until the worker finishes a cycle; written by both threads.
     */
    private boolean scrolling;
    /**
     * Latest EditText to gain focus; the handler clears its focus and forgets it.
     */
    private View focusedView;
    private List<EditText> editTexts;

    public FocusScroller(ViewGroup layout) {
        container = layout;
        makeFocusable();
        attachFocusListeners(layout);
        location = new int[2];
        scrolling = false;
        // Each instance owns a running thread from here until stop is called.
        thread = new ScrollThread();
        thread.start();
    }

    public void setCallback(Callback callback) {
        thread.setCallback(callback);
    }

    public void stop() {
        thread.terminate();
    }

    /**
     * Top edge from getLocationOnScreen plus height. For example, top 200 and height 1000 give
     * 1200; if the keyboard pushes the layout up by 600, it reads 600.
     */
    private int getCurrentY() {
        container.getLocationOnScreen(location);
        return location[1] + container.getHeight();
    }

    private void makeFocusable() {
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
    }

    /**
     * Depth-first walk: a nested ViewGroup is searched before the check for an EditText at the
     * same index.
     */
    private void attachFocusListeners(ViewGroup vg) {
        int ec = vg.getChildCount();
        if (editTexts == null) {
            editTexts = new ArrayList<EditText>();
        }

        for (int i = 0; i <= ec - 1; i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                attachFocusListeners((ViewGroup) v);
            }

            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                editText.setOnFocusChangeListener(this);
                editText.setCursorVisible(true);
                editTexts.add(editText);
            }
        }
    }

    /**
     * Only gaining focus acts. While a cycle is running, moving to another field just updates
     * focusedView, so the focus cleared at the end belongs to the latest field.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusedView = v;

            if (!scrolling) {
                initialY = getCurrentY();
                thread.wakeUp();
                scrolling = true;
            }
        }
    }

    /**
     * Here's the trick: onFocusChange happens before scrolling to the focused EditText,
     * so it's so soon to be allowed to clear focus. Therefore, we wait using the thread for
     * the layout to move for the keyboard and back. We then call the callback
     * methods if necessary and actually clear focus.
     */
    private class ScrollThread extends Thread {
        private Callback callback;
        private AtomicBoolean running = new AtomicBoolean(true);

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @SuppressWarnings("all")
        public void run() {
            // Each pass is one cycle: sleep until woken, then follow currentY through the
            // keyboard's movement.
            while (running.get()) {
                // Waiting to be awaken for wakeUp()
                synchronized (this) {
                    try {
                        // terminate also ends this wait; the running checks below then skip the
                        // rest of the cycle and the loop exits.
                        wait();
                    } catch (InterruptedException e) {
                        ErrorReporter.logException(e);
                    }
                }

                // Waiting for the keyboard to show up
                int currentY = getCurrentY();

                // Spins on the position until the layout first moves away from initialY.
                while (currentY == initialY && running.get()) {
                    currentY = getCurrentY();
                }

                if (running.get()) {
                    // Runs on this worker thread, not the UI thread. A null callback here throws,
                    // which is why setCallback has to come first.
                    callback.onHide();
                }

                // Waiting for the keyboard to go up
                while (currentY >= initialY && running.get()) {
                    // Keeps reading until the bottom edge sits above its starting point, that is,
                    // at a smaller screen y.
                    currentY = getCurrentY();
                }

                // Waiting for the keyboard to come down to its final position
                while (currentY != initialY && running.get()) {
                    synchronized (this) {
                        try {
                            // Polls every 500 ms instead of spinning, until y equals initialY
                            // again or stop is called.
                            wait(500);
                        } catch (InterruptedException e) {
                            ErrorReporter.logException(e);
                        }
                    }
                    currentY = getCurrentY();
                }

                if (running.get()) {
                    callback.onShow();
                }

                if (scrolling) {
                    if (running.get()) {
                        // Clearing scrolling lets the next focus change start a new cycle; after
                        // terminate it stays set.
                        scrolling = false;
                    }
                }

                if (running.get()) {
                    // Views must be touched on the thread that owns them, so the worker posts a
                    // message to focusHandler instead of calling clearFocus itself.
                    focusHandler.obtainMessage(MSG_CLEAR_FOCUS).sendToTarget();
                }
            }
        }

        void wakeUp() {
            synchronized (this) {
                notify();
            }
        }

        /**
         * Sets the flag inside the lock before notify, so a thread waiting on this object wakes
         * and sees running as false.
         */
        void terminate() {
            synchronized (this) {
                running.set(false);
                notify();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler focusHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_CLEAR_FOCUS:
                    // After this branch the case falls through to default, whose break does
                    // nothing more.
                    if (focusedView != null) {
                        focusedView.clearFocus();
                        focusedView = null;
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Both methods run on the worker thread: onHide when the layout first moves, onShow when it
     * settles back at its starting position.
     */
    public interface Callback {
        void onShow();
        void onHide();
    }
}
