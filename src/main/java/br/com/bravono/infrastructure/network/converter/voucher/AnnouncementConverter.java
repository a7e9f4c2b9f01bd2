/*
 * Builds Announcement objects from notice messages, one at a time or for a whole array, taking the
 * title, message text and image URL of each.
 */
package br.com.bravono.infrastructure.network.converter.voucher;

import br.com.bravono.domain.announcement.Announcement;
import br.com.bravono.infrastructure.network.response.common.NoticeMessage;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementConverter {
    public static Announcement convertAnnouncement(NoticeMessage message) {
        return new Announcement(message.title, message.message, message.imageUrl);
    }

    /**
     * A null array gives null rather than an empty list, while an empty array gives an empty list,
     * so callers must tell the two apart; order follows the array.
     */
    public static List<Announcement> convertAnnouncements(NoticeMessage[] messages) {
        List<Announcement> announcements = null;
        if (messages != null) {
            announcements = new ArrayList<>();
            for (NoticeMessage message : messages) {
                announcements.add(convertAnnouncement(message));
            }
        }

        return announcements;
    }
}
