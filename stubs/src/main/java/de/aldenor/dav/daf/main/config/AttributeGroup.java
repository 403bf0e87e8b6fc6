// Stand-in for the Datenverteiler configuration API (not the real one).
package de.aldenor.dav.daf.main.config;

/**
 * Attributgruppe der Konfiguration, eindeutig je Pid im Datenmodell.
 */
public class AttributeGroup extends SystemObject {
    AttributeGroup(String pid) {
        super(pid, null);
    }
}
