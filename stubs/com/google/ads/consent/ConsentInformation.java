// Stand-in for the ad service's consent library, which is not served here. No consent server
// answers, so the status stays UNKNOWN, and the location counts as in the EEA or unknown unless a
// debug geography outside it is set.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
    private static final ConsentInformation instance = new ConsentInformation();
    private final List<String> testDevices = new ArrayList<>();
    private final ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    /** One instance for the process; the context is not used. */
    public static ConsentInformation getInstance(Context context) {
        return instance;
    }

    /**
     * Ignores the publisher ids and always answers UNKNOWN, where the real library asks its server
     * and can report a failure.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(consentStatus));
    }

    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    }
}
