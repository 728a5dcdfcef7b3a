/*
 * Declares a DialogFragment subclass that inherits all its behavior unchanged.
 */
package de.dalreria.bussgeld.ui.main

import androidx.fragment.app.DialogFragment

class FragmentDialogResults : DialogFragment()
{
}
