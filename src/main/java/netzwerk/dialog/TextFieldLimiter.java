package netzwerk.dialog;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that refuses an insert which would make the text longer than max characters.
 */
public class TextFieldLimiter extends PlainDocument {

	private int max;

	public TextFieldLimiter(int max) {
		this.max = max;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str != null && getLength() + str.length() <= max) {
			super.insertString(offs, str, a);
		}
	}
}
