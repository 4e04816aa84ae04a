/*
 * Opens a page from the assets' report folder and, when given a search word, highlights the
 * matched text and scrolls to it. onCreate reads the PAGENAME, WORD and INDEX extras. If WORD is
 * not the sentinel "qwe", it rebuilds the page's HTML around a bold, coloured, anchored copy of
 * the word and adds a script that jumps to that anchor. Links are routed to dialer, email,
 * external viewer or this view, and Back walks the view's history.
 */
package it.lanronix.TFOS;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class WebActivity2 extends Activity {
	WebView webview;
	private final static String TAG="WebActivity2";
	ImageView imgview;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Log.v(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web2);
		webview = (WebView) findViewById(R.id.webview2);
		// Needed for the appended script that sets window.location.hash to the highlight anchor.
		webview.getSettings().setJavaScriptEnabled(true);
		Bundle extras = getIntent().getExtras();
		String pagename=extras.getString("PAGENAME");
		String word =extras.getString("WORD");
		Log.v(TAG,"filename: "+pagename+" word: "+word);
		// WORD equal to "qwe" means no highlighting: the page loads unchanged from the assets.
		if(word.compareTo("qwe")!=0)
		{
			// INDEX arrives as a string and marks the position just past the end of the match in
			// the raw HTML.
			int index=Integer.valueOf(extras.getString("INDEX"));
			InputStream in;
			String htmlstring="";
			byte[] buffer = new byte[4096];
			int len;
			try {
				in = getAssets().open("report/"+pagename);
				// The whole page is decoded at once with the platform charset, so a character
				// split across two chunks stays whole.
				ByteArrayOutputStream letti = new ByteArrayOutputStream();
				while ((len = in.read(buffer)) > 0) 
				{
					letti.write(buffer, 0, len);
				}
				htmlstring=letti.toString();
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Highlight the word ending at index and jump to it via an anchor
			String firststring=htmlstring.substring(0, index-word.length());
	     	// With WORD "cat" and INDEX 6, the first part is chars 0–2 and this part starts at 6,
	     	// so chars 3–5 are replaced by the highlighted copy; the page's last nine characters
	     	// are cut before the script and closing tag are added.
	     	String secondstring=htmlstring.substring(index,htmlstring.length()-9);
	     	secondstring=secondstring+"<script language='javascript'> window.location.hash='anchor1'; </script> </html>";
	     	
	     	// The inserted text is WORD itself, not the page's own characters at that spot.
	     	String totalstring=firststring+"<a name = 'anchor1'><span style ='background-color:#FFFF5B;'><b>"+word+"</b></span></a>"+secondstring;

			// The base URL makes relative links and images resolve against the report folder as if
			// the page were loaded from its file.
			webview.loadDataWithBaseURL("file:///android_asset/report/"+pagename, totalstring, "text/html", "UTF-8", null);
		}
		else webview.loadUrl("file:///android_asset/report/"+pagename);
		// Same routing as in WebActivity, except there is no check for "linkTFOS2".
		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				if (url.startsWith("tel:")) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));

				} else if (url.startsWith("mailto:")) {
					String s = url.replaceFirst("mailto:", "").trim();
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("plain/text").putExtra(Intent.EXTRA_EMAIL,
							new String[] { s });
					startActivity(i);

				} else if (url.startsWith("geo:") || url.startsWith("http:")
						|| url.startsWith("www.")) {
					Intent searchAddress = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(searchAddress);
				} else
					view.loadUrl(url);
				return true;
			}

		});
	}
		

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back navigates inside the web view while it has history
		Log.v(TAG,"onKeyDown");
		boolean res = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webview.canGoBack()) {
				webview.goBack();
				res = false;
			} else
				res = super.onKeyDown(keyCode, event);
			break;
		default:
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}
}
