/*
 * Stand-in for the support library's NotificationCompat (the version served lacks BigTextStyle): the
 * builder and the big-text style hand on to android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
	public static final int DEFAULT_SOUND = Notification.DEFAULT_SOUND;
	public static final int DEFAULT_LIGHTS = Notification.DEFAULT_LIGHTS;

	public static class Builder {
		final Notification.Builder builder;

		public Builder(Context context) {
			builder = new Notification.Builder(context);
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setLargeIcon(Bitmap icon) {
			builder.setLargeIcon(icon);
			return this;
		}

		public Builder setWhen(long when) {
			builder.setWhen(when);
			return this;
		}

		public Builder setTicker(CharSequence tickerText) {
			builder.setTicker(tickerText);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setDefaults(int defaults) {
			builder.setDefaults(defaults);
			return this;
		}

		public Builder setNumber(int number) {
			builder.setNumber(number);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public Builder setVibrate(long[] pattern) {
			builder.setVibrate(pattern);
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}

	public static class BigTextStyle {
		private final Builder builder;
		private final Notification.BigTextStyle style = new Notification.BigTextStyle();

		public BigTextStyle(Builder builder) {
			this.builder = builder;
			builder.builder.setStyle(style);
		}

		public BigTextStyle setBigContentTitle(CharSequence title) {
			style.setBigContentTitle(title);
			return this;
		}

		public BigTextStyle bigText(CharSequence text) {
			style.bigText(text);
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}
}
