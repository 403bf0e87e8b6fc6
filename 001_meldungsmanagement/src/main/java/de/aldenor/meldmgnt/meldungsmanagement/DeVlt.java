/*
 * Follows two kinds of data for one configured object: a DE error status and a negative
 * acknowledgement code. Each change goes to the report methods of the superclass. datenAnmelden
 * registers this instance for every row of m_empfaenger, and update then handles the results that
 * arrive. For each kind, update keeps the current value and the one before it, so every report
 * call gets both. isGutmeldung and isWechselKeineQuelleKeineDaten read the flags that update sets,
 * and the second one also changes a flag when it returns true.
 */
package de.aldenor.meldmgnt.meldungsmanagement;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.ClientReceiverInterface;
import de.aldenor.dav.daf.main.ResultData;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.dav.daf.main.config.SystemObjectType;

/**
 * Klasse für DeVlt-Objekte und ihre Empfängerdaten
 * 
 */
public class DeVlt extends De implements ClientReceiverInterface {
	/**
	 * Empfänger und Datenbeschreibungen
	 */
	private final String[][] m_empfaenger = { { "atg.tlsGloDeFehler", "asp.tlsAntwort" },
			{ "atg.tlsVltNegativeQuittung", "asp.tlsAntwort" } };

	/**
	 * Objekt des DE
	 */
	private SystemObject m_objekt;

	/**
	 * Objekttyp des DE
	 */
	private SystemObjectType m_objektTyp;

	/**
	 * keine Quelle
	 */
	private boolean m_keineQuelle = true;
	/**
	 * A no-source result sets this to true. Only isWechselKeineQuelleKeineDaten clears it, so that
	 * check can return true once per no-source phase.
	 */
	private boolean m_keineQuelleAlt = true;

	/**
	 * tlsGloDeFehler
	 */
	// Daten vorhanden
	private boolean m_tlsGloDeFehlerVorhanden = false;
	private String m_tlsGloDeFehlerStatus = "";
	/**
	 * Holds the status that came before the last one received. Each data result overwrites it from
	 * m_tlsGloDeFehlerStatus, so the first data replaces its initial "ok" with the cleared status.
	 */
	private String m_tlsGloDeFehlerStatusAlt = "ok";

	/**
	 * tlsVltNegativeQuittung
	 */
	// Daten vorhanden
	private boolean m_tlsVltNegativeQuittungVorhanden = false;
	private int m_tlsVltNegativeQuittungCode = -1;
	/**
	 * Starts at -1 like the current code, so the first report passes -1 as the old code.
	 */
	private int m_tlsVltNegativeQuittungCodeAlt = -1;
	// Fehlergewicht
	private int m_fg = 6;

	/**
	 * Konstruktor
	 * 
	 * @param connection Verbindung zum Datenverteiler
	 */
	public DeVlt(ClientDavInterface connection, String objektPid) {
		// objektPid must name an object in the data model, because its type is read from that
		// object right after the lookup.
		super(connection);

		// Das Objekt im Datenmodell
		m_objekt = m_dataModel.getObject(objektPid);

		// Typ erfragen
		m_objektTyp = m_objekt.getType();
	}

	/**
	 * Registers every pair with this instance as receiver, so update gets both attribute groups
	 * for m_objekt.
	 */
	@Override
	public void datenAnmelden() {
		// Alle Daten des DE anmelden
		for (int n = 0; n < m_empfaenger.length; n++)
			datenAnmeldenObjekt(this, m_objekt, m_empfaenger[n][0], m_empfaenger[n][1]);
	}

	@Override
	public void datenAbmelden() {
		// Alle Daten des DE abmelden
		for (int n = 0; n < m_empfaenger.length; n++)
			datenAbmeldenObjekt(this, m_objekt, m_empfaenger[n][0], m_empfaenger[n][1]);
	}

