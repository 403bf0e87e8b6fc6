/*
 * Runs the scenarios of DeKlassenBasis against the DeVlt and DeWzg constructors for de.vlt1 and
 * de.wzg1. It expects a loss of data (keineQuelle or keineDaten) to be reported as a NEW_MESSAGE
 * with empty text. It also expects a first negative acknowledgement with code 0 to be reported as
 * a NEW_MESSAGE.
 */
package de.aldenor.meldmgnt.meldungsmanagement;

import de.aldenor.dav.daf.main.ClientDavInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BiFunction;

import static org.junit.Assert.assertEquals;

/**
 * DeVlt und DeWzg dieses Moduls, die das Programm statt derer aus 002 ausführt.
 */
@RunWith(Parameterized.class)
public class DeVltDeWzgTest extends DeKlassenBasis {
    /**
     * JUnit names each run by its pid. m_art builds the attribute group name: for example, "Vlt"
     * gives atg.tlsVltNegativeQuittung.
     */
    @Parameters(name = "{0}")
    public static Object[][] klassen() {
        return new Object[][]{
                {"de.vlt1", "Vlt", (BiFunction<ClientDavInterface, String, De>) DeVlt::new},
                {"de.wzg1", "Wzg", (BiFunction<ClientDavInterface, String, De>) DeWzg::new}};
    }

    @Test
    public void verlustDerDatenMeldetKeineQuelleUndKeineDaten() {
        // keineQuelle und keineDaten haben keinen eigenen Text, anders als StörEAK.
        String eak = meldung("NEW_MESSAGE", "DE-Fehlermeldung", "DE gestört (EAK)");
        String verlust = meldung("NEW_MESSAGE", "DE-Fehlermeldung", "");
        String gut = meldung("GOOD_MESSAGE", "DE-Fehlermeldung", "DE ok");
        // Traced against the ten inputs of datenUndVerlust: ok→gut, the two keineQuelle in a
        // row→one verlust, StörEAK→eak, ok→gut, keineQuelle→verlust, ok→gut, StörEAK→eak, ok→gut,
        // keineDaten→verlust. That gives nine messages for ten lines.
        assertEquals(Arrays.asList(gut, verlust, eak, gut, verlust, gut, eak, gut, verlust),
                datenUndVerlust());
    }

    @Test
    public void ersteNegativeQuittungMitCodeNullIstNeu() {
        // DeKlassenTest expects REPEAT_MESSAGE for the same input.
        assertEquals(Collections.singletonList(
                meldung("NEW_MESSAGE", "NegativeQuittung", "Negative Quittung Code (0)")), negativeQuittungCodeNull());
    }
}
