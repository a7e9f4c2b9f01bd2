/*
 * Remote source for the personal invitation, as a Maybe that may finish empty.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.infrastructure.entity.PersonalInvitationEntity
import io.reactivex.Maybe

interface PersonalInvitationRemoteDataSource {

    fun getPersonalInvitation(): Maybe<PersonalInvitationEntity>
}
