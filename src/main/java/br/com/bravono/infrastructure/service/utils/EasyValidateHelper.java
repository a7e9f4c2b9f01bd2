/*
 * Works on the one activity it is given. The view and dialog helpers act directly on that
 * activity's views and fragments. refresh() checks the stored customer; when the token is gone, it
 * runs the session teardown on the io scheduler and opens login on the ui scheduler. Every
 * teardown subscription goes into one CompositeDisposable. Clearing it with reset() disposes a
 * pending teardown, so openLogin will not run for it.
 */
package br.com.bravono.infrastructure.service.utils;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.presentation.extensions.ActivityExtensions;
import br.com.bravono.presentation.login.LoginActivityArgs;

import com.zebstudios.yaxi.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Screen helper the activity modules provide: it hides the keyboard and the loading dialogs,
 * clears the input errors, shows the generic error, and keeps the screen's session valid. When
 * refresh() finds no session token any more, it ends the session and opens the login screen.
 */
public class EasyValidateHelper {

    private final SchedulerProvider schedulerProvider;
    private final Activity activity;
    private final CustomerRepository customerRepository;
    private final DestroySession destroySession;
    /**
     * clear() disposes the subscriptions held here but leaves the container usable for later ones.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public EasyValidateHelper(SchedulerProvider schedulerProvider, Activity activity,
                              CustomerRepository customerRepository, DestroySession destroySession) {
        this.schedulerProvider = schedulerProvider;
        this.activity = activity;
        this.customerRepository = customerRepository;
        this.destroySession = destroySession;
    }

    public void refresh() {
        // Only a missing token gets past this check; each such call adds its own teardown
        // subscription.
        if (customerRepository.getCustomer().hasToken()) {
            return;
        }

        // The teardown runs off the main thread, and openLogin is observed on the ui scheduler
        // because it starts an activity and finishes this one. A failed teardown is only logged,
        // and the screen stays open.
        disposables.add(destroySession.execute()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::openLogin, ErrorReporter::logException));
    }

    /**
     * Drops a session check still running.
     */
    public void reset() {
        disposables.clear();
    }

    public void hideKeyboard() {
        ActivityExtensions.hideKeyboard(activity);
    }

    public void hideLoading() {
        // Dialog fragments are found through the support fragment manager, so a plain Activity has
        // none to dismiss.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                // DialogUtils.dismiss skips fragments that are not added and dismisses while
                // allowing state loss, so this also works after the activity has saved its state.
                DialogUtils.dismiss((DialogFragment) fragment);
            }
        }
    }

    public void showGenericError() {
        Toast.makeText(activity, R.string.call_taxi_connection_error, Toast.LENGTH_LONG).show();
    }

    public void clearErrors() {
        // Starts at the content root, so every view set as the activity's content is visited.
        clearErrors(activity.findViewById(android.R.id.content));
    }

    private static void clearErrors(View view) {
        // A TextInputLayout shows the error for its inner field; that field is still reached by
        // the recursion below and cleared too.
        if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setError(null);
        } else if (view instanceof TextView) {
            ((TextView) view).setError(null);
        }

        // Walks all descendants depth-first; a TextInputLayout is a ViewGroup as well, so its
        // children are cleared after it.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearErrors(group.getChildAt(i));
            }
        }
    }

    private void openLogin() {
        // Finishing after starting login removes this screen, so Back does not return to a screen
        // that has no session.
        new LoginActivityArgs().start(activity);
        activity.finish();
    }
}
