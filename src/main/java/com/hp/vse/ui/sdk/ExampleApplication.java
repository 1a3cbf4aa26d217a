/*
 * Builds a one-column demonstration page of a title, a menu bar read from a properties resource, a
 * scrolling text description, a scrolling interactive area and a table of links. The interactive
 * area pairs a read-only Table Buffer with a user input field. A client-side notifier copies the
 * input into the buffer, guarded by a threshold check and a confirmation dialog. On each build the
 * page reads the posted buffer and the two checkboxes through the Context, sizes the checked
 * tables from the buffer, and keeps each table's row count in a hidden input.
 * TableSizingParameters reads the same posted values by their shared names without building the
 * page.
 */
package com.hp.vse.ui.sdk;

import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.actions.GoToAction;
import com.hp.vse.ui.actions.ParameterAction;
import com.hp.vse.ui.actions.Parameters;
import com.hp.vse.ui.actionviews.ActionView;
import com.hp.vse.ui.conditions.Condition;
import com.hp.vse.ui.conditions.Confirmation;
import com.hp.vse.ui.glib.ButtonG;
import com.hp.vse.ui.glib.ButtonGroupG;
import com.hp.vse.ui.glib.CheckBoxG;
import com.hp.vse.ui.glib.ColumnTableG;
import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.DetailTableG;
import com.hp.vse.ui.glib.Gadget;
import com.hp.vse.ui.glib.GlibSession;
import com.hp.vse.ui.glib.HiddenInputG;
import com.hp.vse.ui.glib.LayoutG;
import com.hp.vse.ui.glib.LinkG;
import com.hp.vse.ui.glib.MenuBarG;
import com.hp.vse.ui.glib.MenuManager;
import com.hp.vse.ui.glib.NotifierButtonG;
import com.hp.vse.ui.glib.PageG;
import com.hp.vse.ui.glib.PageTitleG;
import com.hp.vse.ui.glib.ScrollableRegionG;
import com.hp.vse.ui.glib.StringG;
import com.hp.vse.ui.glib.TextEditG;
import com.hp.vse.ui.notifiers.ActionNotifier;
import com.hp.vse.ui.notifiers.ConditionalNotifier;
import com.hp.vse.ui.notifiers.Notifier;

import java.io.IOException;

/**
 * This class provides a template for errors, background info,
 * interactions between gadgets, referencing state through hidden inputs,
 * scrolling regions, application of action and linking to action.
 */
public class ExampleApplication extends LayoutG
{
    /**
     * Name of the Table Buffer text edit. TableSizingParameters reads the posted value under this
     * same name, so the gadget and the reader must keep using this one constant.
     */
    public static final String TABLE_BUFFER_NAME = "TableBufferID";
    public static final String LEFT_CHECKED_NAME = "LeftCheckedID";
    public static final String RIGHT_CHECKED_NAME = "RightCheckedID";
    
    public ExampleApplication(Context context, String name)
    {
        // The last argument gives this layout a single column, so every section below goes into
        // column 0 of its own row.
        super(context, name, 1);
        
        // idx for where next item should be when added
        int row = 0;
        PageTitleG title = new PageTitleG(context, name + "_title", "Example Application");
        
        String[] typeArray = new String[] {
            "itemOne",
            "itemTwo"
        };
        MenuBarG menuBar = MenuManager.create(getContext(), "com/hp/vse/ui/sdk/menu.properties", typeArray);
        
        // Each setCell uses row++ so the sections stack in call order: title, menu bar,
        // description, application, links, then the bottom spacer. Reordering these calls reorders
        // the page.
        this.setCell(row++, 0, title);
        this.setCell(row++, 0, menuBar);
        this.setCell(row++, 0, createDescription());
        this.setCell(row++, 0, createApplication());
        this.setCell(row++, 0, createLinksSection());
        this.setCell(row++, 0, new GenericG(getContext(), getName() + "_bottomExtraSpace", "br", ""));
    }
    
