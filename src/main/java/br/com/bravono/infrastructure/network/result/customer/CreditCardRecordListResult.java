/*
 * Maps an OK response to database card records: parseBody decodes a card list wrapper and
 * toRecords converts each entry, while other statuses leave records as an empty list. isValid is
 * inherited unchanged.
 */
package br.com.bravono.infrastructure.network.result.customer;

import android.support.annotation.Nullable;

import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.response.customer.CreditCardEntry;
import br.com.bravono.infrastructure.network.response.customer.CreditCardList;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class CreditCardRecordListResult extends AbstractEndpointResult {

    private List<CreditCardRecord> records = new ArrayList<>();

    @Override
    public void parseBody(@Nullable String body) throws Exception {
        // Reads the inherited statusCode field directly instead of the getter used by the other
        // results.
        if (statusCode != StatusCode.OK.getCode()) return;

        CreditCardList result = JsonParser.fromJson(body, CreditCardList.class);
        records = toRecords(result);
    }

    public List<CreditCardRecord> getRecords() {
        return records;
    }

    private List<CreditCardRecord> toRecords(CreditCardList creditCardList) {
        // Presized to the entry count; the output keeps the wrapper's order, one record per entry.
        List<CreditCardRecord> records = new ArrayList<>(creditCardList.creditCards.size());
        for (CreditCardEntry entry : creditCardList.creditCards) {
            records.add(entry.toCreditCardRecord());
        }

        return records;
    }
}
