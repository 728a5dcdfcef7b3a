/*
 * A ViewModel that keeps a SavedStateHandle and declares no other members.
 */
package de.dalreria.bussgeld.ui.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class VmMain(private val state: SavedStateHandle) : ViewModel()
