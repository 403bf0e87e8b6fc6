// Stand-in for the Datenverteiler application API (not the real one).
package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.SystemObject;

/**
 * Ergebnis zu einem Objekt und einer Datenbeschreibung: Daten, keine Daten oder keine Quelle.
 */
public class ResultData {
    private final SystemObject m_object;

    private final DataDescription m_dataDescription;

    private final boolean m_keineQuelle;

    /**
     * null, wenn das Ergebnis keine Daten trägt
     */
    private final Data m_data;

    public ResultData(SystemObject object, DataDescription dataDescription, boolean keineQuelle, Data data) {
        m_object = object;
        m_dataDescription = dataDescription;
        m_keineQuelle = keineQuelle;
        m_data = data;
    }

    public SystemObject getObject() {
        return m_object;
    }

    public DataDescription getDataDescription() {
        return m_dataDescription;
    }

    public boolean isNoSourceAvailable() {
        return m_keineQuelle;
    }

    public boolean hasData() {
        return m_data != null;
    }

    public Data getData() {
        return m_data;
    }
}
