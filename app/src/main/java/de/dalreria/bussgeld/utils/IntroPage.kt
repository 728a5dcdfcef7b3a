/*
 * Names four intro pages; declaration order fixes each ordinal, from 0 to 3.
 */
package de.dalreria.bussgeld.utils

enum class IntroPage {
    PAGE_ONE,
    PAGE_TWO,
    PAGE_THREE,
    PAGE_FOUR
}
