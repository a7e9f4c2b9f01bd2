/*
 * Builds the Intent that opens HomeActivity, applying the project's clearTask and newTask Intent
 * extensions in that order.
 */
package br.com.bravono.presentation.home

import android.content.Context
import android.content.Intent
import br.com.bravono.presentation.extensions.clearTask
import br.com.bravono.presentation.extensions.newTask
import br.com.bravono.presentation.shared.activity.ActivityArgs

class HomeActivityArgs : ActivityArgs {

    override fun build(context: Context): Intent {
        return Intent(context, HomeActivity::class.java)
            .clearTask()
            .newTask()
    }
}
