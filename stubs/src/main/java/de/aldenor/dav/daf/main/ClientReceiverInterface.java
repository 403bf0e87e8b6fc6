// Stand-in for the Datenverteiler application API (not the real one).
package de.aldenor.dav.daf.main;

/**
 * Empfänger angemeldeter Daten.
 */
public interface ClientReceiverInterface {
    void update(ResultData[] results);
}
