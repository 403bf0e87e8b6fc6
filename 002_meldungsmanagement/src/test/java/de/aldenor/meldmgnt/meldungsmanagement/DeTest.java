/*
 * Drives a single DeUfd on de.ufd1 directly. It checks that a fault status and a negative
 * acknowledgement each produce a message. It also checks that unsubscribing silences both data.
 * Finally it checks how the state queries follow each result and how bmDeFehlermeldungVersenden
 * turns a pair of statuses into a message state and text.
 */
package de.aldenor.meldmgnt.meldungsmanagement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DeTest {
    /**
     * Each test appends the status token to these result-line prefixes.
     */
    private static final String FEHLER = "de.ufd1 atg.tlsGloDeFehler asp.tlsAntwort ";

    private static final String QUITTUNG = "de.ufd1 atg.tlsUfdNegativeQuittung asp.tlsAntwort ";

    @Rule
    public Pruefstand m_pruefstand = new Pruefstand();

    private DeUfd m_de;

    @Before
    public void setUp() {
        m_de = new DeUfd(m_pruefstand.m_connection, "de.ufd1");
        m_de.datenAnmelden();
    }

    @Test
    public void fehlerstatusWirdGemeldet() {
        assertEquals(Collections.singletonList(
                        "Meldungsmanagement ERROR NEW_MESSAGE DE-Fehlermeldung-de.ufd1: DE gestört (EAK)"),
                m_pruefstand.meldungen(FEHLER + "DEFehlerStatus=StörEAK"));
    }

    @Test
    public void negativeQuittungWirdGemeldet() {
        assertEquals(Collections.singletonList(
                        "Meldungsmanagement ERROR NEW_MESSAGE NegativeQuittung-de.ufd1: Negative Quittung Code (5)"),
                m_pruefstand.meldungen(QUITTUNG + "Code=5"));
    }

    @Test
    public void nachAbmeldenKeineMeldung() {
        m_de.datenAbmelden();
        // After datenAbmelden, neither the fault status nor the acknowledgement reaches the DE.
        assertEquals(Collections.emptyList(), m_pruefstand.meldungen(FEHLER + "DEFehlerStatus=StörEAK", QUITTUNG + "Code=5"));
        // Unsubscribing the fault data a second time is expected to report false.
        assertFalse(m_de.datenAbmeldenObjekt(m_de, m_de.getObjekt(), "atg.tlsGloDeFehler", "asp.tlsAntwort"));
    }

    @Test
    public void zustandsabfragenFolgenDenErgebnissen() {
        // Before any result has arrived, the DE counts as having no source.
        assertTrue(m_de.isKeineQuelle());
        m_pruefstand.meldungen(FEHLER + "keineDaten");
        assertFalse(m_de.isKeineQuelle());
        // The change from keineQuelle to keineDaten is reported once. A second query without a new
        // result gives false.
        assertTrue(m_de.isWechselKeineQuelleKeineDaten());
        assertFalse(m_de.isWechselKeineQuelleKeineDaten());
        m_pruefstand.meldungen(FEHLER + "DEFehlerStatus=ok");
        // The first ok after a loss of data is a good message. A second ok in a row is not.
        assertTrue(m_de.isGutmeldung());
        m_pruefstand.meldungen(FEHLER + "DEFehlerStatus=ok");
        assertFalse(m_de.isGutmeldung());
        m_pruefstand.meldungen(FEHLER + "keineQuelle", FEHLER + "keineDaten");
        assertTrue(m_de.isWechselKeineQuelleKeineDaten());
    }

    @Test
    public void fehlermeldungZustandUndText() {
        // The message follows the first status: "ok" gives GOOD_MESSAGE "DE ok", while "StörEAK"
        // and "StörSM" give NEW_MESSAGE with "(EAK)" or "(SM)". The unknown pair "anders"/"anders"
        // gives REPEAT_MESSAGE with empty text.
        m_de.bmDeFehlermeldungVersenden(m_de.getObjekt(), "ok", "StörEAK");
        m_de.bmDeFehlermeldungVersenden(m_de.getObjekt(), "StörEAK", "ok");
        m_de.bmDeFehlermeldungVersenden(m_de.getObjekt(), "StörSM", "StörEAK");
        m_de.bmDeFehlermeldungVersenden(m_de.getObjekt(), "anders", "anders");
        assertEquals(Arrays.asList(
                "Meldungsmanagement ERROR GOOD_MESSAGE DE-Fehlermeldung-de.ufd1: DE ok",
                "Meldungsmanagement ERROR NEW_MESSAGE DE-Fehlermeldung-de.ufd1: DE gestört (EAK)",
                "Meldungsmanagement ERROR NEW_MESSAGE DE-Fehlermeldung-de.ufd1: DE gestört (SM)",
                "Meldungsmanagement ERROR REPEAT_MESSAGE DE-Fehlermeldung-de.ufd1: "), m_pruefstand.meldungen());
    }
}
