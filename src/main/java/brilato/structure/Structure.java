package brilato.structure;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * This class implements an abstract structure whose preferences can be observed.
 * 
 */
public abstract class Structure {

    /**
     * Support to fire the changes of the structure to its listeners
     */
    protected PropertyChangeSupport changes;

    /**
     * Constructor
     */
    public Structure(){
        this.changes = new PropertyChangeSupport(this);
    }

    public abstract Object[][] getPreferences();

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changes.addPropertyChangeListener(listener);
    }
}
