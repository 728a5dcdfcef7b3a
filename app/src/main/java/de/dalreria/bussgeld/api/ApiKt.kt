/*
 * Lazily builds one shared OkHttp client and one Retrofit instance on top of it, using the
 * calculator base URL and a Moshi converter, both on first access.
 */
@file:JvmName("ApiKt")

package de.dalreria.bussgeld.api

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

val okhttpClient by lazy {
    OkHttpClient.Builder().build()
}

val retrofitClient by lazy {
    Retrofit.Builder()
        .client(okhttpClient)
        .baseUrl("https://api.prod.bussgeldrechner.org/")
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build()
}
