/*
 * Main menu with eight buttons that share one click listener, which chooses a destination by view
 * id. Five buttons open WebActivity with a PAGENAME extra. Four of those pass local .htm file
 * names, and one passes a full web address. One button opens VideosActivity. Two buttons open
 * RSSActivity with different feed addresses in RSSLINK. Key presses other than Back are consumed
 * by onKeyDown.
 */
package it.lanronix.TFOS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

public class SecondActivity extends Activity {

	// swallows every key except BACK
	public boolean onKeyDown(int keyCode, KeyEvent event){
		Log.v(TAG, "onKeyDown KEYCODE_BACK");
		// Returning false lets Back close the screen as usual.
		// Returning true consumes every other key, so those keys have no effect here.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return true;
		}
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.main);
		
		// The field numbering runs opposite to the ids: but1 is Button07 and so on down to but8,
		// which is Button00.
		but1 = (Button)this.findViewById(R.id.Button07);
		but2 = (Button)this.findViewById(R.id.Button06);
		but3 = (Button)this.findViewById(R.id.Button05);
		but4 = (Button)this.findViewById(R.id.Button04);  
		but5 = (Button)this.findViewById(R.id.Button03);  
		but6 = (Button)this.findViewById(R.id.Button02);  
		but7 = (Button)this.findViewById(R.id.Button01);  
		but8 = (Button)this.findViewById(R.id.Button00);  
		
		
		OnClickListener gestore = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String NomePagina = "";
				// The intent defaults to WebActivity. The Button04, Button01 and Button00 cases
				// replace it with an intent for another activity, and those intents carry no
				// PAGENAME.
				Intent intent = new Intent(v.getContext(),	WebActivity.class);
				switch (v.getId()) {
				case R.id.Button07:
					NomePagina = "tfosmission.htm";
					intent.putExtra("PAGENAME", NomePagina);
					break;
				case R.id.Button06:
					// Under the same PAGENAME key, this case passes a full web address instead of
					// a page file name.
					NomePagina = "http://www.society.example/society_iphone_news.php";
					intent.putExtra("PAGENAME", NomePagina);
					break;
				case R.id.Button05:
					NomePagina = "tfosreports.htm";
					intent.putExtra("PAGENAME", NomePagina);
					break;
				case R.id.Button04:
					intent = new Intent(v.getContext(), VideosActivity.class);
					break;
				case R.id.Button03:
					NomePagina = "contacttfos.htm";
					intent.putExtra("PAGENAME", NomePagina);
					break;
				case R.id.Button02:
					NomePagina = "donate.htm";
					intent.putExtra("PAGENAME", NomePagina);
					break;
				case R.id.Button01:
					// Button01 and Button00 both open RSSActivity; they differ only in the feed
					// address given as RSSLINK.
					intent = new Intent(v.getContext(), RSSActivity.class);
					intent.putExtra("RSSLINK", "http://www.society.example/blog/?feed=rss2");
					break;
				case R.id.Button00:
					intent = new Intent(v.getContext(), RSSActivity.class);
					intent.putExtra("RSSLINK", "http://feeds.feedburner.com/ExampleReview");
					break;
				}
				
				startActivityForResult(intent,	0);
			}
		};
		
		but1.setOnClickListener(gestore);
		but2.setOnClickListener(gestore);
		but3.setOnClickListener(gestore);
		but4.setOnClickListener(gestore);
		but5.setOnClickListener(gestore);
		but6.setOnClickListener(gestore);
		but7.setOnClickListener(gestore);
		but8.setOnClickListener(gestore);
	}
	Button but1;
	Button but2;
	Button but3;
	Button but4;
	Button but5;
	Button but6;
	Button but7;
	Button but8;
	private static final String TAG = "SecondActivity";
}
