// Stand-in for the Datenverteiler application API (not the real one).
package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.AttributeGroup;

import java.util.Objects;

/**
 * Datenbeschreibung aus Attributgruppe und Aspekt; gleich, wenn beide Teile gleich sind.
 */
public class DataDescription {
    private final AttributeGroup m_attributeGroup;

    private final Aspect m_aspect;

    public DataDescription(AttributeGroup attributeGroup, Aspect aspect) {
        m_attributeGroup = attributeGroup;
        m_aspect = aspect;
    }

    public AttributeGroup getAttributeGroup() {
        return m_attributeGroup;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataDescription && Objects.equals(m_attributeGroup, ((DataDescription) o).m_attributeGroup)
                && Objects.equals(m_aspect, ((DataDescription) o).m_aspect);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_attributeGroup, m_aspect);
    }

    @Override
    public String toString() {
        return m_attributeGroup + " " + m_aspect;
    }
}
