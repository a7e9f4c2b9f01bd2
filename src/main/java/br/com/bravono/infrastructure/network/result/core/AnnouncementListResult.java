/*
 * Turns a successful response body into a list of announcements: parseBody decodes a JSON array of
 * notice messages and passes it to the announcement converter, and isValid then reports whether
 * that produced at least one entry.
 */
package br.com.bravono.infrastructure.network.result.core;

import android.support.annotation.Nullable;

import br.com.bravono.domain.announcement.Announcement;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.converter.voucher.AnnouncementConverter;
import br.com.bravono.infrastructure.network.response.common.NoticeMessage;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;

import java.util.List;

public class AnnouncementListResult extends AbstractEndpointResult {

    /**
     * Stays null unless parseBody saw an OK status with a non-empty body.
     */
    public List<Announcement> announcements;

    @Override
    public void parseBody(@Nullable String body) throws Exception {
        if (getStatusCode() == StatusCode.OK.getCode()
                && StringExtensionsKt.isNotEmpty(body)) {
            NoticeMessage[] notices = JsonParser.fromJson(body, NoticeMessage[].class);
            announcements = AnnouncementConverter.convertAnnouncements(notices);
        }
    }

    @Override
    public boolean isValid() {
        // Does not consult the inherited validity check; only this list decides the outcome.
        return announcements != null && announcements.size() > 0;
    }
}
