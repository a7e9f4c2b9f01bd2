/*
 * Injects a presenter into an AddressSuggestionsFragment. The constructor keeps a Provider, and
 * each injectMembers call takes one presenter from it and hands it to injectPresenter, which
 * writes the fragment's presenter field directly.
 */
package br.com.bravono.presentation.address.suggestion;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddressSuggestionsFragment_MembersInjector implements MembersInjector<AddressSuggestionsFragment> {
    private final Provider<AddressSuggestionsPresenter> presenterProvider;

    public AddressSuggestionsFragment_MembersInjector(final Provider<AddressSuggestionsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddressSuggestionsFragment> create(final Provider<AddressSuggestionsPresenter> presenterProvider) {
        return new AddressSuggestionsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(final AddressSuggestionsFragment instance) {
        // The provider is asked again on every call, so whether two fragments share a presenter
        // depends on how that provider was built.
        injectPresenter(instance, this.presenterProvider.get());
    }

    public static void injectPresenter(final AddressSuggestionsFragment instance, final AddressSuggestionsPresenter presenter) {
        instance.presenter = presenter;
    }
}
