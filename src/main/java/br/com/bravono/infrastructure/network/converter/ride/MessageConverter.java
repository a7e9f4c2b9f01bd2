/*
 * Converts the message items of a ride status response into domain Message objects, dropping items
 * that carry no id.
 */
package br.com.bravono.infrastructure.network.converter.ride;

import br.com.bravono.domain.ride.model.Message;
import br.com.bravono.infrastructure.network.response.ride.RideStatusResponse;

import java.util.ArrayList;
import java.util.List;

public class MessageConverter {
    public static List<Message> convert(List<RideStatusResponse.MessageItem> messages) {
        List<Message> result = new ArrayList<>();

        // A null or empty input gives a new empty list rather than null, so callers can iterate
        // the result directly.
        if (messages == null || messages.isEmpty()) return result;
        for (int i = 0; i < messages.size(); i++) {
            RideStatusResponse.MessageItem messageItem = messages.get(i);
            // Items with a null id are skipped, while their type and text may still be null.
            if (messageItem.id != null) {
                result.add(new Message(messageItem.id, messageItem.type, messageItem.text));
            }
        }

        return result;
    }
}
