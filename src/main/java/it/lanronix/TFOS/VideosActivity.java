/*
 * Shows a grid of video tiles above four bottom buttons. The grid is built from two parallel
 * arrays. fileName gives each tile's drawable name and the VIDEONAME value sent to VideoActivity,
 * and videoName gives the caption at the same index. Tapping a tile opens VideoActivity for that
 * position. The bottom buttons share one listener that opens the menu, an RSS feed screen, or a
 * local page in WebActivity.
 */
package it.lanronix.TFOS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class VideosActivity extends Activity implements AdapterView.OnItemClickListener {

	private static final String TAG = "VideosActivity";

	GridView grid;

	/**
	 * Order must match videoName, since one position indexes both arrays. Each entry must also be
	 * the name of a drawable, because getView looks the image up by this string at runtime.
	 */
	String[] fileName = { "blinkrateandopi", "evaporimetry", "fluorophotometry",
			"imaginationtranslatesvision", "interferometry", "meibometry",
			"meiboscopy", "meibomianglandexpression", "nitbutwithhircal",
			"tearfilmexaminationandmeniscusassessment", "tearfunctionindex",
			"tearfilmbreakuptime", "tearlabosmolarity",
			"videomeniscometry", "visualacuity" };
	/**
	 * 15 captions, one for each fileName entry; the trailing comma is allowed in a Java array
	 * initializer and adds no element.
	 */
	String[] videoName = { "Blink Rate and OPI", "Evaporimetry", "Fluorophotometry",
			"Imagination Translates Vision", "Interferometry", "Meibometry",
			"Meiboscopy", "Meibomian Gland Expression", "Nitbut with Hircal",
			"Tear Film Examination and Meniscus Assessment", "Tear Function Index",
			"Tear Film Breakup Time",
			"TearLab Osmolarity", "Video Meniscometry", "Visual Acuity",};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.videos);

		grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new ImageAdapter(this));

		// ATTIVO IL LISTENER CHE FA PARTIRE I VIDEO
		grid.setOnItemClickListener(this);


		Button but1 = (Button) findViewById(R.id.butbasso1);
		Button but2 = (Button) findViewById(R.id.butbasso2);
		Button but3 = (Button) findViewById(R.id.butbasso3);
		Button but4 = (Button) findViewById(R.id.butbasso4);

		View.OnClickListener gestore2 = new View.OnClickListener() {

			public void onClick(View view) {

				switch (view.getId()) {

				// MENU
				case R.id.butbasso1:
					// TORNO AL MENU
					Intent intent = new Intent(view.getContext(),
							SecondActivity.class);
					// With FLAG_ACTIVITY_CLEAR_TOP, if SecondActivity is already in the task, the
					// activities above it are closed rather than a new copy being stacked on top.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 0);
					break;

				// BLOG
				case R.id.butbasso2:
					Intent intent2 = new Intent(view.getContext(),
							RSSActivity.class);
					// RSSActivity gets the feed address under the RSSLINK key.
					intent2.putExtra("RSSLINK",
							"http://www.society.example/blog/?feed=rss2");
					startActivityForResult(intent2, 0);
					break;
				// DONATE
				case R.id.butbasso3:
					Intent intent3 = new Intent(view.getContext(),
							WebActivity.class);
					// The page is passed by file name under PAGENAME, the same key this package
					// uses for WebActivity2.
					intent3.putExtra("PAGENAME", "donate.htm");
					startActivityForResult(intent3, 0);
					break;

				// CONTACTS
				case R.id.butbasso4:
					Intent intent4 = new Intent(view.getContext(),
							WebActivity.class);
					intent4.putExtra("PAGENAME", "contacttfos.htm");
					startActivityForResult(intent4, 0);
					break;

				}
			}
		};

		but1.setOnClickListener(gestore2);
		but2.setOnClickListener(gestore2);
		but3.setOnClickListener(gestore2);
		but4.setOnClickListener(gestore2);

	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		// The grid's count is fileName.length, so position is always a valid index into fileName
		// here.
		Intent intent = new Intent(view.getContext(), VideoActivity.class);

		intent.putExtra("VIDEONAME", fileName[position]);
		startActivityForResult(intent, 0);
	}

	public class ImageAdapter extends BaseAdapter {

		Context MyContext;

		public ImageAdapter(Context _MyContext) {
			MyContext = _MyContext;
		}

		/**
		 * One tile per fileName entry, so videoName must have at least as many entries for getView
		 * to find a caption.
		 */
		public int getCount() {
			return fileName.length;
		}

		/**
		 * getItem and getItemId just return null and 0, and nothing here relies on them, since
		 * onItemClick works from the position alone.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// istanzio il view
			View MyView = getLayoutInflater().inflate(R.layout.item, null);

			// CARICO IMMAGINE E NOME DEL VIDEO
			if (position < fileName.length) {
				ImageView iv = (ImageView) MyView
						.findViewById(R.id.grid_item_image);
				// getIdentifier turns the name into a resource id at runtime and returns 0 when no
				// drawable has that name.
				int j = getResources().getIdentifier(fileName[position],
						"drawable", getPackageName());
				iv.setImageResource(j);
				
				
				TextView tv = (TextView) MyView
						.findViewById(R.id.grid_item_text);
				tv.setText(videoName[position]);
			} 
				

			// RESTITUISCO MYVIEW- IL VIEW DI TUTTI GLI ELEMENTI
			return MyView;
		}

	}
}
