/*
 * Empty class with no fields or methods.
 */
package net.ralroren.bus.ui.fragment.home.rxbus;

public class RefreshBean {
}
