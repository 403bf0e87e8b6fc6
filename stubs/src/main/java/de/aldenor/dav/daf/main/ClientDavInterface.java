// Stand-in for the Datenverteiler application API (not the real one).
package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;

/**
 * Verbindung zum Datenverteiler.
 */
public interface ClientDavInterface {
    DataModel getDataModel();

    void subscribeReceiver(ClientReceiverInterface receiver, SystemObject object, DataDescription dataDescription,
                           ReceiveOptions options, ReceiverRole role) throws DataNotSubscribedException;

    /**
     * Wirft DataNotSubscribedException, wenn der Empfänger diese Daten nicht angemeldet hat.
     */
    void unsubscribeReceiver(ClientReceiverInterface receiver, SystemObject object, DataDescription dataDescription)
            throws DataNotSubscribedException;
}
