/*
 * Robolectric tests for the WebView screens, the report menu and the languages screen. It also
 * holds helpers that the other test classes use: avvia starts an activity through its full
 * lifecycle, testo reads a bundled asset, link pulls a page's hrefs, and tocca feeds a URL to the
 * page's WebViewClient as a tap would. barraInBasso checks the bottom bar shared by several
 * screens.
 */
package it.lanronix.TFOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web page screens, the report menu and the languages. */
@RunWith(RobolectricTestRunner.class)
public class PagineTest {

	static <T extends Activity> T avvia(Class<T> classe, Intent intent) {
		// setup() drives the activity through create, start, post-create, resume and visible, so
		// its views and listeners are ready when it returns.
		return Robolectric.buildActivity(classe, intent).setup().get();
	}

	/** Starts the screen that intent names, as the app would. */
	static Activity avvia(Intent intent) throws Exception {
		// Needs an explicit component on the intent; an implicit intent has no class name to load.
		return avvia(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	static String testo(Activity a, String asset) throws Exception {
		try (Scanner s = new Scanner(a.getAssets().open(asset), "UTF-8")) {
			// The \A delimiter makes the whole stream one token. A missing asset throws from open,
			// which is why mostra calls this to prove that the page exists.
			return s.useDelimiter("\\A").next();
		}
	}

	/** The links of a bundled page, as the WebView would hand them on. */
	static List<String> link(Activity a, String asset) throws Exception {
		List<String> link = new ArrayList<String>();
		// Collects every double-quoted href in page order, so callers can pick links by position.
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(testo(a, asset));
		while (m.find()) {
			// A value without a colon is taken as relative and prefixed with the asset base URL,
			// so "donate.htm" becomes that base plus "donate.htm". Values with a scheme are kept
			// as they are.
			link.add(m.group(1).contains(":") ? m.group(1) : "file:///android_asset/" + m.group(1));
		}
		return link;
	}

	/** Hands url to the page's WebViewClient, as a tap on a link does. */
	static Intent tocca(Activity a, WebView wv, String url) {
		// The client must report the URL as handled. The returned intent is null when it handled
		// the URL by loading it in the same WebView.
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url));
		return shadowOf(a).getNextStartedActivity();
	}

	/** Checks that the WebView shows a bundled page that exists. */
	static void mostra(Activity a, WebView wv, String asset) throws Exception {
		// The WebView must have loaded the asset through the asset base URL.
		assertEquals("file:///android_asset/" + asset, shadowOf(wv).getLastLoadedUrl());
		testo(a, asset);
	}

	/** The four buttons of the menu_basso bar. */
	static void barraInBasso(Activity a, String rsslink) {
		Intent menu = AvvioTest.clicca(a, R.id.butbasso1);
		assertEquals(SecondActivity.class.getName(), menu.getComponent().getClassName());
		// Checked through a mask, so other flags may also be set on the menu intent.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertEquals(rsslink, AvvioTest.clicca(a, R.id.butbasso2).getStringExtra("RSSLINK"));
		assertEquals("donate.htm", AvvioTest.clicca(a, R.id.butbasso3).getStringExtra("PAGENAME"));
		assertEquals("contacttfos.htm", AvvioTest.clicca(a, R.id.butbasso4).getStringExtra("PAGENAME"));
	}

	@Test
	public void laPaginaWebMostraLaPaginaELaBarra() throws Exception {
		SecondActivity menu = avvia(SecondActivity.class, new Intent());
		// These four buttons open bundled pages. The intent's own PAGENAME is the asset that the
		// started page must show.
		for (int id : new int[] { R.id.Button07, R.id.Button05, R.id.Button03, R.id.Button02 }) {
			Intent intent = AvvioTest.clicca(menu, id);
			Activity pagina = avvia(intent);
			mostra(pagina, (WebView) pagina.findViewById(R.id.webview), intent.getStringExtra("PAGENAME"));
		}
		Activity news = avvia(AvvioTest.clicca(menu, R.id.Button06));
		assertEquals("http://www.society.example/society_iphone_news.php",
				shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl());
		// The news page's bar carries a different feed link from the blog feed that other screens
		// pass.
		barraInBasso(news, "http://www.newsfeed.example/blog/?feed=rss2");
	}

	@Test
	public void ilLinkDeiReportApreIlMenuDeiReport() throws Exception {
		WebActivity reports = avvia(WebActivity.class, new Intent().putExtra("PAGENAME", "tfosreports.htm"));
		// The first href on the reports page is the link that opens the report menu.
		Intent intent = tocca(reports, reports.webview, link(reports, "tfosreports.htm").get(0));
		Activity menu = avvia(intent);
		int[] bottoni = { R.id.Button02, R.id.Button01, R.id.Button00 };
		int[] icone = { R.drawable.icon1, R.drawable.icon2, R.drawable.icon3 };
		for (int i = 0; i < 3; i++) {
			TextView b = (TextView) menu.findViewById(bottoni[i]);
			// The icon is the left compound drawable, which is index 0.
			assertEquals(icone[i], shadowOf(b.getCompoundDrawables()[0]).getCreatedFromResId());
		}
		Intent missione = AvvioTest.clicca(menu, R.id.Button02);
		// "qwe" is what the chapter intents in RicercaTest also carry.
		assertEquals("qwe", missione.getStringExtra("WORD"));
		WebActivity2 pagina = (WebActivity2) avvia(missione);
		mostra(pagina, pagina.webview, "report/MISSION.htm");
		assertEquals(TFOS2FileMenu.class.getName(), AvvioTest.clicca(menu, R.id.Button01).getComponent().getClassName());
		Intent online = AvvioTest.clicca(menu, R.id.Button00);
		assertEquals(Intent.ACTION_VIEW, online.getAction());
		assertEquals("http://www.society.example/dewsreport", online.getDataString());
	}

