package de.tp.bussgeldrechner2.bus;

/**
 * EventBus message posted after a successful upload. Form steps one to four finish on it.
 */
public class EventClose {
}
