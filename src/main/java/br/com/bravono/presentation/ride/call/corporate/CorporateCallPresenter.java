/*
 * Drives the corporate ride confirmation form. loadFields fetches the global configuration, keeps
 * its corporate FormFields in corporateConfigs and asks the view to draw a title plus a text box
 * or spinner for each one, prefilled from optionUseCase. selectOption turns a picked answer id
 * into the name shown in a field. submitCorporateFields checks mandatory entries, saves one
 * CorporateField per config through the interactor, then starts the ride request and maps each
 * listener outcome to a view call. A view must be attached before any callback fires, and
 * selectOption needs loadFields to have delivered a configuration.
 */
package br.com.bravono.presentation.ride.call.corporate;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.config.model.CorporateFieldOption;
import br.com.bravono.domain.config.model.FormField;
import br.com.bravono.domain.config.model.GlobalConfig;
import br.com.bravono.domain.ride.model.CorporateField;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.usecases.AddCorporateFieldOptionAnswer;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.domain.usecases.GetCorporateFieldOptionAnswer;
import br.com.bravono.domain.usecases.GetGlobalEnvironmentConfiguration;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.base.RxBasePresenter;
import br.com.bravono.presentation.ride.call.RideRequestListener;

import com.zebstudios.yaxi.R;

import java.util.List;
import java.util.Map;

public class CorporateCallPresenter extends RxBasePresenter<ConfirmCorporateRideContract.View2> implements ConfirmCorporateRideContract.Presenter {

	private ConfirmCorporateRideContract.Interactor actions;
	private GetGlobalEnvironmentConfiguration configUseCase;
	private GetCorporateFieldOptionAnswer optionUseCase;
	private AddCorporateFieldOptionAnswer fieldUseCase;
	private DestroySession rideUseCase;
	/**
	 * Set by attachView, setView or bindView; every callback writes to it without a null check.
	 */
	private ConfirmCorporateRideContract.View2 view;

	/**
	 * Null until the configuration arrives, and stays null when the configuration has no corporate
	 * fields. It is replaced when the server rejects the submitted parameters and sends a new
	 * list.
	 */
	private List<FormField> corporateConfigs;

	/**
	 * Casts to View2, so an object of any other type throws ClassCastException; attachView does
	 * the same cast.
	 */
	protected void bindView(Object object) {
		setView((ConfirmCorporateRideContract.View2) object);
	}

	protected Object getViewAsObject() {
		return getView();
	}

	CorporateCallPresenter(
			ConfirmCorporateRideContract.Interactor actions,
			GetGlobalEnvironmentConfiguration configUseCase,
			GetCorporateFieldOptionAnswer optionUseCase,
			AddCorporateFieldOptionAnswer fieldUseCase,
			SchedulerProvider schedulerProvider,
			DestroySession rideUseCase) {

		super(schedulerProvider);

		this.actions = actions;
		this.configUseCase = configUseCase;
		this.optionUseCase = optionUseCase;
		this.fieldUseCase = fieldUseCase;
		this.rideUseCase = rideUseCase;
	}

	@Override
	public void loadFields() {
		// Hands the configuration stream and a fresh observer to the base presenter's execute;
		// results reach the view only through CorporateConfigObserver.
		execute(
				configUseCase.execute(),
				new CorporateConfigObserver()
		);
	}

	// Stores the corporate fields of the loaded configuration and shows them
	private class CorporateConfigObserver extends io.reactivex.observers.DisposableObserver {
		@Override
		public void onNext(Object o) {
			handleConfigResponse((GlobalConfig) o);
		}

		/**
		 * The observer is raw, so onNext casts the item; anything other than a GlobalConfig throws
		 * ClassCastException.
		 */
		public void handleConfigResponse(GlobalConfig config) {
			corporateConfigs = config.getCorporateFields();
			// Without corporate fields nothing is drawn, and a later submit shows the generic
			// error.
			if (corporateConfigs != null) {
				showConfigFields(corporateConfigs);
			}
		}

		@Override
		public void onError(Throwable throwable) {
			view.showGenericError();
		}

		@Override
		public void onComplete() { }
	}

	@Override
	public void selectOption(String configId, String answerId) {
		// Config ids are compared exactly and answer ids ignoring case, and the first hit sets the
		// field text and stops. For example, configId "cc" with answerId "ABC" matches option id
		// "abc" named "Finance" and shows "Finance". No hit changes nothing.
		for (FormField config : corporateConfigs) {
			if (config.getId().equals(configId)) {
				for (int i = 0; i < config.getOptions().size(); i++) {
					if (config.getOptions().get(i).getId().equalsIgnoreCase(answerId)) {
						view.setFieldValue(configId, config.getOptions().get(i).getName());
						return;
					}
				}
			}
		}
	}

