/*
 * Runs the scenarios of DeKlassenBasis over DeLve, DeUfd, DeVlt and DeWzg. It expects every loss
 * of data to be reported as "DE gestört (EAK)". It also expects the first ok status and the first
 * negative acknowledgement with code 0 to be reported as REPEAT_MESSAGE.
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
 * Die DE-Klassen dieses Moduls: DeLve, DeUfd, DeVlt, DeWzg.
 */
@RunWith(Parameterized.class)
public class DeKlassenTest extends DeKlassenBasis {
    @Parameters(name = "{0}")
    public static Object[][] klassen() {
        return new Object[][]{
                {"de.lve1", "Lve", (BiFunction<ClientDavInterface, String, De>) DeLve::new},
                {"de.ufd1", "Ufd", (BiFunction<ClientDavInterface, String, De>) DeUfd::new},
                {"de.vlt1", "Vlt", (BiFunction<ClientDavInterface, String, De>) DeVlt::new},
                {"de.wzg1", "Wzg", (BiFunction<ClientDavInterface, String, De>) DeWzg::new}};
    }

    @Test
    public void verlustDerDatenMeldetStoerEak() {
        String eak = meldung("NEW_MESSAGE", "DE-Fehlermeldung", "DE gestört (EAK)");
        String gut = meldung("GOOD_MESSAGE", "DE-Fehlermeldung", "DE ok");
        // Traced against the ten inputs: ok→REPEAT "DE ok", the two keineQuelle→one eak,
        // StörEAK→eak, ok→gut, keineQuelle→eak, ok→gut, StörEAK→eak, ok→gut, keineDaten→eak.
        assertEquals(Arrays.asList(meldung("REPEAT_MESSAGE", "DE-Fehlermeldung", "DE ok"),
                eak, eak, gut, eak, gut, eak, gut, eak), datenUndVerlust());
    }

    @Test
    public void ersteNegativeQuittungMitCodeNullIstWiederholung() {
        assertEquals(Collections.singletonList(
                meldung("REPEAT_MESSAGE", "NegativeQuittung", "Negative Quittung Code (0)")), negativeQuittungCodeNull());
    }
}
