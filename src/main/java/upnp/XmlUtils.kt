/*
 * Parses XML text into a DOM Document and finds a child element by local name; Service uses both
 * to read SOAP answers.
 */
package upnp

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * XML helpers of the description parser.
 */
object XmlUtils {
    @JvmStatic
    fun parseDocument(xml: String, namespaceAware: Boolean): Document {
        val factory = DocumentBuilderFactory.newInstance()
        // Without namespace awareness, getLocalName gives null for parsed elements, so
        // findChildByLocalName would never match.
        factory.isNamespaceAware = namespaceAware
        return factory.newDocumentBuilder().parse(InputSource(StringReader(xml)))
    }

    @JvmStatic
    fun findChildByLocalName(element: Element, localName: String): Element? {
        val firstChild = element.getFirstChild() ?: return null
        val iterator = ElementIterator()
        iterator.nextNode = firstChild
        while (iterator.hasNext()) {
            // Returns the first element yielded from the first child whose local name matches.
            val child = iterator.next() as Element
            if (child.getLocalName() == localName) {
                return child
            }
        }
        return null
    }
}
