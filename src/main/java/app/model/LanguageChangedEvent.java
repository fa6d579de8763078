package app.model;

/** Posted when the user picks another language: every open LanguageAwareActivity recreates. */
public class LanguageChangedEvent {
}
