/*
 * Platform Fragment subclass that adds no members of its own.
 */
package com.zalnovex.masokaraoke.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
