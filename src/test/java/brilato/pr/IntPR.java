/*
 * Gives the tests a concrete relation of non-negative Integers with 0 as indifference. Preparing
 * fills only the diagonal, so other cells stay null until set, and setValueSymmetrically mirrors
 * the same value instead of a complement. clone always throws CloneNotSupportedException.
 */
package brilato.pr;

/**
 * A small concrete PR for the tests: non-negative Integer values, with 0 as indifference.
 * 
 */
public class IntPR extends PR {

    @Override
    public void preparePreferencesStructure() {
        this.preferences = new Object [this.numberOfAlternatives][this.numberOfAlternatives];
        // The off-diagonal cells stay null here.
        setIndifferenceAtDiagonal();
    }

    @Override
    public boolean isValidForPreferences(Object value) {
        return value instanceof Integer && (Integer) value >= 0;
    }

    @Override
    public void setValueSymmetrically(int row, int col, Object v) {
        this.preferences[row][col] = v;
        // No pair check is made, so an index outside the matrix throws
        // ArrayIndexOutOfBoundsException.
        this.preferences[col][row] = v;
    }

    @Override
    public Object getIndifferenceValue() {
        return 0;
    }

    @Override
    public void setIndifferenceAtDiagonal() {
        for (int i = 0; i < this.numberOfAlternatives; i++) {
            this.preferences[i][i] = getIndifferenceValue();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
