/*
 * Fills a DeepLinkActivity's injected fields from three providers. injectMembers first gives the
 * activity its support and framework fragment injectors through the DaggerAppCompatActivity
 * helper, then assigns the navigator presenter. It pulls a value from each provider only at that
 * moment. create and the constructor just store the providers.
 */
package br.com.bravono.presentation.deeplink;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawTypes"
})
public final class DeepLinkActivity_MembersInjector implements MembersInjector<DeepLinkActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;
    
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;
    
    // Supplies the DeepLinkContract.Presenter stored into the activity's navigator field.
    private final Provider<DeepLinkContract.Presenter> navigator;
    
    public DeepLinkActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector, Provider<DeepLinkContract.Presenter> navigator) {
        this.supportFragmentInjector = supportFragmentInjector;
        this.frameworkFragmentInjector = frameworkFragmentInjector;
        this.navigator = navigator;
    }
    
    public static MembersInjector<DeepLinkActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector, Provider<DeepLinkContract.Presenter> navigator) {
        return new DeepLinkActivity_MembersInjector(
                supportFragmentInjector,
                frameworkFragmentInjector,
                navigator);
    }
    
    @Override
    public void injectMembers(DeepLinkActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector.get());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
        // The inherited fragment injectors are set before this activity's own navigator field.
        injectNavigator(instance, navigator.get());
    }
    
    // Assigns the field directly, so navigator must stay reachable from this package; the static
    // form lets a caller inject a presenter it already holds.
    public static void injectNavigator(DeepLinkActivity instance, DeepLinkContract.Presenter navigator) {
        instance.navigator = navigator;
    }
}
