/*
 * Stand-in for the Facebook app, a host program that isn't here: its share screen, which the
 * Facebook SDK starts for the platform intent (com.facebook.platform.PLATFORM_ACTIVITY). It shows
 * what it was asked to share, and answers the calling app as the protocol says: Post completes the
 * share, Cancel completes it with the cancel gesture.
 */
package facebookapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.internal.NativeProtocol;
import com.facebook.widget.FacebookDialog;

public class PlatformActivity extends Activity {
	private static int posts = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		Bundle shared = getIntent().getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS);
		if (shared != null)
			for (String key : shared.keySet()) {
				TextView line = new TextView(this);
				line.setText(key + ": " + shared.get(key));
				screen.addView(line);
			}
		screen.addView(button("Post", true));
		screen.addView(button("Cancel", false));
		setContentView(screen);
	}

	private Button button(String label, final boolean post) {
		Button button = new Button(this);
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				answer(post);
			}
		});
		return button;
	}

	private void answer(boolean post) {
		Bundle results = new Bundle();
		results.putBoolean(FacebookDialog.RESULT_ARGS_DIALOG_COMPLETE_KEY, true);
		if (post) {
			results.putString(FacebookDialog.RESULT_ARGS_DIALOG_COMPLETION_GESTURE_KEY, "post");
			results.putString(FacebookDialog.RESULT_ARGS_DIALOG_COMPLETION_ID_KEY, String.valueOf(++posts));
		} else
			results.putString(FacebookDialog.RESULT_ARGS_DIALOG_COMPLETION_GESTURE_KEY, FacebookDialog.COMPLETION_GESTURE_CANCEL);
		Intent answer = new Intent();
		answer.putExtra(NativeProtocol.EXTRA_PROTOCOL_VERSION, getIntent().getIntExtra(NativeProtocol.EXTRA_PROTOCOL_VERSION, 0));
		answer.putExtra(NativeProtocol.EXTRA_PROTOCOL_BRIDGE_ARGS, getIntent().getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_BRIDGE_ARGS));
		answer.putExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_RESULTS, results);
		setResult(RESULT_OK, answer);
		finish();
	}
}
