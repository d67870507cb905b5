/*
 * Stand-in for Google Play services' GoogleCloudMessaging, with register() standing in for the GCM
 * server: without Play services it refuses; with them it returns a registration id derived from the
 * app's package and the sender ids, so the same app and senders always get the same id.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * This stub returns a new instance on each call, unlike Play services, which hands back one
	 * shared instance.
	 */
	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/** The intent's message_type extra; a plain message when it has none. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}

	public String register(String... senderIds) throws IOException {
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(context.getPackageName().getBytes(StandardCharsets.UTF_8));
			for (String senderId : senderIds) {
				digest.update((byte) 0);
				digest.update(senderId.getBytes(StandardCharsets.UTF_8));
			}
			StringBuilder id = new StringBuilder("APA91");
			for (byte b : digest.digest()) {
				id.append(String.format("%02x", b));
			}
			return id.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
