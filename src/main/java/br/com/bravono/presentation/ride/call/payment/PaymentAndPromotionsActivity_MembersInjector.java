/*
 * Fills four fields of a PaymentAndPromotionsActivity from providers: a CustomerRepository into
 * paymentRepository, a VoucherRepository into paymentService, a CreditCardRepository into
 * configService and an EasyTracker into tracker. create() or the constructor stores the providers.
 * injectMembers then takes one value from each and hands it to the matching static inject method,
 * which writes the field directly. The fields are assigned rather than passed to a constructor, so
 * they hold their defaults until injectMembers has run on the activity.
 */
package br.com.bravono.presentation.ride.call.payment;

import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.voucher.VoucherRepository;
import br.com.bravono.presentation.tracking.EasyTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentAndPromotionsActivity_MembersInjector implements MembersInjector<PaymentAndPromotionsActivity> {
  private final Provider<CustomerRepository> paymentRepositoryProvider;

  private final Provider<VoucherRepository> paymentServiceProvider;

  private final Provider<CreditCardRepository> configServiceProvider;

  private final Provider<EasyTracker> trackerProvider;

  public PaymentAndPromotionsActivity_MembersInjector(
      Provider<CustomerRepository> paymentRepositoryProvider,
      Provider<VoucherRepository> paymentServiceProvider,
      Provider<CreditCardRepository> configServiceProvider,
      Provider<EasyTracker> trackerProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.configServiceProvider = configServiceProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<PaymentAndPromotionsActivity> create(
      Provider<CustomerRepository> paymentRepositoryProvider,
      Provider<VoucherRepository> paymentServiceProvider,
      Provider<CreditCardRepository> configServiceProvider,
      Provider<EasyTracker> trackerProvider) {
    return new PaymentAndPromotionsActivity_MembersInjector(
        paymentRepositoryProvider, paymentServiceProvider, configServiceProvider, trackerProvider);
  }

  @Override
  public void injectMembers(PaymentAndPromotionsActivity instance) {
    // Each call pulls fresh values from all four providers in this order and overwrites any
    // earlier values; a null instance fails at the first assignment with a NullPointerException.
    injectPaymentRepository(instance, paymentRepositoryProvider.get());
    injectPaymentService(instance, paymentServiceProvider.get());
    injectConfigService(instance, configServiceProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * The static inject methods can also set a single field on their own, without going through the
   * providers.
   */
  public static void injectPaymentRepository(
      PaymentAndPromotionsActivity instance, CustomerRepository paymentRepository) {
    instance.paymentRepository = paymentRepository;
  }

  public static void injectPaymentService(
      PaymentAndPromotionsActivity instance, VoucherRepository paymentService) {
    instance.paymentService = paymentService;
  }

  public static void injectConfigService(
      PaymentAndPromotionsActivity instance, CreditCardRepository configService) {
    instance.configService = configService;
  }

  public static void injectTracker(PaymentAndPromotionsActivity instance, EasyTracker tracker) {
    instance.tracker = tracker;
  }
}
