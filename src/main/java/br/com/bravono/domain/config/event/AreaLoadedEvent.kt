package br.com.bravono.domain.config.event

import br.com.bravono.domain.config.model.Area

/**
 * Fired when the current area changes; area is the new one, null when none is loaded.
 */
class AreaLoadedEvent(val oldArea: Area?, val area: Area?)
