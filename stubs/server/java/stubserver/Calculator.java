/*
 * Stand-in for the fine calculator service (api.prod.bussgeldrechner.org), which can't be reached
 * here. It computes fine, points and driving ban from the values sent, by the rules of the German
 * fine catalogue (Bußgeldkatalog) for each calculator endpoint of the structure files. Speed,
 * distance, alcohol and red light follow the rules of the older version's calculators
 * (Berechnung, AbstandFragment, AlkoholFragment, AmpelFragment). StubServer hands it every
 * request to that host: GET /<endpoint>?<parameter>=<value>&...
 */
package stubserver;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Function;

final class Calculator {
    static final String HOST = "api.prod.bussgeldrechner.org";

    private static final String PROBEZEIT =
            "<br>In der Probezeit (A-Verstoß): Aufbauseminar, Verlängerung der Probezeit um 2 Jahre";

    private static final Map<String, Function<Input, Result>> ENDPOINTS = Map.of(
            "geschwindigkeit", Calculator::geschwindigkeit,
            "abstand", Calculator::abstand,
            "alkohol", Calculator::alkohol,
            "ampel", Calculator::ampel,
            "lkw_ueberholen", Calculator::lkwUeberholen,
            "fahrrad_rotlicht", Calculator::fahrradRotlicht,
            "bus_haltestelle", Calculator::busHaltestelle,
            "escooter_gehweg", Calculator::escooterGehweg,
            "handy", Calculator::handy);

    private static final int MAX = Integer.MAX_VALUE;

    /*
     * Speed rows {excess up to km/h, fine €, points, ban months}: Pkw/Motorrad by today's catalogue,
     * Lkw and Bus by the older version's Berechnung; the first row the excess does not pass applies. [ort: 0 außerorts, 1 innerorts]
     * [fahrzeug: 0 Pkw/Motorrad, 1 Lkw über 3,5 t, 2 Bus (Omnibus mit Fahrgästen)].
     */
    private static final int[][][][] SPEED = {
        {
            {{10, 20, 0, 0}, {15, 40, 0, 0}, {20, 60, 0, 0}, {25, 100, 1, 0}, {30, 150, 1, 0},
                {40, 200, 1, 0}, {50, 320, 2, 1}, {60, 480, 2, 1}, {70, 600, 2, 2}, {MAX, 700, 2, 3}},
            {{10, 15, 0, 0}, {15, 25, 0, 0}, {20, 70, 1, 0}, {25, 80, 1, 0}, {30, 95, 1, 1},
                {40, 160, 2, 1}, {50, 240, 2, 1}, {60, 440, 2, 2}, {MAX, 600, 2, 3}},
            {{10, 30, 0, 0}, {15, 35, 1, 0}, {20, 120, 1, 0}, {25, 160, 1, 0}, {30, 240, 2, 1},
                {40, 320, 2, 1}, {50, 400, 2, 2}, {60, 560, 2, 3}, {MAX, 680, 2, 3}},
        },
        {
            {{10, 30, 0, 0}, {15, 50, 0, 0}, {20, 70, 0, 0}, {25, 115, 1, 0}, {30, 180, 1, 0},
                {40, 260, 2, 1}, {50, 400, 2, 1}, {60, 560, 2, 2}, {70, 700, 2, 3}, {MAX, 800, 2, 3}},
            {{10, 20, 0, 0}, {15, 30, 0, 0}, {20, 80, 1, 0}, {25, 95, 1, 1}, {30, 140, 1, 1},
                {40, 200, 2, 1}, {50, 280, 2, 2}, {60, 480, 2, 3}, {MAX, 680, 2, 3}},
            {{10, 35, 0, 0}, {15, 40, 1, 0}, {20, 160, 1, 0}, {25, 200, 1, 1}, {30, 280, 1, 1},
                {40, 360, 2, 2}, {50, 480, 2, 3}, {60, 600, 2, 3}, {MAX, 760, 2, 3}},
        },
    };

    /*
     * Distance rows {fine €, points, ban months} for a distance of less than 5/10, 4/10, 3/10,
     * 2/10, 1/10 of half the speed in metres, at more than 80, 100 and 130 km/h.
     */
    private static final int[][][] DISTANCE = {
        {{75, 1, 0}, {100, 1, 0}, {160, 1, 0}, {240, 1, 0}, {320, 1, 0}},
        {{75, 1, 0}, {100, 1, 0}, {160, 2, 1}, {240, 2, 2}, {320, 2, 3}},
        {{100, 1, 0}, {180, 1, 0}, {240, 2, 1}, {320, 2, 2}, {400, 2, 3}},
    };

