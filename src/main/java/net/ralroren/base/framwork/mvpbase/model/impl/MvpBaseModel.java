package net.ralroren.base.framwork.mvpbase.model.impl;

/**
 * Base of every MVP model.
 */
public class MvpBaseModel {
}