    /**
     * Create the description box.
     * @return The widget representing the description box.
     */
    private Gadget createDescription()
    {
        // Each Text pairs a style (NORM for body, HEAD and SMHEAD for headings) with its string.
        // Text.createStringG later turns each array into one StringG.
        Text[] backgroundText =
        {
            new Text(Text.Type.NORM, ""),
            new Text(Text.Type.HEAD, "Background"),
            new Text(Text.Type.NORM, "The intent of this page is to create an interactive page using gadgets," +
                    " and to introduce the new concepts of Notifiers, Conditionals, and Actions."),
            new Text(Text.Type.NORM, ""),                             
            new Text(Text.Type.NORM, "")
        };
        
        Text[] conceptsText =
        {
            // Server side handling of data
            new Text(Text.Type.HEAD, "Concepts"),
            new Text(Text.Type.SMHEAD, "Server side handling of user entered data:"),
            new Text(Text.Type.NORM, "Data can be gathered from the user with FormElements." +
                    " On the server, data entered in FormElements must be retrieved from them." +
                    "  FormElements are aware of the user entered value and can be queried after they are constructed." +
                    " Alternately, the value can be queried through a static method without constructing the object." +
                    " This allows getting page values without reconstructing the page."),
            new Text(Text.Type.NORM, "In this example, text data read from the TableBuffer" +
                    " on the server side determines table size." +
                    " State of the CheckBoxes is read to determine what table the TableBuffers value applies to."),
            new Text(Text.Type.NORM, "Any checked table is set to have the same number of rows as the number entered." +
                    "  If a non-number is entered, this causes an error." +
                    "  If the copied value is greater than the threshold, it requires user validation."),

            // Hidden Inputs for state memory
            new Text(Text.Type.SMHEAD, "Retaining state data between calls through HiddenInputGs:"),
            new Text(Text.Type.NORM, "Gadgets are recreated each time a page is posted, so they can't store state. In order for tables to retain" +
                    " size information during posts, they store their current size in hidden inputs, through HiddenInputGs."),
            new Text(Text.Type.NORM, "In this example, the size of the two tables are retained in Hidden Inputs." + 
                    "  Since no table data is returned when a page is posted, the data must be retained somewhere else." + 
                    "  Size data can be stored in Hidden inputs"),
            
            // Error handling through setError.
            new Text(Text.Type.SMHEAD, "Server to Client Error handling:"),
            new Text(Text.Type.NORM, "When a problem is encountered at the server, an error message can be set, and the current page re-posted." +
                    "  This mechanism works for any errors detected at the server; however, setting an error during a populator doesn't work."),
            new Text(Text.Type.NORM, "When a non-Integer is in the TableBuffer, and an attempt is made to resize the tables," +
                    " it is logged as an error.  This happens in two ways:" +
                    "  first, an error is set, causing a message to be displayed at the top of the screen." +
                    "  Second, the TableBuffer is marked as invalid, causing it's label to highlight. "),

            // Notification behavior
            new Text(Text.Type.SMHEAD, "Notifiers:"),
            new Text(Text.Type.NORM, "Notifier objects encapsulate a JavaScript" + 
                    " statement, which is executed on the client. A Notifier, used when" + 
                    " interacting with one part of the UI, causes a change to another part; for example," + 
                    " making a selection will enable menu items, or clicking a checkbox will enable other controls in a dialog."),
            new Text(Text.Type.NORM, "Here a notifier is responsible for copying the users input, from the user's entry field to the TableBuffer." + 
            "  The Notifier is triggered by clicking the Copy button."),
            
            // Conditionals
            new Text(Text.Type.SMHEAD, "Conditionals:"),
            new Text(Text.Type.NORM, "Like Notifiers, Conditional encapsulate javascript, which executes on the client side." + 
                    " Unlike Notifiers, the purpose of Conditionals is to make decisions, not change things." +
                    " Conditionals represent if and  if/else constructs.  The Conditional is plugged into a ConditionalNotifier, " +
                    "this results in a Notifier whose execution is determined by the Conditional. Like Notifiers, Conditionals do "),
            new Text(Text.Type.NORM, "There are two Conditionals in this example, both tied to the Copy button's Notifier." + 
                    "  The first checks if the value to be copied is greater than a threshold. " +
                    "If the value is greater than the threshold, the second Conditional is triggered, which asks if the user is" +
                    " sure about using such a large value.")
        };
        
        Text[] instructionsText =
        {
            // How to use
            // End user instructions
            new Text(Text.Type.HEAD, "What does this do?"),
            new Text(Text.Type.NORM, "This \"application\" does nothing useful except show how to use and integrate a number" +
            " of the GLIB components."),
            new Text(Text.Type.SMHEAD, "How to use"),
            new Text(Text.Type.NORM, "A user's goal, when using this \"application\"," +
                    " is to set the sizes of the two tables below to the desired size." +
                    "   "),
            new Text(Text.Type.NORM, "When the \"Resize Table(s)\" button is pushed, it will change the size of the checked tables" +
                " to the size specified in the \"Table Buffer\"." + 
                " (This demonstrates reading and responding to user input at the server.  The server detects" +
                " the value of the CheckBoxes and \"Table Buffer\", and creates new tables accordingly.)"),
            new Text(Text.Type.NORM, "The user can not directly change the value in \"Table Buffer\"." +
            " Instead, the user must enter the desired size into \"User Input\", then use the \"Copy\" button to copy the " +
            "value to \"Table Buffer\". On the client side, the value is checked to see if it exceeds a threshold. " +
            "If it exceeds the threshold the copy requires user confirmation." +
            " (This demonstrates inputs on the client interacting through the use of Notifiers, and modifying" +
            " execution of Notifiers through Conditionals.)"),
        };

        Text[] gadgetsText =
        {
            // New Gadgets
            new Text(Text.Type.HEAD, "New Gadgets?"),
            new Text(Text.Type.SMHEAD, "ScrollableRegionG"),
            new Text(Text.Type.NORM, "ScrollableRegionG allows specification of a certain area on" +
                    " the screen being reserved for the contained Gadget." +
                    "  If the Gadget uses more vertical space than is reserved," +
                    " a scroll bar can be used to see the rest of the contents." +
                    "  On this page, the Text is all in one ScrollableRegion, and the Example is in another."),
            new Text(Text.Type.SMHEAD, "ColumnTableG"),
            new Text(Text.Type.NORM, "ColumnTableG is the general purpose table for displaying data that " + 
                    "should appear as a table. It has many more capabilities than shown here, as any cell " +
                    "can contain any Object. For non-Gadgets the toString() method is called."),
            new Text(Text.Type.SMHEAD, "NotifierButtonG"),
            new Text(Text.Type.NORM, "NotifierButtonG is derived from ButtonG." + 
                    "  It simplifies having a button which triggers a notifier." + 
                    "  However, ButtonG has both a appendClickNotifier() as well as a prependClickNotifier() method." + 
                    "  Using NotifierButtonG is easier."),
            new Text(Text.Type.SMHEAD, "Read Only TextEditG"),
            new Text(Text.Type.NORM, "This isn't a new Gadget, TextEditG was already discussed." +
            " However, it is interesting to see a ReadOnly TextEdit."),
        };
        
        // Create the StringG with all the text.
        
        // Destination for the screen description
        StringG intro =
            Text.createStringG(getContext(), getName() + "_introString", backgroundText);
        StringG concepts =
            Text.createStringG(getContext(), getName() + "_conceptString", conceptsText);
        StringG instructions =
            Text.createStringG(getContext(), getName() + "_instructionString", instructionsText);
        StringG gadgets =
            Text.createStringG(getContext(), getName() + "_gadgetString", gadgetsText);
        // The other three StringGs are appended to intro in this order, so one scroll region shows
        // background, concepts, instructions and then gadgets.
        intro.append(concepts);
        intro.append(instructions);
        intro.append(gadgets);
        
        // Make a tall skinny Text box:
        Gadget textRegion = new ScrollableRegionG(getContext(), getName() +
                "_textRegion", intro, 300);
        
        // The same 300 is passed for the application region in createApplication, so the two
        // scrolling panes are sized alike.
        return textRegion;
    }
    
