package br.com.bravono.domain.event;

/**
 * Fired with the result of the payment check that follows a ride cancellation request.
 */
public class PaymentUpdateEvent {

    private final boolean success;

    public PaymentUpdateEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
