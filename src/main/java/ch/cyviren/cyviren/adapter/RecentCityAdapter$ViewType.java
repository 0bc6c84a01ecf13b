/*
 * Names the header and item view-type codes, 0 and 1; the class cannot be instantiated.
 */
package ch.cyviren.cyviren.adapter;

class RecentCityAdapter$ViewType {
    private static final int HEADER = 0;
    private static final int ITEM = 1;

    private RecentCityAdapter$ViewType() {
    }
}
