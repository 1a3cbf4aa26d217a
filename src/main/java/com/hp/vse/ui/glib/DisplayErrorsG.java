/*
 * Renders the context's error messages as a DOM fragment: a div with id pageErrorList holding one
 * paragraph of class errorTextBold per non-empty message. Newlines inside a message become br
 * elements. With no errors the returned node list is empty, so pages can always include this
 * gadget.
 */
package com.hp.vse.ui.glib;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
* This class displays any errors that are in the context.  This is typically at
* the top of a page.
*/

public class DisplayErrorsG extends Gadget {

  public DisplayErrorsG(Context context, String name) {
    super(context, name);
  }

  public NodeList getNodeList(Document document) {
    List errorList = getContext().getErrors();

    Gadget.GNodeList result = new Gadget.GNodeList(document);

    // No errors means no div at all, not an empty one.
    if (errorList.isEmpty()) {
      return result;
    }

    Element errDivTag = document.createElement("div");

    errDivTag.setAttribute ("id", "pageErrorList");

    for (Iterator iterator = errorList.iterator(); iterator.hasNext(); ) {
      String errorMessage = (String) iterator.next();

      // Null and empty messages are skipped, but the div is still added even if every message was
      // skipped.
      if (errorMessage != null && errorMessage.length() != 0) {
        Element errorTag = document.createElement("p");

        errorTag.setAttribute("class","errorTextBold");
        errDivTag.appendChild(errorTag);

        StringTokenizer parser = new StringTokenizer(errorMessage, "\n");

        // Example: "a\nb" yields text a, br, text b. StringTokenizer collapses repeated newlines,
        // so blank lines add no extra br.
        do {
          String line = parser.nextToken();
          Text errorText = document.createTextNode(line);

          errorTag.appendChild(errorText);
          if (parser.hasMoreElements()) {
            Element brTag = document.createElement("br");

            errorTag.appendChild(brTag);
          } else {
            break;
          }
        } while (true);
      }
    }

    result.add(errDivTag);
    return result;
  }
}
