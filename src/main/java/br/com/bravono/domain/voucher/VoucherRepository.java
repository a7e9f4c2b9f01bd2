/*
 * Defines storage for vouchers tied to payment methods. It covers lookup by payment method id and
 * key, saving a pair, listing all vouchers by method, and clearing.
 */
package br.com.bravono.domain.voucher;

import android.support.annotation.NonNull;

import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.Voucher;

import io.reactivex.Observable;

import java.util.Map;

public interface VoucherRepository {
	Observable<Voucher> findVoucher(String paymentMethodId, String key);

	void saveVoucher(@NonNull PaymentMethod paymentMethod, @NonNull Voucher voucher);

	Observable<Map<PaymentMethod, Voucher>> findVouchersByPaymentMethod();

	void clear();
}
