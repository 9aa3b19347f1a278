package com.fenterel.client.base;

/**
 * Tab subclass that adds nothing to BaseFragment.
 */
public class TabFragment extends BaseFragment {}
