// Stand-in for the Datenverteiler application API (not the real one): the stand-in delivers
// every result, so there is only the normal option.
package de.aldenor.dav.daf.main;

public class ReceiveOptions {
    private ReceiveOptions() {
    }

    public static ReceiveOptions normal() {
        return new ReceiveOptions();
    }
}
