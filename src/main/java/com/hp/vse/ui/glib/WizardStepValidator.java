package com.hp.vse.ui.glib;

import java.util.ArrayList;

/**
 * Checks a wizard step before the wizard moves forwards from it.
 */
public interface WizardStepValidator {

    /**
     * @return the error messages (Strings); null or an empty list means the step passed.
     */
    ArrayList getValidationErrors();
}
