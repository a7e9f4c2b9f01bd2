/*
 * Runs Google Smart Lock for a log-in or sign-up screen from a fragment with no view, which
 * SmartLockBuilder adds under a fixed tag. onCreate builds a GoogleApiClient on the activity and
 * reads the hint and auto-login options. A fresh start with the hint option opens the account
 * picker, and each connection with auto-login on requests saved credentials. Credentials API
 * results, resolution dialogs and onActivityResult all end in calls on the host, which must
 * implement a nested callback interface. The resolving flag, kept across recreation, lets only one
 * resolution run at a time.
 */
package br.com.bravono.presentation.login;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import br.com.bravono.application.EasyApp;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

@SuppressWarnings("ConstantConditions")
public class SmartLockFragment extends Fragment
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


  /** Used to persist onSaveInstance() */
  private static final String STATE_IS_RESOLVING = "is_resolving";

  /**
   * Keeps auto-login across recreation, so a read that was declined or disabled is not retried by
   * the next onConnected.
   */
  private static final String STATE_IS_AUTO_LOGIN = "is_auto_login";

  /** Tag used to find the fragment in the FragmentManager */
  private static final String TAG = SmartLockFragment.class.getCanonicalName();

  /** Used to bundle Smart Lock options */
  private static final String ARG_HINT = "hint";

  /**
   * Argument keys are read once in onCreate; a restored state overrides the auto-login value.
   */
  private static final String ARG_AUTO_LOGIN = "auto_login";

  /** Request codes of the activities started by this fragment */
  public static final int REQUEST_HINT = 1001;

  public static final int REQUEST_SAVE = 1002;

  private static final int REQUEST_READ = 1003;

  /**
   * Created in onCreate and set to null in onDetach. saveCredential and disableAutoSignIn check it
   * for null and for a connection first, while showHintPicker and requestCredentials expect it to
   * be built.
   */
  private GoogleApiClient apiClient;

  /**
   * The attached context, checked in onAttach. It is cast to the specific callback interface that
   * each result needs.
   */
  private SmartLockCallback callback;

  private boolean showHint;

  /**
   * Starts from the argument and is overridden by saved state. It is cleared when a read is
   * declined or auto sign-in is disabled.
   */
  private boolean autoLogin;

  /** True if we are in the process of resolving a Status */
  private boolean resolving;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Every host must implement SmartLockCallback, or attaching fails at once.
    if (!(context instanceof SmartLockCallback)) {
      throw new RuntimeException(
          context.toString() + " must implement OnSmartLockCallback");
    }
    this.callback = (SmartLockCallback) context;
  }

  @Override
  public void onDetach() {
    super.onDetach();

    callback = null;
    // Unregistering stops onConnected from reaching this detached fragment. Nulling the client
    // sends later saves straight to onSaveDone, which does nothing once callback is null.
    apiClient.unregisterConnectionCallbacks(this);
    apiClient.disconnect();
    apiClient = null;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // enableAutoManage ties connecting and disconnecting to the activity's lifecycle and sends
    // connection failures to onConnectionFailed.
    apiClient =
        new GoogleApiClient.Builder(EasyApp.getInstance())
            .addConnectionCallbacks(this)
            .enableAutoManage(getActivity(), this)
            .addApi(Auth.CREDENTIALS_API)
            .build();

    showHint = getArguments().getBoolean(ARG_HINT);
    autoLogin = getArguments().getBoolean(ARG_AUTO_LOGIN);

    // On recreation the saved flags win and the hint picker is not opened again, so a rotation
    // does not show a second picker.
    if (savedInstanceState != null) {
      resolving = savedInstanceState.getBoolean(STATE_IS_RESOLVING);
      autoLogin = savedInstanceState.getBoolean(STATE_IS_AUTO_LOGIN);
    } else if (showHint) {
      showHintPicker();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean(STATE_IS_RESOLVING, resolving);
    outState.putBoolean(STATE_IS_AUTO_LOGIN, autoLogin);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any returning result ends the current resolution, so the next failure can start a new one.
    // The intents are started on the activity, so these results come in through the host
    // activity's onActivityResult.
    resolving = false;

    if (requestCode == REQUEST_HINT) {
      if (resultCode == Activity.RESULT_OK) {
        Credential credential =
            data.getParcelableExtra("com.google.android.gms.credentials.Credential");

        // A sign-up host fills its form with the picked id and name. Any other host must be a
        // SmartLockLoginCallback and receives the id and password.
        if (callback instanceof OnSignUpSmartLockCallback) {
          ((OnSignUpSmartLockCallback) callback).updateEmail(credential.getId());
          ((OnSignUpSmartLockCallback) callback).updateName(credential.getName());
        } else {
          ((SmartLockLoginCallback) callback).setUsername(credential.getId());
          ((SmartLockLoginCallback) callback).setPassword(credential.getPassword());
        }
      }
    } else if (requestCode == REQUEST_SAVE) {
      // A save is reported done whatever the result code, so declining the save dialog still lets
      // the screen go on.
      onSaveDone();

    } else if (requestCode == REQUEST_READ) {
      if (resultCode == Activity.RESULT_OK) {
        Credential credential =
            data.getParcelableExtra("com.google.android.gms.credentials.Credential");

        ((SmartLockCredentialCallback) callback).onCredentialRetrieved(credential.getId(), credential.getPassword());
      } else {
        // A declined read turns auto-login off, and the saved state keeps it off after recreation.
        autoLogin = false;
        Logger.log("[SmartLock] Credential Read: NOT OK");
      }
    }
  }

  public void saveCredential(Credential credential) {
    // Without a connected client the save is skipped and reported done at once, so the screen does
    // not wait on Smart Lock.
    if (apiClient != null && apiClient.isConnected()) {
      Auth.CredentialsApi
          .save(apiClient, credential)
          .setResultCallback(status -> handleSaveResult(status));
    } else {
      onSaveDone();
    }
  }

  /** Reports a finished (or impossible) save to the log-in or the sign-up screen. */
  private void onSaveDone() {
    // A sign-up host refreshes and a log-in host reports success. With no callback, as after
    // onDetach, nothing happens.
    if (callback instanceof OnSignUpSmartLockCallback) {
      ((OnSignUpSmartLockCallback) callback).refreshGlobal();
    } else if (callback != null) {
      ((SmartLockLoginCallback) callback).onSmartLockSuccess();
    }
  }

  private void handleSaveResult(Status status) {
    if (status.isSuccess()) {
      onSaveDone();
    } else {
      // A failed save may carry a resolution, such as asking the user to confirm the save;
      // resolveStatus reports the save done if none can be started.
      resolveStatus(status, REQUEST_SAVE);
    }
  }

  public void disableAutoSignIn() {
    // The flag is cleared even without a connection, so a later onConnected does not request
    // credentials.
    if (apiClient != null && apiClient.isConnected())
      Auth.CredentialsApi.disableAutoSignIn(apiClient);
    autoLogin = false;
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    Logger.log("[SmartLock] onConnected");
    if (autoLogin) {
      requestCredentials();
    }
  }

  @Override
  public void onConnectionSuspended(int cause) {
    Logger.log("[SmartLock] onConnectionSuspended: " + cause);
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult result) {
    Logger.log("[SmartLock] onConnectionFailed: " + result);
  }

  public void showHintPicker() {
    // Offers accounts with email identifiers and the Google account type, with a cancel button.
    // The choice comes back under REQUEST_HINT; if the intent cannot be sent, the failure is only
    // logged.
    HintRequest hintRequest =
        new HintRequest.Builder()
            .setHintPickerConfig(
                new CredentialPickerConfig.Builder()
                    .setShowCancelButton(true)
                    .build())
            .setEmailAddressIdentifierSupported(true)
            .setAccountTypes(new String[] {IdentityProviders.GOOGLE})
            .build();

    PendingIntent intent =
        Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest);
    try {
      getActivity()
          .startIntentSenderForResult(intent.getIntentSender(), REQUEST_HINT, null, 0, 0, 0);
    } catch (IntentSender.SendIntentException e) {
      Logger.log("[SmartLock] Could not start hint picker Intent " + e.getMessage());
    }
  }

  /**
   * Starts the resolution of a failed request, unless one is already running. A save request
   * that cannot be resolved is reported to the callback as done.
   *
   * @param status The failed result
   */
  private void resolveStatus(Status status, int requestCode) {
    if (resolving) {
      return;
    }

    if (status != null && status.hasResolution()) {
      try {
        status.startResolutionForResult(getActivity(), requestCode);
        // Set only after the start succeeded, so a failed start leaves later resolutions possible.
        resolving = true;
      } catch (IntentSender.SendIntentException | NullPointerException e) {
        Logger.log("[SmartLock] Could not start resolution " + e.getMessage());
        if (requestCode == REQUEST_SAVE) {
          onSaveDone();
        }
      }
    } else {
      // Without a resolution a save still counts as done, while a read is dropped with no
      // callback.
      if (requestCode == REQUEST_SAVE) {
        onSaveDone();
      }
    }
  }

  private void requestCredentials() {
    CredentialRequest credentialRequest =
        new CredentialRequest.Builder().setPasswordLoginSupported(true).build();

    Auth.CredentialsApi
        .request(apiClient, credentialRequest)
        .setResultCallback(result -> handleCredentialResult(result));
  }

  private void handleCredentialResult(CredentialRequestResult result) {
    Status status = result.getStatus();
    if (result.getStatus().isSuccess()) {
      onCredentialRead(result);
    } else if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
      resolveStatus(status, REQUEST_READ);
    }
  }

  private void onCredentialRead(CredentialRequestResult credentialsResult) {
    // The host must implement SmartLockCredentialCallback; the credential's id and password go to
    // it as username and password.
    Credential credential = credentialsResult.getCredential();

    ((SmartLockCredentialCallback) callback).onCredentialRetrieved(credential.getId(), credential.getPassword());
  }

  /**
   * Marker shared by the host callbacks. onAttach checks for it, while each result casts to the
   * concrete interface.
   */
  interface SmartLockCallback {

  }

  public interface SmartLockLoginCallback extends SmartLockCallback {

    void onSmartLockSuccess();

    void setUsername(String username);

    void setPassword(String password);
  }

  public interface SmartLockCredentialCallback extends SmartLockCallback {

    void onCredentialRetrieved(String username, String password);
  }

  /** The sign-up screen: a picked hint fills its form, and a saved credential ends the sign-up. */
  public interface OnSignUpSmartLockCallback extends SmartLockCallback {

    void updateEmail(String email);

    void updateName(String name);

    void refreshGlobal();
  }

  /**
   * withActivity or withFragmentManager must be called before build, which uses the manager it was
   * given.
   */
  public static final class SmartLockBuilder {
    boolean hint;

    boolean autoLogin;

    FragmentManager fragmentManager;

    public SmartLockBuilder withActivity(FragmentActivity activity) {
      this.fragmentManager = activity.getSupportFragmentManager();
      return this;
    }

    public SmartLockBuilder withFragmentManager(FragmentManager fragmentManager) {
      this.fragmentManager = fragmentManager;
      return this;
    }

    public SmartLockBuilder withHint(boolean hint) {
      this.hint = hint;
      return this;
    }

    public SmartLockBuilder withAutoLogin(boolean autoLogin) {
      this.autoLogin = autoLogin;
      return this;
    }

    public SmartLockFragment build() {
      FragmentManager fm = fragmentManager;
      // An existing fragment under the tag is returned unchanged, so one instance serves each
      // FragmentManager and new hint or auto-login values are ignored for it.
      SmartLockFragment smartLockFragment =
          (SmartLockFragment) fm.findFragmentByTag(TAG);
      if (smartLockFragment == null) {
        smartLockFragment = new SmartLockFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HINT, hint);
        args.putBoolean(ARG_AUTO_LOGIN, autoLogin);
        smartLockFragment.setArguments(args);
        // Added by tag without a view; commitAllowingStateLoss lets the add go through even after
        // the activity state has been saved.
        fm.beginTransaction().add(smartLockFragment, TAG).commitAllowingStateLoss();
      }
      return smartLockFragment;
    }
  }
}
