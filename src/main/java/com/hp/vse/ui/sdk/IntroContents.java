/*
 * Builds a one-column tutorial page about the gadget library: a title, blocks of styled prose and
 * code listings, and live example gadgets placed right after the text that describes them. The
 * constructor fills rows top to bottom with a running counter, turning each static Text array into
 * a StringG through Text.createStringG and calling a private builder for each example. The icon
 * constants are shared by the iconGText listing and the two icon examples, so the listing and the
 * rendered icon show the same source, size and tooltip. All child gadgets are created with this
 * gadget's Context from getContext().
 */
package com.hp.vse.ui.sdk;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.DetailTableG;
import com.hp.vse.ui.glib.Gadget;
import com.hp.vse.ui.glib.HideButtonG;
import com.hp.vse.ui.glib.HideableG;
import com.hp.vse.ui.glib.IconG;
import com.hp.vse.ui.glib.LayoutG;
import com.hp.vse.ui.glib.PageTitleG;
import com.hp.vse.ui.glib.StringG;

/**
 * Extends LayoutG, so the page itself is the table; its rows are the sections in the order the
 * constructor sets them.
 */
public class IntroContents extends LayoutG
{
  /**
   * Image path shared by iconGText's listing and both IconG examples; changing it changes both the
   * shown code and the live icon.
   */
  static final String iconSrc="/vse/images/hpux.gif";
  /**
   * Tooltip text for both IconG examples and the listing.
   */
  static final String iconHover="Use this OS";
  /**
   * Height and width in pixels passed to IconG; the listing prints the same values.
   */
  static final int iconHeight=30;
  static final int iconWidth=40;
  /**
   * Written out by hand, not built from the constants above, so editing iconSrc, iconHover,
   * iconHeight or iconWidth leaves this sample markup unchanged.
   */
  static final String iconHtml=
      "<img alt=\"Use this OS\" height=\"30\" id=\"anIcon\" src=\"/vse/images/hpux.gif\" width=\"40\">";



  /**
   * Lays out eleven rows, 0 through 10: title, opening text, first example, populators text,
   * gadgets text, IconG text, icon example, StringG text, LayoutG text, third example, and the
   * hide/show section.
   */
  public IntroContents(Context context, String name)
  {
    // One column, so every setCell below uses column 0.
    super(context, name, 1);
    // Post-increment gives each setCell the next row; moving a setCell line moves that section on
    // the page without renumbering the others.
    int row=0;

    setCell(row++, 0, new PageTitleG(context,getName()+"_title","Introduction to Gadgets.") );

    // Each name is this gadget's name plus a suffix, e.g. "intro" gives "intro_openingStringG";
    // Text.createStringG then derives per-paragraph names such as "intro_openingStringG_para0",
    // keeping names distinct within the shared Context.
    StringG openingStringG=Text.createStringG(context,getName()+"_openingStringG",openingText);
    StringG populatorsStringG=Text.createStringG(context,getName()+"_populatorsStringG",populatorsText);
    StringG gadgetsStringG=Text.createStringG(context,getName()+"_gadgetsStringG",gadgetsText);
    StringG iconGStringG=Text.createStringG(context,getName()+"_iconGStringG",iconGText);
    StringG stringGStringG=Text.createStringG(context,getName()+"_stringGStringG",stringGText);
    StringG layoutGStringG=Text.createStringG(context,getName()+"_layoutGStringG",layoutGText);

    setCell(row++, 0, openingStringG );
    // Placed directly after openingText, which ends with "Which would look like...", so this live
    // table is the picture of the listing just shown.
    setCell(row++, 0, getFirstExample() );
    setCell(row++, 0, populatorsStringG );
    setCell(row++, 0, gadgetsStringG );
    setCell(row++, 0, iconGStringG );
    // The live icon follows iconGText, whose listing and sample markup it renders.
    setCell(row++, 0, getSecondExample() );
    setCell(row++, 0, stringGStringG );
    setCell(row++, 0, layoutGStringG );
    // Follows layoutGText, rendering the table its listing builds.
    setCell(row++, 0, getThirdExample() );
    // Last row: the expand/collapse example with its own explanatory text.
    setCell(row++, 0, getHidingDetailSection() );

    // Zero spacing and padding on the outer table, so no gap is added between the section rows.
    addTableAttr("cellspacing","0");
    addTableAttr("cellpadding","0");
  }