	@Test
	public void iLinkVannoDoveDiceIlLoroSchema() throws Exception {
		WebActivity web = avvia(WebActivity.class, new Intent().putExtra("PAGENAME", "contacttfos.htm"));
		WebActivity2 web2 = avvia(WebActivity2.class, new Intent().putExtra("PAGENAME", "MISSION.htm").putExtra("WORD", "qwe"));
		// the contacts page's own links: tel:, mailto:, http:, geo:
		List<String> contatti = link(web, "contacttfos.htm");
		for (WebView wv : new WebView[] { web.webview, web2.webview }) {
			Activity a = (Activity) wv.getContext();
			// Both activities must handle the contacts page links identically. The links are taken
			// by position, so reordering them on that page breaks these indexes.
			assertEquals(Intent.ACTION_DIAL, tocca(a, wv, contatti.get(0)).getAction());
			Intent mail = tocca(a, wv, contatti.get(1));
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			assertEquals("info@society.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			// A bare host with no scheme is passed on as view data unchanged, just like the http:
			// and geo: links.
			for (String url : new String[] { contatti.get(2), contatti.get(3), "www.society.example" }) {
				assertEquals(url, tocca(a, wv, url).getDataString());
			}
			// Bundled pages open inside the WebView, so no activity starts and the URL is loaded
			// instead.
			assertEquals(null, tocca(a, wv, "file:///android_asset/donate.htm"));
			assertEquals("file:///android_asset/donate.htm", shadowOf(wv).getLastLoadedUrl());
		}
		// only WebActivity opens the report menu
		String menu = link(web, "tfosreports.htm").get(0);
		assertEquals(TFOS2MenuActivity.class.getName(), tocca(web, web.webview, menu).getComponent().getClassName());
		// WebActivity2 still reports the menu link as handled but starts nothing.
		assertEquals(null, tocca(web2, web2.webview, menu));
	}

	@Test
	public void indietroPercorreLaCronologiaPrimaDiUscire() throws Exception {
		WebActivity web = avvia(WebActivity.class, new Intent().putExtra("PAGENAME", "contacttfos.htm"));
		WebActivity2 web2 = avvia(WebActivity2.class, new Intent().putExtra("PAGENAME", "MISSION.htm").putExtra("WORD", "qwe"));
		for (WebView wv : new WebView[] { web.webview, web2.webview }) {
			Activity a = (Activity) wv.getContext();
			// the shadow WebView keeps no history of its own: the two pages shown go into it
			shadowOf(wv).pushEntryToHistory(shadowOf(wv).getLastLoadedUrl());
			tocca(a, wv, "file:///android_asset/donate.htm");
			shadowOf(wv).pushEntryToHistory("file:///android_asset/donate.htm");
			// Both the down and the up event are sent, so the check passes whichever of the two
			// the activity acts on.
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(1, shadowOf(wv).getGoBackInvocations());
			assertFalse(a.isFinishing());
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			// After one goBack the shadow has no earlier entry, so this second Back closes the
			// activity.
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void leLingueApronoLaLoroPagina() throws Exception {
		TFOS2FileMenu capitoli = avvia(TFOS2FileMenu.class, new Intent());
		// Row 4 of the chapter list is the languages entry.
		shadowOf(capitoli.risultatilist).performItemClick(4);
		LanguagesActivity lingue = (LanguagesActivity) avvia(shadowOf(capitoli).getNextStartedActivity());
		LinearLayout ll = (LinearLayout) ((ScrollView) lingue.findViewById(R.id.scrollview)).getChildAt(0);
		// A 0 marks the one button with no left icon, at index 5.
		int[] icone = { R.drawable.bauschlomb, R.drawable.bauschlomb, R.drawable.bauschlomb, R.drawable.softitalia,
				R.drawable.thevisioncareinstitute, 0, R.drawable.bauschlomb };
		assertEquals(7, ll.getChildCount());
		for (int i = 0; i < 7; i++) {
			Button b = (Button) ll.getChildAt(i);
			// Each button's label is its fileName entry followed by two spaces.
			assertEquals(lingue.fileName[i] + "  ", b.getText().toString());
			if (icone[i] == 0) {
				assertEquals(null, b.getCompoundDrawables()[0]);
			} else {
				assertEquals(icone[i], shadowOf(b.getCompoundDrawables()[0]).getCreatedFromResId());
			}
			b.performClick();
			WebActivity2 pagina = (WebActivity2) avvia(shadowOf(lingue).getNextStartedActivity());
			mostra(pagina, pagina.webview, "report/" + lingue.fileName[i] + ".htm");
		}
	}
}
