/*
 * Checks when GetPersonalInvitation treats an invitation as due by running execute at a chosen
 * time against a stub repository. The stub always yields one prepared invitation and accepts any
 * save. A call counts as due when execute emits a value; an error or an empty completion both
 * count as not due.
 */
package br.com.bravono.domain.usecases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.bravono.infrastructure.entity.PersonalInvitationEntity;
import br.com.bravono.infrastructure.repository.PersonalInvitationRepository;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import org.junit.Test;

public class GetPersonalInvitationTest {

    /**
     * Builds the use case around a single invitation with the given interval. A null lastShownAt
     * leaves invitationData unset, which models an invitation that has never been shown.
     */
    private static GetPersonalInvitation offering(long interval, Long lastShownAt) {
        PersonalInvitationEntity invitation = new PersonalInvitationEntity();
        invitation.id = "inv1";
        invitation.interval = interval;
        if (lastShownAt != null) {
            invitation.invitationData = new PersonalInvitationEntity.InvitationData();
            invitation.invitationData.lastShownAt = lastShownAt;
        }
        return new GetPersonalInvitation(new PersonalInvitationRepository() {
            @Override
            public Maybe<PersonalInvitationEntity> getPersonalInvitation() {
                return Maybe.just(invitation);
            }

            @Override
            public Completable savePersonalInvitation(PersonalInvitationEntity entity) {
                return Completable.complete();
            }
        });
    }

    private static boolean due(GetPersonalInvitation getPersonalInvitation, long now) {
        // onErrorComplete turns an error into an empty completion, so blockingGet returns null and
        // the check yields false instead of throwing.
        return getPersonalInvitation.execute(now).onErrorComplete().blockingGet() != null;
    }

    @Test
    public void anInvitationIsDueAlwaysWithoutIntervalFirstTimeAndOnceItsIntervalHasPassed() {
        assertTrue(due(offering(0, 1000L), 1001));
        assertTrue(due(offering(5000, null), 1000));
        assertTrue(due(offering(5000, 1000L), 6001));
        // With interval 5000 and last shown at 1000, time 6000 is exactly one interval later and
        // is not due, while 6001 is due. The interval must therefore be strictly exceeded.
        assertEquals(false, due(offering(5000, 1000L), 6000));
    }
}