  /**
   * Live version of the two-by-two listing in openingText, with a visible border so the four cells
   * can be seen.
   */
  private Gadget getFirstExample()
  {
    // Two columns; the names here are literals, not prefixed with getName().
    LayoutG exampleLayout = new LayoutG(getContext(), "exampleLayout", 2);
    exampleLayout.addTableAttr("border","1");
    StringG topLeft = new StringG(getContext(),"topLeft", "Top Left.");
    StringG topRight = new StringG(getContext(),"topRight", "Top Right.");
    StringG botLeft = new StringG(getContext(),"botLeft", "Bottom Left.");
    StringG botRight = new StringG(getContext(),"botRight","Bottom Right.");

    // Row 0 is filled cell by cell and row 1 with setRow, showing both ways the listing uses.
    exampleLayout.setCell(0,0,topLeft);
    exampleLayout.setCell(0,1,topRight);
    // setRow fills row 1 from the array, left to right, one gadget per column.
    exampleLayout.setRow(1, new Gadget[] {botLeft,botRight});

    return exampleLayout;
  }
  /**
   * Creates the live icon shown after the iconGText listing, with the same local variable names as
   * that listing.
   */
  private Gadget getSecondExample()
  {
    // These locals only mirror the listing's variable names; the values are the class constants.
    final String source = iconSrc;
    final int height= iconHeight;
    final int width= iconWidth;
    final String toolTip= iconHover;
    // Arguments follow the constructor order: context, name, source, height, width, tooltip.
    IconG anIcon = new IconG(getContext(), "anIcon", source, height, width, toolTip);
    return anIcon;
  }
  /**
   * Live version of the layoutGText listing: a two-column bordered table with a StringG alone in
   * row 0 and, in row 1, an icon beside a StringG that ends with an icon.
   */
  private Gadget getThirdExample()
  {
    final String source = iconSrc;
    final int height= iconHeight;
    final int width= iconWidth;
    final String toolTip= iconHover;
    // Named "anIcon_repeat" rather than "anIcon" because getSecondExample already creates a gadget
    // with that name in the same Context.
    IconG anIcon = new IconG(getContext(), "anIcon_repeat", source, height, width, toolTip);
    StringG aStringG = new StringG(getContext(), "aStringG", "text to print");
    StringG fancyStringG = 
        new StringG(getContext(), "fancyStringG", "text to print");
    // The same anIcon object is appended here and also set in row 1 column 0, so it is rendered
    // twice in this table.
    fancyStringG.append(anIcon);

    final int numColumns = 2;
    // numColumns fixes the table at two columns; row 1 below supplies exactly two gadgets.
    LayoutG layout = new LayoutG(getContext(),"layout",numColumns);
    layout.addTableAttr("border","1");    
    final int column = 0;
    final int row = 0;
    // Only column 0 of row 0 is set; column 1 of that row stays empty.
    layout.setCell(row,column,aStringG); // Put a StringG in first cell.
    // Row 1 takes one gadget per column, left to right: anIcon in column 0, fancyStringG in column
    // 1.
    layout.setRow(1, new Gadget[] {anIcon,fancyStringG});

    return layout;
  }


