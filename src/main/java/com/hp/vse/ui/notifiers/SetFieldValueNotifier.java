/*
 * Builds the client-side JavaScript statement setValue(field, value); from two notifiers, one
 * emitting the field reference and one emitting the value. The convenience constructors wrap plain
 * strings in StringNotifier and a gadget in GadgetNameNotifier. emit then only concatenates the
 * two notifiers' output, field first and value second.
 */
package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Gadget;

public class SetFieldValueNotifier implements Notifier
{
    private Notifier fieldNotifier;
    private Notifier valueNotifier;
    
    /** Instances set the value of one FieldWithValue to the other */
    public SetFieldValueNotifier(Notifier fieldNotifier, Notifier valueNotifier)
    {
        this.fieldNotifier = fieldNotifier;
        this.valueNotifier = valueNotifier;
    }
    
    public SetFieldValueNotifier(String fieldName, String value)
    {
        this.fieldNotifier = new StringNotifier(fieldName);
        this.valueNotifier = new StringNotifier(value);
    }
    
    public SetFieldValueNotifier(Gadget g, String value)
    {
        this.fieldNotifier = new GadgetNameNotifier(g);
        this.valueNotifier = new StringNotifier(value);
    }
    
    public SetFieldValueNotifier(Gadget g, Notifier valueNotifier)
    {
        this.fieldNotifier = new GadgetNameNotifier(g);
        this.valueNotifier = valueNotifier;
    }
    
    public String emit()
    {
        // Neither notifier's output is quoted or escaped here, so each must already emit text that
        // is valid where it lands in the call.
        return new StringBuffer()
        .append("setValue(")
        .append(fieldNotifier.emit())
        .append(", ")
        .append(valueNotifier.emit())
        .append(");")
        .toString();
    }
}
