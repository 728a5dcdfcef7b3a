package de.dalreria.bussgeld.data