  /**
   * Static paragraphs for the opening section; each Type maps to a tag (NORM to p, CODE to pre,
   * HEAD to h3, SMHEAD to h4). The arrays are only read, converted to StringGs by the constructor,
   * so editing an entry changes the page text and nothing else.
   */
  private static final Text[] openingText=
      new Text[]
      {
       new Text(Text.Type.HEAD,"Overview of Gadgets"),
       new Text(Text.Type.NORM,"The VCM team has written a Library of Gadgets, GLIB, to simplify writing the Java code front end, for a web application."),
       new Text(Text.Type.NORM,"The Gadgets are java classes which encapsulate the creation of HTML.  Often the HTML is a single HTML tag such as <table></table> or <a></a>. "+
	"Sometimes a Gadget creates no tags, such as StringG, which only generates text which will appear on the page."),
       new Text(Text.Type.NORM,
       "Although a number of Gadgets have a one to one correspondence to HTML tags such as LinkG, which matches <a> tags. "
       + "Others will correspond to a whole group of HTML tags. For example, PageG corresponds to <html><head>&<body> tags and LayoutG corresponds to <table><tr>&<td> tags. " +
       "An extreme example of a group would be AddonListG, which corresponds to a table, some buttons, some radio buttons, some hidden inputs. and a place to put in other Gadgets.  "+
       "The more complex Gadgets map to the HTML required to accomplish a certain task."),
       new Text(Text.Type.HEAD,"Constructing a simple Gadget"),
        new Text(Text.Type.NORM,"Constructing any Gadget requires a unique name for that Gadget instance, and a Context object."),
        new Text(Text.Type.NORM,"The Context class keeps track of a users input and history through the posts of interacting with the page. "+
	 "All gadgets on a page must use the same context, each Gadget should use the Context it received at creation to create child Gadgets."),
       new Text(Text.Type.NORM,
        "All Gadgets must have a unique name.  The page Context stores data about all the Gadgets, according to the name of the Gadget.  "+
	"A good way to keep Gadget names from colliding is to have each Gadget create its childrens names by appending a unique ending to its own name. "+
	"Anywhere inside a Gadget you can get its Context with the getContext() call."),
       new Text(Text.Type.NORM,
       "Here's a simple example of creating a Gadget. The simplest possible usage of a Gadget is with StringG."),
       new Text(Text.Type.CODE,
       "StringG example = new StringG( getContext(),\"uniqueName\",\"text to print\");-->"),
       new Text(Text.Type.NORM,"The StringG is created with a Context, a uniqueName, and its contents. This one outputs."),
       new Text(Text.Type.CODE,
      	"text to print"),
      	new Text(Text.Type.NORM,"Now append another line of code to the example:"),
       new Text(Text.Type.CODE,
      	"StringG example2 = new StringG( getContext(),\"uniqueName\",\"more to print\");"),
       new Text(Text.Type.NORM,
       "Unfortunately this code won't run, because it is reusing the name of the StringG.  At runtime this would throw an exception with the message:"),
       new Text(Text.Type.CODE,
       "Gadget already exists with name uniqueName"),
       new Text(Text.Type.HEAD,"Example: Creating a Page out of Gadgets"),
       new Text(Text.Type.NORM,
       "Building pages with Gadgets is easy.  Each Gadget should correspond to something a person would want on a web page. "+
	"The intent of the library is that a developer could create the desired pieces (Gadgets) of the web page independently, "+
	"and then connect them  in the desired arrangement."),
       new Text(Text.Type.NORM,
      	"Creating a page with Gadgets involves inserting the Gadgets into the appropriate places in other Gadgets."),
       new Text(Text.Type.CODE,
       	 "// Create the Gadgets"+
			 "\nStringG topLeft = new StringG( getContext(),\"topLeft\",\"Top Left\");"+
			 "\nStringG topRight = new StringG( getContext(),\"topRight\",\"Top Right\");"+
			 "\nStringG topLeft = new StringG( getContext(),\"botLeft\",\"Bottom Left\");"+
			 "\nStringG botRight = new StringG( getContext(),\"botRight\",\"Bottom Right\");"+
			 "\nLayoutG layout = new LayoutG(getContext(),\"layout\",2);  // Make a layout with two columns"+
			 "\nPageG page = new PageG(getContext(),\"page\",\"My example page!\");"+
			 "\n"+
			 "\n"+
			 "\n//Connect the Gadgets together"+
			 "\npage.setContents(layout);"+
			 "\nlayout.addTableAttr(\"border\",\"1\");"+
			 "\nlayout.setCell(0,0,topLeft); // Set the contents of one cell"+
			 "\nlayout.setCell(0,1,topRight); // Set the contents of one cell"+
			 "\nlayout.setRow(1,new Gadget[]{botLeft,botRight}); // Set the contents of an entire row"+
			 "\n"),
       new Text(Text.Type.NORM,
	"Notice that the layout is added to the page while it's still empty.  "+
	"It may seem a little counter-intuitive, but the order of connecting Gadgets doesn't matter."),
	 new Text(Text.Type.NORM,"The above example would produce HTML similar to "),
	 new Text(Text.Type.CODE,
		"<html>"+
		"\n  <head>"+
		"\n  </head>"+
		"\n  <body>"+
		"\n    <table>"+
		"\n      <tr>"+
		"\n        <td>Top Left</td>"+
		"\n        <td>Top Right</td>"+
		"\n      </tr>"+
		"      <tr>"+
		"\n        <td>Bottom Left</td>"+
		"\n        <td>Bottom Right</td>"+
		"\n      </tr>"+
		"\n    </table>"+
		"\n  </body>"+
		"\n</html>"+
		 "\n"),
       	 new Text(Text.Type.NORM,"Which would look like...")
    };

