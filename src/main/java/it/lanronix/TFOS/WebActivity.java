/*
 * Shows an HTML page in a WebView, either from a web address or from the app's assets, and sends
 * tapped links to the system dialer, an email sender, an external viewer or back into the same
 * view. onCreate builds the link router, picks the page from the PAGENAME extra and wires four
 * bottom buttons to one shared listener. That listener opens other screens, two of them new
 * instances of this activity with fixed asset pages. onKeyDown uses the same WebView field to walk
 * back through the pages visited.
 */
package it.lanronix.TFOS;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

public class WebActivity extends Activity {
	/**
	 * Set in onCreate and read by onKeyDown for the history check, so onCreate must have run
	 * first.
	 */
	WebView webview;
	private final static String TAG="WebActivity";
	ImageView imgview;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG,"onCreate");    	
        super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web);
        webview = (WebView) findViewById(R.id.webview);
        webview.setWebViewClient(
		new WebViewClient()
		{
			// Every branch returns true, so the WebView never loads a URL on its own; only the
			// final branch loads it, back into this same view.
			public boolean shouldOverrideUrlLoading(WebView view,String url) 
			{
				
				// Matched anywhere in the URL and tested before the scheme checks, so even an http
				// link containing this text opens the menu screen.
				if(url.contains("linkTFOS2"))
				{
			    	Intent intent = new Intent(view.getContext(),TFOS2MenuActivity.class);
			    	startActivityForResult(intent,0);
				}
				else if(url.startsWith("tel:"))
				{
					startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse(url)));
					
				}
				else if (url.startsWith("mailto:"))
				{
				// The recipient is the text after the first "mailto:", trimmed of surrounding
				// spaces.
				String s=url.replaceFirst("mailto:","").trim();
				Intent i =  new Intent(Intent.ACTION_SEND);
				i.setType("plain/text").putExtra(Intent.EXTRA_EMAIL, new String[]{s});
				startActivity(i);
					
				}
				else if (url.startsWith("geo:") || url.startsWith("http:") || url.startsWith("www."))
				{
			        Intent searchAddress = new Intent(Intent.ACTION_VIEW,
			                                          Uri.parse(url));
			        startActivity(searchAddress);
				}
				else view.loadUrl(url);
				return true;
			} 
			
		} 
        );
        String pagename=getIntent().getExtras().getString("PAGENAME");
        if(pagename.contains("http")) webview.loadUrl(pagename);
        else webview.loadUrl("file:///android_asset/"+pagename);
        Button but1 = (Button) findViewById(R.id.butbasso1);
        Button but2 = (Button) findViewById(R.id.butbasso2);
        Button but3 = (Button) findViewById(R.id.butbasso3);
        Button but4 = (Button) findViewById(R.id.butbasso4);
    	// One listener serves all four buttons and picks the target screen from the clicked view's
    	// id.
    	View.OnClickListener gestore2 = new View.OnClickListener() 
        {
			
			public void onClick(View v) 
			{
				Intent intent;
				
				switch(v.getId())
				{
				case R.id.butbasso1:
					intent = new Intent(v.getContext(),SecondActivity.class);
					// If SecondActivity is already in the back stack, the activities above it are
					// closed and it comes to the front instead of a new copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent,0);
					break;
				case R.id.butbasso2:
			    	intent = new Intent(v.getContext(),RSSActivity.class);
					intent.putExtra("RSSLINK","http://www.newsfeed.example/blog/?feed=rss2");		
					startActivityForResult(intent,0);
					break;
				case R.id.butbasso3:
			    	intent = new Intent(v.getContext(),WebActivity.class);
					intent.putExtra("PAGENAME","donate.htm");		
					startActivityForResult(intent,0);
					break;
				case R.id.butbasso4:
			    	intent = new Intent(v.getContext(),WebActivity.class);
					intent.putExtra("PAGENAME","contacttfos.htm");		
					startActivityForResult(intent,0);
					break;
				}
			}
        } ;
        but1.setOnClickListener(gestore2);
        but2.setOnClickListener(gestore2);
        but3.setOnClickListener(gestore2);
        but4.setOnClickListener(gestore2);
    }
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
       
	        // Back navigates inside the web view while it has history
    	 Log.v(TAG,"onKeyDown");
	        boolean res=true;
	        switch (keyCode) { 
	        case KeyEvent.KEYCODE_BACK:
	        	if(webview.canGoBack()) {
	        		webview.goBack();
	        		res=false;
	        	}
	        	else res=super.onKeyDown(keyCode, event);
	           break;
	        default:
	        	res = super.onKeyDown(keyCode, event);
	    	}
	    	return res;
    }
}
