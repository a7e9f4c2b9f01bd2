package br.com.bravono.presentation.ride.call.corporate;

import br.com.bravono.domain.config.model.CorporateFieldOption;
import br.com.bravono.domain.config.model.FormField;
import br.com.bravono.domain.ride.model.CorporateField;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.ride.call.RideRequestListener;

import java.util.List;
import java.util.Map;

/**
 * Specifies the contract between the view and the presenter of the corporate ride confirmation.
 */
public interface ConfirmCorporateRideContract {

    interface View2 extends BaseContract.View {

        void goToLogin();

        void goToRide();

        void addTitle(final String title);

        void addSpinner(int id, String label, List<CorporateFieldOption> options, FormField field, String selectedOption);

        void addEditText(int id, final String fieldId, String label, boolean required, String value);

        void setFieldValue(final String fieldId, final String optionSelected);

        void showGenericError();

        void showDialogRes(int resId);

        void showFieldError(final String fieldId);

        void showEmptyError();

        void showDialog(final String error);

        void disableContinue();

        void enableContinue();
    }

    interface Presenter extends BaseContract.Presenter {

        /**
         * Loads the corporate fields which should be answered before starting a ride.
         */
        void loadFields();

        /**
         * Selects the given {@code option} for the field {@code fieldId}.
         *
         * @param fieldId the clicked field id.
         * @param option the corporate option index.
         */
        void selectOption(final String fieldId, final String option);

        void submitCorporateFields(final Map<String, String> values);
    }

    interface Interactor {

        void saveCorporateField(final CorporateField field);

        void startRideCall(final RideRequestListener listener);

        void trackRideRequest(Ride2 ride);
    }
}
