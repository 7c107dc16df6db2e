/*
 * Reacts to Firebase instance-ID token refreshes by reading the current token from the shared
 * instance, logging it and passing it to sendRegistrationToServer.
 */
package com.symevel.android.core.services.notifications;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import kotlin.jvm.internal.Intrinsics;

import net.kibotu.logger.Logger;

public final class FBInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instanceId, "FirebaseInstanceId.getInstance()");
        // The token is read from the shared instance at each refresh rather than cached in this
        // service.
        String recentToken = instanceId.getToken();
        Logger.i("Refreshed token: " + recentToken);
        this.sendRegistrationToServer(recentToken);
    }

    public final void sendRegistrationToServer(String token) {
    }
}
