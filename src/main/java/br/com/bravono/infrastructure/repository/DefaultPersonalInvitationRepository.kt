/*
 * Merges a remotely fetched personal invitation with the locally stored one and keeps local
 * storage in step with the remote copy. Reads combine both sources, while saving writes only to
 * the local store.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.infrastructure.entity.PersonalInvitationEntity
import br.com.bravono.infrastructure.repository.impl.PersonalInvitationLocalDataSource
import br.com.bravono.infrastructure.repository.impl.PersonalInvitationRemoteDataSource
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.rxkotlin.Maybes

class DefaultPersonalInvitationRepository(
    private val personalInvitationLocalDataSource: PersonalInvitationLocalDataSource,
    private val personalInvitationRemoteDataSource: PersonalInvitationRemoteDataSource) : PersonalInvitationRepository {

    /**
     * Zip emits only when both sources emit. When either is empty, the chain falls through to the
     * switchIfEmpty fallbacks, which subscribe to the remote source a second time.
     */
    override fun getPersonalInvitation(): Maybe<PersonalInvitationEntity> = Maybes
            .zip(personalInvitationRemoteDataSource.getPersonalInvitation(), personalInvitationLocalDataSource.getPersonalInvitationEntity())
            .flatMap {
                if (it.first.id == it.second.id) {
                    // With the same id, the remote entity is mutated to carry the locally held
                    // invitationData before it is emitted.
                    it.first.invitationData = it.second.invitationData
                    Maybe.just(it.first)
                } else {
                    // With a different id, the local entry is deleted before the remote one is
                    // emitted.
                    personalInvitationLocalDataSource.removePersonalInvitationEntity().andThen(Maybe.just(it.first))
                }
            }
            .switchIfEmpty(personalInvitationRemoteDataSource.getPersonalInvitation()) //Local returned null
            .switchIfEmpty(personalInvitationLocalDataSource.removePersonalInvitationEntity()
                    .andThen(Maybe.empty()))//Remote returned null

    override fun savePersonalInvitation(personalInvitationEntity: PersonalInvitationEntity): Completable = personalInvitationLocalDataSource.savePersonalInvitationEntity(personalInvitationEntity)

}
