package br.com.bravono.presentation.welcome

import android.content.Context
import android.content.Intent
import br.com.bravono.presentation.extensions.clearTop
import br.com.bravono.presentation.extensions.newTask

/**
 * Holds an intent and adds the flags the caller asks for before it is started or returned.
 */
interface IntentBuilder {

    var intent: Intent

    fun withNewTask(): IntentBuilder = apply { intent.newTask() }

    fun withClearTop(): IntentBuilder = apply { intent.clearTop() }

    fun buildIntent(): Intent = intent

    fun start(context: Context) {
        context.startActivity(intent)
    }
}
