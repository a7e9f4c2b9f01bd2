// Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which does not run
// under Maven: the view properties it would generate for layout act_edit_my_pin, one findViewById
// property per id that the code uses.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.act_edit_my_pin

import android.app.Activity
import android.widget.EditText
import android.widget.ImageButton
import com.zebstudios.yaxi.R

val Activity.img_btn_edit_pin: ImageButton
    get() = findViewById(R.id.img_btn_edit_pin)

val Activity.act_edit_my_pin_edt_current_pin: EditText
    get() = findViewById(R.id.act_edit_my_pin_edt_current_pin)
