/*
 * Decides whether the rating dialog is due and shows it. Without saved RideRatingArgs it never
 * shows. Otherwise the due date is the saved time plus the interval's days, and the dialog shows
 * once now is past that date, or earlier if the repository's shouldShowRating says so. Before
 * showing, the pending flag is cleared. Only a "later" choice schedules a reminder.
 */
package br.com.bravono.presentation.rating;

import android.support.v7.app.AppCompatActivity;

import br.com.bravono.domain.customer.repositories.PreferenceRepository;
import br.com.bravono.extension.DateExtensionsKt;
import br.com.bravono.infrastructure.receivers.RatingReminderReceiver;
import br.com.bravono.presentation.home.Injector;

import java.util.Calendar;
import java.util.Date;

public class RatingPrompter {

    /**
     * Shows the in-app rating dialog when it is due; picking "later" schedules a reminder.
     *
     * @param activity {@link AppCompatActivity} that hosts the dialog
     */
    public static void showIfDue(AppCompatActivity activity) {
        PreferenceRepository preferenceRepository = Injector.provideUserPreferenceRepository(activity
                .getApplicationContext());

        // No saved args means no dialog, even if shouldShowRating would return true.
        if (preferenceRepository.getRideRatingArgs() == null) {
            return;
        }

        Date now = Calendar.getInstance().getTime();

        // Example: args saved at day 0 with TEN_DAYS give a reminder date of day 10, and the
        // dialog is due once now is after it.
        Date reminderDate = DateExtensionsKt.plusDays(
                new Date(preferenceRepository.getRideRatingArgs().getDate()),
                preferenceRepository.getRideRatingArgs().getInterval().getDays());

        if (!DateExtensionsKt.isAfter(now, reminderDate)) {
            // Before the due date, the dialog shows only if the repository says it should.
            if (!preferenceRepository.shouldShowRating()) return;
        }

        // The flag is cleared before show, so it stays cleared even if show fails below.
        preferenceRepository.setRatingPending(false);

        RatingDialogFragment fragment = new RatingDialogFragment();
        fragment.setCancelable(false);

        fragment.setOptionListener(RatingPrompter::handleOption);

        // The fragment manager throws IllegalStateException when it cannot commit, for example
        // after the activity has saved its state. In that case the dialog is quietly skipped.
        try {
            fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getName());
        } catch (IllegalStateException ignored) {
        }
    }

    private static void handleOption(RatingDialogFragment.Option option) {
        // ACCEPT and DENY schedule nothing, and rely only on the saved rating args.
        if (option == RatingDialogFragment.Option.LATER) {
            RatingReminderReceiver.schedule();
        }
    }
}
