/*
 * HomeParentView subtype that adds a single no-argument demo() callback.
 */
package net.ralroren.bus.ui.fragment.home.mvp;

public interface HomeFragmentView extends HomeParentView {
    void demo();
}
