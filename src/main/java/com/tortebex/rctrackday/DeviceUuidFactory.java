package com.tortebex.rctrackday;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives this device an id of its own, kept in the app's preferences so that it stays the same after a restart.
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_uuid";

	private final Context mContext;

	public DeviceUuidFactory(Context context) {
		mContext = context;
	}

	public String getDeviceUuid() {
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String uuid = prefs.getString(PREFS_DEVICE_ID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
		}
		return uuid;
	}
}
