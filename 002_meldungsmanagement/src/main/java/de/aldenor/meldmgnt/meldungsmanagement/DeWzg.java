package de.aldenor.meldmgnt.meldungsmanagement;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.ClientReceiverInterface;
import de.aldenor.dav.daf.main.ResultData;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.dav.daf.main.config.SystemObjectType;

public class DeWzg extends De implements ClientReceiverInterface {
	// Speicherung der für den Datenempfang registrierten
	// Attributgruppen und Aspekte
	private final String m_empfaenger[][] = {
			{ "atg.tlsGloDeFehler", "asp.tlsAntwort" },
			{ "atg.tlsWzgNegativeQuittung", "asp.tlsAntwort" } };

	private SystemObject m_objekt; // Verursacher: z.B. Bs oder Bm oder ...
	private SystemObjectType m_objektTyp; // z.B. typ.bs oder typ bm oder typ...

	private boolean m_keineQuelle = true;
	private boolean m_keineQuelleAlt = true;

	private boolean m_tlsGloDeFehlerVorhanden = false;
	private String m_tlsGloDeFehlerStatus = "ok";
	private String m_tlsGloDeFehlerStatusAlt = "ok";

	private boolean m_tlsWzgNegativeQuittungVorhanden = false;
	private int m_tlsWzgNegativeQuittungCode;
	private int m_tlsWzgNegativeQuittungCodeAlt;

	private int m_fg = 4;

	public DeWzg(ClientDavInterface connection, String objektPid) {
		super(connection);

		m_objekt = m_dataModel.getObject(objektPid);
		// This uses m_objekt at once, so an object that cannot be resolved from the pid makes the
		// constructor fail.
		m_objektTyp = m_objekt.getType();
	}

	/**
	 * Meldet die Daten für die Beobachtung des Objektes an; die Parameter
	 * werden aus der Datenbeschreibung des Empfängers gezogen.
	 */
	public void datenAnmelden() {
		for (int i = 0; i < m_empfaenger.length; i++) {
			datenAnmeldenObjekt(this, m_objekt, m_empfaenger[i][0],
					m_empfaenger[i][1]);
		}
	}

	/**
	 * Meldet die Daten für die Beobachtung des Objektes ab; die Parameter
	 * werden aus der Datenbeschreibung des Empfängers gezogen.
	 */
	public void datenAbmelden() {
		for (int i = 0; i < m_empfaenger.length; i++) {
			datenAbmeldenObjekt(this, m_objekt, m_empfaenger[i][0],
					m_empfaenger[i][1]);
		}
	}

	/**
	 * Reagiert auf eine Änderungen beim DAV, die sich auf das Objekt beziehen
	 * und behandelt diese für die Meldungsverwaltung relevanten Änderungen.
	 */
	public void update(ResultData[] results) {
		// DatenAenderungen sind als ResultData Objekte abgelegt
		for (int i = 0; i < results.length; i++) {
			// Objekt herausfischen
			final ResultData resultat = results[i];
			final SystemObject object = resultat.getObject();
			// Attributgruppe
			final AttributeGroup attributeGroup = resultat
					.getDataDescription().getAttributeGroup();
			// hier wird unterschieden welche Attributgruppe beobachtet wird;
			// jede Attributgruppe wird in einem eigenen Bereich behandelt
			// (falls mehrere echte Attribute aus dieser Gruppe relevant sind
			// werden sie auch gemeinsam innerhalb des Blocks behandelt)
			// dadurch ist diese Funtion erweiterbar; Problem: alles steht in
			// einem Block

			// tlsGloDeFehler
			if (attributeGroup.equals(m_dataModel
					.getAttributeGroup(m_empfaenger[0][0]))) {
				if (resultat.isNoSourceAvailable()) {
					// Fehlerzustand löschen
					if (m_tlsGloDeFehlerVorhanden) {
						bmDeFehlermeldungVersenden(object, "St\u00f6rEAK",
								m_tlsGloDeFehlerStatus);
						m_tlsGloDeFehlerStatus = "";
					}
					m_keineQuelle = true;
					m_keineQuelleAlt = true;
					m_tlsGloDeFehlerVorhanden = false;
				} else {
					m_keineQuelle = false;

					if (resultat.hasData()) {
						m_tlsGloDeFehlerVorhanden = true;
						// The previous status is kept so the message and isGutmeldung can compare
						// old and new.
						m_tlsGloDeFehlerStatusAlt = m_tlsGloDeFehlerStatus;
						m_tlsGloDeFehlerStatus = resultat.getData()
								.getScaledValue("DEFehlerStatus")
								.getValueText();
						bmDeFehlermeldungVersenden(object,
								m_tlsGloDeFehlerStatus, m_tlsGloDeFehlerStatusAlt);
					} else {
						// Fehlerzustand löschen
						if (m_tlsGloDeFehlerVorhanden) {
							bmDeFehlermeldungVersenden(object, "St\u00f6rEAK",
									m_tlsGloDeFehlerStatus);
						}
						m_tlsGloDeFehlerVorhanden = false;
						// An empty status makes the next status that arrives count as a change.
						// For example, no data sets the status to "", then "ok" arrives, so the
						// old value is "" and isGutmeldung returns true.
						m_tlsGloDeFehlerStatus = "";
					}
				}
				m_debug.fine(object.getPid() + " tlsGloDeFehlerVorhanden "
						+ m_tlsGloDeFehlerVorhanden);
			}
			// This is not an else branch, so each result is checked against both groups.
			if (attributeGroup.equals(m_dataModel
					.getAttributeGroup(m_empfaenger[1][0]))) {
				// tlsWzgNegativeQuittung
				if (resultat.isNoSourceAvailable()) {
					m_tlsWzgNegativeQuittungVorhanden = false;
				} else {
					if (resultat.hasData()) {
						m_tlsWzgNegativeQuittungVorhanden = true;
						// On the first negative acknowledgement the old code is 0, the int
						// default. Losing the source keeps the codes, so the next old code is the
						// last one received.
						m_tlsWzgNegativeQuittungCodeAlt = m_tlsWzgNegativeQuittungCode;
						m_tlsWzgNegativeQuittungCode = resultat.getData()
								.getUnscaledValue("Code").intValue();
						bmNegativeQuittungVersenden(object,
								m_tlsWzgNegativeQuittungCode, m_tlsWzgNegativeQuittungCodeAlt);
					} else {
						m_tlsWzgNegativeQuittungVorhanden = false;
					}
				}
			}
		}
	}