    private Calculator() {
    }

    /**
     * The JSON answer for "/<endpoint>" and the raw query string, or null for an unknown endpoint.
     */
    static String answer(String path, String rawQuery) {
        Function<Input, Result> endpoint = ENDPOINTS.get(path.substring(1));
        if (endpoint == null) return null;
        Input in = new Input(rawQuery);
        Result result = endpoint.apply(in);
        if (result == null) {
            StringJoiner errors = new StringJoiner(",", "{\"status\":0,\"errors\":{", "}}");
            in.errors.forEach((name, message) -> errors.add(quote(name) + ":[" + quote(message) + "]"));
            return errors.toString();
        }
        return "{\"status\":1,\"result\":{\"bußgeld\":" + result.fine + ",\"fahrverbot\":" + result.ban
                + ",\"punkte\":" + result.points + ",\"text\":" + quote(result.text)
                + ",\"hinweis\":" + (result.hint == null ? "null" : quote(result.hint)) + "}}";
    }

    private static Result geschwindigkeit(Input in) {
        int fahrzeug = in.select("fahrzeug", "Fahrzeug", 0, 1, 2);
        double erlaubt = in.number("erlaubt", "Erlaubte Geschwindigkeit", true);
        double gefahren = in.number("gefahren", "Gefahrene Geschwindigkeit", false);
        int ort = in.select("ort", "Ort", 0, 1);
        int probezeit = in.select("probezeit", "In der Probezeit", 0, 1);
        if (in.ok() && gefahren <= erlaubt) {
            in.fail("gefahren", "Die gefahrene Geschwindigkeit muss über der erlaubten Geschwindigkeit liegen.");
        }
        if (!in.ok()) return null;

        // The measured speed in whole km/h (cut, as the older version's pickers gave it), less the
        // tolerance as Berechnung takes it off: 3 km/h below 100 km/h, else 3 percent, cut.
        double gemessen = Math.floor(gefahren);
        double vorwerfbar = gemessen < 100 ? gemessen - 3 : Math.floor(gemessen * 97 / 100);
        long diff = (long) Math.max(0, vorwerfbar - erlaubt);
        String hint = "Von der gemessenen Geschwindigkeit (" + (long) gemessen + " km/h) wurde die Messtoleranz "
                + "abgezogen (bis 100 km/h 3 km/h, darüber 3 Prozent): vorwerfbar sind " + (long) vorwerfbar + " km/h.";
        if (diff < 1) {
            return new Result(0, 0, 0, "<strong>Keine Geschwindigkeitsüberschreitung nach Abzug der Messtoleranz</strong>"
                    + consequences(0, 0, 0), hint);
        }
        int[] row = first(SPEED[ort][fahrzeug], diff);
        String text = "<strong>Geschwindigkeitsüberschreitung " + (ort == 1 ? "innerorts" : "außerorts") + " um "
                + diff + " km/h" + new String[] {"", " (Lkw über 3,5 t)", " (Bus)"}[fahrzeug] + "</strong>"
                + consequences(row[1], row[2], row[3]) + (probezeit == 1 && row[2] >= 1 ? PROBEZEIT : "");
        return new Result(row[1], row[2], row[3], text, hint);
    }

    private static Result abstand(Input in) {
        double geschwindigkeit = in.number("geschwindigkeit", "Geschwindigkeit", false);
        double abstand = in.number("abstand", "Abstand in Metern", true);
        if (!in.ok()) return null;

        // Compared in whole km/h with half the speed in metres ("halber Tachowert"): 20 * abstand
        // < k * km means less than k/10 of it.
        double km = Math.floor(geschwindigkeit);
        String situation = (long) abstand + " m bei " + (long) km + " km/h";
        String hint = "Halber Tachowert bei " + (long) km + " km/h: " + number(km / 2) + " m.";
        if (abstand * 2 >= km) {
            return new Result(0, 0, 0, "<strong>Ausreichender Abstand: " + situation + "</strong><br>Kein Verstoß"
                    + consequences(0, 0, 0), hint);
        }
        if (km <= 80 || abstand * 20 >= 5 * km) {
            return new Result(25, 0, 0, "<strong>Abstand zu gering: " + situation + "</strong><br>Weniger als der halbe Tachowert"
                    + consequences(25, 0, 0), hint);
        }
        int tenths = 5;
        while (tenths > 1 && abstand * 20 < (tenths - 1) * km) tenths--;
        int[] row = DISTANCE[km > 130 ? 2 : km > 100 ? 1 : 0][5 - tenths];
        return new Result(row[0], row[1], row[2], "<strong>Abstand zu gering: " + situation + "</strong><br>Weniger als "
                + tenths + "/10 des halben Tachowertes" + consequences(row[0], row[1], row[2]), hint);
    }

