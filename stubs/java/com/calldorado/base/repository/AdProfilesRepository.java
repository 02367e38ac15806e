/*
 * Stand-in for the caller-id SDK's store of ad profiles (vendor ad SDK, not served): the profiles
 * of each zone, a JSON array as AdsAPI.setConfig hands them in, kept for the life of the process.
 */
package com.calldorado.base.repository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdProfilesRepository {
    private final Map<String, String> profiles = new ConcurrentHashMap<>();

    public void saveProfiles(String zone, String profilesJson) {
        profiles.put(zone, profilesJson);
    }

    /** The zone's profiles, or null when none were saved. */
    public String getProfiles(String zone) {
        return profiles.get(zone);
    }
}
