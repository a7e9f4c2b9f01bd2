/*
 * Supplies the SessionRequest through a Factory. get() and both createApiService forms end in
 * provideApiService, which asks the LoginModule for the request and throws a NullPointerException
 * with the message shown if the module returns null.
 */
package br.com.bravono.presentation.login;

import br.com.bravono.infrastructure.network.endpoint.customer.SessionRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<SessionRequest> {

  private final LoginModule module;

  public ApiServiceFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public SessionRequest get() {
    return createApiService();
  }

  public SessionRequest createApiService() {
    return createApiService(module);
  }

  public static SessionRequest createApiService(LoginModule module) {
    return provideApiService(module);
  }

  /**
   * Only wraps the module; the module is not consulted until get() runs.
   */
  public static ApiServiceFactory create(LoginModule module) {
    return new ApiServiceFactory(module);
  }

  public static SessionRequest provideApiService(LoginModule module) {
    return Preconditions.checkNotNull(
        module.provideSessionRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
