package de.aldenor.meldmgnt.meldungsmanagement;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.ClientReceiverInterface;
import de.aldenor.dav.daf.main.ResultData;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.dav.daf.main.config.SystemObjectType;

/**
 * Tracks one DE object. Its fault status and its negative acknowledgements arrive over two
 * receiver subscriptions, and changes to them are turned into operating messages.
 */
public class DeLve extends De implements ClientReceiverInterface {

    /**
     * Empfänger der Daten
     * [][] - Parameter [0] Datenbeschreibung Parameter [1] Impliziter Senderaspekt
     */
    private final String[][] m_empfaenger = {{"atg.tlsGloDeFehler", "asp.tlsAntwort"},
            {"atg.tlsLveNegativeQuittung", "asp.tlsAntwort"}
    };

    /**
     * Objekt dieser DE
     */
    private SystemObject m_objekt = null;

    /**
     * Objekttyp dieser DE
     */
    private SystemObjectType m_objektTyp = null;

    /**
     * TlsGloDeFehler
     */

    // Flag ob  Quelle nicht verfuegbar
    private boolean m_keineQuelle = true;

    // alter Wert von m_keineQuelle
    private boolean m_keineQuelleAlt = true;

    // Flag ob TlsGloDeFehler vorhanden
    private boolean m_tlsGloDeFehlerVorhanden = false;

    // DEFehlerStatus
    private String m_tlsGloDeFehlerStatus = "ok";

    // DEFehlerStatusAlt
    private String m_tlsGloDeFehlerStatusAlt = "ok";

    /**
     * TlsLveNegativeQuittung
     */

    // Flag ob TlsLveNegativeQuittung vorhanden
    private boolean m_tlsLveNegativeQuittungVorhanden = false;

    // Code
    private int m_tlsLveNegativeQuittungCode;

    // alter Code
    private int m_tlsLveNegativeQuittungCodeAlt;

    /**
     * Fachgruppe des Objektes
     */
    private int m_fg = 1;

    /**
     * Testschalter, erzwingt den Wechsel von keine Quelle zu keine Daten
     */
    private boolean m_testWechselKeineQuelleKeineDaten = false;

    /**
     * Standardkonstruktor
     * 
     * @param connection
     *            Verbindung zum Datenverteiler
     * @param objektPid
     *            Pid des Objektes
     */
    public DeLve(ClientDavInterface connection, String objektPid) {
        super(connection);

        m_objekt = m_dataModel.getObject(objektPid);

        // getType() dereferences the looked-up object, so a pid for which getObject returns null
        // ends construction with a NullPointerException.
        m_objektTyp = m_objekt.getType();

    }

    /**
     * Starten der Subscription
     */
    public void datenAnmelden() {

        // Each row of m_empfaenger is one subscription. Row order matters because update() treats
        // row 0 as fault status and row 1 as negative acknowledgement.
        for (int i = 0; i < m_empfaenger.length; i++) {
            datenAnmeldenObjekt(this, m_objekt, m_empfaenger[i][0], m_empfaenger[i][1]);
        }

    }

    /**
     * Stoppen der Subscription
     */
    public void datenAbmelden() {

        for (int i = 0; i < m_empfaenger.length; i++) {
            datenAbmeldenObjekt(this, m_objekt, m_empfaenger[i][0], m_empfaenger[i][1]);
        }

    }

