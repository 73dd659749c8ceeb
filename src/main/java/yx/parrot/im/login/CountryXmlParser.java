/*
 * SAX handler that turns the country XML into one list in document order. Each key element becomes
 * a section header of type 1, and each following string element becomes a country of type 2 filed
 * under that key. Text is collected in characters(), split into name and dial code at the end tag,
 * and returned by getResult().
 */
package yx.parrot.im.login;

import android.annotation.SuppressLint;

import com.lanvevo.android.cache.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

@SuppressLint("DefaultLocale")
public class CountryXmlParser extends CommonUtils.XmlUtils.ListHandler<Country> {

	/**
	 * Reset at every end tag, so whitespace between elements is never appended to a name.
	 */
	private String currentTag;
	private Country currentKey;
	private Country currentCountry;
	private final List<Country> result = new ArrayList<Country>();

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		String text = new String(ch, start, length);
		if (currentTag != null) {
			if (currentKey != null) {
				if ("key".equals(currentTag)) {
					String name = currentKey.name;
					if (name != null) {
						// SAX may split one element's text across several calls, so chunks are
						// appended.
						currentKey.name = name + text;
					} else {
						currentKey.name = text;
					}
					currentKey.category = String.valueOf(currentKey.name);
				}
				if ("string".equals(currentTag)) {
					if (currentCountry != null) {
						String name = currentCountry.name;
						if (name != null) {
							currentCountry.name = name + text;
						} else {
							currentCountry.name = text;
						}
						currentCountry.category = CommonUtils.Strings.toSectionKey(currentKey.name);
					}
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		if ("key".equals(currentTag)) {
			result.add(currentKey);
		} else if ("string".equals(currentTag)) {
			final String code = currentCountry.name;
			// "Xland +12" splits into "Xland" and "12", giving code "+12". Only the last piece is
			// the code; any earlier pieces are joined with no separator.
			String[] nameCode = code.split(" \\+");
			currentCountry.code = "+" + nameCode[nameCode.length - 1];
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < nameCode.length - 1; i++) {
				builder.append(nameCode[i]);
			}
			currentCountry.name = builder.toString();
			result.add(currentCountry);
			currentCountry = null;
		}
		currentTag = null;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		currentTag = name;
		if (name.equals("key")) {
			currentKey = new Country();
			currentKey.type = 1;
		} else if (name.equals("string")) {
			currentCountry = new Country();
			currentCountry.type = 2;
		}
	}

	@Override
	public List<Country> getResult() {
		return result;
	}

}
