/*
 * Loads the area configuration for a geohash from the area repository.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.config.repositories.AreaRepository
import br.com.bravono.domain.shared.EmptyInputException
import io.reactivex.Observable

class GetAreaEnvironmentConfiguration(
    private val repository: AreaRepository
) {
    /**
     * An empty geohash fails fast with EmptyInputException and never reaches the repository, so ""
     * emits an error and no Area.
     */
    fun execute(geoHash: String): Observable<Area> =
        if(geoHash.isEmpty()) Observable.error(EmptyInputException())
        else repository.loadArea(geoHash)
}
