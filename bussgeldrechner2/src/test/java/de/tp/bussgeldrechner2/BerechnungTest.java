/*
 * Plain JUnit tests of Berechnung.startGeschwindigkeitBerechnung, with no Android runner. fine()
 * runs one calculation and packs the fine, the points and the driving-ban value into an array, so
 * each case is a single assertArrayEquals. Its arguments are the driven speed, the limit, the
 * in-town flag, the vehicle index and whether the tolerance is deducted. The tests pin band edges,
 * in-town against out-of-town, the tolerance rule and the tables of other vehicle indexes.
 */
package de.tp.bussgeldrechner2;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The speed rules of the calculator: band edges, tolerance, in and out of town, vehicles. */
public class BerechnungTest {

    private static int[] fine(int driven, int allowed, boolean inTown, int vehicle, boolean tolerance) {
        Strafe s = new Berechnung().startGeschwindigkeitBerechnung(driven, allowed, inTown, vehicle, tolerance);
        return new int[] {s.getBussgeld(), s.getPunkte(), s.getFahrverbot()};
    }

    @Test
    public void bandEdgesInTownForCars() {
        // At exactly the limit nothing is due: fine, points and ban are all 0.
        assertArrayEquals(new int[] {0, 0, 0}, fine(50, 50, true, 0, false));
        assertArrayEquals(new int[] {30, 0, 0}, fine(60, 50, true, 0, false));
        // 11 over falls in the next band: 10 over costs 30 and 11 over costs 50.
        assertArrayEquals(new int[] {50, 0, 0}, fine(61, 50, true, 0, false));
        assertArrayEquals(new int[] {70, 0, 0}, fine(70, 50, true, 0, false));
        // 21 over is the first case in this table with a point and a ban.
        assertArrayEquals(new int[] {80, 1, 1}, fine(71, 50, true, 0, false));
        assertArrayEquals(new int[] {680, 2, 3}, fine(121, 50, true, 0, false));
    }

    @Test
    public void outOfTownIsCheaperThanInTown() {
        assertArrayEquals(new int[] {70, 1, 0}, fine(121, 100, false, 0, false));
        assertArrayEquals(new int[] {80, 1, 1}, fine(121, 100, true, 0, false));
    }

    @Test
    public void toleranceIsThreeBelowAHundredAndThreePercentAbove() {
        // With the tolerance, 53 drops to 50, which is at the limit; 54 drops to 51, one over,
        // which costs 30.
        assertArrayEquals(new int[] {0, 0, 0}, fine(53, 50, true, 0, true));
        assertArrayEquals(new int[] {30, 0, 0}, fine(54, 50, true, 0, true));
        // 150 less 3 % is 145.5, cut to 145: 45 over the limit of 100
        assertArrayEquals(fine(145, 100, false, 0, false), fine(150, 100, false, 0, true));
        // A speed below the limit gives zeros rather than negative values.
        assertArrayEquals(new int[] {0, 0, 0}, fine(30, 50, true, 0, false));
    }

    @Test
    public void heavierVehiclesHaveTheirOwnTables() {
        // The same 30 over out of town gives different results for vehicle indexes 1 and 4.
        assertArrayEquals(new int[] {95, 1, 1}, fine(130, 100, false, 1, false));
        assertArrayEquals(new int[] {240, 2, 1}, fine(130, 100, false, 4, false));
        assertEquals(R.drawable.flatsmiley_drei,
                new Berechnung().startGeschwindigkeitBerechnung(130, 100, false, 4, false).getSmiley());
    }
}
