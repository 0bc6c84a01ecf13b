/*
 * Plain serializable holder of three public string fields: id, key and type.
 */
package ch.cyviren.cyviren.rest.entities.request;

import java.io.Serializable;

public class SubscriptionRequest implements Serializable {
    public String id;
    public String key;
    public String type;
}
