/*
 * Carries one list row's data between the code that builds the chapter or search list and the
 * adapter that draws it. It is plain mutable fields with getters and setters, and no value is
 * checked.
 */
package it.lanronix.TFOS;

/**
 * Una riga della lista di TFOS2FileMenu: un capitolo, oppure un risultato della ricerca con il
 * testo intorno alla parola, la parola e la posizione subito dopo la parola nel file.
 */
public class Risultato {

	String text;
	String word;
	/**
	 * An int with no initial value, so a row that never had setIndex called reports 0.
	 */
	int index;
	String fileName;
	String fileTitle;

	public String gettext() {
		return text;
	}

	public void settext(String text) {
		this.text = text;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}
}
