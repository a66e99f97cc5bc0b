/*
 * Wraps call results in a status and adds a Retrofit factory that lets service methods return
 * Resource<T>. The body is decoded by whichever later converter handles T and is then wrapped as
 * SUCCESS.
 */
package com.renbera.general.api

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

enum class Status { SUCCESS, ERROR, LOADING }

data class Resource<out T>(val status: Status, val data: T?, val message: String?)

/** Reads a Resource<T> response as the next converter's T, as SUCCESS. */
class ResourceConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Returning null makes Retrofit try the next factory.
        if (getRawType(type) != Resource::class.java) return null
        // The type must be parameterized, because a raw Resource fails this cast.
        val next = retrofit.nextResponseBodyConverter<Any>(this, getParameterUpperBound(0, type as ParameterizedType), annotations)
        // Only SUCCESS is built here, and ERROR values come from callers that catch failures.
        return Converter<ResponseBody, Resource<Any>> { Resource(Status.SUCCESS, next.convert(it), null) }
    }
}
