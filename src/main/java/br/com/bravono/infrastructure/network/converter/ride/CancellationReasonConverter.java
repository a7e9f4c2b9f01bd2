/*
 * Maps a cancel-reasons response onto the domain's list of CancellationReason, keeping each
 * reason's id and text.
 */
package br.com.bravono.infrastructure.network.converter.ride;

import br.com.bravono.domain.ride.model.CancellationReason;
import br.com.bravono.infrastructure.network.response.ride.CancelReasonsResponse;

import java.util.ArrayList;
import java.util.List;

public class CancellationReasonConverter {
    public static List<CancellationReason> toCancellationReasons(CancelReasonsResponse response) {
        List<CancellationReason> cancellationReasons = new ArrayList<>();

        // Each reason yields one entry in response order, with no filtering. The response's
        // cancelReasons list must be non-null.
        for (CancelReasonsResponse.CancelReason cancelReason : response.cancelReasons) {
            cancellationReasons.add(new CancellationReason(cancelReason.id, cancelReason.reason));
        }

        return cancellationReasons;
    }
}
