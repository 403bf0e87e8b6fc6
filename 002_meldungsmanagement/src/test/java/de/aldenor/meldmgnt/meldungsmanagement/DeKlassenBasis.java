/*
 * Base for the parameterized DE tests. JUnit fills the three public fields from one row of the
 * subclass's @Parameters. The Pruefstand rule opens the connection, and setUp builds the DE and
 * subscribes its data. The helper methods feed fixed result lines for m_pid and build the expected
 * message strings.
 */
package de.aldenor.meldmgnt.meldungsmanagement;

import de.aldenor.dav.daf.main.ClientDavInterface;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runners.Parameterized.Parameter;

import java.util.List;
import java.util.function.BiFunction;

/**
 * Gemeinsamer Aufbau der Tests über mehrere DE-Klassen: Pid, Art (Lve, Ufd, Vlt, Wzg) und Konstruktor.
 */
public abstract class DeKlassenBasis {
    @Parameter(0)
    public String m_pid;

    @Parameter(1)
    public String m_art;

    @Parameter(2)
    public BiFunction<ClientDavInterface, String, De> m_erzeugen;

    @Rule
    public Pruefstand m_pruefstand = new Pruefstand();

    @Before
    public void setUp() {
        m_erzeugen.apply(m_pruefstand.m_connection, m_pid).datenAnmelden();
    }

    /**
     * Fehlerstatus-Ergebnisse: ok, keineQuelle, keineQuelle, StörEAK, ok, keineQuelle, ok, StörEAK, ok, keineDaten.
     */
    protected List<String> datenUndVerlust() {
        // The trailing space makes the fourth token the status: "DEFehlerStatus=…" becomes
        // attribute data, while "keineQuelle" and "keineDaten" become results without data.
        String fehler = m_pid + " atg.tlsGloDeFehler asp.tlsAntwort ";
        String stoerung = fehler + "DEFehlerStatus=StörEAK";
        String ok = fehler + "DEFehlerStatus=ok";
        return m_pruefstand.meldungen(ok, fehler + "keineQuelle", fehler + "keineQuelle",
                stoerung, ok, fehler + "keineQuelle", ok, stoerung, ok, fehler + "keineDaten");
    }

    protected List<String> negativeQuittungCodeNull() {
        return m_pruefstand.meldungen(m_pid + " atg.tls" + m_art + "NegativeQuittung asp.tlsAntwort Code=0");
    }

    protected String meldung(String zustand, String id, String text) {
        // For example, for de.vlt1, meldung("NEW_MESSAGE", "NegativeQuittung", "Negative Quittung
        // Code (0)") gives "Meldungsmanagement ERROR NEW_MESSAGE NegativeQuittung-de.vlt1:
        // Negative Quittung Code (0)".
        return "Meldungsmanagement ERROR " + zustand + " " + id + "-" + m_pid + ": " + text;
    }
}
