package com.ixnevex.model.fragment;

/**
 * The base of the pages that a navigation entry opens.
 */
public abstract class BaseNavigateFragment extends BaseFragment {
}
