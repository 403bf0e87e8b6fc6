// Stand-in for the Datenverteiler application API (not the real one).
package de.aldenor.dav.daf.main;

/**
 * Die Daten sind für diesen Empfänger nicht angemeldet.
 */
public class DataNotSubscribedException extends Exception {
    public DataNotSubscribedException(String message) {
        super(message);
    }
}
