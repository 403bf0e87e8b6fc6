// Stand-in for the Datenverteiler configuration API (not the real one).
package de.aldenor.dav.daf.main.config;

import de.aldenor.dav.daf.main.Data;

import java.util.HashMap;
import java.util.Map;

/**
 * Konfigurationsobjekt mit seinen konfigurierenden Daten je Attributgruppe.
 */
public class ConfigurationObject extends SystemObject {
    final Map<AttributeGroup, Data> m_daten = new HashMap<AttributeGroup, Data>();

    ConfigurationObject(String pid, SystemObjectType typ) {
        super(pid, typ);
    }

    /**
     * Liefert null, wenn das Objekt keine Daten der Attributgruppe hat.
     */
    public Data getConfigurationData(AttributeGroup atg) {
        return m_daten.get(atg);
    }
}