  /**
   * Prose on populators; the constructor places it with no live example after it. The trailing
   * empty NORM entry renders an empty paragraph.
   */
  private static final Text[] populatorsText=
      new Text[]
      {
       new Text(Text.Type.HEAD,"Populators"),
      	new Text(Text.Type.NORM,
	"Some types of Gadgets will never show all of their content during their lifetime.  " +
	"TabG, for example, represents a group of Tabs with one Tab selected. The contents of the selected tab are shown, " +
	"and all other tabs are hidden.  Starting on tab 'A', if tab 'B' is clicked, a round trip to the sever results. " +
	"In which case, a new instance of the TabG is created, with tab 'B' selected.  However, the first instance of " +
	"TabG never had tab 'B' displayed.  "),
       	new Text(Text.Type.NORM,"To avoid the overhead of constructing Gadgets which are not used, " +
	"many Gadgets support Populaters for 'lazy' initialization.  Populaters are classes which are responsible for " +
	"populating a Gadget at the time the Gadget is emitted. This avoids creating Gadgets which will never be emitted."),
       	 new Text(Text.Type.NORM,"Populaters are set for a created, but un-populated, Gadget.   " +
		"Populaters must have a populate(Gadget) method and should set the Gadget to the correct value. " +
		"The populate() method is only called when the HTML is emitted."),
       	 new Text(Text.Type.NORM,"Typically, inside a populate() method, the Gadget passed in is cast to this populater's intended type (such as TabG) " +
		"then  calls that class' methods."),
       	 new Text(Text.Type.NORM,
		 "StringG is a Gadget which supports Populaters.  Creating a StringG and its associated populater would look like this: create a populater, then create the StringG passing it the populater."),
       	 new Text(Text.Type.NORM,""),
      };
      /**
       * Short heading and paragraph introducing the per-gadget subsections that follow.
       */
      private static final Text[] gadgetsText=
          new Text[]
          {
           new Text(Text.Type.HEAD,"The Gadgets"),
          	new Text(Text.Type.NORM,
	"All Gadget instances require a Context object and a unique name for the Gadget.  "+
	"The Context keeps track of session data. All Gadgets on the same page must have the same Context. "+
	" Every Gadget must have a unique identifying name.  The Context stores all Gadgets on a page by their unique name. ")
          };
  