	/**
	 * Liefert die Pid für dieses Objekt zurück
	 * 
	 * @return Pid für dieses Objekt
	 */
	public String getPid() {
		if (m_objekt != null) {
			return m_objekt.getPid();
		}
		return null;
	}

	/**
	 * Liefert den Objekttyp dieses Objektes
	 * 
	 * @return ObjektTyp
	 */
	public SystemObjectType getObjektTyp() {
		return m_objektTyp;
	}

	/**
	 * Liefert dieses Objekt
	 * 
	 * @return Systemobjekt für dieses Objekt
	 */
	public SystemObject getObjekt() {
		return m_objekt;
	}

	/**
	 * Liefert auskunft, ob für dieses Objekt eine Meldung der Überwachung eines
	 * Datenempfängers vorliegt
	 * 
	 * @return Meldung vorliegend
	 */
	public boolean isTlsGloDeFehlerVorhanden() {
		return m_tlsGloDeFehlerVorhanden;
	}

	/**
	 * Liefert Meldungsinhalt der Überwachung eines Datenempfängers für dieses Objekt
	 * 
	 * @return Meldungsinhalt
	 */
	public String isTlsGloDeFehlerStatus() {
		return m_tlsGloDeFehlerStatus;
	}

	/**
	 * Liefert Auskunft, ob eine Rückmeldung für eine ungültige Steuerung an
	 * diesem Wzg eintraf
	 * 
	 * @return liegt vor
	 */
	public boolean isTlsWzgNegativeQuittungVorhanden() {
		return m_tlsWzgNegativeQuittungVorhanden;
	}

	/**
	 * Liefert die Aussage, ob dieses De keine Quelle aktuell hat
	 * 
	 * @return Ist aktueller Wert des NoSource != keinQuelle
	 */
	public boolean isKeineQuelle() {
		return m_keineQuelle;
	}
	

	/**
	 * True, falls das De seit dem letzten Zugriff eine Quelle hat, aber noch keine Datne geliefert hat
	 */
	public boolean isWechselKeineQuelleKeineDaten() {
		// Reading this resets m_keineQuelleAlt, so it returns true only once per change from no
		// source to a source without fault data. Only a no-source result for the fault group sets
		// the flag back to true.
		if(m_keineQuelleAlt && !m_keineQuelle && !m_tlsGloDeFehlerVorhanden) {
			m_keineQuelleAlt = m_keineQuelle;
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Liefert Auskunft, ob für dieses Objekt eine gut-Meldung vorliegt
	 * 
	 * @return liegt vor
	 */
	public boolean isGutmeldung() {
		// This is true only for a change into "ok" from another status. Nothing consumes it, so it
		// stays true until the next fault data arrives.
		if (m_tlsGloDeFehlerVorhanden && m_tlsGloDeFehlerStatus.equals("ok")
				&& !m_tlsGloDeFehlerStatusAlt.equals("ok")) {
			return true;
		} else {
			return false;
		}
	}

	public int getFg() {
		return m_fg;
	}

	public void setFg(int fg) {
		m_fg = fg;
	}

} // DeWzg
