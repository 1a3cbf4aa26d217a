/*
 * Parses XML strings into DOM documents and writes documents back out as text, through one shared
 * instance that is created on first use. The constructor builds a non-validating parser, a
 * validating parser and two transformers. One transformer applies the xmlFormat.xsl stylesheet for
 * output; the other is a plain copy that writes indented XML. Each parse and transform locks the
 * shared object it uses. toTestDocument renders a gadget's nodes into a new document and, when
 * given a DTD, parses it again as text so that invalid markup throws; toNodeList parses a markup
 * fragment and copies its nodes into a caller's document.
 */
package com.hp.vse.ui.glib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.text.MessageFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Functions for converting to and from XML documents.
 */
public class XMLTransform
  {
  private static final boolean INDENT = false;
  /**
   * Volatile is needed for the double-checked locking in getInstance, so another thread cannot see
   * a reference to a half-constructed instance.
   */
  private static volatile XMLTransform instance;
  private DocumentBuilder validatingDocumentBuilder, nonvalidatingDocumentBuilder;
  private Transformer htmlTransformer, xmlTransformer;

  private XMLTransform()
    {
    try
      {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      try
        {
        // do not resolve external general entities
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        }
      catch (ParserConfigurationException e)
        {
        // feature not supported by this parser
        }
      // Each builder takes the factory's settings when it is created, so switching the validating
      // flag between the two newDocumentBuilder calls gives one builder of each kind; both keep
      // the entity setting above.
      factory.setValidating(false);
      nonvalidatingDocumentBuilder = factory.newDocumentBuilder();

      factory.setValidating(true);
      validatingDocumentBuilder = factory.newDocumentBuilder();
      validatingDocumentBuilder.setErrorHandler(
        new DefaultHandler() {
          public void warning(SAXParseException exception) throws SAXException {
            throw exception;
          }
          public void error(SAXParseException exception) throws SAXException {
            throw exception;
          }
        });
      }
    catch (ParserConfigurationException e)
      {
      throw new RuntimeException(e);
      }

    try
      {
      TransformerFactory tfactory = TransformerFactory.newInstance();
      URL url = XMLTransform.class.getResource("xmlFormat.xsl");
      InputStream in = url.openStream();
      htmlTransformer = tfactory.newTransformer(new StreamSource(in));
      htmlTransformer.setParameter("indent-increment", "");

      // A transformer made without a stylesheet copies the tree unchanged. Leaving out the XML
      // declaration lets toTestDocument put DTD text in front of the serialized output.
      xmlTransformer = tfactory.newTransformer();
      xmlTransformer.setOutputProperty(OutputKeys.METHOD, "xml");
      xmlTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
      xmlTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      }
    catch (TransformerException e)
      {
      throw new RuntimeException(e);
      }
    catch (IOException e)
      {
      throw new RuntimeException(e);
      }
    }

  public static XMLTransform getInstance()
    {
    // The first check skips the lock once the instance exists; the second, under the lock, stops
    // two racing threads from each building one.
    if (instance == null)
      {
      synchronized(XMLTransform.class)
        {
        if (instance == null)
          {
          instance = new XMLTransform();
          }
        }
      }
    return instance;
    }

  public Document toDocument(String xml)
    {
    return toDocument(xml, null, false);
    }

  private Document toDocument(
    String xml,
    URL dtdUrl,
    boolean validate)
    {
    if (validate)
      {
      // The whole text of the resource at dtdUrl goes in front of the XML, so it must hold only
      // what may come before the root element, such as a DOCTYPE declaration.
      StringBuffer dtd = new StringBuffer(500);
      try
        {
        InputStream in = dtdUrl.openStream();
        InputStreamReader reader = new InputStreamReader(in);
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null)
          {
          dtd.append(line);
          dtd.append("\n");
          }
        br.close();
        }
      catch (IOException e)
        {
        throw new RuntimeException(e);
        }

      xml = dtd + xml;
      }

    try
      {
      DocumentBuilder db;

      // The builder is chosen by whether a DTD URL was given, not by the validate flag; in this
      // class a URL is passed only together with validate set to true.
      if (dtdUrl != null)
        {
        db = validatingDocumentBuilder;
        }
      else
        {
        db = nonvalidatingDocumentBuilder;
        }

      StringReader s = new StringReader(xml);
      InputSource is = new InputSource(s);
      // Every caller of the singleton shares the same builders, so each parse holds the builder's
      // lock.
      synchronized (db)
        {
        return db.parse(is);
        }
      }
    catch (SAXException e)
      {
      System.err.println("SAXException: " + e.getMessage());
      // Create a LineNumberReader to easily extract lines.
      LineNumberReader in;
      int errorLine = -1;
      int errorColumn = -1;
      String colitems = "";
      if (e instanceof SAXParseException)
        {
        SAXParseException pe = (SAXParseException)e;
        System.err.println("Full stack trace follows XML dump.");
        errorLine = pe.getLineNumber();
        errorColumn = pe.getColumnNumber();
        System.err.println(
          "SAX Parser Exception info: Entity public id: '" + pe.getPublicId()
          + "'; Entity system id: '" + pe.getSystemId()
          + "'; Line number: " + errorLine
          + "; Column number: " + errorColumn);
        // The marker lines up under the failing column. For column 5 it is three dashes and then
        // ">|". After the eight-character "#####   " prefix, the "|" falls on the fifth character
        // of the source line.
        StringBuffer sb = new StringBuffer(errorColumn);
        for (int i = 0; i < errorColumn - 2; i++)
          {
          sb.append('-');
          }
        sb.append(">|<-- column " + errorColumn);
        colitems = sb.toString();
        }

      in = new LineNumberReader(new StringReader(xml));
      try
        {
        String line;
        while ((line = in.readLine()) != null)
          {
          int ln = in.getLineNumber();
          Object stuff[] = new Object[] { new Integer(ln), line };
          // The failing line is framed by marker lines above and below so it stands out in the
          // numbered dump.
          if (ln == errorLine)
            {
            System.err.println("#####   " + colitems);
            }
          String fmt = "{0,number,00000}   {1}";
          String f = MessageFormat.format(fmt, stuff);
          System.err.println(f);
          if (ln == errorLine)
            {
            System.err.println("#####   " + colitems);
            }
          }
        }
      catch(IOException ioe)
        {
        throw new RuntimeException(ioe);
        }

      in = null;
      // The numbered dump goes to standard error first; the parse failure is then rethrown
      // unchecked.
      throw new RuntimeException(e);
      }
    catch (IOException e)
      {
      throw new RuntimeException(e);
      }
    }

  public Document toTestDocument(Gadget gadget)
    {
    return toTestDocument(gadget, null, false);
    }

  public Document toTestDocument(Gadget gadget, URL dtdUrl)
    {
    return toTestDocument(gadget, dtdUrl, true);
    }

  private Document toTestDocument(Gadget gadget, URL dtdUrl, boolean validate)
    {
    Document doc = newDocument();

    NodeList nodes = gadget.getNodeList(doc);

    // A trailing newline text node is removed, so a gadget that produces one element followed by a
    // newline still counts as a single root below.
    Node n = nodes.item(nodes.getLength() - 1);
    if (n instanceof Text &&
      n.getNodeValue().equals("\n"))
      {
      n.getParentNode().removeChild(n);
      }

    int nElement = 0;
    int nText = 0;

    for (int i = 0; i < nodes.getLength(); i++)
      {
      if (nodes.item(i) instanceof Element)
        {
        nElement++;
        }
      if (nodes.item(i) instanceof Text)
        {
        nText++;
        }
      }

    // A DOM document may hold only one root element and no top-level text. Any other mix, such as
    // two elements or an element plus text, is wrapped in a div.
    if ((nElement == 1) && (nText == 0))
      {
      Gadget.appendChildren(doc, nodes);
      }
    else
      {
      Element div = doc.createElement("div");
      doc.appendChild(div);
      Gadget.appendChildren(div, nodes);
      }

    if (validate)
      {
      // The document is written out as XML and parsed again with the DTD text in front of it. The
      // parsed result is not used; the point is that invalid markup throws.
      String s = toXML(doc);
      toDocument(s, dtdUrl, validate);
      }

    return doc;
    }


  public NodeList toNodeList(Document doc, String xml)
    {
    // A fragment may have several top-level nodes, so it gets a temporary root element declared as
    // ANY. An nbsp entity is also declared so that fragments using it parse.
    if (xml.indexOf("<!DOCTYPE") == -1)
      {
      // Must enclose the items in a document element.
      xml = "<!DOCTYPE temporaryTopTag [" +
            "    <!ENTITY nbsp \" \" >" +
            "    <!ELEMENT temporaryTopTag ANY >" +
            "]><temporaryTopTag>"
            + xml +
            "</temporaryTopTag>";
      }

    Document doc2 = toDocument(xml);
    Node e = doc2.getDocumentElement();

    // import this shadow document into our main document
    e = doc.importNode(e, true);

    // The returned nodes are still children of the imported temporary root, which has no parent in
    // doc; callers attach them where they are needed.
    NodeList result = e.getChildNodes();
    return result;
    }

  public String toString(Document doc)
    {
    StringWriter writer = new StringWriter();
    write(writer, doc);
    createAnyDocTypeTag(doc);
    return writer.toString();
    }

  /**
   * @return a DOCTYPE declaration rebuilt from the document's doctype,
   * or an empty string if the document has none.
   */
  public static String createAnyDocTypeTag(Document doc)
    {
    DocumentType docType = doc.getDoctype();
    if (docType == null)
      {
      return "";
      }
    else
      {
      String name = docType.getName();
      String publicId = docType.getPublicId();
      String systemId = docType.getSystemId();
      String doctypeTag =
        "<!DOCTYPE " + name + " PUBLIC \"" + publicId + "\"    " +
        "\"" + systemId + "\">";
      return doctypeTag;
      }
    }

  private String toXML(Document doc)
    {
    StringWriter writer = new StringWriter();
    writeXML(writer, doc);
    return writer.toString();
    }

  public void write(Writer writer, Document doc)
    {
    try
      {
      // This output goes through the xmlFormat.xsl stylesheet, unlike writeXML, which copies the
      // tree as indented XML.
      Source source = new DOMSource(doc);
      Result result = new StreamResult(writer);

      synchronized (htmlTransformer)
        {
        htmlTransformer.transform(source, result);
        }
      }
    catch (TransformerException e)
      {
      throw new RuntimeException(e);
      }
    }

  private void writeXML(Writer writer, Document doc)
    {
    try
      {
      Source source = new DOMSource(doc);
      Result result = new StreamResult(writer);
      synchronized (xmlTransformer)
        {
        xmlTransformer.transform(source, result);
        }
      }
    catch (TransformerException e)
      {
      throw new RuntimeException(e);
      }
    }

  public Document newDocument()
    {
    // The new document is empty, owned by the non-validating builder, and is the target that
    // gadgets build their nodes into.
    return nonvalidatingDocumentBuilder.newDocument();
    }
  }
