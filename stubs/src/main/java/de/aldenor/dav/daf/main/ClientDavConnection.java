// Stand-in for the Datenverteiler connection (not the real one): an in-process object that
// serves the data model of a configuration file and hands result lines to the subscribed
// receivers. A result line reads
//   <object pid> <atg pid> <asp pid> <attribute>=<value> ...   a result with data
//   <object pid> <atg pid> <asp pid> keineDaten                a source, but no data
//   <object pid> <atg pid> <asp pid> keineQuelle               no source
package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.ConfigurationException;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Verbindung zum Datenverteiler mit den Anmeldungen der Empfänger je Objekt und Datenbeschreibung.
 */
public class ClientDavConnection implements ClientDavInterface {
    private final DataModel m_dataModel;

    private final Map<List<Object>, List<ClientReceiverInterface>> m_anmeldungen =
            new HashMap<List<Object>, List<ClientReceiverInterface>>();

    public ClientDavConnection(String konfigurationsDatei) throws ConfigurationException {
        m_dataModel = new DataModel(konfigurationsDatei);
    }

    public DataModel getDataModel() {
        return m_dataModel;
    }

    public void subscribeReceiver(ClientReceiverInterface receiver, SystemObject object,
                                  DataDescription dataDescription, ReceiveOptions options, ReceiverRole role) {
        List<ClientReceiverInterface> empfaenger = m_anmeldungen.computeIfAbsent(
                Arrays.<Object>asList(object, dataDescription), k -> new ArrayList<ClientReceiverInterface>());
        if (!empfaenger.contains(receiver)) {
            empfaenger.add(receiver);
        }
    }

    public void unsubscribeReceiver(ClientReceiverInterface receiver, SystemObject object,
                                    DataDescription dataDescription) throws DataNotSubscribedException {
        List<ClientReceiverInterface> empfaenger = m_anmeldungen.get(Arrays.<Object>asList(object, dataDescription));
        if (empfaenger == null || !empfaenger.remove(receiver)) {
            throw new DataNotSubscribedException(object + " " + dataDescription);
        }
    }

    /**
     * Übergibt das Ergebnis einer Eingabezeile an jeden Empfänger, der es angemeldet hat.
     */
    public void handleInputLine(String line) {
        String[] teile = line.trim().split("\\s+");
        if (teile[0].isEmpty()) {
            return;
        }
        if (teile.length < 3) {
            System.err.println("Zeile unvollständig: " + line);
            return;
        }
        SystemObject objekt = m_dataModel.getObject(teile[0]);
        AttributeGroup atg = m_dataModel.getAttributeGroup(teile[1]);
        Aspect asp = m_dataModel.getAspect(teile[2]);
        if (objekt == null || atg == null || asp == null) {
            System.err.println("Objekt, Attributgruppe oder Aspekt unbekannt: " + line);
            return;
        }
        DataDescription dataDescription = new DataDescription(atg, asp);
        String inhalt = teile.length == 4 ? teile[3] : "";
        ResultData ergebnis;
        if (inhalt.equals("keineQuelle")) {
            ergebnis = new ResultData(objekt, dataDescription, true, null);
        } else if (inhalt.equals("keineDaten")) {
            ergebnis = new ResultData(objekt, dataDescription, false, null);
        } else {
            Map<String, String> werte = new HashMap<String, String>();
            for (int i = 3; i < teile.length; i++) {
                int gleich = teile[i].indexOf('=');
                if (gleich < 0) {
                    System.err.println("Attribut ohne Wert: " + line);
                    return;
                }
                werte.put(teile[i].substring(0, gleich), teile[i].substring(gleich + 1));
            }
            ergebnis = new ResultData(objekt, dataDescription, false, new Data(werte));
        }
        List<ClientReceiverInterface> empfaenger = m_anmeldungen.get(Arrays.<Object>asList(objekt, dataDescription));
        if (empfaenger != null) {
            for (ClientReceiverInterface receiver : new ArrayList<ClientReceiverInterface>(empfaenger)) {
                receiver.update(new ResultData[]{ergebnis});
            }
        }
    }
}
