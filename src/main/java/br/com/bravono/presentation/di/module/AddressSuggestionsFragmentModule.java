/*
 * Registers AddressSuggestionsFragment with Dagger's Android injection for support fragments. The
 * builder of a child subcomponent is bound into a map keyed by fragment class, so injecting that
 * fragment builds the subcomponent from the suggestion and favourite address modules and fills its
 * fields.
 */
package br.com.bravono.presentation.di.module;

import android.support.v4.app.Fragment;

import br.com.bravono.presentation.address.suggestion.AddressSuggestionsFragment;

import br.com.bravono.presentation.address.suggestion.AddressSuggestionsModule;
import br.com.bravono.presentation.address.favorite.FavoriteAddressModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AddressSuggestionsFragmentModule.AddressSuggestionsFragmentSubcomponent.class)
public abstract class AddressSuggestionsFragmentModule {
    /**
     * Never instantiated; Dagger only reads the annotations and abstract methods.
     */
    private AddressSuggestionsFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(AddressSuggestionsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAddressSuggestionsFragmentInjector(AddressSuggestionsFragmentSubcomponent.Builder builder);

    /**
     * No scope annotation, so only unscoped bindings or those of parent scopes are available here.
     */
    @Subcomponent(modules = {AddressSuggestionsModule.class, FavoriteAddressModule.class})
    public interface AddressSuggestionsFragmentSubcomponent extends AndroidInjector<AddressSuggestionsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddressSuggestionsFragment> {
        }
    }
}