    /**
     * Creates the entire application.
     * @return A scrolling region with the center section of the screen, which is the most interesting
     * from a reference standpoint.
     */
    private Gadget createApplication()
    {
        // outerRow is the next free row of outerLayout. The top controls take row 0 and the pair
        // of tables takes row 1.
        int outerRow = 0;
        LayoutG outerLayout = new LayoutG(getContext(), getName() + "_appOuterLayout", 1);
        // These are passed as attributes of the generated table: padding, a visible border and 60%
        // of the available width.
        outerLayout.addTableAttr("cellpadding", "8");
        outerLayout.addTableAttr("border", "1");
        outerLayout.addTableAttr("width", "60%");
        
        // numRows stays 0 when the buffer is absent or empty, becomes the parsed value otherwise,
        // or -1 if parsing fails. With 0 and a checked box, createTableCheckAndHidden stores 0, so
        // that table is reset to no rows.
        int numRows = 0;
        // Three columns. Row 0 holds the user input, the buffer and the copy button. Row 1 holds
        // the purchase link, the action button and the submit button.
        LayoutG topLayout = new LayoutG(getContext(), getName() + "_appBotLayout", 3);
        topLayout.addTableAttr("cellpadding", "8");
        
        // Define destination and source.  Then create a Notifier describing the action.
        String sourceTEName = getName() + "_sourceTE";
        String copyButtonName = getName() + "_copyButton";
        
        final TextEditG sourceTE = new TextEditG(getContext(), sourceTEName, "Enter number of rows", 5, 5);
        sourceTE.setDescription("User Input");
        
        // The buffer is named by TABLE_BUFFER_NAME rather than getName(), so static lookups such
        // as Gadget.get and TableSizingParameters.getNumRows can find its posted value without the
        // page instance. It is display-only, so the Copy button is the only way to fill it.
        TextEditG destTE = new TextEditG(getContext(), TABLE_BUFFER_NAME, "Copy number of rows", 5, 5);
        destTE.setDisplayOnly(true);
        destTE.setDescription("Table Buffer");
        
        // Grab some data from the users.
        
        final int largeTable = 50;
        // With largeTable 50, entering 60 runs a confirmation before the copy, while entering 20
        // copies at once. The comparison runs in the browser, not on the server.
        Notifier copyIfSmallOrSure = createCopyIfSmallOrSureNotifier(sourceTE.getName(), destTE.getName(), largeTable);
        
        NotifierButtonG copyButton = new NotifierButtonG(getContext(), copyButtonName, "Copy", copyIfSmallOrSure);
        
        ButtonGroupG copyButtonWrapper = new ButtonGroupG(getContext(), copyButton.getName() + "_wrapper");
        copyButtonWrapper.addButton(copyButton);
        
        // Create a Notifier to automatically submit the form!
        TableSizingParameterAction anAction = new TableSizingParameterAction();
        
        // The ActionNotifier emits the client script for anAction. The action's perform, further
        // down, only reads the buffer value on the server.
        ActionNotifier actionNotifier = new ActionNotifier(anAction);
        NotifierButtonG actionButton = new NotifierButtonG(getContext(), getName() + "_submitButton", "ActionNotifier submit", actionNotifier);
        ButtonGroupG actionButtonWrapper = new ButtonGroupG(getContext(), actionButton.getName() + "_wrapper");
        actionButtonWrapper.addButton(actionButton);
        
        // Detect the state of destTE, and validate
        try
        {
            // Gadget.get looks the value up in the Context by name, so it returns what the
            // previous request posted for the buffer, independent of the destTE just built.
            String destString = Gadget.get(getContext(), destTE.getName());
            
            // A null or empty value means nothing has been copied yet, and numRows keeps its
            // initial 0.
            if (destString != null && ! "".equals(destString))
            {
                numRows = Integer.parseInt(destString);
            }
        }
        catch (NumberFormatException e)
        {
            // For a value such as "abc", an error message is added to the context for display, and
            // setInvalid highlights the buffer's label.
            System.out.println("Setting error: " + e.toString());
            getContext().addError("The Table Buffer does not hold a number of rows.");
            destTE.setInvalid(true);
            // No table takes a size from the Table Buffer.
            numRows = -1;
        }

        // Create a button to submit all actions
        Notifier submitNotifier = new Notifier()
        {
            // The anonymous notifier emits only the page's form-submit command, so clicking Apply
            // Changes posts the form with the buffer, checkboxes and hidden inputs.
            public String emit()
            {
                return PageG.getFormSubmitCommand();
            }
        };
        
        ButtonG submit = new NotifierButtonG(getContext(), getName() + "_submit", "Apply Changes", submitNotifier);
        ButtonGroupG submitWrapper = new ButtonGroupG(getContext(), submit.getName() + "_wrapper");
        submitWrapper.addButton(submit);
        
        // Built the same way as the entries in createLinksSection: a GoToAction inside an
        // ActionView, named with this gadget's name plus "_purchaseLink".
        LinkG purchaseLink =
            createActionBasedLink("http://shop.example", "Purchase", "This is shareware ;) support the developer!!", "_purchaseLink");
        
        // Lay out all the gadgets
        topLayout.setRow(0, new Gadget[] { sourceTE, destTE, copyButtonWrapper });
        topLayout.setCell(1, 0, purchaseLink);
        topLayout.setCell(1, 1, actionButtonWrapper);
        topLayout.setCell(1, 2, submitWrapper);
        
        // Add the TopLayout to the main layout.
        outerLayout.setCell(outerRow++, 0, topLayout);
        
        // Create the bottom section.
        LayoutG botLayout = new LayoutG(getContext(), getName() + "_appTopLayout", 2);
        botLayout.addTableAttr("cellpadding", "8");
        botLayout.addTableAttr("border", "1");
        
        // Now the table, to be duplicated and plopped into the left and right:
        botLayout.addRowAttr(1, "valign", Gadget.Alignment.TOP.toString());
        
        // Each call returns {table, checkbox, hidden input}. The checkboxes go in row 0 above
        // their tables in row 1, and the hidden inputs are left out of the layout.
        Gadget[] leftGroup = createTableCheckAndHidden(getName(), 0, numRows);
        Gadget[] rightGroup = createTableCheckAndHidden(getName(), 1, numRows);
        botLayout.setCell(0, 0, leftGroup[1]);
        botLayout.setCell(0, 1, rightGroup[1]);
        botLayout.setCell(1, 0, leftGroup[0]);
        botLayout.setCell(1, 1, rightGroup[0]);
        
        // Set the bottom section.
        outerLayout.setCell(outerRow++, 0, botLayout);
        
        //  Create a wrapper, to put the hidden gadgets inside of
        StringG applicationWrapper = new StringG(getContext(), getName() + "_applicationWrapper", outerLayout);
        // The hidden inputs are appended after the layout inside the wrapper, so they are rendered
        // with the application without taking a table cell.
        applicationWrapper.append(leftGroup[2]);
        applicationWrapper.append(rightGroup[2]);
        return new ScrollableRegionG(getContext(), getName() + "_applicationRegion", applicationWrapper, 300);
    }
    
