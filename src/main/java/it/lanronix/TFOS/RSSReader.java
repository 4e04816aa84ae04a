/*
 * Collects text with three pieces of state. itemstarted turns on at the first item element and
 * stays on. state marks whether the current element is one of title, link, description or pubDate.
 * strElement buffers that element's text. startElement sets state, characters appends text while
 * it is set, and endElement stores the buffer in the most recently added Article. Text from before
 * the first item, such as the channel's own title, is ignored.
 */
package it.lanronix.TFOS;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one Article per item element, in document order, with every text field
 * starting as an empty string and the URL unset until a valid link is read.
 */
public class RSSReader extends DefaultHandler {

	boolean state = false;
	String strElement = "";
	String streamTitle = "";

	boolean itemstarted = false;
		
	ArrayList<Article> AArticoli = new ArrayList<Article>();
	
	
public ArrayList<Article> getArticles() {
		
		return this.AArticoli;
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		// Element names are compared case-insensitively on localName, which is why the parser must
		// be namespace-aware.
		if (localName.equalsIgnoreCase("item")) {
			Article articolo = new Article();
			articolo.setTitle("");
			try {
				articolo.setUrl(new URL(""));
			} catch (MalformedURLException e) {
				// the URL stays unset
			}
			articolo.setDescription("");
			articolo.setPubDate("");
			AArticoli.add(articolo);
			
			
			itemstarted = true;
			
		} 
		// state is cleared at every start tag, so text of any other element inside an item is not
		// buffered.
		state = false;
		if (itemstarted) {

			if (localName.equalsIgnoreCase("title")) {
				state = true;
			} 	else if (localName.equalsIgnoreCase("link")) {
				state = true;
			}else if (localName.equalsIgnoreCase("description")) {
				state = true;
			} else if (localName.equalsIgnoreCase("pubDate")) {
				state = true;
			} 	}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		String strCharacters = new String(ch, start, length);

		if (state == true) {
			// One element's text can arrive in several calls, so the pieces are joined. For
			// example, "A ", "&" and " B" become "A & B".
			strElement = strElement + strCharacters;
		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		if (itemstarted) {
			if (localName.equalsIgnoreCase("title")) {
				 // Fields always go to the last Article, which is the one opened by the latest
				 // item element.
				 AArticoli.get(AArticoli.size()-1).setTitle(strElement); 
				 }
			if (localName.equalsIgnoreCase("link")) {
				try {
					 AArticoli.get(AArticoli.size()-1).setUrl(new URL(strElement));
				} catch (MalformedURLException e) {
					// an invalid link keeps the previous URL
				} 
				 }
			if (localName.equalsIgnoreCase("description")) {
				 AArticoli.get(AArticoli.size()-1).setDescription(strElement); 
				 }
			if (localName.equalsIgnoreCase("pubDate")) {
				 AArticoli.get(AArticoli.size()-1).setPubDate(strElement);
				 }
	
			// The buffer is cleared after every end tag inside items, so each captured field
			// starts from empty text.
			strElement = "";
			state = false;
	
		}
	}

	@Override
	public void endDocument() throws SAXException {

	}

}
