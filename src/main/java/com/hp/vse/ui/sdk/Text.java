/*
 * Turns tagged paragraphs into gadgets: each Text pairs a string with a Type giving an HTML tag
 * and inline style, createStringG wraps it in a tagged GenericG inside a StringG, and the static
 * overload appends one such StringG per array entry to a single StringG.
 */
package com.hp.vse.ui.sdk;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.StringG;

public class Text
{

  private final String theText;
  public final Type type;

  public Text(Type type,String theText)
  {
    this.theText=theText;
    this.type=type;
  }

  public String toString(){return theText;}
  public StringG createStringG(Context context,String name)
  {
    GenericG tag=new GenericG(context,name+"_paraTag",type.type,toString());
    tag.addAttribute("id",name);
    tag.addAttribute("style",type.style);
    return new StringG(context,name+"_paraStr",tag);
  }

  /**
   * Example: name "x" with two entries yields "xfullDesc" holding "x_para0" and "x_para1"; an
   * empty array yields an empty StringG.
   */
  public static StringG createStringG(Context context,String name,Text[] text)
  {
    StringG realDescription=new StringG(context,name+"fullDesc","");
    for(int i=0;i<text.length;i++)
      realDescription.append(text[i].createStringG(context,name+"_para"+i));
    return realDescription;
  }
  
  // HTML tag name and inline style used to render a block of text.
  public static class Type
  {
    public final String type;
    public final String style;
    private Type(String type,String style){this.type=type;this.style=style;}
    
    public static Type NORM=new Type("p","");
    public static Type CODE=new Type("pre","color:blue;font-family:courier new;font-size:smaller;");
    public static Type HEAD=new Type("h3","");
    public static Type SMHEAD=new Type("h4","");
  }
};
