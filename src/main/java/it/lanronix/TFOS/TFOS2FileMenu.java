package it.lanronix.TFOS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class TFOS2FileMenu extends Activity implements AdapterView.OnItemClickListener {

	private static final String TAG = "TFOS2FileMenu";

	ListView risultatilist;

	int AROUND_VISIBILITY = 11;
	int MAX_RESULTS = 5;

	int POSIZIONE_LANGUAGES = 4;

	int MIN_TEXT_LENGTH = 4;

	String testoCercato = "";

	ArrayList<Risultato> ARisultati = new ArrayList<Risultato>();

	//da aggiungere sempre in ordine i nomi dei file ed il titolo
	String[] fileName = { "editorial.htm", "introduction.htm",
			"membership.htm", "glossary.htm", "definitionandclassification.htm",
			"epidemiologyofdryeyedisease.htm", "diagnosticmethodology.htm",
			"designandconduct.htm", "managementandtherapy.htm",
			"researchindryeye.htm", "disclosures.htm" };

	/**
	 * fileTitle[i] is the label for fileName[i]. Every loop is bounded by fileName.length, so
	 * fileTitle must be at least as long.
	 */
	String[] fileTitle = { "Editorial", "Introduction", "Membership",
			"Glossary", "Definition & classification",
			"Epidemiology of dry eye disease", "Diagnostic methodology",
			"Design & conduct", "Management & therapy", "Research in dry eye",
			"Disclosures" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");

		super.onCreate(savedInstanceState);

		// scritta sopra e titloo
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.filemenu);
		
		// creo lista rissultati
		ARisultati = new ArrayList<Risultato>();
		// riempo i nomi dei file dei risultati non trovati
		for (int i = 0; i < fileName.length; i++) {
			Risultato risultato = new Risultato();
			// "999" and "qwe" mark an entry that is only a title. getView shows no snippet when
			// the word is "qwe", and openPage passes this word and index on unchanged.
			risultato.settext("999");
			risultato.setWord("qwe");
			risultato.setIndex(999);
			risultato.setFileName(fileName[i]);
			risultato.setFileTitle(fileTitle[i]);
			ARisultati.add(risultato);
		}

		// aggiungo la voce Additional Languages
		Risultato risultatoLenguage = new Risultato();
		risultatoLenguage.settext("999");
		risultatoLenguage.setWord("qwe");
		risultatoLenguage.setIndex(999);
		risultatoLenguage.setFileName("nessuno");
		risultatoLenguage.setFileTitle("Additional Languages");
		// Additional Languages is inserted at index 4, which shifts Epidemiology and every later
		// title down one. openPage treats that index as the languages entry, so both rely on
		// POSIZIONE_LANGUAGES.
		ARisultati.add(POSIZIONE_LANGUAGES, risultatoLenguage);

		final EditText textField = (EditText) findViewById(R.id.edittext);
		//cambio testo sotto finestra
		textField.setHint("Search over " + MIN_TEXT_LENGTH + " characters");
		// imposto il tasto DONE sulla tastiera
		textField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		textField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			// funzione cge gestisce quando viene prement ENTER
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					testoCercato = textField.getText().toString();
					calcolaRisultati();
					refreshList();
				}
				// Returning false leaves DONE unconsumed, so the editor's default handling still
				// runs after the search.
				return false;
			}
		});

		// conssento la lista e gli associo la funzione di ascolto
		risultatilist = (ListView) findViewById(R.id.risultatilistview);
		refreshList();
	}

	//FUNZIONE PRINCIPALE CHE CALCOLA I RISULTATI
	public void calcolaRisultati() {
		Log.v(TAG, "calcolaRisultati - testocercato: " + testoCercato);

		// faccio pulizia
		ARisultati = new ArrayList<Risultato>();

		// ARisultati has already been replaced, so an invalid search or one of 1 to 3 characters
		// leaves the list empty; only an empty search rebuilds the full menu. A search containing
		// '<' or '>' is refused, so the search word can never put markup into the highlighted
		// snippet.
		String[] AInvalidChar = { ">", "<" };

		// PULIZIA TESTO CERCATO

		Boolean flagInvalid = false;

		// controllo che non siano presenti parole invalide
		int i;
		for (i = 0; i < AInvalidChar.length; i++) {
			int prerange = testoCercato.indexOf(AInvalidChar[i]);
			if (prerange != -1) {
				flagInvalid = true;
				Log.v(TAG, "NON VALIDI");
				break;
			}
		}

		// se la parola e' valida eseguituisco la ricerca
		if (flagInvalid == false) {

			if (testoCercato.length() >= MIN_TEXT_LENGTH) {
				Log.v(TAG, "PAROLA ACCETTATA");

				// ciclo tutti i file dell'applicazione
				for (int currentfile = 0; currentfile < fileName.length; currentfile++) {
					Log.v(TAG, "currentfile: " + currentfile);
					String filename = fileName[currentfile];
					String filetitle = fileTitle[currentfile];
					// carico il file selezionato
					String rimanente = "";

					// A missing or unreadable asset is only logged and leaves rimanente empty, so
					// that file gives no results. The whole file is decoded at once with the
					// default charset, as WebActivity2 does, so that INDEX matches its text.
					try {
						InputStream in = getAssets().open(
								"report/" + filename);
						byte buffer[] = new byte[4096];
						int len;
						ByteArrayOutputStream letti = new ByteArrayOutputStream();
						while ((len = in.read(buffer)) > 0) {
							letti.write(buffer, 0, len);
						}
						rimanente = letti.toString();
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					int range = rimanente.indexOf(testoCercato);
					Boolean FLAG = false;
					int currentIndex = 0;

					// cerco le parole presenti all'interno del file
					// selezionato
					for (i = 0; FLAG == false; i++) {
						Log.v(TAG, "RICERCA ELEMENTO n." + (i + 1)
								+ "per il file: " + filename);
						// A match at index 0 ends the scan of this file as if nothing were found,
						// because the check below reads the character at range - 1.
						if (range != -1 && range != 0) {

							// controllo che la parola non sia dentro un tag
							String carattereprima = rimanente.substring(
									range - 1, range);
							Log.v(TAG, "carattereprima: " + carattereprima);
							String caratteredopo = rimanente.substring(range
									+ testoCercato.length(), range
									+ testoCercato.length() + 1);
							Log.v(TAG, "caratteredopo: " + caratteredopo);
							Log
									.v(TAG, "carattereprima.compareTo('<'): "
											+ carattereprima.compareTo("<"));
							// range counts from the start of the already cut text, so adding
							// range plus the word length after each match, skipped ones included,
							// keeps a running end offset. Matches of a 4-character word at 10 and
							// then at 5 give 14 and 23.
							// genero indici dell'elemento
							currentIndex += range + testoCercato.length();
							if (carattereprima.compareTo("<") == 0
									|| caratteredopo.compareTo(">") == 0) {
								// A match right after '<' or right before '>' is taken as part of
								// a tag and skipped. Undoing the increment keeps it from counting
								// toward MAX_RESULTS.
								i--;
							} else {

								Log.v(TAG, "range: " + range);
								// genero range scritto da dove mi trovo
								int da = range - AROUND_VISIBILITY;
								if (da < 0) {
									da = 0;
								}
								// The snippet spans 11 characters on each side of the word. With
								// range 5 and length 4, da is 0 (clamped from -6) and finoa is 20,
								// cut down to the text length if the text ends sooner.
								int finoa = range + testoCercato.length()
										+ AROUND_VISIBILITY;
								Log.v(TAG, "rimanente.length(): "
										+ rimanente.length());
								while (finoa > rimanente.length()
										&& rimanente.length() != 0) {
									finoa--;
								}
								int per = finoa - da;

								// rezupero stringa dall'intorno
								String aroundstring = rimanente.substring(da,
										finoa);
								Log.v(TAG, "da: " + da + " - finoa: " + finoa
										+ " (per: " + per + ") "
										+ "aroundstring: [" + aroundstring
										+ "] file:" + filename);
								// gli aggiungo i ... prima e dopo la stringa
								aroundstring = "..." + aroundstring + "...";

								// FACCIO IN MODO CHE NE BR NE SPAZI SIANO
								// PRESENTI NELLA STRINGA
								aroundstring = aroundstring.replaceAll("<br>",
										" ");
								// Line breaks and tabs become spaces here so that the space
								// collapsing below also catches them.
								aroundstring = aroundstring.replaceAll("</br>",
										" ");
								aroundstring = aroundstring.replaceAll("\n",
										" ");
								aroundstring = aroundstring.replaceAll("\t",
										" ");

								// GRASSETTO E SOTTOLINEATO DELLA PAROLA
								// TROVATA
								aroundstring = aroundstring.replace(
										testoCercato, "<b><u>" + testoCercato
												+ "</u></b>");
								// TOLGO TUTTI GLI SPAZI INUTILI
								for (int index = 0; index < 20; index++) {
									// Runs of 20 spaces down to 1 are each replaced by a single
									// space, longest first, so a run of 25 becomes 6 spaces and
									// then 1.
									aroundstring = aroundstring
											.replaceAll(
													("                    ")
															.substring(index),
													" ");
								}

								// PRENDO I DATI E ME LI SALVO DENTRO UN OGGETTO
								// RISULTATO
								Risultato risultato = new Risultato();
								risultato.settext(aroundstring);
								risultato.setWord(testoCercato);
								risultato.setIndex(currentIndex);
								risultato.setFileName(filename);
								risultato.setFileTitle(filetitle);
								ARisultati.add(risultato);
							}

							// faccio il ciclo successivo
							rimanente = rimanente.substring(testoCercato
									.length()
									+ range, rimanente.length());
							// The text is cut just past the match, so the next search starts after
							// it and never finds the same occurrence twice.
							range = rimanente.indexOf(testoCercato);

							// controllo se ho esaurito i risultati da esporre
							if (i + 1 >= MAX_RESULTS) {
								Log.v(TAG,
										"massimo numero di parole trovate per il file: "
												+ filename);
								// Scanning stops once i + 1 accepted matches reach MAX_RESULTS, so
								// with 5 a file gives at most five, i = 0 to 4.
								FLAG = true;
							}
						} else {
							// non sono state trovate parole
							Log.v(TAG, "elemento non trovato");
							FLAG = true;
						}
					}
				}

				// test ricerca
				for (i = 0; i < ARisultati.size(); i++) {
					Risultato risultato = ARisultati.get(i);
					Log.v(TAG, risultato.getFileTitle() + "-"
							+ risultato.gettext());
				}

			} else {
				// FUNZIONE COHE SCRIVE TUTTI I FILE SE NON E' STATO SCELTO
				// NULLA NELLA RICERCA
				if (testoCercato.length() == 0) {
					for (i = 0; i < fileName.length; i++) {
						Risultato risultato = new Risultato();
						risultato.settext("999");
						risultato.setWord("qwe");
						risultato.setIndex(999);
						risultato.setFileName(fileName[i]);
						risultato.setFileTitle(fileTitle[i]);
						ARisultati.add(risultato);
					}

					Risultato risultatoLenguage = new Risultato();
					risultatoLenguage.settext("999");
					risultatoLenguage.setWord("qwe");
					risultatoLenguage.setIndex(999);
					risultatoLenguage.setFileName("nessuno");
					risultatoLenguage.setFileTitle("Additional Languages");
					ARisultati.add(POSIZIONE_LANGUAGES, risultatoLenguage);
				} else {
					// se la rport scelta ha un numero di caretteri minore dei
					// necessari
					AlertDialog.Builder miaAlert = new AlertDialog.Builder(this);
					miaAlert.setMessage("Minimum " + MIN_TEXT_LENGTH
							+ " characters.");
					miaAlert.setTitle("WARNING");
					miaAlert.setCancelable(false);
					miaAlert.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
					AlertDialog dialog = miaAlert.create();
					dialog.show();
				}
			}
		}
		Log.v(TAG, "fine");
	}

	public void refreshList() {
		Log.v(TAG, "refreshList()");
		// A new adapter makes the list redraw. The adapter reads the ARisultati field on every
		// call, so it picks up the replaced list.
		risultatilist.setAdapter(new RisultatiAdapter(this));
		risultatilist.setOnItemClickListener(this);
	}

	// METODO COHE MI FA SCATENARE L'APERTURA DELLA PAGINA SE EXISTE IL
	// LISTENER
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		openPage(position);
	}

	// AZIONE PER ANDARE SU LA RISPETTIVA PAGINA DI RISULTATI
	public void openPage(int position) {
		Intent intent = new Intent(getWindow().getContext(),
				WebActivity2.class);

		// List positions equal ARisultati indices. The POSIZIONE_LANGUAGES position of the chapter
		// list (word "qwe") opens the languages screen with no extras; in a search it is a result.
		if (position == POSIZIONE_LANGUAGES && ARisultati.get(position).getWord() == "qwe") {
			intent = new Intent(this, LanguagesActivity.class);
		} else {
			// METTO IL NOME
			intent.putExtra("PAGENAME", ARisultati.get(position).getFileName());
			// METTO LA PAROLA CERCATA
			intent.putExtra("WORD", ARisultati.get(position).getWord());
			// METTO LA POSIZIONE DELLA PAROLA ALL'INTERNO DEL FILE SELEZIONATO
			intent.putExtra("INDEX", Integer.toString((ARisultati
					.get(position).getIndex())));
		}

		startActivityForResult(intent, 0);
	}

	public class RisultatiAdapter extends BaseAdapter {

		Context MyContext;

		public RisultatiAdapter(Context _MyContext) {
			MyContext = _MyContext;
		}

		public int getCount() {
			return ARisultati.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Log.v(TAG, "RisultatiAdapter  View getView position: " + position);
			// istanzio il view
			View MyView = getLayoutInflater().inflate(R.layout.ricarcaitem,
					null);

			// mi recupero l'oggetto risultato
			Risultato risultato = ARisultati.get(position);

			// la vista contente il nome del file selezionato
			TextView tv = (TextView) MyView.findViewById(R.id.nomefiletextview);
			// la vista che contiene il testo esrapolato del file
			WebView webview = (WebView) MyView.findViewById(R.id.testotextview);

			// queste linee servono per fare funzionare la vista in tutte le
			// sue componenti
			webview.setFocusable(false);
			webview.setClickable(false);
			webview.setTag(position);
			// The WebView would take the row's touches, so it opens the page itself on
			// ACTION_DOWN, reading the row from the tag. Returning true consumes all of its
			// events.
			webview.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						openPage((Integer) v.getTag());
					}
					return true;
				}
			});

			// CREO MANUALMENTE GLI ELEMENTI DELLA LISTA
			if (risultato.getWord() == "qwe") {
				// NESSUNA RICERCA: SOLO IL TITOLO
				tv.setText(risultato.getFileTitle());
			} else {
				// PARTI NORMALI CON I RISULTATI
				tv.setText(risultato.getFileTitle());
				Log.v(TAG, "\n\n\nrisultato.gettext(): " + risultato.gettext());
				// The snippet is HTML carrying the bold and underline tags, shown on a transparent
				// body.
				webview
						.loadDataWithBaseURL("finto url",
								"<html><head> <body style='background-color: transparent'>"
										+ risultato.gettext() + "</body></html>",
								"text/html", "UTF-8", null);
			}

			return MyView;
		}
	}
}
