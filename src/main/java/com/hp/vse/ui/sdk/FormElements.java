/*
 * Builds a read-only help page that explains the input gadgets sharing FormElementG and shows
 * working examples next to their descriptions. The constructor stacks four rows in a one-column
 * LayoutG: a title, a section on the derived gadgets, a horizontal rule and a section on
 * FormElementG's setters. Each section comes from a private builder that returns its own LayoutG.
 * The builders pair StringGs, made from Text arrays by Text.createStringG, with live gadgets in
 * bordered two-column tables, one example per row. Every child gadget is named from getName() plus
 * its own suffix, so a new suffix must not repeat any suffix already used on the page.
 */
package com.hp.vse.ui.sdk;

import com.hp.vse.ui.glib.ButtonG;
import com.hp.vse.ui.glib.ButtonGroupG;
import com.hp.vse.ui.glib.CheckBoxG;
import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.Gadget;
import com.hp.vse.ui.glib.HrG;
import com.hp.vse.ui.glib.LayoutG;
import com.hp.vse.ui.glib.PageTitleG;
import com.hp.vse.ui.glib.RadioButtonGroupG;
import com.hp.vse.ui.glib.SelectG;
import com.hp.vse.ui.glib.StringG;
import com.hp.vse.ui.glib.TextEditG;

/**
 * A page describing the subcomponents of the Form/Form Element Gadgets.
 */
