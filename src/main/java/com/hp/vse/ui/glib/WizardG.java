package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.notifiers.EnableButtonNotifier;
import com.hp.vse.ui.notifiers.HideNotifier;
import com.hp.vse.ui.notifiers.Notifier;
import com.hp.vse.ui.notifiers.ShowNotifier;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * <p>
 * A wizard is a series of steps leading the user through a sequence of inter-related tasks.
 * Only one step is shown at a time, with a description such as "Step 1 of 3 ...".
 * Below the step are the navigation buttons: previous step, next step or finish, and cancel.
 * The last step ends with the finish action.
 * </p>
 */
public class WizardG extends PageG
  {
  /**
   * Steps are kept in the order they were added. A step's zero-based index here drives the "Step n
   * of m" text, the previous and next targets, and the hidden source index.
   */
  private ArrayList stepList = new ArrayList();
  private CardDeckG cardDeck;
  private StepG currentStep;
  private String applicationID;
  /**
   * Request variable that holds the current step's name. The previous and next buttons set it as
   * "<wizard name>.step=<step name>".
   */
  protected static final String STEP = "step";
  /**
   * Suffix of the hidden field that carries the zero-based index of the step the page was rendered
   * for. The next request reads it back to tell whether the user moved forwards.
   */
  private static final String SOURCE = "_source_step";
  private ResourceBundle bundle;
  private Action action;
  private boolean showWizardButtons = true;
  private ButtonG finishButton;

  public WizardG(Context context, String name, String title, String description,
                 Action action)
    {
    this(context, name, title, description, action, "");
    }

  /*
   * @param action the action performed by the finish button
   * @param applicationID the application ID used for the help mapping
   */
  public WizardG(
    Context context, String name, String title, String description, Action action,
    String applicationID)
    {
    super(context, name, title);
    makeForm();
    this.action = action;
    this.applicationID = applicationID;
    bundle = context.getBundle();
    setBanner1(title);
    setDescription(description);
    // For example, wizard "w" gets card deck "w_carddeck". Every step adds its card to this one
    // deck.
    cardDeck = new CardDeckG(context, name + "_carddeck");
    }

  /**
   * @param d the wizard description, shown as the second banner.
   */
  public void setDescription(String d)
    {
    setBanner2(d);
    }

  public Gadget getContents()
    {
    Context c = getContext();
    String n = getName();

    LayoutG layout = new LayoutG(c, n + "_wizardlayout", 1);
    int row = 0;

    // This is the index the request asked for, before any validation. It is -1 if currentStep is
    // not in the list.
    int currentStepNumber = stepList.indexOf(currentStep);

    assert currentStep != null;

    // index of the step the request was submitted from
    String sourceStepIndex = HiddenInputG.get(c, getName() + SOURCE);

    // when moving forwards from an earlier step, run that step's validator;
    // if it reports errors, stay on that step and show the errors
    if (sourceStepIndex != null)
      {
      // Throws NumberFormatException if the hidden field holds a non-numeric value.
      int previousStepNumber = Integer.parseInt(sourceStepIndex);
      // Validation runs only on a forward move from an in-range source index. Going back or
      // reloading the same step skips it. Jumping from index 0 to 2 validates step 0 only.
      if (0 <= previousStepNumber &&
          previousStepNumber < stepList.size() &&
          previousStepNumber < currentStepNumber)
        {
        StepG oldStep = (StepG)stepList.get(previousStepNumber);
        WizardStepValidator validator = oldStep.getValidator();
        if (validator != null)
          {
          // check if there are any error messages on the previous step
          ArrayList errors = validator.getValidationErrors();
          // A null or empty list means the step passed.
          if (errors != null && errors.size() > 0)
            {
            // if so move backwards, not forwards
            currentStep = oldStep;
            // and report the messages
            for (Iterator it = errors.iterator(); it.hasNext(); )
              c.addError((String)it.next());
            }
          }
        }
      }

    // Recomputed because a failed validation may have moved the wizard back to the source step.
    int pageUIStep = stepList.indexOf(currentStep);
    // Records the step actually rendered, so the next request compares against it and not against
    // the requested step.
    HiddenInputG sourceHidden = new HiddenInputG(getContext(), getName() + SOURCE, Integer.toString(pageUIStep));
    sourceHidden.setValue(Integer.toString(pageUIStep));
    addHiddenField(sourceHidden);

    // step description
    currentStepNumber = pageUIStep + 1; // absolute: not zero based so it corresponds directly to what the user sees
    // For example, index 1 of three steps gives arguments 2, 3 and that step's description.
    StringG stepDescriptionString = getCurrentStepDescription(currentStepNumber);

    // first cell
    layout.setCell(row++, 0, stepDescriptionString);

    // card with current step visible
    cardDeck.setTopCard(currentStep.card);
    // Only the top card, the current step's, is displayed.
    layout.setCell(row++, 0, cardDeck);

    // button layout
    LayoutG buttonLayout = getButtonsLayout(currentStepNumber);

    // and add button cell
    layout.setCell(row++, 0, buttonLayout);

    // set the help mapping
    getContext().setHelpTopicID(currentStep.topicID);
    // The help topic follows the current step, and the application ID follows the wizard.
    getContext().setHelpApplicationID(applicationID);
    return layout;
    }

  private StringG getCurrentStepDescription(int currentStepNumber)
    {
    int totalNumberOfSteps = stepList.size();
    Object[] arguments =
      {
      new Integer(currentStepNumber),
      new Integer(totalNumberOfSteps),
      currentStep.description
      };
    // The bundle pattern receives {0} step number, {1} total steps and {2} step description.
    String stepDescription = MessageFormat.format(bundle.getString("Wizard.stepDescription.format"), arguments);
    StringG stepDescriptionString =
      new StringG(getContext(), getName() + "stepDescriptionString", stepDescription);
    stepDescriptionString.setBold(true);
    return stepDescriptionString;
    }

  /**
   * @return the name of the button layout.
   */
  private String getButtonsLayoutName()
    {
    return getName() + "_buttonslayout";
    }

  /**
   * Disables or enables the finish button, if the current step has one.
   */
  public void disableFinishButton(boolean disabled)
    {
    // finishButton is set only while the last step's buttons are built, so on other steps this
    // does nothing.
    if (finishButton != null)
      finishButton.setDisabled(disabled);
    }

  /**
   * Renders the wizard buttons hidden.
   */
  public void hideWizardButtons()
    {
    showWizardButtons = false;
    }

  /**
   * Renders the wizard buttons visible; this is the default.
   */
  public void showWizardButtons()
    {
    showWizardButtons = true;
    }

  /**
   * @return a notifier to show the wizard buttons.
   */
  public Notifier getShowButtonsNotifier()
    {
    // Notifiers find the buttons by layout name, so this name must match the one used in
    // getButtonsLayout.
    return new ShowNotifier(getButtonsLayoutName());
    }

  /**
   * @param setInline whether the buttons are shown inline.
   * @return a notifier to show the wizard buttons.
   */
  public Notifier getShowButtonsNotifier(boolean setInline)
    {
    return new ShowNotifier(getButtonsLayoutName(), setInline);
    }

  /**
   * @return the notifier to hide the wizard buttons.
   */
  public Notifier getHideButtonsNotifier()
    {
    return new HideNotifier(getButtonsLayoutName());
    }

  /**
   * @return the notifier to enable the finish button.
   */
  public Notifier getEnableFinishNotifier()
    {
    // Wraps the finish button from the most recent button layout.
    return new EnableButtonNotifier(finishButton);
    }

  /**
   * @param currentStepNumber the one based number of the current step.
   * @return a new button layout for this step: previous (unless on the first step),
   * next or finish (on the last step), and cancel.
   */
  private LayoutG getButtonsLayout(int currentStepNumber)
    {
    Context c = getContext();
    String n = getName();
    LayoutG buttonLayout = new LayoutG(c, getButtonsLayoutName(), 1);
    /*
     * button group
     */
    ButtonGroupG buttonGroup = new ButtonGroupG(c, n + "_navigationbuttonsgroup");
    /*
     * previous button if the current step is not the first step
     */
    if (currentStepNumber != 1)
      {
      // Since the one-based number is not 1, the index here is at least 1 and get() stays in
      // range.
      int previousStepNumber = stepList.indexOf(currentStep) - 1;
      StepG previousStep = (StepG)stepList.get(previousStepNumber);
      String previousStepName = previousStep.getName();
      String previousFunction = n + "." + STEP + "=" + previousStepName;
      ButtonG buttonPrevious = new ButtonG(
        c,
        n + "_previous",
        ButtonG.Type.GENERIC,
        previousFunction,
        bundle.getString("ButtonPreviousLabel"));
      buttonGroup.addButton(buttonPrevious);
      }
    /*
     * next button if the current step is not the last step
     */
    if (currentStepNumber != stepList.size())
      {
      // Since this is not the last step, index + 1 is a valid position.
      int nextStepNumber = stepList.indexOf(currentStep) + 1;
      StepG nextStep = (StepG)stepList.get(nextStepNumber);
      String stepName = nextStep.getName();
      String nextFunction = n + "." + STEP + "=" + stepName;
      ButtonG buttonNext = new ButtonG(c, n + "_next", ButtonG.Type.GENERIC, nextFunction, bundle.getString("ButtonNextLabel"));
      // Cleared so disableFinishButton cannot act on a finish button left over from an earlier
      // rendering.
      finishButton = null;
      buttonGroup.addButton(buttonNext);
      }
    else
      {
      /*
       * finish button, on the last step
       */
      finishButton = new FinishButtonG(c, action);
      buttonGroup.addButton(finishButton);
      }
    /*
     * cancel button
     */
    ButtonG buttonCancel = new CancelButtonG(c);
    buttonGroup.addButton(buttonCancel);
    /*
     * add group to layout
     */
    buttonGroup.setAlign(Gadget.Alignment.RIGHT);
    buttonLayout.setCell(0, 0, buttonGroup);
    buttonLayout.addRowAttr(0, "valign", Gadget.Alignment.TOP.toString());
    // Hidden buttons are still rendered, with display:none, so a show notifier addressing the
    // layout name can reveal them.
    if (! showWizardButtons)
      buttonLayout.addTableAttr("style", "display:none");
    return buttonLayout;
    }

  private StepG newStep(
    String name,
    String description,
    Gadget setup,
    String topicID,
    boolean reloadOnEntry,
    boolean reloadOnValidationFailure,
    boolean finish)
    {
    StepG s = new StepG(
                getContext(),
                name,
                description,
                setup,
                topicID,
                reloadOnEntry,
                reloadOnValidationFailure,
                finish);
    // Steps are appended in call order, and that order is the navigation order.
    stepList.add(s);
    // set the current step if not initialized
    // or the step variable matches the name in the name input field
    if (currentStep == null)
      {
      String stepName = get(STEP);
      if (stepName == null)
        {
        setCurrentStep(s); // default
        }
      else if (stepName.equals(name))
        {
        setCurrentStep(s); // have match
        }
      }
    return s;
    }

  /**
   * Convenience method with an empty topic id.
   */
  public StepG newStep(String name, String description, Gadget setup)
    {
    return newStep(name, description, setup, "" /* topicID */,
                   true /* reloadOnEntry */, true /* reloadOnValidationFailure */, false /* finish */);
    }

  /**
   * Convenience method with the given help topic id.
   */
  public StepG newStep(String name, String description, Gadget setup, String topicID)
    {
    return newStep(name, description, setup, topicID, true /* reloadOnEntry */,
      true /* reloadOnValidationFailure */, false /* finish */);
    }

  /**
   * Also stores the step name under STEP, so the choice is kept under the same variable the
   * buttons set.
   */
  public void setCurrentStep(StepG step)
    {
    currentStep = step;
    set(STEP, currentStep.getName());
    }

  /** Go to the first step.
   */
  public void setToFirstStep()
    {
    // Throws IndexOutOfBoundsException if no step has been added.
    currentStep = (StepG)stepList.get(0);
    set(STEP, currentStep.getName());
    }

  // ------------------------------
  // innerclasses
  // ------------------------------
  public class StepG extends Gadget
    {
    private String description;
    private boolean reloadOnEntry, validationReload, finishable;
    private String topicID;
    private CardDeckG.CardG card;
    private WizardStepValidator validator = null;

    private StepG(
      Context context, String name, String description,
      Gadget setup,
      String topicID,
      boolean reloadOnEntry,
      boolean validationReload, // reload on validation failure
      boolean finishable)
      {
      super(context, name);
      this.description = description;
      this.topicID = topicID;
      this.reloadOnEntry = reloadOnEntry;
      this.validationReload = validationReload;
      this.finishable = finishable;
      // For example, step "address" gets card "address_card" in the wizard's shared deck.
      card = cardDeck.newCard(name + "_card");
      card.setCell(0, 0, setup);
      }

    /**
     * Sets the validator checked when the wizard moves forwards from this step.
     */
    public void setValidator(WizardStepValidator validator)
      {
      this.validator = validator;
      }

    /**
     * @return <code>null</code> if not set or the user set value
     * that was set by <code>setValidator()</code>.
     */
    public WizardStepValidator getValidator()
      {
      return validator;
      }
    } // end StepG
  }
