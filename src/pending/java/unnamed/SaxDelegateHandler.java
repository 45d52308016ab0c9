/*
 * Adapts SAX parsing events to an XmlBuilder. Element starts and ends, character data and the
 * document start are forwarded unchanged. Processing instruction data is parsed by XmlBuilder's
 * static helper, and the document end is ignored.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.ext.DefaultHandler2;

public final class SaxDelegateHandler extends DefaultHandler2 {
    public final XmlBuilder delegate;

    public SaxDelegateHandler(XmlBuilder xmlBuilder) {
        this.delegate = xmlBuilder;
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void characters(char[] cArr, int i, int i2) throws XmlParseException {
        // Only the i2 characters from offset i belong to this call, and SAX may split one text run
        // across several calls, so the slice is copied before it is handed on.
        String charSequence = new String(cArr, i, i2);
        this.delegate.handleCharacters(charSequence);
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void endDocument() {
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void endElement(String str, String str2, String str3) {
        this.delegate.handleEndElement(str, str2, str3);
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void processingInstruction(String str, String str2) {
        // Only the instruction's data string is wrapped in a CodedOutputWriter and parsed; the
        // target name is not passed on.
        XmlBuilder.parseProcessingInstruction(new CodedOutputWriter(str2));
        str.equals("xml-stylesheet");
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void startDocument() {
        this.delegate.handleStartDocument();
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void startElement(String str, String str2, String str3, Attributes attributes) throws XmlParseException {
        this.delegate.handleStartElement(str, str2, str3, attributes);
    }
}
