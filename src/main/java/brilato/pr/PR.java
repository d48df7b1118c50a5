/*
 * Holds a square matrix of preference values among alternatives, and leaves it to subclasses to
 * decide which values are valid, how a fresh matrix is filled and what the indifference value is.
 * A whole matrix is replaced through prepareStructureForPreferences, which checks every row before
 * swapping it in. Removing or moving an alternative rebuilds or swaps both its row and its column,
 * so the matrix stays square with the diagonal in place. Each of these changes fires a
 * "preferences" property change on the inherited changes support. The plain setters update
 * numberOfAlternatives and preferences independently, so callers must keep the two in step
 * themselves.
 */
package brilato.pr;

import brilato.structure.Structure;
import brilato.valueforcer.ValueForcer;

import java.util.Arrays;

/**
 * This class implements an abstract preference relation among alternatives.
 * 
 */
public abstract class PR extends  Structure{

    public static final String FIELD_PREFERENCES = "preferences";
    /**
     * toString joins rows with this separator and cells with COLS_SEPARATOR, so a 2x2 matrix
     * [[a,b],[c,d]] prints as "a,b:c,d".
     */
    public static final char ROWS_SEPARATOR = ':'; 
    public static final char COLS_SEPARATOR = ','; 

    /**
     * Number of alternatives (dimension)
     */
    protected int numberOfAlternatives;

    /**
     * Preferences of the alternatives
     */
    protected Object [][] preferences;

    /**
     * Constructor
     */
    public PR(){
        super();
    }
    
    public int getNumberOfAlternatives() {
        return this.numberOfAlternatives;
    }

    public void setNumberOfAlternatives(int numberOfAlternatives) {
        this.numberOfAlternatives = numberOfAlternatives;
    }

    

    @Override
    public Object[][] getPreferences() {
        return this.preferences;
    }

    public void setPreferences(Object [][] preferences) {
        this.preferences = preferences;
    }

    /**
     * Prepares the PR with the input preferences, verifying its validity
     * 
     * @param preferences
     *            to be set as the PR's preferences
     */
    public void prepareStructureForPreferences(Object [][] preferences) {
        // The null check comes first because the validation below reads matrix.length.
        ValueForcer.notNull(preferences);
        
        // A matrix passes only if each row is non-null, has as many cells as there are rows, and
        // every cell is accepted by isValidForPreferences; an empty 0x0 matrix passes and sets
        // zero alternatives.
        if (isASquareMatrixOfValidValues(preferences)) {
            this.numberOfAlternatives = preferences.length;
            // The previous array is kept so the event can carry both the old and the new value.
            Object [][] oldPreferences = this.preferences;
            this.preferences = preferences;
            this.changes.firePropertyChange(FIELD_PREFERENCES, oldPreferences, preferences);
            
        }else{
            // On rejection nothing has been changed yet, because the count and the array are
            // assigned only after validation succeeds.
            throw new IllegalArgumentException("Invalid matrix");
        }
    }
    
    public void prepareStructureForNAlternatives(int n){
        ValueForcer.notNegative(n);
        // The count is set before the abstract hook runs so that the subclass builds its matrix at
        // the new size.
        this.numberOfAlternatives = n;
        this.preparePreferencesStructure();
    }
    
    public abstract void preparePreferencesStructure();

    private boolean isASquareMatrixOfValidValues(Object [][] matrix) {
        int numberOfAlternatives = matrix.length;
        for (Object[] row : matrix) {
            if (!isValidRowForPreferences(row, numberOfAlternatives)){
                return false;
            }
            
        }
        return true;
    }

    private boolean isValidRowForPreferences(Object [] row, int numberOfAlternatives) {
        if (row == null || row.length != numberOfAlternatives 
                        || !matrixRowHasOnlyValidValuesForPreferences(row))
            return false;
        return true;
    }

    private boolean matrixRowHasOnlyValidValuesForPreferences(Object [] row) {
        for (int i = 0; i < row.length; i++) {
            if (!isValidForPreferences(row[i])) 
                return false; 
        }
        return true;
    }

    public abstract boolean isValidForPreferences(Object value);
    
    

    public void removeAlternativePreferences(int row) {
        // An out-of-range index is ignored silently, and no event is fired.
        if(row < 0 || row >= numberOfAlternatives)
            return;
        // row and column are equals since PR is a NxN matrix
        int col = row;
        int newNumberOfAlternatives = numberOfAlternatives - 1;
        // Copies every cell except those in the removed row and column into a new (n-1)x(n-1)
        // array; removing 1 from a 3x3 matrix keeps (0,0), (0,2), (2,0) and (2,2).
        Object [][] newPreferences = new Object [newNumberOfAlternatives][newNumberOfAlternatives];
        int i,j,newRow,newCol;
        for(i=0,newRow=0; i < numberOfAlternatives; i++){
            if(row!=i){
                for(j=0,newCol=0; j < numberOfAlternatives; j++){
                    if(col!=j){
                        newPreferences[newRow][newCol] = this.preferences[i][j];
                        newCol++;
                    }
                }
                newRow++;
            }
        }
        this.numberOfAlternatives = newNumberOfAlternatives;
        Object [][] oldPreferences = this.preferences;
        this.preferences = newPreferences;
        this.changes.firePropertyChange(FIELD_PREFERENCES, oldPreferences, newPreferences);
    }

