/*
 * A voucher-entry widget that inflates view_voucher into itself and binds its colors with
 * ButterKnife. Pressing Done on a non-empty field fills the code and passes it to onActionDone.
 * The host then calls showValidMessage or showInvalidMessage, which hide the editable field and
 * show the code and a message in a description row. clearInput reverses that and calls
 * onActionClear. Tooltips are custom toasts placed above the view after the next layout pass.
 */
package br.com.bravono.presentation.shared.widgets

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter
import butterknife.BindColor
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.zebstudios.yaxi.R
import kotlinx.android.synthetic.main.view_voucher.view.*

class VoucherView : LinearLayout {

    //region Companion

    companion object {

        /**
         * Tooltip text sizes: the smaller one is for the help tooltip, the larger for the success
         * tooltip.
         */
        private const val TEXT_SIZE_FOURTEEN = 14f
        private const val TEXT_SIZE_SIXTEEN = 16f

        /**
         * DPS is tooltip padding in dp, converted to pixels. HORIZONTAL_MARGIN is in pixels and is
         * divided by the screen width, because Toast.setMargin takes a fraction of the screen
         * width.
         */
        private const val DPS = 16
        private const val HORIZONTAL_MARGIN = 15f

    }

    //endregion

    @JvmField
    @BindColor(R.color.red)
    var redColor = -1

    // The -1 defaults stay until ButterKnife.bind fills the colors during setup.
    @JvmField
    @BindColor(R.color.white)
    var whiteColor = -1

    @JvmField
    @BindColor(R.color.primary)
    var yellowColor = -1

    // Host callbacks. Neither is required, and a null callback is simply skipped.
    var onActionDone: ((input: String) -> Unit)? = null
    var onActionClear: (() -> Unit)? = null

    private var unbinder: Unbinder? = null
    private var toast: Toast? = null
    // Becomes true only once setup has finished. setVoucherCode and showInvalidMessage report an
    // error and return while it is false.
    private var initialized = false

    //region Initialize

    constructor(context: Context) : this(context, null)
    // These constructors delegate to the three-argument one, so setup runs exactly once per
    // construction path.
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        setup()
    }

    fun setup() {
        LayoutInflater.from(context).inflate(R.layout.view_voucher, this, true)
        unbinder = ButterKnife.bind(this)
        background = ContextCompat.getDrawable(context, android.R.color.transparent)

        // With saving disabled, the field's text is not restored from saved instance state.
        et_voucher.isSaveEnabled = false
        et_voucher.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, id: Int, event: KeyEvent?): Boolean {
                // Only Done is handled here, and it returns false so the default Done handling
                // still runs. Any other action returns true and is consumed. Done on an empty
                // field does nothing.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    if (textView.text.isNotEmpty()) {
                        setVoucherCode(textView.text.toString())
                        onActionDone?.invoke(textView.text.toString())
                    }
                    return false
                }

                return true
            }
        })

        initialized = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels any visible tooltip and releases the bindings. Clearing unbinder lets
        // onAttachedToWindow bind again on reattach.
        toast?.cancel()
        unbinder?.unbind()
        unbinder = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (unbinder == null) {
            unbinder = ButterKnife.bind(this)
        }
    }

    //endregion

    //region API

    fun setVoucherCode(code: String) {
        if (!initialized) {
            ErrorReporter.reportMessage("VoucherView has not been initialized").send()
            return
        }
        // Also shows the clear icon, which is what lets clearInput be triggered.
        et_voucher.setText(code.toCharArray(), 0, code.length)
        iv_voucher_clean.visibility = View.VISIBLE
    }

    fun getCode() = et_voucher.text.toString()

    fun showInvalidMessage(message: String) {
        if (!initialized) {
            ErrorReporter.reportMessage("VoucherView has not been initialized").send()
            return
        }
        // Shows the typed code in white and the message in red in place of the hidden editor.
        et_voucher.visibility = View.GONE
        tv_voucher_code.text = et_voucher.text
        tv_voucher_code.setTextColor(whiteColor)
        tv_voucher_message.text = message
        tv_voucher_message.setTextColor(redColor)
        ll_voucher_description.visibility = View.VISIBLE
    }

    // Shows the code in the primary color and the message in white, then shows the success
    // tooltip.
    fun showValidMessage(message: String) {
        et_voucher.visibility = View.GONE
        tv_voucher_code.text = et_voucher.text
        tv_voucher_code.setTextColor(yellowColor)
        tv_voucher_message.text = message
        tv_voucher_message.setTextColor(whiteColor)

        ll_voucher_description.visibility = View.VISIBLE
        showSuccessMessage()
    }

    fun showHelpMessage() {
        val string = context.getString(R.string.confirm_promotion_tooltip)
        showMessage(string, TEXT_SIZE_FOURTEEN)
    }

    private fun showSuccessMessage() {
        val string = context.getString(R.string.confirm_promotion_success)
        showMessage(string, TEXT_SIZE_SIXTEEN)
    }

    private fun showMessage(message: String, textSize: Float) {
        // Waits for a layout pass so height and screen position are measured. The listener removes
        // itself, so it fires only once per call.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                val position = IntArray(2)
                getLocationOnScreen(position)

                // Show the tooltip two view heights above this view
                val offset = height * 2

                // Example: a view at screen y=800 with height 60 gives offset 120, so the toast is
                // placed at y=680.
                position[1] = position[1] - offset
                createCustomToast(message, textSize, position[0], position[1])
            }
        })
    }

    private fun createCustomToast(message: String, textSize: Float, x: Int, y: Int) {

        val textView = TextView(context).apply {
            text = message
            val padding = DialogUtils.dpToPx(context, DPS)
            setTextSize(textSize)
            setTextColor(ContextCompat.getColor(context, R.color.white))
            background = ContextCompat.getDrawable(context, R.drawable.tooltip_blue)
            setPadding(padding, padding / 2, padding, padding)
        }

        Toast(context).apply {
            setGravity(Gravity.START or Gravity.TOP, x, y)
            // Example: on a 1080-pixel-wide screen the margin is 15/1080, about 0.014.
            setMargin(HORIZONTAL_MARGIN / context.resources.displayMetrics.widthPixels, 0f)
            duration = Toast.LENGTH_LONG
            view = textView
        }.also {
            // Only the most recent toast is kept, so detaching cancels that one and no earlier
            // ones.
            it.show()
            toast = it
        }
    }

    //endregion

    //region Click actions

    @OnClick(R.id.iv_voucher_clean)
    fun clearInput() {
        // Restores the editable state and hides the clear icon and description row before
        // notifying the host.
        et_voucher.setText(null as CharSequence?)
        et_voucher.visibility = View.VISIBLE
        tv_voucher_code.text = ""
        iv_voucher_clean.visibility = View.GONE
        ll_voucher_description.visibility = View.GONE
        onActionClear?.invoke()
    }

    //endregion
}
