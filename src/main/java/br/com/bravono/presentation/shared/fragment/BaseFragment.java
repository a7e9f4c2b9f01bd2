/*
 * Base fragment that gives subclasses the application singleton and the runtime class's simple
 * name. It also injects dependencies into any subclass that implements Injectable.
 */
package br.com.bravono.presentation.shared.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import br.com.bravono.application.EasyApp;
import br.com.bravono.presentation.di.Injectable;

import dagger.android.support.AndroidSupportInjection;

public abstract class BaseFragment extends Fragment {

    protected final EasyApp app = EasyApp.getInstance();
    /**
     * Computed from the runtime class, so each subclass reports its own name, which toString
     * returns.
     */
    protected final String className = this.getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // DI
        if (this instanceof Injectable) {
            // Runs before super.onCreate, so injected members are set before the superclass's
            // onCreate work.
            AndroidSupportInjection.inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String toString() {
        return className;
    }
}