    private static Result alkohol(Input in) {
        double promille = in.number("promille", "Promille", false);
        int verstoss = in.select("verstoss", "Verstoß", 1, 2, 3);
        int probezeit = in.select("probezeit", "In der Probezeit oder unter 21", 0, 1);
        if (!in.ok()) return null;

        String wert = number(promille) + " ‰";
        String probe = probezeit == 1 ? PROBEZEIT : "";
        String hint = promille >= 0.3 && promille < 1.1
                ? "Ab 0,3 ‰ mit Ausfallerscheinungen oder bei einem Unfall liegt eine Straftat vor (§ 316 StGB)." : null;
        if (promille >= 1.1) {
            return new Result(-1, 3, -1, "<strong>Trunkenheit im Verkehr mit " + wert + " (Straftat, § 316 StGB)</strong>"
                    + "<br>Bußgeld: keines, Geldstrafe oder Freiheitsstrafe durch das Gericht<br>Punkte: 3"
                    + "<br>Entzug der Fahrerlaubnis, Sperrfrist mindestens 6 Monate"
                    + (promille >= 1.6 || verstoss > 1 ? "<br>Medizinisch-psychologische Untersuchung (MPU)" : "")
                    + probe, null);
        }
        if (promille >= 0.5) {
            int[] row = new int[][] {{500, 2, 1}, {1000, 2, 3}, {1500, 2, 3}}[verstoss - 1];
            return new Result(row[0], row[1], row[2], "<strong>Alkohol am Steuer mit " + wert + ", "
                    + new String[] {"erstmals", "zum zweiten Mal", "zum dritten Mal"}[verstoss - 1] + "</strong>"
                    + consequences(row[0], row[1], row[2])
                    + (verstoss > 1 ? "<br>Medizinisch-psychologische Untersuchung (MPU)" : "") + probe, hint);
        }
        if (promille > 0 && probezeit == 1) {
            return new Result(250, 1, 0, "<strong>Alkohol am Steuer mit " + wert
                    + " in der Probezeit oder unter 21 Jahren (0,0-Promille-Grenze)</strong>"
                    + consequences(250, 1, 0) + probe, hint);
        }
        return new Result(0, 0, 0, "<strong>Fahrt mit " + wert + ": keine Ordnungswidrigkeit</strong>"
                + consequences(0, 0, 0), hint);
    }

    private static Result ampel(Input in) {
        int dauer = in.select("dauer", "Rotphase", 0, 1);
        int folgen = in.select("folgen", "Folgen", 0, 1, 2);
        if (!in.ok()) return null;
        int[] row = new int[][][] {
            {{90, 1, 0}, {200, 2, 1}, {240, 2, 1}},
            {{200, 2, 1}, {320, 2, 1}, {360, 2, 1}},
        }[dauer][folgen];
        return simple("Rotlichtverstoß, Rotphase " + (dauer == 0 ? "unter 1 Sekunde" : "1 Sekunde oder länger")
                + new String[] {"", ", mit Gefährdung", ", mit Sachbeschädigung"}[folgen], row);
    }

    private static Result lkwUeberholen(Input in) {
        int gefaehrdung = in.select("gefaehrdung", "Mit Gefährdung", 0, 1);
        if (!in.ok()) return null;
        return simple("Überholverbot für Lkw über 7,5 t missachtet" + (gefaehrdung == 1 ? ", mit Gefährdung" : ""),
                gefaehrdung == 1 ? new int[] {85, 1, 0} : new int[] {70, 1, 0});
    }

    private static Result fahrradRotlicht(Input in) {
        int dauer = in.select("dauer", "Rotphase", 0, 1);
        if (!in.ok()) return null;
        return simple("Rotlichtverstoß mit dem Fahrrad, Rotphase " + (dauer == 0 ? "unter 1 Sekunde" : "1 Sekunde oder länger"),
                dauer == 0 ? new int[] {60, 1, 0} : new int[] {100, 1, 0});
    }

