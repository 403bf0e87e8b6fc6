// Stand-in for the Datenverteiler configuration API (not the real one): the data model is read
// from a text file with one entry a line ('#' starts a comment):
//   typ <pid> [<supertype>]
//   atg <pid>
//   asp <pid>
//   objekt <pid> <type> <configuration area> [<atg>:<attribute>=<value> ...]
package de.aldenor.dav.daf.main.config;

import de.aldenor.dav.daf.main.Data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Datenmodell: Typen, Attributgruppen, Aspekte und Objekte nach ihrer Pid.
 */
public class DataModel {
    private final Map<String, SystemObjectType> m_typen = new HashMap<String, SystemObjectType>();

    private final Map<String, AttributeGroup> m_attributgruppen = new HashMap<String, AttributeGroup>();

    private final Map<String, Aspect> m_aspekte = new HashMap<String, Aspect>();

    private final Map<String, SystemObject> m_objekte = new HashMap<String, SystemObject>();

    public DataModel(String konfigurationsDatei) throws ConfigurationException {
        List<String> zeilen;
        try {
            zeilen = Files.readAllLines(Paths.get(konfigurationsDatei), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ConfigurationException("Konfiguration nicht lesbar: " + konfigurationsDatei);
        }
        for (int n = 0; n < zeilen.size(); n++) {
            String zeile = zeilen.get(n);
            if (zeile.indexOf('#') >= 0) {
                zeile = zeile.substring(0, zeile.indexOf('#'));
            }
            String[] teile = zeile.trim().split("\\s+");
            if (!teile[0].isEmpty()) {
                eintragLesen(teile, konfigurationsDatei + ":" + (n + 1));
            }
        }
    }

    private void eintragLesen(String[] teile, String ort) throws ConfigurationException {
        if (teile[0].equals("typ") && (teile.length == 2 || teile.length == 3)) {
            SystemObjectType superTyp = null;
            if (teile.length == 3) {
                superTyp = m_typen.get(teile[2]);
                if (superTyp == null) {
                    throw new ConfigurationException(ort + ": Supertyp unbekannt " + teile[2]);
                }
            }
            m_typen.put(teile[1], new SystemObjectType(teile[1], superTyp));
        } else if (teile[0].equals("atg") && teile.length == 2) {
            m_attributgruppen.put(teile[1], new AttributeGroup(teile[1]));
        } else if (teile[0].equals("asp") && teile.length == 2) {
            m_aspekte.put(teile[1], new Aspect(teile[1]));
        } else if (teile[0].equals("objekt") && teile.length >= 4) {
            SystemObjectType typ = m_typen.get(teile[2]);
            if (typ == null) {
                throw new ConfigurationException(ort + ": Typ unbekannt " + teile[2]);
            }
            ConfigurationObject objekt = new ConfigurationObject(teile[1], typ);
            objekt.m_bereich = teile[3].equals(teile[1]) ? objekt : m_objekte.get(teile[3]);
            if (objekt.m_bereich == null) {
                throw new ConfigurationException(ort + ": Konfigurationsbereich unbekannt " + teile[3]);
            }
            Map<AttributeGroup, Map<String, String>> werte = new HashMap<AttributeGroup, Map<String, String>>();
            for (int i = 4; i < teile.length; i++) {
                int doppelpunkt = teile[i].indexOf(':');
                int gleich = teile[i].indexOf('=');
                AttributeGroup atg = doppelpunkt < 0 ? null : m_attributgruppen.get(teile[i].substring(0, doppelpunkt));
                if (atg == null || gleich < doppelpunkt) {
                    throw new ConfigurationException(ort + ": Datum ungültig " + teile[i]);
                }
                werte.computeIfAbsent(atg, a -> new HashMap<String, String>())
                        .put(teile[i].substring(doppelpunkt + 1, gleich), teile[i].substring(gleich + 1));
            }
            for (Map.Entry<AttributeGroup, Map<String, String>> eintrag : werte.entrySet()) {
                objekt.m_daten.put(eintrag.getKey(), new Data(eintrag.getValue()));
            }
            for (SystemObjectType t = typ; t != null; t = t.m_superTyp) {
                t.m_elemente.add(objekt);
            }
            m_objekte.put(teile[1], objekt);
        } else {
            throw new ConfigurationException(ort + ": Eintrag ungültig " + String.join(" ", teile));
        }
    }

    public SystemObjectType getType(String pid) {
        return m_typen.get(pid);
    }

    public SystemObject getObject(String pid) {
        return m_objekte.get(pid);
    }

    public AttributeGroup getAttributeGroup(String pid) {
        return m_attributgruppen.get(pid);
    }

    public Aspect getAspect(String pid) {
        return m_aspekte.get(pid);
    }
}
