/*
 * Defines an empty marker event class that carries no fields or behavior.
 */
package br.com.bravono.domain.config.event

class GlobalSettingsUpdateEvent
