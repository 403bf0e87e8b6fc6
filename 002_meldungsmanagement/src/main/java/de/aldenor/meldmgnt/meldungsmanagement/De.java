/*
 * Base for receivers on one data-distributor connection. It keeps the connection and its data
 * model for subclasses, and it subscribes or unsubscribes a receiver for one object by looking up
 * the attribute group and the aspect from their pid strings. Two helpers turn a status change into
 * an operating message and send it through the MessageSender singleton. Subclasses define
 * datenAnmelden and datenAbmelden, which are expected to call the per-object helpers.
 */
package de.aldenor.meldmgnt.meldungsmanagement;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.ClientReceiverInterface;
import de.aldenor.dav.daf.main.DataDescription;
import de.aldenor.dav.daf.main.DataNotSubscribedException;
import de.aldenor.dav.daf.main.ReceiveOptions;
import de.aldenor.dav.daf.main.ReceiverRole;
import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.sys.funclib.debug.Debug;
import de.aldenor.sys.funclib.operatingMessage.MessageCauser;
import de.aldenor.sys.funclib.operatingMessage.MessageGrade;
import de.aldenor.sys.funclib.operatingMessage.MessageSender;
import de.aldenor.sys.funclib.operatingMessage.MessageState;
import de.aldenor.sys.funclib.operatingMessage.MessageType;

public abstract class De {
    /**
     * Debug-Objekt für SWE-Log
     */
    protected final static Debug m_debug = Debug.getLogger();

    /**
     * Definition der Verbindung
     */
    protected ClientDavInterface m_connection = null;

    /**
     * Datenmodell
     */
    protected DataModel m_dataModel = null;

    /**
     * The connection must be non-null. The data model is fetched from it once here, and both
     * subscription helpers use it for their lookups.
     */
    public De(ClientDavInterface connection) {
        m_connection = connection;
        m_dataModel = m_connection.getDataModel();
    }

    /**
     * Anmeldung aller Daten des DE
     */
    public abstract void datenAnmelden();

    /**
     * Abmeldung aller Daten des DE
     */
    public abstract void datenAbmelden();

    /**
     * Anmeldung der benötigten Daten eines Objektes
     */
    public void datenAnmeldenObjekt(ClientReceiverInterface empfaenger,
                                    SystemObject object,
                                    String datenbeschreibungsname,
                                    String impliziterSenderAspekt) {
        DataDescription dataDescription = null;
        m_debug.fine("DatenAnmeldenObjekte " + datenbeschreibungsname + " " + impliziterSenderAspekt +
                " für " + object);
        try {
            // Both lookups run again on every call, so a pid string that is misspelled only shows
            // up when this method runs.
            AttributeGroup attributeGroup = m_dataModel.getAttributeGroup(datenbeschreibungsname);
            Aspect aspect = m_dataModel.getAspect(impliziterSenderAspekt);
            dataDescription = new DataDescription(attributeGroup, aspect
            );
            // The receiver is registered with normal options in the plain receiver role, so its
            // update method gets the results for this object and data description.
            m_connection.subscribeReceiver(
                    empfaenger,
                    object,
                    dataDescription,
                    ReceiveOptions
                            .normal(),
                    ReceiverRole.receiver() // Anmeldung als Empfänger
            );

        } catch (DataNotSubscribedException e) {
            // The exception is only logged. The caller gets no return value or rethrow, so it
            // cannot tell whether the subscription succeeded.
            m_debug.error("Daten nicht zum Senden angemeldet " + e.getMessage()
            );
        }
    }

    /**
     * Abmeldung der benötigten Daten eines Objektes
     */
    public boolean datenAbmeldenObjekt(ClientReceiverInterface empfaenger,
                                       SystemObject object,
                                       String datenbeschreibungsname,
                                       String impliziterSenderAspekt) {
        // This stays false if unsubscribeReceiver throws DataNotSubscribedException. It becomes
        // true only when that call returns normally.
        boolean abgemeldet = false;
        m_debug.fine("DatenAbmeldenObjekte " + datenbeschreibungsname + " " + impliziterSenderAspekt +
                " für " + object);
        try {
            AttributeGroup attributeGroup = m_dataModel.getAttributeGroup(datenbeschreibungsname);
            Aspect aspect = m_dataModel.getAspect(impliziterSenderAspekt);
            DataDescription dataDescription = new DataDescription(attributeGroup, aspect
            );
            m_connection.unsubscribeReceiver(
                    empfaenger,
                    object,
                    dataDescription
            );
            abgemeldet = true;
        } catch (DataNotSubscribedException e) {
            m_debug.error("Daten nicht zum Senden abgemeldet " + e.getMessage()
            );

        }
        return abgemeldet;
    }


