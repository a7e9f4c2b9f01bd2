/*
 * Supplies the personal invitation from the network by delegating to PersonalInvitationService,
 * returning its Maybe with no mapping, caching or error handling added.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.infrastructure.entity.PersonalInvitationEntity
import br.com.bravono.infrastructure.network.retrofit.PersonalInvitationService
import io.reactivex.Maybe

class PersonalInvitationRemoteDataSourceImpl(private val personalInvitationService: PersonalInvitationService) :

    PersonalInvitationRemoteDataSource {
    override fun getPersonalInvitation(): Maybe<PersonalInvitationEntity> {
        return personalInvitationService.getPersonalInvitation()
    }
}
