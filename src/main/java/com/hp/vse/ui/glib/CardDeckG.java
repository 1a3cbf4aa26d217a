/*
 * Holds a set of cards and renders only the current top card. Only newCard creates cards, since
 * CardG's constructor is private. The first card created becomes the top card, and setTopCard can
 * switch to another card of this deck. getNodeList wraps the top card's nodes in a div whose id is
 * the deck's name, followed by a sibling comment marking its end.
 */
package com.hp.vse.ui.glib;

import java.util.ArrayList;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CardDeckG extends Gadget {

    public CardDeckG(Context context, String name) {
        super(context, name);
    }

    public CardG newCard(String cardClass) {
        CardG card = new CardG(getContext(), cardClass);
        cardList.add(card);
        if (cardList.size() == 1) {
            setTopCard(card);
        }
        return card;
    }

    public void setTopCard(CardG card) {
        assert cardList.contains(card) :
        "Must specify a card in this card deck";
        topCard = card;
    }
    public NodeList getNodeList(Document document) {
        GNodeList nodeList = new GNodeList(document);
        
        Element deckElement = document.createElement("div");
        deckElement.setAttribute("id", getName());
        nodeList.add(deckElement);     

        Comment comment = 
            document.createComment("End: " + getName());
        nodeList.add(comment);
        
        // A top card must exist here, so newCard has to have been called at least once.
        NodeList childNodeList = topCard.getNodeList(document);
        appendChildren(deckElement, childNodeList);

        return nodeList;
    }

    ArrayList cardList = new ArrayList();
    CardG     topCard;

    /** Inner class definitions **/
    
    public class CardG extends LayoutG {
        
        private CardG(Context context, String name) {
            super(context, name, 1);
        }        
    }
}