    /**
     * Versenden einer Fehlermeldung zu Datenendeinrichtungen
     */
    public void bmDeFehlermeldungVersenden(SystemObject objekt, String status, String statusAlt) {

        // The text stays empty for any status other than the three values handled below.
        String text = "";

        // Fehler
        String fehlerKurztext = "DE-Fehlermeldung-" + objekt.getPid();
        MessageType fehlerTyp = MessageType.APPLICATION_DOMAIN;
        // Both arguments must be non-null, because one of the next two checks always dereferences
        // statusAlt. The checks run in order and the last match wins. For example, "ok" after
        // "StörSM" gives GOOD_MESSAGE, "StörEAK" after "ok" gives NEW_MESSAGE, and equal values
        // give REPEAT_MESSAGE even when both are "ok". "StörSM" after "StörEAK" matches none and
        // stays NEW_MESSAGE.
        MessageState fehlerZustand = MessageState.NEW_MESSAGE;
        if (status.equals("ok") && !statusAlt.equals("ok")) {
            fehlerZustand = MessageState.GOOD_MESSAGE;
        }
        if (!status.equals("ok") && statusAlt.equals("ok")) {
            fehlerZustand = MessageState.NEW_MESSAGE;
        }
        if (status.equals(statusAlt)) {
            fehlerZustand = MessageState.REPEAT_MESSAGE;
        }
        // The grade is ERROR for every state, GOOD_MESSAGE included.
        MessageGrade fehlerStufe = MessageGrade.ERROR;
        MessageCauser fehlerVerursacher = new MessageCauser(null, "", "");
        String fehlerDetails = " ";
        if (status.equals("ok")) {
            text = "DE ok";
        }
        if (status.equals("StörEAK")) {
            text = "DE gestört (EAK)";
        }
        if (status.equals("StörSM")) {
            text = "DE gestört (SM)";
        }

        // The short text is "DE-Fehlermeldung-" followed by the object's pid, so successive
        // messages for one object carry the same key.
        MessageSender.getInstance().sendMessage(fehlerKurztext,
                fehlerTyp,
                fehlerDetails,
                fehlerStufe,
                objekt,
                fehlerZustand,
                fehlerVerursacher,
                text
        );

    }

    /**
     * Versenden einer Fehlermeldung von negativen Quittungen
     */
    public void bmNegativeQuittungVersenden(SystemObject objekt, int status, int statusAlt) {

        String text = "";

        // Fehler
        String fehlerKurztext = "NegativeQuittung-" + objekt.getPid();
        MessageType fehlerTyp = MessageType.APPLICATION_DOMAIN;
        MessageState fehlerZustand = MessageState.NEW_MESSAGE;
        // The only states here are NEW_MESSAGE and REPEAT_MESSAGE. For example, code 5 after 5 is
        // a repeat, and 7 after 5 is new. An acknowledgement never produces a good message.
        if (status == statusAlt) {
            fehlerZustand = MessageState.REPEAT_MESSAGE;
        }
        MessageGrade fehlerStufe = MessageGrade.ERROR;
        MessageCauser fehlerVerursacher = new MessageCauser(null, "", "");
        String fehlerDetails = " ";
        // The raw code goes into the text. For example, status 12 gives "Negative Quittung Code
        // (12)".
        text = "Negative Quittung Code (" + status + ")";

        MessageSender.getInstance().sendMessage(fehlerKurztext,
                fehlerTyp,
                fehlerDetails,
                fehlerStufe,
                objekt,
                fehlerZustand,
                fehlerVerursacher,
                text
        );

    }
}
