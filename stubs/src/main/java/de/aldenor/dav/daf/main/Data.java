// Stand-in for the Datenverteiler application API (not the real one): it keeps one text value
// per attribute, scaled and unscaled are the same.
package de.aldenor.dav.daf.main;

import java.util.HashMap;
import java.util.Map;

/**
 * Datensatz mit Attributwerten.
 */
public class Data {
    private final Map<String, String> m_werte;

    public Data(Map<String, String> werte) {
        m_werte = new HashMap<String, String>(werte);
    }

    public Item getScaledValue(String name) {
        return getUnscaledValue(name);
    }

    public Item getUnscaledValue(String name) {
        String wert = m_werte.get(name);
        if (wert == null) {
            throw new IllegalArgumentException("Attribut nicht vorhanden: " + name);
        }
        return new Item(wert);
    }

    /**
     * Wert eines Attributs
     */
    public static class Item {
        private final String m_text;

        Item(String text) {
            m_text = text;
        }

        public int intValue() {
            return Integer.parseInt(m_text);
        }

        public String getValueText() {
            return m_text;
        }
    }
}
