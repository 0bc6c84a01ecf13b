/*
 * Abstract beacon model whose identity is the proximity UUID plus the major and minor numbers.
 * equals and hashCode use only those three, so two wrappers of the same physical beacon compare
 * equal in hash-based collections.
 */
package ch.cyviren.cyviren.beacon;

import com.google.common.base.Objects;

/**
 * Class to model the relevant information from a beacon.
 *
 */
public abstract class Beacon {

    public abstract String getProximityUuid();

    public abstract int getProximity();

    public abstract double getAccuracy();

    public abstract String getBluetoothAddress();

    public abstract int getMajor();

    public abstract int getMinor();

    public int hashCode() {
        // Hashes the concatenated string, so UUID u with major 1, minor 23 and UUID u with major
        // 12, minor 3 share a hash; equals still tells them apart.
        return (this.getProximityUuid() + this.getMajor() + this.getMinor()).hashCode();
    }

    public boolean equals(Object obj) {
        boolean result;
        if ((obj instanceof Beacon)) {
            if (obj == this) {
                result = true;
            } else {
                Beacon rhs = (Beacon) obj;
                result = Objects.equal(this.getProximityUuid(), rhs.getProximityUuid())
                        && Objects.equal(this.getMajor(), rhs.getMajor())
                        && Objects.equal(this.getMinor(), rhs.getMinor());
            }
        } else {
            result = false;
        }
        return result;
    }
}