    private static Result busHaltestelle(Input in) {
        double geschwindigkeit = in.number("geschwindigkeit", "Geschwindigkeit", true);
        int gefaehrdung = in.select("gefaehrdung", "Mit Gefährdung", 0, 1);
        if (!in.ok()) return null;

        // Past a bus stopped with hazard lights only at walking speed (about 7 km/h) and without
        // endangering passengers, waiting if needed.
        String hint = "Schrittgeschwindigkeit: etwa 4 bis 7 km/h.";
        String head = "An haltendem Bus mit Warnblinklicht mit " + (long) geschwindigkeit + " km/h vorbeigefahren";
        if (gefaehrdung == 1) {
            return new Result(100, 1, 0, "<strong>" + head + ", mit Gefährdung</strong>" + consequences(100, 1, 0), hint);
        }
        if (geschwindigkeit > 7) {
            return new Result(70, 1, 0, "<strong>" + head + ", nicht mit Schrittgeschwindigkeit</strong>"
                    + consequences(70, 1, 0), hint);
        }
        return new Result(0, 0, 0, "<strong>" + head + ", mit Schrittgeschwindigkeit</strong><br>Kein Verstoß"
                + consequences(0, 0, 0), hint);
    }

    private static Result escooterGehweg(Input in) {
        int folgen = in.select("folgen", "Folgen", 0, 1, 2);
        if (!in.ok()) return null;
        return simple("Mit dem E-Scooter den Gehweg benutzt" + new String[] {"", ", mit Behinderung", ", mit Gefährdung"}[folgen],
                new int[] {new int[] {55, 70, 80}[folgen], 0, 0});
    }

    private static Result handy(Input in) {
        int folgen = in.select("folgen", "Folgen", 0, 1, 2);
        if (!in.ok()) return null;
        int[] row = new int[][] {{100, 1, 0}, {150, 2, 1}, {200, 2, 1}}[folgen];
        return simple("Handy am Steuer benutzt" + new String[] {"", ", mit Gefährdung", ", mit Sachbeschädigung"}[folgen], row);
    }

    /** A result for the offence and its {fine, points, ban} row, without hint. */
    private static Result simple(String offence, int[] row) {
        return new Result(row[0], row[1], row[2], "<strong>" + offence + "</strong>" + consequences(row[0], row[1], row[2]), null);
    }

    private static String consequences(int fine, int points, int ban) {
        return "<br>Bußgeld: " + fine + " €<br>Punkte: " + points
                + (ban > 0 ? "<br>Fahrverbot: " + ban + (ban == 1 ? " Monat" : " Monate") : "");
    }

    private static int[] first(int[][] rows, long value) {
        for (int[] row : rows) {
            if (value <= row[0]) return row;
        }
        return rows[rows.length - 1];
    }

    /** A number as German text: "0,8", "25". */
    private static String number(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString().replace('.', ',');
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"' -> out.append("\\\"");
                case '\\' -> out.append("\\\\");
                case '\n' -> out.append("\\n");
                case '\r' -> out.append("\\r");
                case '\t' -> out.append("\\t");
                case '\b' -> out.append("\\b");
                case '\f' -> out.append("\\f");
                default -> {
                    if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
                }
            }
        }
        return out.append('"').toString();
    }

    private record Result(int fine, int points, int ban, String text, String hint) {
    }

    /** The query parameters, and the first error message noted for each parameter name. */
    private static final class Input {
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> errors = new LinkedHashMap<>();

        Input(String rawQuery) {
            if (rawQuery == null) return;
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        boolean ok() {
            return errors.isEmpty();
        }

        void fail(String name, String message) {
            errors.putIfAbsent(name, message);
        }

        /** A non-negative number ("50", "50.0"); -1 after noting an error. */
        double number(String name, String title, boolean whole) {
            String raw = query.getOrDefault(name, "");
            if (raw.isEmpty()) {
                fail(name, title + ": Bitte einen Wert angeben.");
            } else if (!raw.matches(whole ? "-?\\d+" : "-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) {
                fail(name, title + (whole ? ": Bitte eine ganze Zahl angeben." : ": Bitte eine Zahl angeben."));
            } else if (Double.parseDouble(raw) < 0) {
                fail(name, title + ": Der Wert darf nicht negativ sein.");
            } else {
                return Double.parseDouble(raw);
            }
            return -1;
        }

        /** One of the given values; -1 after noting an error. */
        int select(String name, String title, int... values) {
            String raw = query.getOrDefault(name, "");
            for (int value : values) {
                if (raw.equals(String.valueOf(value))) return value;
            }
            fail(name, title + (raw.isEmpty() ? ": Bitte einen Wert angeben." : ": Bitte einen der vorgegebenen Werte wählen."));
            return -1;
        }
    }
}
