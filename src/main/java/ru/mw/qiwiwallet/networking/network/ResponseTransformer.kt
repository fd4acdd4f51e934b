package ru.mw.qiwiwallet.networking.network

import okhttp3.Response

interface ResponseTransformer {

    /**
     * Create Response from origin
     *
     * @param originResponse - Original response
     * @return New response value
     */
    fun transform(originResponse: Response): Response?
}
