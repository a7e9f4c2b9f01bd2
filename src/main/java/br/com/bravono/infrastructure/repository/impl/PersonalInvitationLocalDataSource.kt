/*
 * Local store contract for one personal invitation: save and remove finish without a value, while
 * the read is a Maybe and may finish with no entity.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.infrastructure.entity.PersonalInvitationEntity
import io.reactivex.Completable
import io.reactivex.Maybe

interface PersonalInvitationLocalDataSource {

    fun savePersonalInvitationEntity(personalInvitationEntity: PersonalInvitationEntity) : Completable
    fun getPersonalInvitationEntity() : Maybe<PersonalInvitationEntity>
    fun removePersonalInvitationEntity() : Completable
}
