/*
 * Checks the shared relation behaviour through IntPR: loading and validation, sizing, removing and
 * moving alternatives, bounded reads, text output, equality and change events. Each test builds
 * fresh relations with loaded and matrix3x3, so no state is shared between tests.
 */
package brilato.pr;

import static org.junit.Assert.*;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PRTest {

    private static Object [][] matrix3x3() {
        return new Object [][] {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}};
    }

    private static IntPR loaded(Object [][] preferences) {
        IntPR pr = new IntPR();
        pr.prepareStructureForPreferences(preferences);
        return pr;
    }

    /**
     * This passes only when the action throws IllegalArgumentException, and fails if it returns
     * normally.
     */
    private static void assertRefused(Runnable action) {
        try {
            action.run();
            fail("IllegalArgumentException expected");
        } catch (IllegalArgumentException e) {
            // expected
        }
    }

    @Test
    public void loadsASquareMatrixOfValidValues() {
        Object [][] matrix = matrix3x3();
        IntPR pr = loaded(matrix);
        assertEquals(3, pr.getNumberOfAlternatives());
        // The loaded matrix is kept by reference, not copied.
        assertSame(matrix, pr.getPreferences());
        assertEquals(0, loaded(new Object [0][0]).getNumberOfAlternatives());
    }

    @Test
    public void refusesNullAndInvalidMatricesWithoutChanges() {
        IntPR pr = loaded(matrix3x3());
        assertRefused(() -> pr.prepareStructureForPreferences(null));
        // The three cases are a null row, a short row and a negative value that IntPR refuses.
        Object [][][] invalid = {
            {{0, 1}, null},
            {{0, 1}, {2}},
            {{0, 1}, {2, -1}}};
        for (Object [][] matrix : invalid) {
            try {
                pr.prepareStructureForPreferences(matrix);
                fail("Invalid matrix expected");
            } catch (IllegalArgumentException e) {
                assertEquals("Invalid matrix", e.getMessage());
            }
        }
        // After every refusal the earlier count and values are still in place.
        assertEquals(3, pr.getNumberOfAlternatives());
        assertArrayEquals(matrix3x3(), pr.getPreferences());
    }

    @Test
    public void preparesForNAlternatives() {
        IntPR pr = new IntPR();
        pr.prepareStructureForNAlternatives(2);
        assertEquals(2, pr.getNumberOfAlternatives());
        assertEquals(2, pr.getPreferences().length);
        pr.prepareStructureForNAlternatives(0);
        assertEquals(0, pr.getPreferences().length);
        // A negative count is refused and the earlier count of 0 stays.
        assertRefused(() -> pr.prepareStructureForNAlternatives(-1));
        assertEquals(0, pr.getNumberOfAlternatives());
    }

    @Test
    public void removesRowAndColumnOfAnAlternative() {
        IntPR pr = loaded(matrix3x3());
        pr.removeAlternativePreferences(1);
        assertEquals(2, pr.getNumberOfAlternatives());
        assertArrayEquals(new Object [][] {{0, 2}, {6, 8}}, pr.getPreferences());
        // Both indices are outside 0..1, so both calls change nothing and throw nothing.
        pr.removeAlternativePreferences(-1);
        pr.removeAlternativePreferences(2);
        assertArrayEquals(new Object [][] {{0, 2}, {6, 8}}, pr.getPreferences());
    }

    @Test
    public void movesRowAndColumnTogether() {
        IntPR pr = loaded(matrix3x3());
        // Moving 2 backward swaps rows 1 and 2 and columns 1 and 2 together.
        pr.backwardAlternativePreferences(2);
        assertArrayEquals(new Object [][] {{0, 2, 1}, {6, 8, 7}, {3, 5, 4}}, pr.getPreferences());
        pr = loaded(matrix3x3());
        pr.forwardAlternativePreferences(0);
        // Moving 0 forward swaps it with 1, so the 4 at (1,1) becomes (0,0).
        assertArrayEquals(new Object [][] {{4, 3, 5}, {1, 0, 2}, {7, 6, 8}}, pr.getPreferences());
    }

    @Test
    public void movesAtTheEdgesAreNoOpsOrThrow() {
        IntPR pr = loaded(matrix3x3());
        pr.backwardAlternativePreferences(0);
        pr.forwardAlternativePreferences(2);
        pr.forwardAlternativePreferences(-1);
        assertArrayEquals(matrix3x3(), pr.getPreferences());
        try {
            // Index 3 is past the end and throws ArrayIndexOutOfBoundsException, not
            // IllegalArgumentException.
            pr.backwardAlternativePreferences(3);
            fail("ArrayIndexOutOfBoundsException expected");
        } catch (ArrayIndexOutOfBoundsException e) {
            // expected
        }
    }

    @Test
    public void readsAValueWithinInclusiveBounds() {
        IntPR pr = loaded(matrix3x3());
        assertEquals(5, pr.getValue(1, 2));
        assertEquals(0, pr.getValue(0, 0));
        assertEquals(8, pr.getValue(2, 2));
        // Valid indices are 0..n-1 inclusive, so -1 and 3 are refused.
        assertRefused(() -> pr.getValue(-1, 0));
        assertRefused(() -> pr.getValue(0, 3));
    }

    @Test
    public void writesTheRelationAsText() {
        IntPR pr = loaded(new Object [][] {{0, 1}, {2, 3}});
        assertEquals("0,1:2,3", pr.toString());
        // Each cell is written as " | v\t" and each row ends with "|". Rows are joined by a
        // newline with none after the last one.
        assertEquals(" | 0\t| 1\t|\n | 2\t| 3\t|", pr.prettyFormat());
        assertEquals("", loaded(new Object [0][0]).toString());
    }

    @Test
    public void comparesClassCountAndValues() {
        IntPR pr = loaded(matrix3x3());
        assertEquals(pr, loaded(matrix3x3()));
        assertNotEquals(pr, loaded(new Object [][] {{0, 1, 2}, {3, 4, 5}, {6, 7, 9}}));
        IntPR fewer = loaded(matrix3x3());
        // Only the count changes while the matrix stays 3x3, and that alone makes the relations
        // unequal.
        fewer.setNumberOfAlternatives(2);
        assertNotEquals(pr, fewer);
        // The anonymous subclass holds the same values but has a different class, so it is
        // unequal.
        assertNotEquals(pr, new IntPR() {{ prepareStructureForPreferences(matrix3x3()); }});
    }

    @Test
    public void listenersReceiveThePreferencesEvents() {
        IntPR pr = new IntPR();
        List<PropertyChangeEvent> events = new ArrayList<>();
        pr.addPropertyChangeListener(events::add);
        pr.prepareStructureForPreferences(matrix3x3());
        pr.backwardAlternativePreferences(1);
        pr.forwardAlternativePreferences(0);
        pr.removeAlternativePreferences(0);
        pr.removeAlternativePreferences(5);
        pr.backwardAlternativePreferences(0);
        // Four events are expected: the load, the two moves and remove(0). remove(5) is out of
        // range and backward(0) is a no-op, so neither fires.
        assertEquals(4, events.size());
        for (PropertyChangeEvent event : events) {
            assertEquals(PR.FIELD_PREFERENCES, event.getPropertyName());
            assertSame(pr, event.getSource());
        }
        // The last event's new value is the matrix the relation now holds.
        assertSame(pr.getPreferences(), events.get(3).getNewValue());
    }
}
