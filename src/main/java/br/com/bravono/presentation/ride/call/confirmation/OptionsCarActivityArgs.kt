/*
 * Packs an optional list of ride options into an Intent that opens OptionsCarActivity, and reads
 * it back from such an Intent under the same private key.
 */
package br.com.bravono.presentation.ride.call.confirmation

import android.content.Context
import android.content.Intent
import br.com.bravono.domain.ride.model.Option
import br.com.bravono.presentation.shared.activity.ActivityArgs

class OptionsCarActivityArgs(var listOptions: ArrayList<Option>? = null) : ActivityArgs {

    override fun build(context: Context): Intent {
        val intent = Intent(context, OptionsCarActivity::class.java)

        // A null list leaves the extra out, so deserializeFrom then yields a null listOptions.
        listOptions?.let { intent.putParcelableArrayListExtra(EXTRA_OPTIONS, it) }

        return intent
    }

    companion object {

        private const val EXTRA_OPTIONS = "br.com.bravono.extra.OPTIONS"

        /**
         * Lets Java callers use this as a static method on the class.
         */
        @JvmStatic
        fun deserializeFrom(intent: Intent): OptionsCarActivityArgs {
            return OptionsCarActivityArgs(
                listOptions = intent.getParcelableArrayListExtra(EXTRA_OPTIONS)
            )
        }
    }
}
