/*
 * Assigns a sign-up presenter and an EasyValidateHelper into an already constructed
 * CreateAccountActivity. injectMembers draws one value from each stored provider and hands it to
 * the matching static setter, which writes the activity's field directly, so those fields cannot
 * be private.
 */
package br.com.bravono.presentation.account.create;

import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;
import br.com.bravono.presentation.account.create.SignUpContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountActivity_MembersInjector implements MembersInjector<CreateAccountActivity> {
  /**
   * Both providers are kept and queried again on every injectMembers call, so injecting twice can
   * assign different instances if the providers return new ones.
   */
  private final Provider<SignUpContract.Presenter> presenterProvider;

  private final Provider<EasyValidateHelper> utilsProvider;

  public CreateAccountActivity_MembersInjector(
      Provider<SignUpContract.Presenter> presenterProvider,
      Provider<EasyValidateHelper> utilsProvider) {
    this.presenterProvider = presenterProvider;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<CreateAccountActivity> create(Provider<SignUpContract.Presenter> presenterProvider,
      Provider<EasyValidateHelper> utilsProvider) {
    return new CreateAccountActivity_MembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(CreateAccountActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectUtils(instance, utilsProvider.get());
  }

  public static void injectPresenter(CreateAccountActivity instance, SignUpContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Writes the activity's easyValidateHelper field, whatever the parameter is called.
   */
  public static void injectUtils(CreateAccountActivity instance, EasyValidateHelper utils) {
    instance.easyValidateHelper = utils;
  }
}