    /**
     * Swaps the alternative with the one before it, first as rows and then as columns, so its
     * diagonal cell stays on the diagonal; for row 2, rows 1 and 2 swap, then columns 1 and 2.
     * Index 0 has no predecessor and is ignored.
     */
    public void backwardAlternativePreferences(int row) {
        if(row >= 1){
            backwardRow(row);
            backwardColumn(row);
            // The array is changed in place, so old and new would be the same object and
            // PropertyChangeSupport would not fire an event; null is passed as the old value
            // instead.
            this.changes.firePropertyChange(FIELD_PREFERENCES, null, this.preferences);
        }
    }
    
    private void backwardRow(int row){
        for(int i = 0; i < this.numberOfAlternatives; i++){
            Object aux = this.preferences[row][i];
            this.preferences[row][i] = this.preferences[row-1][i];
            this.preferences[row-1][i] = aux;
        }
    }

    private void backwardColumn(int col){
        for(int i = 0; i < this.numberOfAlternatives; i++){
            Object aux = this.preferences[i][col];
            this.preferences[i][col] = this.preferences[i][col-1];
            this.preferences[i][col-1] = aux;
        }
    }

    public void forwardAlternativePreferences(int row) {
        // Moving an alternative forward is the same as moving the next one back: forwarding 1
        // swaps alternatives 1 and 2. The last index is ignored.
        if(row < this.numberOfAlternatives - 1){
            backwardAlternativePreferences(row+1);
        }
    }
    
    /**
     * Sets a value to position (row,col). 
     * If (row,col) is a valid position with row != col 
     * then the value v is set at position (col,row)
     * and at (row,col)
     * @param row
     * @param col
     * @param v 
     */
    public abstract void setValueSymmetrically(int row, int col, Object v);
    
    public abstract Object getIndifferenceValue();
    
    /**
     * The first two params must be Integer indices, or the cast throws; both are range-checked
     * before the cell is read.
     */
    public Object getValue(Object... params) {
        int i = (Integer) params[0];
        int j = (Integer) params[1];

        notInvalidPairOfAlternatives(i, j);
        return this.preferences[i][j];
    }
    
    
    
    public void notInvalidPairOfAlternatives(int i, int j) {
        // Valid indices run from 0 to numberOfAlternatives - 1 inclusive.
        ValueForcer.notOutOfRange(i, 0, this.numberOfAlternatives - 1);
        ValueForcer.notOutOfRange(j, 0, this.numberOfAlternatives - 1);        
    } 
    
    public abstract void setIndifferenceAtDiagonal();
    
    /**
     * Returns the count boxed as an Integer.
     */
    public Object getPreferenceSize(){
        return this.numberOfAlternatives;
    }
    
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < this.preferences.length; i++) {
            result.append(rowToString(i));
            if(i < this.preferences.length - 1)
                result.append(ROWS_SEPARATOR);
        }
        return result.toString();  
    }
        
    private StringBuilder rowToString(int row){
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < this.preferences[row].length; i++) {
            result.append(this.preferences[row][i]);
            if(i < this.preferences[row].length - 1)
                result.append(COLS_SEPARATOR);
        }
        return result;
    }

    /**
     * Each row starts with " | ", each cell is followed by a tab and a bar, and rows are separated
     * by newlines.
     */
    public String prettyFormat() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < this.preferences.length; i++) {
            result.append(rowToPrettyString(i));
            if(i < this.preferences.length - 1)
                result.append("\n");
        }
        return result.toString();
    }
    
    private StringBuilder rowToPrettyString(int row){
        StringBuilder result = new StringBuilder(" | ");
        for (int i = 0; i < this.preferences[row].length; i++) {
            result.append(this.preferences[row][i]);
            result.append("\t|");
            if(i < this.preferences[row].length - 1)
                result.append(" ");
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing runtime classes keeps different subclasses unequal even when their matrices
        // match.
        if (getClass() != obj.getClass())
            return false;
        PR other = (PR) obj;
        if (this.numberOfAlternatives != other.numberOfAlternatives)
            return false;
        // deepEquals compares the matrices cell by cell with each element's equals.
        if (!Arrays.deepEquals(this.preferences, other.preferences))
            return false;
        return true;
    }

    @Override
    public abstract Object clone() throws CloneNotSupportedException;
}