  /**
   * The first CODE listing is built by string concatenation from the class constants, so its
   * printed values match getSecondExample; the second CODE entry is the hand-written iconHtml; the
   * empty CODE entry yields an empty pre block.
   */
  private static final Text[] iconGText=
      new Text[]
      {
       new Text(Text.Type.SMHEAD,"IconG"),
      	new Text(Text.Type.NORM,"IconG is a Gadget equivalent to an html <img> tag. Specify the image source, height, width, and tool tip."),
       	 new Text(Text.Type.CODE, 
	       	 "final String source = \""+iconSrc+"\";"+
	       	 "\nfinal int height = "+iconHeight+";"+
	       	 "\nfinal int width = "+iconWidth+";"+
	       	 "\nfinal String toolTip = \""+iconHover+"\";"+
	       	 "\nIconG anIcon = new anIcon(context,\"anIcon\",source,height,weight,toolTip);"+
	       	 "\n"),
       	 new Text(Text.Type.CODE, iconHtml),
       	 new Text(Text.Type.CODE,""),
      };

      /**
       * StringG subsection; its listings are shown only as text, with no live StringG example
       * after it in the constructor.
       */
      private static final Text[] stringGText=
          new Text[]
          {
           new Text(Text.Type.SMHEAD,"StringG"),
          	new Text(Text.Type.NORM,"StringG is a class created for treating text data as a Gadget. "+
          			"StringG can also be used to connect a string of Gadgets and text together. "),
         	new Text(Text.Type.NORM,"Creating a String to represent text is fairly easy. "+
         			"In addition to the standard Context and unique name, " +
         			"StringG's constructor takes either a java.lang.String or a  "+
         			"vse.ui.glib.Populater which represents the text this StringG represents. "),
       	 new Text(Text.Type.CODE,
	       	 "StringG aString = new StringG(context,\"aString\",\"text to print\");"+
		"\nStringG aString = new StringG(context,\"aString\",populater);"),
        	new Text(Text.Type.NORM,"Either will output:"),
       	 new Text(Text.Type.CODE,"text to print"),
       	 new Text(Text.Type.NORM,"when populater is defined as follows."),
        	new Text(Text.Type.CODE,	"Populater populater = new Populater() {\n"+
		"  public void populate(Gadget gadget)\n"+
		"  {\n"+
		"    StringG toMod = (StringG) gadget;\n"+
		"    toMod.setStr(\"text to print\");\n"+
		"  }\n"+
		"};"),
       	new Text(Text.Type.NORM,
	"StringG also supports concatenating Gadgets.  "+
	"This allows multiple Gadgets to be put together and displayed end-to-end.  "+
	"Thus an IconG can have leading or trailing text, "+
	"and even a trailing second IconG."),
	new Text(Text.Type.NORM,
	"The StringG and IconG above could easily be concatenated. "),
                new Text(Text.Type.CODE,
	"// Start with previous StringG"+
	"\naString.append(\": \");"+
	"\naString.append(icon);"+
	"\ntext to print: <img alt=\"Use this OS\" height=\"30\" id=\"anIcon\" src=\"/vse/images/hpux.gif\" width=\"40\">"+
	"\n"),
       	new Text(Text.Type.NORM,""),
	new Text(Text.Type.NORM,"If a StringG is desired that starts with a Gadget, "+
	"the Gadget can be passed to the StringGs constructer. "),
                new Text(Text.Type.CODE,
	"StringG aString = new StringG(context,\"aString\",anIcon);"),
	new Text(Text.Type.NORM,"If aString is printed now, it will produce the exact output as anIcon would output."),
      	new Text(Text.Type.NORM,""),
          };


