/*
 * View interface that extends HomeParentView without adding any methods.
 */
package net.ralroren.bus.ui.fragment.home.mvp;

public interface HomeView extends HomeParentView {
}