    /**
     * Nests two ConditionalNotifiers. The outer one tests source > threshold and runs copyIfSure
     * when the test holds, and doCopy otherwise. copyIfSure runs doCopy only when the confirmation
     * is accepted. The same doCopy instance serves both branches.
     */
    public Notifier createCopyIfSmallOrSureNotifier(String sourceName, String destinationName, int threshhold)
    {
        Notifier doCopy = new CopyNotifier(sourceName, destinationName);
        Condition confirmation =
            new Confirmation("You entered a value greater then " + threshhold + " are you sure you want the table this big?");
        // The left side is JavaScript that reads the source field and the right side is the
        // threshold as a literal. For a page named "app" with threshold 50, this emits
        // getValue('app_sourceTE') > 50.
        Condition greaterThen =
            new GreaterThen("getValue('" + sourceName + "')", Integer.toString(threshhold));
        
        Notifier copyIfSure = new ConditionalNotifier(confirmation, doCopy);
        Notifier copyIfSmallOrSure = new ConditionalNotifier(greaterThen, copyIfSure, doCopy);
        return copyIfSmallOrSure;
    }
    
    /**
     * Create a table, a checkbox to say if we should change or retain this tables row count and a hidden gadget to remember the
     * size between posts.
     * @param name The base name of all gadgets being created.
     * @param setNum which of the two widgets is being created - used to vary gadget names.
     * @param requestedNumRows The row count to apply when the checkbox is selected; a negative count
     * keeps the stored size.
     * @return In order:  The table, the checkbox, and the hidden input in an array.
     */
    private Gadget[] createTableCheckAndHidden(String name, int setNum, int requestedNumRows)
    {
        // The prefix joins the page name and the set number, for example "app0" and "app1",
        // keeping the table and hidden-input names distinct. The checkbox uses getCheckName
        // instead, so it can be looked up without the page name.
        String prefix = name + setNum;
        CheckBoxG check = new CheckBoxG(getContext(), getCheckName(setNum), "Apply row number to this table.");
        ColumnTableG table = new ColumnTableG(getContext(), prefix + "_table", 2);
        table.setTableHeaders(new String[] { "row", "2*row+1" });
        
        // "0" is the initial value. It is parsed below whenever the table keeps its stored size
        // instead of taking the requested one.
        HiddenInputG hidden = new HiddenInputG(getContext(), prefix + "_hidden", "0");
        int numRows = requestedNumRows;
        // Example: with the box checked and requestedNumRows 7, "7" is stored and 7 rows are
        // built. With the box unchecked, or with -1 after a parse error, the hidden value is
        // parsed instead, so the table keeps the size it had.
        if (check.getSelected() && requestedNumRows >= 0)
        {
            hidden.setValue(Integer.toString(requestedNumRows));
        }
        else
        {
            numRows = Integer.parseInt(hidden.getValue());
        }

        // Row i shows i and 2*i+1, so with 3 rows the second column reads 1, 3, 5. A count of zero
        // leaves only the headers.
        for (int i = 0; i < numRows; i++)
        {
            table.addRow(new Object[] { new Integer(i), new Integer(2 * i + 1) });
        }
        
        // The order is relied on by createApplication: index 0 is the table, 1 the checkbox and 2
        // the hidden input.
        return new Gadget[] { table, check, hidden };
    }
    
