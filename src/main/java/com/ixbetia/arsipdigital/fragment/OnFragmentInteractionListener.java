/*
 * Declares one callback that passes an int fragment code to its implementer.
 */
package com.ixbetia.arsipdigital.fragment;

public interface OnFragmentInteractionListener {
    void changeFragment(int fragmentCode);
}
