/*
 * Shows a preference relation of Double values between 0 and 1 where each off-diagonal pair sums
 * to 1 and 0.5 marks indifference. setValueSymmetrically writes a value and its complement at the
 * mirrored cell, and clone copies the matrix row by row. main loads a 3x3 matrix, moves
 * alternative 0 forward, removes alternative 2 and prints the result after each step.
 */
import brilato.pr.PR;

/**
 * A caller's example: a preference relation of Double values in [0,1], with 0.5 as indifference.
 * 
 */
public class PRExample extends PR {

    @Override
    public void preparePreferencesStructure() {
        this.preferences = new Object [this.numberOfAlternatives][this.numberOfAlternatives];
        for (Object[] row : this.preferences) {
            // Every cell starts at 0.5, and 1 - 0.5 = 0.5, so the new matrix already keeps the
            // complement rule.
            java.util.Arrays.fill(row, getIndifferenceValue());
        }
    }

    @Override
    public boolean isValidForPreferences(Object value) {
        // Both bounds are inclusive, and an Integer such as 1 is refused because it is not a
        // Double.
        return value instanceof Double && (Double) value >= 0 && (Double) value <= 1;
    }

    @Override
    public void setValueSymmetrically(int row, int col, Object v) {
        notInvalidPairOfAlternatives(row, col);
        this.preferences[row][col] = v;
        // The diagonal is skipped so it is not overwritten. For example, 0.7 at (0,1) stores 0.3
        // at (1,0). v must be a Double or the cast fails.
        if (row != col)
            this.preferences[col][row] = 1 - (Double) v;
    }

    @Override
    public Object getIndifferenceValue() {
        return 0.5;
    }

    @Override
    public void setIndifferenceAtDiagonal() {
        for (int i = 0; i < this.numberOfAlternatives; i++) {
            this.preferences[i][i] = getIndifferenceValue();
        }
    }

    @Override
    public Object clone() {
        PRExample copy = new PRExample();
        // This sizes the copy's count and matrix before its rows are replaced.
        copy.prepareStructureForNAlternatives(this.numberOfAlternatives);
        for (int i = 0; i < this.numberOfAlternatives; i++) {
            // Each row array is cloned, so later writes to the copy's cells leave this matrix
            // untouched; the Double values themselves are immutable.
            copy.preferences[i] = this.preferences[i].clone();
        }
        return copy;
    }

    public static void main(String[] args) {
        PRExample pr = new PRExample();
        // Each change event prints its property name here, and PRTest shows that loading, moving
        // and removing an alternative each fire one.
        pr.addPropertyChangeListener(e -> System.out.println("event: " + e.getPropertyName()));

        pr.prepareStructureForPreferences(new Object [][] {
            {0.5, 0.7, 0.9},
            {0.3, 0.5, 0.6},
            {0.1, 0.4, 0.5}});
        System.out.println("Loaded:\n" + pr.prettyFormat());
        // This prints 0.9.
        System.out.println("Value (0,2): " + pr.getValue(0, 2));

        // This swaps row and column 0 with row and column 1, giving
        // {{0.5,0.3,0.6},{0.7,0.5,0.9},{0.4,0.1,0.5}}.
        pr.forwardAlternativePreferences(0);
        System.out.println("Alternative 0 moved forward:\n" + pr.prettyFormat());

        // Dropping row and column 2 leaves {{0.5,0.3},{0.7,0.5}}, which prints as
        // "0.5,0.3:0.7,0.5".
        pr.removeAlternativePreferences(2);
        System.out.println("Alternative 2 removed:\n" + pr.prettyFormat());
        System.out.println("As text: " + pr);
    }
}
