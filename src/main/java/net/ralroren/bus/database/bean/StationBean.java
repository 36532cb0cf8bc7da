/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package net.ralroren.bus.database.bean;

public class StationBean {
}
