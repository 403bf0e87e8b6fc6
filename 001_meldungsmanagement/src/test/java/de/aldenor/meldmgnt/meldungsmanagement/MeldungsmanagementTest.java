/*
 * Tests the Meldungsmanagement application from outside. The first test starts it through
 * StandardApplicationRunner and feeds result lines on standard input. The other tests call
 * parseArguments and initialize directly on the Pruefstand connection. Those tests check which DEs
 * the -kb argument selects and that an unknown argument is rejected. Every check reads the
 * messages that the Pruefstand rule captures from System.out.
 */
package de.aldenor.meldmgnt.meldungsmanagement;

import de.aldenor.sys.funclib.application.StandardApplicationRunner;
import de.aldenor.sys.funclib.commandLineArgs.ArgumentList;
import org.junit.Rule;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MeldungsmanagementTest {
    @Rule
    public Pruefstand m_pruefstand = new Pruefstand();

    @Test
    public void startMeldetDieAenderungenDerDes() {
        // One line per DE kind. Each line yields exactly one message, in input order, after the
        // count that initialize prints.
        String eingabe = "de.ufd1 atg.tlsGloDeFehler asp.tlsAntwort DEFehlerStatus=StörEAK\n"
                + "de.lve1 atg.tlsLveNegativeQuittung asp.tlsAntwort Code=3\n"
                + "de.vlt1 atg.tlsVltNegativeQuittung asp.tlsAntwort Code=5\n"
                + "de.wzg1 atg.tlsGloDeFehler asp.tlsAntwort DEFehlerStatus=ok\n";
        InputStream systemIn = System.in;
        // The runner reads standard input until it ends, so the input is swapped in as a finite
        // stream. The finally block restores the real input for later tests.
        System.setIn(new ByteArrayInputStream(eingabe.getBytes(StandardCharsets.UTF_8)));
        try {
            // The runner opens its own connection on the same configuration file, so
            // m_pruefstand.m_connection is not used here. Its messages are still captured, because
            // System.out is already redirected.
            StandardApplicationRunner.run(new Meldungsmanagement(),
                    new String[]{"-konfiguration=../stubs/konfiguration.txt", "-kb=kb.beispiel"});
        } finally {
            System.setIn(systemIn);
        }
        assertEquals(Arrays.asList("Anzahl DE's: 4",
                "Meldungsmanagement ERROR NEW_MESSAGE DE-Fehlermeldung-de.ufd1: DE gestört (EAK)",
                "Meldungsmanagement ERROR NEW_MESSAGE NegativeQuittung-de.lve1: Negative Quittung Code (3)",
                "Meldungsmanagement ERROR NEW_MESSAGE NegativeQuittung-de.vlt1: Negative Quittung Code (5)",
                "Meldungsmanagement ERROR GOOD_MESSAGE DE-Fehlermeldung-de.wzg1: DE ok"), m_pruefstand.meldungen());
    }

    /**
     * Skips the runner, so no standard input is read. The returned list holds only what initialize
     * printed, because meldungen() without arguments just drains the buffer.
     */
    private List<String> starten(String... argumente) throws Exception {
        Meldungsmanagement meldungsmanagement = new Meldungsmanagement();
        meldungsmanagement.parseArguments(new ArgumentList(argumente));
        meldungsmanagement.initialize(m_pruefstand.m_connection);
        return m_pruefstand.meldungen();
    }

    @Test
    public void auswahlDerDes() throws Exception {
        // de.wzg2 steht im Bereich und einzeln, wird aber nur einmal angemeldet.
        assertEquals(Arrays.asList("Anzahl DE's: 1"), starten("-kb=kb.zweiter:de.wzg2"));
        // A single result line produces exactly one message, so de.wzg2 is reported once even
        // though the selection names it twice.
        assertEquals(1, m_pruefstand.meldungen("de.wzg2 atg.tlsGloDeFehler asp.tlsAntwort DEFehlerStatus=ok").size());
        // An empty -kb value is expected to select five DEs. The pid de.fehlt in the next call is
        // skipped without aborting, leaving one DE.
        assertEquals(Arrays.asList("Anzahl DE's: 5"), starten("-kb="));
        assertEquals(Arrays.asList("Anzahl DE's: 1"), starten("-kb=de.fehlt:de.ufd1"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unbekanntesArgumentBrichtAb() throws Exception {
        // The test passes only if starten throws IllegalArgumentException for the unknown argument
        // -unbekannt.
        starten("-kb=kb.beispiel", "-unbekannt");
    }
}
