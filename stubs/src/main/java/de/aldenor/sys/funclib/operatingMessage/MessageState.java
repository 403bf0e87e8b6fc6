// Stand-in for the function library's operating messages (not the real one).
package de.aldenor.sys.funclib.operatingMessage;

public enum MessageState {
    NEW_MESSAGE, REPEAT_MESSAGE, GOOD_MESSAGE
}
