/*
 * Public-field holder for a total count, an unread count and an array of Notification entries.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Notification;

public class NotificationsResponse {
    public Number count;
    public Number unread;
    public Notification[] notifications;
}
