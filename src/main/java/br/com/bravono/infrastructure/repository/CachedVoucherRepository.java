package br.com.bravono.infrastructure.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.Voucher;
import br.com.bravono.domain.voucher.VoucherRepository;

import io.reactivex.q;
import io.reactivex.v;

import java.util.LinkedHashMap;
import java.util.Map;

public class CachedVoucherRepository implements VoucherRepository {

    @NonNull
    private final VoucherRepository repository;

    @VisibleForTesting
    Map<PaymentMethod, Voucher> vouchers;

    @VisibleForTesting
    boolean stale = false;

    public CachedVoucherRepository(@NonNull VoucherRepository repository) {
        this.repository = repository;
    }
    @Nullable
    private static CachedVoucherRepository instance;

    public static CachedVoucherRepository getInstance(@NonNull VoucherRepository repository) {
        if (instance == null) {
            instance = new CachedVoucherRepository(repository);

        }

        return instance;
    }

    @Override
    public q<Map<PaymentMethod, Voucher>> findVouchersByPaymentMethod() {


        if (vouchers != null && !stale) {
            return q.b(vouchers);
        }
        if (vouchers == null) {
            vouchers = new LinkedHashMap<>();
        }
        return fetchVouchers();
    }


    @Override
    public void saveVoucher(@NonNull PaymentMethod paymentMethod, @NonNull Voucher voucher) {
        vouchers.put(paymentMethod, voucher);
    }

    @Override
    public void clear() {
        stale = true;
    }

    @Override
    public q<Voucher> findVoucher(String paymentMethodType, String voucherCode) {

        return repository.findVoucher(paymentMethodType, voucherCode)
                .g((Voucher voucher) -> putVoucher(voucher));
    }

    private void putVoucher(Voucher voucher) throws Exception {
        vouchers.put(voucher.getPaymentMethod(), voucher);
    }

    public static void clearInstance() {
        instance = null;
    }

    private q<Map<PaymentMethod, Voucher>> fetchVouchers() {
        return repository.findVouchersByPaymentMethod()
                .o((Map<PaymentMethod, Voucher> v) -> mergeRemoteVouchers(v))
                .d(this::markFresh);
    }

    private v mergeRemoteVouchers(Map<PaymentMethod, Voucher> value) throws Exception {
        return q.e(value.values())
                .g((Voucher voucher) -> cacheIfAbsent(voucher))
                .b(Voucher::getPaymentMethod, v -> CachedVoucherRepository.passThrough(v))
                .b();
    }

    private void cacheIfAbsent(Voucher v) throws Exception {
        if (!vouchers.containsValue(v)) {
            vouchers.put(v.getPaymentMethod(), v);
        }
    }

    private void markFresh() throws Exception {
        stale = false;
    }

    private static Voucher passThrough(Voucher voucher) throws Exception {
        return voucher;
    }

}
