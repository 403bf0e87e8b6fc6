// Stand-in for the Datenverteiler application API (not the real one): the stand-in knows only
// the role of a plain receiver.
package de.aldenor.dav.daf.main;

public class ReceiverRole {
    private ReceiverRole() {
    }

    public static ReceiverRole receiver() {
        return new ReceiverRole();
    }
}
