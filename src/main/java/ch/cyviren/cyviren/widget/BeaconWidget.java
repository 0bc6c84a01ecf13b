/*
 * Serializable holder for a beacon's uuid, major and minor values, accuracy and in-range flag.
 */
package ch.cyviren.cyviren.widget;

import java.io.Serializable;

public class BeaconWidget implements Serializable {

  public String  uuid;
  public Number  major;
  public Number  minor;
  public double  accuracy;
  public boolean isBeaconInRange;

}