    @Override
    public void update(ResultData[] results) {

        // Both subscriptions deliver into this one callback. Each result is dispatched by its
        // attribute group, not by its position in the array.
        for (int i = 0; i < results.length; i++) {
            ResultData daten = results[i];

            SystemObject object = daten.getObject();

            AttributeGroup atg = daten.getDataDescription().getAttributeGroup();

            // tlsGloDeFehler
            if (atg.equals(m_dataModel.getAttributeGroup(m_empfaenger[0][0]))) {
                if (daten.isNoSourceAvailable()) {
                    // keine Quelle verfuegbar
                    if (m_tlsGloDeFehlerVorhanden) {
                        // A lost source is reported as "StörEAK" only if data had been present, so
                        // repeated loss sends one message. Against the current status, "ok"
                        // yields NEW_MESSAGE and "StörEAK" yields REPEAT_MESSAGE.
                        bmDeFehlermeldungVersenden(object, "StörEAK", m_tlsGloDeFehlerStatus);
                        m_tlsGloDeFehlerStatus = "";
                    }
                    m_keineQuelle = true;
                    // Setting the old flag here arms isWechselKeineQuelleKeineDaten for the next
                    // time a source appears.
                    m_keineQuelleAlt = true;
                    m_tlsGloDeFehlerVorhanden = false;

                } else {
                    // eine Quelle verfuegbar
                    m_keineQuelle = false;
                    if (daten.hasData()) {
                        m_tlsGloDeFehlerVorhanden = true;
                        // The current status must move to the old one before the new value is
                        // read, so the message compares both.
                        m_tlsGloDeFehlerStatusAlt = m_tlsGloDeFehlerStatus;
                        m_tlsGloDeFehlerStatus = daten.getData().getScaledValue("DEFehlerStatus").getValueText();
                        bmDeFehlermeldungVersenden(object, m_tlsGloDeFehlerStatus, m_tlsGloDeFehlerStatusAlt);
                    } else {
                        if (m_tlsGloDeFehlerVorhanden) {
                            bmDeFehlermeldungVersenden(object, "StörEAK", m_tlsGloDeFehlerStatus);
                        }
                        m_tlsGloDeFehlerVorhanden = false;
                        // The empty status makes the next received status differ from the old one.
                        // For example, "ok" then counts as a change to "ok" and is sent as
                        // GOOD_MESSAGE.
                        m_tlsGloDeFehlerStatus = "";
                    }
                }
                m_debug.fine(object.getPid() + " tlsGloDeFehlerVorhanden " + m_tlsGloDeFehlerVorhanden);
            }

            // tlsLveNegativeQuittung
            if (atg.equals(m_dataModel.getAttributeGroup(m_empfaenger[1][0]))) {

                if (daten.isNoSourceAvailable()) {
                    // keine Quelle verfuegbar
                    m_tlsLveNegativeQuittungVorhanden = false;
                } else {
                    // eine Quelle verfuegbar
                    if (daten.hasData()) {
                        m_tlsLveNegativeQuittungVorhanden = true;
                        // The first code received is compared with 0, the int default, so a first
                        // code of 0 is sent as REPEAT_MESSAGE.
                        m_tlsLveNegativeQuittungCodeAlt = m_tlsLveNegativeQuittungCode;
                        m_tlsLveNegativeQuittungCode = daten.getData().getUnscaledValue("Code").intValue();
                        bmNegativeQuittungVersenden(
                                object,
                                m_tlsLveNegativeQuittungCode,
                                m_tlsLveNegativeQuittungCodeAlt
                        );
                    } else {
                        m_tlsLveNegativeQuittungVorhanden = false;
                    }

                }
            }
        }

    }

    /**
     * Liefert die Pid des Objektes
     * 
     * @return Pid
     */
    public String getPid() {
        if (m_objekt != null) {
            return m_objekt.getPid();

        } else {
            return null;
        }
    }

    /**
     * Objekttyp liefern
     * 
     * @return Objekttyp
     */
    public SystemObjectType getObjektTyp() {
        return m_objektTyp;
    }

    /**
     * Objekt liefern
     * 
     * @return Objekt
     */
    public SystemObject getObjekt() {
        return m_objekt;
    }

    /**
     * Abfrage ob TlsGloDeFehler vorhanden ist
     * 
     * @return Fehlermeldung vorhanden
     */
    public boolean isTlsGloDeFehlerVorhanden() {
        return m_tlsGloDeFehlerVorhanden;
    }

    /**
     * Gibt den Status der Fehlermeldung zurueck
     */
    public String isTlsGloDeFehlerStatus() {
        return m_tlsGloDeFehlerStatus;
    }

    /**
     * Abfrage ob TlsLveNegativeQuittung vorhanden ist
     * 
     * @return Fehlermeldung vorhanden
     */
    public boolean isTlsLveNegativeQuittungVorhanden() {
        return m_tlsLveNegativeQuittungVorhanden;
    }

    /**
     * Test ob keine Quelle verfuegbar ist
     */
    public boolean isKeineQuelle() {
        return m_keineQuelle;
    }

    /**
     * Wechsel von keine Quelle zu keine Daten verfuegbar
     */
    public boolean isWechselKeineQuelleKeineDaten() {
        // The test switch makes this always true and skips the reset of m_keineQuelleAlt below.
        if (m_testWechselKeineQuelleKeineDaten) {
            return true;
        } else {
            // Not a pure query. On a true result the old flag is cleared, so the change from no
            // source to a source without data is reported once, until the source is lost again.
            if (m_keineQuelleAlt && !m_keineQuelle && !m_tlsGloDeFehlerVorhanden) {
                m_keineQuelleAlt = m_keineQuelle;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Test ob aktuelle Daten Gutmeldung ist und alte nicht
     */
    public boolean isGutmeldung() {
        // True only with data present, the current status "ok" and the previous one not "ok". "ok"
        // after "ok" gives false.
        if (m_tlsGloDeFehlerVorhanden && m_tlsGloDeFehlerStatus.equals("ok") && !m_tlsGloDeFehlerStatusAlt
                .equals("ok")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fachgruppe liefern
     * 
     * @return DE-Fachgruppe
     */
    public int getFg() {
        return m_fg;
    }

    /**
     * Fachgruppe setzen
     * 
     * @param fachgruppe
     *            Fachgruppe
     */
    public void setFg(int fachgruppe) {
        m_fg = fachgruppe;
    }

}
