/*
 * Shows a dialog with three buttons asking the user to rate the app, and records the answer. Each
 * button reports its Option to the listener at most once. Each button also saves RideRatingArgs
 * holding the current time and an interval: thirty days for rate or deny, ten days for later.
 * RatingPrompter adds that interval to the saved time to decide when to ask again. The repository
 * is set in onCreate, which the fragment lifecycle runs before onCreateDialog, so it is ready
 * before any button can be pressed.
 */
package br.com.bravono.presentation.rating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import br.com.bravono.domain.customer.repositories.PreferenceRepository;
import br.com.bravono.domain.ride.model.RideRatingArgs;
import br.com.bravono.infrastructure.service.utils.AppVersionProvider;
import br.com.bravono.presentation.home.Injector;

import com.zebstudios.yaxi.R;

public class RatingDialogFragment extends AppCompatDialogFragment {

    /**
     * This is a plain field, so it is not restored if the fragment is recreated. After recreation
     * no listener is notified.
     */
    private OptionListener optionListener;
    private PreferenceRepository rideRatingRepository;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rideRatingRepository = Injector.provideUserPreferenceRepository(getContext());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.share_your_love)
                .setMessage(R.string.message_play_store_rating)
                .setCancelable(false)
                .setPositiveButton(R.string.rate_it, this::onRateClick)
                .setNegativeButton(R.string.search_taxi_cancel, this::onDenyClick)
                .setNeutralButton(R.string.later, this::onLaterClick)
                .create();
    }

    private void onRateClick(DialogInterface dialog, int which) {
        // The listener hears the choice before the store opens.
        notifyOptionSelected(Option.ACCEPT);
        AppVersionProvider.openPlayStore();

        // Example: saved at day 0 with THIRTY_DAYS, the dialog becomes due again after day 30.
        rideRatingRepository.saveRideRatingArgs(new RideRatingArgs(RideRatingArgs.RatingInterval.THIRTY_DAYS, System.currentTimeMillis()));
    }

    private void onDenyClick(DialogInterface dialog, int which) {
        notifyOptionSelected(Option.DENY);
        rideRatingRepository.saveRideRatingArgs(new RideRatingArgs(RideRatingArgs.RatingInterval.THIRTY_DAYS, System.currentTimeMillis()));
    }

    private void onLaterClick(DialogInterface dialog, int which) {
        notifyOptionSelected(Option.LATER);
        // The shorter interval means a later choice is due again after day 10 instead of day 30.
        rideRatingRepository.saveRideRatingArgs(new RideRatingArgs(RideRatingArgs.RatingInterval.TEN_DAYS, System.currentTimeMillis()));
    }

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    /**
     * The listener is cleared after its first call, so it fires at most once. With no listener
     * set, nothing is reported but the rating args are still saved.
     */
    private void notifyOptionSelected(Option option) {
        if (optionListener != null) {
            optionListener.onOptionSelected(option);
            optionListener = null;
        }
    }

    public enum Option {
        ACCEPT,
        DENY,
        LATER
    }

    public interface OptionListener {
        void onOptionSelected(Option option);
    }
}
