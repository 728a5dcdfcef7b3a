package de.dalreria.bussgeld.repository
