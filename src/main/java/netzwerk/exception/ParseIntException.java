package netzwerk.exception;

/**
 * Wird geworfen, wenn eine Zahl in einer geladenen Datei nicht gelesen werden kann.
 */
public class ParseIntException extends Exception {
}