    /**
     * The name depends only on the index, not on the page name, so the static CheckBoxG.isSelected
     * calls in TableSizingParameters find the left box at 0 and the right box at 1 with no page
     * instance.
     */
    public static String getCheckName(int index)
    {
        return "TABLE_CONTROL_CHECK" + index;
    }
    
    /**
     * Emits an assignment that copies the source field's value into the destination element's
     * value, for example document.getElementById('TableBufferID').value=getValue('app_sourceTE');.
     * The destination is addressed by element id and the source through getValue.
     */
    private static class CopyNotifier implements Notifier
    {
        private final String source;
        private final String destination;
        
        public CopyNotifier(String src, String dest)
        {
            source = src;
            destination = dest;
        }
        
        public String emit()
        {
            String valueOfSource = "getValue('" + source + "')";
            
            String referenceToDest = "document.getElementById('" + destination + "').value";
            return referenceToDest + "=" + valueOfSource + ";";
        }
    }
    
    /**
     * Emits the raw text lhs > rhs with no parentheses or quoting, so both arguments must already
     * be JavaScript expressions, such as a getValue call and a number.
     */
    private static class GreaterThen implements Condition
    {
        private final String lhs;
        private final String rhs;
        
        public GreaterThen(String leftHandSide, String rightHandSide)
        {
            lhs = leftHandSide;
            rhs = rightHandSide;
        }
        
