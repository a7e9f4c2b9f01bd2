/*
 * Fetches the announcement list with one GET through the inherited newRequest. The answer is
 * parsed into an AnnouncementListResult and delivered to the callback.
 */
package br.com.bravono.infrastructure.network.info;

import br.com.bravono.infrastructure.network.endpoint.base.AuthenticatedEndpoint;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.result.core.AnnouncementListResult;

/**
 * Announcements for the current area (sent in the X-AREA header).
 */
public class AnnouncementApi extends AuthenticatedEndpoint {

    public void loadAnnouncements(ResultCallback<AnnouncementListResult> callback) {
        newRequest("/announcement")
                .get(new AnnouncementListResult(), callback);
    }
}
