package ch.cyviren.cyviren.gcm.lib;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * Handles the GCM intents that GcmBroadcastReceiver starts with a wake lock. Each intent is sorted
 * by its GCM message type and handed to one of the three callbacks on the worker thread, and the
 * wake lock is released afterwards, whatever the callback does.
 */
public abstract class GcmIntentService extends IntentService {

	private static final String TAG = GcmIntentService.class.getSimpleName();

	/**
	 * Extra holding the message type; absent on a regular message.
	 */
	public static final String EXTRA_MESSAGE_TYPE = "message_type";
	/**
	 * Extra holding how many messages the server deleted, as text.
	 */
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";

	public GcmIntentService() {
		super(TAG);
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		// A restarted service may get a null intent; there is nothing to handle or release then.
		if (intent == null) {
			return;
		}
		try {
			String messageType = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
			Log.d(TAG, "messageType: " + messageType);
			if (MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				onSendError();
			} else if (MESSAGE_TYPE_DELETED.equals(messageType)) {
				onMessageDeleted(getTotalDeleted(intent));
			} else if (intent.getExtras() != null && !intent.getExtras().isEmpty()) {
				// A message without payload carries nothing to show.
				onMessageReceived(intent);
			}
		} finally {
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * 0 when the count is missing or not a number.
	 */
	private int getTotalDeleted(Intent intent) {
		String total = intent.getStringExtra(EXTRA_TOTAL_DELETED);
		if (!TextUtils.isEmpty(total)) {
			try {
				return Integer.parseInt(total);
			} catch (NumberFormatException e) {
				Log.d(TAG, "Invalid total deleted: " + total);
			}
		}
		return 0;
	}

	/**
	 * An upstream message could not be sent.
	 */
	protected abstract void onSendError();

	/**
	 * The server deleted pending messages, total of them, because too many were waiting.
	 */
	protected abstract void onMessageDeleted(int total);

	/**
	 * A regular message; its payload is in the intent extras.
	 */
	protected abstract void onMessageReceived(Intent data);
}
