/*
 * Carries a title, content, a small and a large icon, an action intent, a list of
 * NotificationCompat actions and an id. All of these are set only through setters, with Java
 * defaults until then: null for the objects and 0 for the ints.
 */
package ch.cyviren.cyviren.mvp.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import java.util.List;

/**
 * Represents the model of an push notification sent to the notification bar, including the data needed for notification
 */

public class PushNotificationModel {
    /**
     * May stay null; getNumberOfActions treats a null list as zero actions.
     */
    List<NotificationCompat.Action> actions;
     String content;
    Bitmap largeIcon;
    int smallIcon;
    Intent actionIntent;
     String title;
    /**
     * Plain int with default 0 until setNotificationId is called.
     */
    int notificationId;

    public void setActionIntent(Intent actionIntent) {
        this.actionIntent = actionIntent;
    }

    public List<NotificationCompat.Action> getActions() {
        return actions;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public Intent getActionIntent() {
        return actionIntent;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActions(List<NotificationCompat.Action> actions) {
        this.actions = actions;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }


    /**
     * Get the number of actions sent as part of the notification
     *
     * @return the number of actions
     */
    public int getNumberOfActions() {
        // Null-safe count: for example, null gives 0, and a list of two actions gives 2.
        return actions != null ? actions.size() : 0;

    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
