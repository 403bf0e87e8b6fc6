/*
 * Follows the DE error status and the negative acknowledgement code of one configured object, and
 * passes each new value together with the one before it to the report methods of the superclass.
 * datenAnmelden must run before any results arrive in update. update sets presence, source and
 * status fields, which the is-methods then read. isWechselKeineQuelleKeineDaten also resets one
 * flag, so it behaves as a one-shot signal.
 */
package de.aldenor.meldmgnt.meldungsmanagement;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.ClientReceiverInterface;
import de.aldenor.dav.daf.main.ResultData;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.dav.daf.main.config.SystemObjectType;

/**
 * Klasse für DeWzg-Objekte und ihre Empfängerdaten
 * 
 */
public class DeWzg extends De implements ClientReceiverInterface {
	/**
	 * Empfänger und Datenbeschreibungen
	 */
	private final String[][] m_empfaenger = {
			{ "atg.tlsGloDeFehler", "asp.tlsAntwort" },
			{ "atg.tlsWzgNegativeQuittung", "asp.tlsAntwort" } };

	// Objekt des DE
	private SystemObject m_objekt;

	// Objekttyp des DE
	private SystemObjectType m_objektTyp;

	/**
	 * keine Quelle
	 */
	private boolean m_keineQuelle = true;
	/**
	 * Raised together with m_keineQuelle when the source is lost. It drops back to false only
	 * inside isWechselKeineQuelleKeineDaten.
	 */
	private boolean m_keineQuelleAlt = true;

	/**
	 * tlsGloDeFehler
	 */
	// Daten vorhanden
	private boolean m_tlsGloDeFehlerVorhanden = false;
	private String m_tlsGloDeFehlerStatus = "";
	/**
	 * Replaced by the current status each time data arrives. Its initial "ok" is therefore gone
	 * after the first data result.
	 */
	private String m_tlsGloDeFehlerStatusAlt = "ok";

	/**
	 * tlsWzgNegativeQuittung
	 */
	// Daten vorhanden
	private boolean m_tlsWzgNegativeQuittungVorhanden = false;
	private int m_tlsWzgNegativeQuittungCode = -1;
	/**
	 * With both codes at -1, the first acknowledgement is reported as the new code paired with old
	 * -1.
	 */
	private int m_tlsWzgNegativeQuittungCodeAlt = -1;
	// Fehlergewicht
	private int m_fg = 4;

	/**
	 * Konstruktor
	 * 
	 * @param connection Verbindung zum Datenverteiler
	 */
	public DeWzg(ClientDavInterface connection, String objektPid) {
		// The object is looked up by objektPid and its type is read at once, so the pid must exist
		// in the data model.
		super(connection);

		// Das Objekt im Datenmodell
		m_objekt = m_dataModel.getObject(objektPid);

		// Typ erfragen
		m_objektTyp = m_objekt.getType();
	}

	/**
	 * Subscribes this instance for each attribute group and aspect pair, so both kinds of result
	 * reach update.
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
	 * Looks up the attribute groups of rows 0 and 1 by pid for each result and compares them with
	 * the group of that result. A result matching neither is skipped.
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

				// Sends "keineQuelle" only if the previous state had data, passing the status
				// before the last one received. Both source flags become true, so the return of
				// the source can be detected later.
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

						// Must come before the new status is read, otherwise the old value is
						// lost. Example: S1 then S2 is reported as new S2 with old S1.
						m_tlsGloDeFehlerStatusAlt = m_tlsGloDeFehlerStatus;

						// Fehlerstatus setzten
						m_tlsGloDeFehlerStatus = result.getData().getScaledValue("DEFehlerStatus").getValueText();

						// Sammelmeldung tlsGloDeFehler versenden
						bmDeFehlermeldungVersenden(object, m_tlsGloDeFehlerStatus, m_tlsGloDeFehlerStatusAlt);
					} else {
						// Reports "keineDaten" only when leaving a state with data, then clears
						// the status so the next data result is paired with the cleared value.
						if (m_tlsGloDeFehlerVorhanden)
							bmDeFehlermeldungVersenden(object, "keineDaten", m_tlsGloDeFehlerStatusAlt);
						m_tlsGloDeFehlerVorhanden = false;

						m_tlsGloDeFehlerStatus = "";
					}
				}
				m_debug.fine(object.getPid() + " tlsGloDeFehlerVorhanden " + m_tlsGloDeFehlerVorhanden);
			}

			// tlsWzgNegativeQuittung
			if (atg.equals(m_dataModel.getAttributeGroup(m_empfaenger[1][0]))) {
				// The codes are kept here, so after the source returns the next code is compared
				// with the last one received.
				if (result.isNoSourceAvailable()) {
					// keine Quelle oder System aus
					m_tlsWzgNegativeQuittungVorhanden = false;
				} else {
					if (result.hasData()) {
						m_tlsWzgNegativeQuittungVorhanden = true;

						m_tlsWzgNegativeQuittungCodeAlt = m_tlsWzgNegativeQuittungCode;
						// The raw integer is taken with getUnscaledValue, not the text.
						m_tlsWzgNegativeQuittungCode = result.getData().getUnscaledValue("Code").intValue();

						// Sammelmeldung tlsWzgNegativeQuittung versenden
						bmNegativeQuittungVersenden(object, m_tlsWzgNegativeQuittungCode, m_tlsWzgNegativeQuittungCodeAlt);
					} else {
						m_tlsWzgNegativeQuittungVorhanden = false;
					}
				}
			}

		}

	}

	/**
	 * Gives null if no object is held.
	 */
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
	 * Returns the status text, not a boolean.
	 */
	public String isTlsGloDeFehlerStatus() {
		return m_tlsGloDeFehlerStatus;
	}

	public boolean isTlsWzgNegativeQuittungVorhanden() {
		return m_tlsWzgNegativeQuittungVorhanden;
	}

	public boolean isKeineQuelle() {
		return m_keineQuelle;
	}

	/**
	 * True only if the source came back after a no-source phase and no error status data is
	 * present. Example: no source, then a result without data: the first call returns true, the
	 * second returns false.
	 */
	public boolean isWechselKeineQuelleKeineDaten() {
		if (m_keineQuelleAlt && !m_keineQuelle && !m_tlsGloDeFehlerVorhanden) {
			m_keineQuelleAlt = m_keineQuelle;
			return true;
		} else
			return false;
	}

	/**
	 * Requires data present, current "ok" and previous not "ok", so a repeated "ok" does not count
	 * again.
	 */
	public boolean isGutmeldung() {
		if (m_tlsGloDeFehlerVorhanden && m_tlsGloDeFehlerStatus.equals("ok") && !m_tlsGloDeFehlerStatusAlt.equals("ok")) {
			return true;
		} else
			return false;
	}

	/**
	 * Initialised to 4; setFg is the only writer.
	 */
	public int getFg() {
		return m_fg;
	}

	public void setFg(int fg) {
		m_fg = fg;
	}
}
