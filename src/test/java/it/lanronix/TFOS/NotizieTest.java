/*
 * Robolectric tests for RSSActivity. Each test writes an RSS 2.0 file into a temporary folder and
 * passes its file URL as RSSLINK, so the reader parses local data and never uses the network. The
 * folder name becomes part of that URL, which is how a test chooses the "society" or the other
 * look.
 */
package it.lanronix.TFOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The news feed. */
@RunWith(RobolectricTestRunner.class)
public class NotizieTest {

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	/** Writes a feed file with one item a description into folder and opens it in RSSActivity. */
	RSSActivity apri(String nomeCartella, String testo) throws Exception {
		// TemporaryFolder.newFolder throws if the folder already exists, so each folder name can
		// be used only once per test.
		File feed = new File(cartella.newFolder(nomeCartella), "feed.xml");
		Files.write(feed.toPath(), testo.getBytes("UTF-8"));
		Intent intent = new Intent().putExtra("RSSLINK", feed.toURI().toURL().toString());
		return PagineTest.avvia(RSSActivity.class, intent);
	}

	/**
	 * Builds a channel with one item per description. Item i gets title "News i", a link ending in
	 * i, and a day of "1" followed by i, so item 0 is day 10 and item 1 is day 11. With no
	 * arguments the channel has no items.
	 */
	static String feed(String... descrizioni) {
		String testo = "<?xml version=\"1.0\"?>\n<rss version=\"2.0\"><channel><title>Blog</title>"
				+ "<link>http://www.society.example/</link>";
		for (int i = 0; i < descrizioni.length; i++) {
			testo += "<item><title>News " + i + "</title><link>http://www.society.example/" + i + "</link>"
					+ "<pubDate>Tue, 1" + i + " Dec 2026 10:00:00 GMT</pubDate>"
					+ "<description><![CDATA[" + descrizioni[i] + "]]></description></item>";
		}
		return testo + "</channel></rss>";
	}

	static String campo(RSSActivity rss, int riga, int id) {
		ListView lista = (ListView) rss.findViewById(R.id.rss_listview);
		// Asks the adapter for a fresh row view with no view to reuse, so the row's text is read
		// without any on-screen layout.
		View vista = lista.getAdapter().getView(riga, null, lista);
		return ((TextView) vista.findViewById(id)).getText().toString();
	}

	static String ripeti(char c, int volte) {
		// A new char array is all '\0', so replacing '\0' yields c repeated volte times; for
		// example ('z', 3) gives "zzz".
		return new String(new char[volte]).replace('\0', c);
	}

	@Test
	public void ilFeedElencaLeNotizie() throws Exception {
		// The folder is "review", so the link lacks "society". The bottom bar checked below still
		// carries the blog feed link.
		RSSActivity rss = apri("review", feed("A <b>short</b> note.", "Another note."));
		assertEquals(2, ((ListView) rss.findViewById(R.id.rss_listview)).getAdapter().getCount());
		assertEquals("News 0", campo(rss, 0, R.id.rss_item_title));
		assertEquals("Tue, 10 Dec 2026 10:00:00 GMT", campo(rss, 0, R.id.rss_item_time));
		// The <b> tags are gone from the shown text, so "A <b>short</b> note." becomes "A short
		// note.".
		assertEquals("A short note.", campo(rss, 0, R.id.rss_item_text));
		shadowOf((ListView) rss.findViewById(R.id.rss_listview)).performItemClick(1);
		Intent link = shadowOf(rss).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.society.example/1", link.getDataString());
		PagineTest.barraInBasso(rss, "http://www.society.example/blog/?feed=rss2");
	}

	@Test
	public void senzaFeedAvvisaEOkChiude() throws Exception {
		// the last link can't even be opened: a port out of range throws an unchecked exception
		String[][] casi = { { "missing", null }, { "notxml", "No feed here" }, { "port", null } };
		for (String[] caso : casi) {
			File file = new File(cartella.newFolder(caso[0]), "feed.xml");
			if (caso[1] != null) {
				Files.write(file.toPath(), caso[1].getBytes("UTF-8"));
			}
			String link = "port".equals(caso[0]) ? "http://localhost:99999/feed" : file.toURI().toURL().toString();
			RSSActivity rss = PagineTest.avvia(RSSActivity.class, new Intent().putExtra("RSSLINK", link));
			AlertDialog avviso = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("No connection found", shadowOf(avviso).getMessage().toString());
			avviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The dialog's button handling goes through the main looper, so the looper is idled
			// before the finish is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(rss.isFinishing());
		}
	}

	@Test
	public void leRegoleDelTaglioEDiSociety() throws Exception {
		// 200 rendered characters stay whole, markup aside; 201 are cut to 200 and "[...]"
		RSSActivity rss = apri("society", feed("<i>" + ripeti('y', 200) + "</i>", ripeti('z', 201)));
		assertEquals(ripeti('y', 200), campo(rss, 0, R.id.rss_item_text));
		assertEquals(ripeti('z', 200) + "[...]", campo(rss, 1, R.id.rss_item_text));
		// the background and the top button follow whether the link holds "society"
		assertEquals(R.drawable.sfondodryeye, shadowOf(rss.findViewById(R.id.rss_layout).getBackground()).getCreatedFromResId());
		assertEquals("http://www.society.example/blog/?feed=rss2", AvvioTest.clicca(rss, R.id.top_button).getDataString());
		// With no items the list is empty, but the background and the top button are still chosen
		// from the link.
		rss = apri("review", feed());
		assertEquals(R.drawable.sfondodryeye2, shadowOf(rss.findViewById(R.id.rss_layout).getBackground()).getCreatedFromResId());
		assertEquals("http://www.sponsor.example", AvvioTest.clicca(rss, R.id.top_button).getDataString());
	}
}
