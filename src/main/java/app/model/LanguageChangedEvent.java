/*
 * Carries no data; only its type tells a receiver anything.
 */
package app.model;

public class LanguageChangedEvent {
}
