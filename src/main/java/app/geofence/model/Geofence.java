/*
 * Value object for one geofence: position, radius, title, message and transition type, plus a
 * mutable tag. Equality and hashing use every field except tag, so two geofences that differ only
 * by tag are equal and hash alike. A second constructor fills default values for the parameters
 * selected by a bitmask, including a random UUID id.
 */
package app.geofence.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

/**
 * Represents geofence details.
 */
public final class Geofence {
    /**
     * Immutable; the masked constructor replaces it with a random UUID string when mask bit 1 is
     * set.
     */
    private final String id;

    private double latitude;

    private double longitude;

    private double radius;

    private String title;

    private String message;

    /**
     * Stored as given with no range check; the masked constructor defaults it to 1.
     */
    private int transitionType;

    /**
     * Starts as an empty string and is the only field with a setter; it is left out of equals,
     * hashCode and toString.
     */
    private String tag;

    /**
     * Returns the id of the geofence.
     */
    public final String getId() {
        return this.id;
    }

    /**
     * Sets the tag of the geofence.
     */
    public final void setTag(String tag) {
        Intrinsics.checkParameterIsNotNull(tag, "<set-?>");
        this.tag = tag;
    }

    /**
     * Returns the tag of the geofence.
     */
    public final String getTag() {
        return this.tag;
    }

    /**
     * Returns the latitude of the geofence.
     */
    public final double getLatitude() {
        return this.latitude;
    }

    /**
     * Returns the longitude of the geofence.
     */
    public final double getLongitude() {
        return this.longitude;
    }

    /**
     * Returns the message of the geofence.
     */
    public final String getMessage() {
        return this.message;
    }

    /**
     * Returns the Radius of the geofence.
     */
    public final double getRadius() {
        return this.radius;
    }

    /**
     * Returns the title of the geofence.
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns the transitionType of the geofence.
     */
    public final int getTransitionType() {
        return this.transitionType;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // Each field is folded in as result * 31 + fieldHash, in the same order as equals, with a
        // null string adding 0.
        int result = (id != null ? id.hashCode() : 0) * 31;
        // Each double hashes by XORing the high and low halves of its 64-bit pattern and
        // truncating to int, the same rule Double.hashCode uses.
        long latitudeBits = Double.doubleToLongBits(this.latitude);
        long longitudeBits = Double.doubleToLongBits(this.longitude);
        long radiusBits = Double.doubleToLongBits(this.radius);
        String title = this.title;
        result = ((((result + (int) (latitudeBits ^ latitudeBits >>> 32)) * 31
                + (int) (longitudeBits ^ longitudeBits >>> 32)) * 31
                + (int) (radiusBits ^ radiusBits >>> 32)) * 31 + (title != null ? title.hashCode() : 0)) * 31;
        String message = this.message;
        return (result + (message != null ? message.hashCode() : 0)) * 31 + this.transitionType;
    }

    @Override
    public String toString() {
        return "Geofence(id=" + this.id + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", radius=" + this.radius + ", title=" + this.title + ", message=" + this.message + ", transitionType=" + this.transitionType + ")";
    }

    public Geofence(String id, double latitude, double longitude, double radius, String title, String message, int transitionType) {
        // A null id, title or message throws before any field is set; coordinates and radius are
        // not range-checked.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(message, "message");

        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;

        this.title = title;
        this.message = message;
        this.transitionType = transitionType;
        // tag is never a constructor argument, so every new instance starts with an empty tag.
        this.tag = "";
    }

    /**
     * Example: mask 65 (1 + 64) gives a random UUID id and transitionType 1 and keeps the other
     * arguments. The marker parameter is never read.
     */
    public Geofence(String id, double latitude, double longitude, double radius, String title, String message, int transitionType, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit of mask selects the default value of the matching parameter.
        this((mask & 1) != 0 ? UUID.randomUUID().toString() : id,
                (mask & 2) != 0 ? 0.0 : latitude,
                (mask & 4) != 0 ? 0.0 : longitude,
                (mask & 8) != 0 ? 0.0 : radius,
                (mask & 16) != 0 ? "" : title,
                (mask & 32) != 0 ? "" : message,
                (mask & 64) != 0 ? 1 : transitionType);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; otherwise all seven compared fields must match.
        if (this != other) {
            if (other instanceof Geofence) {
                Geofence geofence = (Geofence) other;
                // Double.compare rather than == makes NaN equal to NaN and 0.0 differ from -0.0,
                // which keeps equals consistent with the bit-based hashCode.
                if (Intrinsics.areEqual(this.id, geofence.id) && Double.compare(this.latitude, geofence.latitude) == 0 && Double.compare(this.longitude, geofence.longitude) == 0 && Double.compare(this.radius, geofence.radius) == 0 && Intrinsics.areEqual(this.title, geofence.title) && Intrinsics.areEqual(this.message, geofence.message) && this.transitionType == geofence.transitionType) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