	/**
	 * LayoutG subsection; the constructor follows it with getThirdExample, which builds the table
	 * its listing describes.
	 */
	private static final Text[] layoutGText=
		    new Text[]
		    {
		     new Text(Text.Type.SMHEAD,"LayoutG"),
		    	new Text(Text.Type.NORM,"LayoutG is a Gadget that represents an html table. "+
		    			" It is intended to be used to arrange other Gadgets. "+
		    			" LayoutG defaults to hiding its borders, but those values can be changed. "+
		    			" LayoutG is more complex then the Gadgets covered so far."),
		    	 new Text(Text.Type.CODE,
		    	"final int numColumns = 2;"+
		    	"\nLayoutG layout = new LayoutG(context,\"layout\",numColumns);"+
		    	"\n"),
		    	 new Text(Text.Type.NORM,"This creates a Layout representing a table with 2 columns. "+
		    			" However, there is nothing in the table. "+
		    			"Content should now be put in LayoutG. "+
		    			"Content can be added to a LayoutG, a cell, or a row at a time."),
		       	 new Text(Text.Type.CODE,
		        	"// Make a StringG which has a Gadget appended " +
		        	"\nStringG fancyStringG = new StringG(context,\"fancyStringG\",\"text to print\");" +
		        	"\nfancyStringG.append(anIcon);"+
		        	"\n"+
		        	"\n// Assume aString has its value from above" +
		        	"\nfinal int column = 0;"+
		        	"\nfinal int row = 0;"+
	        		"\nlayout.setCell(row,column,aString); // Put a StringG in first cell."+
		        	"\nlayout.setRow(1, new Gadget[] {anIcon,fancyStringG});"+
		        	"\nlayout.addTableAttr(\"border\",\"1\");"+
		        	"\n"+
		        	"\n"),
		    	 new Text(Text.Type.NORM,""),
		    	new Text(Text.Type.NORM,"Which will produce the following HTML."),
		    	 new Text(Text.Type.CODE,
				 	"<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">"+
				 	"\n  <tr>"+
				 	"\n    <td>text to print</td>"+
				 	"\n  </tr>"+
				 	"\n  <tr>"+
				 	"\n    <td>"+
				 	"\n      <img alt=\"Use this OS\" height=\"30\" id=\"anIcon\" src=\"/vse/images/hpux.gif\" width=\"40\">"+
				 	"\n    </td>"+
				 	"\n    <td>text to print<img alt=\"Use this OS\" height=\"30\" id=\"anIcon\" src=\"/vse/images/hpux.gif\" width=\"40\">"+
				 	"\n  </tr>"+
				 	"\n</table>"+
				 	"\n"+
				 	"\n"),

		    };


