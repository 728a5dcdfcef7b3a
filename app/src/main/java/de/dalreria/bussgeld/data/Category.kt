/*
 * Each constant reads from and writes as its @Json string, e.g. Truck as "Lkw".
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.Json

enum class Category {
  @Json(name = "Pkw & Krafträder")
  Car,
  @Json(name = "Lkw")
  Truck,
  @Json(name = "Fahrrad")
  Bike,
  @Json(name = "Bus")
  Bus,
  @Json(name = "E-Scooter")
  Scooter
}
