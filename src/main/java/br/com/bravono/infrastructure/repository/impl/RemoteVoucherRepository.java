/*
 * Fetches vouchers from VoucherService and turns its Retrofit responses into domain Voucher
 * objects or typed exceptions. findVouchersByPaymentMethod converts a list response into a map
 * keyed by payment method. findVoucher looks up one code for the current area and payment type.
 * Both convert inside map operators, so any exception thrown there reaches subscribers as onError.
 * Only the single-voucher lookup parses error bodies, to carry the server's message into
 * InvalidVoucherException.
 */
package br.com.bravono.infrastructure.repository.impl;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.Voucher;
import br.com.bravono.domain.voucher.VoucherRepository;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.converter.voucher.VoucherConverter;
import br.com.bravono.infrastructure.network.exception.InternetNotAvailableException;
import br.com.bravono.infrastructure.network.exception.InvalidTokenException;
import br.com.bravono.infrastructure.network.exception.InvalidVoucherException;
import br.com.bravono.infrastructure.network.exception.VoucherNotFoundException;
import br.com.bravono.infrastructure.network.response.common.ErrorResponse;
import br.com.bravono.infrastructure.network.response.common.PaymentMethods;
import br.com.bravono.infrastructure.network.response.common.PaymentOptions;
import br.com.bravono.infrastructure.network.retrofit.VoucherService;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;
import retrofit2.Response;

public class RemoteVoucherRepository implements VoucherRepository {

    private VoucherService voucherService;

    public RemoteVoucherRepository(VoucherService voucherService) {
        this.voucherService = voucherService;
    }

    @Override
    public Observable<Map<PaymentMethod, Voucher>> findVouchersByPaymentMethod() {

        return voucherService
                .retrieveVouchersByPaymentMethod()
                .map((Response<PaymentMethods[]> response) -> convertVouchersResponse(response));
    }

    /**
     * A non-successful response becomes an HttpException carrying the whole response, so
     * subscribers can still read its status.
     */
    private Map convertVouchersResponse(Response<PaymentMethods[]> response) throws Exception {
        if (response.isSuccessful()) {
            return toVoucherMap(response.body());
        }

        throw new HttpException(response);
    }

    private Map<PaymentMethod, Voucher> toVoucherMap(@Nullable PaymentMethods[] response) throws VoucherNotFoundException {

        // A successful call with no body is reported as no vouchers found rather than as an empty
        // map.
        if (response == null) {
            throw new VoucherNotFoundException();
        }

        List<Voucher> vouchers = VoucherConverter.convertToVoucherModels(response);

        Map<PaymentMethod, Voucher> voucherMap = new LinkedHashMap<>();

        // Vouchers sharing a payment method collapse to the last one converted, at the position of
        // the first; converted A(card), B(cash), C(card) yields card to C, then cash to B.
        for (Voucher voucher : vouchers) {
            voucherMap.put(voucher.getPaymentMethod(), voucher);
        }

        return voucherMap;
    }

    @Override
    public void saveVoucher(@NonNull PaymentMethod paymentMethod, @NonNull Voucher voucher) {

    }

    @Override
    public void clear() {

    }

    @Override
    public Observable<Voucher> findVoucher(String paymentMethodType, String voucherCode) {

        // Read when findVoucher is called, not when the returned Observable is subscribed.
        String cityCode = AreaService.getCurrentAreaCode();

        // Area, payment type and code are each percent-encoded separately before the request is
        // built.
        return voucherService
                .retrieveVoucherDetails(Uri.encode(cityCode),Uri.encode(paymentMethodType), Uri.encode(voucherCode))
                .map((Response<PaymentOptions> response) -> toVoucher(voucherCode, response));
    }

    private Voucher toVoucher(String voucherCode, Response<PaymentOptions> response) throws Exception {
        if (response.isSuccessful()) {

            final PaymentOptions remoteVoucher = response.body();

            if (remoteVoucher == null) {
                throw new VoucherNotFoundException();
            }else{
                // The requested code overwrites the note field before conversion, so the resulting
                // voucher carries the code that was looked up.
                remoteVoucher.note = voucherCode;
            }

            return VoucherConverter.convertToVoucherModel(remoteVoucher);
        }

        // Failures are checked in order NOT_FOUND, then code 0, then FORBIDDEN; any other status
        // falls through to a generic HttpException.
        final int httpResponseCode = response.code();

        if (httpResponseCode == StatusCode.NOT_FOUND.getCode()) {

            // The message falls back to an empty string when the error body is missing or has no
            // detail message.
            final String message = extractErrorMessage(response);
            throw new InvalidVoucherException(message);
        }
        else if (httpResponseCode == 0) {
            throw new InternetNotAvailableException();
        }
        else if (httpResponseCode == StatusCode.FORBIDDEN.getCode()) {
            throw new InvalidTokenException();
        }
        throw new HttpException(response);

    }

    private String extractErrorMessage(Response<PaymentOptions> response) throws IOException {
        String message = "";

        if (response.errorBody() != null) {
            // string() reads the whole error body stream, which can be read only once per
            // response.
            ErrorResponse error = JsonParser.fromJson(response.errorBody().string(), ErrorResponse.class);

            if (hasErrorMessage(error)) {
                message = error.error.detail.message;
            }
        }
        return message;
    }

    /**
     * Checks error, error.error and detail in turn and stops at the first null, so a partial error
     * payload yields false instead of a NullPointerException.
     */
    private boolean hasErrorMessage(ErrorResponse error) {
        return error != null && error.error != null && error.error.detail != null
                && StringExtensionsKt.isNotNullOrEmpty(error.error.detail.message);
    }


}
