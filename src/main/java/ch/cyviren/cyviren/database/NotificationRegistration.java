/*
 * Sugar ORM record that holds a user's registration id and subscription id together with an app
 * version string, readable through getters.
 */
package ch.cyviren.cyviren.database;

import com.orm.SugarRecord;

public class NotificationRegistration extends SugarRecord<NotificationRegistration> {
    public String registrationId;
    public String subscriptionId;
    public String userId;
    public String appVersion;

    public NotificationRegistration() {}


    /**
     * The argument order is userId, registrationId, subscriptionId, appVersion, which differs from
     * the field order.
     */
    public NotificationRegistration(String userId, String registrationId, String subscriptionId, String appVersion) {
        this.userId = userId;
        this.registrationId = registrationId;
        this.appVersion = appVersion;
        this.subscriptionId = subscriptionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