        public String emit()
        {
            return lhs + " > " + rhs;
        }
    }
    
    /**
     * Create a table of links to related documentation.
     * @return The table of links.
     */
    private Gadget createLinksSection()
    {
        // Each addRow pairs a label in the first column with a link. Each link's name is this
        // gadget's name plus the given suffix, so each suffix must differ to keep the names
        // distinct.
        DetailTableG links = new DetailTableG(getContext(), getName() + "_linksTable");
        
        links.addRow("See who owns the GLIB classes",
            createActionBasedLink("http://wiki.example/udcwiki/index.php/GadgetDashboard",
            "GLIB class owners",
            "See who owns the GLIB classes",
            "_owners"));
        links.addRow("See javadocs for Gadgets",
            createActionBasedLink("http://docs.example/projects/vsemgr/neo_srcdoc/javadoc/com/hp/vse/ui/glib/package-frame.html",
            "GLIB gadget javadocs",
            "See javadocs for Actions",
            "_gadgets"));
        links.addRow("See javadocs for Actions",
            createActionBasedLink("http://docs.example/projects/vsemgr/neo_srcdoc/javadoc/com/hp/vse/ui/actions/package-frame.html",
            "actions javadoc",
            "See javadocs for Actions",
            "_actions"));
        links.addRow("See javadocs for Notifiers",
            createActionBasedLink("http://docs.example/projects/vsemgr/neo_srcdoc/javadoc/com/hp/vse/ui/notifiers/package-frame.html",
            "notifiers javadoc",
            "See javadocs for Notifiers",
            "_notifiers"));
        return links;
    }
    
