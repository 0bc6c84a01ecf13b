/*
 * Serializable holder of one public subscription string, which can also be read through
 * getSubscription.
 */
package ch.cyviren.cyviren.rest.entities.response;

import java.io.Serializable;

public class SubscriptionResponse  implements Serializable {
    public String subscription;

    public String getSubscription(){
        return subscription;
    }
}
