/*
 * Fills a StringG with text cut into chunks, adding a word break after each chunk so long words
 * can wrap. The constructor splits the source on the break characters, keeping each delimiter as a
 * token of its own, and passes every token to breakToken. breakToken cuts the token into pieces of
 * at most maxBreakLength characters, and addConditionalWordBreak decides whether a break follows
 * each piece.
 */
package com.hp.vse.ui.glib;

import java.util.StringTokenizer;

public class BreakableStringG extends StringG {
    private final String breakChars;
    private final int    maxBreakLength;

    public BreakableStringG(Context context,
                            String  cssClass,
                            String  sourceString,
                            String  breakCharacters,
                            int     maxWordLength) {
        super(context, cssClass ,"");
        assert sourceString != null : "Cannot break null string.";
        
        breakChars     = breakCharacters;
        maxBreakLength = maxWordLength;
        
        if (breakChars == null || breakChars.length() == 0) {
            breakToken(sourceString);
        }
        else {
            // Delimiters are returned as tokens of their own
            StringTokenizer parser =
                new StringTokenizer(sourceString, breakChars, true);
            while (parser.hasMoreElements()) {
                breakToken(parser.nextToken());
            }
        }
    }
    
    protected void breakToken(String token) {
        String temp = token;
        
        // Zero or a negative length turns chunking off. Example with 3: "abcdefg" becomes abc, def
        // and g, each followed by a break.
        if (maxBreakLength > 0) {
            while (temp.length() > maxBreakLength) {
                append(temp.substring(0, maxBreakLength));
                addConditionalWordBreak(temp);
                temp = temp.substring(maxBreakLength);
            }
        }
        append(temp);
        addConditionalWordBreak(temp);
    }
    
    protected void addConditionalWordBreak(String token) {
        // Inside breakToken's loop the remaining text is longer than maxBreakLength, which is at
        // least 1, so a break always follows there. Only a single-character token found in
        // breakChars goes without one.
        if (   breakChars == null
            || breakChars.length() == 0
            || token.length() > 1
            || breakChars.indexOf(token) < 0) {
            addWordBreak();
        }
    }
}
