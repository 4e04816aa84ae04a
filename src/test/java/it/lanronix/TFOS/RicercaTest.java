/*
 * Robolectric tests for TFOS2FileMenu. A fresh menu is built before every test. cerca types a word
 * and presses DONE, and the list is then read back row by row. evidenzia opens a result and checks
 * that the page is the chapter text with one occurrence of the word wrapped in an anchor and bold
 * tags, which ties each result row to a position in the file.
 */
package it.lanronix.TFOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The chapter list and the report search. */
@RunWith(RobolectricTestRunner.class)
public class RicercaTest {

	TFOS2FileMenu menu;

	@Before
	public void apriIlMenu() {
		menu = PagineTest.avvia(TFOS2FileMenu.class, new Intent());
	}

	/** Types parola in the search field and presses DONE. */
	void cerca(String parola) {
		EditText campo = (EditText) menu.findViewById(R.id.edittext);
		campo.setText(parola);
		// Sending DONE runs the field's editor action listener, which is where the search starts.
		campo.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	int righe() {
		return menu.risultatilist.getAdapter().getCount();
	}

	View riga(int i) {
		return menu.risultatilist.getAdapter().getView(i, null, menu.risultatilist);
	}

	String titolo(int i) {
		return ((TextView) riga(i).findViewById(R.id.nomefiletextview)).getText().toString();
	}

	Intent tocca(int i) {
		shadowOf(menu.risultatilist).performItemClick(i);
		return shadowOf(menu).getNextStartedActivity();
	}

	/** Taps row i and checks that the chapter opens with occurrence n (from 0) of parola highlighted. */
	void evidenzia(int i, String parola, String file, int n) throws Exception {
		WebActivity2 pagina = (WebActivity2) PagineTest.avvia(tocca(i));
		String testo = PagineTest.testo(pagina, "report/" + file);
		int pos = -1;
		// Finds occurrence n by stepping indexOf past the last hit. For n = 1 the loop runs twice
		// and lands on the second occurrence.
		for (int k = 0; k <= n; k++) {
			pos = testo.indexOf(parola, pos + 1);
		}
		String data = shadowOf(pagina.webview).getLastLoadDataWithBaseURL().data;
		int ancora = data.indexOf("<a name = 'anchor1'>");
		// All text before the word must come through unchanged, up to the inserted anchor.
		assertEquals(testo.substring(0, pos), data.substring(0, ancora));
		// The page's last nine characters are left out here, and a script must follow the rest of
		// the text.
		String dopo = testo.substring(pos + parola.length(), testo.length() - 9);
		assertTrue(data.substring(ancora).contains("<b>" + parola + "</b></span></a>" + dopo + "<script"));
	}

	@Test
	public void laListaApreICapitoliELeLingue() throws Exception {
		assertEquals(12, righe());
		assertEquals("Additional Languages", titolo(4));
		assertEquals(LanguagesActivity.class.getName(), tocca(4).getComponent().getClassName());
		for (int i = 0; i < 12; i++) {
			if (i != 4) {
				// Row 4 is the languages entry and has no file, so rows after it map one index
				// lower; row 5 uses entry 4.
				int f = i < 4 ? i : i - 1;
				assertEquals(menu.fileTitle[f], titolo(i));
				Intent intent = tocca(i);
				assertEquals("qwe", intent.getStringExtra("WORD"));
				WebActivity2 pagina = (WebActivity2) PagineTest.avvia(intent);
				PagineTest.mostra(pagina, pagina.webview, "report/" + menu.fileName[f]);
			}
		}
	}

	@Test
	public void laRicercaElencaIPassiEApreQuelloToccato() throws Exception {
		cerca("ocular");
		// A chapter appears once per hit, which is why "Diagnostic methodology" is listed twice.
		String[] titoli = { "Membership", "Glossary", "Definition & classification", "Diagnostic methodology",
				"Diagnostic methodology" };
		assertEquals(titoli.length, righe());
		for (int i = 0; i < titoli.length; i++) {
			assertEquals(titoli[i], titolo(i));
			WebView snippet = (WebView) riga(i).findViewById(R.id.testotextview);
			assertTrue(shadowOf(snippet).getLastLoadDataWithBaseURL().data.contains("<b><u>ocular</u></b>"));
		}
		// Row 4 is the second "ocular" hit in that file, which is occurrence 1.
		evidenzia(4, "ocular", "diagnosticmethodology.htm", 1);
	}

	@Test
	public void leRegoleDellaRicerca() throws Exception {
		// a word with < or > lists nothing, and warns of nothing
		cerca("<body");
		assertEquals(0, righe());
		cerca("body>");
		assertEquals(0, righe());
		// Null means no dialog at all has been shown so far in this test.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		// 1 to 3 characters: the warning and an empty list
		cerca("tea");
		assertEquals(0, righe());
		AlertDialog avviso = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Minimum 4 characters.", shadowOf(avviso).getMessage().toString());
		// <body> and </body> are skipped as tags; the INDEX of the word in the text counts past them
		cerca("body");
		assertEquals(1, righe());
		// Occurrence 0 of "body" in the raw file lies inside the <body> tag, so the one listed hit
		// is occurrence 1.
		evidenzia(0, "body", "introduction.htm", 1);
		// a chapter gives at most five results, though it has nine
		cerca("osmolarity");
		assertEquals(5, righe());
		// Row 4 is the fifth hit, occurrence 4. Later hits in the file are not listed.
		evidenzia(4, "osmolarity", "diagnosticmethodology.htm", 4);
		// an empty search brings the chapter list back
		cerca("");
		assertEquals(12, righe());
		assertEquals("Additional Languages", titolo(4));
	}
}
