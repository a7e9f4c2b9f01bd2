/*
 * Sets the tracker field of a PersonalInvitationFragment. injectMembers takes one tracker from the
 * provider on each call and passes it to the static injectTracker, which writes the field directly
 * and can also be called on its own with a tracker already in hand.
 */
package br.com.bravono.presentation.personalinvitation;

import br.com.bravono.presentation.tracking.EasyTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalInvitationActivity_MembersInjector implements MembersInjector<PersonalInvitationFragment> {
  private final Provider<EasyTracker> trackerProvider;

  public PersonalInvitationActivity_MembersInjector(Provider<EasyTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<PersonalInvitationFragment> create(Provider<EasyTracker> trackerProvider) {
      return new PersonalInvitationActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(PersonalInvitationFragment instance) {
    // The provider is asked again on every injection, and nothing is cached here.
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(PersonalInvitationFragment instance, EasyTracker easyTracker) {
    instance.easyTracker = easyTracker;
  }
}
