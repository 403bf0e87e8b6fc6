// Stand-in for the Datenverteiler configuration API (not the real one).
package de.aldenor.dav.daf.main.config;

/**
 * Objekt der Konfiguration mit Typ und Konfigurationsbereich.
 */
public class SystemObject {
    private final String m_pid;

    private final SystemObjectType m_typ;

    /**
     * Konfigurationsbereich, ein Bereich ist sein eigener Bereich
     */
    SystemObject m_bereich;

    SystemObject(String pid, SystemObjectType typ) {
        m_pid = pid;
        m_typ = typ;
    }

    public String getPid() {
        return m_pid;
    }

    public SystemObjectType getType() {
        return m_typ;
    }

    /**
     * Gehört das Objekt dem Typ oder einem seiner Subtypen an?
     */
    public boolean isOfType(String typPid) {
        for (SystemObjectType typ = m_typ; typ != null; typ = typ.m_superTyp) {
            if (typ.getPid().equals(typPid)) {
                return true;
            }
        }
        return false;
    }

    public SystemObject getConfigurationArea() {
        return m_bereich;
    }

    @Override
    public String toString() {
        return m_pid;
    }
}
