/*
 * Declares the Retrofit call that fetches the personal invitation and parses it straight into an
 * entity.
 */
package br.com.bravono.infrastructure.network.retrofit

import br.com.bravono.infrastructure.entity.PersonalInvitationEntity
import io.reactivex.Maybe
import retrofit2.http.GET

interface PersonalInvitationService {

    @GET("/invitation")
    fun getPersonalInvitation(): Maybe<PersonalInvitationEntity>

}
