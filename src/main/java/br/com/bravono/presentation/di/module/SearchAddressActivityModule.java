/*
 * Makes SearchAddressActivity injectable through Dagger. The builder of a subcomponent combining
 * the favourite address and address suggestion modules is bound under the activity's class, so
 * each injection creates one subcomponent.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.address.search.SearchAddressActivity;

import br.com.bravono.presentation.address.favorite.FavoriteAddressModule;
import br.com.bravono.presentation.address.suggestion.AddressSuggestionsModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SearchAddressActivityModule.SearchAddressActivitySubcomponent.class)
public abstract class SearchAddressActivityModule {
    private SearchAddressActivityModule() {
    }

    /**
     * Dagger supplies the implementation; the builder becomes the factory stored for this key.
     */
    @Binds
    @IntoMap
    @ActivityKey(SearchAddressActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindSearchAddressActivityInjector(SearchAddressActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = {FavoriteAddressModule.class, AddressSuggestionsModule.class})
    public interface SearchAddressActivitySubcomponent extends AndroidInjector<SearchAddressActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SearchAddressActivity> {
        }
    }
}
