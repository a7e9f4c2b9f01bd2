/*
 * Saves a personal invitation entity through the injected repository, returning the repository's
 * Completable directly with no added logic or error mapping.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.infrastructure.entity.PersonalInvitationEntity
import br.com.bravono.infrastructure.repository.PersonalInvitationRepository
import io.reactivex.Completable
import javax.inject.Inject

class SavePersonalInvitation @Inject constructor(private val personalInvitationRepository: PersonalInvitationRepository) {
    fun execute(personalInvitationEntity: PersonalInvitationEntity) : Completable {
        return personalInvitationRepository.savePersonalInvitation(personalInvitationEntity)
    }
}
