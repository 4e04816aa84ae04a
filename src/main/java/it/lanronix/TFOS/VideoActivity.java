/*
 * Plays one bundled raw video full screen. The raw resource is named by the VIDEONAME extra, and
 * the video starts as soon as the screen is created.
 */
package it.lanronix.TFOS;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.VideoView;

public class VideoActivity extends Activity {

	private static final String TAG = "VideoActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");

		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video);

		// VIDEONAME e' il nome del video in res/raw
		String videoname = getIntent().getExtras().getString("VIDEONAME");
		// getIdentifier returns 0 when no raw resource has that name.
		int id = getResources().getIdentifier(videoname, "raw", getPackageName());

		VideoView videoview = (VideoView) findViewById(R.id.videoview);
		// The URI uses the numeric resource id, so its form is the package name, a slash, then the
		// id.
		videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + id));
		videoview.start();
	}
}
