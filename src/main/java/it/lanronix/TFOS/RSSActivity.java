/*
 * Shows the articles of the RSS feed whose address arrives in the RSSLINK extra, and opens an
 * article in the browser when it is tapped. onCreate picks a background and a top-button target by
 * checking whether the address contains "society". It then downloads and parses the feed with
 * RSSReader on the calling thread, and binds the resulting Article list to the ListView through
 * ArticoliAdapter. AArticoli is the state shared by the adapter and onItemClick. Any failure while
 * fetching or parsing shows a dialog that closes the screen. Four bottom buttons share a second
 * listener that navigates to other screens.
 */
package it.lanronix.TFOS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RSSActivity extends Activity implements OnItemClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		
		
		this.setContentView(R.layout.rss);
		
		Bundle extras = getIntent().getExtras();
		// The same address decides the background here and the top button's target inside gestore,
		// and it is the feed that is downloaded below.
		rsslink = extras.getString("RSSLINK");
		
		LinearLayout ll = (LinearLayout)this.findViewById(R.id.rss_layout);
		Button but = (Button)this.findViewById(R.id.top_button);
		  
		if ( rsslink.contains("society")) {
			ll.setBackgroundResource(this.getResources().getIdentifier("sfondodryeye", "drawable", this.getPackageName()));
		} else {
			ll.setBackgroundResource(this.getResources().getIdentifier("sfondodryeye2", "drawable", this.getPackageName()));
		}

		
		OnClickListener gestore = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				// gestore is attached only to top_button, so the first case is the one taken in
				// practice.
				switch (v.getId()) {
				case R.id.top_button:
					if ( rsslink.contains("society")) {
						i.setData(Uri.parse("http://www.society.example/blog/?feed=rss2"));
					} else {
						i.setData(Uri.parse("http://www.sponsor.example"));
					}
					break;

				default:
					break;
				}
				startActivity(i);
			}
			
		};
		but.setOnClickListener(gestore);
  
		

	    try {
	    	
	        // An address that is not a valid URL throws MalformedURLException and goes to the
	        // error dialog.
	        URL rssUrl = new URL(rsslink);
	 
	        SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
	        // RSSReader matches on localName, which only a namespace-aware parser fills in
	        mySAXParserFactory.setNamespaceAware(true);
	        SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
	        XMLReader myXMLReader = mySAXParser.getXMLReader();
	        RSSReader myRSSHandler = new RSSReader();
	        myXMLReader.setContentHandler(myRSSHandler);
	        // external entities in the feed resolve to empty content
	        myXMLReader.setEntityResolver(new EntityResolver() {
	        	@Override
	        	public InputSource resolveEntity(String publicId, String systemId) {
	        		return new InputSource(new StringReader(""));
	        	}
	        });
	        // The connection is opened on the thread running onCreate, so the screen is not shown
	        // until the feed has been fetched and parsed.
	        InputStream myStream = rssUrl.openStream();
	        InputSource myInputSource = new InputSource(myStream);
	        // The finally block closes the stream whether parsing completes or throws.
	        try {
	        	myXMLReader.parse(myInputSource);
	        } finally {
	        	myStream.close();
	        }
	        
	        // This replaces the empty initial list. After any exception these lines are skipped,
	        // so AArticoli stays empty and the ListView gets no adapter.
	        AArticoli = myRSSHandler.getArticles();
	        
	        rsslistview = (ListView) findViewById(R.id.rss_listview);
			ArticoliAdapter adapter = new ArticoliAdapter(this);
			rsslistview.setAdapter(adapter);
			
			rsslistview.setOnItemClickListener(this);
			

	    } catch (MalformedURLException e) {
	    	Log.v(TAG, "ERROR: MalformedURLException");
	    	this.erroreDiConnessione();
		} catch (ParserConfigurationException e) {
			Log.v(TAG, "ERROR: ParserConfigurationException");
			this.erroreDiConnessione();
		} catch (SAXException e) {
			Log.v(TAG, "ERROR: SAXException");
			this.erroreDiConnessione();
		} catch (IOException e) {
			Log.v(TAG, "ERROR: IOException");
			this.erroreDiConnessione();
		} catch (RuntimeException e) {
			// e.g. NetworkOnMainThreadException, which newer Android throws for the fetch above
			Log.v(TAG, "ERROR: RuntimeException");
			this.erroreDiConnessione();
		}
		
		// These buttons are wired after the try block, so they work even when the feed failed to
		// load.
		Button but1 = (Button)this.findViewById(R.id.butbasso1);
		Button but2 = (Button)this.findViewById(R.id.butbasso2);
		Button but3 = (Button)this.findViewById(R.id.butbasso3);
		Button but4 = (Button)this.findViewById(R.id.butbasso4);

        OnClickListener gestore2 = new OnClickListener() {

                @Override
                public void onClick(View v) {
                        Intent intent;
                        switch(v.getId()) {
                        case R.id.butbasso1:
                                intent = new Intent(v.getContext(),	SecondActivity.class);
                                // With CLEAR_TOP, if SecondActivity is already in the task, the
                                // activities above it are closed and it is brought back instead of
                                // stacking a new copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(intent, 0);
                                break;
                        case R.id.butbasso2:
                                // This starts a new RSSActivity on the society feed even when the
                                // current screen already shows it, adding another instance to the
                                // back stack.
                                intent = new Intent(v.getContext(),	RSSActivity.class);
                                intent.putExtra("RSSLINK", "http://www.society.example/blog/?feed=rss2");
                                startActivityForResult(intent, 0);
                                break;
                        case R.id.butbasso3:
                                intent = new Intent(v.getContext(), WebActivity.class);
                                String NomePagina = "donate.htm";
                                intent.putExtra("PAGENAME", NomePagina);
                                startActivityForResult(intent, 0);
                                break;
                        case R.id.butbasso4:
                                intent = new Intent(v.getContext(), WebActivity.class);
                                
                                String NomePagina2 = "contacttfos.htm";
                                intent.putExtra("PAGENAME", NomePagina2);

                                startActivityForResult(intent, 0);
                                break;
                        }
                }

        };

        but1.setOnClickListener(gestore2);
        but2.setOnClickListener(gestore2);
        but3.setOnClickListener(gestore2);
        but4.setOnClickListener(gestore2);

	}
	
	/**
	 * Shows a dialog that cannot be dismissed with Back. Its only button finishes this activity,
	 * which returns the user to the previous screen.
	 */
	public void erroreDiConnessione() {

		AlertDialog.Builder miaAlert = new AlertDialog.Builder(this);
		miaAlert.setMessage("No connection found");
		miaAlert.setTitle("WARNING");
		miaAlert.setCancelable(false);
		miaAlert.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						RSSActivity.this.finish();
					}
				});

		AlertDialog alert = miaAlert.create();
		alert.show();
	}

	/**
	 * Renders entries of the outer AArticoli list, so getCount and getView always reflect whatever
	 * list the activity currently holds.
	 */
	public class ArticoliAdapter extends BaseAdapter {

		Context MyContext;

		public ArticoliAdapter(Context _MyContext) {
			this.MyContext = _MyContext;

		}

		@Override
		public int getCount() {
			return AArticoli.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and filled from the article at the same
			// position.
			View MyView = getLayoutInflater().inflate(R.layout.rssitem, null);
			
			Article articolo = AArticoli.get(position);
			
			TextView tv = (TextView) MyView.findViewById(R.id.rss_item_title);
			tv.setText(articolo.getTitle());
			
			TextView tv2 = (TextView) MyView.findViewById(R.id.rss_item_time);
			tv2.setText(articolo.getPubDate());
			
			TextView tv3 = (TextView) MyView.findViewById(R.id.rss_item_text);
			// The description is rendered from HTML and measured as plain text. If it runs past
			// 200 characters, it is cut to its first 200 plain characters and "[...]" is appended,
			// so formatting is lost. For example, 250 rendered characters become 200 characters
			// plus "[...]", 205 in all. Shorter descriptions keep their styled Spanned form.
			if((Html.fromHtml(articolo.getDescription())).length() > 200) {
				Spanned descrizione = Html.fromHtml(articolo.getDescription());
				
				tv3.setText(descrizione.toString().substring(0,  200)+"[...]");
			} else {
				tv3.setText(Html.fromHtml(articolo.getDescription()));
			}
			
            return MyView;
		}

	}
	
	/**
	 * getItem and getItemId return placeholders, so the article is looked up in AArticoli by
	 * position. An item with no valid link has no URL, and a tap on it opens nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> ParentView, View MyView,
			int position, long id) {
		
		if (AArticoli.get(position).getUrl() == null) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The stored java.net.URL goes through its string form to build the android Uri for
		// ACTION_VIEW.
		i.setData(Uri.parse(AArticoli.get(position).getUrl().toString()) );
		startActivity(i);
        
	}
	
	public void connectionError() {
		Log.v(TAG, "connectionError");
	}
	
	private static final String TAG = "RSSActivity";
	ListView rsslistview;
	String rsslink; 
	/**
	 * Starts empty and is replaced only by a successful parse in onCreate.
	 */
	ArrayList<Article> AArticoli = new ArrayList<Article>();
	
	
}
