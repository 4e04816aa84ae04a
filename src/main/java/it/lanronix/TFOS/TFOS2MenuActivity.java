/*
 * Shows a three-button screen with no title bar and an icon drawn to the left of each button's
 * label. All three clicks go through one shared listener that picks the target by view id. One
 * button opens WebActivity2 on a fixed page with the word "qwe", the marker TFOS2FileMenu also
 * gives its entries when there is no search. One opens TFOS2FileMenu, and one passes a web address
 * to whatever app handles ACTION_VIEW.
 */
package it.lanronix.TFOS;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class TFOS2MenuActivity extends Activity {

	private static final String TAG = "TFOS2MenuActivity";

	Button but1, but2, but3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");

		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tfos2);
		
		// but1 is bound to Button02 and but3 to Button00, so the field numbers run opposite to the
		// ids; the switch below goes by id, not by field.
		but1 = (Button) findViewById(R.id.Button02);
		but2 = (Button) findViewById(R.id.Button01);
		but3 = (Button) findViewById(R.id.Button00);

		but1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
				R.drawable.icon1), null, null, null);
		but2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
				R.drawable.icon2), null, null, null);
		but3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
				R.drawable.icon3), null, null, null);

		View.OnClickListener gestore = new View.OnClickListener() {

			public void onClick(View view) {
				// Every case of the switch replaces this intent, so it is used only if a view with
				// some other id were given this listener.
				Intent intent = new Intent(view.getContext(),
						WebActivity2.class);

				switch (view.getId()) {
				case R.id.Button02:
					//mision
					intent = new Intent(view.getContext(), WebActivity2.class);
					intent.putExtra("WORD", "qwe");
					intent.putExtra("PAGENAME", "MISSION.htm");
					break;
					
				case R.id.Button01:
					intent = new Intent(view.getContext(), TFOS2FileMenu.class);
					break;
					
				case R.id.Button00:
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("http://www.society.example/dewsreport"));
					break;

				}

				startActivityForResult(intent, 0);
			}
		};

		but1.setOnClickListener(gestore);
		but2.setOnClickListener(gestore);
		but3.setOnClickListener(gestore);

	}
}