	@Override
	public void submitCorporateFields(Map<String, String> fields) {
		if (corporateConfigs == null) {
			view.showGenericError();
			return;
		}

		// Configs are checked and saved one at a time. When a mandatory field is empty, the
		// earlier configs have already gone to saveCorporateField before the error return.
		for (FormField config : corporateConfigs) {
			if (config.isMandatory() && StringExtensionsKt.isNullOrEmpty(fields.get(config.getId()))) {
				view.showFieldError(config.getId());
				view.showEmptyError();
				return;
			}
			String value = fields.get(config.getId());
			CorporateField corporateField = new CorporateField();
			corporateField.setId(config.getId());
			// Only a free-text field takes its value from the submitted map; that value is also
			// handed to fieldUseCase under the config id.
			if ("free_text".equals(config.getType())) {
				corporateField.setValue(value);
				fieldUseCase.execute(config.getId(), value);
			} else if ("options".equals(config.getType())) {
				// An options field ignores the map: its option id comes from the answer
				// optionUseCase returns for the config id, resolved by CorporateUtils.findOption.
				// If either step yields null, or the type is neither kind, the field is saved with
				// its id only.
				String option = optionUseCase.execute(config.getId());
				if (option != null) {
					CorporateFieldOption corporateOption = CorporateUtils.findOption(config, option);
					if (corporateOption != null) {
						corporateField.setOptionId(corporateOption.getId());
					}
				}
			}
			actions.saveCorporateField(corporateField);
		}
		// Continue stays disabled until onRequestFinished or onRideCreated re-enables it.
		view.disableContinue();
		actions.startRideCall(new RideRequestListener() {
			@Override public void onRequestFinished() {
				view.enableContinue();
			}

			@Override public void onRideCreated(final Ride2 ride) {

				actions.trackRideRequest(ride);
				view.enableContinue();
				view.goToRide();
			}

			@Override public void onErrorMessage(String error) {
				view.showDialog(error);
			}

			@Override public void onVoucherNotFound() {
				view.showDialogRes(R.string.invalid_voucher);
			}

			@Override public void onVoucherExpired() {
				view.showDialogRes(R.string.expired_voucher);
			}

			@Override public void onCreditCardNotFound() {
				view.showDialogRes(R.string.invalid_card);
			}

			@Override public void onPromotionNotAvailable() {
				view.showDialogRes(R.string.unavailable_promotion_error);
			}

			@Override public void onError() {
				view.showDialogRes(R.string.call_taxi_connection_error);
			}

			@Override public void onPreAuthFailed() {
				view.showDialogRes(R.string.pre_auth_failed_error);
			}

			@Override public void onInvalidToken() {
				// Runs rideUseCase's completable through executeCompletable before sending the
				// user to login.
				reloadCorporateConfig();
				view.goToLogin();
			}

			@Override
			public void onInvalidCorporateParameters(List<FormField> corporateFields, String message) {
				// Returned fields replace corporateConfigs and are drawn again, so the next submit
				// validates against the new list; without fields only the message is shown.
				if (corporateFields != null) {
					view.showGenericError();
					corporateConfigs = corporateFields;
					showConfigFields(corporateFields);
				} else {
					view.showDialog(message);
				}
			}

			@Override
			public void onCustomerNotActive() {
				view.showDialogRes(R.string.corporate_registration_error);
			}
		});
	}

	private void reloadCorporateConfig() {
		executeCompletable(rideUseCase.execute());
	}

	private void showConfigFields(List<FormField> configs) {
		// Numbering starts at 1 and advances for every field. A type that is neither free_text nor
		// options gets a title and uses up a number but gets no input; for example, free_text,
		// other and options are numbered 1, 2 and 3, with only 1 and 3 drawn as inputs.
		int fieldNumber = 1;

		for (final FormField field : configs) {
			view.addTitle(field.getName());
			if ("free_text".equals(field.getType())) {
				// The box is prefilled with whatever optionUseCase returns for the field id, which
				// may be null.
				String savedOption = optionUseCase.execute(field.getId());
				view.addEditText(fieldNumber, field.getId(), field.getDescription(), field.isMandatory(), savedOption);
			} else if ("options".equals(field.getType())) {
				String optionId = null;
				String option = optionUseCase.execute(field.getId());
				if (option != null) {
					CorporateFieldOption corporateOption = CorporateUtils.findOption(field, option);
					if (corporateOption != null) {
						// The spinner receives the matched option's name, not its id, as the
						// preselected value.
						optionId = corporateOption.getName();
					}
				}
				view.addSpinner(fieldNumber, field.getDescription(), field.getOptions(), field, optionId);
			}
			fieldNumber++;
		}
	}

	protected ConfirmCorporateRideContract.View2 getView() {
		return view;
	}

	@Override
	public void attachView(BaseContract.View view) {
		setView((ConfirmCorporateRideContract.View2) view);
	}

	protected void setView(ConfirmCorporateRideContract.View2 view) {
		this.view = view;
	}
}
