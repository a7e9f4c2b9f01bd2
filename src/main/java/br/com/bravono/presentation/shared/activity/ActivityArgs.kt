package br.com.bravono.presentation.shared.activity

import android.content.Context
import android.content.Intent

/**
 * The arguments of an activity: builds the intent that opens it with them.
 */
interface ActivityArgs {

    fun build(context: Context): Intent

    fun start(context: Context) {
        context.startActivity(build(context))
    }
}