    /**
     * Create a link to the associated location for the page.
     * @param url The URL to visit
     * @param label What the user sees
     * @param description What to use as a description (the tooltip text)
     * @param ending What to append to the name.
     * @return A LinkG which goes to that URL based on object.
     */
    private LinkG createActionBasedLink(String url, String label, String description, String ending)
    {
        // The URL is wrapped in a GoToAction inside an ActionView that carries the label and the
        // tooltip text. The LinkG is named from this gadget's name plus ending.
        ActionView actionView = createGoToActionView(url, label, description);
        return new LinkG(getContext(), getName() + ending, actionView);
    }
    
    /**
     * Create an ActionView that goes to the given URL.
     * @param url The URL to visit
     * @param label What the user sees
     * @param description The tooltip text
     * @return The ActionView wrapping a GoToAction.
     */
    private ActionView createGoToActionView(String url, String label, String description)
    {
        Action action = new GoToAction(url);
        return new ActionView(label, description, action);
    }
    
    /**
     * Returns parameters bound to the given context. Nothing is read here; each getter looks up
     * the posted value when it is called.
     */
    public static TableSizingParameters getExampleParameters(Context context, String numRowsID)
    {
        return new TableSizingParameters(context);
    }
    
    
    /**
     * Allows specification of the number of rows to put in a table.
     */
    public static class TableSizingParameters implements Parameters
    {
        /**
         * Every getter reads the posted values through this context, by the same names the page
         * gives its gadgets.
         */
        private final Context context;
        
        public TableSizingParameters(Context context)
        {
            this.context = context;
            System.out.println("nameToRead = " + TABLE_BUFFER_NAME + " in " + this.getClass().getName());
        }
        
        /**
         * Validate the number of rows, to see if it is a number.
         */
        public void validateNumRows()
        {
            // Throws NumberFormatException when the buffer is not an integer, for example "abc",
            // and also when it is empty or null. The parsed result is not kept, because only the
            // check matters.
            final String numRows = getNumRows();
            Integer.parseInt(numRows);
        }
        
        /**
         * Returns the raw posted string, unparsed. createApplication guards against null and empty
         * results from this same lookup.
         */
        public String getNumRows()
        {
            return Gadget.get(context, TABLE_BUFFER_NAME);
        }
        
        public String getLeftChecked()
        {
            // Returns "true" or "false" as a string, using the same index as
            // createTableCheckAndHidden: 0 is the left table and 1 the right.
            return String.valueOf(CheckBoxG.isSelected(context, getCheckName(0)));
        }
        
        public String getRightChecked()
        {
            return String.valueOf(CheckBoxG.isSelected(context, getCheckName(1)));
        }
        
    }

    public static class TableSizingParameterAction extends ParameterAction
    {
        public TableSizingParameterAction()
        {
            // No action needed.
        }
        
        /**
         * The cast requires that the context's action parameters be a TableSizingParameters; any
         * other type throws ClassCastException.
         */
        public void perform(Context context, GlibSession session) throws IOException
        {
            TableSizingParameters parameters = (TableSizingParameters) context.getActionParameters();
            parameters.getNumRows();
        }
    }
}
