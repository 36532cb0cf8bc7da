/*
 * Empty model subclass; all of its behavior comes from MvpBaseModel.
 */
package net.ralroren.bus.ui.fragment.home.mvp;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;

public class HomeModel extends MvpBaseModel {
}
