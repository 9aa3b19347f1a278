package com.fenterel.client.permission;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments (under RestFragment and BaseFragment).
 */
public abstract class BasePermissionCompatFragment extends Fragment {
}
