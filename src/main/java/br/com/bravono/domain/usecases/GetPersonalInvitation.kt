/*
 * Emits the stored personal invitation only when it is due to be shown, and otherwise completes
 * empty; an empty repository result passes through as empty.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.infrastructure.entity.PersonalInvitationEntity
import br.com.bravono.infrastructure.repository.PersonalInvitationRepository
import io.reactivex.Maybe
import javax.inject.Inject

class GetPersonalInvitation @Inject constructor(private val personalInvitationRepository: PersonalInvitationRepository) {

    /**
     * Repository errors propagate unchanged through flatMap.
     */
    fun execute(currentTime: Long): Maybe<PersonalInvitationEntity?> = personalInvitationRepository.getPersonalInvitation().flatMap {
        it.let { if (shouldShowPersonalInvitation(currentTime, it)) Maybe.just(it) else Maybe.empty() }
    }

    private fun shouldShowPersonalInvitation(currentTime: Long, personalInvitationEntity: PersonalInvitationEntity): Boolean {
        // A zero interval means the invitation is shown every time.
        return personalInvitationEntity.getInterval() == 0L || shouldShowAgain(personalInvitationEntity, currentTime)
    }

    private fun shouldShowAgain(personalInvitationEntity: PersonalInvitationEntity, currentTime: Long): Boolean {
       // An invitation that was never shown is due. For example, with lastShownAt 1000 and
       // interval 500, it is due only when currentTime exceeds 1500.
       return personalInvitationEntity.getLastShownAt()
            ?.let { it.toLong() + personalInvitationEntity.getInterval() < currentTime }
            ?: true
    }
}
