/*
 * Computes the penalty for a speeding case. An optional tolerance is taken off the driven speed,
 * and the excess over the limit is clamped at zero. One of six band tables, chosen by ort and the
 * vehicle index auto, then yields geld, punkte and fahrverbot. auto follows the spinner positions
 * in GeschwindigkeitFragment: 0 for "PKW bis 3,5t", 1 and 2 for the heavier-vehicle and trailer
 * entries, 3 and 4 for dangerous goods and buses. All inputs and results are packed into a Strafe.
 */
package de.tp.bussgeldrechner2;

public class Berechnung {

	
	public Strafe startGeschwindigkeitBerechnung(int cargefahren, int carerlaubt, Boolean ort, int auto, Boolean toleranz) {

		// subtract measurement tolerance if requested

		if(toleranz) {
			// Below 100 a flat 3 is taken off; from 100 on, three percent is taken off and the int
			// cast truncates. So 95 becomes 92, and 120 becomes 116 (from 116.4).
			if(cargefahren < 100) cargefahren = cargefahren-3;
			else cargefahren = (int) (cargefahren*0.97);
		}

		int diff = 0;
		// These zeros are what is returned when auto matches no table, that is for any value
		// outside 0 to 4.
		int fahrverbot=0, punkte=0, geld=0;

		diff = cargefahren - carerlaubt;
		// Driving at or below the limit gives diff 0, which every table maps to all zeros.
		if(diff < 0) diff = 0;

		if(!ort) {

			// Each table is a cascade of independent ifs running from the widest band to the
			// narrowest. Every matching if overwrites the earlier ones, so the last band that
			// still holds wins. For diff 22 here, the <=25 line sets 0, 1 and 70, and the <=20
			// line no longer matches.
			if(auto == 0) { // PKW

				if(diff > 70) { fahrverbot= 3; punkte= 2; geld= 600; }
				if(diff <= 70) { fahrverbot= 2; punkte= 2; geld= 440; }
				if(diff <= 60) { fahrverbot= 1; punkte= 2; geld= 240; }
				if(diff <= 50) { fahrverbot= 1; punkte= 2; geld= 160; }
				if(diff <= 40) { fahrverbot= 1; punkte= 1; geld= 120; }
				if(diff <= 30) { fahrverbot= 1; punkte= 1; geld=80; }
				if(diff <= 25) { fahrverbot= 0; punkte= 1; geld=70; }
				if(diff <= 20) { fahrverbot= 0; punkte= 0; geld=60; }
				if(diff <= 15) { fahrverbot= 0; punkte= 0; geld=40; }
				if(diff <= 10) { fahrverbot= 0; punkte= 0; geld=20; }
				// diff is never negative after the clamp, so this line only fires for exactly 0.
				if(diff < 1) { fahrverbot= 0; punkte= 0; geld=0; }

			} else  // KFZ über 3,5t / mit Anhänger
				if(auto == 1 || auto == 2) {

					if(diff > 60) { fahrverbot= 3; punkte= 2; geld= 600; }
					if(diff <= 60) { fahrverbot= 2; punkte= 2; geld= 440; }
					if(diff <= 50) { fahrverbot= 1; punkte= 2; geld= 240; }
					if(diff <= 40) { fahrverbot= 1; punkte= 2; geld= 160; }
					if(diff <= 30) { fahrverbot= 1; punkte= 1; geld= 95; }
					if(diff <= 25) { fahrverbot= 0; punkte= 1; geld=80; }
					if(diff <= 20) { fahrverbot= 0; punkte= 1; geld=70; }
					if(diff <= 15) { fahrverbot= 0; punkte= 0; geld=25; }
					if(diff <= 10) { fahrverbot= 0; punkte= 0; geld=15; }
					if(diff < 1) { fahrverbot= 0; punkte= 0; geld=0; }

				} else // KFZ mit gefährlichen Gütern / Omnibus mit Fahrgästen
					if(auto == 3 || auto == 4) {

						if(diff > 60) { fahrverbot= 3; punkte= 2; geld= 680; }
						if(diff <= 60) { fahrverbot= 3; punkte= 2; geld= 560; }
						if(diff <= 50) { fahrverbot= 2; punkte= 2; geld= 400; }
						if(diff <= 40) { fahrverbot= 1; punkte= 2; geld= 320; }
						if(diff <= 30) { fahrverbot= 1; punkte= 2; geld= 240; }
						if(diff <= 25) { fahrverbot= 0; punkte= 1; geld=160; }
						if(diff <= 20) { fahrverbot= 0; punkte= 1; geld=120; }
						if(diff <= 15) { fahrverbot= 0; punkte= 1; geld=35; }
						if(diff <= 10) { fahrverbot= 0; punkte= 0; geld=30; }
						if(diff < 1) { fahrverbot= 0; punkte= 0; geld=0; }

					}

		} else {

			// ort true selects this second group of tables. For example, PKW with diff 22 yields
			// geld 80, punkte 1 and fahrverbot 1 here, against 70, 1 and 0 in the first group.
			if(auto == 0) { // PKW

				if(diff > 70) { fahrverbot= 3; punkte= 2; geld= 680; }
				if(diff <= 70) { fahrverbot= 3; punkte= 2; geld= 480; }
				if(diff <= 60) { fahrverbot= 2; punkte= 2; geld= 280; }
				if(diff <= 50) { fahrverbot= 1; punkte= 2; geld= 200; }
				if(diff <= 40) { fahrverbot= 1; punkte= 2; geld= 160; }
				if(diff <= 30) { fahrverbot= 1; punkte= 1; geld=100; }
				if(diff <= 25) { fahrverbot= 1; punkte= 1; geld=80; }
				if(diff <= 20) { fahrverbot= 0; punkte= 0; geld=70; }
				if(diff <= 15) { fahrverbot= 0; punkte= 0; geld=50; }
				if(diff <= 10) { fahrverbot= 0; punkte= 0; geld=30; }
				if(diff < 1) { fahrverbot= 0; punkte= 0; geld=0; }

			} else // KFZ über 3,5t / mit Anhänger
				if(auto == 1 || auto == 2) {

					if(diff > 60) { fahrverbot= 3; punkte= 2; geld= 680; }
					if(diff <= 60) { fahrverbot= 3; punkte= 2; geld= 480; }
					if(diff <= 50) { fahrverbot= 2; punkte= 2; geld= 280; }
					if(diff <= 40) { fahrverbot= 1; punkte= 2; geld= 200; }
					if(diff <= 30) { fahrverbot= 1; punkte= 1; geld= 140; }
					if(diff <= 25) { fahrverbot= 1; punkte= 1; geld=95; }
					if(diff <= 20) { fahrverbot= 0; punkte= 1; geld=80; }
					if(diff <= 15) { fahrverbot= 0; punkte= 0; geld=30; }
					if(diff <= 10) { fahrverbot= 0; punkte= 0; geld=20; }
					if(diff < 1) { fahrverbot= 0; punkte= 0; geld=0; }

				} else // KFZ mit gefährlichen Gütern / Omnibus mit Fahrgästen
					if(auto == 3 ||auto == 4) {

						if(diff > 60) { fahrverbot= 3; punkte= 2; geld= 760; }
						if(diff <= 60) { fahrverbot= 3; punkte= 2; geld= 600; }
						if(diff <= 50) { fahrverbot= 3; punkte= 2; geld= 480; }
						if(diff <= 40) { fahrverbot= 2; punkte= 2; geld= 360; }
						if(diff <= 30) { fahrverbot= 1; punkte= 1; geld= 280; }
						if(diff <= 25) { fahrverbot= 1; punkte= 1; geld=200; }
						if(diff <= 20) { fahrverbot= 0; punkte= 1; geld=160; }
						if(diff <= 15) { fahrverbot= 0; punkte= 1; geld=40; }
						if(diff <= 10) { fahrverbot= 0; punkte= 0; geld=35; }
						if(diff < 1) { fahrverbot= 0; punkte= 0; geld=0; }


					}

		}

		// The diff passed on is the value after the tolerance and the clamp, while carerlaubt is
		// unchanged, so the result carries the adjusted excess rather than the raw driven speed.
		return new Strafe(geld, punkte, fahrverbot, diff, carerlaubt, ort, auto, toleranz);
	}
}
