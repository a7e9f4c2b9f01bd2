package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.address.search.SearchAddressActivity;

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

    @Binds
    @IntoMap
    @ActivityKey(SearchAddressActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindSearchAddressActivityInjector(SearchAddressActivitySubcomponent.SearchAddressActivitySubcomponentBuilder builder);

    @ActivityScope
    @Subcomponent
    public interface SearchAddressActivitySubcomponent extends AndroidInjector<SearchAddressActivity> {
        @Subcomponent.Builder
        abstract class SearchAddressActivitySubcomponentBuilder extends AndroidInjector.Builder<SearchAddressActivity> {
        }
    }
}
