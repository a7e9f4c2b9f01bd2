/*
 * Contract for each SDK initialiser, which receives a Context in setUp.
 */
package br.com.bravono.application.startup

import android.content.Context

interface Library {
    fun setUp(context: Context)
}