	/**
	 * Routes each result by comparing its attribute group with the groups looked up for row 0 and
	 * row 1. Results of any other group change nothing.
	 */
	public void update(ResultData[] results) {
		// Alle Ergebnisse auswerten
		for (int n = 0; n < results.length; n++) {
			ResultData result = results[n];
			SystemObject object = result.getObject();

			// Datenbeschreibung bestimmen
			AttributeGroup atg = result.getDataDescription().getAttributeGroup();

			// tlsGloDeFehler
			if (atg.equals(m_dataModel.getAttributeGroup(m_empfaenger[0][0]))) {

				// A "keineQuelle" report goes out only if data was present before, and it carries
				// the status before the last one received. Setting both source flags arms
				// isWechselKeineQuelleKeineDaten.
				if (result.isNoSourceAvailable()) {
					if (m_tlsGloDeFehlerVorhanden)
						bmDeFehlermeldungVersenden(object, "keineQuelle", m_tlsGloDeFehlerStatusAlt);
					m_keineQuelle = true;
					m_keineQuelleAlt = true;
					m_tlsGloDeFehlerVorhanden = false;
					m_tlsGloDeFehlerStatus = "";
				} else {
					m_keineQuelle = false;
					if (result.hasData()) {
						m_tlsGloDeFehlerVorhanden = true;

						// The old value must be saved before the read below overwrites the current
						// one. Example: after a cleared status, "ok" is reported as new "ok" with
						// old cleared, and a following S as new S with old "ok".
						m_tlsGloDeFehlerStatusAlt = m_tlsGloDeFehlerStatus;

						// Fehlerstatus setzten
						m_tlsGloDeFehlerStatus = result.getData().getScaledValue("DEFehlerStatus").getValueText();

						// Sammelmeldung tlsGloDeFehler versenden
						bmDeFehlermeldungVersenden(object, m_tlsGloDeFehlerStatus, m_tlsGloDeFehlerStatusAlt);
					} else {
						// The source is present but sends no data. "keineDaten" is reported only
						// when data was present before. Clearing the status makes the next data
						// result report the cleared value as its old status.
						if (m_tlsGloDeFehlerVorhanden)
							bmDeFehlermeldungVersenden(object, "keineDaten", m_tlsGloDeFehlerStatusAlt);
						m_tlsGloDeFehlerVorhanden = false;

						m_tlsGloDeFehlerStatus = "";
					}
				}
				m_debug.fine(object.getPid() + " tlsGloDeFehlerVorhanden " + m_tlsGloDeFehlerVorhanden);
			}

			// tlsVltNegativeQuittung
			if (atg.equals(m_dataModel.getAttributeGroup(m_empfaenger[1][0]))) {
				// Only the presence flag changes here. The stored codes stay, so the next code is
				// still paired with the last one received.
				if (result.isNoSourceAvailable()) {
					// keine Quelle oder System aus
					m_tlsVltNegativeQuittungVorhanden = false;
				} else {
					if (result.hasData()) {
						m_tlsVltNegativeQuittungVorhanden = true;

						m_tlsVltNegativeQuittungCodeAlt = m_tlsVltNegativeQuittungCode;
						m_tlsVltNegativeQuittungCode = result.getData().getUnscaledValue("Code").intValue();

						// Sammelmeldung tlsVltNegativeQuittung versenden
						bmNegativeQuittungVersenden(object, m_tlsVltNegativeQuittungCode, m_tlsVltNegativeQuittungCodeAlt);
					} else {
						m_tlsVltNegativeQuittungVorhanden = false;
					}
				}
			}

		}

	}

	public String getPid() {
		if (m_objekt != null)
			return m_objekt.getPid();
		else
			return null;
	}

	public SystemObjectType getObjektTyp() {
		return m_objektTyp;
	}

	public SystemObject getObjekt() {
		return m_objekt;
	}

	public boolean isTlsGloDeFehlerVorhanden() {
		return m_tlsGloDeFehlerVorhanden;
	}

	/**
	 * Returns the current status text despite the prefix; the text is cleared whenever no data is
	 * present.
	 */
	public String isTlsGloDeFehlerStatus() {
		return m_tlsGloDeFehlerStatus;
	}

	public boolean isTlsVltNegativeQuittungVorhanden() {
		return m_tlsVltNegativeQuittungVorhanden;
	}

	public boolean isKeineQuelle() {
		return m_keineQuelle;
	}

	/**
	 * Returns true once, after a no-source phase, when the source is back but no error status data
	 * is present. Setting m_keineQuelleAlt to false makes later calls return false until the next
	 * no-source result.
	 */
	public boolean isWechselKeineQuelleKeineDaten() {
		if (m_keineQuelleAlt && !m_keineQuelle && !m_tlsGloDeFehlerVorhanden) {
			m_keineQuelleAlt = m_keineQuelle;
			return true;
		} else
			return false;
	}

	/**
	 * Returns true only on a change to "ok": data present, current "ok", previous anything else.
	 * Two "ok" results in a row give false on the second.
	 */
	public boolean isGutmeldung() {
		if (m_tlsGloDeFehlerVorhanden && m_tlsGloDeFehlerStatus.equals("ok") && !m_tlsGloDeFehlerStatusAlt.equals("ok")) {
			return true;
		} else
			return false;
	}

	/**
	 * Starts at 6 and changes only through setFg.
	 */
	public int getFg() {
		return m_fg;
	}

	public void setFg(int fg) {
		m_fg = fg;
	}

}
