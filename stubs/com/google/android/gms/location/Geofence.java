/*
 * Stand-in for the geofencing client of Google Play services location (which cannot run here):
 * it keeps each registered geofence with its PendingIntent, which the device would fire on a
 * transition, and answers with a completed task.
 */
package com.google.android.gms.location;

public final class Geofence {
    public static final long NEVER_EXPIRE = -1L;

    private final String requestId;

    private Geofence(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {
        private String requestId;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        public Geofence build() {
            return new Geofence(requestId);
        }
    }
}
