// Stand-in for the Datenverteiler configuration API (not the real one).
package de.aldenor.dav.daf.main.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Objekttyp mit optionalem Supertyp.
 */
public class SystemObjectType {
    private final String m_pid;

    final SystemObjectType m_superTyp;

    /**
     * Objekte dieses Typs und seiner Subtypen
     */
    final List<SystemObject> m_elemente = new ArrayList<SystemObject>();

    SystemObjectType(String pid, SystemObjectType superTyp) {
        m_pid = pid;
        m_superTyp = superTyp;
    }

    public String getPid() {
        return m_pid;
    }

    public List<SystemObject> getElements() {
        return m_elemente;
    }
}
