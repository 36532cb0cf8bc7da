package net.ralroren.bus.database.bean;

/**
 * Used only as a type by HomeView; holds no state.
 */
public class SearchLineBean {
}