public class FormElements
    extends LayoutG
{
    /**
     * The constructor for the member and subcomponent explanation page.
     * @param context The context.
     * @param name The name of the gadget.
     */
    FormElements(Context context, String name)
    {
        // Passes 1 as the last argument, as the two section builders do for their one-column
        // stacks; the example tables pass 2 and then fill both columns with setRow, while this
        // page only ever sets column 0.
        super(context,name,1);
        // fakeRow is read and then incremented at each setCell, so the title, the derivatives
        // section, the rule and the methods section land in rows 0, 1, 2 and 3 in the order they
        // are added. Inserting a section only takes another setCell with fakeRow++ at the right
        // place; rows after it move down by one.
        int fakeRow = 0; // simplifies adding rows
        // hrNumber is read into the rule's name and then incremented. The first HrG is therefore
        // named getName()+"0", and a second rule would get getName()+"1". The rules inside the
        // sections use fixed suffixes instead.
        int hrNumber = 0; // make each HR on this page unique

        // Add the page title
        setCell(fakeRow++, 0, new PageTitleG(getContext(),
                                             getName()+"_title",
                                             "FormElementG."));
        // Add the derivatives of the superclass
        setCell(fakeRow++, 0, makeFormElementsDerivativesSection());

        // Row 2 holds the only page-level rule, between the derivatives section above it and the
        // methods section below it.
        setCell(fakeRow++, 0, new HrG(context,getName()+hrNumber++));

        // Add the methods available on the superclass and an example table
        setCell(fakeRow++, 0, makeFormElementMethodsSection());
    }


    /**
     * Builds the first section as a one-column LayoutG. Row 0 is the introductory text and row 1
     * is the two-column table of live examples from makeFormElementDerivatives. The caller puts
     * the result in row 1 of the page.
     */
    private Gadget makeFormElementsDerivativesSection()
    {
        // Starts with an empty NORM entry before the HEAD entry, the same pattern the methods
        // heading uses. The class names in the last entry are plain text; they are not tied to the
        // gadgets built below.
        Text[] derivativesText = 
            {new Text(Text.Type.NORM,""),
             new Text(Text.Type.HEAD,"The Form Elements"),
             new Text(Text.Type.NORM,
                 "The Form Element gadgets allow gathering user input and "+
                 "are derived from FormElementG.  The derivatives of "+
                 "FormElementG are as follows."),
             new Text(Text.Type.NORM,
                 " ButtonG, CheckboxG, RadioButtonGroupG, SelectG, "+
                 "TextEditG."),
             };

        // Counts rows for this section's own layout, starting again at 0 and separate from the
        // constructor's fakeRow.
        int fakeRow = 0;
        // The suffix _formElementsDerivatives keeps this layout's name apart from its sibling
        // _formElementsMethods and from the page's _title gadget.
        LayoutG layout = new LayoutG(getContext(),
                                     getName()+"_formElementsDerivatives",1);

        // Make the list of members of FormElementG
        layout.setCell(fakeRow++, 0,
             Text.createStringG(getContext(),
                                getName()+"_derivativesText",
                                derivativesText));

        // Row 1 nests the whole examples table as one cell, so the table sits inside this
        // single-column section.
        layout.setCell(fakeRow++, 0, makeFormElementDerivatives());

        // The constructor places this layout at row 1 of the page, right under the title.
        return layout;
    }

    /**
     * Builds the second section as a one-column stack of four rows: the heading text, a standalone
     * undecorated SelectG, the explanation paragraph and the table of FormElementG setter
     * examples. The caller puts it at row 3 of the page, after the rule.
     */
    private Gadget makeFormElementMethodsSection()
    {
        // The suffix _formElementsMethods keeps this layout's name apart from the derivatives
        // section's layout.
        LayoutG layout = new LayoutG(getContext(),
                                     getName()+"_formElementsMethods",1);
        // Row counter for this section alone, starting at 0.
        int fakeRow = 0;

        // heading
        Text[] derivativesHeading = 
            {new Text(Text.Type.NORM,""),
             new Text(Text.Type.HEAD,"FormElementG's Methods")};
        // Explanation
        Text[] derivativesExplanation = 
            {new Text(Text.Type.NORM,
                      "FormElementG supplies a number of methods, which "+
                      "affect user interaction with the inputs.  Some "+
                      "methods affect the way the Gadget is displayed, "+
                      "like appending a hint, and others affect how the "+
                      "Gadget responds to user interaction, like disabling "+
                      "the Gadget."),
            };
        // Row 0 is the heading. The suffixes _par3 and _par4 name the two text gadgets of this
        // section and must stay distinct from every other name built from getName().
        layout.setCell(fakeRow++, 0,
             Text.createStringG(getContext(),
                                getName()+"_par3",
                                derivativesHeading));
        // example SelectG
        layout.setCell(fakeRow++, 0, makeExampleSelectG(1000,""));

        // Row 2 follows the standalone SelectG in row 1. That select is built with num 1000, so
        // its name getName()+"_select1000" cannot clash with the table's selects, which take their
        // row numbers 0 to 9 as suffixes. It has an empty label and no setter calls.
        layout.setCell(fakeRow++, 0, 
             Text.createStringG(getContext(),
                                getName()+"_par4",
                                derivativesExplanation));
        
        // example table
        layout.setCell(fakeRow++, 0, makeFormElementMethodExamples());


        // Four rows in all: heading, example select, explanation and the table.
        return layout;
    }

    /**
     * Returns a new SelectG on each call, so every example row and the standalone example get a
     * gadget and a name of their own. num only forms the name: num 3 gives getName()+"_select3".
     * label goes straight to the constructor. The caller then applies whatever decorations it is
     * demonstrating.
     */
    private SelectG makeExampleSelectG(int num, String label)
    {
        // A row count of 1 is the dropdown form, as the SelectG text on this page describes.
        final int numRows = 1;
        SelectG select = 
            new SelectG(getContext(),getName()+"_select"+num,
                        label,numRows);
        // The two options are added in this order, One then Two, matching the snippet quoted in
        // row 0 of the methods table.
        select.addOption("One","1");
        select.addOption("Two","2");
        return select;
    }

    /**
     * Builds a bordered two-column table with rows 0 to 9. Each row pairs a description StringG,
     * made of prose plus a CODE snippet, with a live SelectG from makeExampleSelectG. Every row
     * builds a new select and repeats the previous row's setter calls plus its own, so the
     * decorations add up down the table. The one exception is the parenthesised hint of row 4,
     * which replaces the plain hint of row 3 instead of being added to it.
     */
    private Gadget makeFormElementMethodExamples()
    {
        // The last argument of 2 gives the description column and the example column.
        LayoutG formElementExamples = 
            new LayoutG(getContext(),
                        getName()+"_formElementExamples",2);
        // Adds a border="1" attribute to the table.
        formElementExamples.addTableAttr("border","1");
        // These four strings are shared by every row that uses them, so all the examples show the
        // same label, description, hint and hover text.
        String label = "Label";
        String desc = "Description";
        String hint = "Hint";
        String hover = "Hover Text";
        // row numbers both the table rows and the name suffixes: row 2 yields
        // getName()+"_formElementDesc2" and getName()+"_select2". It must be incremented after
        // every setRow. Without that, the next example would overwrite the current row and reuse
        // its names.
        int row = 0;
        
        /***********************************
          No changes
          **********************************/
        Text[] labelDescribeText = 
            {new Text(Text.Type.NORM,
                      "This is a plain SelectG without any of the extra "+
                      "features that FormElementG has to offer. This is the "+
                      "base, to which all the following examples will add "+
                      "decorations."),
             new Text(Text.Type.CODE,
                      "final int numRows = 1;\n"+
                      "final String label = \"\";\n"+
                      "SelectG select = "+
                      "new SelectG(getContext(),"+
                      "getName()+\"_select\",label,numRows);\n"+
                      "select.addOption(\"One\",\"1\");\n"+
                      "select.addOption(\"Two\",\"2\");\n"),
             };
        // Row 0 is the baseline that later rows build on: an empty label and no setter calls.
        StringG labelDescString = 
            Text.createStringG(getContext(),
                               getName()+"_formElementDesc"+row,
                               labelDescribeText);
        // Passes row, which is 0 here, as the name suffix, and an empty label as the snippet
        // shows.
        SelectG labelSelectString = makeExampleSelectG(row,"");
        // setRow fills both columns at once in array order: the description in the first column
        // and the live gadget in the second.
        formElementExamples.setRow(row,
                                   new Gadget[]{labelDescString,
                                                labelSelectString});
        // row becomes 1 for the label example.
        ++row;


        /**********************************
          setLabel
          **********************************/
        // describe the change from the above example 
        Text[] labelText = 
            {new Text(Text.Type.NORM,
                      "Set leading label. Replace label in previous example."),
             new Text(Text.Type.CODE,
                      "// Setting the label for the constructor.\n"+
                      "final String label = \"Label\";"),
             };
        // Description cell for row 1, named getName()+"_formElementDesc1".
        StringG labelDesc = 
            Text.createStringG(getContext(),
                               getName()+"_formElementDesc"+row,
                               labelText);
        // example select with only label
        SelectG labelSelect = makeExampleSelectG(row,label);
        // Row 1 differs from row 0 only by the "Label" text passed to the constructor; no setter
        // is called.
        formElementExamples.setRow(row,
                                   new Gadget[]{labelDesc,labelSelect});
        ++row;
        

        /***********************************
          description
          **********************************/
        // describe the change from the above example 
        Text[] descriptionText = 
            {new Text(Text.Type.NORM,
                      "Set the underneath description. Make the additional "+
                      "call."),
             new Text(Text.Type.CODE,
                      "// Setting the description.\n"+
                      "select.setDescription(\"Example Description\");\n"),
             };
        // Description cell for row 2.
        StringG descriptionDesc = 
            Text.createStringG(getContext(),
                               getName()+"_formElementDesc"+row,
                               descriptionText);
        // example select with the decorations added so far
        SelectG descriptionSelect = makeExampleSelectG(row,label);
        // Row 2 adds the description beneath the input, using the desc string.
        descriptionSelect.setDescription(desc);
        formElementExamples.setRow(row,
                                   new Gadget[]{descriptionDesc,
                                                descriptionSelect});
        // row becomes 3 for the plain hint example.
        ++row;
        

        /***********************************
          trailing hint
          **********************************/
        // describe the change from the above example 
        Text[] hintText = 
            {new Text(Text.Type.NORM,
                      "Set the trailing hint, The hint is clickable. Make "+
                      "the additional call."),
             new Text(Text.Type.CODE,
                      "// Adding a hint.\n"+
                      "select.setHint(\"Hint.\",false);\n"),
             };
        // Description cell for row 3.
        StringG hintDesc = 
            Text.createStringG(getContext(),
                               getName()+"_formElementDesc"+row,
                               hintText);
        // example select with the decorations added so far
        SelectG hintSelect = makeExampleSelectG(row,label);
        // The false argument selects the hint without parentheses, in contrast to row 4. The
        // description from row 2 is applied as well, so the decorations keep adding up.
        hintSelect.setHint(hint,false);
        hintSelect.setDescription(desc);
        formElementExamples.setRow(row,
                                   new Gadget[]{hintDesc,
                                                hintSelect});
        ++row;
        

        /***********************************
          trailing hint in parens
          **********************************/
        // describe the change from the above example 
        Text[] hintPText = 
            {new Text(Text.Type.NORM,
                      "Set the trailing hint in parens, The hint is "+
                      "clickable. Make the additional call."),
             new Text(Text.Type.CODE,
                      "// Adding a hint.\n"+
                      "select.setHint(\"Hint.\",true"+
                      "/*can be left off for true*/);\n"),
             };
        // Description cell for row 4.
        StringG hintPDesc = 
            Text.createStringG(getContext(),
                               getName()+"_formElementDesc"+row,
                               hintPText);
        // example select with the decorations added so far
        SelectG hintPSelect = makeExampleSelectG(row,label);
        // true selects the hint in parentheses. This row calls setHint only once, so its select
        // carries the parenthesised hint and not row 3's plain one. Rows 5 to 9 keep this form.
        hintPSelect.setHint(hint,true);
        hintPSelect.setDescription(desc);
        formElementExamples.setRow(row,
                                   new Gadget[]{hintPDesc,hintPSelect});
        ++row;
        

        /**********************************
          indentation.
          **********************************/
        // describe the change from the above example 
        Text[] indentText = 
            {new Text(Text.Type.NORM,
                      "Set an indentation before the input. Make the "+
                      "additional call."),
             new Text(Text.Type.CODE,
                      "// Adding indentation.\n"+
                      "select.setIndent();\n"),
             };
        // Description cell for row 5.
        StringG indentDesc = 
            Text.createStringG(getContext(),
                               getName()+"_formElementDesc"+row,
                               indentText);
        // example select with the decorations added so far
        SelectG indentSelect = makeExampleSelectG(row,label);
        // Row 5 adds indentation before the input and keeps the parenthesised hint and the
        // description.
        indentSelect.setIndent();
        indentSelect.setHint(hint,true);
        indentSelect.setDescription(desc);
        formElementExamples.setRow(row,
                                   new Gadget[]{indentDesc,indentSelect});
        ++row;
        

        /***********************************
          required.
          **********************************/
        // describe the change from the above example 
        Text[] requiredText = 
            {new Text(Text.Type.NORM,
                      "Make this input required. Make the additional call."),
             new Text(Text.Type.CODE,
                      "// Mark this input required.\n"+
                      "select.setRequired(true);\n"),
             };
        // Description cell for row 6.
        StringG requiredDesc = 
            Text.createStringG(getContext(),
                               getName()+"_formElementDesc"+row,
                               requiredText);
        // example select with the decorations added so far
        SelectG requiredSelect = makeExampleSelectG(row,label);
        // Row 6 marks the input required. The three calls after it carry over indentation, the
        // parenthesised hint and the description from rows 2, 4 and 5.
        requiredSelect.setRequired(true);

        // These carried-over calls repeat on each later row because every row starts from a new,
        // undecorated select.
        requiredSelect.setIndent();
        requiredSelect.setHint(hint,true);
        requiredSelect.setDescription(desc);
        formElementExamples.setRow(row,
                                   new Gadget[]{requiredDesc,
                                                requiredSelect});
        ++row;
        


        /**********************************
          title.
          **********************************/
        // describe the change from the above example 
        Text[] titleText = 
            {new Text(Text.Type.NORM,
                      "Give the input a tool tip, or hover text. Make the "+
                      "additional call."),
             new Text(Text.Type.CODE,
                      "// Give the input some hover text.\n"+
                      "select.setTitle(\"Hover Text\");\n"),
             };
        // Description cell for row 7.
        StringG titleDesc = 
            Text.createStringG(getContext(),
                               getName()+"_formElementDesc"+row,
                               titleText);
        // example select with the decorations added so far
        SelectG titleSelect = makeExampleSelectG(row,label);
        // Row 7 adds the hover text through setTitle, alongside the required, indent, hint and
        // description calls.
        titleSelect.setTitle(hover);
        titleSelect.setRequired(true);
        titleSelect.setIndent();
        titleSelect.setHint(hint,true);
        titleSelect.setDescription(desc);
        formElementExamples.setRow(row,
                                   new Gadget[]{titleDesc,titleSelect});
        ++row;

        /***********************************
          invalid.
          **********************************/
        // describe the change from the above example 
        Text[] invalidText = 
            {new Text(Text.Type.NORM,
                      "Invalidate this input. This indicates the user "+
                      "entered invalid data in this field."+
                      "  Make the additional call."),
             new Text(Text.Type.CODE,
                      "// Mark this input invalid.\n"+
                      "select.setInvalid(true);\n"),
             };
        // Description cell for row 8.
        StringG invalidDesc = 
            Text.createStringG(getContext(),
                               getName()+"_formElementDesc"+row,
                               invalidText);
        // example select with the decorations added so far
        SelectG invalidSelect = makeExampleSelectG(row,label);
        invalidSelect.setTitle(hover);
        invalidSelect.setRequired(true);
        // Row 8 adds the invalid mark and keeps the hover text, required flag, indent,
        // parenthesised hint and description.
        invalidSelect.setInvalid(true);
        invalidSelect.setIndent();
        invalidSelect.setHint(hint,true);
        invalidSelect.setDescription(desc);
        formElementExamples.setRow(row,
                                   new Gadget[]{invalidDesc,invalidSelect});
        ++row;

        /***********************************
          disabled.
          **********************************/
        // describe the change from the above example 
        Text[] disabledText = 
            {new Text(Text.Type.NORM,
                      "Set the input as disabled, This one cant be "+
                      "integrated with. Make the additional call."),
             new Text(Text.Type.CODE,
                      "// Disabling the input.\n"+
                      "select.setDisabled(true);\n"),
             };
        // Description cell for row 9.
        StringG disabledDesc = 
            Text.createStringG(getContext(),
                               getName()+"_formElementDesc"+row,
                               disabledText);
        // example select with the decorations added so far
        SelectG disabledSelect = makeExampleSelectG(row,label);
        // Row 9, the last row, adds setDisabled(true) on top of every decoration demonstrated
        // above.
        disabledSelect.setDisabled(true);
        disabledSelect.setTitle(hover);
        disabledSelect.setRequired(true);
        disabledSelect.setInvalid(true);
        disabledSelect.setIndent();
        disabledSelect.setHint(hint,true);
        disabledSelect.setDescription(desc);
        formElementExamples.setRow(row,
                                   new Gadget[]{disabledDesc,disabledSelect});
        // After this increment row is 10, the number of rows in the table.
        ++row;


        // Returned to makeFormElementMethodsSection, which places it in its last row.
        return formElementExamples;
    }


    /**
     * Make a layout of examples of all the derivatives of FormElementG to
     * show how they work in the browser.
     */
    private Gadget makeFormElementDerivatives()
    {
        // row is shared by the five examples below, ButtonG, CheckBoxG, TextEditG,
        // RadioButtonGroupG and SelectG. They land in rows 0 to 4, and their description StringGs
        // are named getName()+"_derivDesc0" to getName()+"_derivDesc4".
        int row = 0;

        // cells are one column for text and one for example
        LayoutG layout = 
            new LayoutG(getContext(),getName()+"_derivatives",2);
        // Adds a border="1" attribute to the table, as the methods table does.
        layout.addTableAttr("border","1");

        // make column 1 a quarter of the width
        layout.addColAttr(1,"width","25%");

        /***********************************
          ButtonG
          **********************************/
        // Describe ButtonGs
        Text[] buttonText = 
            {new Text(Text.Type.SMHEAD,"ButtonG"),
             new Text(Text.Type.NORM,
                      "Buttons are not as simple as they appear. Three "+
                      "pieces of data are required for a ButtonG: the text "+
                      "written on the button, a Type, and a Size."),
             new Text(Text.Type.NORM,
                      "ButtonGs should always be put inside a "+
                      "ButtonGroupG. A ButtonGroupG can contain one or more "+
                      "ButtonG.  ButtonGs default to being right justified, "+
                      "if they need to be on the left, the alignment can be"+
                      " changed with ButtonGroupG.setAlign(). Don't follow "+
                      "this example of putting different size ButtonGs in "+
                      "the same ButtonGroupG."),
             new Text(Text.Type.NORM,
                      "There are a number of Types of ButtonGs.  SUBMIT, "+
                      "CANCEL, and PREVIEW are all submit buttons causing "+
                      "the form to be submitted. HELP, IMAGE, and GENERIC "+
                      "are just buttons on the screen that rely on "+
                      "JavaScript to cause things to happen."),
             new Text(Text.Type.NORM,
                      "There are three sizes of ButtonGs:  PRIMARY, "+
                      "SECONDARY, and TERTIARY.  This matches with the GUIDO"+
                      " standard."),
             new Text(Text.Type.CODE, 
                      "ButtonG bigB = "+
                      "new ButtonG(context,getName()+\"_bigB\","+
                      "ButtonG.Type.GENERIC,\"\",\"Big\","+
                      "ButtonG.Size.PRIMARY);\n"+
                      "ButtonG middleB = "+
                      "new ButtonG(context,getName()+\"_midB\","+
                      "ButtonG.Type.GENERIC,\"\",\"Mid\","+
                      "ButtonG.Size.SECONDARY);\n"+
                      "ButtonG smallB = "+
                      "new ButtonG(context,getName()+\"_smallB\","+
                      "ButtonG.Type.GENERIC,\"\",\"Small\","+
                      "ButtonG.Size.TERTIARY);\n"+
                      "\n"+
                      "ButtonGroupG group = "+
                      "new ButtonGroupG(getContext(),"+
                      "getName()+\"_butGroup\");\n"+
                      "group.addButton(bigButton);\n"+
                      "group.addButton(middleButton);\n"+
                      "group.addButton(smallButton);\n"+
                      "\n"
                      )
             };
        // Description cell for row 0: a small heading, three paragraphs and the quoted
        // construction code.
        StringG buttonDesc = 
            Text.createStringG(getContext(),
                               getName()+"_derivDesc"+row,
                               buttonText);
        // create the buttons
        ButtonG bigButton = 
            new ButtonG(getContext(),getName()+"_bigName",
                        ButtonG.Type.GENERIC,"action","Big",
                        ButtonG.Size.PRIMARY);
        // The three buttons share the GENERIC Type and the "action" argument. They differ only in
        // name suffix, caption and Size, from PRIMARY through SECONDARY to TERTIARY, so the row
        // shows the three sizes side by side.
        ButtonG middleButton = 
            new ButtonG(getContext(),getName()+"_midName",
                        ButtonG.Type.GENERIC,"action","Mid",
                        ButtonG.Size.SECONDARY);
        ButtonG smallButton = 
            new ButtonG(getContext(),getName()+"_smallName",
                        ButtonG.Type.GENERIC,"action","small",
                        ButtonG.Size.TERTIARY);
        // put the buttons in the group
        ButtonGroupG group = new ButtonGroupG(getContext(),
                                              getName()+"_butGroup");
        // The buttons are added in size order, big to small. The group, not the separate buttons,
        // is what goes into the table cell.
        group.addButton(bigButton);
        group.addButton(middleButton);
        group.addButton(smallButton);
        // Sets LEFT alignment in place of the right-justified default described in the text, so
        // the group sits at the left of its cell.
        group.setAlign(Gadget.Alignment.LEFT);
        // Put the description and button group in a row for display
        layout.setRow(row,new Gadget[]{buttonDesc,group});
        // row becomes 1 for the check box example.
        ++row;

        /***********************************
          CheckBoxG
          **********************************/
        // Describe CheckBoxGs
        Text[] checkboxText = 
            {new Text(Text.Type.SMHEAD,"CheckBoxG"),
             new Text(Text.Type.NORM,
                      "CheckBoxes are simple. They have a "+
                      "label and a checkable box."),
             new Text(Text.Type.CODE, 
                      "CheckBoxG first = "+
                      "new CheckBoxG(getContext(),"+
                      "getName()+\"_checkFirst\",\"First\");\n"+
                      "CheckBoxG second = "+
                      "new CheckBoxG(getContext(),"+
                      "getName()+\"_checkSecond\",\"Second\");\n"+
                      "\n"+
                      "// Combine checkboxes in a StringG so they can be" +
                      " put in one spot in the LayoutG.\n"+
                      "StringG checkCombine = "+
                      "new StringG(getContext(),"+
                      "getName()+\"_checkCombine\","+
                      "first);\n"+
                      "checkCombine.append(second);\n"+
                      "\n"
                      )
             };
        // Description cell for row 1.
        StringG checkboxDesc = 
            Text.createStringG(getContext(),
                               getName()+"_derivDesc"+row,
                               checkboxText);
        // create the check boxes
        CheckBoxG first = 
            new CheckBoxG(getContext(),getName()+"_checkFirst","First");
        // Each check box gets its own name suffix, _checkFirst and _checkSecond, and its own
        // label.
        CheckBoxG second = 
            new CheckBoxG(getContext(),getName()+"_checkSecond","Second");
        // combine the check boxes
        StringG checkCombine = 
            new StringG(getContext(),getName()+"_checkCombine",first);
        // setRow takes one Gadget per column, so the second check box is appended to a StringG
        // that starts with the first. That StringG then fills the example column on its own.
        checkCombine.append(second);
        // Put the description and check boxes in a row for display
        layout.setRow(row,new Gadget[]{checkboxDesc,checkCombine});
        // row becomes 2 for the text edit example.
        ++row;

        /***********************************
          TextEditG
          **********************************/
        // Describe TextEditGs
        Text[] tEditText = 
            {new Text(Text.Type.SMHEAD,"TextEditG"),
             new Text(Text.Type.NORM,
                      "TextEditGs have a "+
                      "label and a checkable box."),
             new Text(Text.Type.CODE, 
                      "final int size = 5;\n"+
                      "final int maxChars = 10;\n"+
                      "TextEditG edit = "+
                      "new TextEditG(getContext(),"+
                      "getName()+\"_textEdit\",\"Text Edit\",size,maxChars);\n"+
                      "\n"
                      )
             };
        // Description cell for row 2.
        StringG tEditDesc = 
            Text.createStringG(getContext(),
                               getName()+"_derivDesc"+row,
                               tEditText);
        // create the text edit
        final int size = 5;
        // size 5 and maxChars 10 are the values quoted in the snippet. They follow the label in
        // the constructor call, in that order.
        final int maxChars = 10;
        // Placed directly in the example column; a single gadget needs no wrapping StringG.
        TextEditG edit = 
            new TextEditG(getContext(),getName()+"_textEdit","Text Edit",
                          size,maxChars);
        // Put the description and TextEditG in a row for display
        layout.setRow(row,new Gadget[]{tEditDesc,edit});
        // row becomes 3 for the radio button example, which has two demonstrations in one cell.
        ++row;

        /***********************************
          RadioButtonGroupG
          **********************************/
        // Describe RadioButtonGroupGs
        Text[] rbgText = 
            {new Text(Text.Type.SMHEAD,"RadioButtonGroupG"),
             new Text(Text.Type.NORM,
                      "RadioButtonGroupG supports both putting a group of "+
                      "RadioButtons in one spot, or emitting each "+
                      "RadioButton in a different location. The simplest is "+
                      "emitting the Group of RadioButtons as a unit."),
             new Text(Text.Type.CODE, 
                      "// Create and populate the together group.\n"+
                      "RadioButtonGroupG radioTogether ="+
                      " new RadioButtonGroupG(getContext(),"+
                      "getName()+\"_radioTogether\",\"Label\",false);\n"+
                      "// Create the Buttons in the Group\n"+
                      "radioTogether.newButton(\"first\",\"1\",\"one\");\n"+
                      "radioTogether.newButton(\"second\",\"2\",\"two\");\n"+
                      "\n"+
                      "\n"
                      ),
             new Text(Text.Type.NORM,
                      "Many times a developer needs a "+
                      "RadioButtonGroupGs buttons to be distributed about "+
                      "the page, not all in a group.  RadioButtonGroupG "+
                      "supports this functionality.  The method newButton() "+
                      "used above to populate the group also emits the "+
                      "Button that was generated.  To place the buttons "+
                      "around the page, capture them when calling "+
                      "newButton(), and put them anywhere a Gadget can be "+
                      "put.  They will continue to work as a group, without "+
                      "being grouped together."),
             new Text(Text.Type.CODE, 
                      "// Create and populate the apart group.\n"+
                      "RadioButtonGroupG radioApart ="+
                      " new RadioButtonGroupG(getContext(),"+
                      "getName()+\"_radioApart\");\n"+
                      "Gadget A = "+
                      "radioApart.newButton(\"first\",\"1\",\"one\");\n"+
                      "Gadget B = "+
                      "radioApart.newButton(\"second\",\"2\",\"two\");\n"+
                      "\n"+
                      "StringG apartString = "+
                      "new StringG(getContext(),"+
                      "getName()+ \"_rbgApartString\",\"\");\n"+
                      "apartString.append("+
                      "\"Do you prefer RadioButtonGroups presented together "+
                      "\");\n"+
                      "apartString.append(A);\n"+
                      "apartString.append("+
                      "\", or do you prefer them presented apart?\");\n"+
                      "apartString.append(B);\n"+
                      "\n"
                      )
             };
        // Description cell for row 3, holding two prose entries and two code snippets, one for
        // each way of placing radio buttons.
        StringG rbgDesc = 
            Text.createStringG(getContext(),
                               getName()+"_derivDesc"+row,
                               rbgText);
        // create the RadioButtonGroupG
        RadioButtonGroupG radioTogether = 
            new RadioButtonGroupG(getContext(),
                                  getName()+"_radioTogether","Label",false);
        // The return values of newButton are ignored here, because the whole radioTogether group
        // is placed as a unit at the start of rbgString.
        radioTogether.newButton("first","1","one"); // first button
        radioTogether.newButton("second","2","two"); // second button
        // collect both examples in one StringG for display
        StringG rbgString = new StringG(getContext(),
                                        getName()+"_rbgString",
                                        radioTogether);
        // separate the together and apart examples
        rbgString.append(new HrG(getContext(),getName()+"_rbgHR"));
        // radioApart uses the two-argument constructor and is never placed on the page itself;
        // only the buttons that newButton returns are.
        RadioButtonGroupG radioApart = 
            new RadioButtonGroupG(getContext(),
                                  getName()+"_radioApart");

        // A and B hold the button gadgets that newButton returns, which lets them be put inside
        // running text below.
        Gadget A = radioApart.newButton("first","1","one"); // first button
        Gadget B = radioApart.newButton("second","2","two"); // second button
        // Starts empty and is built by alternating appends: text, A, text, B. Each radio button
        // therefore follows its own fragment of the question.
        StringG apartString = new StringG(getContext(),
                                          getName()+"_rbgApartString","");
        apartString.append("Do you prefer RadioButtonGroups presented " +
                           "together ");
        apartString.append(A);
        apartString.append(", or do you prefer them presented apart?");
        apartString.append(B);
        // rbgString now holds the grouped buttons, a rule, then the sentence with the separate
        // buttons, and serves as the single gadget for the example column.
        rbgString.append(apartString);
        // Put the description and RadioButtonGroupGs in a row for display
        layout.setRow(row,new Gadget[]{rbgDesc,rbgString});
        // row becomes 4 for the SelectG example.
        ++row;


        /***********************************
          SelectG
          **********************************/
        // Describe SelectGs
        Text[] selectText = 
            {new Text(Text.Type.SMHEAD,"SelectG"),
             new Text(Text.Type.NORM,
                      "SelectG corresponds to HTML's <select> tag, which "+
                      "is used for both select boxes and dropdown "+
                      "selection.  It lists a number of options and the "+
                      "user can pick one of them by clicking. Not much "+
                      "code is required to define a simple SelectG."),
             new Text(Text.Type.NORM,
                      "SelectGs supports both dropdown lists style and "+
                      "scrolling select. First is a dropdown list."),
             new Text(Text.Type.CODE, 
                      "\n"+
                      "SelectG dropSelect = "+
                      "new SelectG(getContext(),"+
                      "getName()+\"_deriveSelect\",\"Label\",1);\n"+
                      "dropSelect.addOption(\"Apple\",\"red fruit\");\n"+
                      "dropSelect.addOption(\"Banana\",\"yellow fruit\");\n"+
                      "dropSelect.addOption(\"Brocolli\",\"green vegtable\");\n"+
                      "dropSelect.addOption(\"Carrot\",\"orange vegtable\");\n"+

                      "\n"+
                      "\n"
                      ),
             new Text(Text.Type.NORM,
                      "To have a scrolling list style SelectG only requires "+
                      "changing the size parameter to be greater then 1. "+
                      "Also the list can be switched from single-select to "+
                      "multi-select, by supplying true to the optional last "+
                      "parameter. Multi-select doesn't work with the dropdown"+
                      " list style of SelectGs."),
             new Text(Text.Type.CODE, 
                      "\n"+
                      "SelectG scrollSelect = "+
                      "new SelectG(getContext(),"+
                      "getName()+\"_deriveSelect\",\"Label\",3,true);\n"+
                      "scrollSelect.addOption(\"Apple\",\"red fruit\");\n"+
                      "scrollSelect.addOption(\"Banana\",\"yellow fruit\");\n"+
                      "scrollSelect.addOption(\"Brocolli\",\"green vegtable\");\n"+
                      "scrollSelect.addOption(\"Carrot\",\"orange vegtable\");\n"+
                      "\n"+
                      "\n"
                      )
             };
        // Description cell for row 4.
        StringG selectDesc = 
            Text.createStringG(getContext(),
                               getName()+"_derivDesc"+row,
                               selectText);
        // create the drop list SelectG
        SelectG dropSelect = 
            new SelectG(getContext(),
                        getName()+"_dropSelect","Label",1);
        // The dropdown is built with size 1. Both SelectGs get the same four options in the same
        // order, so the two styles can be compared directly.
        dropSelect.addOption("Apple","red fruit");
        dropSelect.addOption("Banana","yellow fruit");
        dropSelect.addOption("Brocolli","green vegtable");
        dropSelect.addOption("Carrot","orange vegtable");
        // collect both SelectGs in one StringG for display
        StringG selectString = new StringG(getContext(),
                                           getName()+"_selectString",
                                           dropSelect);
        // put select Gs on different lines
        selectString.append(new HrG(getContext(),getName()+"_selectHR1"));
        // create the scroll SelectG
        SelectG scrollSelect = 
            new SelectG(getContext(),
                        getName()+"_scrollSelect","Label",3,true);
        // A size of 3 and the trailing true give the scrolling multi-select variant described in
        // the text. Its name suffix, _scrollSelect, differs from the dropdown's _dropSelect.
        scrollSelect.addOption("Apple","red fruit");
        scrollSelect.addOption("Banana","yellow fruit");
        scrollSelect.addOption("Brocolli","green vegtable");
        scrollSelect.addOption("Carrot","orange vegtable");
        // Appended after the rule, so the dropdown and the scrolling list appear on separate lines
        // in one cell.
        selectString.append(scrollSelect);
        // Row 4 is the last row; after the increment below, row equals 5, the table's row count.
        layout.setRow(row,new Gadget[]{selectDesc,selectString});
        ++row;


        // Returned to makeFormElementsDerivativesSection, which places this table in its row 1
        // under the introductory text.
        return layout;
    }

}
