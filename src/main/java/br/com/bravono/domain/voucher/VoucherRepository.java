package br.com.bravono.domain.voucher;

import android.support.annotation.NonNull;

import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.Voucher;

import io.reactivex.q;

import java.util.Map;

public interface VoucherRepository {
	q<Voucher> findVoucher(String paymentMethodId, String key);

	void saveVoucher(@NonNull PaymentMethod paymentMethod, @NonNull Voucher voucher);

	q<Map<PaymentMethod, Voucher>> findVouchersByPaymentMethod();

	void clear();
}
