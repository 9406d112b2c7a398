package com.lorlenor.quenchhungerapp

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's RestInetApi. The server's base URL is the setting quench.server (a system
 * property); by default the stubs/ server on this machine.
 */
class retrofitconfig {
    companion object {
        private var baseUrl = ""
        private lateinit var api: RestInetApi

        @get:JvmName("endpointsApi")
        val endpoints: RestInetApi
            get() {
                val url = System.getProperty("quench.server", "http://127.0.0.1:8787/")
                if (url != baseUrl) {
                    api = Retrofit.Builder().baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(RestInetApi::class.java)
                    baseUrl = url
                }
                return api
            }

        fun getEndpoints(): RestInetApi = endpoints
    }
}
