/*
 * Builds a scrolling list of buttons, one for each language name in fileName, and opens a page for
 * the chosen language. Each button is inflated from a layout, labelled with its name, tagged with
 * its array index and added to a vertical LinearLayout inside the ScrollView. Every button is also
 * kept in a list so that, once the loop ends, one shared listener is attached to all of them. That
 * listener reads the index back from the tag and starts WebActivity2 with the matching page name.
 */
package it.lanronix.TFOS;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class LanguagesActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");
	
		ArrayList<Button> AButtons = new ArrayList<Button>();
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of the layout being set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		
		this.setContentView(R.layout.languagesmenu);
		
		ScrollView sv = (ScrollView)this.findViewById(R.id.scrollview);
		
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		

		
		Log.v(TAG, "onCreate2");
		
		Button but;
		
		// Icons depend only on the index: entries 0, 1, 2 and 6 share one drawable, 3 and 4 each
		// get their own, and 5 has none.
		for (int i = 0; i < fileName.length; i++) {
			View layoutbut = this.getLayoutInflater().inflate(R.layout.pieces, null);
			but = (Button) layoutbut.findViewById(R.id.button);
			but.setText(fileName[i]+"  ");
			// The index stored as the tag is what the click listener uses to find the name, so
			// tags must match positions in fileName.
			but.setTag(i);
			if (i == 0 || i == 1 || i == 2 || i == 6) {
				Drawable icon = this.getResources().getDrawable(R.drawable.bauschlomb);
				but.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
				
			}
			if (i == 3) {
				Drawable icon = this.getResources().getDrawable(R.drawable.softitalia);
				but.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			}
			if (i == 4) {
				Drawable icon = this.getResources().getDrawable(R.drawable.thevisioncareinstitute);
				but.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			}
			ll.addView(but);
			AButtons.add(but);
			
			Log.v(TAG, "onCreate loop");
		}
		// A ScrollView takes a single direct child, so the buttons go into the LinearLayout and
		// only that layout is added here.
		sv.addView(ll);
		
		Log.v(TAG, "onCreate exit");
		OnClickListener gestore = new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(v.getContext(), WebActivity2.class);
				// For example, the button tagged 3 gives "ITALIAN", so PAGENAME becomes
				// "ITALIAN.htm".
				String NomePagina = fileName[(Integer) v.getTag()];
				intent.putExtra("PAGENAME", NomePagina+".htm");

				intent.putExtra("WORD", "qwe");
				
				startActivityForResult(intent, 0);
			
			}
			
		};
		
		// One button was added per name, so fileName.length equals the size of AButtons.
		for (int j = 0; j < fileName.length; j++) {
			AButtons.get(j).setOnClickListener(gestore);
		}
		

	}
	private static final String TAG = "LanguagesActivity";
	String[] fileName = {"CHINESE", "FRENCH","GERMAN","ITALIAN","JAPANESE","PERSIAN","SPANISH"};
}
