/*
 * Holds an address and builds its display text from street, zip and city.
 */
package ch.cyviren.cyviren.widget;

import android.text.TextUtils;

public class FormatAddress {
  String street;
  String zip;
  String city;
  String name;

  public FormatAddress(String street, String zip, String city, String name) {
    this.street = street;
    this.zip = zip;
    this.city = city;
    this.name = name;
  }

  /**
   * Empty parts are skipped with their separators: street "Bahnhofstrasse 1", zip "8001", city
   * "Zurich" gives "Bahnhofstrasse 1\n8001 Zurich"; a zip with no city keeps its trailing space.
   */
  public String getNewFormattedAddress() {
    return ((!TextUtils.isEmpty(this.street) ? this.street + "\n" : "") +
        (!TextUtils.isEmpty(this.zip) ? this.zip + " " : "") +
        (!TextUtils.isEmpty(this.city) ? this.city : ""));
  }
}
