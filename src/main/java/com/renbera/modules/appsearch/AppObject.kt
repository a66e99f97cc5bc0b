/*
 * Mutable holder for an app's id and name, both null by default.
 */
package com.renbera.modules.appsearch

class AppObject(var id: String? = null, var name: String? = null)
