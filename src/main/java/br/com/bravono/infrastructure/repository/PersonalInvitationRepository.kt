/*
 * Contract for storing one personal invitation and reading it back. The Maybe lets the read
 * complete empty.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.infrastructure.entity.PersonalInvitationEntity
import io.reactivex.Completable
import io.reactivex.Maybe

interface PersonalInvitationRepository {
    fun savePersonalInvitation(personalInvitationEntity: PersonalInvitationEntity): Completable
    fun getPersonalInvitation(): Maybe<PersonalInvitationEntity>
}
