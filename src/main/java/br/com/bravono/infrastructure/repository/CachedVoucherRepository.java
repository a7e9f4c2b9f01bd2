/*
 * Wraps another VoucherRepository with an in-memory map of vouchers keyed by payment method.
 * findVouchersByPaymentMethod answers from that map while it is fresh. Otherwise it subscribes to
 * the wrapped repository, writes each remote voucher into the map, and clears the stale flag once
 * the remote stream completes. findVoucher and saveVoucher also write into the map, while clear
 * only flags it stale and keeps its entries. A static getInstance keeps one shared instance until
 * clearInstance resets it.
 */
package br.com.bravono.infrastructure.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.Voucher;
import br.com.bravono.domain.voucher.VoucherRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.LinkedHashMap;
import java.util.Map;

public class CachedVoucherRepository implements VoucherRepository {

    @NonNull
    private final VoucherRepository repository;

    /**
     * Null until the first read or write; this class only puts entries into it and never removes
     * them, so they outlive clear().
     */
    @VisibleForTesting
    Map<PaymentMethod, Voucher> vouchers;

    @VisibleForTesting
    boolean stale = false;

    public CachedVoucherRepository(@NonNull VoucherRepository repository) {
        this.repository = repository;
    }
    @Nullable
    private static CachedVoucherRepository instance;

    /**
     * Only the first call's repository is used; later calls return the existing instance and
     * ignore their argument until clearInstance() runs.
     */
    public static CachedVoucherRepository getInstance(@NonNull VoucherRepository repository) {
        if (instance == null) {
            instance = new CachedVoucherRepository(repository);

        }

        return instance;
    }

    @Override
    public Observable<Map<PaymentMethod, Voucher>> findVouchersByPaymentMethod() {


        // While fresh, the cached map is emitted as one item by a completing Observable, with no
        // call to the wrapped repository.
        if (vouchers != null && !stale) {
            return Observable.just(vouchers);
        }
        // The map must exist before fetching because cacheIfAbsent writes into it as remote
        // vouchers arrive.
        if (vouchers == null) {
            vouchers = new LinkedHashMap<>();
        }
        return fetchVouchers();
    }


    @Override
    public void saveVoucher(@NonNull PaymentMethod paymentMethod, @NonNull Voucher voucher) {
        ensureVouchers();
        vouchers.put(paymentMethod, voucher);
    }

    private void ensureVouchers() {
        if (vouchers == null) {
            vouchers = new LinkedHashMap<>();
            // A map first created by a write holds only saved vouchers, so it is marked stale to
            // make the next read still go to the wrapped repository.
            stale = true;
        }
    }

    /**
     * Keeps every cached entry but forces the next findVouchersByPaymentMethod to refetch.
     */
    @Override
    public void clear() {
        stale = true;
    }

    @Override
    public Observable<Voucher> findVoucher(String paymentMethodType, String voucherCode) {

        // Each voucher found remotely is also stored under its own payment method, replacing any
        // cached voucher there.
        return repository.findVoucher(paymentMethodType, voucherCode)
                .doOnNext((Voucher voucher) -> putVoucher(voucher));
    }

    private void putVoucher(Voucher voucher) throws Exception {
        ensureVouchers();
        vouchers.put(voucher.getPaymentMethod(), voucher);
    }

    public static void clearInstance() {
        instance = null;
    }

    private Observable<Map<PaymentMethod, Voucher>> fetchVouchers() {
        // Stale is cleared only on completion, so an error leaves it set and the next read fetches
        // again.
        return repository.findVouchersByPaymentMethod()
                .flatMap((Map<PaymentMethod, Voucher> v) -> mergeRemoteVouchers(v))
                .doOnComplete(this::markFresh);
    }

    /**
     * Emits a map built from the remote values alone, so cached vouchers missing from the remote
     * answer stay cached but are left out of this result.
     */
    private ObservableSource mergeRemoteVouchers(Map<PaymentMethod, Voucher> value) throws Exception {
        return Observable.fromIterable(value.values())
                .doOnNext((Voucher voucher) -> cacheIfAbsent(voucher))
                .toMap(Voucher::getPaymentMethod, v -> CachedVoucherRepository.passThrough(v))
                .toObservable();
    }

    private void cacheIfAbsent(Voucher v) throws Exception {
        // containsValue compares with equals, so a voucher equal to a cached one is not written
        // again, while an unequal one replaces whatever sits under its payment method.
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
