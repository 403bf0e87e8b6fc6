/*
 * Application entry point. It reads a "-kb=" argument, collects all objects of type "typ.de" that
 * lie in the named configuration areas or are named directly, and creates a receiver object for
 * each one of four known DE types. parseArguments must run before initialize, because initialize
 * uses m_kb and m_debug, which only parseArguments sets. objektListeErstellen fills m_listeDes.
 * objekteDesErstellen then reads the DEKanal value of each entry, skips 0 and 255, creates and
 * registers the matching receiver, and stores it in m_mapDes keyed by its system object.
 */
package de.aldenor.meldmgnt.meldungsmanagement;

import de.aldenor.dav.daf.main.ClientDavConnection;
import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.ConfigurationException;
import de.aldenor.dav.daf.main.config.ConfigurationObject;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.dav.daf.main.config.SystemObjectType;
import de.aldenor.sys.funclib.application.StandardApplication;
import de.aldenor.sys.funclib.application.StandardApplicationRunner;
import de.aldenor.sys.funclib.commandLineArgs.ArgumentList;
import de.aldenor.sys.funclib.debug.Debug;
import de.aldenor.sys.funclib.operatingMessage.MessageSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Meldungsmanagement implements StandardApplication {
	/**
	 * Static, so it is shared by all instances. It is set in parseArguments.
	 */
	private static Debug m_debug;

	private static ClientDavConnection m_connection;

	private DataModel m_dataModel;

	/**
	 * Filled by objektListeErstellen without duplicates.
	 */
	private List<SystemObject> m_listeDes = new ArrayList<SystemObject>();

	/**
	 * Holds only the objects whose type matched one of the four branches and whose channel passed
	 * the filter. Its size is the count printed in initialize.
	 */
	private HashMap<SystemObject, De> m_mapDes = new HashMap<SystemObject, De>();

	/**
	 * Colon-separated list of pids. Each entry is either a configuration area or a single object.
	 */
	ArgumentList.Argument m_kb;

	/**
	 * Takes the logger before the first log call. fetchUnusedArguments comes last so that it runs
	 * after "-kb=" has been consumed.
	 */
	public void parseArguments(ArgumentList argumentList) throws Exception {
		m_debug = Debug.getLogger();

		m_debug.fine("argumentList = " + argumentList);

		// Konfigurationsbereiche
		m_kb = argumentList.fetchArgument("-kb=");
		m_debug.info("Konfigurationsbereich " + m_kb.getValue());

		// Keine anderen Argumente erwartet
		argumentList.fetchUnusedArguments();
	}

	public void initialize(ClientDavInterface connection) throws Exception {
		// Verbindung zum Datenverteier initialisieren
		m_connection = (ClientDavConnection) connection;
		// The cast requires that the runner passes a ClientDavConnection.
		m_dataModel = m_connection.getDataModel();

		// Label für Betriebsmeldungen setzen
		MessageSender.getInstance().setApplicationLabel("Meldungsmanagement");

		// Passes the "-kb=" value from parseArguments. An empty value selects every configuration
		// area.
		objektListeErstellen(m_dataModel, "typ.de", m_kb.getValue(), m_listeDes);

		objekteDesErstellen();
		
		System.out.println("Anzahl DE's: " + m_mapDes.size());

	}

	/**
	 * Registers each handler right after creating it and stores it only after that.
	 */
	private void objekteDesErstellen() {
		if (m_listeDes != null) {
			for (int i = 0; i < m_listeDes.size(); i++) {
				SystemObject objekt = m_listeDes.get(i);
				String deTyp = objekt.getType().getPid();
				int deKanal = bestimmeDeKanal(objekt);
				// bestimmeDeKanal returns 0 when no DE configuration data exists, so such objects
				// are skipped along with channel 255.
				if (deKanal != 255 && deKanal != 0) {

					// Dispatches on the exact type pid. An object of any other type is left out of
					// m_mapDes.
					if (deTyp.equals("typ.deUfd")) {
						DeUfd deUfd = new DeUfd(m_connection, objekt.getPid());
						deUfd.datenAnmelden();
						m_mapDes.put(objekt, deUfd);
					} else if (deTyp.equals("typ.deLve")) {
						DeLve deLve = new DeLve(m_connection, objekt.getPid());
						deLve.datenAnmelden();
						m_mapDes.put(objekt, deLve);
					} else if (deTyp.equals("typ.deVlt")) {
						DeVlt deVlt = new DeVlt(m_connection, objekt.getPid());
						deVlt.datenAnmelden();
						m_mapDes.put(objekt, deVlt);
					} else if (deTyp.equals("typ.deWzg")) {
						DeWzg deWzg = new DeWzg(m_connection, objekt.getPid());
						deWzg.datenAnmelden();
						m_mapDes.put(objekt, deWzg);
					}

				}
			}
		}

	}

	/**
	 * Reads the configuration data of "atg.de" from the object and returns its unscaled DEKanal.
	 */
	private int bestimmeDeKanal(SystemObject objekt) {
		if (objekt != null) {
			ConfigurationObject configurationObject = (ConfigurationObject) objekt;
			if (configurationObject != null) {
				AttributeGroup atgDe = m_dataModel.getAttributeGroup("atg.de");
				Data deData = configurationObject.getConfigurationData(atgDe);
				if (deData != null) {
					return deData.getUnscaledValue("DEKanal").intValue();
				}

			}
		}
		// Fallback for a null object or missing configuration data. The caller treats 0 as "skip".
		return 0;
	}

	public static void main(String[] args) {
		StandardApplicationRunner.run(new Meldungsmanagement(), args);
	}

	/**
	 * Erzeugt die Systemobjektliste mit den Objekten, die den Suchvorgaben entsprechen
	 * 
	 * @param dataModel
	 *            Datenmodell
	 * @param objektTypPid
	 *            Systemobjekttyp-Pid
	 * @param konfBereichePid
	 *            Konfigurationsbereiche (zum detaillierten filtern)
	 * @param resultList
	 *            Liste mit den Systemobjekten
	 */
	public void objektListeErstellen(DataModel dataModel, String objektTypPid, String konfBereichePid,
			List<SystemObject> resultList) throws ConfigurationException {
		// übergebene Objekt-Typ ermitteln
		final SystemObjectType satzTyp = dataModel.getType(objektTypPid);
		if (satzTyp == null) {
			throw new ConfigurationException("Gesuchter Objekttyp nicht vorhanden " + objektTypPid);
		}

		String[] bereich = null;
		List<SystemObject> typElemente = null;
		// With no argument, every pid of type "typ.konfigurationsBereich" becomes an entry to
		// scan.
		if (konfBereichePid.length() == 0) {
			m_debug.config("Kein Argument übergeben, alle Konfigurationsbereiche werden verwendet.");
			final List<SystemObject> typKbs = dataModel.getType("typ.konfigurationsBereich").getElements();
			bereich = new String[typKbs.size()];
			for (int n = 0; n < typKbs.size(); n++) {
				bereich[n] = typKbs.get(n).getPid();
			}
		}

		if (konfBereichePid.length() != 0) {
			m_debug.config("Argument '" + konfBereichePid + " wird verwendet.");
			// Example: "kb.a:kb.b" gives two entries, checked in that order.
			bereich = konfBereichePid.split(":");
		}
		if (bereich != null) {
			for (int n = 0; n < bereich.length; n++) {
				// Einzelobjekt oder Konfigurationsbereiche ??
				final SystemObject pidObjekt = dataModel.getObject(bereich[n]);

				if (pidObjekt != null) {
					// An object of the requested type is taken directly. The contains check keeps
					// a pid that is listed twice from being added twice.
					if (pidObjekt.isOfType(objektTypPid)) { // Einzelobjekt
						m_debug.finer("Einzelobjekt gefunden " + pidObjekt.getPid());
						if (!resultList.contains(pidObjekt)) {
							resultList.add(pidObjekt);
							m_debug.finest("MessQuerschnitt in Liste eingefügt " + pidObjekt.getPid());
						} else
							m_debug.finest("MessQuerschnitt schon in Liste vorhanden " + pidObjekt.getPid());
					} else { // Konfigurationsbereich
						if (pidObjekt.isOfType("typ.konfigurationsBereich")) {
							m_debug.finer("Konfigurationsbereich gefunden " + pidObjekt.getPid());
							// The element list of the type is fetched once and reused for every
							// further area.
							if (typElemente == null)
								typElemente = dataModel.getType(objektTypPid).getElements();
							for (int m = 0; m < typElemente.size(); m++) {
								final SystemObject element = typElemente.get(m);
								// Keeps only the elements whose configuration area is this area
								// object.
								if (element.getConfigurationArea().equals(pidObjekt)) {
									if (!resultList.contains(element)) {
										resultList.add(element);
										m_debug.finest(
												"MessQuerschnitt in Liste eingefügt " + element.getPid() + " "
														+ element.getConfigurationArea().getPid());
									} else
										m_debug.finest("MessQuerschnitt schon in Liste vorhanden " + element.getPid());
								}
							}
						} else
							// Objekttyp passt nicht
							m_debug.error(
									"Falscher Typ gefunden " + pidObjekt.getPid() + " " + pidObjekt.getType().getPid());
					}
				} else {
					// An unknown pid is logged and skipped, and the remaining entries are still
					// processed.
					m_debug.config("Objekt nicht in Konfiguration " + bereich[n]);
				}
			}
		}
	}

}