	/**
	 * Builds a one-column layout with the explanatory paragraphs in row 0 and, in row 1, the
	 * working example from createHidingDetailExample1, whose steps the listings here quote.
	 */
	private Gadget getHidingDetailSection()
	{
		// Local rather than static, so it is rebuilt on every call; the getName() calls inside it
		// are part of quoted code strings, not calls made here.
		Text[] exampleText =
			new Text[]{
					new Text(Text.Type.HEAD,"A bigger example"),
					new Text(Text.Type.SMHEAD,"Combining DetailTableG, HideableG, and HideButtonG"),
					new Text(Text.Type.NORM,"The goal here is to have a DetailTableG which can be expanded and collapsed."),
					new Text(Text.Type.NORM,
							"Here is an example of combining Gadgets, as well as multiple nesting of Gadgets." +
							" It also introduces DetailTableG, HideableG, and HideButonG."),
					new Text(Text.Type.NORM,
							"DetailTableG is intended to show the details of a number of items." +
							" Typical usage of DetailTableG has two columns, one for the category," +
							" and one for the details; however, DetailTableG allows more columns. "),
					new Text(Text.Type.CODE,""),
					new Text(Text.Type.CODE,
							"// Create a DetailTableG telling about this example"+
							"\nDetailTableG detailTableG = new DetailTableG(getContext(),getName()+\"_detailTableG\");" +
							"\ndetailTableG.setCaption(\"Example DetailTableG\");" +
							"\ndetailTableG.addRow(\"Number Gadgets\",\"3\");" +
							"\ndetailTableG.addRow(\"Gadget List\",\"DetailTableG HideableG HideButtonG\");" +
							"\n\n"),
					new Text(Text.Type.NORM,"Now create a HideableG which will wrap the DetailTableG.  Since this is to be hidden, " +
							"the DetailTableG will only be placed into the HideableG.  " +
							"Any place this HideableG is displayed, the page will show the hideable's contents, " +
							"which in this case is the DetailTableG."),
					new Text(Text.Type.CODE,
							"// Create a HideableG wrapping the DetailTableG"+
							"\nHideableG hideable = new HideableG(getContext(),getName()+\"_hideable\",detailTableG);" +
							"\n\n"),
					new Text(Text.Type.NORM,"Now we need to control whether this Hideable is displayed or not. To do this create a HideButtonG. "+
							" The HideButtonG has the standard look, '+' to make things appear, and '-' to make things dissapear." +
							" The HideButtonG constructor requires the HideableG that it is to control." ),
					new Text(Text.Type.CODE,
							"// Create a HideButtonG controlling the HideableG which controls the DetailTableG"+
							"\nHideButtonG hidebutton = new HideButtonG(getContext(),getName()+\"_hidebutton\",hideable);" +
							"\n"),
					new Text(Text.Type.NORM,""),
					new Text(Text.Type.NORM,"Now the HideableG and HideButtonG are bundled up in a LayoutG to define their relative positions on the page."),
					new Text(Text.Type.CODE,
							"// Now put everything into a layout so it can be output as one Gadget."+
							"\nLayoutG example1Layout = new LayoutG(getContext(),getName()+\"_example1Layout\",1);" +
							"\nexample1Layout.setCell(0,0,hidebutton);" +
							"\nexample1Layout.setCell(1,0,hideable);" +
							"\n"),
					new Text(Text.Type.NORM,
							"This will produce a DetailTableG which can be expanded and collapsed." +
							"  Actually the DetailTableG isn't being expanded and collapsed, but all the contents of the HideableG is being either displayed or not displayed."),
			};

		// Prefixed with getName(), as are the other names this method and
		// createHidingDetailExample1 use.
		LayoutG layout =
				new LayoutG(getContext(),getName()+"_hideDetailLayout",1);

		int row =0;
		// Converts exampleText into one StringG of paragraphs, named from
		// getName()+"_hideDetailText" plus per-paragraph suffixes.
		layout.setCell(row++,0,Text.createStringG(getContext(), getName()+"_hideDetailText", exampleText));
		// The live example sits directly under its explanation.
		layout.setCell(row++,0,createHidingDetailExample1());
		return layout;
	}


	/**
	 * Builds the expand/collapse example in dependency order: the DetailTableG first, then the
	 * HideableG that wraps it, then the HideButtonG that takes the HideableG; each constructor
	 * needs the gadget made before it. The button and hideable are then stacked in a one-column
	 * layout.
	 */
	private Gadget createHidingDetailExample1()
	{
		// Create a DetailTableG telling about this example
		DetailTableG detailTableG = new DetailTableG(getContext(),getName()+"_detailTableG");
		// Caption and two label/value rows; these are the values quoted in exampleText.
		detailTableG.setCaption("Example DetailTableG");
		detailTableG.addRow("Number Gadgets","3");
		detailTableG.addRow("Gadget List","DetailTableG HideableG HideButtonG");
		// Create a HideableG wrapping the DetailTableG
		HideableG hideable = new HideableG(getContext(),getName()+"_hideable",detailTableG);
		// Create a HideButtonG controlling the HideableG which controls the DetailTableG
		HideButtonG hidebutton = new HideButtonG(getContext(),getName()+"_hidebutton",hideable);

		// Now put everything into a layout so it can be output as one Gadget.
		LayoutG example1Layout = new LayoutG(getContext(),getName()+"_example1Layout",1);
		// The button goes in row 0 above the hideable in row 1; the DetailTableG itself is not set
		// in any cell, only passed to the HideableG.
		example1Layout.setCell(0,0,hidebutton);
		example1Layout.setCell(1,0,hideable);
		return example1Layout;
	}


	}
