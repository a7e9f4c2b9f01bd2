// Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which does not run under Maven:
// the view properties it would generate for layout activity_formula_detail, used by FormulaDetailActivity.
package kotlinx.android.synthetic.main.activity_formula_detail

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zebstudios.yaxi.R

val Activity.formula_price_details_text: TextView
    get() = findViewById(R.id.formula_price_details_text)

val Activity.formula_surge_info_layout: View
    get() = findViewById(R.id.formula_surge_info_layout)
