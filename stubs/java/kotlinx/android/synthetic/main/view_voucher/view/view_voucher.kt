// Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which does not run under Maven:
// the view properties it would generate for layout view_voucher on a View, used by VoucherView.
package kotlinx.android.synthetic.main.view_voucher.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zebstudios.yaxi.R

val View.et_voucher: EditText
    get() = findViewById(R.id.et_voucher)

val View.iv_voucher_clean: ImageView
    get() = findViewById(R.id.iv_voucher_clean)

val View.tv_voucher_code: TextView
    get() = findViewById(R.id.tv_voucher_code)

val View.tv_voucher_message: TextView
    get() = findViewById(R.id.tv_voucher_message)

val View.ll_voucher_description: LinearLayout
    get() = findViewById(R.id.ll_voucher_description)
